/*
 * Reads optional string fields from an ad jump's value map, returning an empty string whenever the
 * jump, its map or the field is absent. The channel and title getters each try a second key when
 * the first gives an empty result, and the rest read a single key.
 */
package app.api;

import android.text.TextUtils;

import com.ralredor.tvcore.ad.model.AdJump;

public class AdJumpParams {

    public static String getChannelId(AdJump adJump) {
        // The value is cast straight to String, so a map entry that holds any other type fails
        // here instead of falling back to the empty string.
        String channelId = adJump != null && adJump.getValue() != null ? (String) adJump.getValue().get("channelId") : "";
        // An empty channel id falls through to "channelCode", so a map holding only channelCode =
        // "C1" yields "C1".
        if (TextUtils.isEmpty(channelId)) {
            channelId = adJump != null && adJump.getValue() != null ? (String) adJump.getValue().get("channelCode") : "";
        }
        // The fallback lookup can itself return null, and this turns that case into "".
        return channelId == null ? "" : channelId;
    }

    public static String getEndTime(AdJump adJump) {
        String endTime = adJump != null && adJump.getValue() != null ? (String) adJump.getValue().get("endTime") : "";
        return endTime == null ? "" : endTime;
    }

    public static String getStartTime(AdJump adJump) {
        String startTime = adJump != null && adJump.getValue() != null ? (String) adJump.getValue().get("startTime") : "";
        return startTime == null ? "" : startTime;
    }

    public static String getTitle(AdJump adJump) {
        String title = adJump != null && adJump.getValue() != null ? (String) adJump.getValue().get("title") : "";
        // As with the channel id, "subTitle" is used only when "title" is missing or empty.
        if (TextUtils.isEmpty(title)) {
            title =  adJump != null && adJump.getValue() != null ? (String) adJump.getValue().get("subTitle") : "";
        }
        return title == null ? "" : title;
    }

    public static String getMenuId(AdJump adJump) {
        String menuId = adJump != null && adJump.getValue() != null ? (String) adJump.getValue().get("menuId") : "";
        return menuId == null ? "" : menuId;
    }

    public static String getColumnId(AdJump adJump) {
        String columnId = adJump != null && adJump.getValue() != null ? (String) adJump.getValue().get("columnId") : "";
        return columnId == null ? "" : columnId;
    }

    public static String getColumnName(AdJump adJump) {
        String columnName = adJump != null && adJump.getValue() != null ? (String) adJump.getValue().get("columnName") : "";
        return columnName == null ? "" : columnName;
    }

    public static String getStep(AdJump adJump) {
        String step = adJump != null && adJump.getValue() != null ? (String) adJump.getValue().get("step") : "";
        return step == null ? "" : step;
    }
}
