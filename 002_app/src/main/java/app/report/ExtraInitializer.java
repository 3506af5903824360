package app.report;

import android.content.Context;

import java.io.File;

/**
 * 日志目录 files/log：插件的错误日志写在这里，uploadDeviceInfo 打包上传它。
 */
public final class ExtraInitializer {
    public static void init(Context context) {
        File dir = new File(context.getFilesDir(), "log");
        if (dir.isDirectory() || dir.mkdirs()) {
            Logger.logDir = dir;
        }
    }
}
