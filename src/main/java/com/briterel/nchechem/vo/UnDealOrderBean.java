/*
 * Here data is a bare string rather than an object, null when absent.
 */
package com.briterel.nchechem.vo;

public class UnDealOrderBean {
    private String data;

    public String getData() {
        return data;
    }
}
