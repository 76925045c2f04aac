/*
 * Shows the doctor name and case id extras it was started with, under a fixed Upload Prescription
 * title, without making any request.
 */
package com.bribenix.com.activity.home;

import android.os.Bundle;
import android.widget.TextView;

import com.bribenix.com.utlis.AppBaseActivity;

import bribenix.com.R;

/**
 * The upload screen of one doctor case: the doctor's name and the case id it is handed.
 */
public class PrescriptionUploadActivity extends AppBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescription_upload);
        setupToolBar("Upload Prescription");
        ((TextView) findViewById(R.id.doctor_name_txt)).setText(getIntent().getStringExtra("doctorname"));
        ((TextView) findViewById(R.id.caseid_txt)).setText("Case id:" + getIntent().getStringExtra("caseid"));
    }
}
