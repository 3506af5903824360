package app.api;

import android.content.Context;

import com.ralredor.tvcore.ad.model.AdJump;

/**
 * 运营位跳转服务的替身：这个检出没有跳转的目标页面，只记下最近一次跳转及其来源。
 */
public class JumpManager {
    public static AdJump lastJump;
    public static String lastFrom;

    public static void handleJump(Context context, AdJump jump, String page, String position, String content) {
        lastJump = jump;
        lastFrom = page + "/" + position + "/" + content;
    }
}
