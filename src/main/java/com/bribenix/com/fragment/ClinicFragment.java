/*
 * Shows the nursing homes for the current place in a grid and opens HospitalBookingActivity for
 * the one tapped. onCreateView reads the place and calls getNursingHomeList. The Volley response
 * from that call clears and refills parallel lists of icon, name, id, address, about and fee, then
 * sets a HomeAdapter built from the name and icon lists. The click listener reads the same lists
 * at the tapped position and sends them under hospital_* keys. The grid shows nothing until the
 * first response arrives.
 */
package com.bribenix.com.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bribenix.com.NavTest;
import com.bribenix.com.activity.home.HospitalBookingActivity;
import com.bribenix.com.adapter.HomeAdapter;
import com.bribenix.com.utlis.URLS;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bribenix.com.R;

public class ClinicFragment extends Fragment {
    Context mContext;
    String place;
    GridView gridView;
    HomeAdapter homeAdapter;
    /**
     * Parallel lists: index i in each list refers to the same nursing home, and the response
     * handler keeps them at equal length.
     */
    ArrayList<String> id = new ArrayList<>();
    ArrayList<String> name = new ArrayList<>();
    ArrayList<String> icons = new ArrayList<>();
    ArrayList<String> fee = new ArrayList<>();
    ArrayList<String> address = new ArrayList<>();
    ArrayList<String> about = new ArrayList<>();
    String imageURL = "https://www.sarvgyan.com/hc/wp-content/uploads/2016/04/Nurologist.jpg";

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.fragment_clinic, viewGroup, false);
        this.mContext = getActivity();
        // The place is read from a static field once, when the view is created.
        this.place = NavTest.PlaceName;
        this.gridView = rootView.findViewById(R.id.clinic_grid);

        // Both branches make the same call, so a null place is sent as well.
        if (this.place != null) {
            getNursingHomeList(this.place);
        } else {
            getNursingHomeList(this.place);
        }
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
                Intent intent = new Intent(mContext, HospitalBookingActivity.class);
                // The title is the text shown in the tapped cell, read from its name view.
                intent.putExtra("title", ((TextView) view.findViewById(R.id.grid_item_txtName)).getText());

                // The position is valid for every list because the adapter was built from name and
                // icons, which have the same length as the rest after trimming.
                intent.putExtra("hospital_name", ClinicFragment.this.name.get(position));
                intent.putExtra("hospital_icon", ClinicFragment.this.icons.get(position));
                intent.putExtra("hospital_fee", ClinicFragment.this.fee.get(position));
                intent.putExtra("hospital_address", ClinicFragment.this.address.get(position));
                intent.putExtra("hospital_about", ClinicFragment.this.about.get(position));
                mContext.startActivity(intent);
            }
        });
        return rootView;
    }

    public void getNursingHomeList(String place) {
        // The base address is URLS.URL_NursingHomes. Uri.encode returns null for a null place, so
        // the query then reads "place=null".
        String url = URLS.URL_NursingHomes + "?place=" + Uri.encode(place);
        // Only the place's nursing homes are asked for. A new request queue is created on each
        // call.
        Volley.newRequestQueue(getActivity().getApplicationContext()).add(new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {
                // The lists are grouped in the order the loop appends to them, so fee, the last
                // one, can measure the items parsed in full.
                List<ArrayList<String>> lists = Arrays.asList(icons, name, id, address, about, fee);
                for (ArrayList<String> list : lists) {
                    list.clear();
                }
                try {
                    // If the array key is missing, this throws straight to the catch, and the grid
                    // is built empty.
                    JSONArray items = response.getJSONArray("nurshinghomedetails");
                    // Fields are appended in the order icons, name, id, address, about, fee. A
                    // missing key stops the loop at that item; the catch drops what it had added.
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        ClinicFragment.this.icons.add(item.getString("hospital_image"));
                        ClinicFragment.this.name.add(item.getString("hospital_name"));
                        ClinicFragment.this.id.add(item.getString("id"));
                        ClinicFragment.this.address.add(item.getString("address"));
                        ClinicFragment.this.about.add(item.getString("about"));
                        ClinicFragment.this.fee.add(item.getString("fee"));
                    }
                } catch (JSONException e) {
                    for (ArrayList<String> list : lists) {
                        // fee holds one entry per complete item, so each list is cut to that
                        // length. Example: if the first item lacks "about", then icons, name, id
                        // and address hold 1 entry while about and fee hold 0, and all end empty.
                        list.subList(fee.size(), list.size()).clear();
                    }
                }
                // The adapter is replaced after each response, even a partly parsed one. Each
                // response replaces what the lists held.
                ClinicFragment.this.homeAdapter = new HomeAdapter(ClinicFragment.this.name, ClinicFragment.this.icons, ClinicFragment.this.mContext);
                ClinicFragment.this.gridView.setAdapter(ClinicFragment.this.homeAdapter);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                // A failed request only shows a toast with the error text. The lists and the
                // current adapter stay unchanged.
                Toast.makeText(ClinicFragment.this.mContext, volleyError.toString(), Toast.LENGTH_SHORT).show();
            }
        }));
    }
}
