package app.api;

/**
 * Host of the program menu (ProgramMenuDialog): menu state and row events.
 */
public interface MenuHost {

    /** The menu shows a channel it can play (false: the next channel opens at the current date). */
    boolean canPlay();

    boolean canPlayChannel();

    boolean isPlayerReady();

    boolean isVisible();

    boolean isOverlayShown();

    boolean isHdAvailable();

    /** The tab at the position is a day (not one of the blank end tabs). */
    boolean canSelectDate(int position, int column);

    /** Focus moved to the row. */
    void onItemClick(Object item, int position, int column);

    void onPlayStarted();
}
