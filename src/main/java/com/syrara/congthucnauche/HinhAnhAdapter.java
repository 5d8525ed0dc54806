/*
 * Feeds a grid from a list of HinhAnh, inflating the given layout for each cell and filling its
 * imgHinh picture and txtTenHinh name. setFilter swaps in a new backing list and tells the view to
 * redraw, so search results replace what is shown.
 */
package com.syrara.congthucnauche;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class HinhAnhAdapter extends BaseAdapter {
    private Context context;
    private int layout;
    private ArrayList<HinhAnh> mangHinhAnh;

    public HinhAnhAdapter(Context context, int layout, ArrayList<HinhAnh> mangHinhAnh) {
        this.context = context;
        this.layout = layout;
        this.mangHinhAnh = mangHinhAnh;
    }

    /**
     * Stores the passed list itself, not a copy, so later changes to that list appear on the next
     * redraw.
     */
    public void setFilter(ArrayList<HinhAnh> list) {
        mangHinhAnh = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mangHinhAnh.size();
    }

    @Override
    public Object getItem(int position) {
        return mangHinhAnh.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as id, so after setFilter the same id can point to a different HinhAnh.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when the grid offers one; passing parent with false applies the
        // layout's params without attaching the view twice.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        HinhAnh hinhAnh = mangHinhAnh.get(position);
        // linkhinh is an android.resource:// link to the picture shipped with the app.
        ((ImageView) convertView.findViewById(R.id.imgHinh)).setImageURI(Uri.parse(hinhAnh.getLinkHinh()));
        ((TextView) convertView.findViewById(R.id.txtTenHinh)).setText(hinhAnh.getTenHinh());
        return convertView;
    }
}
