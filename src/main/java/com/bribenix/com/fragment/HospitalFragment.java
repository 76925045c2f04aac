/*
 * Shows the hospitals for the current place in a grid and opens HospitalBookingActivity for the
 * one tapped, with category "hospital". onCreateView reads NavTest.PlaceName and calls
 * getHospitalList. The Volley response from that call clears and refills parallel lists of icon,
 * name, id, address, about and fee, then sets a HomeAdapter built from the name and icon lists.
 * The click listener reads those lists at the tapped position. It relies on the lists being equal
 * in length, which the trimming after a parse failure keeps.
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

public class HospitalFragment extends Fragment {
    Context mContext;
    String place;
    GridView gridView;
    HomeAdapter homeAdapter;

    /**
     * Parallel lists: index i in each list refers to the same hospital.
     */
    ArrayList<String> id = new ArrayList<>();
    ArrayList<String> name = new ArrayList<>();
    ArrayList<String> icons = new ArrayList<>();
    ArrayList<String> fee = new ArrayList<>();
    ArrayList<String> address = new ArrayList<>();
    ArrayList<String> about = new ArrayList<>();

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.fragment_hospital, viewGroup, false);
        this.mContext = getActivity();
        // The place is read from a static field once, when the view is created.
        this.place = NavTest.PlaceName;
        // The grid is looked up under the id specialist_grid in the hospital layout.
        this.gridView = rootView.findViewById(R.id.specialist_grid);
        // Both branches make the same call, so the list is requested even when no place is set.
        if (this.place != null) {
            getHospitalList(this.place);
        } else {
            getHospitalList(this.place);
        }
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
                Intent intent = new Intent(HospitalFragment.this.mContext, HospitalBookingActivity.class);
                // The title is the text shown in the tapped cell.
                intent.putExtra("title", ((TextView) view.findViewById(R.id.grid_item_txtName)).getText());
                // The category and id extras tell the booking screen which kind of entry, and
                // which record, was chosen.
                intent.putExtra("category", "hospital");
                intent.putExtra("id", HospitalFragment.this.id.get(position));
                intent.putExtra("hospital_name", HospitalFragment.this.name.get(position));
                intent.putExtra("hospital_icon", HospitalFragment.this.icons.get(position));
                intent.putExtra("hospital_fee", HospitalFragment.this.fee.get(position));
                intent.putExtra("hospital_address", HospitalFragment.this.address.get(position));
                intent.putExtra("hospital_about", HospitalFragment.this.about.get(position));
                mContext.startActivity(intent);
            }
        });
        return rootView;
    }

    /**
     * Loads the hospital list and installs a new adapter. Each response replaces what the lists
     * held, so calling this again on the same instance adds no duplicates.
     */
    public void getHospitalList(String place) {
        // The base address is URLS.URL_Hospitals. Uri.encode returns null for a null place, so the
        // query then reads "place=null".
        String url = URLS.URL_Hospitals + "?place=" + Uri.encode(place);
        // Only the place's hospitals are asked for. A new request queue is created on each call.
        Volley.newRequestQueue(getActivity().getApplicationContext()).add(new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {
                // The lists are grouped in the order the loop appends to them, so fee, appended
                // last, counts the complete items.
                List<ArrayList<String>> lists = Arrays.asList(icons, name, id, address, about, fee);
                for (ArrayList<String> list : lists) {
                    list.clear();
                }
                try {
                    // A missing "hospitaldetails" key throws to the catch, and the grid is built
                    // empty.
                    JSONArray items = response.getJSONArray("hospitaldetails");
                    // Fields are appended in the order icons, name, id, address, about, fee. A
                    // missing key ends the loop at that item; the catch drops what it had added.
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        HospitalFragment.this.icons.add(item.getString("hospital_image"));
                        HospitalFragment.this.name.add(item.getString("hospital_name"));
                        HospitalFragment.this.id.add(item.getString("id"));
                        HospitalFragment.this.address.add(item.getString("address"));
                        HospitalFragment.this.about.add(item.getString("about"));
                        HospitalFragment.this.fee.add(item.getString("fee"));
                    }
                } catch (JSONException e) {
                    for (ArrayList<String> list : lists) {
                        // Every list is cut to the size of fee. Example: if the fourth item lacks
                        // "address", then icons, name and id hold 4 entries while address, about
                        // and fee hold 3, and all end with 3.
                        list.subList(fee.size(), list.size()).clear();
                    }
                }
                // The adapter is set even after a parse failure, so the grid lists the hospitals
                // parsed before it.
                HospitalFragment.this.homeAdapter = new HomeAdapter(HospitalFragment.this.name, HospitalFragment.this.icons, HospitalFragment.this.mContext);
                HospitalFragment.this.gridView.setAdapter(HospitalFragment.this.homeAdapter);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                // A failed request only shows a toast with the error text. The lists and the
                // current adapter stay as they were.
                Toast.makeText(HospitalFragment.this.mContext, volleyError.toString(), Toast.LENGTH_SHORT).show();
            }
        }));
    }

}
