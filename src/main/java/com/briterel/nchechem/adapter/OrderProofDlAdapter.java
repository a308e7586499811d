/*
 * Inflates one image row per ImageBean and hands each bean's picydz to the shared GlideImageLoader
 * instance, which loads it into the row.
 */
package com.briterel.nchechem.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.briterel.nchechem.R;
import com.briterel.nchechem.imageloader.GlideImageLoader;
import com.briterel.nchechem.vo.ImageBean;

import java.util.List;

/**
 * ListView adapter showing each service proof image by its display address picydz.
 */
public class OrderProofDlAdapter extends BaseAdapter {
    private Context context;

    /**
     * The caller's list itself, shared with OrderProofDlImgAdapter.
     */
    private List<ImageBean> data;

    public OrderProofDlAdapter(Context context, List<ImageBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list yields no rows, so getItem and getView are never reached with it.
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
        // Recycled rows skip inflation, but the image is loaded again on every call, so a reused
        // row shows the picture for its current position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_proof_dl, parent, false);
        }
        // Looked up on each call, since no holder is cached in the row's tag.
        ImageView ivProof = (ImageView) convertView.findViewById(R.id.iv_order_proof_dl);
        // Type 5 keeps the image's own proportions inside the row.
        GlideImageLoader.getInstance().displayImage(context, data.get(position).getPicydz(), ivProof, true, 5, 0);
        return convertView;
    }
}
