package com.ralredor.tvcore.ui;

import android.app.Service;
import android.content.Context;

import app.api.ApiConfig;
import app.api.AppConfig2;
import app.api.AppContext;

/**
 * Base class of the app's services: the process may be cold-started by a service, so the
 * application Context and config are set up first.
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
