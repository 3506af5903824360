package app.api;

import com.ralredor.tvcore.discovery.entity.AlbumEntity;

import java.util.List;

/**
 * The result of loading one page of the album list ({@link DiscoveryManager#loadList}).
 */
public interface ListLoadListener {

    void onFailed();

    /** The page's files, its page number and list type. */
    void onLoaded(List<AlbumEntity> page, int pageNumber, String type);
}
