package app.api;

/**
 * 弹窗关闭时的回调。
 */
public interface DismissListener {

    void onDismiss();
}
