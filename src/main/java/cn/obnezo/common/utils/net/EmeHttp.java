/*
 * Sends a form-encoded POST over plain HTTP on an AsyncTask and hands the response body to a
 * callback on the main thread, with an empty string standing for any failure. It also holds static
 * helpers that other code calls directly. These Base64-encode RC4 output and decode it back, with
 * either the fixed key or one the caller passes. Others pull named fields out of JSON text,
 * decrypting each value if asked, split strings on a literal separator, and check user input,
 * returning 0 for valid and a negative code otherwise.
 */
package cn.obnezo.common.utils.net;

import android.os.AsyncTask;
import android.util.Log;

import cn.obnezo.common.utils.encrypt.Base64;
import cn.obnezo.common.utils.encrypt.RC4;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmeHttp {

	private static final String TAG = EmeHttp.class.getSimpleName();

	/**
	 * The same key must be used by encryption, decryption and parseJSONDecryption for a round trip
	 * to give back the original text.
	 */
	public static final String RC4_KEY = "YOUR_RC4_KEY";// RC4密匙

	private String Suffix;
	private MyHttpCallBack mListener;
	private String postChar;

	/**
	 * params[0] is the address and params[1] the body; the request runs off the main thread and
	 * onPostExecute passes the result, or "" on failure, to mListener.
	 */
	class HttpTask extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... params) {
			return HttpPost(params[0], params[1]);
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mListener.onGetHttpResult(result);
		}
	}

	public EmeHttp(MyHttpCallBack listener, String url, String Suffix,
			String postChar) {
		this.mListener = listener;
		this.Suffix = url + Suffix;
		this.postChar = postChar;
	}

	public interface MyHttpCallBack {
		public void onGetHttpResult(String result);
	}

	/**
	 * Each call creates a new task because an AsyncTask instance can execute only once; the result
	 * arrives later through the callback, not as a return value.
	 */
	public void startPost() {
		new HttpTask().execute(Suffix, postChar);
	}

	/**
	 * Returns the body only for status 200; any other status or an IOException yields "".
	 */
	private String HttpPost(String Suffix, String postChar) {
		try {

			String strUrl = "http://" + Suffix;
			Log.e(TAG, "post url:" + strUrl);
			Log.e(TAG, "post char:" + postChar);
			URL url = new URL(strUrl);
			// The bytes come from the platform default charset, and Content-Length below is set
			// from this byte count, not the character count.
			byte[] data = postChar.getBytes();
			HttpURLConnection urlConn = (HttpURLConnection) url
					.openConnection();

			urlConn.setConnectTimeout(10 * 1000);
			urlConn.setReadTimeout(10 * 1000);
			urlConn.setDoInput(true);
			urlConn.setDoOutput(true);
			urlConn.setRequestMethod("POST");
			urlConn.setUseCaches(false);
			urlConn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");

			urlConn.setRequestProperty("Content-Length",
					String.valueOf(data.length));
			OutputStream outputStream = urlConn.getOutputStream();

			outputStream.write(data);
			// getResponseCode completes the request and blocks until the status arrives, so the
			// body must already be written.
			int response = urlConn.getResponseCode();

			Log.e(TAG, "http res:" + response);

			if (response == HttpURLConnection.HTTP_OK) {

				InputStream inptStream = urlConn.getInputStream();

				return dealResponseResult(inptStream);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * Reads 1024-byte chunks until read returns -1, then decodes the bytes with the default
	 * charset; a read error returns "".
	 */
	public static String dealResponseResult(InputStream inputStream) {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		byte[] data = new byte[1024];
		try {
			int len = 0;
			while ((len = inputStream.read(data)) != -1) {
				byteArrayOutputStream.write(data, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
		String resultData = new String(byteArrayOutputStream.toByteArray());
		return resultData;
	}

	/**
	 * Splits on the literal text, not a regex, and keeps empty pieces: "a,,b," with "," gives "a",
	 * "", "b", "". Either argument null gives null.
	 */
	public static String[] split(String text, String splitsign) {
		if (text == null || splitsign == null) {
			return null;
		}
		ArrayList list = new ArrayList();
		while (true) {
			int i = text.indexOf(splitsign);
			if (i == -1) {
				break;
			}
			list.add(text.substring(0, i));
			text = text.substring(i + splitsign.length());
		}
		list.add(text);
		return (String[]) list.toArray(new String[0]);
	}

	/**
	 * RC4 with RC4_KEY, then Base64; null input or any exception gives "".
	 */
	public static String encryption(String srcChar) {
		String result = "";
		try {
			if (srcChar == null) {
				result = "";
			} else {
				result = new String(Base64.encode(RC4
						.RC4(srcChar.getBytes(), RC4_KEY)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Logs both the plain text and the encrypted form under the caller's tag.
	 */
	public static String encryptionWithLog(String FTAG, String srcChar) {
		Log.d(TAG, FTAG + " info " + srcChar);
		String encrypted = encryption(srcChar);
		Log.d(TAG, FTAG + " info " + encrypted);

		return encrypted;
	}

	public static String encryptionByRC4(String tRC4_KEY,  String srcChar) {
		String result = "";
		try {
			if (srcChar == null) {
				result = "";
			} else {
				result = new String(Base64.encode(RC4
						.RC4(srcChar.getBytes(), tRC4_KEY)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 判断非特殊字符以及长度
	 * 
	 * @param srcChar
	 * @param len
	 * @return
	 */
	public static int symbolsVerification(String srcChar, int len[]) {
		int result = 0;
		String str = "~`!\\/@#$%^*()_-+={[}]\"|:;,\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd|\ufffd\ufffd\ufffd+=\ufffd\ufffd\ufffd\ufffd-\ufffd\ufffd\ufffd\ufffd*&\ufffd\ufffd\ufffd\ufffd%\ufffd\ufffd#@\ufffd\ufffd~\ufffd\ufffd. ";
		for (int idx = 0; idx < srcChar.length(); idx++) {
			if (str.indexOf(srcChar.charAt(idx)) >= 0) {
				result = -1;
				return result;
			}
		}

		if (srcChar.length() < len[0] || srcChar.length() > len[1])
			result = -2;
		return result;
	}

	public static int symbolsVerification_ip(String srcChar, int len[]) {
		int result = 0;
		String str = "~`!\\/@#$%^*()_-+={[}]\"|:;,\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd|\ufffd\ufffd\ufffd+=\ufffd\ufffd\ufffd\ufffd-\ufffd\ufffd\ufffd\ufffd*&\ufffd\ufffd\ufffd\ufffd%\ufffd\ufffd#@\ufffd\ufffd~\ufffd\ufffd";
		for (int idx = 0; idx < srcChar.length(); idx++) {
			if (str.indexOf(srcChar.charAt(idx)) >= 0) {
				result = -1;
				return result;
			}
		}

		if (srcChar.length() < len[0] || srcChar.length() > len[1])
			result = -2;
		return result;
	}

	/**
	 * 端口检测
	 * 
	 * @param srcChar
	 * @return
	 */
	public static int portVerification(String srcChar) {
		int result = 0;
		if (srcChar.length() >= 1 && srcChar.length() <= 10) {
			boolean isNum = srcChar.matches("[0-9]+");
			if (!isNum) {
				result = -2;
			}
		} else {
			result = -1;
		}
		return result;
	}

	/**
	 * 判断空格以及长度
	 * 
	 * @param srcChar
	 * @param len
	 * @return
	 */
	public static int spaceVerification(String srcChar, int len[]) {
		int result = 0;
		String str = " ";
		for (int idx = 0; idx < srcChar.length(); idx++) {
			if (str.indexOf(srcChar.charAt(idx)) >= 0) {
				result = -1;
				return result;
			}
		}

		if (srcChar.length() < len[0] || srcChar.length() > len[1])
			result = -2;
		return result;
	}

	/**
	 * -1 for empty input, -2 when isEmail rejects it, else 0.
	 */
	public static int mailBoxVerification(String srcChar) {
		int result = 0;
		if (srcChar.length() == 0) {
			result = -1;
		} else if (!isEmail(srcChar)) {
			result = -2;
		}
		return result;
	}

	/**
	 * 账户检测
	 * 
	 * @param srcChar
	 * @return
	 */
	public static int accountVerification(String srcChar) {
		int result = 0;
		if (srcChar.length() != 10) {
			result = -1;
		} else {
			boolean isNum = srcChar.matches("[0-9]+");
			if (!isNum) {
				result = -2;
			}
		}
		return result;
	}

	private static boolean isEmail(String strEmail) {
		boolean isExist = false;
		Pattern pattern = Pattern.compile("\\w+@(\\w+\\.)+[a-z]{2,}");
		Matcher matcher = pattern.matcher(strEmail);
		if (matcher.matches()) {
			isExist = true;
		}
		return isExist;
	}

	/**
	 * Drops a leading byte-order mark, then fills one slot per key; a missing key leaves that slot
	 * null, and unparsable text leaves every slot null. getString also returns non-string values
	 * as text.
	 */
	public static String[] parseJSON(String jsonChar, String[] key) {
		if (jsonChar != null && jsonChar.startsWith("\ufeff")) {
			jsonChar = jsonChar.substring(1);
		}

		String[] jsonValue = new String[key.length];
		try {

			JSONObject jsonObject = new JSONObject(jsonChar);
			// 逐一将json键对应的值解析出来
			for (int i = 0; i < key.length; i++) {
				try {
					jsonValue[i] = jsonObject.getString(key[i]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsonValue;
	}

	/**
	 * Same as parseJSON, but each value is decrypted with RC4_KEY before it is stored.
	 */
	public static String[] parseJSONDecryption(String jsonChar, String[] key) {
		if (jsonChar != null && jsonChar.startsWith("\ufeff")) {
			jsonChar = jsonChar.substring(1);
		}

		String[] jsonValue = new String[key.length];
		try {

			JSONObject jsonObject = new JSONObject(jsonChar);
			// 逐一将json键对应的值解析出来
			for (int i = 0; i < key.length; i++) {
				try {
					jsonValue[i] = decryption(jsonObject.getString(key[i]));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("", "Decryption value:" + Arrays.toString(jsonValue));
		return jsonValue;
	}

	/**
	 * Same as parseJSONDecryption, with the RC4 key supplied by the caller.
	 */
	public static String[] parseJSONDecryptionByRC4(String tRC4_KEY,
			String jsonChar, String[] key) {
		if (jsonChar != null && jsonChar.startsWith("\ufeff")) {
			jsonChar = jsonChar.substring(1);
		}

		String[] jsonValue = new String[key.length];
		try {

			JSONObject jsonObject = new JSONObject(jsonChar);
			// 逐一将json键对应的值解析出来
			for (int i = 0; i < key.length; i++) {
				try {
					jsonValue[i] = decryptionByRC4(tRC4_KEY,
							jsonObject.getString(key[i]));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("", "Decryption value:" + Arrays.toString(jsonValue));
		return jsonValue;
	}

	/**
	 * Returns null when the text is not a JSON array, because the result is only allocated after
	 * parsing. Each row holds one element's values in key order; a non-object element ends the
	 * fill at that row through the outer catch.
	 */
	public static String[][] parseJSONArray(String jsonChar, String[] key) {

		String[][] jsonArrValue = null;

		try {
			JSONArray jsonArray = new JSONArray(jsonChar);

			int size = jsonArray.length();
			jsonArrValue = new String[size][key.length];

			for (int j = 0; j < size; j++) {

				JSONObject item = (JSONObject) jsonArray.opt(j);

				for (int i = 0; i < key.length; i++) {

					try {
						jsonArrValue[j][i] = item.getString(key[i]);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e(TAG, "Decryption value:" + Arrays.toString(jsonArrValue));
		return jsonArrValue;
	}

	/**
	 * Base64-decodes, then applies RC4 with RC4_KEY, since RC4 applied twice with one key restores
	 * the input; null or empty input, or a null decode result, gives "".
	 */
	public static String decryption(String srcChar)
			throws UnsupportedEncodingException {
		String result = "";
		if (srcChar != null && srcChar.length() > 0) {
			byte[] bBase64 = Base64.decode(srcChar.getBytes());
			if (bBase64 != null) {
				result = new String(RC4.RC4(bBase64, RC4_KEY));
			}
		} else {
			result = "";
		}

		return result;
	}

	/**
	 * Returns null if decryption throws, and logs the decoded text under the caller's tag.
	 */
	public static String decryptionWithLog(String FTAG, String srcChar) {
		String tResult = null;
		try {
			tResult = decryption(srcChar);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.d(TAG, FTAG + " decode " + tResult);

		return tResult;
	}

	/**
	 * Same steps as decryption, with the caller's key.
	 */
	public static String decryptionByRC4(String tRC4_KEY, String srcChar)
			throws UnsupportedEncodingException {
		String result = "";
		if (srcChar != null && srcChar.length() > 0) {
			result = new String(RC4.RC4(Base64.decode(srcChar.getBytes()),
					tRC4_KEY));
		} else {
			result = "";
		}
		return result;
	}
}
