package cn.obnezo.common.widget;

import android.content.Context;
import android.text.TextUtils;

/**
 * Short toasts; showNet shows a server message, or a network failure when there is none.
 */
public class Toast {

	public static void showShort(Context context, String msg) {
		android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT).show();
	}

	public static void showNet(Context context, String msg) {
		// TextUtils.isEmpty catches null as well as "", so a missing server message still shows
		// the network text.
		showShort(context, TextUtils.isEmpty(msg) ? "网络连接失败，请稍后重试" : msg);
	}
}
