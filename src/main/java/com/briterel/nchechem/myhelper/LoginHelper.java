/*
 * Keeps the login session in the SHARE_DATE preferences: token, user id, mobile, a first-launch
 * flag and the user info bean stored as JSON, with the bean also held in a static field. init
 * should run before getUserInfo is used, to rebuild that field from preferences or to drop stored
 * info when there is no token. Logged-in state depends on the token alone, and logout clears info,
 * token and user id but keeps mobile and is_first_in.
 */
package com.briterel.nchechem.myhelper;

import android.text.TextUtils;

import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.util.JsonUtil;
import com.briterel.nchechem.vo.LoginVipInfoBean;

public class LoginHelper {

	/**
	 * In-memory user info; null until init or setUserInfo fills it, and again after logout.
	 */
	private static LoginVipInfoBean.DataBean mUserInfo;
	private static String USER_INFO = "loginInfo";

	public static void init(){
        String token = getToken();
        if (TextUtils.isEmpty(token)){
            PreferenceHelper.remove(MyApplication.getInstance(), "SHARE_DATE",USER_INFO);
        }else {
            // With a token present, the stored JSON is parsed straight into mUserInfo and, if
            // non-null, written back through setUserInfo, which rewrites the same preference.
            String infoStr = PreferenceHelper.readString(MyApplication.getInstance(), "SHARE_DATE", USER_INFO, "");
            if (!TextUtils.isEmpty(infoStr)){
				mUserInfo = JsonUtil.getInstance().jsonObj(infoStr, LoginVipInfoBean.DataBean.class);
                if (mUserInfo != null){
					setUserInfo(mUserInfo);
                }
            }
        }
    }


	/**
	 * 设置userInfo
	 *
	 * @param userInfo VipInfo
	 */
	public static void setUserInfo(LoginVipInfoBean.DataBean userInfo){
		// Null is ignored, so this cannot clear the user; logout does that.
		if (userInfo != null){
			updateUserInfo(userInfo);
		}
	}

	public static LoginVipInfoBean.DataBean getUserInfo(){
		return mUserInfo;
	}

	/**
	 * 更新userInfo
	 *
	 * @param userInfo VipInfo
	 */
	public static void updateUserInfo(LoginVipInfoBean.DataBean userInfo){
		if (userInfo != null){
			mUserInfo = userInfo;
            // Field and preference change together, so getUserInfo and a later init agree.
            PreferenceHelper.write(MyApplication.getInstance(), "SHARE_DATE", USER_INFO, JsonUtil.getInstance().objJsonString(userInfo));
		}
	}

	/**
	 * 获取token
	 */
	public static String getToken(){
        String token = PreferenceHelper.readString(MyApplication.getInstance(), "SHARE_DATE", "access_token", "");
		return token;
	}

	/**
	 * 设置token
	 *
	 * @param token String
	 */
	public static void setToken(String token){
        PreferenceHelper.write(MyApplication.getInstance(), "SHARE_DATE", "access_token", token);
	}

	/**
	 * 获取userId
	 */
	public static String getUserId(){
        String userId = PreferenceHelper.readString(MyApplication.getInstance(), "SHARE_DATE", "user_id", "");
		return userId;
	}

	/**
	 * 设置userId
	 *
	 * @param userId String
	 */
	public static void setUserId(String userId){
        PreferenceHelper.write(MyApplication.getInstance(), "SHARE_DATE", "user_id", userId);
	}

	/**
	 * 获取mobile
	 */
	public static String getMobile(){
        String mobile = PreferenceHelper.readString(MyApplication.getInstance(), "SHARE_DATE", "mobile", "");
		return mobile;
	}

	/**
	 * 设置mobile
	 *
	 * @param mobile String
	 */
	public static void setMobile(String mobile){
        PreferenceHelper.write(MyApplication.getInstance(), "SHARE_DATE", "mobile", mobile);
	}
	
	/**
	 * 获取is_first_in
	 */
	public static int getIs_First(){
        // Returns 0 when the flag was never written.
        int is_first = PreferenceHelper.readInt(MyApplication.getInstance(), "SHARE_DATE", "is_first_in", 0);
		return is_first;
	}

	/**
	 * 设置is_first_in
	 *
	 * @param is_first int
	 */
	public static void setIs_First(int is_first){
        PreferenceHelper.write(MyApplication.getInstance(), "SHARE_DATE", "is_first_in", is_first);
	}

	/**
	 * 登出操作
	 */
	public static void logout(){
		// Keys are overwritten with empty values rather than removed, so isLogin reports false
		// afterwards.
		mUserInfo = null;
        PreferenceHelper.write(MyApplication.getInstance(), "SHARE_DATE", USER_INFO, "");
        PreferenceHelper.write(MyApplication.getInstance(), "SHARE_DATE", "access_token", "");
        PreferenceHelper.write(MyApplication.getInstance(), "SHARE_DATE", "user_id", "");
    }

	public static boolean isLogin() {
		return !TextUtils.isEmpty(getToken());
	}


}
