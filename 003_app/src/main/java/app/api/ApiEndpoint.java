/*
 * Catalogs the remote endpoints the app calls as enum constants, each holding a production host, a
 * lookup key and a request path. Callers get a request address from getFullUrl, which joins
 * getBaseUrl and the path. getBaseUrl checks AppConfig2.isTestEnv on every call; in a test
 * environment it swaps the stored host for a staging host, or for a separate websocket address for
 * WEB_NEW_SOCKET. Because the host is resolved per call and not stored, an environment switch
 * takes effect on the next call. Many constants share the POST path /api/pay/documents and the
 * same host, so only the key tells them apart.
 */
package app.api;

/**
 * API接口枚举类
 */
public enum ApiEndpoint {
    /**
     * 以下为api接口
     */


    /*
     * 优惠券兑换
     */
    API_COUPON_RECEIVE("http://api.livetv.example", "couponReceive", "/api/coupon/receive", "GET", ""),

    /*
     * 优惠券查询
     */
    API_COUPON_QUERY("http://api.livetv.example", "couponQuery", "/api/coupon/hit", "GET", ""),


    /*
     * 获取任务列表
     */
    API_GET_TASKS("http://api.livetv.example", "taskFetch", "/api/task/get", "GET", ""),

    /*
     * 领取测试币
     */
    API_GET_COIN("http://api.livetv.example", "coinGet", "/api/task/gainRewards", "GET", ""),

    /*
     * 完成任务
     */
    API_COMPLETE_TASK("http://api.livetv.example", "taskComplte", "/api/v3/task/complete", "GET", ""),

    /*
     * 娱乐币查询
     */
    API_ZHI_INFO("http://api.livetv.example", "zhiInfo", "/api/zhj/u/info", "GET", ""),


    /*
     * 签到二维码
     */
    API_SIGN_QRCODE("http://api.livetv.example", "signQrcode", "/api/sign/ticket?", "GET", ""),

    /*
     * 签到轮询
     */
    API_SIGN_POLLING("http://api.livetv.example", "signPolling", "/api/sign/polling?", "GET", ""),

    /*
     * 获取签到数据
     */
    API_SIGN_GET("http://api.livetv.example", "signGet", "/api/v4/sign/get", "GET", ""),

    /*
     * 悬浮提示
     */
    API_FUNCTION_TIP("http://api.livetv.example", "functionTip", "/api/config/cashPopup", "GET", ""),


    /*
     * 自定义页面
     */
    API_PC_CUSTOM("http://api.livetv.example", "pcCustom", "/api/pc/v3/customBlock", "GET", ""),

    /*
     * 添加第三方应用接口
     */
    API_THIRD_CHANNELS("http://api.livetv.example", "thirdChannels", "/api/channels/3rd", "GET", ""),

    /*
     * 拉取云配置
     */
    API_CLOUD_CONFIG("http://api.livetv.example", "cloudConfig", "/api/v1/cloudConfig", "GET", ""),
    /*
     *拉取选时播接口
     */
    API_CUSTOM_CHECK("http://api.livetv.example", "customChecked", "/api/custom/checked", "GET", ""),
    /*
     * 广告配置
     */
    API_AD_CONFIG("http://api.livetv.example", "adConfig", "/api/v19/ad/config", "GET", ""),
    /*
     * 广告配置
     */
    API_AD_FLOW_DATA("http://api.livetv.example", "flowData", "/api/ad/infoGroup", "POST", ""),
    /*
     * 广告端侧操作
     */
    API_AD_OPERATE_CONFIG("http://api.livetv.example", "adOperateConfig", "/api/v2/ad/operate", "GET", ""),

    /*
     * 新的权益查询
     */
    API_USER_EQUITY_ACQUIRE("http://api.livetv.example", "userEquityAcquire", "/api/user/equity/acquire", "GET", ""),
    /**
     * 非波段机型频道配置
     * 7. 提供给软件侧，作为播放频道内容的主要编排表数据
     * <p>
     * 其中，该接口提供的全部频道列表数据，用于软件侧加载基础的频道列表，主要用于回看点播入口、更多频道入口
     */
    API_HOT_CHANNEL("http://api.livetv.example", "hotChannel", "/api/tv/v1/hotchannels?", "GET", ""),

    /*
     * 发送心跳抓包上报
     */
    API_PLAY_CONTROL("http://api.livetv.example", "playControl", "/api/v1/play/control", "GET", ""),

    /**
     * getFullUrl puts nothing between the path and any query a caller appends; unlike
     * API_HOT_CHANNEL or the sign endpoints, this path has no trailing question mark, so the
     * caller must supply the separator.
     */
    API_LUNBO("http://api.livetv.example", "lunbo", "/api/v1/lunbo/play", "GET", ""),
    /*
     * 获取配置信息
     */
    API_MEMBER_DOC_CONFIG("http://api.livetv.example", "memberDocConfig", "/api/pay/documents", "POST", ""),
    /*
     * 新的个人中心
     */
    API_MEMBER_USER("http://api.livetv.example", "memberUser", "/api/config/v1/user/center", "GET", ""),
    /*
     * 退出首页配置
     */
    API_HOME_EXIT("http://api.livetv.example", "exitHome", "/api/config/surprise", "GET", ""),
    /*
     * 退出首页配置
     */
    API_SPECIAL_PAGE("http://api.livetv.example", "special", "/api/programs/tvspecial/v2/info", "GET", ""),
    /*
     * 退出首页产品列表
     */
    API_EXIT_LIST("http://api.livetv.example", "exitLisr", "/api/config/v1/exitPage/query", "GET", ""),
    /**
     * 智能广位
     */
    API_AD_SMART("http://api.livetv.example", "smartAd", "/api/ad/smart", "GET", ""),
    /**
     * 权益页产品列表
     */
    API_PAYCHANNEL_PRODUCT("http://api.livetv.example", "paychannelProduct", "/api/v6/product/channelPackages", "GET", ""),
    /**
     * 权益页产品列表
     */
    API_PAYCHANNEL_Ad("http://api.livetv.example", "paychannelAd", "/api/channel/v1/info", "GET", ""),
    /**
     * 权益页产品详情
     */
    API_PAYCHANNEL_PRODUCT_DETAILS("http://api.livetv.example", "paychannelProductDetail", "/api/v6/product/channelPackageDetail", "GET", ""),

    /*
     * 查询授权列表详情接口
     */
    API_CHANNELLIST_PAY_DETAIL("http://api.livetv.example", "channelListPay", "/api/channel/v1/detailForPay", "GET", ""),

    /**
     * 查询授权列表详细VIP接口
     */
    API_CHANNELLIST_VIP_DETAIL("http://api.livetv.example", "channelListVIP", "/api/channel/v1/vodPrograms", "GET", ""),
    /*
     * 查询授权列表试看vip接口
     */
    API_CHANNELLIST_VIP_TRY("http://api.livetv.example", "channelVIPTry", "/api/config/vipTryWatch/list", "GET", ""),

    /*
     * 支付查询接口
     */
    API_CHANNELLIST_PAY_QUERY("http://api.livetv.example", "channelListPayQuery", "/api/channel/v1/payed", "GET", ""),

    /*
     * 获取支付二维码接口
     */
    API_CHANNELLIST_PAY_CODE("http://api.livetv.example", "channelPayCode", "/api/v6/product/channelList", "GET", ""),


    /*
     * 直播搜索接口
     */
    API_Search_Recommend("http://api.livetv.example", "hotRecommend", "/api/channel/v1/hotRecommend", "GET", ""),

    /*
     * 返回精简版配置接口
     */
    API_BACK_SIMPLE("http://api.livetv.example", "backSimple", "/api/channel/v1/channelGroup/simpleV2", "GET", ""),

    /*
     * 新频道三天提醒接口
     */
    API_CHANNEL_NEWS("http://api.livetv.example", "channelNews", "/api/channel/v1/newChannel", "GET", ""),

    /**
     * 热更新域名请求
     */
    API_BG_CONFIG("http://api.livetv.example", "bgConfig", "/api/pay/documents", "POST", ""),
    /**
     * Has the same host, path and method as API_BG_CONFIG and the other documents entries; only
     * the key reverseWhitelist differs, so code telling these apart must compare constants or
     * keys, never built URLs.
     */
    API_ROLLBACK_CONFIG("http://api.livetv.example", "reverseWhitelist", "/api/pay/documents", "POST", ""),
    API_INSERT_CATGORY_CONFIG("http://api.livetv.example", "insertCategory", "/api/pay/documents", "POST", ""),
    /**
     * 切换开关控制
     */
    API_SWITCH_CONFIG("http://api.livetv.example", "switchConfigDocument", "/api/pay/documents", "POST", ""),
    /**
     * One more documents entry told apart only by its key, deviceSupport; the built URL is the
     * same as its neighbours'.
     */
    API_DEVICE_SUPPORT("http://api.livetv.example", "deviceSupport", "/api/pay/documents", "POST", ""),
    /**
     * Documents entry keyed playConfigDocument; host, path and method match the surrounding
     * entries.
     */
    API_PLAY_CONFIG("http://api.livetv.example", "playConfigDocument", "/api/pay/documents", "POST", ""),
    /**
     * Documents entry keyed riskDocument, with the same URL as the other documents entries.
     */
    API_RISK_CONFIG("http://api.livetv.example", "riskDocument", "/api/pay/documents", "POST", ""),
    /**
     * Documents entry keyed exitPromptDocument; API_EXIT_NEW_PROMPT_CONFIG below uses the same
     * path under a different key.
     */
    API_EXIT_PROMPT_CONFIG("http://api.livetv.example", "exitPromptDocument", "/api/pay/documents", "POST", ""),

    /**
     * 回看退出提示开关控制
     */
    API_EXIT_NEW_PROMPT_CONFIG("http://api.livetv.example", "exitNewPromptDocument", "/api/pay/documents", "POST", ""),
    /**
     * Unlike the documents entries around it, this one is a GET on its own config query path, so
     * its URL is distinct.
     */
    API_EXIT_SURPRISE("http://api.livetv.example", "exitSurprise", "/api/config/v1/noSimpleMode/classConfig/query", "GET", ""),


    /**
     * 收下你本次的小视频更多列表
     */
    API_SHORTVIDEO_MORE("http://api.livetv.example", "svMore", "/api/config/shortvideo/list", "GET", ""),
    /**
     * POST variant next to the GET shortvideo list above; the two paths differ (suggest versus
     * list), so they are separate requests and not the same call with another method.
     */
    API_SHORTVIDEO_MORE_NEW("http://api.livetv.example", "svMoreNew", "/api/config/shortvideo/suggest", "POST", ""),
    /**
     * POST on a third shortvideo path; its key is used exactly as written, mixed case included.
     */
    API_SHORTVIDEO_MORE_GOODS("http://api.livetv.example", "svMoreGOODs", "/api/config/shortvideo/goodsVideo", "POST", ""),

    /**
     * 小视频聚合曝光日志上报
     */
    API_SHORTVIDEO_EXPOSE("http://api.livetv.example", "svExpose", "/api/config/shortvideo/exposure", "POST", ""),

    /**
     * 小视频聚合页台标图片url接口
     */
    API_SHORTVIDEO_TAGPIC("http://api.livetv.example", "svTagPic", "/api/config/shortvideo/logo", "POST", ""),

    /**
     * The path spells shortVideo with a capital V, so it is a different string from the lowercase
     * shortvideo paths above; getFullUrl passes the case through unchanged.
     */
    API_SHORTVIDEO_CONFIG("http://api.livetv.example", "svConfig", "/api/config/shortVideo/list", "GET", ""),

    /**
     * The key playbakcTry is used as written; any lookup by key must match this exact spelling.
     */
    API_PLAYBACK_TRY_CONFIG("http://api.livetv.example", "playbakcTry", "/api/config/lookBack/list", "GET", ""),

    /**
     * GET on a noSimpleMode query path, a sibling of the path used by API_EXIT_SURPRISE.
     */
    API_EXIT_RECOMMOND("http://api.livetv.example", "exitRecommond", "/api/config/v1/noSimpleMode/bannerAndOperate/query", "GET", ""),
    /**
     * Documents entry keyed gwRecommond, with the same URL as the other documents entries.
     */
    API_GW_RECOMMOND_CONFIG("http://api.livetv.example", "gwRecommond", "/api/pay/documents", "POST", ""),


    /**
     * 播放地址替换
     */
    API_HOST_REPLACE("http://api.livetv.example", "hostReplace", "/api/config/v1/replaceUrl", "GET", ""),


    /**
     * 功能控制
     */
    API_FUC_SWITCH("http://api.livetv.example", "controlSwitch", "/api/config/v1/control", "GET", ""),


    /**
     * 一屏多点配置
     */
    API_EVENT_CONFIG("http://api.livetv.example", "eventConfig", "/api/pay/documents", "POST", ""),

    /**
     * 断网播放配置
     */
    API_OFFLINE_CONFIG("http://api.livetv.example", "offlineConfigDocument", "/api/pay/documents", "POST", ""),
    /**
     * Documents entry keyed loginConfigDocument, next to the offline-play one above.
     */
    API_LOGIN_CONFIG("http://api.livetv.example", "loginConfigDocument", "/api/pay/documents", "POST", ""),


    /**
     * 酷云热点
     */
    API_KUYUN_HOT("http://api.livetv.example", "kuyunHot", "/api/kuyun/list", "GET", ""),

    /**
     * 激活码激活或查询
     */
    API_ACTIVATION_CHECK("http://api.livetv.example", "activationCode", "/api/activation-code/activate?", "GET", ""),
    /**
     * 获取红包信息
     */
    API_RED_ENVE_INFO("http://api.livetv.example", "redPackInfo", "/api/redpack/info", "GET", ""),
    /**
     * 领取红包
     */
    API_RECEIVE_RED_ENVE("http://api.livetv.example", "receiveRedPck", "/api/redpack/receive", "GET", ""),

    /**
     * 天猫精灵获取配置码
     */
    API_VOICE_CODE("http://api.livetv.example", "voiceCode", "/api/voice/code", "GET", ""),
    /**
     * 天猫精灵删除配置码
     */
    API_VOICE_DEL("http://api.livetv.example", "voiceDel", "/api/voice/del", "GET", ""),
    /**
     * 天猫精灵配置码列表
     */
    API_VOICE_LIST("http://api.livetv.example", "voiceList", "/api/voice/v2/list", "GET", ""),
    /**
     * 天猫精灵指定配置码信息
     */
    API_VOICE_MESSAGE("http://api.livetv.example", "voiceMessage", "/api/voice/message", "GET", ""),

    /**
     * 小剧场
     */
    API_SMALL_THEATER_COLLECTION("http://api.livetv.example", "shortColumns", "/api/v1/shortvideo/columns", "GET", ""),
    /**
     * Sits beside API_SMALL_THEATER_COLLECTION but uses a v2 homepage path, so the two requests go
     * to different resources.
     */
    API_SMALL_THEATER_EPISODES("http://api.livetv.example", "shortEpisodes", "/api/v2/shortvideo/homepage/column/list", "GET", ""),

    /**
     * 获取开机皮肤
     */
    API_TV_SKIN("http://api.livetv.example", "tvSkin", "/api/tvSkin", "GET", ""),

    /**
     * 获取PC相册信息
     */
    API_PC_INFO("http://api.livetv.example", "pcList", "/api/pc/v6/list", "GET", ""),

    /**
     * 观看时长导航页配置
     */
    API_WATCH_TASK_TIP("http://api.livetv.example", "watchTaskDocument", "/api/pay/documents", "POST", ""),

    /**
     * 观看时长导航页配置
     */
    API_ENTER_TIP("http://api.livetv.example", "enterTipDocument", "/api/pay/documents", "POST", ""),

    /**
     * 新流程开关
     */
    API_NEW_SWITCH("http://api.livetv.example", "newSwitchDocument", "/api/pay/documents", "POST", ""),


    /**
     * 退出权益页
     */
    API_EXIT_CHANNEL_VIP_CONFIG("http://api.livetv.example", "exitVipDocument", "/api/pay/documents", "POST", ""),
    /**
     * 注销与关闭跳转页
     */
    API_CLOSE_ACCOUNT_CONFIG("http://api.livetv.example", "closeAccountDocument", "/api/pay/documents", "POST", ""),

    /**
     * 频道预告
     */
    API_TRAILER_CONFIG("http://api.livetv.example", "trailer", "/api/channel/trailer", "GET", ""),


    /**
     * 收藏学习记录
     */
    API_ADD_RECORD("http://api.livetv.example", "addRecord", "/api/user/record/add", "POST", ""),

    /**
     * 弹幕
     */
    API_BARRAGE("http://api.livetv.example", "danmu", "/api/v2/danmu/list", "GET", ""),

    /**
     * GET on a v2 song path; its key songRemind is the only way to find it by key.
     */
    API_SONG_REMIND("http://api.livetv.example", "songRemind", "/api/v2/song/remind", "GET", ""),


    /**
     * Its path sits under /api/song, not the /api/v2/song prefix used just above.
     */
    API_SONG_PLAY_GREETING_COUNT("http://api.livetv.example", "playGreetingCount", "/api/song/playDanMuCount", "GET", ""),

    /*
     * 相册列表
     */
    API_ALBUM_LIST("http://api.livetv.example", "albumFile", "/api/pan/v3/ufile/list","GET",""),
    /**
     * Same path and method as API_ALBUM_LIST; getFullUrl gives identical URLs for both, so only
     * the constant or the key albumthemeFile separates them.
     */
    API_ALBUM_THEME_LIST("http://api.livetv.example", "albumthemeFile", "/api/pan/v3/ufile/list","GET",""),
    /**
     * Album global config, a GET on a v1 path, unlike the v3 file-list paths above it.
     */
    API_ALBUM_BANNER_LIST("http://api.livetv.example", "albumBanner", "/api/pan/v1/config/global","GET",""),

    /*
     * 绑定信息
     */
    API_FAMILY_ACCOUNT("http://api.livetv.example","familyAccount", "/api/user/familyAccount/user/getInfo","GET",""),
    /**
     * Shares the familyAccount user prefix with API_FAMILY_ACCOUNT but ends in getStatus instead
     * of getInfo.
     */
    API_BASIC_FAMILY_ACCOUNT("http://api.livetv.example","basicFamilyAccount", "/api/user/familyAccount/user/getStatus","GET",""),
    /**
     * 相册二维码
     */
    API_AlBUM_QRCODE("http://api.livetv.example","albumQrcode", "/api/qrcode/mobile","GET",""),

    /*
     * 相册空间
     */
    API_AlBUM_SPACE_REPORT("http://api.livetv.example","spaceReport", "/api/pan/v2/space/report","GET",""),

    /**相册-积分权益*/
    API_EQUITY_CONDITION("http://api.livetv.example","equityCondition","/api/user/equity/condition","GET",""),


    /**
     * 体育赛事-分类列表
     */
    API_SPORT_CATE("http://api.livetv.example","sportcate","/api/sport/cate","GET",""),
    /**
     * 酷宝-体育赛事
     */
    API_SPORT_LIST("http://api.livetv.example","sportlist","/api/v2/sport/list","GET",""),
    /**
     * 体育赛事-分类赛事选项卡接口:
     */
    API_SPORT_KBS("http://api.livetv.example","sportkbs","/api/sport/kbs","GET",""),
    /**
     * 唱一曲单推荐 接口
     */
    API_SONG_SINGLE_RECOMMEND("http://api.livetv.example","songrecommend","/api/song/manualRecommendList","GET",""),
    /**
     * 唱一曲组合推荐 接口
     */
    API_SONG_COMPLETE_FRAME("http://api.livetv.example","songcompleteframe","/api/song/complete/frame","GET",""),
    /**
     * 唱一曲: 搜歌添加
     */
    API_SONG_ADD("http://api.livetv.example","songadd","/api/song/add","POST",""),
    /**
     * 唱一曲:
     */
    API_SONG_USER_STATUS("http://api.livetv.example","songuserstatus","/api/song/beforeRecommended","GET",""),

    /**
     * 相册:
     */
    API_ALBUM_UPDATE("http://api.livetv.example","albumupdate","/api/pan/v1/ufile/update","POST",""),

    /**
     * 相册:
     */
    API_NEW_ALBUM_BANNER("http://api.livetv.example","newbanner","/api/pan/v1/config/promotional","POST",""),


    /**
     * 推荐位
     */
    API_PRODUCT_BG("http://api.livetv.example","newproductbgnew","/api/v2/banner/menu/configNew","GET",""),

    /**
     * Same prefix as API_PRODUCT_BG but ends in config instead of configNew; each has its own key
     * (newproductbg versus newproductbgnew).
     */
    API_PRODUCT_BG_OLD("http://api.livetv.example","newproductbg","/api/v2/banner/menu/config","GET",""),


    /**
     * vip店频道加锁
     */
    API_CHANNEL_LOCK("http://api.livetv.example","channellock","/api/programs/exclusive/unlock","GET",""),

    /**
     * 开机启动图
     */
    API_BOOT_IMAGE("http://api.livetv.example","bootimage","/api/v1/tv/powerBoot/image","GET",""),

    /**
     * 投票活动
     */
    API_VOTE_GET("http://api.livetv.example","voteget","/api/activity/v1/tvTrying/qhd/info","GET",""),
    /**
     * POST counterpart of API_VOTE_GET on the same activity prefix, ending in click instead of
     * info.
     */
    API_VOTE_VOTE("http://api.livetv.example","votevote","/api/activity/v1/tvTrying/qhd/click","POST",""),

    /**
     * 获取播放串失败提示
     */
    API_STREAM_INVAILD("http://api.livetv.example","streaminvaild","/api/v4/user/wx/channel","GET",""),

    /**
     * 上报推送 token
     */
    API_PUSH_TOKEN("http://api.livetv.example","push_token","/api/push/token","GET",""),

    /**
     * Another documents entry; its key domain_check uses an underscore, unlike most keys here.
     */
    API_DOMAIN_CHECK("http://api.livetv.example","domain_check","/api/pay/documents","POST",""),

    /**
     * 扫码登录背景图
     */
    API_LOGIN_BG_CONFIG("http://api.livetv.example","loginbgconfig","/api/user/v1/hlc/show","GET",""),

    /**
     * 源失效推荐
     */
    API_SOURCE_INVALID_RECOMMEND("http://api.livetv.example","invalidrecommend","/api/channel/v1/sourceInvalidCommend/get","GET",""),

    /**
     * 获取后台配置的台标信息
     */
    API_CHANNEL_COVER("http://api.livetv.example","chlanlecover","/api/channel/images","GET",""),

    /**
     * 日志 扫码登录上报
     */
    API_LOGIN_REPORT("http://api.livetv.example","loginreport","/api/v4/user/wx/treport","GET",""),

    /**
     * 香港频道接口
     */
    API_HK_CATEGORY("http://api.livetv.example","hkcategory","/api/v1/tv/hkCategory/list","GET",""),

    /**
     * 首页频道推荐接口
     */
    API_CHANNEL_RECOMMEND("http://api.livetv.example","channnelrecommend","/api/v1/tv/channelRecommend/list","GET",""),

/**
 * 付费控制
 */
    API_TOTAL_PAY_DOCMENTS("http://api.livetv.example","totaldoc","/api/config/v1/pay/document","POST",""),

    /**
     * 获取接入IP信息
     */
    API_IP_INFO("http://api.livetv.example","ipinfo","/ipInfo","GET",""),

    /**
     * 获取菜单信息
     */
    API_MENU_LIST("http://api.livetv.example","menulist","/api/config/v1/tvMenu/listV2","GET",""),

    /**
     * The key loginout info contains a space, so any code that uses keys as map keys or in URLs
     * gets a string with a space.
     */
    API_LOGINOUT_INFO("http://api.livetv.example","loginout info","/api/programs/logout/bg","GET",""),

    /**
     * GET on the programs channel path, next to the logout background one above.
     */
    API_CHANNEL_BG("http://api.livetv.example","channelbg","/api/programs/channel/bg","GET",""),


    /**
     * 相册:
     */
    API_LIST_PHOTO("http://api.livetv.example","listPhoto","/api/pan/v1/ufile/listPhoto","GET",""),

    /**
     * 开机启动图
     */
    API_HISTORY_BOOT("http://api.livetv.example","historyboot","/api/v1/tv/powerBoot/historyImage","GET",""),

    /**
     * 开机启动图
     */
    API_BOOT_SETTINGS("http://api.livetv.example","bootsettings","/api/v1/tv/powerBoot/tvConfig","POST",""),


    /**
     * 预约节目
     */
    API_APPOINT_PROGRAM("http://api.livetv.example","bookProgram","/api/livePreview/bookProgram","POST",""),


    /**
     * 首页点击台标判断是否为热度播放源
     */
    API_PROGRAMS_HP("http://api.livetv.example","channelhp","/api/programs/channel/hp","GET",""),

    /**
     * 高清源渠道
     */
    API_HIGH_DEFINNITONSSOURCE("http://api.livetv.example","highdefine","/api/v1/ad/highDefinitionSource/query","GET",""),


    /**
     * 天数免广
     */
    API_ADD_VIP_FREE("http://api.livetv.example","addAdFree","/api/user/v1/addAdFree/update","GET",""),

    /**
     * 翻倍红包雨配置
     */
    API_REDRAIN_CONFIG("http://api.livetv.example", "redrain", "/api/activity/v1/redPack/conf", "GET", ""),

    /*
     * 获取可替换文案列表
     */
    API_PROMOTE_LIST("http://api.livetv.example","promotelist", "/api/config/prompt/list","GET",""),
    /**
     * 红包雨弹框判断
     */
    API_REATAIN_POPUP("http://api.livetv.example", "retainpopup", "/api/point/v1/retain/popup", "GET", ""),

    /**
     * 红包雨领取电力
     */
    API_REDRAIN_POWER_GET("http://api.livetv.example","redpowerget", "/api/cash/v1/redPacket/wd", "POST", ""),
    /**
     * 上报抖音视频cp账号信息
     */
    API_REPORT_EXCLUSIVE("http://api.livetv.example","exclusivereport", "/api/user/exclusive/report", "GET", ""),


    /**
     * 触发回看轮播到继续播放
     */
    API_GSLB_CONTINUATION("http://api.livetv.example","gslbcontinuation", "/gslb/lunbo/continuation", "GET", ""),
    /**
     * 提供一张图
     */
    API_NEW_HIGHENGINE("http://api.livetv.example", "newengine", "/api/channel/v1/highFrag", "GET", ""),
    /**
     * GET on a point v1 lookback config path; it has no doc comment, and the comment above it
     * belongs to API_NEW_HIGHENGINE.
     */
    API_LOOK_CONFIG("http://api.livetv.example", "lookback", "/api/point/v1/lookback/config", "GET", ""),
    /**
     * 通用广告位
     */
    API_TOTAL_AD_CONFIG("http://api.livetv.example", "adtvconfig", "/api/v1/ad/tvConfig", "GET", ""),

    /**
     * 自启动开关接口
     */
    API_SELF_START_CONFIG("http://api.livetv.example", "selfstartconfig","/api/config/selfStart/config", "GET", ""),
    /**
     * 新的频道列表
     */
    API_CHANNEL_V1_CONFIG("http://api.livetv.example","channelv1config", "/api/channel/v1/config", "GET", ""),
    /**
     * GET on a config v1 list path for live try-watch, separate from the non-live
     * API_CHANNELLIST_VIP_TRY path.
     */
    API_VIP_TRYWATCH_LIVE("http://api.livetv.example","viptrywatch", "/api/config/v1/vipTryWatchLive/list", "GET", ""),
    /**
     * 扫码投屏配置
     */
    API_QRCODE_LIST("http://api.livetv.example","qrcodelist", "/api/config/v1/channelQrcode/list", "GET", ""),

    /**
     * 获取未购买的产品列表
     */
    API_TV_PRODUCTLIST("http://api.livetv.example", "newproductlist", "/api/v6/product/tvproducts", "GET", ""),


    /**
     * 获取ab测试
     */
    API_TEST_AD("http://api.livetv.example", "testAb", "/api/config/v1/abtest", "GET", ""),



    /**
     * 上报数据/iYvkpRiKdfdW
     */
    API_iYvkpRiKdfdW("http://api.livetv.example", "iYvkpRiKdfdW", "/api/f6d02ae2031b1d3f/iYvkpRiKdfdW", "GET", ""),

    /**
     * 上报数据/gYvYWuhVHLlz
     */
    API_gYvYWuhVHLlz("http://api.livetv.example", "gYvYWuhVHLlz", "/api/82210fa1213139c6/gYvYWuhVHLlz", "GET", ""),

    /**
     * 上报数据/jbCmjVhdBhXP
     */
    API_jbCmjVhdBhXP("http://api.livetv.example", "jbCmjVhdBhXP", "/api/9db0717922ba2f01/jbCmjVhdBhXP", "GET", ""),

    /**
     * 上报数据/ahhXIFrwnvLa
     */
    API_ahhXIFrwnvLa("http://api.livetv.example", "ahhXIFrwnvLa", "/api/11519ac1c893737a/ahhXIFrwnvLa", "GET", ""),


    API_REPORT_HUB("http://hub.livetv.example","hub","/u","POST",""),



    /**
     * GET on a v2 product exchange path keyed exchangeGoods.
     */
    API_GOODS_EXCHAGE("http://api.livetv.example", "exchangeGoods", "/api/v2/product/exchange", "GET", ""),

    /**
     * Product list on the v6 path; API_USER_PRODUCT uses a separate v2 path.
     */
    API_PRODUCT("http://api.livetv.example", "product", "/api/v6/product/list", "GET", ""),

    /**
     * Per-user product list on a v2 path, keyed userProduct.
     */
    API_USER_PRODUCT("http://api.livetv.example", "userProduct", "/api/v2/product/new/user/list", "GET", ""),


    /**
     * Payment result lookup on a v2 payorder path.
     */
    API_WX_PAY_RESULT("http://api.livetv.example", "wxPayResult", "/api/v2/payorder/result", "GET", ""),

    /**
     * Equity lookup on the unversioned payorder path, beside the v2 result path above.
     */
    API_WX_PAY_EQUITY("http://api.livetv.example", "wxPayEquity", "/api/payorder/equity", "GET", ""),


    /**
     * Keyed wxSmallPay but points at a user sinfo path, not a payorder path.
     */
    API_WX_PAY_SMALL_RESULT("http://api.livetv.example", "wxSmallPay", "/api/user/sinfo", "GET", ""),
    /**
     * v6 path for the payment QR code.
     */
    API_WX_PAY_QR("http://api.livetv.example", "wxPayQr", "/api/v6/wxpay/qrcode","GET", ""),

    /**
     * v2 path for the payment discount configuration.
     */
    API_WX_PAY_DISCOUNT("http://api.livetv.example", "wxPayDiscount", "/api/v2/wxpay/discountConfig","GET", ""),

    /*
     * cdn 公共头组件
     */
    API_TEA_TRACK("http://cdn.livetv.example", "teaTrack", "/assets/tvTea.json", "GET", ""),

    /**
     * 频道语音口令配置
     */
    API_IFLY_MAP("http://cdn.livetv.example", "iflyMap", "/config/channel/voice_mapping.json", "GET", ""),

    /*
     * 获取频道流采用离线串还是直播串
     */
    API_OFFLINE("http://api.livetv.example", "offline", "/api/v5/offProgram", "GET", ""),

    /*
     * 手机号拉黑判断
     */
    API_RISK_USER("http://api.livetv.example","riskUser", "/api/v1/user_risk_device/getUserRiskUid", "POST", ""),

    /**
     * GET on a v1 path keyed shin; like the others it follows the test or production host switch.
     */
    API_INJECT("http://api.livetv.example","shin", "/api/v1/shin", "GET", ""),



    /*
     * 获取频道二维码分享
     */
    API_CUSTOM_SHARED("http://api.livetv.example","channelShared", "/api/v2/channelShared", "GET", ""),

    /**
     * v6 channels list, keyed channels.
     */
    API_CHANNELS("http://api.livetv.example","channels", "/api/v6/channels", "GET", ""),

    /*
     * 更新
     */
    API_APK_UPDATE("http://api.livetv.example","apkUpdate", "/api/update/new_version", "GET", ""),

    API_PLUGIN_UPDATE("http://api.livetv.example","pluginUpdate", "/api/v1/plugin?module=%s&verCode=%s", "GET", ""),

    /**
     * POST on the v2 device info path, keyed devideInfo as written.
     */
    API_DEVICE_INFO("http://api.livetv.example","devideInfo", "/api/v2/device/info", "POST", ""),



    /*
     * 扫码登录
     */
    API_WX_QRCODE("http://api.livetv.example","wxQrcode", "/api/v4/user/wx/qrcode?", "GET", ""),

    /*
     * 获取唱一曲二维码
     */
    API_SONG_QRCODE("http://api.livetv.example","songQrcode", "/api/danmu/qrcode", "GET", ""),
    /*
     * 轮询
     */
    API_WX_LOGIN("http://api.livetv.example","wxLogin", "/api/v2/user/wx/login?", "GET", ""),

    /*
     * 频道密码二维码
     */
    API_CHANNEL_LOCK_QRCODE("http://api.livetv.example","lockTicket", "/api/chanunlock/ticket?", "GET", ""),
    /*
     * 频道锁轮询
     */
    API_CHANNEL_LOCK_POLLING("http://api.livetv.example","lockPolling", "/api/chanunlock/polling?", "GET", ""),

    /*
     * 手机扫码
     */
    API_MOBILE_QRCODE("http://api.livetv.example","mobileQrcode", "/api/scan/qrcode?", "GET", ""),
    /*
     * 手机轮询
     */
    API_MOBILE_LOGIN("http://api.livetv.example","mobileLogin", "/api/v2/scan/monitor?", "GET", ""),


    /*
     * 查询用户权益
     */
    API_EXCLUSIVE("http://api.livetv.example","exclusive", "/api/user/exclusive/get", "GET", ""),


    /*
     * 个人中心个人信息
     */
    API_WX_USER_INFO("http://api.livetv.example","wxUserInfo", "/api/v3/user/info", "GET", ""),


    /*
     * 个人中心信息
     */
    API_WX_CLOSE_ACCOUNT("http://api.livetv.example","wxCloseAccount", "/api/user/writeOff", "GET", ""),


    /*
     * 头像注销登出
     */
    API_WX_LOGOUT("http://api.livetv.example","wxLogout", "/api/v1/user/logout", "POST", ""),

    /*
     * 添加我的收藏
     */
    API_FAVORITE_ADD("http://api.livetv.example","favoriteAdd", "/api/v1/user/favorite/add", "POST", ""),


    /*
     * 同步我的收藏
     */
    API_FAVORITE_SYNC("http://api.livetv.example","favoriteSync", "/api/v1/user/favorite/sync", "POST", ""),

    /*
     * 删除我的收藏
     */
    API_FAVORITE_DEL("http://api.livetv.example","favoriteDel", "/api/v1/user/favorite/del", "POST", ""),

    /**
     * 查询我的收藏
     */
    API_FAVORITE_GET("http://api.livetv.example","favoriteGet", "/api/v1/user/favorite/get", "GET", ""),

    /*
     * 添加屏蔽频道
     */
    API_DEL_CHAN_ADD("http://api.livetv.example","delChanAdd", "/api/delChan/add", "POST", ""),

    /*
     * 取消屏蔽频道
     */
    API_DEL_CHAN_CANCEL("http://api.livetv.example","delChanCancel", "/api/delChan/cancel", "POST", ""),

    /*
     * 获取用户屏蔽频道信息
     */
    API_DEL_CHAN_GET("http://api.livetv.example","delChanGet", "/api/delChan/get", "POST", ""),

    /**
     * 返回支持的设备等信息
     */
    API_STREAMS("http://gslb.livetv.example","glsblive", "/gslb/live", "GET", ""),

    /**
     * 获取cdn资源信息
     */
    API_CDN("http://cdn.livetv.example", "cdnresource", "/cdn", "GET", ""),

    /**
     * 即时通讯
     */
    WEB_NEW_SOCKET("ws://socket.livetv.example:80", "new_im", "","POST",""),

    //点播广告位
    LB_PLACEMENT_AD("http://api.livetv.example",  "placementAd", "/api/ad/carousel", "GET", ""),

    //试用开关
    API_PAY_TRY("http://api.livetv.example", "payTry", "/api/config/payToTry","GET", ""),

    //个人中心查询
    API_NEW_PERSONAL("http://api.livetv.example", "newPersonal", "/api/user/v1/personal","GET", ""),

    //订单列表
    API_ORDER_LIST("http://api.livetv.example", "orderList", "/api/user/v1/order/list","GET", ""),


    //上传播放记录
    API_PLAY_RECORD_POST("http://api.livetv.example", "playRecordPost", "/api/user/playRecord/add","POST", ""),

    //获取播放记录列表
    API_PLAY_RECORD_LIST("http://api.livetv.example", "playRecordList", "/api/user/playRecord/list","POST", ""),

    //删除播放记录
    API_PLAY_RECORD_DELETE("http://api.livetv.example", "playRecordDelete", "/api/user/playRecord/del","POST", "");

    /**
     * Plain string concatenation with no separator added; it relies on every path starting with a
     * slash. For WEB_NEW_SOCKET the path is empty, so the full URL equals the base URL alone.
     */
    public String getFullUrl() {
        return getBaseUrl() + path;
    }

    /**
     * Chooses the base on every call. In a test environment the websocket constant gets its own
     * websocket address and every other constant gets the one staging HTTP host. Outside a test
     * environment the constant's own host field is returned.
     */
    public String getBaseUrl() {
        // Read fresh on every call and never cached, so the result can change between two calls if
        // the environment flag changes.
        if (AppConfig2.isTestEnv()) {
            // Reference comparison is enough here, because each enum constant exists once.
            if (this == WEB_NEW_SOCKET) {
                return "ws://203.0.113.35:9080";
            }

            // Every constant other than WEB_NEW_SOCKET lands here in a test environment, including
            // those whose production host is the cdn, gslb or hub host, so all of them share one
            // staging base.
            return "http://staging.livetv.example";
        }
        else {
            return host;
        }
    }


    /**
     * Returns the path alone without any host, so callers that need the environment-aware address
     * should use getFullUrl.
     */
    public String getPath() {
        return path;
    }

    /**
     * Returns the key string exactly as declared, with any odd spelling or space kept.
     */
    public String getKey() {
        return key;
    }

    /**
     * Production base address, used only when getBaseUrl is not in a test environment; it is
     * public and not final, so any caller can reassign it.
     */
    public String host;
    /**
     * Per-constant identifier; for the documents entries it is the only field that differs between
     * constants.
     */
    public String key;
    /**
     * Request path appended by getFullUrl; it may hold a trailing question mark or format
     * placeholders that callers complete.
     */
    public String path;

    /**
     * Keeps host, key and path in the fields read by the getters and getFullUrl.
     */
    ApiEndpoint(String host, String key, String path, String method, String param) {
        // Stored as given; getBaseUrl returns it only outside a test environment.
        this.host = host;
        this.key = key;
        // Stored unchanged, so placeholders and trailing question marks reach getFullUrl as
        // declared.
        this.path = path;
    }

}
