/*
 * Read-only reply model whose data is a single string rather than an object.
 */
package com.briterel.nchechem.vo;

public class CloseShopStatusbean {
    private String data;

    public String getData() {
        return data;
    }
}
