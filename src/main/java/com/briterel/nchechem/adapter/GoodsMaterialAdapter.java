/*
 * Binds a RecyclerView list of editable text rows, one per string in data, and reports typed text
 * back through DoActionInterface. Touch and focus listeners record the active row in index.
 * Gaining focus attaches the single shared myTextWatcher to that EditText, and losing focus
 * detaches it, so only the focused field reports edits. On each bind a row clears focus, takes
 * focus back only if it is the recorded row, and refills its text from data. The adapter never
 * writes to data itself, so the callback receiver has to keep the list in step.
 */
package com.briterel.nchechem.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.briterel.nchechem.R;
import com.briterel.nchechem.util.SomeUtil;

import java.util.List;

/**
 * 材质
 */

public class GoodsMaterialAdapter extends RecyclerView.Adapter<GoodsMaterialAdapter.WorkCommentHolder> {
    /**
     * Each row edits one string from data. Edits are reported through doActionInterface with the
     * position of the row last tapped or focused.
     */
    private List<String> data;
    private Context context;
    /**
     * Position of the row last tapped or focused, or -1 before either. It decides which row regains focus on
     * rebind and which position edits are reported for.
     */
    private int index = -1;
    /**
     * One watcher instance, created on the first focus change, is shared by every row; focus loss
     * removes it from the field that lost focus.
     */
    private myTextWatcher mTextWatcher;

    public GoodsMaterialAdapter(Context context, List<String> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public WorkCommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.adapter_goods_material, null);
        return new WorkCommentHolder(view);
    }

    @Override
    public void onBindViewHolder(final WorkCommentHolder holder, final int position) {

        // Returning false leaves the touch to the EditText's own handling of focus and cursor; the
        // listener only records the position on finger-up.
        holder.etMaterial.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    index = position;
                }
                return false;
            }
        });

        // Listeners are replaced on every bind, so position here is the position this holder was
        // last bound to.
        holder.etMaterial.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                final EditText et = (EditText) v;
                if (mTextWatcher == null) {
                    mTextWatcher = new myTextWatcher();
                }
                if (hasFocus) {
                    index = position;
                    et.addTextChangedListener(mTextWatcher);
                } else {
                    et.removeTextChangedListener(mTextWatcher);
                }
            }
        });



        // If this recycled field still held focus, clearing it detaches the watcher before its
        // text is replaced. Focus is restored before setText runs, so the recorded row's watcher
        // is attached at that point and reports that row's stored value once.
        holder.etMaterial.clearFocus();
        if (index != -1 && index == position) {
            holder.etMaterial.requestFocus();
        }

        // Null or empty entries show as an empty field; setText("") also wipes text left over from
        // the row's previous use.
        if (data.get(position)!=null&& !data.get(position).isEmpty()){
            holder.etMaterial.setText(data.get(position));
        }else {
            holder.etMaterial.setText("");
        }

        // The cursor offset comes from the trimmed length: for stored text "ab" it lands at 2, the
        // end of the text.
        String materialStr = holder.etMaterial.getText().toString().trim();
        if (!SomeUtil.isStrNormal(materialStr)) {
            holder.etMaterial.setSelection(materialStr.length());
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as no rows rather than failing.
        return data == null ? 0 : data.size();
    }


    public class WorkCommentHolder extends RecyclerView.ViewHolder {
        private EditText etMaterial;

        public WorkCommentHolder(View view) {
            super(view);
            etMaterial = (EditText) view.findViewById(R.id.et_material);
        }
    }

    private class myTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // This reports the trimmed text for index, the last tapped or focused row, not for the view the
            // watcher happens to be on.
            doActionInterface.doItemAction(index, s.toString().trim());
        }
    }

    /**
     * Receives the row position and the trimmed text after each edit made in the focused row.
     */
    public interface DoActionInterface {
        void doItemAction(int position,String str);
    }

    public DoActionInterface doActionInterface;

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }
}
