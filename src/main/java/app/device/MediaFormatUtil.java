/*
 * Formats video durations and byte sizes for display and removes videos from both storage and the
 * MediaStore index; the string variants parse text before delegating to the numeric formatters.
 */
package app.device;

import android.content.ContentResolver;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.text.DecimalFormat;

public class MediaFormatUtil {

	private static final String	tag					= "d0";

	static int					SECONDS_PER_HOUR	= 60 * 60;
	static int					SECONDS_PER_MINUTE	= 60;

	/**
	 * "#.00" always shows two decimals but no integer digit below 1, so 0.5 prints ".50" and
	 * formatSize adds the missing "0".
	 */
	static DecimalFormat		DECIMAL_FORMAT		= new DecimalFormat("#.00");

	static int					KB					= 1024;

	static int					MB					= KB * 1024;

	static int					GB					= MB * 1024;

	public static void deleteVideoFromMediaStore(Context context, String path) {
		ContentResolver cr = context.getContentResolver();
		// Single quotes in the path are doubled so the quoted SQL literal stays intact.
		cr.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data = '" + path.replaceAll("'", "''") + "'", null);
	}

	/** 格式化视频的时长 */
	public static String formatDuration(long dur) {
		// Input is milliseconds: 3725000 becomes 3725 s and then "01:02:05", while hours above 99
		// keep all their digits.
		if (dur <= 0)
			return "__:__:__";

		dur = dur / 1000;
		String hour = String.valueOf((dur / SECONDS_PER_HOUR));
		String minute = String.valueOf(((dur % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE));
		String second = String.valueOf((dur % SECONDS_PER_MINUTE));
		if (hour.length() == 1)
			hour = "0" + hour;
		if (minute.length() == 1)
			minute = "0" + minute;
		if (second.length() == 1)
			second = "0" + second;

		return hour + ":" + minute + ":" + second;
	}

	public static String formatSize(long size) {

		// 1572864 bytes give 1.5 and "1.50M"; 524288 gives 0.5 and "0.50M".
		double v = ((size + 0.0) / (MB));
		// 小于1M时补上前导0
		if (v < 1.0) {
			return "0" + DECIMAL_FORMAT.format(v) + "M";
		} else {
			return DECIMAL_FORMAT.format(v) + "M";
		}
	}

	public static String formatSizeString(String size) {
		try {
			// Non-numeric text and null both raise NumberFormatException here and yield "".
			return formatSize(Long.valueOf(size));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static void scanExternalStorage(Context context) {
		MediaScannerConnection.scanFile(context,
				new String[] { Environment.getExternalStorageDirectory().getAbsolutePath() }, null, null);
	}

	public static void deleteVideoFile(Context context, String path) {
		File old = new File(path);
		if (old.exists()) {
			if (FileUtil.deleteQuietly(new File(path))) {
				LogUtil.logDebug(tag, "删除系统内部视频成功：" + path);
				deleteVideoFromMediaStore(context, path);
			} else {
				LogUtil.logDebug(tag, "删除系统内部视频失败：" + path);
			}
		} else {
			LogUtil.logDebug(tag, "删除系统内部视频_已删除：" + path);
			deleteVideoFromMediaStore(context, path);
		}
	}

	public static String formatDurationString(String t) {
		if (t == null)
			return "__:__:__";

		// Unlike formatSizeString, non-numeric text throws NumberFormatException to the caller.
		long time = Long.parseLong(t);
		return formatDuration(time);
	}
}
