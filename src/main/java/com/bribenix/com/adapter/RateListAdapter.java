/*
 * Shows name and rate pairs by reusing the doctor chat row layout. The name goes in doctor_txt,
 * and caseid_txt shows the rate with a "Rs." prefix. No click handling is attached to these rows.
 */
package com.bribenix.com.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribenix.com.model.RateListModel;

import java.util.ArrayList;

import bribenix.com.R;

public class RateListAdapter extends RecyclerView.Adapter<RateListAdapter.ViewHolder> {

    ArrayList<RateListModel> ratearrayList;
    Context context;

    /**
     * Only the list is taken, and it is kept by reference. A null list would make getItemCount
     * throw.
     */
    public RateListAdapter(ArrayList<RateListModel> rateArray){
        this.ratearrayList = rateArray;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chatdoctorlist_layout, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.doctorname.setText(ratearrayList.get(position).getName());
        // The prefix has no space, so a rate of 500 shows as "Rs.500".
        holder.caseid_txt.setText("Rs." + ratearrayList.get(position).getRate());
    }

    @Override
    public int getItemCount() {
        return ratearrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout relativeLayout;
        public TextView doctorname, caseid_txt;
        private Button createBtn;

        public ViewHolder(View itemView) {
            super(itemView);

            // Only the two text views are looked up. The layout's clickable container is left
            // without a listener.
            doctorname = itemView.findViewById(R.id.doctor_txt);
            caseid_txt = itemView.findViewById(R.id.caseid_txt);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
