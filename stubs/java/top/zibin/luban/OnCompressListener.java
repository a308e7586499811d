// Stand-in for Luban (top.zibin.luban): only the members the app calls.
package top.zibin.luban;

import java.io.File;

/**
 * Compression callbacks, delivered on the main thread: onStart once per file before it is
 * compressed, then onSuccess or onError for that file.
 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
