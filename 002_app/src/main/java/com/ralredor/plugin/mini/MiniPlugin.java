package com.ralredor.plugin.mini;

import android.content.Context;
import android.util.Log;

import com.ralredor.plugin.LivePlugin_1;

import java.util.Map;

import app.report.LogUtils;
import app.report.MiniHost;
import app.report.MiniPlayer;
import app.report.MiniVideoPlayer;
import app.report.PlayLog;
import app.report.ReflectUtils;

public class MiniPlugin {

	private static MiniPlayer player;//播放器

	private static Context appContext;

	public static void onCompletion() {
		if(player!=null){
			player.onCompletion();
		}
	}

	public static boolean onError(int what,int extra) {
		if(player!=null){
			player.onError(what, extra);
		}
		return true;
	}

	public static boolean onInfo(int what,int extra) {
		if(player!=null){
			return player.onInfo(what);
		}
		return false;
	}

	public static void onPrepared() {
		try {
			ReflectUtils.invokeStatic(MiniHost.hostClass, "start", new Object[0]);
		} catch (Throwable e) {
			Log.e("MiniHost", "", e);
		}
		if(player!=null){
			player.onPrepared();
		}
	}
	
	public static void playMiniVideo(Map<String,Object> channel) {
		LivePlugin_1.stopChannel();
		if (player == null) {
			player = new MiniVideoPlayer(appContext);
		}
		player.play(channel);
	}
	
	public static void resume() {
		if (player != null) {
			player.resume();
		}
	}

	public static void startUp(Context context,String hostClassName) {
		try {
			appContext = context;
			MiniHost.context = context.getApplicationContext();
			// the host class is loaded only once
			if (MiniHost.hostClass == null) {
				try {
					MiniHost.hostClass = MiniHost.context.getClassLoader().loadClass(hostClassName);
				} catch (Throwable e) {
					Log.e("MiniHost", "", e);
				}
			}
		} catch (Throwable e) {
			LogUtils.error("MiniPlugin", "", e);
		}     
	}
	
	public static void stopPlay() {
		if(player!=null){
			PlayLog.info("退出播放");
			player.stop();
		}
	}
}
