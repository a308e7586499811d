/*
 * Feeds a RecyclerView one image view per ImageBean from the list it is given. Each bind loads
 * picydz through GlideImageLoader and sets a new click listener. That listener reports the bound
 * position to the DoActionInterface held at click time, so taps that come before
 * setDoActionInterface, or after it is given null, are ignored.
 */
package com.briterel.nchechem.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.briterel.nchechem.R;
import com.briterel.nchechem.imageloader.GlideImageLoader;
import com.briterel.nchechem.vo.ImageBean;

import java.util.List;

/**
 * RecyclerView adapter showing each service proof image by its display address picydz. Taps on
 * an image go to DoActionInterface with its position in the list.
 */
public class OrderProofDlImgAdapter extends RecyclerView.Adapter<OrderProofDlImgAdapter.ViewHolder> {
    private Context context;

    /**
     * The caller's list itself, shared with OrderProofDlAdapter.
     */
    private List<ImageBean> data;

    public OrderProofDlImgAdapter(Context context, List<ImageBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_proof_dl_img, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The position is captured at bind time, so if the list changes without a rebind, a tap
     * reports the old index.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Type 5 keeps the image's own proportions inside the row.
        GlideImageLoader.getInstance().displayImage(context, data.get(position).getPicydz(), holder.ivProof, true, 5, 0);
        holder.ivProof.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (doActionInterface != null) {
                    doActionInterface.doChoseAction(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items, so onBindViewHolder is never called with it.
        return data == null ? 0 : data.size();
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    private DoActionInterface doActionInterface;

    public interface DoActionInterface {
        void doChoseAction(int position);
    }

    /**
     * An inner class rather than a static one, so each holder keeps a reference to this adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivProof;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looked up once when the holder is created and reused on each rebind.
            ivProof = (ImageView) itemView.findViewById(R.id.iv_order_proof_dl_img);
        }
    }
}
