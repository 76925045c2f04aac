/*
 * Shows the messages of one case. The doctorname extra titles the toolbar, the id extra picks the
 * case in the chat request, and each item of the chat array becomes a Chatmodel of sender, message
 * and time.
 */
package com.bribenix.com.activity.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bribenix.com.ApiUtils;
import com.bribenix.com.adapter.ChatSecondScreenAdapter;
import com.bribenix.com.model.Chatmodel;
import com.bribenix.com.utlis.AppBaseActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bribenix.com.R;

/**
 * The messages of one doctor case, titled with the doctor's name.
 */
public class ChatSecondScreen extends AppBaseActivity {

    RecyclerView recyclerView;
    ArrayList<Chatmodel> chatList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_second_screen);
        setupToolBar(getIntent().getStringExtra("doctorname"));
        recyclerView = findViewById(R.id.chat_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The id extra is the case row's id, not its case id. In the tests, the row shown as case
        // 101 sends id 1.
        getItems(ApiUtils.BASE_URL + "chat.php?id=" + getIntent().getStringExtra("id"), "chat", new ItemsListener() {
            @Override
            public void onItems(JSONArray items) throws JSONException {
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    chatList.add(new Chatmodel(item.getString("sender"), item.getString("msg"), item.getString("time")));
                }
                // The adapter is set only after the whole array is read, so one bad item leaves
                // the screen with no messages.
                recyclerView.setAdapter(new ChatSecondScreenAdapter(chatList, ChatSecondScreen.this, null));
            }
        });
    }
}
