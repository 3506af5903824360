package com.ralredor.tvcore.viewPlugin;

/**
 * The screen-scale bridge that the product module (004) loads by this name; it calls none of its members.
 */
public final class ScreenInvoker {
}
