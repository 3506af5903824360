package com.ralredor.plugin.view;

import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.json.JSONObject;

import app.report.EventLogger;
import app.report.ShowTracker;

public class ViewReportTracker {
    public static final String PAGE_PLAY = "播放页";
    private int recyclerPosition;
    private String pageName;

    public void trackKeyDown(int keyCode, View currentFocus) {
    }

    public void trackRecyclerViewFocus(View view, boolean hasFocus, int position) {
        try {
            recyclerPosition = position;
        } catch (Throwable e) {
        }
    }

    public void trackRecyclerViewClick(View view, int position){
        try{
            recyclerPosition = position;
        }catch (Throwable e){

        }
    }

    public void attachShow(View itemView, int position) {
        try {
            ShowTracker showTracker = new ShowTracker();
            if (itemView != null) {
                showTracker.position = position;
                showTracker.pageName = pageName;
                showTracker.attach(itemView);
            }
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    public void trackKeyDown(int keyCode, View currentFocus, int position) {
        try {
            reportTea(keyCode, position);
        } catch (Throwable e) {

        }
    }

    public void trackKeyDown(int keyCode, RelativeLayout relativeLayout) {
    }

    public void trackKeyDown(int keyCode, LinearLayout llLayout) {

    }

    public void trackKeyDown(int keyCode, FrameLayout playControlRoot) {

    }

    public void attachPageName(String pageName) {
        this.pageName = pageName;
    }

    public void reportTea(int keyCode, int position) {
        try {
            JSONObject tea = new JSONObject();
            tea.put("pageName", pageName);
            tea.put("position", position);
            tea.put("keyName", getKeyName(keyCode));
            EventLogger.log("remote_control_key", tea);
        } catch (Exception e) {

        }
    }


    public static String getKeyName(int keyCode) {
        String keyName = "";
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            keyName = "左键";
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            keyName = "右键";
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            keyName = "确定键";
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            keyName = "菜单键";
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            keyName = "上键";
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            keyName = "下键";
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            keyName = "返回键";
        } else {
            keyName = String.valueOf(keyCode);
        }
        return keyName;
    }
}
