package app.api;

/**
 * 运行环境：受限环境（如无网络权限的演示模式）下不拉取接口配置。
 */
public class AppEnv {
    public static boolean restricted = false;

    public static boolean isRestricted() {
        return restricted;
    }
}
