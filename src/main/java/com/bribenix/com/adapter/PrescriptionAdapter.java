/*
 * Lists prescriptions, each row showing its case id and image, with a remove icon on every row. A
 * tap on that icon reports the row's current position to the Listener given to the constructor,
 * and the caller then acts on that position. onClick calls the listener without a null check, so a
 * non-null Listener must be supplied.
 */
package com.bribenix.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribenix.com.model.Prescription;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import bribenix.com.R;

public class PrescriptionAdapter extends RecyclerView.Adapter<PrescriptionAdapter.ViewHolder> {

    LayoutInflater minflater;
    ArrayList<Prescription> reportreturnlist = new ArrayList<Prescription>();
    private Context context;

    Listener mListener;
    public static String IDS;
    String fromclass;

    public interface Listener {
        public void setOnClick(int pos);
    }


    public PrescriptionAdapter(ArrayList<Prescription> chatmodelArrayList, Context mcontext, Listener mclistener) {
        this.reportreturnlist = chatmodelArrayList;
        this.context = mcontext;
        this.mListener = mclistener;
        this.fromclass = fromclass;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.prescription_layout, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // A space follows the colon here, so case 42 shows as "Case id: 42".
        holder.caseid.setText("Case id: " + reportreturnlist.get(position).getCaseid());
        // An empty image string skips loading, because Picasso rejects an empty path with
        // IllegalArgumentException. The recycled view is emptied instead, so that it shows no
        // other row's image.
        if (!reportreturnlist.get(position).getImage().equals("")) {
            Picasso.with(context).load(reportreturnlist.get(position).getImage()).into(holder.prescriptionimg);
        } else {
            Picasso.with(context).cancelRequest(holder.prescriptionimg);
            holder.prescriptionimg.setImageDrawable(null);
        }


    }


    @Override
    public int getItemCount() {
        return reportreturnlist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView deleteimg,prescriptionimg;
        TextView caseid;
        private Button createBtn;


        public ViewHolder(View itemView) {
            super(itemView);

            deleteimg = itemView.findViewById(R.id.remove_img);
            prescriptionimg = itemView.findViewById(R.id.prescriptionimageview);
            caseid = itemView.findViewById(R.id.caseid_txt);

            // Only the remove icon is wired to the holder. Taps on the image or the case id are
            // not handled.
            deleteimg.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is read at tap time, so the index passed on matches the row's
            // place in the list even after earlier rows were removed and the adapter notified.
            mListener.setOnClick(getAdapterPosition());
        }
    }


}
