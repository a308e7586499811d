/*
 * String constants for SharedPreferences: two file names, four keys grouped as data stored after
 * login, and a separate device token key.
 */
package com.briterel.nchechem.constant;

public class PreferenceConstants {

    //SP数据库xml名字
    public final static String FILE_NAME = "SHARE_DATE";
    public final static String FILE_NAME_LOGIN = "LOGIN";

    //登录后设置的sp数据存储
    public static final String IS_FIRST_IN = "is_first_in";
    public static final String ACCESS_TOKEN = "access_token";
    public static final String USER_ID = "user_id";
    public static final String MOBILE = "mobile";

    public static final String DEVICE_TOKEN = "device_token";
}
