/*
 * Lets a shop owner add a new goods listing or edit an existing one, with the form shape chosen by
 * the "admission" extra ("01" to "04") and the mode by the "from" extra (1 add, 2 edit). onCreate
 * reads the extras and builds three editable text lists, each starting with two blank rows, then
 * loadSort fetches the categories. Picking a category in add mode calls loadSortModel, which
 * prefills the form from a server template. In edit mode, loadDetail restores the saved listing
 * once the categories are loaded. goodsType, an index into goodsSortData, is the selection that
 * doCommit checks and then posts with the form to a type-specific URL.
 */
package com.briterel.nchechem.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.activity.login.LoginActivity;
import com.briterel.nchechem.adapter.GoodsMaterialAdapter;
import com.briterel.nchechem.adapter.GoodsSortAdapter;
import com.briterel.nchechem.adapter.GoodsTagAdapter;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.myinterfaces.ResponseLoginListener;
import com.briterel.nchechem.util.DecimalLimit;
import com.briterel.nchechem.util.JsonUtil;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.util.SomeUtil;
import com.briterel.nchechem.view.MGridView;
import com.briterel.nchechem.vo.BaseDataBean;
import com.briterel.nchechem.vo.GoodsDetailBean;
import com.briterel.nchechem.vo.GoodsSortBean;
import com.briterel.nchechem.vo.GoodsSortModelBean;
import com.briterel.nchechem.vo.GoodsSortRecordBean;
import com.briterel.nchechem.vo.ImageBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * Description:商品添加
 */
public class GoodsAddActivity extends BaseActivity {

    @BindView(R.id.tv_shop_sort_title)
    TextView tvShopSortTitle;
    @BindView(R.id.rv_goods_sort)
    MGridView rvGoodsSort;
    @BindView(R.id.tfl_label)
    TagFlowLayout tflLabel;
    @BindView(R.id.iv_recommend_select)
    ImageView ivRecommendSelect;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.ll_price_active)
    LinearLayout llPriceActive;
    @BindView(R.id.view_price_active)
    View viewPriceActive;
    @BindView(R.id.et_describe)
    EditText etDescribe;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.ll_describe)
    LinearLayout llDescribe;
    @BindView(R.id.btn_preserve)
    Button btnPreserve;
    @BindView(R.id.ll_material)
    LinearLayout llMaterial;
    @BindView(R.id.rv_material)
    LFRecyclerView rvMaterial;
    @BindView(R.id.ll_material_reduce)
    LinearLayout llMaterialReduce;
    @BindView(R.id.ll_material_add)
    LinearLayout llMaterialAdd;
    @BindView(R.id.iv_material_select)
    ImageView ivMaterialSelect;
    @BindView(R.id.ll_material_select)
    LinearLayout llMaterialSelect;
    @BindView(R.id.ll_know)
    LinearLayout llKnow;
    @BindView(R.id.rv_know)
    LFRecyclerView rvKnow;
    @BindView(R.id.iv_know_select)
    ImageView ivKnowSelect;
    @BindView(R.id.ll_know_add)
    LinearLayout llKnowAdd;
    @BindView(R.id.ll_know_reduce)
    LinearLayout llKnowReduce;
    @BindView(R.id.ll_process)
    LinearLayout llProcess;
    @BindView(R.id.rv_process)
    LFRecyclerView rvProcess;
    @BindView(R.id.ll_process_reduce)
    LinearLayout llProcessReduce;
    @BindView(R.id.ll_process_add)
    LinearLayout llProcessAdd;
    @BindView(R.id.iv_process_select)
    ImageView ivProcessSelect;
    @BindView(R.id.et_price_active)
    EditText etPriceActive;
    @BindView(R.id.ll_insure)
    LinearLayout llInsure;
    @BindView(R.id.et_insure)
    EditText etInsure;
    /**
     * Category adapter for the grid; it shares goodsSortData with tagAdapter, so both views show
     * the same category list.
     */
    private GoodsSortAdapter goodsSortAdapter;
    private GoodsTagAdapter tagAdapter;
    /**
     * Supplies the input filters that initEdit attaches to the two price fields.
     */
    private DecimalLimit decimalLimit;

    /**
     * All three list sections use GoodsMaterialAdapter; each one is bound to its own backing list
     * below, and that list is what doCommit sends.
     */
    private GoodsMaterialAdapter goodsMaterialAdapter;//资料的适配器
    private GoodsMaterialAdapter goodsKnowAdapter;//办理事宜须知的适配器
    private GoodsMaterialAdapter goodsProcessAdapter;//办理流程的适配器
    /**
     * Each of these three lists holds one string per visible row. The rows are kept at two or more
     * by mInit, initReduce and the template and detail loaders.
     */
    private List<String> goodsMaterialData = new ArrayList<>();//资料
    private List<String> goodsKnowData = new ArrayList<>();//注意事项
    private List<String> goodsProcessData = new ArrayList<>();//办理流程

    /**
     * Filled by loadSort. For type "01" it holds only the child categories, and for other types
     * the top-level records; goodsType indexes into it.
     */
    private List<GoodsSortRecordBean> goodsSortData = new ArrayList<>();//商品分类
    /**
     * Built in step with goodsSortData, so index i here is the id of goodsSortData.get(i);
     * loadDetail uses it to turn a saved category id back into an index.
     */
    private List<String> goodsSortIdData = new ArrayList<>();

    private String TAG = "goodsAddActivity";

    /**
     * Holds the "admission" extra. "01", "02", "03" and "04" each pick a set of visible sections,
     * validation rules, body fields and a URL; any other value shows the "01" layout but gets no
     * type-specific fields and no URL in doCommit.
     */
    private String admissionType = "";
    /**
     * -1 means no category is chosen yet, and doCommit refuses to submit in that state. Otherwise
     * it is the chosen position in goodsSortData.
     */
    private int goodsType = -1;

    private int commitType = 1;

    private String shopId = "";
    private String goodsId = "";
    /**
     * Cover image reference. It is taken from the template or from the saved detail and posted as
     * its file id only when it is not null.
     */
    private ImageBean spfm;//商品封面

    private int from = 1;//1添加商品 2修改商品

    /**
     * Parsed from the "goodsDetail" extra in mInit. It stays null when the extra fails the check
     * there, and loadDetail then does nothing.
     */
    private GoodsDetailBean goodsDetailBean;
    private String goodsDetail = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_add;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        // Chooses between the edit title and the add title from the mode held in from.
        if (from == 2) {
            mTvTitle.setText("编辑商品");
        } else {
            mTvTitle.setText("添加商品");
        }
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: mInit must create the adapters and lists before initData starts the
        // category request, and before mListener attaches callbacks to those adapters.
        super.onCreate(savedInstanceState);
        mInit();
        initData();
        mListener();
    }

    private void mInit() {
        // Every extra is read here, before any view setup, because the layout choices and adapter
        // modes below depend on admissionType and from.
        admissionType = getIntent().getStringExtra("admission");
        shopId = getIntent().getStringExtra("shopId");
        goodsId = getIntent().getStringExtra("goodsId");
        from = getIntent().getIntExtra("from", 1);
        goodsDetail = getIntent().getStringExtra("goodsDetail");
        // The JSON is parsed only when the negated isStrNormal check passes; otherwise
        // goodsDetailBean stays null and edit mode has nothing to restore.
        if (!SomeUtil.isStrNormal(goodsDetail)) {
            goodsDetailBean = new Gson().fromJson(goodsDetail, GoodsDetailBean.class);
        }

        // Each of the three lists uses a one-column grid with refresh, load-more and nested
        // scrolling turned off, so it acts as a plain stacked list inside the page's own scroll.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        rvMaterial.setLayoutManager(gridLayoutManager);
        rvMaterial.setNestedScrollingEnabled(false);
        rvMaterial.setLoadMore(false);
        rvMaterial.setRefresh(false);

        // Seeding two blank rows sets the minimum row count that initReduce guards. The reduce
        // button appears only when a list has more than two rows.
        goodsMaterialData.clear();
        goodsMaterialData.add("");
        goodsMaterialData.add("");

        goodsMaterialAdapter = new GoodsMaterialAdapter(this, goodsMaterialData);
        rvMaterial.setAdapter(goodsMaterialAdapter);


        GridLayoutManager knowLayoutManager = new GridLayoutManager(this, 1);
        rvKnow.setLayoutManager(knowLayoutManager);
        rvKnow.setNestedScrollingEnabled(false);
        rvKnow.setLoadMore(false);
        rvKnow.setRefresh(false);

        goodsKnowData.clear();
        goodsKnowData.add("");
        goodsKnowData.add("");

        goodsKnowAdapter = new GoodsMaterialAdapter(this, goodsKnowData);
        rvKnow.setAdapter(goodsKnowAdapter);


        GridLayoutManager processLayoutManager = new GridLayoutManager(this, 1);
        rvProcess.setLayoutManager(processLayoutManager);
        rvProcess.setNestedScrollingEnabled(false);
        rvProcess.setLoadMore(false);
        rvProcess.setRefresh(false);

        goodsProcessData.clear();
        goodsProcessData.add("");
        goodsProcessData.add("");

        goodsProcessAdapter = new GoodsMaterialAdapter(this, goodsProcessData);
        rvProcess.setAdapter(goodsProcessAdapter);


        LogUtils.e("kkk", "...from:" + from);
        // The adapter gets mode 1 when adding and 2 when editing, matching the mode later passed
        // to GoodsTagAdapter and the isGoodsModify calls in loadSort.
        if (from == 1) {
            goodsSortAdapter = new GoodsSortAdapter(GoodsAddActivity.this, goodsSortData, 1);
        } else {
            goodsSortAdapter = new GoodsSortAdapter(GoodsAddActivity.this, goodsSortData, 2);
        }

        rvGoodsSort.setAdapter(goodsSortAdapter);


        // The materials section starts turned on, so in type "01" its rows are checked and sent
        // unless the user turns it off.
        ivMaterialSelect.setSelected(true);
        initMaterial();

        // Type "04" lists insurance brands in place of goods categories, so only the heading
        // changes and the same category data fills the list.
        if ("04".equals(admissionType)) {
            tvShopSortTitle.setText("选择保险品牌");
        } else {
            tvShopSortTitle.setText("选择商品分类");
        }
        // initMaterial must run before initReduce, because initReduce only updates sections that
        // initMaterial has left visible.
        initEdit();

        initTagView();

        initReduce();
    }


    private int maxselectcount = 0;

    /**
     * Shows each list's reduce button only when its list has more than two rows. With 3 rows the
     * button shows; after one removal there are 2 and it hides. Hidden sections are skipped and
     * keep their button state.
     */
    private void initReduce() {
        if (llMaterial.getVisibility() == View.VISIBLE) {
            if (goodsMaterialData.size() > 2) {
                llMaterialReduce.setVisibility(View.VISIBLE);
            } else {
                llMaterialReduce.setVisibility(View.GONE);
            }
        }

        if (llKnow.getVisibility() == View.VISIBLE) {
            if (goodsKnowData.size() > 2) {
                llKnowReduce.setVisibility(View.VISIBLE);
            } else {
                llKnowReduce.setVisibility(View.GONE);
            }
        }

        if (llProcess.getVisibility() == View.VISIBLE) {
            if (goodsProcessData.size() > 2) {
                llProcessReduce.setVisibility(View.VISIBLE);
            } else {
                llProcessReduce.setVisibility(View.GONE);
            }
        }
    }


    private void initTagView() {
        // The tag view shares goodsSortData with the grid adapter; only the mode argument differs
        // between add and edit.
        if (from == 1) {
            tagAdapter = new GoodsTagAdapter(goodsSortData, this, 1);
        } else {
            tagAdapter = new GoodsTagAdapter(goodsSortData, this, 2);
        }

        tflLabel.setAdapter(tagAdapter);
        tflLabel.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                LogUtils.e("kkk", "...position:" + position);
                // A category can be picked only in add mode and only when its sfkx equals "1".
                // Picking one records the index, redraws the highlight and loads that category's
                // template into the form.
                if (from == 1) {
                    if ("1".equals(goodsSortData.get(position).getSfkx())) {
                        goodsType = position;
                        tagAdapter.setSelect(position);
                        tagAdapter.notifyDataChanged();
                        loadSortModel(goodsSortData.get(position).getId());
                    }
                }
                // The listener returns false in add mode and true in edit mode; in edit mode it
                // has already ignored the tap, so the saved category cannot be changed.
                return from != 1;
            }
        });
    }

    /**
     * 价格输入限制两位小数
     */
    private void initEdit() {
        // Both price fields get a filter that limits input to two decimal places. The insurance
        // field is checked in doCommit with strToInt instead.
        decimalLimit = new DecimalLimit();
        etPrice.setFilters(decimalLimit.getFilter(2));
        etPriceActive.setFilters(decimalLimit.getFilter(2));
    }

    private void initMaterial() {
        // Sets which sections are visible for each admission type. "02" shows price, activity
        // price and description; "03" shows price plus the notes and process lists; "04" shows the
        // notes list and the insurance field without price. Any other value shows materials,
        // recommend, price and description.
        if ("02".equals(admissionType)) {
            //维修
            llMaterial.setVisibility(View.GONE);
            llRecommend.setVisibility(View.GONE);
            llPriceActive.setVisibility(View.VISIBLE);
            viewPriceActive.setVisibility(View.VISIBLE);
            llDescribe.setVisibility(View.VISIBLE);
            llKnow.setVisibility(View.GONE);
            llProcess.setVisibility(View.GONE);

            llPrice.setVisibility(View.VISIBLE);

            llInsure.setVisibility(View.GONE);
        } else if ("03".equals(admissionType)) {
            llMaterial.setVisibility(View.GONE);
            llRecommend.setVisibility(View.GONE);
            llPriceActive.setVisibility(View.GONE);
            viewPriceActive.setVisibility(View.GONE);
            llDescribe.setVisibility(View.GONE);
            llKnow.setVisibility(View.VISIBLE);
            llProcess.setVisibility(View.VISIBLE);
            llPrice.setVisibility(View.VISIBLE);

            llInsure.setVisibility(View.GONE);
        } else if ("04".equals(admissionType)) {
            //保险
            llMaterial.setVisibility(View.GONE);
            llRecommend.setVisibility(View.GONE);
            llPriceActive.setVisibility(View.GONE);
            viewPriceActive.setVisibility(View.GONE);
            llDescribe.setVisibility(View.GONE);
            llKnow.setVisibility(View.VISIBLE);
            llProcess.setVisibility(View.GONE);

            llPrice.setVisibility(View.GONE);

            llInsure.setVisibility(View.VISIBLE);
        } else {
            llMaterial.setVisibility(View.VISIBLE);
            llRecommend.setVisibility(View.VISIBLE);
            llPriceActive.setVisibility(View.GONE);
            viewPriceActive.setVisibility(View.GONE);
            llDescribe.setVisibility(View.VISIBLE);
            llKnow.setVisibility(View.GONE);
            llProcess.setVisibility(View.GONE);

            llPrice.setVisibility(View.VISIBLE);

            llInsure.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // Loading the categories is the only startup request; the template or detail loads are
        // chained from its success handler.
        loadSort();
    }

    private void mListener() {
        // One shared click listener handles the save button, the recommend toggle, the materials
        // toggle and the add and reduce buttons of all three lists, switching on view id.
        btnPreserve.setOnClickListener(listener);
        llRecommend.setOnClickListener(listener);
        llMaterialAdd.setOnClickListener(listener);
        llMaterialReduce.setOnClickListener(listener);
        llMaterialSelect.setOnClickListener(listener);

        // Each list adapter reports edits as (row index, text), and the text is written straight
        // into the backing list. Without these callbacks, doCommit would validate and send the
        // blank seed strings.
        goodsMaterialAdapter.setDoActionInterface(new GoodsMaterialAdapter.DoActionInterface() {
            @Override
            public void doItemAction(int item, String content) {
                goodsMaterialData.set(item, content);
            }
        });
        goodsKnowAdapter.setDoActionInterface(new GoodsMaterialAdapter.DoActionInterface() {
            @Override
            public void doItemAction(int item, String content) {
                goodsKnowData.set(item, content);
            }
        });
        goodsProcessAdapter.setDoActionInterface(new GoodsMaterialAdapter.DoActionInterface() {
            @Override
            public void doItemAction(int item, String content) {
                goodsProcessData.set(item, content);
            }
        });

        // The grid category tap follows the same rules as the tag tap: add mode only, and only
        // when sfkx equals "1".
        goodsSortAdapter.setDoActionInterface(new GoodsSortAdapter.DoActionInterface() {
            @Override
            public void doItemAction(int item) {
                if (from == 1) {
                    if ("1".equals(goodsSortData.get(item).getSfkx())) {
                        goodsType = item;
                        goodsSortAdapter.setSelect(item);
                        goodsSortAdapter.notifyDataSetChanged();
                        loadSortModel(goodsSortData.get(goodsType).getId());
                    }
                }
            }
        });
        // Keeps the description length counter current as the user types.
        etDescribe.addTextChangedListener(describeTextWatcher);
        llKnowAdd.setOnClickListener(listener);
        llProcessAdd.setOnClickListener(listener);
        llKnowReduce.setOnClickListener(listener);
        llProcessReduce.setOnClickListener(listener);
    }


    /**
     * Both toggles flip the selected state of their icon; doCommit later reads that state to
     * decide what to send.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_recommend:
                    if (ivRecommendSelect.isSelected()) {
                        ivRecommendSelect.setSelected(false);
                    } else {
                        ivRecommendSelect.setSelected(true);
                    }
                    break;
                case R.id.btn_preserve:
                    // Saving checks the form and posts it in one step; nothing is sent until every
                    // check for the current type passes.
                    commitType = 2;
                    doCommit();

                    break;

                case R.id.ll_material_select:
                    if (ivMaterialSelect.isSelected()) {
                        ivMaterialSelect.setSelected(false);
                    } else {
                        ivMaterialSelect.setSelected(true);
                    }
                    break;

                case R.id.ll_material_reduce:
                    // Removes the last row only. Because the reduce button is shown only above two
                    // rows, the list never falls below two through this path.
                    goodsMaterialData.remove(goodsMaterialData.size() - 1);
                    goodsMaterialAdapter.notifyItemRemoved(goodsMaterialData.size() - 1);
                    // The full refresh rebinds every row after the removal, so each row's position
                    // again matches its index in the list sent by doItemAction.
                    goodsMaterialAdapter.notifyDataSetChanged();
                    initReduce();
                    break;

                case R.id.ll_material_add:
                    // A new row starts as a blank string, which fails the fill-in checks in
                    // doCommit until the user types into it.
                    goodsMaterialData.add("");
                    goodsMaterialAdapter.notifyDataSetChanged();
                    initReduce();
                    break;


                case R.id.ll_know_reduce:
                    goodsKnowData.remove(goodsKnowData.size() - 1);
                    goodsKnowAdapter.notifyItemRemoved(goodsKnowData.size() - 1);
                    goodsKnowAdapter.notifyDataSetChanged();
                    initReduce();
                    break;

                case R.id.ll_know_add:
                    goodsKnowData.add("");
                    goodsKnowAdapter.notifyDataSetChanged();
                    initReduce();
                    break;

                case R.id.ll_process_reduce:
                    goodsProcessData.remove(goodsProcessData.size() - 1);
                    goodsProcessAdapter.notifyItemRemoved(goodsProcessData.size() - 1);
                    goodsProcessAdapter.notifyDataSetChanged();
                    initReduce();
                    break;

                case R.id.ll_process_add:
                    goodsProcessData.add("");
                    goodsProcessAdapter.notifyDataSetChanged();
                    initReduce();
                    break;
            }
        }
    };



    /**
     * 描述
     */
    TextWatcher describeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The counter uses the untrimmed length, so spaces count; typing "abc" shows "3/200".
            // This watcher does not enforce the 200 limit.
            String str = s.toString();
            tvDescribe.setText(str.length() + "/200");
        }
    };



    /**
     * Validation stops at the first problem, shows one message and returns. Only when all checks
     * pass does it build the request and post it.
     */
    private void doCommit(){
        String goodsPrice = etPrice.getText().toString().trim();
        String goodsDes = etDescribe.getText().toString().trim();
        String goodsActPrice = etPriceActive.getText().toString().trim();
        String insurePrice = etInsure.getText().toString().trim();

        // A category must be chosen first, so later goodsSortData.get(goodsType) calls always have
        // a valid index.
        if (goodsType < 0) {
            displayMessage("请选择商品分类");
            return;
        } else {
            // For "01", the price and description are checked with the same isStrNormal test that
            // triggers the fill-in prompts. Material rows are checked only while the materials
            // toggle is on, so turning it off skips both the check and the upload.
            if ("01".equals(admissionType)) {
                if (SomeUtil.isStrNormal(goodsPrice)) {
                    displayMessage("请填写商品价格");
                    return;
                }
                if (SomeUtil.isStrNormal(goodsDes)) {
                    displayMessage("请填写商品描述");
                    return;
                }



                if (ivMaterialSelect.isSelected()) {
                    for (int i = 0; i < goodsMaterialData.size(); i++) {
                        if (SomeUtil.isStrNormal(goodsMaterialData.get(i))) {
                            displayMessage("请将资料填写完整");
                            return;
                        }
                    }
                }

            } else if ("02".equals(admissionType)) {
                if (SomeUtil.isStrNormal(goodsPrice)) {
                    displayMessage("请填写商品价格");
                    return;
                }
                if (SomeUtil.isStrNormal(goodsDes)) {
                    displayMessage("请填写商品描述");
                    return;
                }

            } else if ("03".equals(admissionType)) {
                if (SomeUtil.isStrNormal(goodsPrice)) {
                    displayMessage("请填写商品价格");
                    return;
                }

                //注意事项
                if (goodsKnowData != null && goodsKnowData.size() > 0) {
                    // For "03", every notes row and every process row must pass the same test; one
                    // unfilled row blocks the save with the matching message.
                    for (int i = 0; i < goodsKnowData.size(); i++) {
                        if (SomeUtil.isStrNormal(goodsKnowData.get(i))) {
                            displayMessage("请将办理须知填写完整");
                            return;
                        }
                    }
                }

                //办理流程
                if (goodsProcessData != null && goodsProcessData.size() > 0) {
                    for (int i = 0; i < goodsProcessData.size(); i++) {
                        if (SomeUtil.isStrNormal(goodsProcessData.get(i))) {
                            displayMessage("请将办理流程填写完整");
                            return;
                        }
                    }
                }

            } else if ("04".equals(admissionType)) {
                // The rebate must be present and must also convert through strToInt, with 0 as its
                // fallback, to a value above zero. "5" passes, while "0" or a negative value is
                // rejected.
                if (SomeUtil.isStrNormal(insurePrice)) {
                    displayMessage("请填写返点数");
                    return;
                }
                // Text that strToInt cannot read as a whole number falls back to 0, so it fails
                // this check as well.
                if (SomeUtil.strToInt(insurePrice, 0) <= 0) {
                    displayMessage("请填写正确格式的返点数");
                    return;
                }

                //注意事项
                if (goodsKnowData != null && goodsKnowData.size() > 0) {
                    for (int i = 0; i < goodsKnowData.size(); i++) {
                        if (SomeUtil.isStrNormal(goodsKnowData.get(i))) {
                            displayMessage("请将办理须知填写完整");
                            return;
                        }
                    }
                }

            }

            //提交商品数据
            Map<String, String> headMap = new HashMap<>();
            // The header map carries the header name under "key" and the session token under
            // "value"; do_post_token receives the map as it is.
            headMap.put("key", "X-Auth-Token");
            headMap.put("value", MyApplication.getInstance().getToken());

            Map<String, Object> bodyMap = new HashMap<>();

            // The id is included only when goodsId passes the negated check, so an edit posts the
            // existing id and a new goods item posts none.
            if (!SomeUtil.isStrNormal(goodsId)) {
                bodyMap.put("id", goodsId);
            }

            bodyMap.put("dpid", shopId);
            // Both the display name (flmc) and the id of the chosen category are sent, looked up
            // through goodsType.
            bodyMap.put("spflmc", goodsSortData.get(goodsType).getFlmc());
            bodyMap.put("spfl", goodsSortData.get(goodsType).getId());
            if (spfm != null) {
                bodyMap.put("spfm", spfm.getFileId());
            }


            // sfsj is always sent as "1" for every type.
            bodyMap.put("sfsj", "1");

            // If admissionType matches none of the four codes, the URL stays empty and no
            // type-specific fields are added.
            String url = "";
            if ("01".equals(admissionType)) {
                bodyMap.put("spjg", goodsPrice);
                // The recommend flag is sent as "1" or "0" from the toggle state, and only for
                // type "01".
                if (ivRecommendSelect.isSelected()) {
                    bodyMap.put("sftj", "1");
                } else {
                    bodyMap.put("sftj", "0");
                }

                // The material rows go out as a list only while the toggle is on; otherwise
                // sxzlList is left out of the body.
                if (ivMaterialSelect.isSelected()) {
                    bodyMap.put("sxzlList", goodsMaterialData);
                }
                bodyMap.put("spms", goodsDes);

                url = URLAPI.goods_info_add;
            } else if ("02".equals(admissionType)) {
                bodyMap.put("spjg", goodsPrice);
                bodyMap.put("sphdjg", goodsActPrice);
                bodyMap.put("spms", goodsDes);

                // The earlier sphdjg value is replaced here. When the activity price gets the same
                // isStrNormal result that blocks an empty price, the regular price is sent
                // instead. For example, spjg "100" with no activity price sends sphdjg "100".
                if (SomeUtil.isStrNormal(goodsActPrice)) {
                    bodyMap.put("sphdjg", goodsPrice);
                } else {
                    bodyMap.put("sphdjg", goodsActPrice);
                }

                url = URLAPI.goods_info_add_repair;
            } else if ("03".equals(admissionType)) {
                bodyMap.put("spjg", goodsPrice);

                // Both lists are sent whole, including any rows the user added past the first two.
                bodyMap.put("blxzList", goodsKnowData);
                bodyMap.put("bllcList", goodsProcessData);
                url = URLAPI.goods_info_add_check;
            } else if ("04".equals(admissionType)) {
                // Insurance sends the notes list and the rebate text under fd, with no price
                // fields.
                bodyMap.put("blxzList", goodsKnowData);
                bodyMap.put("fd", insurePrice);

                url = URLAPI.goods_info_add_insurance;
            }

            LogUtils.e(TAG, "...商品添加bodyMap:" + new Gson().toJson(bodyMap));
            dialogShow();
            HttpActionImpl.getInstance().do_post_token(this,url, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.e(TAG, "...sort..result:" + result);
                    dialogDismiss();

                    // Only edit mode returns RESULT_OK with the "goodsAdd" extra to its caller;
                    // add mode just closes.
                    if (from == 2) {
                        Intent intent = new Intent();
                        intent.putExtra("goodsAdd", "goodsAdd");
                        setResult(RESULT_OK, intent);
                    }

                    finish();
                }

                @Override
                public void onLogin(String result) {
                    // This login branch is the same one used by all three requests in this class:
                    // it shows the server message, opens the login screen and closes this screen.
                    dialogDismiss();
                    displayMessage(result);
                    startActivity(new Intent(GoodsAddActivity.this, LoginActivity.class));
                    finish();
                }

                @Override
                public void onFailure(String strMsg) {
                    dialogDismiss();
                    displayMessage(strMsg);
                }
            });

        }
    }


    /**
     * 获取商品分类
     *
     */
    private void loadSort() {
        //1获取网络数据
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());

        Map<String, Object> bodyMap = new HashMap<>();
        // The category request is scoped by admission type and shop. sfbhzj is "1" only for "01",
        // the type whose response is read through its child lists.
        bodyMap.put("fflid", admissionType);

        if ("01".equals(admissionType)) {
            bodyMap.put("sfbhzj", "1");
        } else {
            bodyMap.put("sfbhzj", "0");
        }

        bodyMap.put("dpid", shopId);

        LogUtils.e(TAG, "...body:" + new Gson().toJson(bodyMap));

        dialogShow();

        HttpActionImpl.getInstance().do_post_token(this,URLAPI.goods_info_sort, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "...sort..result:" + result);
                dialogDismiss();
                JsonUtil.getInstance();
                GoodsSortBean commentBean = JsonUtil.jsonObj(result, GoodsSortBean.class);
                List<GoodsSortBean.Records> dataBean = commentBean.getData();
                if (dataBean != null) {
                    // Both category lists are cleared together so goodsSortIdData stays in step
                    // with goodsSortData by index.
                    goodsSortData.clear();
                    goodsSortIdData.clear();
                    if (dataBean.size() > 0) {
                        // For "01", the child zjflList entries of every top-level record are
                        // joined in order. Two parents with 3 and 2 children give 5 selectable
                        // entries; a parent with a null or empty child list adds none.
                        if ("01".equals(admissionType)) {//去除第一分类只保留二级分类
                            List<GoodsSortRecordBean> childSortData = new ArrayList<GoodsSortRecordBean>();
                            childSortData.clear();

                            for (int i = 0; i < dataBean.size(); i++) {
                                if (dataBean.get(i).getZjflList() != null && dataBean.get(i).getZjflList().size() > 0) {
                                    childSortData.addAll(dataBean.get(i).getZjflList());
                                }
                            }

                            goodsSortData.addAll(childSortData);
                        } else {
                            goodsSortData.addAll(dataBean);
                        }

                        // Builds the parallel id list, so goodsSortIdData.get(i) is the id of
                        // goodsSortData.get(i).
                        if (goodsSortData != null && goodsSortData.size() > 0) {
                            for (int i = 0; i < goodsSortData.size(); i++) {
                                goodsSortIdData.add(goodsSortData.get(i).getId());
                            }
                        }

                    }
                    // Both adapters are told the mode before they are refreshed, so their first
                    // draw of the new data already uses the add or edit behaviour.
                    if (from == 2) {
                        goodsSortAdapter.isGoodsModify(true);

                    } else {
                        goodsSortAdapter.isGoodsModify(false);
                    }

                    goodsSortAdapter.notifyDataSetChanged();
                    if (from == 2) {
                        tagAdapter.isGoodsModify(true);

                    } else {
                        tagAdapter.isGoodsModify(false);
                    }

                    tagAdapter.notifyDataChanged();
                    // With categories present, edit mode restores the saved item. Add mode reloads
                    // a template only if a category is already selected; on the first load
                    // goodsType is still -1, so nothing is requested.
                    if (goodsSortData != null && goodsSortData.size() > 0) {
                        if (from == 2) {
                            loadDetail();
                        } else {

                            if (goodsType >= 0){
                                loadSortModel(goodsSortData.get(goodsType).getId());
                            }

                        }
                    }
                } else {
                    // A response with no data shows the no-data message and leaves the category
                    // lists as they were.
                    displayMessage(getString(R.string.display_no_data));
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(GoodsAddActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    /**
     * 获取商品信息模板
     *
     */
    private void loadSortModel(String typeId) {
        //1获取网络数据
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());

        Map<String, Object> bodyMap = new HashMap<>();
        // The template request sends only the category id under spfl.
        bodyMap.put("spfl", typeId);

        LogUtils.e(TAG, "...body:" + new Gson().toJson(bodyMap));

        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this,URLAPI.goods_info_model, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "...model..result:" + result);
                dialogDismiss();
                JsonUtil.getInstance();
                GoodsSortModelBean modelBean = JsonUtil.jsonObj(result, GoodsSortModelBean.class);
                GoodsSortModelBean.DataBean dataBean = modelBean.getData();
                if (dataBean != null) {

                    // Each text field is overwritten only when the template value passes the
                    // negated check, so a missing template field leaves what the user typed.
                    if (!SomeUtil.isStrNormal(dataBean.getSpms())) {
                        etDescribe.setText(dataBean.getSpms());
                    }

                    if (!SomeUtil.isStrNormal(dataBean.getSpjg())) {
                        etPrice.setText(dataBean.getSpjg());
                        // The cursor is moved to the end of the filled price so further typing
                        // appends.
                        etPrice.setSelection(dataBean.getSpjg().length());
                    }
                    if (!SomeUtil.isStrNormal(dataBean.getSphdjg())) {
                        etPriceActive.setText(dataBean.getSphdjg());
                    }

                    // The cover is replaced unconditionally, so a template without one sets spfm
                    // back to null.
                    spfm = dataBean.getFm();

                    if ("01".equals(admissionType)) {
                        //资料

                        if (dataBean.getSxzlList() != null && dataBean.getSxzlList().size() > 0) {
                            goodsMaterialData.clear();
                            // A template list of two or more entries is copied as it is; a single
                            // entry is padded with a blank row to keep the two-row minimum. For
                            // example, ["a"] becomes ["a", ""]. A null or empty template list
                            // leaves the current rows.
                            if (dataBean.getSxzlList().size() >= 2) {
                                goodsMaterialData.addAll(dataBean.getSxzlList());
                            } else {
                                goodsMaterialData.add(dataBean.getSxzlList().get(0));
                                goodsMaterialData.add("");
                            }

                            goodsMaterialAdapter.notifyDataSetChanged();
                        }
                    } else if ("02".equals(admissionType)) {

                    } else if ("03".equals(admissionType)) {

                        //办理事项须知

                        if (dataBean.getBlxzList() != null && dataBean.getBlxzList().size() > 0) {
                            // For "03", the notes and process lists are filled with the same
                            // copy-or-pad rule as the materials.
                            goodsKnowData.clear();
                            if (dataBean.getBlxzList().size() >= 2) {
                                goodsKnowData.addAll(dataBean.getBlxzList());
                            } else {
                                goodsKnowData.add(dataBean.getBlxzList().get(0));
                                goodsKnowData.add("");
                            }

                            goodsKnowAdapter.notifyDataSetChanged();
                        }

                        //办理流程
                        if (dataBean.getBllcList() != null && dataBean.getBllcList().size() > 0) {
                            goodsProcessData.clear();
                            if (dataBean.getBllcList().size() >= 2) {
                                goodsProcessData.addAll(dataBean.getBllcList());
                            } else {
                                goodsProcessData.add(dataBean.getBllcList().get(0));
                                goodsProcessData.add("");
                            }

                            goodsProcessAdapter.notifyDataSetChanged();
                        }

                    } else if ("04".equals(admissionType)) {
                        //办理事项须知

                        if (dataBean.getBlxzList() != null && dataBean.getBlxzList().size() > 0) {
                            goodsKnowData.clear();
                            if (dataBean.getBlxzList().size() >= 2) {
                                goodsKnowData.addAll(dataBean.getBlxzList());
                            } else {
                                goodsKnowData.add(dataBean.getBlxzList().get(0));
                                goodsKnowData.add("");
                            }

                            goodsKnowAdapter.notifyDataSetChanged();
                        }

                        // For "04", the rebate field is filled only when the template value passes
                        // the check, with the cursor placed at its end.
                        if (!SomeUtil.isStrNormal(dataBean.getFd())) {
                            etInsure.setText(dataBean.getFd());
                            etInsure.setSelection(dataBean.getFd().length());
                        }
                    }

                    // Row counts may have changed above, so the reduce buttons are updated to
                    // match.
                    initReduce();
                } else {
                    displayMessage(getString(R.string.display_no_data));
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(GoodsAddActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                // Any failure drops the cover from the previous template, so a later save cannot
                // send a cover that belongs to another category.
                spfm = null;
                try {
                    JsonUtil.getInstance();
                    // The failure text is parsed as JSON to read its error code. Any exception
                    // while parsing or applying it ends the handler quietly, leaving only spfm
                    // cleared.
                    BaseDataBean resultBean = JsonUtil.jsonObj(strMsg, BaseDataBean.class);
                    LogUtils.e(TAG, "...model..fail:" + strMsg);
                    LogUtils.e(TAG, "...errorcode:" + resultBean.getErrorCode());
                    // Error code "90001" resets the form to its blank state for the current type.
                    // Text fields are cleared and each visible list goes back to two blank rows.
                    // Other codes leave the form as it was.
                    if ("90001".equals(resultBean.getErrorCode())) {
                        etDescribe.setText("");
                        etPrice.setText("");
                        etPriceActive.setText("");
                        spfm = null;

                        if ("01".equals(admissionType)) {
                            //资料

                            goodsMaterialData.clear();
                            goodsMaterialData.add("");
                            goodsMaterialData.add("");
                            goodsMaterialAdapter.notifyDataSetChanged();

                        } else if ("02".equals(admissionType)) {

                        } else if ("03".equals(admissionType)) {
                            //重置
                            goodsKnowData.clear();
                            goodsKnowData.add("");
                            goodsKnowData.add("");
                            goodsKnowAdapter.notifyDataSetChanged();

                            goodsProcessData.clear();
                            goodsProcessData.add("");
                            goodsProcessData.add("");
                            goodsProcessAdapter.notifyDataSetChanged();

                        } else if ("04".equals(admissionType)) {
                            goodsKnowData.clear();
                            goodsKnowData.add("");
                            goodsKnowData.add("");
                            goodsKnowAdapter.notifyDataSetChanged();

                            etInsure.setText("");
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }


    private void loadDetail() {
        if (goodsDetailBean != null) {
            // Finds the saved category by id in the parallel id list; -1 means the saved category
            // is not among the loaded ones.
            int sortIndex = goodsSortIdData.indexOf(goodsDetailBean.getData().getSpfl());

            if (sortIndex >= 0) {

                // Setting goodsType lets doCommit pass its category check and re-send the same
                // category without any tap, because category taps are ignored in edit mode.
                goodsType = sortIndex;

                goodsSortAdapter.setSelect(sortIndex);

                goodsSortAdapter.notifyDataSetChanged();

                String goodsPrice = goodsDetailBean.getData().getSpjg();
                // The price is set even when it is empty. Only the cursor move depends on the
                // check, since the cursor is placed at the end of the text.
                etPrice.setText(goodsPrice);
                if (!SomeUtil.isStrNormal(goodsPrice)) {
                    etPrice.setSelection(goodsPrice.length());
                }

                if (!SomeUtil.isStrNormal(goodsDetailBean.getData().getSpms())) {
                    etDescribe.setText(goodsDetailBean.getData().getSpms());
                }


                // Recommend is on only when the saved sftj equals "1"; any other value, including
                // null, turns it off.
                if ("1".equals(goodsDetailBean.getData().getSftj())) {
                    ivRecommendSelect.setSelected(true);
                } else {
                    ivRecommendSelect.setSelected(false);
                }

                // The saved cover is kept as it is, so an edit posts the same file id back unless
                // a template load replaces it.
                spfm = goodsDetailBean.getData().getFm();

                if ("01".equals(admissionType)) {
                    //资料

                    if (goodsDetailBean.getData().getSxzlList() != null && goodsDetailBean.getData().getSxzlList().size() > 0) {
                        // Saved materials use the same copy-or-pad rule as the template. The
                        // materials toggle is then set from whether any saved materials exist,
                        // which also decides whether they are validated and sent again.
                        goodsMaterialData.clear();
                        if (goodsDetailBean.getData().getSxzlList().size() >= 2) {
                            goodsMaterialData.addAll(goodsDetailBean.getData().getSxzlList());
                        } else {
                            goodsMaterialData.add(goodsDetailBean.getData().getSxzlList().get(0));
                            goodsMaterialData.add("");
                        }

                        goodsMaterialAdapter.notifyDataSetChanged();
                        ivMaterialSelect.setSelected(true);
                    } else {
                        ivMaterialSelect.setSelected(false);
                    }
                } else if ("02".equals(admissionType)) {
                    // Only repair items restore the activity price; the cursor is moved to its end
                    // when the check passes.
                    String goodsActPrice = goodsDetailBean.getData().getSphdjg();
                    etPriceActive.setText(goodsActPrice);
                    if (!SomeUtil.isStrNormal(goodsActPrice)) {
                        etPriceActive.setSelection(goodsActPrice.length());
                    }
                } else if ("03".equals(admissionType)) {

                    //办理事项须知

                    if (goodsDetailBean.getData().getBlxzList() != null && goodsDetailBean.getData().getBlxzList().size() > 0) {
                        // For "03" and "04", saved notes and process rows are restored with the
                        // same copy-or-pad rule, and a null or empty saved list keeps the two
                        // blank seed rows.
                        goodsKnowData.clear();
                        if (goodsDetailBean.getData().getBlxzList().size() >= 2) {
                            goodsKnowData.addAll(goodsDetailBean.getData().getBlxzList());
                        } else {
                            goodsKnowData.add(goodsDetailBean.getData().getBlxzList().get(0));
                            goodsKnowData.add("");
                        }

                        goodsKnowAdapter.notifyDataSetChanged();
                    }

                    //办理流程
                    if (goodsDetailBean.getData().getBllcList() != null && goodsDetailBean.getData().getBllcList().size() > 0) {
                        goodsProcessData.clear();
                        if (goodsDetailBean.getData().getBllcList().size() >= 2) {
                            goodsProcessData.addAll(goodsDetailBean.getData().getBllcList());
                        } else {
                            goodsProcessData.add(goodsDetailBean.getData().getBllcList().get(0));
                            goodsProcessData.add("");
                        }

                        goodsProcessAdapter.notifyDataSetChanged();
                    }

                } else if ("04".equals(admissionType)) {
                    //办理事项须知

                    if (goodsDetailBean.getData().getBlxzList() != null && goodsDetailBean.getData().getBlxzList().size() > 0) {
                        goodsKnowData.clear();
                        if (goodsDetailBean.getData().getBlxzList().size() >= 2) {
                            goodsKnowData.addAll(goodsDetailBean.getData().getBlxzList());
                        } else {
                            goodsKnowData.add(goodsDetailBean.getData().getBlxzList().get(0));
                            goodsKnowData.add("");
                        }

                        goodsKnowAdapter.notifyDataSetChanged();
                    }

                    // The saved rebate is restored into the insurance field only when it passes
                    // the check.
                    if (!SomeUtil.isStrNormal(goodsDetailBean.getData().getFd())) {
                        etInsure.setText(goodsDetailBean.getData().getFd());
                        etInsure.setSelection(goodsDetailBean.getData().getFd().length());
                    }
                }

            }else {
                // If the saved category is missing from the loaded list, the item cannot be edited
                // here, so the screen shows the no-data message and closes.
                displayMessage(getString(R.string.display_no_data));
                finish();
            }
        }
    }
}
