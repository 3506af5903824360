/*
 * Shows recommended songs from SongRecommendManager in a full-screen dialog, in a horizontal grid
 * whose last entry opens more songs. Clicking a song either opens a nested SongRecommendDialog or,
 * for a logged-in user, requests the song with this fragment as the result listener. The answer
 * arrives in onSongResponse and is shown on the UI thread through the same nested dialog. The
 * nested dialog is created once and reused, and it opens only while the current channel passes
 * ChannelUtils.isSongSation.
 */
package app.api;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.HorizontalGridView;

import com.ralredor.newlive.song.model.SongCompleteResponse;
import com.ralredor.newlive.song.model.SongRecommendData;
import com.ralredor.newlive.song.model.SongStatusData;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.feiliu.pfnciydm.R;

import java.util.ArrayList;
import java.util.List;

public class SongRecommendDialogFragment extends BaseDialogFragment implements DialogActionListener, ItemEventListener, SongResultListener {
    private HorizontalGridView songGrid;
    private SongListAdapter songAdapter;
    private List<SongRecommendData> songs = new ArrayList<>();
    private KeyEventHandler keyEventHandler;
    private SongRecommendDialog dialog;
    /**
     * Last clicked song, kept so that the asynchronous song result can be shown against it.
     */
    private SongRecommendData selectedSong;

    public static SongRecommendDialogFragment newInstance() {
        SongRecommendDialogFragment fragment = new SongRecommendDialogFragment();
        fragment.setStyle(STYLE_NORMAL, R.style.FullScreenDialogFragmentTheme);
        return fragment;
    }

    /**
     * The trailing more entry opens the nested dialog with state 2. A real song opens it with
     * state 0 for a logged-out user; otherwise the request goes out and the dialog waits for
     * onSongResponse.
     */
    @Override
    public void onItemClicked(View view, int position, ItemPresenter.ItemHolder viewHolder, Object item) {
        selectedSong = (SongRecommendData) item;
        if (selectedSong == null) {
            return;
        }
        if (selectedSong.isMore()) {
            showRecommendDialog(2, null, null);
        } else {
            if (!PlayerSettings.getInstance().isLoggedIn()) {
                showRecommendDialog(0, null, selectedSong);
            } else {
                SongRecommendManager.getInstance().requestSong(this, "4-me");
            }
        }
    }

    /**
     * loadSongList returns early without an adapter, so it must run after the adapter is created
     * and attached.
     */
    @Override
    public void initViews() {
        songGrid = (HorizontalGridView) this.findView(R.id.hgSong);
        songAdapter = new SongListAdapter(context);
        songAdapter.setItemEventListener(this);
        songAdapter.setActionListener(this);
        songGrid.setAdapter(songAdapter);
        loadSongList();
    }

    public void setKeyEventHandler(KeyEventHandler handler) {
        keyEventHandler = handler;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_song_recommend;
    }

    @Override
    public String getTitle() {
        return "点歌台歌曲推荐";
    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onHostBack() {
        dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Up and down keys are consumed: the handler hears the key first, and then the fragment
        // closes.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (keyEventHandler != null) {
                keyEventHandler.onKeyEvent(keyCode);
            }
            this.onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void dismissRecommendDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isRecommendDialogShowing() {
        return dialog != null && dialog.getDialog() != null
                && dialog.getDialog().isShowing();
    }


    @Override
    public void onBackPressed() {
        this.dismiss();
    }

    /**
     * Does nothing while the nested dialog is already showing, or when the current channel is not
     * a song channel. Otherwise it reuses the one dialog and replaces its data before each show.
     */
    public void showRecommendDialog(int state, SongStatusData data, SongRecommendData song) {
        if (isRecommendDialogShowing()) {
            return;
        }

        if (!ChannelUtils.isSongSation(ChannelPlayer.getCurrentChannel())) {
            return;
        }

        if (dialog == null) {
            dialog = SongRecommendDialog.newInstance();
        }
        dialog.setData(state, data, song, loginCallback, this);
        dialog.show(this.getChildFragmentManager(), "SongRecommendDialogFragment");
    }

    /**
     * A null or empty list returns before setItems, so the adapter keeps its previous items.
     * Otherwise a more entry is appended: five songs give six items, and onItemClicked catches the
     * sixth through isMore.
     */
    public void loadSongList() {
        if (songAdapter == null) {
            return;
        }
        List<SongRecommendData> list = SongRecommendManager.getInstance().getSongList();
        songs = new ArrayList<>();
        if (list == null || list.size() == 0) {
            return;
        }
        songs.addAll(list);
        SongRecommendData data = new SongRecommendData();
        data.setMore(true);
        data.setName("更多歌曲");
        songs.add(data);

        songAdapter.setItems(songs);
    }

    /**
     * Focus swaps the card background and title color, scales the card to 1.06, and reports the
     * title when it is non-empty. Losing focus restores the normal background and scale 1.
     */
    @Override
    public void onItemFocusChanged(View view, ItemPresenter.ItemHolder viewHolder, Object item, int position, boolean hasFocus) {
        if (viewHolder instanceof SongListAdapter.SongItemViewHolder) {
            SongListAdapter.SongItemViewHolder holder = (SongListAdapter.SongItemViewHolder) viewHolder;
            ViewUtils.setMarqueeEnabled(holder.titleText, holder.itemView.hasFocus());
            if (hasFocus) {
                if (!TextUtils.isEmpty(holder.titleText.getText())) {
                    Analytics.reportSongFocus(holder.titleText.getText().toString());
                }
                holder.background.setBackground(getResources().getDrawable(R.drawable.song_select_bg));
                holder.titleText.setTextColor(getResources().getColor(R.color.white));
                AnimUtils.scaleTo(holder.cardView, 1.06f);
            } else {
                holder.background.setBackground(getResources().getDrawable(R.drawable.song_normal_bg));
                holder.titleText.setTextColor(getResources().getColor(R.color.white_90));
                AnimUtils.scaleTo(holder.cardView, 1);
            }
        }

    }

    /**
     * Handed to the nested dialog; a successful login closes that dialog and shows a toast.
     */
    protected LoginCallback loginCallback = new LoginCallback() {
        @Override
        public void onLoginSuccess() {
            dismissRecommendDialog();
            ToastUtils.show(context, R.string.song_login_success, R.drawable.ic_positive);
        }
    };

    @Override
    public void onSongResponse(SongCompleteResponse response) {

        if (response == null || response.getData() == null) {
            return;
        }

        // The result is posted through runOnUiThread only when context is an Activity; otherwise
        // the response is dropped.
        if (context instanceof Activity) {
            try {
                ((Activity) context).runOnUiThread(() -> {
                    showSongResult(response);
                });
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    private void showSongResult(SongCompleteResponse response) {

        SongStatusData data = response.getData();
        // A remaining count above zero shows state 3, and zero or less shows state 4.
        if (data.getLeftTimes() > 0) {
            showRecommendDialog(3, data, selectedSong);
        } else {
            showRecommendDialog(4, data, selectedSong);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (songs != null) {
            songs.clear();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        StatisticsReporter.reportDialogDismiss("song_recommend");
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
