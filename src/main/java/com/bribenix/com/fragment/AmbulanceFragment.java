/*
 * Lists the ambulances for the current place in a grid and opens a booking screen for the one
 * tapped. onCreateView takes the place from NavTest.PlaceName and calls getAmbulanceList. The
 * Volley response from that call refills a set of parallel string lists, one entry per ambulance
 * at the same index, then sets a new HomeAdapter built from the name and icon lists. The click
 * listener reads those lists at the tapped position and passes the values to
 * HospitalBookingActivity, with category "ambulance". Taps rely on the lists staying index-aligned
 * with the adapter.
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
import com.bribenix.com.NavTest;
import com.bribenix.com.activity.home.HospitalBookingActivity;
import com.bribenix.com.adapter.HomeAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bribenix.com.R;

public class AmbulanceFragment extends Fragment {
    Context mContext;
    String place;
    GridView gridView;
    HomeAdapter homeAdapter;

    TinyDB tinyDB;
    /**
     * Parallel lists: index i in each list describes the same ambulance. The response handler
     * fills id, name, icons, hospital_name, fee, address and about together.
     */
    ArrayList<String> id = new ArrayList<>();
    ArrayList<String> name = new ArrayList<>();
    ArrayList<String> icons = new ArrayList<>();
    ArrayList<String> hospital_name = new ArrayList<>();
    ArrayList<String> fee = new ArrayList<>();
    ArrayList<String> degree = new ArrayList<>();
    ArrayList<String> specialist = new ArrayList<>();
    ArrayList<String> address = new ArrayList<>();
    ArrayList<String> about = new ArrayList<>();

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.fragment_ambulance, viewGroup, false);
        this.mContext = getActivity();
        // The place is read from the static field once, when the view is created.
        this.place = NavTest.PlaceName;
        this.gridView = rootView.findViewById(R.id.ambulance_grid);
        // Both branches make the same call, so the list is requested whether or not a place is
        // set.
        if (this.place != null) {
            getAmbulanceList(this.place);
        } else {
            getAmbulanceList(this.place);
        }
        // The position indexes the parallel lists directly. This works because the adapter is
        // built from name and icons, and every list is cut to the same length after each response.
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
                Intent intent = new Intent(AmbulanceFragment.this.mContext, HospitalBookingActivity.class);
                // The title is the text shown in the tapped cell, not a value from the lists.
                intent.putExtra("title", ((TextView) view.findViewById(R.id.grid_item_txtName)).getText());
                intent.putExtra("id", AmbulanceFragment.this.id.get(position));
                intent.putExtra("category", "ambulance");
                intent.putExtra("ambulance_name", AmbulanceFragment.this.name.get(position));
                intent.putExtra("ambulance_icon", AmbulanceFragment.this.icons.get(position));
                intent.putExtra("ambulance_fee", AmbulanceFragment.this.fee.get(position));
                intent.putExtra("ambulance_address", AmbulanceFragment.this.address.get(position));
                intent.putExtra("ambulance_about", AmbulanceFragment.this.about.get(position));
                mContext.startActivity(intent);
            }
        });
        return rootView;
    }

    /**
     * Fetches the ambulances for place and installs a new adapter. Each response replaces what the
     * lists held, so running this again on the same instance shows each ambulance once.
     */
    public void getAmbulanceList(String place) {
        // The place is URL-encoded. A null place yields "...ambulance.php?place=null".
        String url = "https://backend.example/app/ambulance.php?place=" + Uri.encode(place);
        // Logs the request URL under Volley's log tag before the request is queued.
        Log.i(VolleyLog.TAG, "An error occurred: " + url);
        // A new request queue is created on each call. Volley delivers callbacks on the main
        // thread, so the grid is updated directly.
        Volley.newRequestQueue(getActivity().getApplicationContext()).add(new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {
                // Groups every list the loop writes, so clearing and trimming treat them alike.
                List<ArrayList<String>> lists = Arrays.asList(icons, name, id, hospital_name, fee, address, about);
                for (ArrayList<String> list : lists) {
                    list.clear();
                }
                try {
                    JSONArray items = response.getJSONArray("ambulancedetails");
                    // Each item adds one entry to every list in this order. A missing key throws,
                    // which ends the loop at that item; the catch drops what that item had added.
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        AmbulanceFragment.this.icons.add(item.getString("ambulance_image"));
                        AmbulanceFragment.this.name.add(item.getString("ambulance_name"));
                        AmbulanceFragment.this.id.add(item.getString("id"));
                        AmbulanceFragment.this.hospital_name.add(item.getString("hospital_name"));
                        AmbulanceFragment.this.fee.add(item.getString("ambulance_fee"));
                        AmbulanceFragment.this.address.add(item.getString("ambulance_address"));
                        AmbulanceFragment.this.about.add(item.getString("ambulance_about"));
                    }
                } catch (JSONException e) {
                    // about is appended last, so its size counts the items parsed in full. Cutting
                    // each list to that size drops the partial item. Example: if the third item
                    // lacks "ambulance_fee", then icons, name, id and hospital_name hold 3 entries
                    // while fee, address and about hold 2, and all end with 2. If getJSONArray
                    // fails, every list is empty and subList(0, 0) clears nothing.
                    for (ArrayList<String> list : lists) {
                        list.subList(about.size(), list.size()).clear();
                    }
                }
                // The adapter is set even when parsing stopped early, so it shows the items parsed
                // before the failure.
                AmbulanceFragment.this.homeAdapter = new HomeAdapter(AmbulanceFragment.this.name, AmbulanceFragment.this.icons, AmbulanceFragment.this.mContext);
                AmbulanceFragment.this.gridView.setAdapter(AmbulanceFragment.this.homeAdapter);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                // If the request fails, including a body that is not a JSON object, only a toast
                // is shown and the lists and adapter stay as they were.
                Toast.makeText(AmbulanceFragment.this.mContext, volleyError.toString(), Toast.LENGTH_SHORT).show();
            }
        }));
    }
}
