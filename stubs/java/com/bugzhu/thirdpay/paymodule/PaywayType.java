// Stand-in for the thirdpay module (com.bugzhu.thirdpay.paymodule): only the members the app calls.
package com.bugzhu.thirdpay.paymodule;

/**
 * Payment methods with their numeric type and display label.
 */
public enum PaywayType {

    WECHAT_PAY(1, "微信支付"),
    ALI_PAY(2, "支付宝支付"),
    BALANCE_PAY(3, "余额支付"),
    VISA_PAY(4, "Visa支付");

    private final int type;
    private final String desc;

    PaywayType(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
