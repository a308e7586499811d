/*
 * Fills a BaseAdapter list with one category name per GoodsSortRecordBean and styles each row by
 * its selection state. The caller sets isSelect through setSelect and, for any type other than 1,
 * the isModify flag through isGoodsModify. Neither setter redraws anything, so the list only
 * changes when rows are rebuilt through getView. Taps on a name go to DoActionInterface with the
 * row position, and the adapter leaves the selection decision to the caller.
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
import com.briterel.nchechem.vo.GoodsSortRecordBean;

import java.util.List;

/**
 * adapter作为和数据适配的接口
 */
public class GoodsSortAdapter extends BaseAdapter {

    private List<GoodsSortRecordBean> list;
    private Context context;
    /**
     * When type is 1, each unselected row is styled from its own getSfkx value; any other value
     * styles all unselected rows alike from isModify.
     */
    private int type = 1;
    /**
     * Position of the selected row; the start value -1 matches no row, so at first nothing shows
     * as selected.
     */
    private int isSelect = -1;
    private boolean isModify = false;//是否修改过

    public GoodsSortAdapter(Context context, List<GoodsSortRecordBean> list, int type) {
        this.list = list;//数据源
        this.context = context;//上下文
        this.type = type;
    }

    /**
     * Only stores the position; notifyDataSetChanged is needed for the rows to show it.
     */
    public void setSelect(int select) {
        isSelect = select;
    }

    public void isGoodsModify(boolean b) {
        isModify = b;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * getItem returns null and getItemId returns 0 for every row, so callers must read list
     * directly by position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SquareReleaseTypeHolder holder;
        // Rows are recycled through the view tag. A new view gets a holder stored with setTag, and
        // a reused view takes its holder back, so findViewById runs once per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_goods_sort, null);
            holder = new SquareReleaseTypeHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SquareReleaseTypeHolder) convertView.getTag();
        }
        holder.square_type.setText(list.get(position).getFlmc());
        // Every branch sets icon visibility, text color and background, which overwrites whatever
        // a recycled row carried from its last position.
        if (type == 1) {
            if (isSelect == position) {
                holder.iv_select.setVisibility(View.VISIBLE);//对号
                holder.square_type.setTextColor(context.getResources().getColor(R.color.word_color3));
                holder.rl_sort.setBackgroundResource(R.drawable.shape_goods_sort_s);
            } else {
                holder.iv_select.setVisibility(View.GONE);//对号
                // With the constant first, a null getSfkx falls into the else branch instead of
                // throwing. Example: sfkx "1" gives word_color3 text on shape_goods_sort_n, while
                // "0" or null gives word_color5 text on bg_color.
                if ("1".equals(list.get(position).getSfkx())){
                    holder.square_type.setTextColor(context.getResources().getColor(R.color.word_color3));
                    holder.rl_sort.setBackgroundResource(R.drawable.shape_goods_sort_n);
                }else {
                    holder.square_type.setTextColor(context.getResources().getColor(R.color.word_color5));
                    holder.rl_sort.setBackgroundColor(context.getResources().getColor(R.color.bg_color));
                }
            }
        } else {
            if (isSelect == position) {
                holder.iv_select.setVisibility(View.VISIBLE);//对号
                holder.square_type.setTextColor(context.getResources().getColor(R.color.word_color3));
                holder.rl_sort.setBackgroundResource(R.drawable.shape_goods_sort_s);
            } else {
                holder.iv_select.setVisibility(View.GONE);//对号
                // One flag styles every unselected row here: with isModify true they all take
                // word_color5 on bg_color, whatever their sfkx value.
                if (isModify) {
                    holder.square_type.setTextColor(context.getResources().getColor(R.color.word_color5));
                    holder.rl_sort.setBackgroundColor(context.getResources().getColor(R.color.bg_color));
                } else {
                    holder.square_type.setTextColor(context.getResources().getColor(R.color.word_color3));
                    holder.rl_sort.setBackgroundResource(R.drawable.shape_goods_sort_n);
                }
            }
        }

        // A new listener is set on each getView call, so a recycled row reports its current
        // position, not the one it was first inflated for.
        holder.square_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doActionInterface.doItemAction(position);
            }
        });

        return convertView;
    }

    public class SquareReleaseTypeHolder {
        private TextView square_type;
        private LinearLayout rl_sort;
        private ImageView iv_select;

        public SquareReleaseTypeHolder(View view) {
            this.square_type = (TextView) view.findViewById(R.id.square_type);
            this.rl_sort = (LinearLayout) view.findViewById(R.id.rl_sort);
            this.iv_select = (ImageView) view.findViewById(R.id.iv_select);
        }
    }

    /**
     * Gets the tapped position only; the adapter does not change isSelect itself.
     */
    public interface DoActionInterface {
        void doItemAction(int position);
    }

    public DoActionInterface doActionInterface;

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }
}
