/*
 * Sends one postCuuid_v9 report to the report URL. It carries device identifiers, model, brand,
 * app version, channel and user id, both in a JSON body and again as request headers. The active
 * flag chooses the path. When it is true, the task only marks ReportHelper busy. When it is false,
 * the task makes sure a stored cuuid exists, posts the report and logs a report_normal event if
 * the send did not throw. After that it flushes, resets and clears ReportHelper state and marks it
 * not busy, whether or not the post worked. Failures inside the post are swallowed, so callers
 * never see an error.
 */
package app.report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

final class CuuidReporter implements Runnable {

    /**
     * When true, run sends nothing and only sets the busy flag to true.
     */
    final boolean active;
    final Context context;

    CuuidReporter(boolean active, Context context) {
        this.active = active;
        this.context = context;
    }

    @Override
    public final void run() {
        // The check is inverted: the report is built and sent only when active is false.
        if (!this.active) {
            try {
                // userId is read once and reused for the body uid field and the userid header. A
                // null shared map gives an empty string instead of an exception.
                String userId = AppParams.values == null ? "" : AppParams.values.get("userid");
                // Makes sure a stored cuuid exists before identifiers are gathered. The generated
                // value is only stored here; the value actually sent comes from getCuuid below.
                String cid = DeviceIds.getStoredCuuid(this.context);
                if (TextUtils.isEmpty(cid)) {
                    cid = ReportHelper.generateCuuid();
                    DeviceIds.storeCuuid(this.context, cid);
                }
                JSONObject object = new JSONObject();
                object.put("id", "postCuuid_v9");
                // Encoded once and reused for the body, the cuuid header, the log line and the
                // report_normal event, so all four carry the same string.
                String cuuid = AppParams.encode(DeviceIds.getCuuid(this.context));
                String orgParams = AppParams.encode(DeviceIds.getOrgParams(this.context));
                object.put("umudid", AppParams.encode(DeviceIds.getUmudid(this.context)));
                // In the body, hwAndroidId and hdDeviceid are both filled from getAndroidId. The
                // hwAndroidId header further down uses getHwAndroidId instead.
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
                Log.v(ReportHelper.TAG, "cuuidnew222==>" + cuuid);
                String body = object.toString();
                HttpRequest request = HttpRequest.open(ServerUrls.getReportUrl());
                // Both timeouts are 10000 ms. A connect or read that stalls for 10 seconds ends in
                // the empty catch, and the finally cleanup still runs.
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
                // Attaches the body and sends it in one chained call. If anything throws from here
                // on, the report_normal event below is skipped.
                request.setBody(body).execute();
                // Reached only when execute returns without throwing, so report_normal is logged
                // only for sends that did not fail locally.
                JSONObject normalReport = new JSONObject();
                normalReport.put("rp_cuuid", cuuid);
                EventLogger.log("report_normal", normalReport);
            } catch (Throwable ignored) {
            } finally {
                // Runs after success and after any caught failure. The four calls run in this
                // order, so the busy flag is set to false last.
                ReportHelper.flushPending(this.context);
                ReportHelper.resetState(this.context);
                ReportHelper.clearCache(this.context);
                ReportHelper.setBusy(this.context, false);
            }
        } else {
            // On the active path nothing is sent and none of the cleanup calls run; only the busy
            // flag changes.
            ReportHelper.setBusy(this.context, true);
        }
    }
}
