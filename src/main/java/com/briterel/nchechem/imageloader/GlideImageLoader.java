/*
 * Loads a URL into an ImageView through Glide, picking crop, transformation, error image, fade and
 * disk caching from an integer type code. Callers share one instance from getInstance; each branch
 * builds a whole request and into(view) starts the load.
 */
package com.briterel.nchechem.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briterel.nchechem.R;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Glide加载图片
 */
public class GlideImageLoader implements ImageLoader {

    /**
     * Created lazily by getInstance on first call and reused after that.
     */
    public static ImageLoader instance;

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new GlideImageLoader();
        }
        return instance;
    }

    /**
     * @param isCache 是否缓存
     * @param type    1:圆形 2.模糊处理 3.圆角 4.居中裁剪圆角 5.原尺寸 其他:不缓存
     * @param stub    圆形时的错误图:1.默认头像 其他.圆形logo
     */
    @Override
    public void displayImage(Context context, String url, ImageView view, boolean isCache, int type, int stub) {
        // Type 1 crops to a circle and is the only branch that reads stub: 1 picks the default
        // head image as error image, any other value the round logo. thumbnail(0.5f) shows a
        // half-size version first.
        if (type == 1) {
            Glide.with(context).load(url).fitCenter().error(stub == 1 ? R.mipmap.ic_default_head : R.mipmap
                    .logo_round).crossFade(500)
                    .thumbnail(0.5f).diskCacheStrategy(isCache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                    .bitmapTransform(new CropCircleTransformation(Glide.get(context).getBitmapPool())).into(view);
        } else if (type == 2) {
            Glide.with(context).load(url).fitCenter().error(R.mipmap.ic_stub).crossFade(500).thumbnail(0.5f)
                    .diskCacheStrategy(isCache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                    .bitmapTransform(new BlurTransformation(context, Glide.get(context).getBitmapPool())).into(view);
        } else if (type == 3) {
            // Types 3 and 4 both round corners with radius 16 and margin 0; type 3 fits the image
            // inside the view, type 4 fills it with centerCrop first.
            Glide.with(context).load(url).fitCenter().error(R.mipmap.ic_stub).crossFade(500).thumbnail(0.5f)
                    .diskCacheStrategy(isCache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                    .bitmapTransform(new RoundedCornersTransformation(Glide.get(context).getBitmapPool(), 16, 0)).into(view);
        } else if (type == 4) {
            Glide.with(context).load(url).centerCrop().error(R.mipmap.ic_stub).crossFade(500)
                    .thumbnail(0.5f).diskCacheStrategy(isCache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                    .bitmapTransform(new RoundedCornersTransformation(Glide.get(context).getBitmapPool(), 16, 0)).into(view);
        } else if (type == 5) {
            // Type 5 applies no transformation and fades in over 1000 ms instead of 500.
            Glide.with(context).load(url).fitCenter().error(R.mipmap.ic_stub).crossFade(1000).thumbnail(0.5f)
                    .diskCacheStrategy(isCache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE).into(view);
        } else {
            // Any other type, such as 0, ignores isCache and never caches on disk, falls back to
            // the logo, and uses a tenth-size thumbnail with no crossFade.
            Glide.with(context).load(url).fitCenter().error(R.mipmap.logo).thumbnail(0.1f)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(view);
        }
    }

    @Override
    public void displayImageForImgCode(Context context, String url, ImageView view) {
        // Skips both memory and disk cache, so each call reloads the URL from its source; corner
        // radius is 5.
        Glide.with(context).load(url).fitCenter().error(R.mipmap.ic_stub).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).bitmapTransform(new RoundedCornersTransformation
                (Glide.get(context).getBitmapPool(), 5, 0)).into(view);
    }

    @Override
    public void clearMemoryCache() {

    }
}
