/*
 * Reports whether one specific package is installed on the device. If it is installed, an
 * event_installdaping event is posted. If it is missing, an event_lackof_daping event is posted
 * only when GlobalFlags.enabled is set; otherwise nothing is sent. The request has the same shape
 * as the other event reporters: a JSON body of identifiers, model, brand, version, channel and
 * user id, plus those values and a productName as headers, sent to the report URL with 10-second
 * timeouts. Any Throwable is swallowed, and no follow-up event or cleanup runs.
 */
package app.report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

final class DapingEventReporter implements Runnable {

    final Context context;

    DapingEventReporter(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            // The install check runs first; its result decides the event id further down.
            boolean isInstalled = AppInfo.isInstalled(this.context, "com.bigscreen.platform");
            String userId = AppParams.values == null ? "" : AppParams.values.get("userid");
            // The stored cuuid is created even on the path that later returns without sending,
            // because this step runs before the event id is chosen.
            String cid = DeviceIds.getStoredCuuid(this.context);
            if (TextUtils.isEmpty(cid)) {
                cid = ReportHelper.generateCuuid();
                DeviceIds.storeCuuid(this.context, cid);
            }
            JSONObject object = new JSONObject();
            // There are three cases. Installed leads to installdaping. Not installed with the flag
            // on leads to lackof_daping. Not installed with the flag off leads to a return. For
            // example, with the package absent and GlobalFlags.enabled false, no connection is
            // ever opened.
            if (isInstalled) {
                object.put("id", "event_installdaping");
            } else if (GlobalFlags.enabled) {
                object.put("id", "event_lackof_daping");
            } else {
                return;
            }
            // Encoded once and shared by the body, the log line and the cuuid header.
            String cuuid = AppParams.encode(DeviceIds.getCuuid(this.context));
            String orgParams = AppParams.encode(DeviceIds.getOrgParams(this.context));
            object.put("umudid", AppParams.encode(DeviceIds.getUmudid(this.context)));
            // As in the other reporters, both body identifier fields come from getAndroidId, while
            // the hwAndroidId header uses getHwAndroidId.
            object.put("hwAndroidId", AppParams.encode(DeviceIds.getAndroidId(this.context)));
            object.put("hdDeviceid", AppParams.encode(DeviceIds.getAndroidId(this.context)));
            object.put("his_hwAndroidId", AppParams.encode(DeviceIds.getHisHwAndroidId(this.context)));
            object.put("serialid", AppParams.encode(DeviceIds.getSerialId()));
            object.put("cuuid", cuuid);
            object.put("org_params", orgParams);
            object.put("chan", AppParams.values == null ? "" : AppParams.values.get("marketChannelName"));
            object.put("dm", AppParams.encode(Build.MODEL));
            object.put("db", AppParams.encode(Build.BRAND));
            object.put("aver", AppInfo.getVersionName(this.context));
            object.put("uid", userId);
            Log.v(ReportHelper.TAG, "upload installdaping==>" + cuuid);
            String body = object.toString();
            // The body matches the other event reporters' bodies in every field except id.
            HttpRequest request = HttpRequest.open(ServerUrls.getReportUrl());
            request.connection.setConnectTimeout(10000);
            request.connection.setReadTimeout(10000);
            request.connection.setRequestProperty("User-Agent", "Dsj/Log1.0");
            request.connection.setRequestProperty("Connection", "close");
            request.connection.setRequestProperty("ver", "1");
            request.connection.setRequestProperty("User-Agent", "Dsj/Client_1.1_0ce08f(Android)");
            String uuid = AppParams.values == null ? "" : AppParams.values.get("uuid");
            request.connection.setRequestProperty("uuid", uuid);
            String routerMac = AppParams.values == null ? "" : AppParams.values.get("routerMac");
            request.connection.setRequestProperty("routerMac", routerMac);
            String appId = AppParams.values == null ? "" : AppParams.values.get("appid");
            request.connection.setRequestProperty("aid", appId);
            request.connection.setRequestProperty("userid", userId);
            String authorization = AppParams.values == null ? "" : AppParams.values.get("authorization");
            request.connection.setRequestProperty("authorization", authorization);
            String marketChannel = AppParams.values == null ? "" : AppParams.values.get("marketChannelName");
            request.connection.setRequestProperty("chan", marketChannel);
            // Unlike the cuuid report, this request also sends a productName header.
            String productName = ProductInfo.getProductName(this.context);
            request.connection.setRequestProperty("productName", productName);
            String verCode = String.valueOf(AppInfo.getVersionCode(this.context));
            request.connection.setRequestProperty("appVerCode", verCode);
            String verName = String.valueOf(AppInfo.getVersionName(this.context));
            request.connection.setRequestProperty("aver", verName);
            String deviceId = DeviceIds.getDeviceId(this.context);
            request.connection.setRequestProperty("deviceId", deviceId);
            String hwBrand = AppParams.encode(Build.BRAND);
            request.connection.setRequestProperty("db", hwBrand);
            String hwModel = AppParams.encode(Build.MODEL);
            request.connection.setRequestProperty("dm", hwModel);
            String umudid = AppParams.encode(DeviceIds.getUmudid(this.context));
            request.connection.setRequestProperty("umudid", umudid);
            String androidId = AppParams.encode(DeviceIds.getHwAndroidId(this.context));
            request.connection.setRequestProperty("hwAndroidId", androidId);
            String hdDeviceid = AppParams.encode(DeviceIds.getAndroidId(this.context));
            request.connection.setRequestProperty("hdDeviceid", hdDeviceid);
            String serialId = AppParams.encode(DeviceIds.getSerialId());
            request.connection.setRequestProperty("serialid", serialId);
            request.connection.setRequestProperty("cuuid", cuuid);
            request.connection.setRequestProperty("enc", "none");
            // No value from the response is used after execute, and any failure ends silently in
            // the catch.
            request.setBody(body).execute();
        } catch (Throwable ignored) {
        }
    }
}
