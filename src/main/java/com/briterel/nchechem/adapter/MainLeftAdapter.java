/*
 * Backs a ListView with MainLeftBean rows of icon and title, and reuses each row view through a
 * ViewHolder kept in its tag. getView binds one bean per row and gives the row layout a new click
 * listener. That listener forwards the captured position to whichever DoActionInterface was set
 * last, and with none set a tap does nothing.
 */
package com.briterel.nchechem.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterel.nchechem.R;
import com.briterel.nchechem.vo.MainLeftBean;

import java.util.List;

/**
 * Drawer menu of MainActivity: icon and title per entry. The ListView has a header, so each row
 * reports its own index in the data list (0 for the first entry) through DoActionInterface, not
 * the ListView position.
 */
public class MainLeftAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept as given, not copied; a null list gives zero rows.
     */
    private List<MainLeftBean> data;

    public MainLeftAdapter(Context context, List<MainLeftBean> data) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in the tag, so findViewById runs once per
        // inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_main_left, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MainLeftBean bean = data.get(position);
        holder.tvTitle.setText(bean.getTitle());
        // An icon of 0 means no resource, and clearing the drawable keeps a recycled row from
        // showing the previous bean's icon.
        if (bean.getIcon() != 0) {
            holder.ivIcon.setImageResource(bean.getIcon());
        } else {
            holder.ivIcon.setImageDrawable(null);
        }
        // The listener is replaced on every bind, so a recycled row reports its new position and
        // not the one it was built for.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a listener set after the rows were built
                // still gets the taps.
                if (doActionInterface != null) {
                    doActionInterface.doChoseAction(position);
                }
            }
        });
        return convertView;
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    private DoActionInterface doActionInterface;

    public interface DoActionInterface {
        void doChoseAction(int position);
    }

    private class ViewHolder {
        private LinearLayout llItem;
        private ImageView ivIcon;
        private TextView tvTitle;

        ViewHolder(View view) {
            llItem = (LinearLayout) view.findViewById(R.id.ll_main_left_item);
            ivIcon = (ImageView) view.findViewById(R.id.iv_main_left_icon);
            tvTitle = (TextView) view.findViewById(R.id.tv_main_left_title);
        }
    }
}
