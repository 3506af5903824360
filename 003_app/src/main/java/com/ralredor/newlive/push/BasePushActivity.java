package com.ralredor.newlive.push;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.api.ApiConfig;
import app.api.AppConfig2;
import app.api.AppContext;

/**
 * Base class of screens that receive pushes and external launches: the process may be cold-started by
 * one, so the application Context and config are set up first.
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
