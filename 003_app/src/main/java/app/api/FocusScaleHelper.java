package app.api;

import android.view.View;
import android.view.ViewGroup;

/**
 * Draws the focused child last (so when enlarged it covers the neighbouring children), without changing the layout order.
 */
public class FocusScaleHelper {
    /** The child drawn last, or -1. */
    private int frontIndex = -1;

    public FocusScaleHelper(ViewGroup parent) {
    }

    public void bringToFront(ViewGroup parent, View child) {
        frontIndex = parent.indexOfChild(child);
        parent.invalidate();
    }

    /** The focused child takes the last drawing position; the children after it move one place forward. */
    public int getDrawingOrder(int childCount, int drawingPosition) {
        if (frontIndex < 0 || frontIndex >= childCount) {
            return drawingPosition;
        }
        if (drawingPosition == childCount - 1) {
            return frontIndex;
        }
        return drawingPosition >= frontIndex ? drawingPosition + 1 : drawingPosition;
    }
}
