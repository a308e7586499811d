/*
 * Shows a two- or three-level region picker built from a province/city tree JSON that is kept in
 * memory, cached in default shared preferences under "citytreejson", or fetched from the server.
 * selectCity records the context, level count and callback, shows the activity's loading dialog,
 * then finds the JSON in that order of sources; startThread parses it on a worker thread, flattens
 * it with initJsonData and posts a result code to MyHandler. MyHandler builds or reuses the picker
 * on the thread that created the handler and passes the chosen indices, names and codes to the
 * callback. All state sits in one lazily created shared instance that cleanClass resets and
 * discards.
 */
package com.briterel.nchechem.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.activity.login.LoginActivity;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.myinterfaces.ResponseLoginListener;
import com.briterel.nchechem.myinterfaces.SelecteCityCallBack;
import com.briterel.nchechem.vo.ProvinceCityBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 城市选择器
 */
public class CityTreePickerUtil {

    private OptionsPickerView pvOptionscity;
    private SelecteCityCallBack selecteCityCallBack;
    private static CityTreePickerUtil instance;
    private Context mcontext;
    /**
     * Any value other than 1 is handled as three levels by both the picker setup and the selection
     * callback.
     */
    private int type = 1;//1:两级 2：三级


    private List<ProvinceCityBean.DataBean> options1Items;
    /**
     * initJsonData appends one entry per province, in province order, holding that province's
     * cities.
     */
    private List<List<ProvinceCityBean.DataBean.ChildlistBean>> options2Items = new ArrayList<>();
    /**
     * One entry per province, each holding one district list per city of that province.
     */
    private List<List<List<ProvinceCityBean.DataBean.ChildlistBean.ChildlistsBean>>> options3Items = new ArrayList<>();

    /**
     * Raw JSON waiting to be parsed; it is cleared once the handler has reported a failure.
     */
    private String cityTreeJson;
    private MyHandler myHandler;
    private Thread threadData;

    private CityTreePickerUtil() {
    }

    /**
     * Receives the worker thread's result: 0 means the lists are ready, 1 means the JSON parsed
     * but had no data or no code, 2 means the JSON was empty or did not start with "{".
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 0:
                        dismissDialog();
                        // The picker is built once and then reused; selectCity nulls it when the
                        // context or level count changes, so it is rebuilt only then.
                        if (pvOptionscity == null) {
                            pvOptionscity = new OptionsPickerView.Builder(mcontext, new OptionsPickerView.OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                    if (type == 1) {
                                        // For example, options1 = 2 and option2 = 0 report the
                                        // name and code of the third province and of its first
                                        // city; the third level is reported as index 0 with empty
                                        // strings.
                                        selecteCityCallBack.selected(options1, options1Items.get(options1).getName(), options1Items.get(options1).getBh(), option2,
                                                options2Items.get(options1).get(option2).getName(), options2Items.get(options1).get(option2).getBh(), 0, "", "");
                                    } else {
                                        // For a province without cities, or a city without
                                        // districts, the indices land on the placeholders from
                                        // initJsonData, whose code is "".
                                        selecteCityCallBack.selected(options1, options1Items.get(options1).getName(), options1Items.get(options1).getBh(),
                                                option2,
                                                options2Items.get(options1).get(option2).getName(), options2Items.get(options1).get(option2).getBh(),
                                                options3, options3Items
                                                .get(options1).get(option2).get(options3).getName(), options3Items
                                                .get(options1).get(option2).get(options3).getBh());
                                    }

                                }
                            })
                                    .setCancelColor(mcontext.getResources().getColor(R.color.word_color1))
                                    .setSubmitColor(mcontext.getResources().getColor(R.color.word_color1))
                                    .build();

                            if (type == 1) {
                                pvOptionscity.setPicker(options1Items, options2Items);//二级选择器
                            } else {
                                pvOptionscity.setPicker(options1Items, options2Items, options3Items);//三级选择器
                            }
                        }
                        pvOptionscity.show();
                        break;
                    case 1:
                        cityTreeJson = null;
                        dismissDialog();
                        ToastUtil.showShortToast(mcontext, mcontext.getResources().getString(R.string.display_no_data));
                        break;
                    case 2:
                        // This case is only reached when the JSON is empty or not an object, so
                        // parsing serves only to find a server message worth showing.
                        JsonUtil.getInstance();
                        ProvinceCityBean cityTreeBean =
                                JsonUtil.jsonObj(cityTreeJson, ProvinceCityBean.class);
                        cityTreeJson = null;
                        // With no parsed bean or no message, the generic no-data toast is shown;
                        // otherwise the server's own message is.
                        if (cityTreeBean == null || TextUtils.isEmpty(cityTreeBean.getMsg())) {
                            dismissDialog();
                            ToastUtil.showShortToast(mcontext, mcontext.getResources().getString(R.string.display_no_data));
                            return;
                        }
                        dismissDialog();
                        ToastUtil.showShortToast(mcontext, cityTreeBean.getMsg());
                        break;

                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Keeps every level non-empty so that index 0 always exists at each level: a province without
     * cities gets one placeholder city with code "" and one placeholder district, and a city
     * without districts gets one placeholder district. For example, a province with city X (two
     * districts) and city Y (none) adds [X, Y] to options2Items and [[X's two districts],
     * [placeholder]] to options3Items.
     */
    private void initJsonData() {
        for (int i = 0; i < options1Items.size(); i++) {
            if (options1Items.get(i).getChildlist() == null || options1Items.get(i).getChildlist().size() == 0) {
                //如果没有二级 是空的
                List<ProvinceCityBean.DataBean.ChildlistBean> SubAreasBeanXlist = new ArrayList<>();
                ProvinceCityBean.DataBean.ChildlistBean subAreasBeanX = new ProvinceCityBean.DataBean.ChildlistBean();
                subAreasBeanX.setBh("");//空
                SubAreasBeanXlist.add(subAreasBeanX);
                options2Items.add(SubAreasBeanXlist);
                List<ProvinceCityBean.DataBean.ChildlistBean.ChildlistsBean> City_AreaList = new ArrayList<>();
                ProvinceCityBean.DataBean.ChildlistBean.ChildlistsBean subAreasBean = new ProvinceCityBean.DataBean.ChildlistBean.ChildlistsBean();
                subAreasBean.setBh("");//为空
                City_AreaList.add(subAreasBean);
                List<List<ProvinceCityBean.DataBean.ChildlistBean.ChildlistsBean>> Province_AreaList = new ArrayList<>();
                Province_AreaList.add(City_AreaList);
                options3Items.add(Province_AreaList);

            } else {
                options2Items.add(options1Items.get(i).getChildlist());
                List<List<ProvinceCityBean.DataBean.ChildlistBean.ChildlistsBean>> Province_AreaList = new ArrayList<>();
                for (int c = 0; c < options1Items.get(i).getChildlist().size(); c++) {//遍历省份的城市
                    if (options1Items.get(i).getChildlist().get(c).getChildlist() == null || options1Items.get(i).getChildlist().get(c).getChildlist().size() == 0) {
                        //为空
                        List<ProvinceCityBean.DataBean.ChildlistBean.ChildlistsBean> City_AreaList = new ArrayList<>();
                        ProvinceCityBean.DataBean.ChildlistBean.ChildlistsBean subAreasBean = new ProvinceCityBean.DataBean.ChildlistBean.ChildlistsBean();
                        subAreasBean.setBh("");//为空
                        City_AreaList.add(subAreasBean);
                        Province_AreaList.add(City_AreaList);
                    } else {
                        Province_AreaList.add(options1Items.get(i).getChildlist().get(c).getChildlist());
                    }
                }
                options3Items.add(Province_AreaList);

            }


        }
    }

    /**
     * 获取类的实例
     *
     * @return
     */
    public static CityTreePickerUtil getInstance() {
        // Not synchronized; cleanClass sets the field to null, so the next call creates a fresh
        // instance.
        if (instance == null) {
            instance = new CityTreePickerUtil();
        }
        return instance;
    }

    /**
     * 得到城市树
     *
     * @param context
     */
    public void selectCity(final Context context, SelecteCityCallBack selecteCityCallBack, final int type) {
        // A picker built for another context or another number of levels is dropped so it is
        // rebuilt. The same context and type reuse the picker already built.
        if (mcontext != context || this.type != type) {
            pvOptionscity = null;
        }
        this.type = type;
        this.mcontext = context;
        // Must follow the assignment of mcontext, because showDialog casts that field to find the
        // activity.
        showDialog();
        this.selecteCityCallBack = selecteCityCallBack;
        if (myHandler == null) {
            // A Handler created this way is bound to the looper of the calling thread, which is
            // where the picker is later built and shown.
            myHandler = new MyHandler();
        }
        // Sources are tried in order: JSON already in memory, then the preferences cache, then the
        // network.
        if (TextUtils.isEmpty(cityTreeJson)) {
            cityTreeJson = PreferenceManager.getDefaultSharedPreferences(context).getString("citytreejson", null);
            if (TextUtils.isEmpty(cityTreeJson)) {
                LogUtils.e("kkk", "...cityTreeJson为空");
                pvOptionscity = null;
                // The network path stores the response in cityTreeJson and starts the parse thread
                // itself.
                getCityTreeList(true, context);
            } else {
                LogUtils.e("kkk", "...cityTreeJson:" + cityTreeJson.length());
                startThread();
            }
        } else {
            startThread();
        }
    }

    /**
     * 网络数据
     */
    public void getCityTreeList(final boolean showpicker, final Context context) {
        final Map<String, String> headMap = new HashMap<>();
        // The header is passed as a name under "key" and its value under "value", with the value
        // taken from the application's stored token.
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());

        Map<String, String> paramMap = new HashMap<>();

        // When called from selectCity the dialog is already shown; this covers direct calls that
        // also want the picker.
        if (showpicker) {
            showDialog();
        }
        HttpActionImpl.getInstance().do_post_token(context, URLAPI.province_city, headMap, "", false, new ResponseLoginListener() {
            @Override
            public void onSuccess(final String result) {
                LogUtils.e("kkk", "...城市:" + result);
                try {
                    // With showpicker set, the response goes to the parse thread, which caches it
                    // if it holds data; otherwise it is cached only when its code is "1", and a
                    // code of "0" asks the user to log in again.
                    if (showpicker) {
                        cityTreeJson = result;
                        startThread();
                    } else {
                        if (!TextUtils.isEmpty(result) && result.startsWith("{")) {
                            ProvinceCityBean cityTreeBean =
                                    JsonUtil.jsonObj(result, ProvinceCityBean.class);
                            LogUtils.e("kkk", "...城市:" + cityTreeBean.getCode());
                            if ("1".equals(cityTreeBean.getCode())) {
                                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("citytreejson",
                                        result).commit();
                            } else if ("0".equals(cityTreeBean.getCode())) {
                                ToastUtil.showShortToast(context, "请重新登录");
                            }
                        } else {
                            ToastUtil.showShortToast(context, context.getResources().getString(R
                                    .string.display_no_data));
                        }
                        return;
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void onLogin(String result) {
                try {
                    // A login response only reacts when the picker was requested: the dialog is
                    // closed and the login screen opened.
                    if (showpicker) {
                        dismissDialog();
                        ToastUtil.showShortToast(context, context.getResources().getString(R.string.display_no_data));
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String strMsg) {
                try {

                    // Without showpicker, failures are silent because no dialog or picker is
                    // waiting.
                    if (showpicker) {
                        dismissDialog();
                        ToastUtil.showShortToast(context, context.getResources().getString(R
                                .string.display_no_data));
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 开启线程
     */
    private void startThread() {
        // The previous thread is only dereferenced, not stopped, so an earlier parse may still be
        // running.
        if (threadData != null) {
            threadData = null;
        }
        threadData = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                // Only text starting with "{" is parsed as an object; anything else becomes
                // message 2.
                if (!TextUtils.isEmpty(cityTreeJson) && cityTreeJson.startsWith("{")) {
                    // 解析数据
                    JsonUtil.getInstance();
                    ProvinceCityBean cityTreeBean =
                            JsonUtil.jsonObj(cityTreeJson, ProvinceCityBean.class);
                    // Any non-empty code is accepted here, unlike getCityTreeList's check for "1".
                    if (cityTreeBean != null && cityTreeBean.getData() != null
                            && cityTreeBean.getData().size() > 0 && !TextUtils.isEmpty(cityTreeBean.getCode())) {
                        try {
                            // The JSON is cached before flattening; if saving throws, the thread
                            // ends without sending any message to the handler.
                            PreferenceManager.getDefaultSharedPreferences(mcontext).edit().putString("citytreejson",
                                    cityTreeJson)
                                    .commit();//保存数据
                        } catch (Exception e) {
                            return;
                        }

                        options1Items = cityTreeBean.getData();

                        initJsonData();
                        // The result goes through the handler because the picker is a view and
                        // must be built on the handler's thread, not this worker.
                        myHandler.sendEmptyMessage(0);
                    } else {
                        myHandler.sendEmptyMessage(1);
                    }

                } else {
                    myHandler.sendEmptyMessage(2);
                }
                } catch (Exception e) {
                }
            }
        });
        threadData.start();

    }

    /**
     * 清除类
     */
    public void cleanClass() {
        // The dialog is closed before mcontext is cleared, since dismissDialog reads that field.
        if (mcontext != null) {
            dismissDialog();
        }
        pvOptionscity = null;
        if (options1Items != null) {
            options1Items.clear();
            options1Items = null;
        }
        if (options2Items != null) {
            options2Items.clear();
            options2Items = null;
        }
        cityTreeJson = null;
        if (myHandler != null) {
            if (threadData != null) {
                myHandler.removeCallbacks(threadData);
                threadData = null;
            }
            myHandler = null;
        }

        selecteCityCallBack = null;
        mcontext = null;
        // Dropping the instance makes the next getInstance start from empty lists and a new
        // handler.
        instance = null;
    }

    private void showDialog() {
        // The cast fails for a context that is not a BaseActivity, or a null one; the exception is
        // swallowed and no dialog is shown.
        try {
            ((BaseActivity) mcontext).dialogShow();
        } catch (Exception e) {
        }
    }

    private void dismissDialog() {
        try {
            ((BaseActivity) mcontext).dialogDismiss();
        } catch (Exception e) {
        }
    }

}
