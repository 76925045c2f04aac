/*
 * Supplies a grid of labelled icons from two parallel lists, where the name and icon at the same
 * index form one cell. The count comes from the names list, so the icons list must be at least as
 * long, or get(position) throws. Each icon is fetched by Picasso.
 */
package com.bribenix.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import bribenix.com.R;

public class HomeAdapter extends BaseAdapter {

    ArrayList<String> name;
    ArrayList<String> icons;
    Context mContext;
    LayoutInflater layoutInflater;


    public HomeAdapter(ArrayList<String> apptName, ArrayList<String> imgIcon, Context context) {
        this.name = apptName;
        this.icons = imgIcon;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return name.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a data object, so callers that use getItem
        // receive an Integer index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is ignored, so every call inflates a fresh row. The Holder here only groups
        // the two views for this one call.
        Holder holder = new Holder();
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = layoutInflater.inflate(R.layout.grid_item_view, parent, false);
        holder.txtName = rowView.findViewById(R.id.grid_item_txtName);
        holder.imgIcon = rowView.findViewById(R.id.grid_item_icon);
        holder.txtName.setText(name.get(position));
        // ic_doctor is shown while the icon loads and stays in place if the load fails.
        Picasso.with(mContext).load(icons.get(position)).placeholder(R.drawable.ic_doctor).error(R.drawable.ic_doctor).into(holder.imgIcon);
        return rowView;
    }

    class Holder {

        TextView txtName;
        ImageView imgIcon;
    }
}
