/*
 * Shows service-proof images passed in by the caller, both in a ListView and in a single-column
 * LFRecyclerView. mInit parses the "proofImgData" extra as a JSON list of ImageBean into
 * proofImgData, which both adapters are given. If SomeUtil.isStrNormal returns true for the
 * "proofImg" extra, mInit instead shows a message and finishes. mListener runs after mInit and
 * depends on whether mInit created the image adapter.
 */
package com.briterel.nchechem.activity.order;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.adapter.OrderProofDlAdapter;
import com.briterel.nchechem.adapter.OrderProofDlImgAdapter;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.util.SomeUtil;
import com.briterel.nchechem.vo.ImageBean;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class OrderProofDlActivity extends BaseActivity {
    @BindView(R.id.lv_proof)
    ListView lvProof;
    @BindView(R.id.rl_proof)
    LFRecyclerView rlProof;

    private OrderProofDlAdapter adapter;
    private OrderProofDlImgAdapter imgAdapter;

    /**
     * Shared by both adapters and refilled in place, never reassigned.
     */
    private List<ImageBean> proofImgData = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_order_proof_dl;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("服务凭证");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        initData();
        mListener();
    }

    private void mInit() {
        String imgStr = getIntent().getStringExtra("proofImg");
        String proofImgStr = getIntent().getStringExtra("proofImgData");
        LogUtils.e("kkk","...proofImgStr:"+proofImgStr);
        // Gson returns null for a null or empty JSON string, which the null checks below handle.
        // Malformed JSON throws here instead.
        List<ImageBean> stringList = new Gson().fromJson(proofImgStr, new TypeToken<List<ImageBean>>(){}.getType());
        proofImgData.clear();
        if (stringList != null && stringList.size()>0) {
            proofImgData.addAll(stringList);
        }
        LogUtils.e("kkk","...proofImgData:"+proofImgData.size());
        // The "proofImg" extra only decides whether the screen is shown. Its content is not
        // otherwise used in this method.
        if (SomeUtil.isStrNormal(imgStr)) {
            displayMessage(getString(R.string.display_no_data));
            finish();
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
            rlProof.setLayoutManager(gridLayoutManager);
            // Refresh and load-more are both off, so the images stay fixed for the life of the
            // screen.
            rlProof.setLoadMore(false);
            rlProof.setRefresh(false);
            imgAdapter = new OrderProofDlImgAdapter(this, proofImgData);
            rlProof.setAdapter(imgAdapter);

            proofImgData.clear();
            if (stringList != null && stringList.size()>0) {
                proofImgData.addAll(stringList);
            }
            imgAdapter.notifyDataSetChanged();

            // The ListView adapter receives the same proofImgData list as the recycler adapter.
            adapter = new OrderProofDlAdapter(this, proofImgData);
            lvProof.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    private void initData() {
    }

    private void mListener() {
        // the adapter is not created when the activity finishes for lack of data
        if (imgAdapter == null) {
            return;
        }
        imgAdapter.setDoActionInterface(new OrderProofDlImgAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(int position) {

            }
        });
    }

    /**
     * Splits str on ";" into a new list. It returns an empty list unless isStrNormal returns false
     * and str contains a ";". For example, "a;b;" gives [a, b] because String.split drops trailing
     * empty parts, while "a" alone gives an empty list.
     */
    private List<String> imgList(String str) {
        List<String> imgStrList = new ArrayList<>();
        if (!SomeUtil.isStrNormal(str) && str.contains(";")) {
            String[] split = str.split(";");
            imgStrList.clear();
            for (int i=0;i<split.length;i++) {
                imgStrList.add(split[i]);
            }
        }
        return imgStrList;
    }
}
