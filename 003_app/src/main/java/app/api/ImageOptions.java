package app.api;

import android.content.Context;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading options: placeholder, error image and decode format, turned into Glide's RequestOptions at load time.
 */
public class ImageOptions {
    private int placeholder;
    private int error;
    private DecodeFormat format;

    public static ImageOptions create() {
        return new ImageOptions();
    }

    public ImageOptions placeholder(int resId) {
        placeholder = resId;
        return this;
    }

    public ImageOptions error(int resId) {
        error = resId;
        return this;
    }

    public ImageOptions format(DecodeFormat format) {
        this.format = format;
        return this;
    }

    /**
     * The drawables are read here: Glide's own resource-id path links androidx.appcompat, which the app does not
     * carry.
     */
    RequestOptions toRequestOptions(Context context) {
        RequestOptions options = new RequestOptions();
        if (placeholder != 0) {
            options = options.placeholder(context.getDrawable(placeholder));
        }
        if (error != 0) {
            options = options.error(context.getDrawable(error));
        }
        return format == null ? options : options.format(format);
    }
}
