/*
 * Posts one event_display_letv event to the report URL. It first makes sure a stored cuuid exists.
 * It then builds the same JSON body of identifiers, model, brand, version, channel and user id
 * used by the other event reporters, and sends those values again as headers along with the
 * product name. There is no logging, follow-up event or state cleanup, and any Throwable is
 * swallowed, so a failed send leaves no trace.
 */
package app.report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import org.json.JSONObject;

final class DisplayEventReporter implements Runnable {

    final Context context;

    DisplayEventReporter(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            // Read once for both the body uid field and the userid header; a null shared map gives
            // an empty string.
            String userId = AppParams.values == null ? "" : AppParams.values.get("userid");
            // Generates and stores a cuuid when none is stored; the value sent is read through
            // getCuuid below.
            String cid = DeviceIds.getStoredCuuid(this.context);
            if (TextUtils.isEmpty(cid)) {
                cid = ReportHelper.generateCuuid();
                DeviceIds.storeCuuid(this.context, cid);
            }
            JSONObject object = new JSONObject();
            // This is the only body value that differs from the other event reporters' bodies.
            object.put("id", "event_display_letv");
            // Encoded once and reused for the body and the cuuid header.
            String cuuid = AppParams.encode(DeviceIds.getCuuid(this.context));
            String orgParams = AppParams.encode(DeviceIds.getOrgParams(this.context));
            object.put("umudid", AppParams.encode(DeviceIds.getUmudid(this.context)));
            // Both body identifier fields come from getAndroidId, whereas the hwAndroidId header
            // below uses getHwAndroidId.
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
            String body = object.toString();
            HttpRequest request = HttpRequest.open(ServerUrls.getReportUrl());
            // A stalled connect or read gives up after 10000 ms, which is 10 seconds, and ends in
            // the empty catch.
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
            // The productName header is added here, as in the daping report.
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
            // Sends the body; no value from the response is used.
            request.setBody(body).execute();
        } catch (Throwable ignored) {
        }
    }
}
