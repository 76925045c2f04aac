/*
 * Shows the doctor's profile screen, whose content comes entirely from its layout; the code only
 * sets up the toolbar with a fixed title and a back button that calls onBackPressed.
 */
package com.bribenix.com.activity.home;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribenix.com.utlis.AppBaseActivity;

import bribenix.com.R;

public class DoctorProfileActivity extends AppBaseActivity {

    private TextView tv_title;
    private ImageView btnHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_profile);
        setupToolBar();
    }

    private void setupToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        btnHome = toolbar.findViewById(R.id.back);
        tv_title = toolbar.findViewById(R.id.tv_title);
        tv_title.setText("Doctor's Profile");
        tv_title.setVisibility(View.VISIBLE);
        btnHome.setVisibility(View.VISIBLE);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The toolbar becomes the action bar only after its custom views are configured. The
        // visible title lives in tv_title, not in the action bar's own title.
        setSupportActionBar(toolbar);
    }
}
