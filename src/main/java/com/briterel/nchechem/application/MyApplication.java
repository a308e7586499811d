package com.briterel.nchechem.application;

import android.app.Activity;
import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import com.briterel.nchechem.myhelper.LoginHelper;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jpush.android.api.JPushInterface;

/**
 * The application: holds the open BaseActivity screens, the login token (kept in LoginHelper's
 * preferences, so it survives restarts) and starts the SDKs.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /** Open BaseActivity screens, oldest first; they add and remove themselves. */
    private final List<Activity> activityStack = new ArrayList<>();

    /** True while the signed-in merchant has no admission yet. */
    private boolean enterAdmission;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Restores the cached user of a signed-in session; it reads preferences through instance.
        LoginHelper.init();
        OkGo.getInstance().init(this);
        JPushInterface.init(this);
        // IM, map and share SDK start-up:
        EaseUI.getInstance().init(this, new EMOptions());
        SDKInitializer.initialize(this);
        JShareInterface.init(this);
    }

    /** The stored token, "" when signed out. */
    public String getToken() {
        return LoginHelper.getToken();
    }

    public void setToken(String token) {
        LoginHelper.setToken(token);
    }

    public void setEnterAdmission(boolean enterAdmission) {
        this.enterAdmission = enterAdmission;
    }

    public boolean getEnterAdmission() {
        return enterAdmission;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** Finishes every open screen of this class. */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    /** Finishes every open screen, which ends the app's UI. */
    public void AppExit() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }
}
