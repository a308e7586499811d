// Stand-in for OkGo 3 (com.lzy.okgo): only the members the app calls, over okhttp 3.14.9.
package com.lzy.okgo.model;

/**
 * Snapshot of an upload or download, handed to uploadProgress / downloadProgress.
 */
public class Progress {

    /** Bytes moved so far. */
    public long currentSize;
    /** Total bytes, or -1 when the length is not known. */
    public long totalSize;
    /** currentSize / totalSize, from 0 to 1 (0 while the total is unknown). */
    public float fraction;
    /** Average bytes per second since the transfer started. */
    public long speed;

    public Progress(long currentSize, long totalSize, long startMillis) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.fraction = totalSize > 0 ? (float) currentSize / totalSize : 0f;
        long elapsed = System.currentTimeMillis() - startMillis;
        this.speed = elapsed > 0 ? currentSize * 1000 / elapsed : currentSize;
    }
}
