package app.api;

/**
 * 交还给直播界面的按键（如点歌推荐页上的上下键换台）。
 */
public interface KeyEventHandler {

    void onKeyEvent(int keyCode);
}
