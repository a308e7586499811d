// Stand-in for ImagePicker (com.lzy.imagepicker): only the members the app uses. Lists the
// device's images (MediaStore and the public DCIM / Pictures folders) in a grid, takes pictures
// through the camera app, crops, and returns the picks as ImagePicker.RESULT_CODE_ITEMS with an
// ArrayList<ImageItem> under ImagePicker.EXTRA_RESULT_ITEMS. Settings come from ImagePicker.
package com.lzy.imagepicker.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.R;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ImageGridActivity extends Activity {

    /** Boolean extra: open the camera straight away instead of the grid. */
    public static final String EXTRAS_TAKE_PICKERS = "TAKE";

    private static final int REQUEST_TAKE_PICTURE = 1001;
    private static final int REQUEST_PERMISSION_STORAGE = 1002;
    private static final int REQUEST_PERMISSION_CAMERA = 1003;
    private static final String STATE_CAMERA_FILE = "imagepicker_camera_file";
    private static final String[] IMAGE_SUFFIXES = {".jpg", ".jpeg", ".png", ".webp", ".bmp", ".gif"};
    /** Longest side of the image decoded for cropping. */
    private static final int CROP_SOURCE_SIDE = 2048;

    private ImagePicker picker;
    private boolean directCamera;
    private final List<String> images = new ArrayList<>();
    /**
     * Picks live only in this list and are lost when the activity closes, whereas the library
     * keeps the selection in the shared ImagePicker instance.
     */
    private final List<String> selected = new ArrayList<>();
    private GridAdapter adapter;
    private TextView doneView;
    private CropImageView cropView;
    private File cameraFile;
    private int cellSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        picker = ImagePicker.getInstance();
        cellSize = getResources().getDisplayMetrics().widthPixels / 3;
        directCamera = getIntent().getBooleanExtra(EXTRAS_TAKE_PICKERS, false);
        if (savedInstanceState != null && savedInstanceState.getString(STATE_CAMERA_FILE) != null) {
            cameraFile = new File(savedInstanceState.getString(STATE_CAMERA_FILE));
        }
        if (directCamera) {
            if (savedInstanceState == null) {
                takePicture();
            }
            return;
        }
        showGrid();
        loadImages();
        String permission = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES"
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, REQUEST_PERMISSION_STORAGE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString(STATE_CAMERA_FILE, cameraFile.getAbsolutePath());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == REQUEST_PERMISSION_STORAGE && granted) {
            loadImages();
        } else if (requestCode == REQUEST_PERMISSION_CAMERA) {
            if (granted) {
                takePicture();
            } else {
                toast("没有相机权限");
                if (directCamera) {
                    finish();
                }
            }
        }
    }

    private void showGrid() {
        cropView = null;
        setContentView(R.layout.imagepicker_grid);
        findViewById(R.id.imagepicker_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        doneView = (TextView) findViewById(R.id.imagepicker_done);
        doneView.setVisibility(picker.isMultiMode() ? View.VISIBLE : View.GONE);
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selected.isEmpty()) {
                    finishWith(selected);
                }
            }
        });
        GridView grid = (GridView) findViewById(R.id.imagepicker_grid);
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCellClick(position);
            }
        });
        updateDone();
    }

    private void updateDone() {
        doneView.setText("完成(" + selected.size() + "/" + picker.getSelectLimit() + ")");
        doneView.setEnabled(!selected.isEmpty());
    }

    private void onCellClick(int position) {
        int offset = adapter.offset();
        if (position < offset) {
            if (picker.isMultiMode() && selected.size() >= picker.getSelectLimit()) {
                toast("最多选择" + picker.getSelectLimit() + "张图片");
            } else {
                takePicture();
            }
            return;
        }
        String path = images.get(position - offset);
        // In multi mode a tap on an image toggles its pick here; the library's grid opens a
        // preview on a tap and picks through the check box.
        if (picker.isMultiMode()) {
            if (!selected.remove(path)) {
                if (selected.size() >= picker.getSelectLimit()) {
                    toast("最多选择" + picker.getSelectLimit() + "张图片");
                } else {
                    selected.add(path);
                }
            }
            updateDone();
            adapter.notifyDataSetChanged();
        } else if (picker.isCrop()) {
            startCrop(path);
        } else {
            finishWith(Collections.singletonList(path));
        }
    }

    /** Images from MediaStore and the public camera / picture folders, newest first. */
    private void loadImages() {
        final Map<String, Long> found = new HashMap<>();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED},
                    null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    found.put(path, cursor.getLong(1) * 1000);
                }
            }
        } catch (RuntimeException e) {
            // No permission or no media provider: the folders below are still listed.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), found, 0);
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), found, 0);
        List<String> paths = new ArrayList<>(found.keySet());
        Collections.sort(paths, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return found.get(b).compareTo(found.get(a));
            }
        });
        images.clear();
        images.addAll(paths);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private static void scan(File dir, Map<String, Long> found, int depth) {
        File[] files = dir == null || depth > 5 ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.getName().startsWith(".")) {
                continue;
            }
            if (f.isDirectory()) {
                scan(f, found, depth + 1);
            } else if (isImage(f.getName()) && !found.containsKey(f.getAbsolutePath())) {
                found.put(f.getAbsolutePath(), f.lastModified());
            }
        }
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.US);
        for (String suffix : IMAGE_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    private static String stamp() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    /** Asks the camera app for a photo written to our cache; with no camera app nothing is returned. */
    private void takePicture() {
        File dir = new File(getCacheDir(), "imagepicker/camera");
        dir.mkdirs();
        cameraFile = new File(dir, "IMG_" + stamp() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_TAKE_PICTURE);
        } catch (ActivityNotFoundException e) {
            toast("没有可用的相机");
            if (directCamera) {
                finish();
            }
        } catch (SecurityException e) {
            // The app declares CAMERA, so the camera intent needs it granted first.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_TAKE_PICTURE) {
            return;
        }
        if (resultCode == RESULT_OK && cameraFile != null && cameraFile.length() > 0) {
            String path = cameraFile.getAbsolutePath();
            if (picker.isMultiMode()) {
                List<String> picks = new ArrayList<>(selected);
                picks.add(path);
                finishWith(picks);
            } else if (picker.isCrop()) {
                startCrop(path);
            } else {
                finishWith(Collections.singletonList(path));
            }
        } else if (directCamera) {
            finish();
        }
    }

    /**
     * Cropping happens inside this activity by swapping its layout; the library opens a separate
     * crop screen for this (ImageCropActivity).
     */
    private void startCrop(String path) {
        Bitmap source = decode(path, CROP_SOURCE_SIDE);
        if (source == null) {
            toast("图片无法读取");
            if (directCamera) {
                finish();
            }
            return;
        }
        setContentView(R.layout.imagepicker_crop);
        cropView = (CropImageView) findViewById(R.id.imagepicker_crop_view);
        cropView.setFocus(picker.getStyle(), picker.getFocusWidth(), picker.getFocusHeight());
        cropView.setImageBitmap(source);
        findViewById(R.id.imagepicker_crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeCrop();
            }
        });
        findViewById(R.id.imagepicker_crop_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCrop();
            }
        });
    }

    private void closeCrop() {
        if (directCamera) {
            finish();
        } else {
            showGrid();
        }
    }

    /** Writes the framed part, at the output size, as a JPEG and returns it. */
    private void saveCrop() {
        Bitmap out = cropView.getCropBitmap(picker.getOutPutX(), picker.getOutPutY(), picker.isSaveRectangle());
        File dir = new File(getCacheDir(), "imagepicker/crop");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + stamp() + ".jpg");
        try {
            FileOutputStream os = new FileOutputStream(file);
            try {
                out.compress(Bitmap.CompressFormat.JPEG, 90, os);
            } finally {
                os.close();
            }
        } catch (IOException e) {
            toast("图片保存失败");
            return;
        } finally {
            out.recycle();
        }
        finishWith(Collections.singletonList(file.getAbsolutePath()));
    }

    @Override
    public void onBackPressed() {
        if (cropView != null) {
            closeCrop();
        } else {
            super.onBackPressed();
        }
    }

    private void finishWith(List<String> paths) {
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String path : paths) {
            ImageItem item = new ImageItem();
            item.path = path;
            items.add(item);
        }
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    private void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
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

    /** Decodes the file no larger than about maxSide, turned upright as its EXIF tag says. */
    private static Bitmap decode(String path, int maxSide) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (opts.inSampleSize * 2) >= maxSide) {
            opts.inSampleSize *= 2;
        }
        Bitmap bitmap = decodeFile(path, opts);
        if (bitmap == null) {
            return null;
        }
        int degrees = 0;
        try {
            int o = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            degrees = o == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : o == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : o == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (IOException e) {
            // No readable EXIF: keep as decoded.
        }
        if (degrees != 0) {
            Matrix m = new Matrix();
            m.postRotate(degrees);
            Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            if (turned != bitmap) {
                bitmap.recycle();
                bitmap = turned;
            }
        }
        return bitmap;
    }

    /** Camera cell (when shown) followed by one cell per image. */
    private class GridAdapter extends BaseAdapter {

        int offset() {
            return picker.isShowCamera() ? 1 : 0;
        }

        @Override
        public int getCount() {
            return images.size() + offset();
        }

        @Override
        public Object getItem(int position) {
            return position < offset() ? null : images.get(position - offset());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return position < offset() ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            boolean camera = position < offset();
            View cell = convertView;
            if (cell == null) {
                cell = getLayoutInflater().inflate(camera ? R.layout.imagepicker_camera_item
                        : R.layout.imagepicker_grid_item, parent, false);
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
            }
            if (camera) {
                return cell;
            }
            String path = images.get(position - offset());
            ImageView thumb = (ImageView) cell.findViewById(R.id.imagepicker_thumb);
            CheckBox check = (CheckBox) cell.findViewById(R.id.imagepicker_check);
            thumb.setImageDrawable(null);
            ImageLoader loader = picker.getImageLoader();
            if (loader != null) {
                loader.displayImage(ImageGridActivity.this, path, thumb, cellSize, cellSize);
            } else {
                thumb.setImageBitmap(decode(path, cellSize));
            }
            check.setVisibility(picker.isMultiMode() ? View.VISIBLE : View.GONE);
            check.setChecked(selected.contains(path));
            return cell;
        }
    }
}
