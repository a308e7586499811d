/*
 * Shows Baidu place suggestions as the user types and returns the chosen place's coordinates to
 * the calling map screen. Each text change sends a suggestion request limited to the city passed
 * in under "curCity". The asynchronous listener replaces the contents of searchData, the list
 * backing the adapter. Picking a row serialises that suggestion's point with Gson under "latLng",
 * sets RESULT_OK and finishes.
 */
package com.briterel.nchechem.activity.location;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.google.gson.Gson;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.adapter.LocationSearchAdapter;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.util.SomeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：城市地址搜索
 */

public class LocationSearchActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.rv_search_result)
    RecyclerView rvSearchResult;

    private SuggestionSearch mSuggestionSearch = null;
    private String curCity = "";
    private LocationSearchAdapter locationSearchAdapter;
    /**
     * Backs the adapter; it is changed only in place, each time followed by notifyDataSetChanged.
     */
    private List<SuggestionResult.SuggestionInfo> searchData = new ArrayList<SuggestionResult.SuggestionInfo>();//检索列表

    @Override
    public int getLayoutId() {
        return R.layout.activity_location_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
    }

    private void mInit() {
        // Falls back to 苏州 when the caller passes no city or SomeUtil.isStrNull reports it empty.
        curCity = getIntent().getStringExtra("curCity");
        if (SomeUtil.isStrNull(curCity)) {
            curCity = "苏州";
        }

        mSuggestionSearch = SuggestionSearch.newInstance();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        rvSearchResult.setLayoutManager(gridLayoutManager);
        rvSearchResult.setNestedScrollingEnabled(false);

        locationSearchAdapter = new LocationSearchAdapter(this, searchData);
        rvSearchResult.setAdapter(locationSearchAdapter);
    }

    private void mListener() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etInput.addTextChangedListener(textWatcher);
        locationSearchAdapter.setDoActionInterface(locationSearchAdapterListener);
        mSuggestionSearch.setOnGetSuggestionResultListener(onGetSuggestionResultListener);

        etInput.setOnEditorActionListener(etInputActionListener);
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Empty text clears the list without sending a request. Otherwise every change sends a
            // request, and the responses arrive in onGetSuggestionResult.
            if (s.length() <= 0) {
                searchData.clear();
                locationSearchAdapter.notifyDataSetChanged();
            } else {
                mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                        .keyword(s.toString())
                        .city(curCity));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    OnGetSuggestionResultListener onGetSuggestionResultListener = new OnGetSuggestionResultListener() {
        @Override
        public void onGetSuggestionResult(SuggestionResult suggestionResult) {
            if (suggestionResult != null && suggestionResult.getAllSuggestions() != null) {
                List<SuggestionResult.SuggestionInfo> allSuggestions = suggestionResult.getAllSuggestions();
                // An empty result keeps the previous rows. A response that arrives after the field
                // was cleared is ignored, so it cannot refill the list the empty-text branch just
                // cleared.
                if (allSuggestions.size() > 0 && etInput.length() > 0) {
                    LogUtils.e("kkk", "...onGetSuggestionResult:" + allSuggestions.size());

                    searchData.clear();
                    searchData.addAll(allSuggestions);
                    locationSearchAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Releases the suggestion search object created in mInit.
        mSuggestionSearch.destroy();
        super.onDestroy();
    }

    LocationSearchAdapter.DoActionInterface locationSearchAdapterListener = new LocationSearchAdapter.DoActionInterface() {
        @Override
        public void doChoseAction(int position) {
            locationSearchAdapter.setSelect(position);
            locationSearchAdapter.notifyDataSetChanged();

            Intent intent = new Intent();
            // position indexes searchData, the same list the adapter draws, so it matches the
            // tapped row. LocationMapActivity parses this JSON back into a LatLng.
            intent.putExtra("latLng", new Gson().toJson(searchData.get(position).pt));
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    //监听软键盘的完成事件
    TextView.OnEditorActionListener etInputActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean isDown = false;
            // Only the Go key hides the keyboard and reports the action as handled; any other
            // action returns false and is left to default handling.
            if (actionId == EditorInfo.IME_ACTION_GO) {
                isDown = true;

                //在相应的事件下隐藏软键盘
                InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

            return isDown;
        }
    };
}
