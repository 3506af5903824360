/*
 * Shows a single ad image in a full-height panel pinned to the top-right of the parent layout.
 * Once data is bound, the panel takes key focus so that key presses reach the listener set in
 * initView.
 */
package app.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.ad.model.AdRightMaterial;

/**
 * 视窗右边对联广告。
 *
 */
public class AdRightView extends AdViewBase{
    public ImageView adImage;

    public AdRightView(Context context, int layoutId, RelativeLayout parentView) {
        super(context, layoutId, parentView);
    }

    @Override
    public void initView() {
        adImage = rootView.findViewById(R.id.iv_ad_right);
        rootView.setOnKeyListener(this);

    }

    @Override
    public void adjustLayout() {
        // The p_650 dimension is scaled again by the display helper, so the panel width follows
        // the screen scaling factor. The height fills the parent.
        int width = (int) context.getResources().getDimension(R.dimen.p_650);

        width = DisplayUtils.getInstance().scale(width);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                width, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.topMargin = 0;
        params.rightMargin = 0;
        rootView.setLayoutParams(params);
    }

    @Override
    public void refreshContent() {
        // The old bitmap is cleared before the null check, so unbinding the data leaves an empty
        // image instead of the previous ad.
        adImage.setImageBitmap(null);
        if(null == data) return;
        ImageLoader2.loadImage(context, ((AdRightMaterial)data).getBgPicUrl(), adImage);
    }

    @Override
    public boolean bindData(AdRightMaterial data){
        boolean bindSuccess = super.bindData(data);
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        // Focus is requested in a posted runnable rather than inline, so the request happens after
        // the view has been made focusable and the current layout pass has run.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                AdRightView.getRootView(AdRightView.this).requestFocus();
            }
        });
        return bindSuccess;
    }

    /**
     * Static accessor that the posted runnable uses to reach the protected root view.
     */
    public static View getRootView(AdRightView view) {
        return view.rootView;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }
}
