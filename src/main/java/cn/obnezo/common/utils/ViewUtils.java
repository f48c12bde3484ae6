/*
 * Detects fast repeat clicks by keeping the last clicked view and its click time in static fields
 * shared by every caller.
 */
package cn.obnezo.common.utils;

import android.content.Context;
import android.view.View;

public class ViewUtils {

	private final static String TAG = "Utils";
	private static Context mContext = null;

	private static long lastClickTime;
	private static View viewClick = null;

	public static void init(Context tContext) {
		mContext = tContext;
	}

	/**
	 * 快速双击效果
	 * 
	 * @param v
	 * @param interTime
	 * @return
	 */
	public static boolean isFastDoubleClick(View v, long interTime) {
		Log.d(TAG, "isFastDoubleClick v" + v);
		long time = System.currentTimeMillis();

		if (viewClick == v) {
			long timeD = time - lastClickTime;
			if (0 < timeD && timeD < interTime) {
				return true;
			}
		}
		// Only a click that is not a fast repeat resets the reference, so a burst is timed from
		// its first click.
		viewClick = v;
		lastClickTime = time;
		return false;
	}

}
