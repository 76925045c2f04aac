/*
 * Fills a doctor's booking screen from Intent extras alone, with no request: the toolbar title is
 * fixed, Picasso loads the photo, and each text view takes one doctors_* extra or nextdatetime.
 */
package com.bribenix.com.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribenix.com.utlis.AppBaseActivity;
import com.squareup.picasso.Picasso;

import bribenix.com.R;

/**
 * Shows the doctor whose details DoctorFragment or DoctorListActivity hands on.
 */
public class BookAptActivity extends AppBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_apt);
        setupToolBar("Book Appointment");
        // Every value comes from the caller's extras under these exact keys, and a caller that
        // leaves one out gets an empty view.
        Intent intent = getIntent();
        // The doctor icon shows both while the photo loads and when loading fails, so the image
        // view is never left blank.
        Picasso.with(this).load(intent.getStringExtra("doctors_icon")).placeholder(R.drawable.ic_doctor).error(R.drawable.ic_doctor).into((ImageView) findViewById(R.id.doctor_img));
        ((TextView) findViewById(R.id.doctor_name_txt)).setText(intent.getStringExtra("doctors_name"));
        ((TextView) findViewById(R.id.speciality_txt)).setText(intent.getStringExtra("doctors_speciality"));
        ((TextView) findViewById(R.id.degree_txt)).setText(intent.getStringExtra("doctors_degree"));
        ((TextView) findViewById(R.id.hospital_txt)).setText(intent.getStringExtra("doctors_hospital"));
        ((TextView) findViewById(R.id.fee_txt)).setText(intent.getStringExtra("doctors_fee"));
        ((TextView) findViewById(R.id.address_txt)).setText(intent.getStringExtra("doctors_address"));
        ((TextView) findViewById(R.id.about_txt)).setText(intent.getStringExtra("doctors_about"));
        ((TextView) findViewById(R.id.nextdatetime_txt)).setText(intent.getStringExtra("nextdatetime"));
    }
}
