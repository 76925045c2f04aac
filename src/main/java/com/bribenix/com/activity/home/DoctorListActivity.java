/*
 * Shows the doctors of one speciality for a chosen place and opens booking for the one tapped.
 * onCreate reads the title and category id from the launching intent, builds the toolbar, then
 * calls getDoctorCategoryList. That method sends a Volley GET, and its callback fills
 * doctorsArrayList from the "doctordetails" array and attaches a new DoctorListAdapter to the
 * RecyclerView. The activity registers itself as the adapter's click listener, so itemClicked
 * receives a row position that indexes the same doctorsArrayList and forwards that doctor's fields
 * to BookAptActivity as intent extras.
 */
package com.bribenix.com.activity.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.mukesh.tinydb.TinyDB;
import com.bribenix.com.NavTest;
import com.bribenix.com.adapter.DoctorListAdapter;
import com.bribenix.com.model.DoctorsList;
import com.bribenix.com.utlis.AppBaseActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bribenix.com.R;

public class DoctorListActivity extends AppBaseActivity implements DoctorListAdapter.ClickListener {

    RecyclerView recyclerView;
    ArrayList<String> name = new ArrayList<>();
    private ImageView btnHome;
    Context mContext;
    private TextView tv_title;
    /**
     * Both come from the intent extras "title" and "categoryid". If the launcher omits
     * "categoryid", the request URL carries the text "null" as specialityid.
     */
    String title, category_id;
    DoctorListAdapter doctorListAdapter;
    /**
     * Filled only by the network callback and handed to the adapter itself, so adapter positions
     * match its indices in itemClicked.
     */
    ArrayList<DoctorsList> doctorsArrayList = new ArrayList();
    String place;
    TinyDB tinyDB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_list);
        tinyDB = new TinyDB(this);
        title = getIntent().getStringExtra("title");
        category_id = getIntent().getStringExtra("categoryid");
        // Copied once from NavTest.PlaceName at creation; it is logged and passed to
        // getDoctorCategoryList.
        place=NavTest.PlaceName;
        Log.d("CATEGORY ID",category_id+place);
        // Must run after title is read, because it writes title into the toolbar text view.
        setupToolBar();
        recyclerView = findViewById(R.id.doctor_list_recycler);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        // The fetch starts only after the layout manager is set, so the adapter attached in the
        // callback can lay out its rows.
        getDoctorCategoryList(place);
    }

    /**
     * Binds the custom back button and title view inside the toolbar and makes the back button
     * behave like the system back key. It then installs the toolbar as the support action bar.
     */
    private void setupToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        btnHome = toolbar.findViewById(R.id.back);
        tv_title = toolbar.findViewById(R.id.tv_title);
        tv_title.setText(title);
        tv_title.setVisibility(View.VISIBLE);
        btnHome.setVisibility(View.VISIBLE);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setSupportActionBar(toolbar);
        name.add("Dr. Alan Reyes");
        name.add("Dr. Beth Morgan");
        name.add("Dr. Carl Novak");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void itemClicked(View view, int position) {
        // Every extra is a string copied from the tapped DoctorsList. These keys are what the
        // booking screen receives, so renaming one here changes what it can read.
        Intent in = new Intent(DoctorListActivity.this, BookAptActivity.class);
        in.putExtra("doctors_name", doctorsArrayList.get(position).getDoctorsname());
        in.putExtra("doctors_id", doctorsArrayList.get(position).getId());
        in.putExtra("doctors_icon", doctorsArrayList.get(position).getDoctorsimage());
        in.putExtra("doctors_speciality", doctorsArrayList.get(position).getDoctorsspecialist());
        in.putExtra("doctors_hospital", doctorsArrayList.get(position).getHospitalname());
        in.putExtra("doctors_fee", doctorsArrayList.get(position).getDoctorsfee());
        in.putExtra("doctors_degree", doctorsArrayList.get(position).getDoctorsdegree());
        in.putExtra("doctors_address", doctorsArrayList.get(position).getDoctorsaddress());
        in.putExtra("doctors_about", doctorsArrayList.get(position).getDoctorsabout());
        // Coordinates stay as the strings the server sent under "lat" and "long"; nothing parses
        // them here.
        in.putExtra("lat", doctorsArrayList.get(position).getLattitude());
        in.putExtra("long", doctorsArrayList.get(position).getLongitude());
        in.putExtra("nextdatetime", doctorsArrayList.get(position).getNextdatetime());
        startActivity(in);
    }

    /**
     * Clears the list first, so a repeated call replaces the doctors instead of appending
     * duplicates. The place query value is read from the TinyDB entry "place" and passed through
     * Uri.encode, so a name such as "New Town" is sent as "New%20Town" and an "&" in it cannot
     * split the query.
     */
    public void getDoctorCategoryList(final String placeName) {
        doctorsArrayList.clear();
        RequestQueue queue = Volley.newRequestQueue(this);
        String url = "https://www.clinicapi.example/app/searchbyspeciality.php?specialityid=" + category_id + "&place=" + Uri.encode(tinyDB.getString("place"));
        Log.d("URL", url);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("RESPONSE", response.toString());
                        try {
                            // A missing "doctordetails" array, or any of the twelve keys missing
                            // in one element, throws JSONException. Parsing then stops at that
                            // point, and no adapter is attached even if earlier doctors were
                            // added.
                            JSONArray jsonArray = response.getJSONArray("doctordetails");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                DoctorsList doctorsList = new DoctorsList();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                doctorsList.setId(jsonObject.getString("id"));
                                doctorsList.setDoctorsname(jsonObject.getString("doctors_name"));
                                doctorsList.setDoctorsimage(jsonObject.getString("doctors_image"));
                                doctorsList.setHospitalname(jsonObject.getString("hospital_name"));
                                doctorsList.setDoctorsfee(jsonObject.getString("doctors_fee"));
                                doctorsList.setDoctorsdegree(jsonObject.getString("doctors_degree"));
                                doctorsList.setDoctorsspecialist(jsonObject.getString("doctors_specialist"));
                                doctorsList.setDoctorsaddress(jsonObject.getString("doctors_address"));
                                doctorsList.setDoctorsabout(jsonObject.getString("doctors_about"));
                                doctorsList.setLattitude(jsonObject.getString("lat"));
                                doctorsList.setLongitude(jsonObject.getString("long"));
                                doctorsList.setNextdatetime(jsonObject.getString("nextdatetime"));
                                doctorsArrayList.add(doctorsList);
                            }
                            // The adapter is built after the loop, so it sees the complete list. A
                            // fresh adapter is made for each response, and the click listener is
                            // set before any row can be tapped.
                            doctorListAdapter = new DoctorListAdapter(doctorsArrayList, DoctorListActivity.this);
                            recyclerView.setAdapter(doctorListAdapter);
                            doctorListAdapter.setClickListene(DoctorListActivity.this);

                        } catch (JSONException e) {
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error only a toast with the VolleyError text appears, and
                // the list stays empty.
                Toast.makeText(DoctorListActivity.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        queue.add(jsonObjectRequest);
    }
}
