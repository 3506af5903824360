package app.api;

import com.ralredor.newlive.song.model.SongCompleteResponse;

/**
 * The result of a song request (null on failure), on the network thread.
 */
public interface SongResultListener {

    void onSongResponse(SongCompleteResponse response);
}
