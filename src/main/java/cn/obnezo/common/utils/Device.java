package cn.obnezo.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.obnezo.deliver.service.Settings;

import java.util.UUID;

/**
 * What the login and register requests tell the server about this device.
 */
public class Device {

	/** The app's version name, as the package manager reads it from the manifest. */
	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Reached only when the package name is unknown; the request then carries an empty
			// version.
			return "";
		}
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/** Made once and kept in Settings, so the server knows this device again at auto login. */
	public static String getDeviceToken(Context context) {
		String token = Settings.getDeviceID();
		if (token.equals("")) {
			// A random UUID without its four dashes: 36 characters become 32 hex digits.
			token = UUID.randomUUID().toString().replace("-", "");
			Settings.setDeviceID(token);
		}
		return token;
	}
}
