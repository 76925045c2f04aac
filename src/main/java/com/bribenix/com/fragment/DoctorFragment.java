/*
 * Lists doctors for a place in a grid and opens BookAptActivity with the tapped doctor's details.
 * onCreateView creates a TinyDB, takes the place from its stored "place" string and calls
 * getDoctorCategoryList. The Volley response from that call clears and refills twelve parallel
 * lists, then sets a HomeAdapter built from the name and icon lists. The click listener reads
 * every filled list at the tapped position and sends the values as extras. Taps depend on all
 * twelve lists staying at equal length, which the trimming after a parse failure keeps.
 */
package com.bribenix.com.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.mukesh.tinydb.TinyDB;
import com.bribenix.com.ApiUtils;
import com.bribenix.com.NavTest;
import com.bribenix.com.activity.home.BookAptActivity;
import com.bribenix.com.adapter.HomeAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bribenix.com.R;

public class DoctorFragment extends Fragment {
    Context mContext;
    String place;
    GridView gridView;
    HomeAdapter homeAdapter;
    TinyDB tinyDB;
    /**
     * Parallel lists: index i in each filled list describes the same doctor.
     */
    ArrayList<String> id = new ArrayList<>();
    ArrayList<String> mobile = new ArrayList<>();
    ArrayList<String> name = new ArrayList<>();
    ArrayList<String> icons = new ArrayList<>();
    ArrayList<String> hospital_name = new ArrayList<>();
    ArrayList<String> fee = new ArrayList<>();
    ArrayList<String> degree = new ArrayList<>();
    ArrayList<String> specialist = new ArrayList<>();
    ArrayList<String> address = new ArrayList<>();
    ArrayList<String> about = new ArrayList<>();
    ArrayList<String> lattitude = new ArrayList<>();
    ArrayList<String> longitude = new ArrayList<>();
    ArrayList<String> nextdatetime = new ArrayList<>();

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.fragment_doctor, viewGroup, false);
        this.mContext = getActivity();
        // TinyDB is built on the activity context and supplies the stored place.
        tinyDB = new TinyDB(mContext);
        this.place = NavTest.PlaceName;
        // This overwrites the value just taken from NavTest, so only the stored "place" string
        // decides the request.
        place = tinyDB.getString("place");
        this.gridView = rootView.findViewById(R.id.doctor_grid);
        Log.d("PLACE", "Place " + this.place);
        // The non-null branch reads the stored key again rather than using this.place. The other
        // branch passes null, which becomes "place=null" in the URL.
        if (this.place != null) {
            getDoctorCategoryList(tinyDB.getString("place"));
        } else {
            getDoctorCategoryList(this.place);
        }
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
                // Opens the booking screen with the doctor's name, id, icon, specialty, hospital,
                // fee, degree, address, about, coordinates and next date-time.
                Intent intent = new Intent(mContext, BookAptActivity.class);
                // The title is the text shown in the tapped cell, not a value from the lists.
                intent.putExtra("title", ((TextView) view.findViewById(R.id.grid_item_txtName)).getText());
                intent.putExtra("doctors_name", DoctorFragment.this.name.get(position));
                intent.putExtra("doctors_id", DoctorFragment.this.id.get(position));
                intent.putExtra("doctors_icon", DoctorFragment.this.icons.get(position));
                intent.putExtra("doctors_speciality", DoctorFragment.this.specialist.get(position));
                intent.putExtra("doctors_hospital", DoctorFragment.this.hospital_name.get(position));
                intent.putExtra("doctors_fee", DoctorFragment.this.fee.get(position));
                intent.putExtra("doctors_degree", DoctorFragment.this.degree.get(position));
                intent.putExtra("doctors_address", DoctorFragment.this.address.get(position));
                intent.putExtra("doctors_about", DoctorFragment.this.about.get(position));
                // The coordinates are passed as the strings the server sent, with no parsing here.
                intent.putExtra("lat", DoctorFragment.this.lattitude.get(position));
                intent.putExtra("long", DoctorFragment.this.longitude.get(position));
                intent.putExtra("nextdatetime", DoctorFragment.this.nextdatetime.get(position));
                mContext.startActivity(intent);
            }
        });
        return rootView;
    }

    /**
     * Fetches doctors for place and installs a new adapter. Each response replaces what the lists
     * held, so a repeat call on the same instance shows each doctor once.
     */
    public void getDoctorCategoryList(String place) {
        // The place is URL-encoded. A null place yields "doctor_details.php?place=null".
        String url = ApiUtils.BASE_URL +
                "doctor_details.php?place=" +
                Uri.encode(place);
        // Logs the request URL under Volley's log tag before the request is queued.
        Log.i(VolleyLog.TAG, "An error occurred: " + url);
        // The full response is logged before parsing. A new request queue is created on each
        // call.
        Volley.newRequestQueue(getActivity().getApplicationContext()).add(new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {
                // The response is logged before parsing.
                Log.i("DOCTORLISt", "Doctor List: " + response);
                // The lists are grouped in the order the loop appends to them, so nextdatetime,
                // the last, counts the complete items.
                List<ArrayList<String>> lists = Arrays.asList(icons, name, id, hospital_name, fee, degree, specialist, address, about, lattitude, longitude, nextdatetime);
                for (ArrayList<String> list : lists) {
                    list.clear();
                }
                try {
                    JSONArray items = response.getJSONArray("doctordetails");
                    // Each item appends to twelve lists in this order. A missing key throws and
                    // ends the loop at that item; the catch drops what that item had added.
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        DoctorFragment.this.icons.add(item.getString("doctors_image"));
                        DoctorFragment.this.name.add(item.getString("doctors_name"));
                        DoctorFragment.this.id.add(item.getString("id"));
                        DoctorFragment.this.hospital_name.add(item.getString("hospital_name"));
                        DoctorFragment.this.fee.add(item.getString("doctors_fee"));
                        DoctorFragment.this.degree.add(item.getString("doctors_degree"));
                        DoctorFragment.this.specialist.add(item.getString("doctors_specialist"));
                        DoctorFragment.this.address.add(item.getString("doctors_address"));
                        DoctorFragment.this.about.add(item.getString("doctors_about"));
                        DoctorFragment.this.lattitude.add(item.getString("lat"));
                        DoctorFragment.this.longitude.add(item.getString("long"));
                        DoctorFragment.this.nextdatetime.add(item.getString("nextdatetime"));
                    }
                } catch (JSONException e) {
                    for (ArrayList<String> list : lists) {
                        // Each list is cut to the size of nextdatetime, which drops the partial
                        // item. Example: if the second item lacks "lat", then the first nine lists
                        // hold 2 entries while lattitude, longitude and nextdatetime hold 1, and
                        // all end with 1. A missing "doctordetails" array leaves every list empty.
                        list.subList(nextdatetime.size(), list.size()).clear();
                    }
                }
                // The adapter is replaced after every response, even one that was only partly
                // parsed, so the grid shows the doctors parsed so far.
                DoctorFragment.this.homeAdapter = new HomeAdapter(DoctorFragment.this.name, DoctorFragment.this.icons, DoctorFragment.this.mContext);
                DoctorFragment.this.gridView.setAdapter(DoctorFragment.this.homeAdapter);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                // A failed request only shows a toast with the error text. The lists and the
                // current adapter are kept.
                Toast.makeText(DoctorFragment.this.mContext, volleyError.toString(), Toast.LENGTH_SHORT).show();
            }
        }));
    }
}
