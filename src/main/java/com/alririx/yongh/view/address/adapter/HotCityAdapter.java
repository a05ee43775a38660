/*
 * Adapter for the hot-city grid. It builds one centered TextView per city showing its name, and
 * reuses recycled cells.
 */
package com.alririx.yongh.view.address.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alririx.yongh.bean.CityBean;

import java.util.List;

/**
 * The hot-city grid: one name per cell, in list order.
 */
public class HotCityAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so changes to the caller's list show up after notifyDataSetChanged. The
     * list must not be null, since getCount calls size on it.
     */
    private List<CityBean> cities;

    public HotCityAdapter(Context context, List<CityBean> cities) {
        this.context = context;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because every view this adapter hands out is a TextView.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            // Ten dp truncated to pixels: at density 2.0 this gives 20 px, and at 1.5 it gives 15.
            int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
            view.setPadding(0, pad, 0, pad);
        }
        // Set on every call, because a recycled cell still shows its previous city.
        view.setText(cities.get(position).getName());
        return view;
    }
}
