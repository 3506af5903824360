package app.api;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralredor.newlive.song.model.SongRecommendData;
import com.ralredor.newlive.song.model.SongStatusData;

/**
 * Tip box on the song recommendation page, telling the song request's result by state: 0 sign in first, 2 more songs,
 * 3 request succeeded (with how many are left), 4 today's requests are used up.
 * On close it asks the list to refresh (DialogActionListener.onRefresh).
 */
public class SongRecommendDialog extends BaseDialogFragment {
    public static final int STATE_LOGIN = 0;
    public static final int STATE_MORE = 2;
    public static final int STATE_OK = 3;
    public static final int STATE_NO_TIMES = 4;

    private int state;
    private SongStatusData status;
    private SongRecommendData song;
    /** Told of a sign-in from the login prompt (the sign-in service is a stand-in here: it never calls). */
    private LoginCallback loginCallback;
    private DialogActionListener actionListener;
    private TextView messageText;

    public static SongRecommendDialog newInstance() {
        return new SongRecommendDialog();
    }

    /** The state to show, the user's song status (states 3, 4) and the song asked for; the texts follow at once when shown. */
    public void setData(int state, SongStatusData status, SongRecommendData song, LoginCallback loginCallback,
                        DialogActionListener actionListener) {
        this.state = state;
        this.status = status;
        this.song = song;
        this.loginCallback = loginCallback;
        this.actionListener = actionListener;
        if (messageText != null) {
            messageText.setText(getMessage());
        }
    }

    /** The text of the state. */
    public String getMessage() {
        String name = song == null ? "" : "《" + song.getName() + "》";
        switch (state) {
            case STATE_LOGIN:
                return "登录后即可点播" + name;
            case STATE_MORE:
                return "更多歌曲请用手机扫码点播";
            case STATE_OK:
                return "点歌成功" + name + "，今天还可以点" + status.getLeftTimes() + "首";
            case STATE_NO_TIMES:
                return "今天的点歌次数已用完，明天再来吧";
            default:
                return "";
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(0xE0101828);
        messageText = new TextView(inflater.getContext());
        messageText.setTextColor(Color.WHITE);
        messageText.setText(getMessage());
        root.addView(messageText);
        return root;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (actionListener != null) {
            actionListener.onRefresh();
        }
    }
}
