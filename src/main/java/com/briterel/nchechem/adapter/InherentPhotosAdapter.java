/*
 * Turns a list of InherentPhotosBean items into square tiles, each showing a name and either an
 * "add image" placeholder or the loaded picture with a delete button. The tile's side length comes
 * from the screen width, and the layout params passed to the constructor size the inner image of
 * every tile. RecyclerView calls onCreateViewHolder once per recycled tile, then onBindViewHolder,
 * which hands off to the holder's bind. Clicks go to the single OnRecyclerViewItemClickListener,
 * which is told the row and whether that row had no image.
 */
package com.briterel.nchechem.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briterel.nchechem.R;
import com.briterel.nchechem.imageloader.GlideImageLoader;
import com.briterel.nchechem.myhelper.AppInfoHelper;
import com.briterel.nchechem.util.SomeUtil;
import com.briterel.nchechem.vo.InherentPhotosBean;

import java.util.List;

/**
 * Description    固定图片类型
 */
public class InherentPhotosAdapter extends RecyclerView.Adapter<InherentPhotosAdapter.SelectedPicViewHolder> {

    /**
     * The caller's list is held as given, not copied, so edits the caller makes show up on the
     * next bind or notify.
     */
    private List<InherentPhotosBean> mData;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnRecyclerViewItemClickListener listener = null;
    private int limitCount = 9;
    private boolean isAdded;
    /**
     * This one params object is applied to iv_img in every holder, so all tiles share the same
     * image sizing.
     */
    private RelativeLayout.LayoutParams params;

    public InherentPhotosAdapter(Context context, List<InherentPhotosBean> pics, RelativeLayout.LayoutParams params) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.params = params;
        mData = pics;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null or empty list both give a count of 0, so a null list is allowed here.
        if (mData != null && mData.size() != 0) {
            return mData.size();
        }
        return 0;
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.adapter_inherent_photos, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }


    /**
     * 显示最大数
     */
    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }


    public interface OnRecyclerViewItemClickListener {

        /**
         * isAdd carries the holder's isEmpty flag: true means the tile showed the add placeholder
         * rather than a picture.
         */
        void onItemClick(View view, int position, boolean isAdd);
        void onDeleteClick(View view, int position);
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_img;
        private ImageView iv_delete;
        private TextView tvName;

        /**
         * The position captured at bind time is the one reported on click, so a tile reports its
         * index from its latest bind.
         */
        private int clickPosition;
        private boolean isEmpty = true;
        private RelativeLayout rl_pic;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            rl_pic = (RelativeLayout) itemView.findViewById(R.id.rl_pic);
            // The context must be an Activity, because it is cast to read the phone width; any
            // other Context throws ClassCastException when a tile is created.
            int widthphone = AppInfoHelper.getPhoneWidth((Activity) mContext);
            int widthmar = SomeUtil.convertToPx(mContext, 30);
            // Four tiles share one row after the margin is removed, using integer division. For
            // example, a width of 1080 and a margin of 90 give (1080 - 90) / 4 = 247.
            int widthheight = (widthphone - widthmar) / 4;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthheight, widthheight);
            // LinearLayout params are used, so the tile's parent in the inflated layout must be a
            // LinearLayout for this size to apply.
            rl_pic.setLayoutParams(layoutParams);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            iv_img.setLayoutParams(params);
        }

        public void bind(int position) {
            tvName.setText(mData.get(position).getName());
            // When SomeUtil.isStrNormal returns true for the image string, the tile is treated as
            // empty. It gets the add placeholder and no delete button; otherwise Glide loads the
            // image.
            if (SomeUtil.isStrNormal(mData.get(position).getImg())) {
                isEmpty = true;
                iv_delete.setVisibility(View.GONE);
                iv_img.setImageResource(R.mipmap.admission_add_image);
                clickPosition = position;
            } else {
                iv_delete.setVisibility(View.VISIBLE);
                GlideImageLoader.getInstance().displayImage(mContext, mData.get(position).getImg(), iv_img, false, 0, 0);
                clickPosition = position;
                isEmpty = false;
            }

            // New listeners are set on every bind, replacing those from the tile's previous row,
            // so a recycled view never reports an old position. A listener that is still null is
            // skipped silently.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, clickPosition, isEmpty);
                    }
                }
            });
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteClick(v, clickPosition);
                    }
                }
            });
        }
    }
}
