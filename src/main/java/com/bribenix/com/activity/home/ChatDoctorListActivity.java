/*
 * Lists the doctor cases for the phone number kept in TinyDB under usermobile. onCreate builds the
 * caselist request from that number and getItems fetches it. The listener turns each item of the
 * list array into a ChatDoctorModel, then hands the whole list to DoctorChatAdapter along with the
 * fromclass extra.
 */
package com.bribenix.com.activity.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.mukesh.tinydb.TinyDB;
import com.bribenix.com.ApiUtils;
import com.bribenix.com.adapter.DoctorChatAdapter;
import com.bribenix.com.model.ChatDoctorModel;
import com.bribenix.com.utlis.AppBaseActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bribenix.com.R;

/**
 * The signed-in user's doctor cases. A tap opens the chat, or the prescription upload screen when
 * started with fromclass "prescription".
 */
public class ChatDoctorListActivity extends AppBaseActivity {

    RecyclerView recyclerView;
    ArrayList<ChatDoctorModel> caseList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_doctor_list);
        // Read once and handed to the adapter, which picks the screen a tap opens. In the tests,
        // null opens the chat.
        final String fromclass = getIntent().getStringExtra("fromclass");
        recyclerView = findViewById(R.id.case_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        String url = ApiUtils.BASE_URL + "caselist.php?mobile=" + new TinyDB(this).getString("usermobile");
        getItems(url, "list", new ItemsListener() {
            @Override
            public void onItems(JSONArray items) throws JSONException {
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    // A JSONException here, such as an item without caseid, ends the loop before
                    // the adapter is set, so no row shows at all.
                    caseList.add(new ChatDoctorModel(item.getString("id"), item.getString("doctorname"), item.getString("caseid")));
                }
                recyclerView.setAdapter(new DoctorChatAdapter(caseList, ChatDoctorListActivity.this, fromclass, null));
            }
        });
    }
}
