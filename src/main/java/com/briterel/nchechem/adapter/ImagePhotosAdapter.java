/*
 * Shows a grid of selected image paths and, while there is room, a trailing add tile. getItemCount
 * decides the count and sets isAdded, which bind then reads to tell the add tile apart from photo
 * tiles. Photo tiles load through GlideImageLoader and show a delete icon. Taps reach
 * OnRecyclerViewItemClickListener with the mData index, or -1 for the add tile.
 */
package com.briterel.nchechem.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.briterel.nchechem.R;
import com.briterel.nchechem.imageloader.GlideImageLoader;
import com.briterel.nchechem.myhelper.AppInfoHelper;
import com.briterel.nchechem.util.SomeUtil;

import java.util.List;

/**
 * 图片适配器
 */

public class ImagePhotosAdapter extends RecyclerView.Adapter<ImagePhotosAdapter.SelectedPicViewHolder> {
    private LayoutInflater mInflater;
    private List<String> mData;
    private Context mContext;
    /**
     * Whether the last position is the add tile; only getItemCount writes it.
     */
    private boolean isAdded;
    private OnRecyclerViewItemClickListener listener = null;

    public interface OnRecyclerViewItemClickListener {
        /**
         * data is the index in mData, or -1 when the add tile was tapped.
         */
        void onItemClick(View view, int data);

        void onDeleteClick(View view, int data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Photo limit: once mData reaches this size, the add tile is no longer counted.
     */
    private int limitCount = 9;//图片数量

    /**
     * The caller supplies these layout params, and every iv_img is given the same object.
     */
    private RelativeLayout.LayoutParams params;

    public ImagePhotosAdapter(Context mContext, List<String> data, RelativeLayout.LayoutParams params) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.params = params;
        mData = data;
    }


    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SelectedPicViewHolder holder = new SelectedPicViewHolder(mInflater.inflate(
                R.layout.adapter_image_photos, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, final int position) {
        holder.bind(position);
    }

    //显示图片数量
    public void setLimitCount(int i) {
        limitCount = i;
    }

    @Override
    public int getItemCount() {
        // Worked cases with limitCount 9: a null or empty list gives 1, only the add tile; 3
        // photos give 4, with the add tile last; 9 or more photos give the list size and no add
        // tile.
        int i = 1;
        if (null != mData && mData.size() != 0 && mData.size() < limitCount) {
            i = mData.size() + 1;
            isAdded = true;
        } else if (null != mData && mData.size() != 0) {
            i = mData.size();
            isAdded = false;
        } else {
            isAdded = true;
        }
        return i;
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rl_pic;
        private ImageView iv_img;
        private ImageView iv_delete;

        private int clickPosition;

        public SelectedPicViewHolder(final View itemView) {
            super(itemView);
            rl_pic = (RelativeLayout) itemView.findViewById(R.id.rl_pic);

            // Each tile is square, sized to a quarter of the screen width after subtracting
            // convertToPx of 30. If that returns 90 on a 1080 px wide screen, the side is (1080 -
            // 90) / 4 = 247 px. The cast requires mContext to be an Activity.
            int widthphone = AppInfoHelper.getPhoneWidth((Activity) mContext);
            int widthmar = SomeUtil.convertToPx(mContext, 30);
            int widthheight = (widthphone - widthmar) / 4;

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthheight, widthheight);
            rl_pic.setLayoutParams(layoutParams);

            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            iv_img.setLayoutParams(params);
        }

        public void bind(int position) {
            // getItemCount runs again here and refreshes isAdded; the last position is the add
            // tile only when isAdded is true.
            if (isAdded && position == getItemCount() - 1) {
                iv_delete.setVisibility(View.GONE);
                iv_img.setImageResource(R.mipmap.admission_add_image);
                // -1 tells the listeners that the add tile was clicked.
                clickPosition = -1;
            } else {
                iv_delete.setVisibility(View.VISIBLE);
                // Loading the image at this index also replaces the add icon on a recycled tile
                // that last showed it.
                GlideImageLoader.getInstance().displayImage(mContext, mData.get(position), iv_img, false, 0, 0);
                clickPosition = position;
            }
            // Both listeners are reattached on each bind and read clickPosition at click time, so
            // they report the holder's latest bound position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, clickPosition);
                    }
                }
            });
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDeleteClick(v, clickPosition);
                }
            });
        }
    }
}
