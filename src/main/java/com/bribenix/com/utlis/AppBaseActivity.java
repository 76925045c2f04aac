/*
 * Gives its screens two shared helpers. setupToolBar fills the layout's own toolbar, whose back
 * arrow calls onBackPressed, and registers it as the action bar. getItems sends a Volley GET and
 * passes one named JSON array to an ItemsListener on the main thread, where the listener may touch
 * views.
 */
package com.bribenix.com.utlis;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bribenix.com.R;

/**
 * Base of the screens with the shared toolbar layout.
 */
public class AppBaseActivity extends AppCompatActivity {

    /**
     * onItems may throw JSONException, which getItems catches, so a listener can read keys without
     * its own try block.
     */
    public interface ItemsListener {
        void onItems(JSONArray items) throws JSONException;
    }

    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        // The toolbar layout shows the title in its own view, tv_title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    protected void setupToolBar(CharSequence title) {
        // The layout must contain a toolbar with back and tv_title views, or these lookups return
        // null and the next lines throw.
        Toolbar toolbar = findViewById(R.id.toolbar);
        ImageView btnHome = toolbar.findViewById(R.id.back);
        TextView tv_title = toolbar.findViewById(R.id.tv_title);
        tv_title.setText(title);
        tv_title.setVisibility(View.VISIBLE);
        btnHome.setVisibility(View.VISIBLE);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Called after the views are set, so the override above hides the default title over an
        // already filled tv_title.
        setSupportActionBar(toolbar);
    }

    /**
     * GETs url and hands its array arrayKey to listener; an error reply is shown as a toast.
     */
    protected void getItems(String url, final String arrayKey, final ItemsListener listener) {
        // Every call creates a new request queue.
        Volley.newRequestQueue(this).add(new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A reply without arrayKey also throws here, and then nothing is shown and no
                    // toast appears. A throw partway through the items stops the listener where it
                    // is.
                    listener.onItems(response.getJSONArray(arrayKey));
                } catch (JSONException e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(AppBaseActivity.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        }));
    }
}
