/*
 * Lists the current user's uploaded prescriptions and deletes one when the adapter reports a
 * click. Both requests identify the user by the mobile number stored in TinyDB under "usermobile".
 * getTotalPrescription shows a loading popup, fetches the list with a Volley GET, keeps only
 * entries whose status is "1" and attaches a fresh PrescriptionAdapter. setOnClick passes the row
 * position to deletePrescription, whose POST calls getTotalPrescription again on a "success"
 * reply, so the screen reloads from the server.
 */
package com.bribenix.com.activity.home;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.mukesh.tinydb.TinyDB;
import com.bribenix.com.ApiUtils;
import com.bribenix.com.Utlis;
import com.bribenix.com.adapter.PrescriptionAdapter;
import com.bribenix.com.model.Prescription;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bribenix.com.R;

public class GetPrescriptionActivity extends AppCompatActivity implements PrescriptionAdapter.Listener {

    String fromclass = null;
    TinyDB tinyDB;
    private RecyclerView recyclerView;
    /**
     * Created once in onCreate before the first fetch. The same instance is reused on every reload
     * and given to each adapter, and deletePrescription indexes it by the adapter position.
     */
    private ArrayList<Prescription> prescriptionlist;
    private RecyclerView.LayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_prescription);
        // Shows the up arrow; onSupportNavigateUp routes a tap on it to onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tinyDB = new TinyDB(this);
        recyclerView = findViewById(R.id.recylcerView);
        layoutManager = new LinearLayoutManager(GetPrescriptionActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        prescriptionlist = new ArrayList<Prescription>();
        getTotalPrescription();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        // Returning true marks the up navigation as handled.
        return true;
    }

    public void getTotalPrescription() {
        // Clearing before each fetch makes the reload after a deletion replace the rows instead of
        // appending to them.
        if (prescriptionlist != null && prescriptionlist.size() > 0) {
            prescriptionlist.clear();
        }
        // hidepopup is the first step of both callbacks, so the popup closes even when parsing
        // later throws.
        Utlis.showLoading(GetPrescriptionActivity.this, "Loading...");
        String url = ApiUtils.BASE_URL + "prescriptionlist.php?mobile=" + tinyDB.getString("usermobile");

        Log.d("PrescriptionURL", "Prescription URL " + url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Utlis.hidepopup();
                Log.d("RESPONSE", "onResponse: Prescription " + response);

                try {
                    if (!response.equals("failure")) {
                        JSONArray jsonArray = response.getJSONArray("list");
                        // An empty array shows a toast and finish closes the screen. A non-empty
                        // array whose entries all have another status instead shows an empty list.
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                // Status is compared as the string "1". For example, entries with
                                // statuses "1", "0" and "1" produce two rows.
                                if (object.getString("status").equals("1")) {
                                    String id = object.getString("id");
                                    String image = object.getString("image");
                                    String case_id = object.getString("caseid");
                                    Prescription prescription = new Prescription(id, image, case_id);
                                    prescriptionlist.add(prescription);
                                }

                            }
                            // Called once after the loop, so the adapter receives the full
                            // filtered list.
                            setAdapter();
                        } else {
                            Toast.makeText(GetPrescriptionActivity.this, "No any prescription uploaded", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("ONErrorResponse", "onErrorResponse: " + error);
                Utlis.hidepopup();
                Toast.makeText(GetPrescriptionActivity.this, "There is some problem to fetch data." + error, Toast.LENGTH_SHORT).show();
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonObjectRequest);
    }

    public void setAdapter() {
        // A new adapter replaces any previous one, so a reload shows the rebuilt list.
        PrescriptionAdapter adapter = new PrescriptionAdapter(prescriptionlist, this, GetPrescriptionActivity.this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setOnClick(int position) {
        deletePrescription(position);
    }

    public void deletePrescription(int postion) {
        // The mobile number and prescription id travel as query parameters even though the request
        // is a POST. The id is read from prescriptionlist at the clicked position before the
        // request is queued.
        String url = ApiUtils.BASE_URL + "delete.php?mobile=" + tinyDB.getString("usermobile") + "&id=" + prescriptionlist.get(postion).getId();
        Log.d("DLTPRESURL", "DeletePres URL " + url);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Only the exact body "success" triggers a reload. Any other body is shown as
                    // a toast, and the current list is kept.
                    if (response.equals("success")) {
                        Toast.makeText(GetPrescriptionActivity.this, response, Toast.LENGTH_LONG).show();
                        getTotalPrescription();
                    } else {
                        Toast.makeText(GetPrescriptionActivity.this, response, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error", "Login Error " + error);
                // A network or server error shows only a generic "Failure" toast, and the list on
                // screen is not changed.
                Toast.makeText(GetPrescriptionActivity.this, "Failure", Toast.LENGTH_LONG).show();

            }
        });
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(request);
    }

}
