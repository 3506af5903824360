/*
 * One module's update outcome: newVersion starts equal to oldVersion, and updated starts false,
 * until the check changes them.
 */
package app.api;

/**
 * The result of one module's update check.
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
