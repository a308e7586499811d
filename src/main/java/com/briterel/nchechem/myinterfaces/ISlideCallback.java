/*
 * Callback pair for opening or closing a details view, each with an animate flag.
 */
package com.briterel.nchechem.myinterfaces;

public interface ISlideCallback {
    /**
     * 打开详情
     */
    void openDetails(boolean animate);

    /**
     * 关闭详情
     */
    void closeDetails(boolean animate);
}
