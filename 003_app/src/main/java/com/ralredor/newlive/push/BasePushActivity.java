package com.ralredor.newlive.push;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.api.ApiConfig;
import app.api.AppConfig2;
import app.api.AppContext;

/**
 * 接收推送与外部启动的界面的基类：进程可能由它冷启动，先备好应用 Context 与配置。
 */
public class BasePushActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getApplicationContext();
        AppContext.context = context;
        AppConfig2.getInstance().initPrefs(context);
        ApiConfig.getInstance().initialize(context);
    }
}
