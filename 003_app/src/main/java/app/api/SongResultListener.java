package app.api;

import com.ralredor.newlive.song.model.SongCompleteResponse;

/**
 * 点歌请求的结果（失败时为 null），在网络线程上。
 */
public interface SongResultListener {

    void onSongResponse(SongCompleteResponse response);
}
