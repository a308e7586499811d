/*
 * Open and close callbacks for a details layout, each taking an animate flag.
 */
package com.briterel.nchechem.myinterfaces;

public interface SlideDetailsLayoutListener {
    /**
     * 打开详情
     */
    void openDetails(boolean animate);

    /**
     * 关闭详情
     */
    void closeDetails(boolean animate);
}
