/*
 * Static helpers for the library: stream and file handling, storage and connectivity checks,
 * keyboard hiding, phone-number checks, number and time formatting, bitmap rounding and ListView
 * sizing. The only state they share is the precompiled phone pattern; each method works only on
 * its arguments and on system services.
 */
package com.example.library.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 通用工具类
 */
public class Tools {

	/**
	 * Compiled once. With matches() the whole trimmed string must fit: 13900000000 passes, while
	 * 12900000000 (second digit 2) and 1390000000 (ten digits) fail.
	 */
	private static final Pattern CELL_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * 把输入流读成UTF-8字符串，并关闭输入流
	 */
	public static String InputStreamToString(InputStream is) throws IOException {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length;
			while ((length = is.read(buffer)) != -1) {
				baos.write(buffer, 0, length);
			}
			// All bytes are decoded together after reading, so a multi-byte UTF-8 character split
			// across two 1024-byte reads still decodes correctly.
			return new String(baos.toByteArray(), "UTF-8");
		} finally {
			is.close();
		}
	}

	/**
	 * 删除目录下的所有文件及子目录，目录本身保留
	 */
	public static void deleteAllFiles(String path) {
		// A null path, a missing directory or an unreadable one gives null and nothing is deleted.
		File[] files = path == null ? null : new File(path).listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				// A subdirectory is emptied first, since File.delete fails on a directory that is
				// not empty; failed deletes are ignored.
				deleteAllFiles(file.getPath());
			}
			file.delete();
		}
	}

	/**
	 * SD卡可用空间（字节）
	 */
	public static long getSDSize() {
		// getUsableSpace counts the bytes this app may write there, and is 0 when the path names
		// no partition.
		return Environment.getExternalStorageDirectory().getUsableSpace();
	}

	/**
	 * 网络是否可用
	 */
	public static boolean isAccessNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null manager and no active network both read as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 定位是否打开（GPS或网络定位）
	 */
	public static boolean isOPen(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
	}

	/**
	 * 四舍五入保留scale位小数，例如getValue(37.5, 2)为"37.50"；没有千位分隔符，可再用Double.parseDouble读回
	 */
	public static String getValue(double value, int scale) {
		// BigDecimal.valueOf uses the double's shortest decimal text, so 2.675 at scale 2 gives
		// "2.68", where new BigDecimal(2.675) would give "2.67". toPlainString never uses an
		// exponent such as "1E+3".
		return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * 隐藏软键盘
	 */
	public static void HideKeyBoard(Activity activity) {
		View view = activity.getCurrentFocus();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (view != null && imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 是否是11位手机号（1开头，第二位3-9）
	 */
	public static boolean isCellPhoneNumber(String number) {
		// trim lets surrounding spaces through; null is rejected.
		return number != null && CELL_PHONE.matcher(number.trim()).matches();
	}

	/**
	 * 把服务器时间（"yyyy-MM-dd HH:mm:ss"或秒数）显示为：刚刚、N分钟前、N小时前，一天以上为"yyyy-MM-dd"。
	 * 无法解析时原样返回，null返回""
	 */
	public static String formatToString(String time) {
		if (time == null) {
			return "";
		}
		Date date;
		try {
			// An all-digit string is read as seconds and turned into milliseconds; digits too long
			// for a long throw NumberFormatException, and the input is returned unchanged.
			if (time.matches("\\d+")) {
				date = new Date(Long.parseLong(time) * 1000L);
			} else {
				// A new formatter is made on each call because SimpleDateFormat is not
				// thread-safe.
				date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
			}
		} catch (ParseException e) {
			return time;
		} catch (NumberFormatException e) {
			return time;
		}
		// Integer division floors the result: 59 s gives 0, shown as 刚刚, and 150 min gives 2小时前. A
		// time in the future gives negative minutes, which also shows 刚刚.
		long minutes = (System.currentTimeMillis() - date.getTime()) / 60000L;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			return (minutes / 60) + "小时前";
		}
		// At 1440 minutes or more only the date is shown, in the device's default time zone.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
	}

	/**
	 * 圆角图片；null返回null
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// ARGB_8888 keeps alpha, so the corners outside the round rect stay transparent.
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, width, height);
		// The radius is an eighth of the shorter side; a 200x120 bitmap gets 15px corners.
		float radius = Math.min(width, height) / 8f;
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		// SRC_IN keeps bitmap pixels only where the round rect was painted, which cuts the corners
		// off.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * 按子项高度设置ListView的高度，放在ScrollView中时可全部显示
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView makes the adapter build a fresh view for every item.
			View item = adapter.getView(i, null, listView);
			// Specs of 0 mean UNSPECIFIED, so each item reports its natural height.
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// n items have n-1 dividers: 3 items of 50px with 2px dividers give 154. An empty adapter
		// gives a height of 0.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		listView.setLayoutParams(params);
	}
}
