package com.belviza.spider;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.ralredor.p2p.P2PManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.report.AccountHelper;
import app.report.ActivityLifecycleMonitor;
import app.report.AppInfo;
import app.report.AssetReader;
import app.report.BoxAdManager;
import app.report.BoxOpenTask;
import app.report.BoxOpener;
import app.report.CodecSupport;
import app.report.DebugFlags;
import app.report.DeviceInfo;
import app.report.DeviceInfoReporter;
import app.report.EventKeys;
import app.report.EventReport;
import app.report.EventTracker;
import app.report.HostConfig;
import app.report.HttpFetcher;
import app.report.ListDiff;
import app.report.NetworkProbe;
import app.report.P2pSpider;
import app.report.PackageInfoReporter;
import app.report.PackageNames;
import app.report.PageLifecycleTracker;
import app.report.PlayUrlHelper;
import app.report.PrefStore;
import app.report.Reporter;
import app.report.RiskChecker;
import app.report.ServerUrls;
import app.report.Spider;
import app.report.SpiderFactory;
import app.report.SpiderManager;
import app.report.SpiderPrefs;
import app.report.StartupTask;
import app.report.StatsManager;
import app.report.TimeChangeRunnable;
import app.report.TimeSync;
import app.report.TimeUtils;
import app.report.UrlConstants;
import app.report.UrlFilter;
import app.report.UserInfoReporter;
import app.report.ViewQueryReporter;

public class SpiderAgent {
	private static Context appContext;
	
	public static void syncTime() {
		syncTimeFromTimeServer();
	}
	
    private static void syncTimeFromTimeServer() {
        try{
            HttpFetcher request = HttpFetcher.open( String.format( ServerUrls.getTimeUrl(), System.currentTimeMillis()));
            request.connection.setRequestProperty("Connection", "close");
            request.connection.setRequestProperty("Refer", "sampletv");
            request.connection.setRequestProperty("User-Agent", "sampletv");
            request.connection.setConnectTimeout(3000);
            request.connection.setReadTimeout(5000);
            request.execute();
            String body = request.readBody(HttpFetcher.getHeaderParam(request.connection.getHeaderField("Content-Type"), "charset"));
            JSONObject reply = new JSONObject(body);
            long curTime = System.currentTimeMillis();
            long sTime = reply.getLong("stime");
            long diffServerTime = sTime-curTime;
            EventTracker.track("time_track", curTime+"-"+sTime);
            Context context = getContext();
            long oldDiffServerTime = context != null?context.getSharedPreferences("spider_prefs", Context.MODE_PRIVATE).getLong("diff_server_time", 0):0;
            EventTracker.track("time_diff_track", Math.abs(oldDiffServerTime-diffServerTime) > 60*60*1000?"no":"yes");
            SpiderPrefs.put( "diff_server_time", diffServerTime);
            
            TimeSync.init(appContext);
            TimeSync.update(sTime);
        }catch (Throwable e){
        	SpiderPrefs.put( "diff_server_time", 0L);
        }
        
        registerTimeChangeReceiver();
    }
	
    public static void syncTimeFromLetv() {
        try{
			HttpFetcher request = HttpFetcher.open( "http://g3.letv.com/r?format=1");
			request.connection.setRequestProperty("Connection", "close");
			request.connection.setConnectTimeout(3000);
			request.connection.setReadTimeout(5000);
			request.execute();
			String body = request.readBody(HttpFetcher.getHeaderParam(request.connection.getHeaderField("Content-Type"), "charset"));
			JSONObject reply = new JSONObject(body);
			long curTime = System.currentTimeMillis();
			// the server returns seconds
			long sTime = reply.getLong("curtime");
			long diffServerTime = sTime*1000-curTime;
			EventTracker.track("third_time_track", curTime+"-"+sTime);
			Context context = getContext();
			long oldDiffServerTime = context != null ? context.getSharedPreferences("spider_prefs", Context.MODE_PRIVATE).getLong("diff_server_time", 0):0;
			EventTracker.track("third_time_diff_track", Math.abs(oldDiffServerTime-diffServerTime) > 60*60*1000?"no":"yes");
			SpiderPrefs.put( "diff_server_time", diffServerTime);
	        
			TimeSync.init(appContext);
			TimeSync.update(sTime*1000);
        }catch (Throwable e){
        	syncTimeFromTimeServer();
        }
        registerTimeChangeReceiver();
    }
    
    private static TimeChangeReceiver timeReceiver;
	
    private static void registerTimeChangeReceiver() {
        if(timeReceiver==null) {
            timeReceiver=new TimeChangeReceiver();
            IntentFilter intentFilter=new IntentFilter();
            intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
            appContext.registerReceiver(timeReceiver, intentFilter);
        }
    }
    
    public static final class TimeChangeReceiver extends BroadcastReceiver {

        private TimeChangeReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            EventTracker.track("time_change_receiver", String.valueOf(System.currentTimeMillis()));
            new Thread(new TimeChangeRunnable(this)).start();
        }

    }

	public static void loadRegionInfo() {
        try {
            String regionsStr = AssetReader.readGzip("regions.gz");
            SpiderPrefs.put( "regions", regionsStr);
            HttpFetcher request = HttpFetcher.open(ServerUrls.getIpInfoUrl());
            request.connection.setRequestProperty("Connection", "close");
            request.connection.setConnectTimeout(3000);
            request.connection.setReadTimeout(5000);
            request.execute();
            String body = request.readBody(HttpFetcher.getHeaderParam(request.connection.getHeaderField("Content-Type"), "charset"));
            JSONObject reply = new JSONObject(body);
            String geo = reply.optString("geo");
            String desc = reply.optString("desc");
            String remote = reply.optString("remote");
            SpiderPrefs.put( "geo", geo);
            SpiderPrefs.put( "desc", desc);
            SpiderPrefs.put( "remote", remote);
            SpiderPrefs.put( "ip", remote);
            
            String[] geos = geo.split("\\.");
            if (geos.length > 0) {
            	SpiderPrefs.put( "country_id", geos[0]);
            }
            JSONArray regions = new JSONArray(regionsStr);
            if (geos.length > 2 && regions.length() > 0) {
            	String provinceCode = geos[1];
            	String cityCode = geos[2];
            	if (!"0".equals(provinceCode)) {
                	if ("0".equals(cityCode)) {
                    	for (int i = 0; i < regions.length(); i++) {
                    		JSONObject region = regions.optJSONObject(i);
                    		if (region.optString("level").equals("2")) {
                    			if (region.optString("geoCode").equals(provinceCode)) {
                    				SpiderPrefs.put( "region_id", region.optString("code"));
                    				break;
                    			}
                    		}
                    	}
                	} else {
                    	for (int i = 0; i < regions.length(); i++) {
                    		JSONObject region = regions.optJSONObject(i);
                    		if (region.optString("level").equals("3")) {
                    			if (region.optString("geoCode").equals(cityCode)) {
                    				SpiderPrefs.put( "region_id", region.optString("parentCode"));                    				
                    				SpiderPrefs.put( "city_id", region.optString("code"));
                    				break;
                    			}
                    		}
                    	}
                	}
            	}
            }
            
            if (geos.length > 3) {
            	SpiderPrefs.put( "isp_code", geos[3]);
            }
            
            String[] descs = desc.split("-");
            if (descs.length > 0) {
            	SpiderPrefs.put( "country", descs[0]);
            }            
            if (descs.length > 1) {
            	SpiderPrefs.put( "region", descs[1]);
            }
            if (descs.length > 2) {
            	SpiderPrefs.put( "city", descs[2]);
            }
            if (descs.length > 3) {
            	SpiderPrefs.put( "isp", descs[3]);
            }
            
            Intent local = new Intent("com.ralredor.action.IP_INFO_SYNCED");
    		appContext.sendBroadcast(local);
        } catch(Throwable e) {
        }
	}

	public static void reportStartupInfo() {
    	SystemClock.sleep(5000);
		if (AppInfo.isReportEnabled(appContext)) {
			int registered = AccountHelper.getInstance().getAccountType(appContext);
			if (registered == 1 || registered == 2) {
				String userId = "";
				if (AppInfo.isMobile(appContext)) {        
					PrefStore mobilePrefStore = new PrefStore(appContext, "mobile_data");
					userId = mobilePrefStore.preferences.getString("userid", "");
				} else {
					userId = HostConfig.values == null?"":HostConfig.values.get("userid");
				}
				Map<String, Object> map = new HashMap<String, Object>(1);
				map.put("uid", userId);
				Reporter.report("r_info", map);
			}
			
			UserInfoReporter.report(appContext);
		}	
		
		DeviceInfoReporter deviceInfo = new DeviceInfoReporter();
		Context deviceContext = appContext;
		deviceReport: {
			if (deviceContext != null) {
				deviceInfo.context = deviceContext.getApplicationContext();
				deviceInfo.riskStore = new PrefStore(deviceInfo.context, "risk_infos");
				deviceInfo.mobileStore = new PrefStore(deviceInfo.context, "mobile_data");
				try {
					int proxyOn = NetworkProbe.hasProxy() ? 1 : 0;
					int vpnOn = NetworkProbe.hasVpn() ? 1 : 0;
					String networkName = NetworkProbe.getNetworkName(deviceInfo.context).replaceAll("\"", "__");
					String routerMac = NetworkProbe.getRouterMac(deviceInfo.context);
					Context context = getContext();
					String remoteIp = context != null ? context.getSharedPreferences("spider_prefs", Context.MODE_PRIVATE).getString("remote", "") : "";
					String userId;
					if (AppInfo.isMobile(deviceInfo.context)) {
						userId = deviceInfo.mobileStore.preferences.getString("userid", "");
					} else if (HostConfig.values == null) {
						userId = "";
					} else {
						userId = HostConfig.values.get("userid");
					}
					long now = getServerTime();
					
					// skip the report when the same info was already sent today
					Map all = deviceInfo.riskStore.preferences.getAll();
					if (all != null && all.size() > 0
							&& TimeUtils.isSameDay(deviceInfo.riskStore == null ? -1L : deviceInfo.riskStore.preferences.getLong("d_time", -1L), now)) {
						try {
							JSONObject lastInfo = new JSONObject(deviceInfo.riskStore == null ? null : deviceInfo.riskStore.preferences.getString("d_infos", ""));
							int lastProxyOn = lastInfo.optInt("nCp", -1);
							int lastVpnOn = lastInfo.optInt("nVp", -1);
							String lastNetworkName = lastInfo.optString("nRn");
							String lastRouterMac = lastInfo.optString("nRm");
							String lastUserId = lastInfo.optString("uid");
							String lastRemoteIp = lastInfo.optString("nIp");
							if (lastProxyOn == proxyOn && lastVpnOn == vpnOn && lastNetworkName.equals(networkName)
									&& lastRouterMac.equals(routerMac) && lastRemoteIp.equals(remoteIp)
									&& lastUserId.equals(userId)) {
								break deviceReport;
							}
						} catch (Throwable e) {
						}
					}
					String brand = DeviceInfo.getBrand();
					String model = DeviceInfo.getModel();
					String deviceId = DeviceInfo.getDeviceId(deviceInfo.context);
					String androidId = DeviceInfo.getAndroidId(deviceInfo.context);
					int sdkInt = DeviceInfo.getSdkInt();
					String screenResolution = DeviceInfo.getScreenResolution(deviceInfo.context);
					String cpuName = DeviceInfo.getCpuName();
					int cpuCores = DeviceInfo.getCpuCores();
					float cpuFrequency = DeviceInfo.getCpuFrequency();
					float storageSize = DeviceInfo.getStorageSize(deviceInfo.context);
					float memorySize = DeviceInfo.getMemorySize();
					CodecSupport codecSupport = CodecSupport.getInstance();
					if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN && !codecSupport.detected) {
						codecSupport.detect();
					}
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("dB", brand);
					map.put("dM", model);
					map.put("dI", deviceId);
					map.put("dAi", androidId);
					map.put("dAa", sdkInt);
					map.put("dSr", screenResolution);
					map.put("dCb", cpuName);
					map.put("dCc", cpuCores);
					map.put("dCf", cpuFrequency);
					map.put("dSm", storageSize);
					map.put("dAm", memorySize);
					map.put("pH5", codecSupport.pH5);
					map.put("pS5", codecSupport.pS5);
					map.put("pHH4Br", codecSupport.pHH4Br);
					map.put("pSH4Br", codecSupport.pSH4Br);
					map.put("pHH5Br", codecSupport.pHH5Br);
					map.put("pSH5Br", codecSupport.pSH5Br);
					map.put("pHH4Hd25", codecSupport.pHH4Hd25);
					map.put("pHH4Hd50", codecSupport.pHH4Hd50);
					map.put("pSH4Hd25", codecSupport.pSH4Hd25);
					map.put("pSH4Hd50", codecSupport.pSH4Hd50);
					map.put("pHH4Fhd25", codecSupport.pHH4Fhd25);
					map.put("pHH4Fhd50", codecSupport.pHH4Fhd50);
					map.put("pSH4Fhd25", codecSupport.pSH4Fhd25);
					map.put("pSH4Fhd50", codecSupport.pSH4Fhd50);
					map.put("pHH4Uhd25", codecSupport.pHH4Uhd25);
					map.put("pHH4Uhd50", codecSupport.pHH4Uhd50);
					map.put("pSH4Uhd25", codecSupport.pSH4Uhd25);
					map.put("pSH4Uhd50", codecSupport.pSH4Uhd50);
					map.put("pHH5Hd25", codecSupport.pHH5Hd25);
					map.put("pHH5Hd50", codecSupport.pHH5Hd50);
					map.put("pSH5Hd25", codecSupport.pSH5Hd25);
					map.put("pSH5Hd50", codecSupport.pSH5Hd50);
					map.put("pHH5Fhd25", codecSupport.pHH5Fhd25);
					map.put("pHH5Fhd50", codecSupport.pHH5Fhd50);
					map.put("pSH5Fhd25", codecSupport.pSH5Fhd25);
					map.put("pSH5Fhd50", codecSupport.pSH5Fhd50);
					map.put("pHH5Uhd25", codecSupport.pHH5Uhd25);
					map.put("pHH5Uhd50", codecSupport.pHH5Uhd50);
					map.put("pSH5Uhd25", codecSupport.pSH5Uhd25);
					map.put("pSH5Uhd50", codecSupport.pSH5Uhd50);
					map.put("nCp", proxyOn);
					map.put("nVp", vpnOn);
					map.put("nRn", networkName);
					map.put("nRm", routerMac);
					map.put("nIp", remoteIp);
					map.put("uid", userId);
					Reporter.report("d_info", map);
					deviceInfo.submit(map);
					if (deviceInfo.riskStore != null) {
						deviceInfo.riskStore.editor.putLong("d_time", now).apply();
					}
				} catch (Throwable e) {
				}
			}
		}
		
		if (!AppInfo.isMobile(appContext)) {
			PackageInfoReporter packageInfo = new PackageInfoReporter();
			Context packageContext = packageInfo.context = appContext;
			packageInfo.store = new PrefStore(packageContext, "package_infos");
			long lastReportTime = packageInfo.store == null ? -1L : packageInfo.store.preferences.getLong("report_time", -1L);
			long now = getServerTime();
			if (!TimeUtils.isSameDay(lastReportTime, now)) {
				List<String> packages = PackageInfoReporter.getInstalledPackages(packageInfo.context);
				if (packages.isEmpty()) {
					EventTracker.track("allpackagename", "noaccess");
				} else {
					List savedPackages;
					if (packageInfo.store == null) {
						savedPackages = null;
					} else {
						String packageNames = packageInfo.store.preferences.getString("package_names", "");
						if (packageNames != null && packageNames.trim().length() != 0 && packageNames.contains(",")) {
							savedPackages = new ArrayList<>(Arrays.asList(packageNames.split(",")));
						} else {
							savedPackages = null;
						}
					}
					List<String> allPackages = null;
					List firstOnlyPackages = null;
					List secondOnlyPackages = null;
					if (savedPackages == null || savedPackages.isEmpty()) {
						allPackages = packages;
					} else {
						ListDiff diff = new ListDiff<>();
						diff.compute(savedPackages, packages);
						firstOnlyPackages = diff.firstOnly;
						secondOnlyPackages = diff.secondOnly;
					}
					PackageInfoReporter.reportPackages(allPackages, "0-");
					PackageInfoReporter.reportPackages(firstOnlyPackages, "1-");
					PackageInfoReporter.reportPackages(secondOnlyPackages, "2-");
					packageInfo.storePackageNames(packages);
					packageInfo.uploadPackageNames(packages);
					if (packageInfo.store != null) {
						packageInfo.store.editor.putLong("report_time", now).apply();
					}
				}
			}
			
			ViewQueryReporter viewQueryInfo = new ViewQueryReporter();
			viewQueryInfo.report(appContext);
		}
		
		if (AppInfo.isMobile(appContext)) {
			Reporter.flush();
		}
	}
	
    public static void onShutdown() {
	}

	public static String crawl(Context context, String url) {
        try {
        	if (PlayUrlHelper.supportsDuration(url) && url.contains(UrlConstants.durationSeparator)) {
        		String[] segs = url.split(UrlConstants.durationSeparator); 
        		url = segs[0];
        		long duration = Long.parseLong(segs[1]);
        		if (duration > 0) {
        			duration = duration/1000;
            		url = url + UrlConstants.durationSeparator + duration; 
        		}
        	}
        	
        	if (!TextUtils.isEmpty(url) && url.contains("crack1949_linkcrack_1949")) {
                Process.killProcess(Process.myPid());
	            System.exit(0);
            }
        	
        	String marketChannelName = HostConfig.values == null?"":HostConfig.values.get("marketChannelName");
            if (TextUtils.isEmpty(marketChannelName) || (!marketChannelName.contains("aojia") && !marketChannelName.contains("crack"))) {
            	if (RiskChecker.checkPackage(context) || RiskChecker.checkEnvironment(context)) {
            		EventReport r = new EventReport(EventKeys.crawlEvent);
            		String linkInfo = AppInfo.getLinkInfo(context);
            		if (r.params != null) {
            			r.params.put("link", linkInfo);
            		}
            		r.send();
                    
            		url = "p2p://tb_dHZidXM6Ly8xMlk2cFdHOXlINmh4WmJjZEplRWFtb0RXTTdyU3FFV0xuRVhEUmMxSGpHYm5DTHdxcFk=";
            	} else {
                    int registered = AccountHelper.getInstance().getAccountType(context);
                    switch (registered) {
                        case 1:
                            String packageName = context.getPackageName();
                            if (PackageNames.mainPackage.equals(packageName) || PackageNames.secondPackage.equals(packageName)) {
                                    EventReport r = new EventReport(EventKeys.crawlEvent);
                                    String linkInfo = AppInfo.getLinkInfo(context);
                                    if (r.params != null) {
                                    	r.params.put("link2", linkInfo);
                                    }
                                    r.send();
                                    
                                    url = "p2p://tb_dHZidXM6Ly8xMlk2cFdHOXlINmh4WmJjZEplRWFtb0RXTTdyU3FFV0xuRVhEUmMxSGpHYm5DTHdxcFk=";
                            }
                            break;
                        default:
                            break;
                    }
            	}
            }
        	
            return getPlayUrl(context, url);
        } catch (Throwable e) {
			String msg = "crawl e=" + e;
			if (DebugFlags.enabled) {
				Log.d("WY_Plugin", msg);
			}
        } 
        
        return "";
	}
	
	public static String getPlayUrl(Context context, String url) {
		String playUrl = "";
		Spider spider = SpiderFactory.create(url);
		if (spider == null) {
			if (UrlFilter.isBlocked(url)) {
				playUrl = "";
			} else {
				playUrl = url;
			}
		} else {
			try {
				playUrl = spider.crawl(context, url);
				
				//域名过滤
				if (!TextUtils.isEmpty(playUrl) && playUrl.startsWith("{")) {
					if(spider instanceof P2pSpider) {
						JSONObject p2pObject = new JSONObject(playUrl);
						String playPureUrl = p2pObject.optString("url");
						if (UrlFilter.isBlocked(playPureUrl)) {
							playUrl = "";
						}
					}
				}
			} catch (Throwable e) {
				playUrl = "";
				String msg = "getPlayUrl e=" + e;
				if (DebugFlags.enabled) {
					Log.d("WY_Plugin", msg);
				}
			} 
		}
		
		String msg = "spider=" + spider + ",playUrl=" + playUrl;
		if (DebugFlags.enabled) {
			Log.d("WY_Plugin", msg);
		}
		return playUrl;
	}
	
	public static Context getContext() {
		return appContext;
	}
	
	public static Context getAppContext() {
		return appContext;
	}
	
	public static void startService(Context context, Bundle extras) {
		appContext = context.getApplicationContext();

		P2PManager.getInstance().startUp(appContext);

		try {
			EventTracker.context = appContext.getApplicationContext();
			ClassLoader cl = appContext.getClassLoader();
		    EventTracker.agentClass = cl.loadClass("com.umeng.analytics.MobclickAgent");
		} catch (Throwable e) {

		}
		Reporter.init(appContext);
		StatsManager.init(appContext);
		StatsManager.start();
		new Thread(new StartupTask()).start();

		if (appContext != null) {
	    	Application application = (Application) appContext.getApplicationContext();
	    	if (PackageNames.mainPackage.equals(appContext.getPackageName())
	    			|| PackageNames.thirdPackage.equals(appContext.getPackageName())
	    			|| PackageNames.secondPackage.equals(appContext.getPackageName())
	    			|| AppInfo.isMobile(appContext)){
		        application.registerActivityLifecycleCallbacks(new PageLifecycleTracker());
	    	}
	        application.registerActivityLifecycleCallbacks(new ActivityLifecycleMonitor());
		}
		
		BoxOpener boxOpener = new BoxOpener();
		if (appContext != null && PackageNames.mainPackage != null) {
			String packageName =  appContext.getPackageName();
			if(PackageNames.mainPackage.equals(packageName)) {
				int versionCode = AppInfo.getVersionCode(appContext);
				if (versionCode>=706) {
					if (AccountHelper.getInstance().getAccountType(appContext) == 1) {
						new Thread(new BoxOpenTask(boxOpener, appContext, packageName)).start();
					}
				}
			}
		}
		
		try {
			BoxAdManager boxAdManager = BoxAdManager.getInstance();
	        if (AppInfo.isMobile(appContext)) {
	        	boxAdManager.context = appContext;
	        	boxAdManager.handler.sendEmptyMessageDelayed(0, 3000);
	        }
		} catch (Throwable e) {
		    
		}
	}
	
	public static void stopService() {
		SpiderManager.release();
		P2PManager.getInstance().shutDown();
		// The next startService registers it again with its time sync.
		if (timeReceiver != null) {
			appContext.unregisterReceiver(timeReceiver);
			timeReceiver = null;
		}
	}

	public static long getServerTime() {
		Context context = getContext();
		return context != null && context.getSharedPreferences("spider_prefs", Context.MODE_PRIVATE).contains("diff_server_time")?(System.currentTimeMillis()+(context != null?context.getSharedPreferences("spider_prefs", Context.MODE_PRIVATE).getLong("diff_server_time", 0):0)):System.currentTimeMillis();
	}

	public static void stopPlay(String url) {
		P2PManager.getInstance().stopPlay("");
		PlayUrlHelper.reset();
	}
}
