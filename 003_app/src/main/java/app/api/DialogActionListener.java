package app.api;

/**
 * Data events of the list dialog ({@link SongListAdapter#setActionListener}).
 */
public interface DialogActionListener {

    /** The list got its items. */
    void onLoadComplete();

    /** The list asks for its items again. */
    void onRefresh();
}
