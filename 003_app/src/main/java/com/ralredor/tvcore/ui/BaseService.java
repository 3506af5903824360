package com.ralredor.tvcore.ui;

import android.app.Service;
import android.content.Context;

import app.api.ApiConfig;
import app.api.AppConfig2;
import app.api.AppContext;

/**
 * 应用服务的基类：进程可能由服务冷启动，先备好应用 Context 与配置。
 */
public abstract class BaseService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        Context context = getApplicationContext();
        AppContext.context = context;
        AppConfig2.getInstance().initPrefs(context);
        ApiConfig.getInstance().initialize(context);
    }
}
