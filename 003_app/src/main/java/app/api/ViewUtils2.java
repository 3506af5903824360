package app.api;

import android.widget.TextView;

import com.feiliu.pfnciydm.R;

/**
 * Styles of the pay tag on the program bar.
 */
public class ViewUtils2 {

    /** The VIP look, on the text already set. */
    public static void showVipTag(TextView tag) {
        tag.setBackgroundResource(R.drawable.bg_payprogram_pay);
        tag.setTextColor(tag.getResources().getColor(R.color.vip_tag_content));
    }

    /** The look for users who are not VIP, with the text that playback needs a member. */
    public static void showNormalTag(TextView tag) {
        tag.setText("会员可回看");
        tag.setBackgroundResource(R.drawable.bg_payprogram_pay);
        tag.setTextColor(tag.getResources().getColor(R.color.white));
    }
}
