/*
 * Opens a connection to the device-info URL that carries only headers. These are the cuuid, uuid,
 * router MAC, app id, user id, authorization, version code and name, device id, brand, model,
 * channel, product name and hardware identifiers. No body is set. After connecting, the task
 * parses the charset parameter from the response Content-Type and sets it on the request.
 * Exceptions are swallowed, but Errors, which are not Exceptions, still propagate to the thread
 * running the task.
 */
package app.report;

import android.content.Context;
import android.os.Build;

final class DeviceInfoUploader implements Runnable {

    final Context context;

    DeviceInfoUploader(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            // Read directly from DeviceIds. Unlike the event reporters, this task does not create
            // a stored cuuid when none exists.
            String cuuid = AppParams.encode(DeviceIds.getCuuid(this.context));
            String uuid = AppParams.values == null ? "" : AppParams.values.get("uuid");
            // 10-second timeouts, as in the other tasks.
            HttpRequest request = HttpRequest.open(ServerUrls.getDeviceInfoUrl());
            request.connection.setConnectTimeout(10000);
            request.connection.setReadTimeout(10000);
            request.connection.setRequestProperty("User-Agent", "Dsj/Log1.0");
            request.connection.setRequestProperty("Connection", "close");
            request.connection.setRequestProperty("ver", "1");
            request.connection.setRequestProperty("User-Agent", "Dsj/Client_1.1_0ce08f(Android)");
            request.connection.setRequestProperty("uuid", uuid);
            String routerMac = AppParams.values == null ? "" : AppParams.values.get("routerMac");
            request.connection.setRequestProperty("routerMac", routerMac);
            String appId = AppParams.values == null ? "" : AppParams.values.get("appid");
            // Some header names differ from the event reporters: appid instead of aid, hwBrand and
            // hwModel instead of db and dm, and marketChannelName instead of chan.
            request.connection.setRequestProperty("appid", appId);
            String userId = AppParams.values == null ? "" : AppParams.values.get("userid");
            request.connection.setRequestProperty("userid", userId);
            String authorization = AppParams.values == null ? "" : AppParams.values.get("authorization");
            request.connection.setRequestProperty("authorization", authorization);
            String verCode = String.valueOf(AppInfo.getVersionCode(this.context));
            request.connection.setRequestProperty("appVerCode", verCode);
            String deviceId = DeviceIds.getDeviceId(this.context);
            request.connection.setRequestProperty("deviceId", deviceId);
            String hwBrand = AppParams.encode(Build.BRAND);
            request.connection.setRequestProperty("hwBrand", hwBrand);
            String hwModel = AppParams.encode(Build.MODEL);
            request.connection.setRequestProperty("hwModel", hwModel);
            String appVerCode = String.valueOf(AppInfo.getVersionCode(this.context));
            request.connection.setRequestProperty("appVerCode", appVerCode);
            String appVerName = AppInfo.getVersionName(this.context);
            request.connection.setRequestProperty("appVerName", appVerName);
            String marketChannel = AppParams.values == null ? "" : AppParams.values.get("marketChannelName");
            request.connection.setRequestProperty("marketChannelName", marketChannel);
            String productName = ProductInfo.getProductName(this.context);
            request.connection.setRequestProperty("productName", productName);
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
            // connect opens the connection so the response headers below can be read; this method
            // never reads the body.
            request.connect();
            String contentType = request.connection.getHeaderField("Content-Type");
            // Looks up the charset parameter of Content-Type, for example the charset part of
            // application/json; charset=utf-8. Whatever parseCharset returns is passed to
            // setCharset unchanged.
            String charset = HttpRequest.parseCharset(contentType, "charset");
            request.setCharset(charset);
        } catch (Exception ignored) {
        }
    }
}
