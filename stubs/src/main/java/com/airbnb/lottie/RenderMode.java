package com.airbnb.lottie;

/**
 * Stand-in for Lottie's render mode, beside the stand-in of its animation view.
 */
public enum RenderMode {
    AUTOMATIC, HARDWARE, SOFTWARE
}
