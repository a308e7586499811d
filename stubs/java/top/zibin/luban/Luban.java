// Stand-in for Luban (top.zibin.luban): only the members the app calls. Downscales and re-encodes
// images as JPEG on a background thread, callbacks on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Queues each loaded path as its own task on one single-thread executor shared by every builder,
 * so files are compressed one at a time in load order. Each task posts onStart to the main thread,
 * then onSuccess with the output file or onError with whatever was thrown. A file at or under the
 * size limit is handed back as is; a larger one is downsampled by powers of two, scaled so its
 * longest side is at most 1280 pixels, turned upright from its EXIF tag, and written as a
 * quality-60 JPEG.
 */
public class Luban {

    /** Longest side of a compressed image, in pixels. */
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 60;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int ignoreSizeKb = 100;
        private String targetDir;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        public Builder load(List<String> list) {
            paths.addAll(list);
            return this;
        }

        /** Files not larger than this many KB are handed back unchanged. */
        public Builder ignoreBy(int kb) {
            ignoreSizeKb = kb;
            return this;
        }

        public Builder setTargetDir(String dir) {
            targetDir = dir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Compresses every loaded file in turn; the listener hears about each one. */
        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            final List<String> todo = new ArrayList<>(paths);
            final int ignoreKb = ignoreSizeKb;
            final File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), "luban_disk_cache");
            final OnCompressListener l = listener;
            for (final String path : todo) {
                EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        post(main, l, 0, null, null);
                        try {
                            File out = compress(new File(path), dir, ignoreKb);
                            post(main, l, 1, out, null);
                        } catch (Throwable e) {
                            post(main, l, 2, null, e);
                        }
                    }
                });
            }
        }
    }

    private static void post(Handler main, final OnCompressListener l, final int what, final File file,
                             final Throwable e) {
        if (l == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (what == 0) {
                    l.onStart();
                } else if (what == 1) {
                    l.onSuccess(file);
                } else {
                    l.onError(e);
                }
            }
        });
    }

    private static File compress(File src, File dir, int ignoreKb) throws IOException {
        if (!src.isFile()) {
            throw new IOException("no such image: " + src);
        }
        if (src.length() <= ignoreKb * 1024L) {
            return src;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decodeFile(src.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + src);
        }
        int sample = 1;
        // This stub always aims for a fixed 1280-pixel longest side, unlike Luban, which picks its
        // sample size from the image's aspect ratio and has no fixed cap.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = decodeFile(src.getAbsolutePath(), opts);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + src);
        }
        // Scale the rest of the way down and turn upright as the EXIF tag says.
        Matrix m = new Matrix();
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        m.postScale(scale, scale);
        int degrees = exifDegrees(src.getAbsolutePath());
        if (degrees != 0) {
            m.postRotate(degrees);
        }
        if (!m.isIdentity()) {
            Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            if (turned != bitmap) {
                bitmap.recycle();
                bitmap = turned;
            }
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = File.createTempFile("luban_" + System.currentTimeMillis() + "_", ".jpg", dir);
        FileOutputStream os = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, os);
        } finally {
            os.close();
            bitmap.recycle();
        }
        return out;
    }

    /** Decodes the file through a stream of our own. */
    private static Bitmap decodeFile(String path, BitmapFactory.Options opts) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(path);
            return BitmapFactory.decodeStream(in, null, opts);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // Nothing was written.
                }
            }
        }
    }

    private static int exifDegrees(String path) {
        try {
            int o = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (o) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
