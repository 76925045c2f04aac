/*
 * Shows doctor cards with a photo, name, specialty, clinic, fee and address. Taps on each card's
 * booking button are passed to a ClickListener that the caller sets through setClickListene. The
 * listener is optional: until it is set, or when it is set to null, booking taps do nothing. The
 * listener receives the whole card view and the row position, not the button.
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

import com.bribenix.com.model.DoctorsList;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;

import bribenix.com.R;

public class DoctorListAdapter extends RecyclerView.Adapter<DoctorListAdapter.DriverHolder> {

    ArrayList<DoctorsList> doctorarrayList;
    ArrayList<String> timeList = new ArrayList<>();
    Calendar mCalendar = Calendar.getInstance();
    int lastpositon = -1;
    String idd;
    Context mcontext;
    private ClickListener clickListener;

    public DoctorListAdapter(ArrayList<DoctorsList> doctorarray, Context mcontext) {
        this.doctorarrayList = doctorarray;
        this.mcontext = mcontext;
    }

    @Override
    public DriverHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.doctor_list_view, parent, false);
        DriverHolder vh = new DriverHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final DriverHolder holder, final int position) {

        // Picasso loads the image in the background. Calling into() on an ImageView also cancels
        // any earlier request for that same view, so a recycled card does not later receive the
        // previous doctor's photo.
        Picasso.with(mcontext).load(doctorarrayList.get(position).getDoctorsimage()).into(holder.dr_img);
        holder.dr_name.setText(doctorarrayList.get(position).getDoctorsname());
        holder.txtSpecialist.setText(doctorarrayList.get(position).getDoctorsspecialist());
        holder.txtClicnicName.setText(doctorarrayList.get(position).getHospitalname());
        holder.txtFee.setText(doctorarrayList.get(position).getDoctorsfee());
        holder.txtAddress.setText(doctorarrayList.get(position).getDoctorsaddress());
    }

    /**
     * onClick reads this field at tap time, so a listener set or replaced after the rows are bound
     * still takes effect on the next tap.
     */
    public void setClickListene(ClickListener clicklistener) {
        this.clickListener = clicklistener;
    }

    @Override
    public int getItemCount() {
        return doctorarrayList.size();
    }

    class DriverHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView dr_img;
        TextView dr_name, txtSpecialist, txtClicnicName, txtFee, txtAddress;
        ImageView ar_img;
        Button btnBook;

        public DriverHolder(View itemView) {
            super(itemView);

            dr_img = itemView.findViewById(R.id.dctr_img);
            dr_name = itemView.findViewById(R.id.txtDctrName);
            txtSpecialist = itemView.findViewById(R.id.txtSpecialist);
            txtClicnicName = itemView.findViewById(R.id.txtClinicName);
            txtFee = itemView.findViewById(R.id.txtFee);
            txtAddress = itemView.findViewById(R.id.txtAddress);
            btnBook = itemView.findViewById(R.id.btnBookAppoinment);
            // The holder listens only to the booking button. Taps elsewhere on the card are not
            // handled by this adapter.
            btnBook.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // itemView, the whole card, is passed rather than v, the button. getPosition gives
                // the holder's position as the adapter last laid it out.
                clickListener.itemClicked(itemView,getPosition());
            }
        }
    }

    /**
     * Callers implement this to react to a booking tap. They look up the doctor with
     * doctorarrayList.get(position) on their own copy of the list.
     */
    public interface ClickListener {
        void itemClicked(View view, int position);
    }
}
