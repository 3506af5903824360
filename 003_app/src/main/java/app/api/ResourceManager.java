package app.api;

/**
 * 应用运行状态：记录本次是否由其他应用启动。
 */
public class ResourceManager {
    private static final ResourceManager INSTANCE = new ResourceManager();

    private volatile boolean externalLaunch;

    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    public void setExternalLaunch(boolean external) {
        externalLaunch = external;
    }
}
