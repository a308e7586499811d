/*
 * Backs an ExpandableListView of car model groups. Each group is a string key, shown with the "款"
 * suffix, and its children are the ChexingListBean entries stored under that key in the children
 * map. Group and child rows reuse convertView through a holder kept in the view's tag. Tapping a
 * child's name sends its id and cxname to DoActionInterface.doChoseItem. refresh posts a message
 * to a Handler, so notifyDataSetChanged runs on the thread that created the adapter.
 */
package com.briterel.nchechem.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briterel.nchechem.R;
import com.briterel.nchechem.vo.EvaluateSerieBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论车款expandableListView适配器
 */
public class EvaluateSeriesExpandableListViewAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<String> group;
    /**
     * Children are looked up by the group string itself, so each group entry must equal a map key
     * exactly. Two equal group strings would show the same child list twice.
     */
    private Map<String, List<EvaluateSerieBean.DataBeanX.DataBean.ChexingListBean>> children = new HashMap<>();

    private Handler handler;

    public EvaluateSeriesExpandableListViewAdapter(Context context, List<String> group, Map<String, List<EvaluateSerieBean.DataBeanX.DataBean.ChexingListBean>> children) {
        this.context = context;
        this.group = group;
        this.children = children;
        // A Handler created with no arguments binds to the Looper of the constructing thread, so
        // the adapter has to be built on a thread that has one, such as the main thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                notifyDataSetChanged();
                super.handleMessage(msg);
            }
        };
    }

    public void refresh() {
        // Other threads can call this: the message is handled on the Handler's thread, which then
        // calls notifyDataSetChanged.
        handler.sendMessage(new Message());
    }

    @Override
    public int getGroupCount() {
        return group != null && group.size() != 0 ? group.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with no list in the map, or with an empty list, reports zero children.
        return children.get(group.get(groupPosition)) != null && children.get(group.get(groupPosition)).size() != 0 ? children.get(group.get(groupPosition)).size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group.get(groupPosition);
    }

    @Override
    public EvaluateSerieBean.DataBeanX.DataBean.ChexingListBean getChild(int groupPosition, int childPosition) {
        // The map must hold a list for this group's key. The list view only requests indexes below
        // the count from getChildrenCount, which is zero when the key is missing.
        return children.get(group.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child IDs are simply their positions within the list.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder gholder;
        // A layout is inflated and its holder stored as the tag only on first use; a recycled
        // convertView gets its holder back from the tag.
        if (convertView == null) {
            gholder = new GroupHolder();
            convertView = View.inflate(context, R.layout.expandable_listview_evaluate_series_group_item, null);
            gholder.tv_group_name = (TextView) convertView.findViewById(R.id.tv_name);
            gholder.iv_down = (ImageView) convertView.findViewById(R.id.iv_down);
            convertView.setTag(gholder);
        } else {
            gholder = (GroupHolder) convertView.getTag();
        }
        // A null group string leaves the text view as it was, so no "null款" text can appear.
        if (group.get(groupPosition) != null) {
            gholder.tv_group_name.setText(group.get(groupPosition) + "款");
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder cholder;
        if (convertView == null) {
            cholder = new ChildHolder();
            convertView = View.inflate(context, R.layout.expandable_listview_evaluate_series_child_item, null);
            cholder.tv_child_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(cholder);
        } else {
            cholder = (ChildHolder) convertView.getTag();
        }
        // The child shown is the entry at childPosition in the list stored under this group's key.
        cholder.tv_child_name.setText(children.get(group.get(groupPosition)).get(childPosition).getCxname());
        cholder.tv_child_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the child from the map again when the tap happens, using the
                // captured positions, so it reports whatever entry sits at those positions at that
                // moment.
                doActionInterface.doChoseItem(children.get(group.get(groupPosition)).get(childPosition).getId(),children.get(group.get(groupPosition)).get(childPosition).getCxname());
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class GroupHolder {
        TextView tv_group_name;
        ImageView iv_down;
    }

    private class ChildHolder {
        TextView tv_child_name;
    }

    private DoActionInterface doActionInterface;

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    public interface DoActionInterface {
        void doChoseItem(String id,String name);
    }
}
