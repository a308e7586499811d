package com.briterel.nchechem.myinterfaces;

/**
 * postImage reports here. inProgress gives upload progress on the same 0 to 1 scale as
 * ResponseFileListener, so 0.5 means half the bytes are sent.
 */
public interface ResponseProgressListener {
    /**
     * 请求成功
     *
     * @param json
     */
    void onSuccess(String json);

    /**
     * token失效
     *
     * @param json
     */
    void onLogin(String json);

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
