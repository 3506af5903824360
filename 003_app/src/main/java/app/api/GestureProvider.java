package app.api;

/**
 * A View that shows touchable items; GestureHandler hit-tests touches against them.
 */
public interface GestureProvider {

    interface Listener {
        boolean onItemClick(HitResult items);

        boolean onItemLongClick(HitResult items);

        boolean onBlankClick(GestureProvider provider);
    }

    Listener getListener();

    /**
     * Half-width of the hit box around a touch point.
     */
    float getTouchPaddingX();

    /**
     * Half-height of the hit box around a touch point.
     */
    float getTouchPaddingY();

    HitResult getItems();
}
