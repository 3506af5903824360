package app.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;

/**
 * 图片加载，交给 Glide：网络图片（URL）与资源图片（先读成 Drawable，见 ImageOptions），可带选项、圆角等变换与结果监听。
 * ImageLoader、ImageLoader3、ResourceImageLoader 的调用都指向这里。
 */
public class ImageLoader2 {

    private static RequestBuilder<Drawable> request(Context context, Object model) {
        return Glide.with(context).load(model);
    }

    public static void load(Context context, String url, ImageView view, ImageOptions options) {
        request(context, url).apply(options.toRequestOptions(context)).into(view);
    }

    public static void load(Context context, String url, ImageView view) {
        request(context, url).into(view);
    }

    public static void loadImage(Context context, String url, ImageView view) {
        load(context, url, view);
    }

    /** Resource 0 (none) clears the view. */
    public static void load(Context context, int resId, ImageView view) {
        request(context, resId == 0 ? null : context.getDrawable(resId)).into(view);
    }

    public static void loadImage(Context context, int resId, ImageView view) {
        load(context, resId, view);
    }

    public static void loadResource(Context context, int resId, ImageView view) {
        load(context, resId, view);
    }

    /** listener: told of the result; may be null. */
    public static void loadWithOptions(Context context, String url, ImageView view, ImageOptions options,
                                       RequestListener<Drawable> listener) {
        request(context, url).apply(options.toRequestOptions(context)).listener(listener).into(view);
    }

    public static void loadTransformed(Context context, String url, ImageView view, Transformation<Bitmap> transformation) {
        request(context, url).transform(transformation).into(view);
    }

    public static void loadTransformed(Context context, int resId, ImageView view, Transformation<Bitmap> transformation) {
        request(context, context.getDrawable(resId)).transform(transformation).into(view);
    }

    /** Rounds the corners by the radius (px). */
    public static Transformation<Bitmap> roundedCorners(int radius) {
        return new RoundedCorners(radius);
    }
}
