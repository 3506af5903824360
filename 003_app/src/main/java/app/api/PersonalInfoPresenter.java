/*
 * Binds one personal-info card: user name, avatar, member tag, tip text, an open-VIP button and an
 * operations banner, all read from PlayerSettings and from the operate the host sets. One shared
 * instance is used. Each bind fetches the card's views into fields and then rebinds listeners and
 * profile, so the fields point at the card bound most recently. Clicks post a product event or
 * follow the operate's jump, notify the OperateListener and report statistics.
 */
package app.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralredor.tvcore.entity.NewPersonalEntity;
import com.ralredor.tvcore.entity.ProductUrlEvent;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.ui.CircleImageView;
import com.feiliu.app.R;

import org.json.JSONObject;

public class PersonalInfoPresenter extends ItemPresenter {

    public TextView nameView;
    public ImageView tagIcon;
    public CircleImageView avatarView;
    public TextView tipView1;
    public TextView tipView2;
    public Button openVipButton;
    public ImageView bannerView;

    /**
     * When true, the next profile bind moves focus to the open-VIP button and clears the flag;
     * setFocusPending(true) arms it again.
     */
    public boolean focusPending = true;

    public Context context;

    public OperateListener listener;

    /**
     * Banner content from the host; null means the bundled banner image and the product event on
     * click.
     */
    public NewPersonalEntity.Data.Operate operate;

    public static class InstanceHolder {
        /**
         * The singleton keeps views and a Context in fields, and the holder class defers creating
         * it until the first getInstance.
         */
        @SuppressLint("StaticFieldLeak")
        public final static PersonalInfoPresenter INSTANCE = new PersonalInfoPresenter();
    }

    public static PersonalInfoPresenter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindViewHolder(ItemHolder holder, Object item) {
        // Assumes the holder came from onCreateViewHolder, so its view is the inflated FrameLayout
        // card.
        FrameLayout container = (FrameLayout) holder.view;

        avatarView = container.findViewById(R.id.personal_head);
        nameView = container.findViewById(R.id.personal_name);
        tagIcon = container.findViewById(R.id.personal_tag);
        tipView1 = container.findViewById(R.id.personal_tip1);
        tipView2 = container.findViewById(R.id.personal_tip2);
        openVipButton = container.findViewById(R.id.personal_open_vip);
        bannerView = container.findViewById(R.id.personal_banner);

        refreshAll();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent) {
        // The context is taken from the latest parent, so a finished activity is not kept.
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.new_personal_personal_info, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onUnbindViewHolder(ItemHolder holder) {

    }

    public final void exitHome() {
        // Sends a local broadcast and two statistics events, then asks HomeManager to leave home,
        // using the context from the last onCreateViewHolder.
        Intent intent = new Intent("com.ralredor.base.ACTION_StreamInvalid_Refresh");
        LocalBroadcast.getInstance(context).sendBroadcast(intent);
        StatisticsReporter.reportEvent("exit_home");
        StatisticsReporter.reportEvent("exit");
        HomeManager.getInstance().exitHome();
    }

    public final void refreshAll() {
        // Listeners go first; both steps need the view fields and the context set by
        // onCreateViewHolder, so a call before any view exists throws NullPointerException.
        bindListeners();
        bindProfile();
    }

    @SuppressLint("SetTextI18n")
    public final void bindProfile() {
        PlayerSettings sharedPreferences = PlayerSettings.getInstance();

        String userName = sharedPreferences.getUserName();

        try {
            PackageManager pm = context.getPackageManager();
            // Replaces the literal in the stored user name with the label of the package from
            // AppConfig2. A missing package is rethrown unchecked and aborts the bind, and a null
            // user name throws NullPointerException here.
            String displayName = userName.replace("电视家", pm.getApplicationLabel(pm.getPackageInfo(AppConfig2.getPackageName(), 0).applicationInfo).toString());
            nameView.setText(StringUtils.truncate(displayName, 16));
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }

        String photoPath = sharedPreferences.getAvatarUrl();
        ImageOptions options = ImageOptions.create();
        // The default head image serves both while loading and when the avatar URL fails.
        options.placeholder(R.drawable.ic_header_default);
        options.error(R.drawable.ic_header_default);
        ImageLoader2.loadWithOptions(context, photoPath, avatarView, options, null);

        boolean vip = sharedPreferences.isVip();

        // The member tag and the gold name gradient need both isVip and isMember; any other
        // combination gets white text and no tag.
        if (vip && sharedPreferences.isMember()) {
            tagIcon.setVisibility(View.VISIBLE);
            ImageLoader2.load(this.context, R.drawable.ic_member_vipicon, tagIcon);
            applyGradient(nameView, "#FFBD8D", "#FFE5D8");
        } else {
            tagIcon.setVisibility(View.GONE);
            // The same start and end color gives plain white, and it replaces a gradient left from
            // an earlier bind, since the shader stays on the paint.
            applyGradient(nameView, "#ffffff", "#ffffff");
        }

        if (vip && sharedPreferences.isMember()) {
            tipView1.setText(String.format("看电视会员 %s 到期", TimeUtils.formatDate(sharedPreferences.getVipExpireTime())));
            tipView2.setVisibility(View.GONE);
            tipView1.setVisibility(View.VISIBLE);
            openVipButton.setText("尊贵的会员 续费享优惠");
        } else {
            // Non-members see the companion day count instead of an expiry date; tipView2 stays
            // hidden in both branches.
            tipView1.setText(String.format("电视直播已陪伴您%s天", PlayerSettings.getInstance().getCompanionDays()));
            tipView2.setVisibility(View.GONE);
            tipView1.setVisibility(View.VISIBLE);

            openVipButton.setText("您还不是VIP 开通享特权");
        }

        // An operate whose image is null or empty falls back to the bundled banner, and both are
        // drawn with rounded corners of 12.
        if (operate != null && operate.getImg() != null && !operate.getImg().equals("")) {
            ImageLoader2.loadTransformed(this.context, operate.getImg(), bannerView, ImageLoader2.roundedCorners(12));
        } else {
            ImageLoader2.loadTransformed(context, R.drawable.personal_big_banner, bannerView, ImageLoader2.roundedCorners(12));
        }

        if (focusPending) {
            focusPending = false;
            openVipButton.requestFocus();
        }
    }

    public final void reportOperateClick(NewPersonalEntity.Data.Operate operate) {
        JSONObject jsonObject = new JSONObject();
        // Without an operate or jump the event still goes out with placeholder texts; putting null
        // removes a key in org.json, so the three channel keys are absent.
        if (operate == null || operate.getJump() == null) {
            try {
                jsonObject.put("adID", "未配置，默认值");
                jsonObject.put("adName", "未配置，默认值");
                jsonObject.put("adjumpType", "未配置，默认值");
                jsonObject.put("channelId", null);
                jsonObject.put("channelName", null);
                jsonObject.put("channelType", null);
            } catch (Exception e) {
            }

            StatisticsReporter.track("profile_page_click_operationbanner", jsonObject);
            return;
        }
        try {
            int jumpType=operate.getJump().getType();
            // Jump type 6 is the case the banner click sends to the product event, and here it
            // carries no channel fields.
            if(jumpType==6){
                jsonObject.put("adID", operate.getJump().getSelfId());
                jsonObject.put("adName", operate.getName());
                jsonObject.put("adjumpType", operate.getJump().adJumpType());
                jsonObject.put("channelId", null);
                jsonObject.put("channelName", null);
                jsonObject.put("channelType", null);
            }else {
                jsonObject.put("adID", operate.getJump().getSelfId());
                jsonObject.put("adName", operate.getName());
                jsonObject.put("adjumpType", operate.getJump().adJumpType());
                jsonObject.put("channelId", operate.getJump().getValue().get("channelCode"));
                // channelCode from the jump's value map is looked up in ChannelRepository; an
                // unknown code gives a fixed fallback name and passes null to getTagType.
                ChannelGroupOuterClass.Channel channel = ChannelRepository.getInstance().findChannel((String) operate.getJump().getValue().get("channelCode"));
                if (channel != null) {
                    jsonObject.put("channelName", channel.getName());
                } else {
                    jsonObject.put("channelName", "未知");
                }
                jsonObject.put("channelType", ChannelUtils.getTagType(channel));
            }
        } catch (Exception e) {
        }
        // Sent even when an exception above was swallowed, with whatever keys were put before it.
        StatisticsReporter.track("profile_page_click_operationbanner", jsonObject);
    }

    public final void bindListeners() {
        // Listeners are set again on every bind and replace those from the previous bind on the
        // same views.
        bannerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                UiHooks.onFocusChange(v, hasFocus);
                AnimUtils.scale(v, hasFocus, 1.2f, 1.1f);
            }
        });
        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHooks.onClick(v);
                // The banner click branches on operate first and VIP status second; only VIP users
                // reach the product event or the jump.
                if (operate != null) {
                    if (!PlayerSettings.getInstance().isVip()) {
                        Toast.makeText(context, "欢迎您来到电视直播", Toast.LENGTH_LONG).show();
                    } else {
                        if (listener != null) {
                            listener.onOperateClick();
                        }

                        // An operate without a jump opens the products, as no operate does.
                        if (operate.getJump() == null || operate.getJump().getType() == 6) {
                            PaySource.value = "usercenterOperation";
                            ProductUrlEvent productUrlEvent = new ProductUrlEvent(false, -1, "", "Url_Product_Top_ExitHome", false);
                            productUrlEvent.exitSimple = false;
                            EventDispatcher.getInstance().post(productUrlEvent);
                            if (listener != null) {
                                listener.onOperateClick();
                            }
                        } else {
                            PersonalInfoPresenter.this.exitHome();
                            JumpManager.handleJump(context, operate.getJump(), "个人中心", "个人中心-运营位置", "个人中心-内容推荐");
                        }

                        // Reported after the action in both jump branches, with the operate that
                        // was clicked.
                        reportOperateClick(operate);
                    }

                } else {
                    if (!PlayerSettings.getInstance().isVip()) {
                        Toast.makeText(context, "欢迎您来到电视直播", Toast.LENGTH_LONG).show();
                    } else {
                        PaySource.value = "usercenterOperation";
                        ProductUrlEvent productUrlEvent = new ProductUrlEvent(false, -1, "", "Url_Product_Top_ExitHome", false);
                        productUrlEvent.exitSimple = false;
                        EventDispatcher.getInstance().post(productUrlEvent);
                        if (listener != null) {
                            listener.onOperateClick();
                        }

                        // With no operate the report takes the placeholder branch of
                        // reportOperateClick.
                        reportOperateClick(null);
                    }

                }

            }
        });
        openVipButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                UiHooks.onFocusChange(v, hasFocus);
                AnimUtils.scaleDefault(v, hasFocus);
                if(hasFocus){
                    // Dark text while focused and white otherwise, together with the default focus
                    // scale.
                    openVipButton.setTextColor(context.getResources().getColor(R.color.color_4F2400));
                }else{
                    openVipButton.setTextColor(context.getResources().getColor(R.color.white_100));
                }
            }
        });
        openVipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHooks.onClick(v);

                if (!PlayerSettings.getInstance().isVip()) {
                    Toast.makeText(context, "欢迎您来到电视直播", Toast.LENGTH_LONG).show();
                } else {
                    // PaySource.value is one static field; banner clicks store one source and this
                    // button another, so it holds whichever entry point posted last.
                    PaySource.value = "userCenter26";
                    ProductUrlEvent productUrlEvent = new ProductUrlEvent(false, -1, "", "Url_Product_Top_ExitHome", false);
                    productUrlEvent.exitSimple = false;
                    EventDispatcher.getInstance().post(productUrlEvent);
                    if (listener != null) {
                        listener.onOperateClick();
                    }

                    MemberCenter.getInstance().openEntry("开通会员入口");
                }
            }
        });
    }

    public void setFocusPending(boolean focusPending) {
        this.focusPending = focusPending;
    }

    /**
     * Takes effect on the next bind or click; the current banner image is not reloaded here.
     */
    public void setOperate(NewPersonalEntity.Data.Operate operate) {
        this.operate = operate;
    }

    public void setListener(OperateListener listener) {
        this.listener = listener;
    }

    public void applyGradient(TextView textView, String fromColor, String toColor) {
        // Vertical gradient from the top of the line to one text size down; CLAMP keeps the end
        // color below that.
        LinearGradient gradient = new LinearGradient(0, 0, 0, textView.getPaint().getTextSize(),
                Color.parseColor(fromColor),
                Color.parseColor(toColor),
                Shader.TileMode.CLAMP);
        textView.getPaint().setShader(gradient);
        textView.invalidate();
    }

    /**
     * Notified when VIP users click the banner or the open-VIP button.
     */
    public interface OperateListener {
        void onOperateClick();
    }
}
