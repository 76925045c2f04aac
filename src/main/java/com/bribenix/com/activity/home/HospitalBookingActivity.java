/*
 * Shows one listing from the hospital, nursing home or ambulance tab and fetches its rate list.
 * onCreate picks the extra-key prefix from the category and fills the header views from those
 * extras. It then requests ratelist with the category and id, and turns the ratelist array into
 * RateListModel rows for RateListAdapter.
 */
package com.bribenix.com.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribenix.com.ApiUtils;
import com.bribenix.com.adapter.RateListAdapter;
import com.bribenix.com.model.RateListModel;
import com.bribenix.com.utlis.AppBaseActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bribenix.com.R;

/**
 * Shows a hospital, nursing home or ambulance and its rate list. The details come under the
 * ambulance_* keys when the category is "ambulance", else under the hospital_* keys.
 */
public class HospitalBookingActivity extends AppBaseActivity {

    RecyclerView recyclerView;
    ArrayList<RateListModel> rateList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_booking);
        Intent intent = getIntent();
        String category = intent.getStringExtra("category");
        // Only the exact string ambulance selects ambulance_, so category ambulance reads
        // ambulance_name. Category hospital, a nursing-home category or no category at all reads
        // hospital_name. Calling equals on the literal keeps a null category from throwing.
        String prefix = "ambulance".equals(category) ? "ambulance_" : "hospital_";
        // The title is its own extra with no prefix, so every category reads it the same way.
        setupToolBar(intent.getCharSequenceExtra("title"));
        Picasso.with(this).load(intent.getStringExtra(prefix + "icon")).placeholder(R.drawable.ic_doctor).error(R.drawable.ic_doctor).into((ImageView) findViewById(R.id.hospital_img));
        ((TextView) findViewById(R.id.name_txt)).setText(intent.getStringExtra(prefix + "name"));
        ((TextView) findViewById(R.id.fee_txt)).setText(intent.getStringExtra(prefix + "fee"));
        ((TextView) findViewById(R.id.address_txt)).setText(intent.getStringExtra(prefix + "address"));
        ((TextView) findViewById(R.id.about_txt)).setText(intent.getStringExtra(prefix + "about"));
        recyclerView = findViewById(R.id.rate_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Both values go into the query exactly as given, with no URL encoding.
        String url = ApiUtils.BASE_URL + "ratelist.php?category=" + category + "&id=" + intent.getStringExtra("id");
        getItems(url, "ratelist", new ItemsListener() {
            @Override
            public void onItems(JSONArray items) throws JSONException {
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    rateList.add(new RateListModel(item.getString("name"), item.getString("rate")));
                }
                recyclerView.setAdapter(new RateListAdapter(rateList));
            }
        });
    }
}
