package app.api;

/**
 * App run state: records whether this run was launched by another app.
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
