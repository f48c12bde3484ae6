/*
 * Plain stand-in for an app update service that can't be had here: a check answers 1 (no newer
 * version) unless a test's own call to setLatest has put a newer version in, which answers 0.
 */
package com.umeng.update;

import android.content.Context;
import android.widget.Toast;

public class UmengUpdateAgent {

    private static boolean updateAutoPopup = true;
    private static UmengUpdateListener updateListener;
    private static UpdateResponse latest;

    public static void setLatest(UpdateResponse response) {
        latest = response;
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
        updateAutoPopup = autoPopup;
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void forceUpdate(Context context) {
        if (latest != null && updateAutoPopup) {
            showUpdateDialog(context, latest);
        }
        if (updateListener != null) {
            updateListener.onUpdateReturned(latest == null ? 1 : 0, latest);
        }
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
        // This only shows a toast, where Umeng's agent opens an update dialog.
        Toast.makeText(context, "发现新版本 " + response.version, Toast.LENGTH_LONG).show();
    }
}
