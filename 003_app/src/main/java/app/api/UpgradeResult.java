package app.api;

/**
 * 一个模块的更新检查结果。
 */
public class UpgradeResult {
    public final String module;
    public final int oldVersion;
    public int newVersion;
    public boolean updated;

    public UpgradeResult(String module, int oldVersion) {
        this.module = module;
        this.oldVersion = oldVersion;
        this.newVersion = oldVersion;
    }
}
