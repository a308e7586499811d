package com.briterel.nchechem.constant;

import android.content.Context;

import com.briterel.nchechem.myhelper.AppInfoHelper;
import com.briterel.nchechem.vo.MainLeftBean;
import com.briterel.nchechem.vo.MineWithdrawBankBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.List;
import java.util.Map;

/**
 * Fixed lists and small helpers. Every list getter returns a fresh list; picker screens map the
 * chosen index to the code they send, so the order of each list must match its caller.
 */
public class DataCenter {

    /**
     * The main drawer entries; the index is the case number in MainActivity.jumpPage, so the order
     * must stay as it is.
     */
    public static List<MainLeftBean> getMainLeftRes() {
        List<MainLeftBean> list = new ArrayList<>();
        list.add(new MainLeftBean("申请关闭店铺", android.R.drawable.ic_menu_close_clear_cancel));
        list.add(new MainLeftBean("店铺信息", android.R.drawable.ic_menu_info_details));
        list.add(new MainLeftBean("服务评论", android.R.drawable.ic_menu_edit));
        list.add(new MainLeftBean("我的钱包", android.R.drawable.ic_menu_agenda));
        list.add(new MainLeftBean("修改登录密码", android.R.drawable.ic_lock_lock));
        list.add(new MainLeftBean("设置", android.R.drawable.ic_menu_preferences));
        list.add(new MainLeftBean("意见反馈", android.R.drawable.ic_menu_send));
        list.add(new MainLeftBean("帮助中心", android.R.drawable.ic_menu_help));
        list.add(new MainLeftBean("关于我们", android.R.drawable.ic_dialog_info));
        return list;
    }

    /** Folder for compressed images (created if missing). */
    public static String getCompressionCache(Context context) {
        File dir = new File(AppInfoHelper.getDiskCacheDir(context), "compress");
        dir.mkdirs();
        return dir.getPath();
    }

    /** The gps request value, "lat,lon" (longitude is the first argument). */
    public static String getGps(String lon, String lat) {
        return lat + "," + lon;
    }

    /** Splits a getGps value into "lat" and "lon"; a missing or malformed value gives "" for both. */
    public static Map<String, String> getLonAndLat(String gps) {
        Map<String, String> map = new HashMap<>();
        String[] parts = gps == null ? new String[0] : gps.split(",");
        boolean ok = parts.length == 2;
        map.put("lat", ok ? parts[0].trim() : "");
        map.put("lon", ok ? parts[1].trim() : "");
        return map;
    }

    /** Body colours; index 0..3 is sent as csys "03", "01", "06", "07". */
    public static List<String> getOldCarColor() {
        return new ArrayList<>(Arrays.asList("黑色", "白色", "银灰色", "红色"));
    }

    /** Gearbox; index 0..1 is sent as bsx "01", "02". */
    public static List<String> getOldCarSpeed() {
        return new ArrayList<>(Arrays.asList("手动", "自动"));
    }

    /** Seats; index 0..4 is sent as zws "2", "4", "5", "6", "7". */
    public static List<String> getOldCarSeat() {
        return new ArrayList<>(Arrays.asList("2座", "4座", "5座", "6座", "7座"));
    }

    /** Body types; index i is sent as cx "0" + (i + 1). */
    public static List<String> getOldCarShape() {
        return new ArrayList<>(Arrays.asList("轿车", "SUV", "MPV", "跑车", "面包车", "皮卡", "旅行车", "客车", "货车"));
    }

    /** Car condition; index 0..2 is sent as carstatus 1..3. */
    public static List<String> getOldCarSituation() {
        return new ArrayList<>(Arrays.asList("车况优秀", "车况良好", "车况一般"));
    }

    /** Use of the car; index 0..2 is sent as purpose 1..3. */
    public static List<String> getOldCarUseage() {
        return new ArrayList<>(Arrays.asList("自用", "公务", "营运"));
    }

    /** Delivery fee; index 0 is sent as kdyfcdfs "02", index 1 as "01". */
    public static List<String> getDeliver() {
        return new ArrayList<>(Arrays.asList("运费到付", "商家包邮"));
    }

    /** Banks shown until the server's list (codeClass KHH) arrives. */
    public static List<MineWithdrawBankBean.DataBean> getBankResNew() {
        List<MineWithdrawBankBean.DataBean> list = new ArrayList<>();
        list.add(new MineWithdrawBankBean.DataBean("102", "中国工商银行"));
        list.add(new MineWithdrawBankBean.DataBean("103", "中国农业银行"));
        list.add(new MineWithdrawBankBean.DataBean("104", "中国银行"));
        list.add(new MineWithdrawBankBean.DataBean("105", "中国建设银行"));
        list.add(new MineWithdrawBankBean.DataBean("301", "交通银行"));
        list.add(new MineWithdrawBankBean.DataBean("308", "招商银行"));
        return list;
    }

    /** Hours "00".."23". */
    public static List<String> getHourHalf() {
        return numbers(0, 23);
    }

    /** Minutes "00".."59". */
    public static List<String> getMinute() {
        return numbers(0, 59);
    }

    /** Morning hours "00".."11". */
    public static List<String> getHourAm() {
        return numbers(0, 11);
    }

    /** Afternoon hours "12".."23". */
    public static List<String> getHourPm() {
        return numbers(12, 23);
    }

    private static List<String> numbers(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.format(Locale.US, "%02d", i));
        }
        return list;
    }
}
