package app.api;

/**
 * A request to force-reload the program list (handed to the menu view by ProgramMenuPresenter.playChannelForced).
 */
public class PlayRequest {
}
