/*
 * Lists one row per doctor chat, showing the doctor's name and case id. Tapping a row opens one of
 * two screens depending on the fromclass string given to the constructor. With "prescription" it
 * starts PrescriptionUploadActivity with the id, doctor name and case id as extras. With any other
 * value, including null, it starts ChatSecondScreen with only the id and doctor name. The context
 * passed in is the one used to start those activities.
 */
package com.bribenix.com.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribenix.com.activity.home.ChatSecondScreen;
import com.bribenix.com.activity.home.PrescriptionUploadActivity;
import com.bribenix.com.model.ChatDoctorModel;

import java.util.ArrayList;

import bribenix.com.R;

public class DoctorChatAdapter extends RecyclerView.Adapter<DoctorChatAdapter.ViewHolder> {

    LayoutInflater minflater;
    ArrayList<ChatDoctorModel> reportreturnlist = new ArrayList<ChatDoctorModel>();
    private Context context;

    Listener mListener;
    public static String IDS;
    String fromclass;

    public interface Listener {
        public void setOnClick(int pos);
    }


    /**
     * fromclass is fixed for the adapter's lifetime, so every row in one list opens the same kind
     * of screen.
     */
    public DoctorChatAdapter(ArrayList<ChatDoctorModel> doctorarray, Context mcontext, String fromclas, Listener mclistener) {
        this.reportreturnlist = doctorarray;
        this.context = mcontext;
        this.mListener = mclistener;
        this.fromclass = fromclas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chatdoctorlist_layout, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.doctorname.setText(reportreturnlist.get(position).getDoctorname());
        // No space follows the colon, so case 42 shows as "Case id:42".
        holder.caseid_txt.setText("Case id:" + reportreturnlist.get(position).getCaseid());

    }


    @Override
    public int getItemCount() {
        return reportreturnlist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout relativeLayout;
        public TextView doctorname, caseid_txt;
        private Button createBtn;

        public ViewHolder(View itemView) {
            super(itemView);

            doctorname = itemView.findViewById(R.id.doctor_txt);
            caseid_txt = itemView.findViewById(R.id.caseid_txt);
            relativeLayout = itemView.findViewById(R.id.relativelayout);

            // The handler is attached once per holder, not in onBindViewHolder. It reads the row
            // with getAdapterPosition at tap time, so a recycled holder opens the item it
            // currently shows rather than the one it was created for.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The null check comes first, so a null fromclass falls to the chat branch
                    // instead of throwing. The match is exact and case-sensitive.
                    if (fromclass != null && fromclass.equals("prescription")) {

                        Intent i = new Intent(context, PrescriptionUploadActivity.class);
                        i.putExtra("id", reportreturnlist.get(getAdapterPosition()).getId());
                        i.putExtra("doctorname", reportreturnlist.get(getAdapterPosition()).getDoctorname());
                        i.putExtra("caseid", reportreturnlist.get(getAdapterPosition()).getCaseid());
                        context.startActivity(i);
                    } else {

                        // This branch sends no case id, so the chat screen receives only the id
                        // and the doctor's name.
                        Intent intent = new Intent(context, ChatSecondScreen.class);
                        intent.putExtra("id", reportreturnlist.get(getAdapterPosition()).getId());
                        intent.putExtra("doctorname", reportreturnlist.get(getAdapterPosition()).getDoctorname());
                        context.startActivity(intent);

                    }

                }
            });
        }

        @Override
        public void onClick(View v) {

        }
    }


}
