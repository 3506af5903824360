package app.api;

/**
 * 强制重新载入节目单的请求（ProgramMenuPresenter.playChannelForced 交给菜单视图）。
 */
public class PlayRequest {
}
