package com.briterel.nchechem.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briterel.nchechem.R;

import java.util.List;

/**
 * Read-only ListView adapter showing one text line per string, used for a goods item's required
 * materials, notices and process steps.
 */
public class GoodsDetailMaterialAdapter extends BaseAdapter {
    private Context context;

    /**
     * The caller's list itself, refilled in place before notifyDataSetChanged.
     */
    private List<String> data;

    public GoodsDetailMaterialAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_detail_material, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_goods_detail_material)).setText(data.get(position));
        return convertView;
    }
}
