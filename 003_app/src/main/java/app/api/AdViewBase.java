package app.api;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralredor.tvcore.ad.model.AdRightMaterial;

/**
 * An ad slot on the live picture: the layout is loaded at construction (initView finds the views); binding material puts it
 * into the parent layout (adjustLayout positions it) and refreshes the content; the back key closes it.
 */
public abstract class AdViewBase implements View.OnKeyListener {
    public Context context;
    public View rootView;
    public RelativeLayout parentView;
    /** The bound material. */
    public Object data;

    public AdViewBase(Context context, int layoutId, RelativeLayout parentView) {
        this.context = context;
        this.parentView = parentView;
        rootView = LayoutInflater.from(context).inflate(layoutId, parentView, false);
        initView();
    }

    public abstract void initView();

    public abstract void adjustLayout();

    public abstract void refreshContent();

    public abstract void onShow();

    public abstract void onHide();

    /** Shows the material (in the parent, placed by adjustLayout): true when there is one. */
    public boolean bindData(AdRightMaterial material) {
        data = material;
        if (rootView.getParent() == null) {
            adjustLayout();
            parentView.addView(rootView);
            onShow();
        }
        refreshContent();
        return material != null;
    }

    /** Back takes the ad away; other keys pass. */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP && rootView.getParent() != null) {
            parentView.removeView(rootView);
            onHide();
        }
        return true;
    }
}
