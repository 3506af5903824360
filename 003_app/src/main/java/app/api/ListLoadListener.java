package app.api;

import com.ralredor.tvcore.discovery.entity.AlbumEntity;

import java.util.List;

/**
 * 相册列表一页加载的结果（{@link DiscoveryManager#loadList}）。
 */
public interface ListLoadListener {

    void onFailed();

    /** The page's files, its page number and list type. */
    void onLoaded(List<AlbumEntity> page, int pageNumber, String type);
}
