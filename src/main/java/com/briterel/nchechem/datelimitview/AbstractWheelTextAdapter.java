package com.briterel.nchechem.datelimitview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Items of a WheelLimitView built from text. Each item is inflated from itemResource and its text
 * goes into the TextView itemTextResource, at maxTextSize sp for currentItem and minTextSize sp
 * for the others. The TextViews made so far are kept in getTestViews, where the dialog restyles
 * them after a scroll.
 */
public abstract class AbstractWheelTextAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;
    protected int currentItem;
    protected int maxTextSize;
    protected int minTextSize;

    private ArrayList<View> textViews = new ArrayList<>();

    /**
     * @param itemResource     layout of one item
     * @param itemTextResource id of the TextView inside it, or 0 when the layout is the TextView
     * @param currentItem      index drawn at maxTextSize when items are made
     */
    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource, int currentItem,
                                       int maxTextSize, int minTextSize) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentItem = currentItem;
        this.maxTextSize = maxTextSize;
        this.minTextSize = minTextSize;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    /**
     * Returns the view of the item at index, reusing cachedView when given, or null for an index
     * outside the items.
     */
    public View getItem(int index, View cachedView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = cachedView != null ? cachedView : inflater.inflate(itemResourceId, parent, false);
        TextView textView = itemTextResourceId == 0 ? (TextView) view : (TextView) view.findViewById(itemTextResourceId);
        if (textView != null) {
            CharSequence text = getItemText(index);
            textView.setText(text == null ? "" : text);
            textView.setTextSize(index == currentItem ? maxTextSize : minTextSize);
            if (!textViews.contains(textView)) {
                textViews.add(textView);
            }
        }
        return view;
    }

    /**
     * The item TextViews made so far, in the order they were made.
     */
    public ArrayList<View> getTestViews() {
        return textViews;
    }
}
