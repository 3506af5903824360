package app.api;

import com.ralredor.tvcore.discovery.entity.AlbumEntity;
import com.ralredor.tvcore.discovery.entity.BannerEntity;

/**
 * 相册翻到的视频或横幅（{@link DiscoveryManager#setSelectionListener}）。
 */
public interface SelectionListener {

    void onAlbumSelected(AlbumEntity album, int index);

    void onBannerSelected(BannerEntity banner, int index);
}
