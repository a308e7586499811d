/*
 * Wires thirty-two views of a GoodsAddActivity layout into that activity's fields and nulls them
 * all again on unbind. The one-argument constructor uses the window's decor view as the root,
 * while the two-argument one accepts any root. Every lookup fails at once if its id is missing,
 * and typed lookups also fail if the view is not of the stated class. The views cover price,
 * description, insurance and label inputs, plus three parallel list sections (material, know,
 * process), each with its own select icon, add and reduce rows, recycler list and container.
 */
package com.briterel.nchechem.activity.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.nchechem.R;
import com.briterel.nchechem.view.MGridView;
import com.zhy.view.flowlayout.TagFlowLayout;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class GoodsAddActivity_ViewBinding implements Unbinder {
    private GoodsAddActivity target;

    @UiThread
    public GoodsAddActivity_ViewBinding(GoodsAddActivity target) {
        // The decor view covers the whole window, so this must run after the activity's content
        // view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodsAddActivity_ViewBinding(GoodsAddActivity target, View source) {
        this.target = target;

        // The layout element with rv_goods_sort must be an MGridView or a subclass, or this lookup
        // throws.
        target.rvGoodsSort = Utils.findRequiredViewAsType(source, R.id.rv_goods_sort, "field 'rvGoodsSort'", MGridView.class);
        target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
        target.etDescribe = Utils.findRequiredViewAsType(source, R.id.et_describe, "field 'etDescribe'", EditText.class);
        target.ivMaterialSelect = Utils.findRequiredViewAsType(source, R.id.iv_material_select, "field 'ivMaterialSelect'", ImageView.class);
        // First of three list sections: material uses ivMaterialSelect, rvMaterial, llMaterialAdd,
        // llMaterialReduce and the llMaterial container, and the know and process groups below
        // repeat this shape.
        target.rvMaterial = Utils.findRequiredViewAsType(source, R.id.rv_material, "field 'rvMaterial'", LFRecyclerView.class);
        target.llMaterialAdd = Utils.findRequiredViewAsType(source, R.id.ll_material_add, "field 'llMaterialAdd'", LinearLayout.class);
        target.llMaterialReduce = Utils.findRequiredViewAsType(source, R.id.ll_material_reduce, "field 'llMaterialReduce'", LinearLayout.class);
        target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
        target.llMaterialSelect = Utils.findRequiredViewAsType(source, R.id.ll_material_select, "field 'llMaterialSelect'", LinearLayout.class);
        target.ivRecommendSelect = Utils.findRequiredViewAsType(source, R.id.iv_recommend_select, "field 'ivRecommendSelect'", ImageView.class);
        target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
        target.btnPreserve = Utils.findRequiredViewAsType(source, R.id.btn_preserve, "field 'btnPreserve'", Button.class);
        target.llMaterial = Utils.findRequiredViewAsType(source, R.id.ll_material, "field 'llMaterial'", LinearLayout.class);
        target.etPriceActive = Utils.findRequiredViewAsType(source, R.id.et_price_active, "field 'etPriceActive'", EditText.class);
        target.llPriceActive = Utils.findRequiredViewAsType(source, R.id.ll_price_active, "field 'llPriceActive'", LinearLayout.class);
        // findRequiredView checks only that the id exists, so viewPriceActive accepts any View
        // type.
        target.viewPriceActive = Utils.findRequiredView(source, R.id.view_price_active, "field 'viewPriceActive'");
        target.llDescribe = Utils.findRequiredViewAsType(source, R.id.ll_describe, "field 'llDescribe'", LinearLayout.class);
        target.ivKnowSelect = Utils.findRequiredViewAsType(source, R.id.iv_know_select, "field 'ivKnowSelect'", ImageView.class);
        // Second list section, for know, mirroring the material group.
        target.rvKnow = Utils.findRequiredViewAsType(source, R.id.rv_know, "field 'rvKnow'", LFRecyclerView.class);
        target.llKnowAdd = Utils.findRequiredViewAsType(source, R.id.ll_know_add, "field 'llKnowAdd'", LinearLayout.class);
        target.llKnowReduce = Utils.findRequiredViewAsType(source, R.id.ll_know_reduce, "field 'llKnowReduce'", LinearLayout.class);
        target.llKnow = Utils.findRequiredViewAsType(source, R.id.ll_know, "field 'llKnow'", LinearLayout.class);
        target.ivProcessSelect = Utils.findRequiredViewAsType(source, R.id.iv_process_select, "field 'ivProcessSelect'", ImageView.class);
        // Third list section, for process, with the same select, list, add and reduce pieces.
        target.rvProcess = Utils.findRequiredViewAsType(source, R.id.rv_process, "field 'rvProcess'", LFRecyclerView.class);
        target.llProcessAdd = Utils.findRequiredViewAsType(source, R.id.ll_process_add, "field 'llProcessAdd'", LinearLayout.class);
        target.llProcessReduce = Utils.findRequiredViewAsType(source, R.id.ll_process_reduce, "field 'llProcessReduce'", LinearLayout.class);
        target.llProcess = Utils.findRequiredViewAsType(source, R.id.ll_process, "field 'llProcess'", LinearLayout.class);
        target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
        target.etInsure = Utils.findRequiredViewAsType(source, R.id.et_insure, "field 'etInsure'", EditText.class);
        target.llInsure = Utils.findRequiredViewAsType(source, R.id.ll_insure, "field 'llInsure'", LinearLayout.class);
        target.tvShopSortTitle = Utils.findRequiredViewAsType(source, R.id.tv_shop_sort_title, "field 'tvShopSortTitle'", TextView.class);
        // tflLabel comes from the external flowlayout library, so the layout must declare that
        // TagFlowLayout class for the typed lookup to succeed.
        target.tflLabel = Utils.findRequiredViewAsType(source, R.id.tfl_label, "field 'tflLabel'", TagFlowLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsAddActivity target = this.target;
        // Nulling target before the fields means a second unbind sees null and throws instead of
        // repeating the clears.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is cleared here, so a new binding there needs a
        // matching null here to keep the activity from holding views after unbind.
        target.rvGoodsSort = null;
        target.etPrice = null;
        target.etDescribe = null;
        target.ivMaterialSelect = null;
        target.rvMaterial = null;
        target.llMaterialAdd = null;
        target.llMaterialReduce = null;
        target.llRecommend = null;
        target.llMaterialSelect = null;
        target.ivRecommendSelect = null;
        target.tvDescribe = null;
        target.btnPreserve = null;
        target.llMaterial = null;
        target.etPriceActive = null;
        target.llPriceActive = null;
        target.viewPriceActive = null;
        target.llDescribe = null;
        target.ivKnowSelect = null;
        target.rvKnow = null;
        target.llKnowAdd = null;
        target.llKnowReduce = null;
        target.llKnow = null;
        target.ivProcessSelect = null;
        target.rvProcess = null;
        target.llProcessAdd = null;
        target.llProcessReduce = null;
        target.llProcess = null;
        target.llPrice = null;
        target.etInsure = null;
        target.llInsure = null;
        target.tvShopSortTitle = null;
        target.tflLabel = null;
    }
}
