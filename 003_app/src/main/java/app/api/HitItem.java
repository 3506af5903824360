package app.api;

/**
 * An item on screen, with its bounds in view coordinates.
 */
public interface HitItem {
    float getLeft();

    float getTop();

    float getRight();

    float getBottom();
}
