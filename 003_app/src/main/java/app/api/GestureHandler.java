/*
 * Turns touch events into item-click, long-press and blank-click callbacks for a view that
 * implements GestureProvider. A GestureDetector feeds the inner listener. Taps and long presses
 * collect every item whose bounds overlap a box around the touch point, sized by the padding read
 * from the provider, and pass that result to the provider's listener. The padding and the scratch
 * rectangle are fields shared by all of these steps.
 */
package app.api;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class GestureHandler {

    public GestureProvider provider;

    /**
     * Half-width and half-height of the touch box; they are refreshed on down and on long press,
     * and single taps reuse them.
     */
    public float paddingX;
    public float paddingY;

    public RectF hitRect;

    public final GestureDetector.OnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent event) {
            if (GestureHandler.this.provider == null || GestureHandler.this.provider.getListener() == null) {
                // With no listener the down event is not consumed, so a caller that returns this
                // from View.onTouchEvent gets no further events of the gesture.
                return false;
            }

            GestureHandler.this.paddingX = GestureHandler.this.provider.getTouchPaddingX();
            GestureHandler.this.paddingY = GestureHandler.this.provider.getTouchPaddingY();
            return true;
        }

        // 长按事件入口
        @Override
        public void onLongPress(MotionEvent event) {
            if (GestureHandler.this.provider.getListener() == null) {
                return;
            }
            GestureHandler.this.paddingX = GestureHandler.this.provider.getTouchPaddingX();
            GestureHandler.this.paddingY = GestureHandler.this.provider.getTouchPaddingY();
            HitResult result = GestureHandler.this.collectItemsAt(event.getX(), event.getY());
            if (result == null || result.isEmpty()) {
                return;
            }
            GestureHandler.this.notifyItem(result, true);
        }

        // 点击事件入口
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            HitResult result = GestureHandler.this.collectItemsAt(event.getX(), event.getY());
            boolean notified = false;
            if (result != null && !result.isEmpty()) {
                notified = GestureHandler.this.notifyItem(result, false);
            }
            if (!notified) {
                // An item tap that no listener consumed falls through to the blank-click callback.
                return GestureHandler.this.notifyNone();
            }

            return notified;
        }
    };

    public final GestureDetector detector;

    public GestureHandler(GestureProvider provider) {
        this.provider = provider;
        this.hitRect = new RectF();
        // The provider must be a View, since its context comes from this cast.
        this.detector = new GestureDetector(((View) this.provider).getContext(), this.listener);
    }

    public static synchronized GestureHandler create(GestureProvider provider) {
        return new GestureHandler(provider);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return this.detector.onTouchEvent(event);
    }

    public final boolean notifyItem(HitResult hitResult, boolean longTap) {
        GestureProvider.Listener interaction = this.provider.getListener();
        if (interaction != null) {
            return longTap ?
                    interaction.onItemLongClick(hitResult) :
                    interaction.onItemClick(hitResult);
        }
        return false;
    }

    public final boolean notifyNone() {
        GestureProvider.Listener interaction = this.provider.getListener();
        if (interaction != null) {
            return interaction.onBlankClick(this.provider);
        }
        return false;
    }

    public final HitResult collectItemsAt(float x, float y) {
        final HitResult collected = new HitResultList();
        // hitRect is scratch space: it is overwritten for each item, and intersect replaces it
        // with the overlap.
        this.hitRect.setEmpty();

        final HitResult itemList = this.provider.getItems();
        if (itemList != null && !itemList.isEmpty()) {
            itemList.forEach(new HitResult.Visitor<HitItem>() {
                @Override
                public int visit(HitItem item) {
                    if (item != null) {
                        GestureHandler.this.hitRect.set(
                                item.getLeft(),
                                item.getTop(),
                                item.getRight(),
                                item.getBottom());
                        // Example: an item at (100, 100, 200, 150), a touch at (95, 120) and
                        // padding 10 give the box (85, 110, 105, 130), which overlaps, so the item
                        // is collected.
                        if (GestureHandler.this.hitRect.intersect(
                                x - GestureHandler.this.paddingX,
                                y - GestureHandler.this.paddingY,
                                x + GestureHandler.this.paddingX, y + GestureHandler.this.paddingY)) {
                            collected.add(item);
                        }
                    }

                    return 0;
                }
            });
        }

        return collected;
    }
}
