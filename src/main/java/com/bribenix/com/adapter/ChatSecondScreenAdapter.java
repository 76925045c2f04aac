/*
 * Renders chat messages in a RecyclerView, placing each message with its time in one of two text
 * views chosen by the sender string. The constructor keeps the caller's list itself rather than a
 * copy. Any change the caller makes to that list shows on screen only after the caller notifies
 * the adapter.
 */
package com.bribenix.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribenix.com.model.Chatmodel;

import java.util.ArrayList;

import bribenix.com.R;

public class ChatSecondScreenAdapter extends RecyclerView.Adapter<ChatSecondScreenAdapter.ViewHolder> {

    LayoutInflater minflater;
    ArrayList<Chatmodel> reportreturnlist = new ArrayList<Chatmodel>();
    private Context context;

    Listener mListener;
    public static String IDS;

    public interface Listener {
        public void setOnClick(int pos);
    }


    public ChatSecondScreenAdapter(ArrayList<Chatmodel> chatmodelArrayList, Context mcontext, Listener mclistener) {
        // This replaces the empty list from the field initializer, so the adapter and the caller
        // share one list. A null list here would make getItemCount throw.
        this.reportreturnlist = chatmodelArrayList;
        this.context = mcontext;
        this.mListener = mclistener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chatmsg_layout, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // A recycled row may still show its last message, so both views start hidden. The match is
        // exact and case-sensitive. A sender other than "user" or "doctor" shows neither view.
        holder.usermsg_txt.setVisibility(View.GONE);
        holder.doctormsg_txt.setVisibility(View.GONE);
        if (reportreturnlist.get(position).getSender().equals("user")){
            holder.usermsg_txt.setVisibility(View.VISIBLE);
            // The text is the message, a space, then the time, so "Hi" sent at "10:30" shows as
            // "Hi 10:30". The doctor branch below builds its text the same way.
            holder.usermsg_txt.setText(reportreturnlist.get(position).getMsg()+" "+reportreturnlist.get(position).getTime());
        }else if(reportreturnlist.get(position).getSender().equals("doctor")){
            holder.doctormsg_txt.setVisibility(View.VISIBLE);
            holder.doctormsg_txt.setText(reportreturnlist.get(position).getMsg()+" "+reportreturnlist.get(position).getTime());
        }
    }


    @Override
    public int getItemCount() {
        // The row count is read from the shared list on every call, so it follows whatever the
        // caller has put in that list.
        return reportreturnlist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        LinearLayout relativeLayout;
        public TextView usermsg_txt, doctormsg_txt;

        public ViewHolder(View itemView) {
            super(itemView);

            // Both views must exist in chatmsg_layout, because onBindViewHolder calls
            // setVisibility on each of them for every row.
            usermsg_txt = itemView.findViewById(R.id.usermsg_txt1);
            doctormsg_txt = itemView.findViewById(R.id.doctormsg_txt2);
        }

        @Override
        public void onClick(View v) {

        }
    }



}
