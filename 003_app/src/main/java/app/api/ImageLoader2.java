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
 * Image loading, handed to Glide: network images (URL) and resource images (read into a Drawable first, see
 * ImageOptions), optionally with options, transforms such as rounded corners, and a result listener.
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
