package app.api;

/**
 * 列表对话框的数据事件（{@link SongListAdapter#setActionListener}）。
 */
public interface DialogActionListener {

    /** The list got its items. */
    void onLoadComplete();

    /** The list asks for its items again. */
    void onRefresh();
}
