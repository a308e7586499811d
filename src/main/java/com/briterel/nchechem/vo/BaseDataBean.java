package com.briterel.nchechem.vo;

/**
 * Envelope every reply carries: code "1" is success; code "0" with errorCode "10001" is a lost
 * session.
 */
public class BaseDataBean {
    private String code;
    private String msg;
    private String errorCode;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
