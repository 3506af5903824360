package app.api;

import com.ralredor.tvcore.discovery.entity.AlbumEntity;
import com.ralredor.tvcore.discovery.entity.BannerEntity;

/**
 * The video or banner the album has turned to ({@link DiscoveryManager#setSelectionListener}).
 */
public interface SelectionListener {

    void onAlbumSelected(AlbumEntity album, int index);

    void onBannerSelected(BannerEntity banner, int index);
}
