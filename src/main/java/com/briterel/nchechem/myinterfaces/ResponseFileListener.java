package com.briterel.nchechem.myinterfaces;

import java.io.File;

/**
 * downloadFile reports here. inProgress can fire many times before onSuccess. progress is OkGo's
 * fraction (0 to 1), e.g. 512 of 2048 bytes gives 0.25, not 25.
 */
public interface ResponseFileListener {
    /**
     * 请求成功
     *
     * @param file
     */
    void onSuccess(File file);


    /**
     * 请求失败
     *
     * @param error
     */
    void onFailure(String error);

    /**
     * 显示进度
     *
     * @param currentSize 当前进度
     * @param totalSize   总文件
     * @param progress    百比分比数
     * @param networkSpeed
     */
    void inProgress(long currentSize, long totalSize, float progress, long networkSpeed);



}
