/*
 * Each call to getView binds one tab. It reuses convertView through the ViewHolder kept in its
 * tag, paints the tab by comparing its position with selectPosition, and fits the row with a fresh
 * click listener. The adapter only reads the list. setSelect and any change to the list show up
 * only when the tabs are bound again.
 */
package com.briterel.nchechem.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briterel.nchechem.R;
import com.briterel.nchechem.vo.MainAdmissionBean;

import java.util.List;

/**
 * Shop tabs of MainActivity's top strip, one per admission, showing flmc. The tab at the index
 * given to setSelect is highlighted. A tap reports the tab's index in the list through
 * DoActionInterface.
 */
public class MainToolbarAdapter extends BaseAdapter {
    private Context context;

    /**
     * The caller's list itself, refilled in place before notifyDataSetChanged.
     */
    private List<MainAdmissionBean.DataBean> data;

    private int selectPosition = 0;

    public MainToolbarAdapter(Context context, List<MainAdmissionBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Nothing is redrawn here; the highlight moves when getView runs again, for example after
     * notifyDataSetChanged.
     */
    public void setSelect(int select) {
        this.selectPosition = select;
    }

    @Override
    public int getCount() {
        // A null list counts as zero tabs. getItem and getView use the list without a check, so
        // they rely on a position below this count.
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
        // The holder rides in the view's tag, so a reused tab skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_main_toolbar, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvTitle.setText(data.get(position).getFlmc());
        // Both branches set the colour and the line because a reused view still carries the last
        // tab's look. For example, the view that showed selected tab 0 and is rebound as tab 2
        // must lose its line. INVISIBLE keeps the line's space, so tabs keep one height.
        if (position == selectPosition) {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.views_white));
            holder.viewLine.setVisibility(View.VISIBLE);
        } else {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.views_text_dark));
            holder.viewLine.setVisibility(View.INVISIBLE);
        }
        // The listener is replaced on every bind so that it captures this position; a reused view
        // therefore reports its current index.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (doActionInterface != null) {
                    doActionInterface.doItemAction(position);
                }
            }
        });
        return convertView;
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    /**
     * This stays null until set, and taps are ignored meanwhile.
     */
    private DoActionInterface doActionInterface;

    public interface DoActionInterface {
        void doItemAction(int item);
    }

    private class ViewHolder {
        private TextView tvTitle;
        private View viewLine;

        ViewHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv_toolbar_title);
            viewLine = view.findViewById(R.id.view_toolbar_line);
        }
    }
}
