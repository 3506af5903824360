package app.api;

import com.ralredor.newlive.song.model.SongCompleteResponse;
import com.ralredor.newlive.song.model.SongListResponse;
import com.ralredor.newlive.song.model.SongRecommendData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Song-request desk: the recommended song list (API songrecommend) and song requests (API songcompleteframe, which answers
 * how many more songs the user can request today).
 */
public class SongRecommendManager {
    private static final SongRecommendManager INSTANCE = new SongRecommendManager();
    private volatile List<SongRecommendData> songs = new ArrayList<>();

    public static SongRecommendManager getInstance() {
        return INSTANCE;
    }

    /** The songs of the last load. */
    public List<SongRecommendData> getSongList() {
        return songs;
    }

    /** Fetches the recommended songs, then runs onLoaded on the main thread; a failed fetch keeps the list. */
    public void loadSongs(Runnable onLoaded) {
        String url = ApiConfig.getInstance().resolveUrl(ApiEndpoint.API_SONG_SINGLE_RECOMMEND);
        FucRequest.enqueue(new Request.Builder().url(url).get().build(), new FucRequest.ResponseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AdTimer.getInstance().post(onLoaded);
            }

            @Override
            public void onResponseSafely(Call call, Response response) throws IOException {
                SongListResponse reply = JsonUtils.fromJson(response.body().string(), SongListResponse.class);
                if (reply != null && reply.getErrCode() == 0 && reply.getData() != null) {
                    songs = reply.getData();
                }
                AdTimer.getInstance().post(onLoaded);
            }
        });
    }

    /** Asks for a song of the wish tag; the listener gets the reply, or null when the request fails. */
    public void requestSong(SongResultListener listener, String wishTag) {
        FucRequest.enqueue(ApiConfig.getInstance().buildSongCompleteFrameRequest(wishTag), new FucRequest.ResponseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onSongResponse(null);
            }

            @Override
            public void onResponseSafely(Call call, Response response) throws IOException {
                listener.onSongResponse(JsonUtils.fromJson(response.body().string(), SongCompleteResponse.class));
            }
        });
    }
}
