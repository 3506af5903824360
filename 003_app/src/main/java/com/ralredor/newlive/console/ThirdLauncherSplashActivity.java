/*
 * Activity that handles a channel-control intent on each resume and then finishes. It follows the
 * same steps as IntentService: it marks external launches, reports the first one through
 * NetworkSwitch, rewrites one data_source value and dispatches a command chosen by the action.
 * onNewIntent stores the newer intent so the next onResume handles it. onCreate must create
 * commandDispatcher before onResume uses it.
 */
package com.ralredor.newlive.console;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.newlive.push.BasePushActivity;

import app.api.AppConfig2;
import app.api.AppContext;
import app.api.ChangeChannelCommand;
import app.api.ChannelRepository;
import app.api.CommandDispatcher;
import app.api.Logger;
import app.api.NetworkSwitch;
import app.api.NextChannelCommand;
import app.api.PlayChannelIdCommand;
import app.api.PlayChannelNameCommand;
import app.api.PreChannelCommand;
import app.api.PrefsUtils;
import app.api.ResourceManager;

public class ThirdLauncherSplashActivity extends BasePushActivity {

  private static final String TAG = "ThirdLauncherSplashActivity";

  public CommandDispatcher commandDispatcher;

    /**
     * Same once guard as in IntentService: the flag is set before notifyLaunch, so repeated calls
     * while it is on do nothing.
     */
    public static void reportLaunchOnce(Context context) {
        if (!NetworkSwitch.isEnabled()) {
            NetworkSwitch.setEnabled(true);
            ChannelRepository.notifyLaunch(context, 7);
        }
    }




    public final void handleIntent() {
        // When AppConfig2 blocks launches, nothing is dispatched, yet onResume still finishes the
        // activity.
        if (AppConfig2.isLaunchBlocked()) {
            return;
        }
        Intent intent = getIntent();
        if (intent == null){
            return;
        }
        Logger.d(TAG, "intent:" + intent);
        if (intent == null) {
            Logger.d(TAG, "Intent is null");
            return ;
        }
        String action = intent.getAction();
        Logger.i(TAG, "action:" + action);
        if (TextUtils.isEmpty(action)) {
            Logger.d(TAG, "Action is null");
            return ;
        }

        String from = intent.getStringExtra("from");
        // On TV devices the external-launch flag is left unchanged; a missing from extra counts as
        // external.
        if (!LiveVideoActivity.isTvDevice()) {
            try {
                ResourceManager.getInstance().setExternalLaunch(!getPackageName().equals(from));
            } catch (Exception e) {
            }
        }

        if (!getPackageName().equals(from)) {
            reportLaunchOnce(getApplicationContext());
        }

        // Redirect this data source address to the configured one
        String dataSource = intent.getStringExtra("data_source");
        if ("http://7xo8iy.com2.z0.glb.qiniucdn.com/3rd.json".equals(dataSource)) {
            dataSource =PrefsUtils.getStringOrDefault(AppContext.context, "http://cdn.livetv.example/tvlive/apk/json/3rd.json");
            // Written back into the intent because the change, id and name commands read it from
            // the intent.
            intent.putExtra("data_source",dataSource );
        }

        if (action.equals("com.ralredor.newlive.player.ChangeChannel")) {
            Logger.d(TAG, "chang channel num");
            // Commands get the application context rather than this activity, which finishes right
            // after.
            commandDispatcher.dispatch(new ChangeChannelCommand(getApplicationContext(), intent));
        } else if (action.equals("com.ralredor.newlive.player.PreChannel")) {
            Logger.d(TAG, "pre Channel");
            commandDispatcher.dispatch(new PreChannelCommand(getApplicationContext(), null));
        } else if (action.equals("com.ralredor.newlive.player.NextChannel")) {
            Logger.d(TAG, "next Channel");
            commandDispatcher.dispatch(new NextChannelCommand(getApplicationContext(), null));
        } else if (action.equals("com.ralredor.newlive.player.PlayChannelId")) {
            Logger.d(TAG, "channel id");
            commandDispatcher.dispatch(new PlayChannelIdCommand(getApplicationContext(), intent));
        } else if (action.equals("com.ralredor.newlive.player.PlayChannelName")) {
            Logger.d(TAG, "channel name");
            commandDispatcher.dispatch(new PlayChannelNameCommand(getApplicationContext(), intent));
        } else {
            Logger.d(TAG, "Action is invalid");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commandDispatcher = new CommandDispatcher();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent in handleIntent would still return the intent that first
        // started the activity.
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        handleIntent();
        // The activity finishes right after handling, whatever the outcome.
        finish();
    }


}
