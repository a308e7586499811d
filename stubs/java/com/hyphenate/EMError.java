// Stand-in for the Hyphenate (Easemob) chat SDK (com.hyphenate): error codes given to EMCallBack.onError.
package com.hyphenate;

public class EMError {

    public static final int INVALID_USER_NAME = 101;
    public static final int USER_NOT_LOGIN = 201;
}
