// Stand-in for the B4A runtime's Common: the keywords that this project's code calls, each done with
// Android's or Java's API.
package anywheresoftware.b4a.keywords;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	/**
	 * Stays 1 here; in B4A it is the device's screen scale, such as 2 on a 320 dpi screen.
	 */
	public static float Density = 1;

	public static boolean Not(boolean value) {
		return !value;
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static class Colors {
		public static final int Blue = android.graphics.Color.BLUE;

		public static int RGB(int r, int g, int b) {
			return android.graphics.Color.rgb(r, g, b);
		}
	}

	public static class Typeface {
		public static final android.graphics.Typeface SANS_SERIF = android.graphics.Typeface.SANS_SERIF;
	}

	public static class File extends anywheresoftware.b4a.objects.streams.File {
	}

	/** Dates and times in the format last set. */
	public static class DateTime {
		private static String format;

		public static void setDateFormat(String pattern) {
			format = pattern;
		}

		public static long getNow() {
			return System.currentTimeMillis();
		}

		/**
		 * Formats with the pattern given to setDateFormat, and there is none until that is called;
		 * in B4A, Time uses DateTime.TimeFormat, and DateFormat serves Date.
		 */
		public static String Time(long ticks) {
			return new SimpleDateFormat(format, BA.cul).format(ticks);
		}
	}

	public static class Regex {
		public static String[] Split(String pattern, String text) {
			return Pattern.compile(pattern).split(text);
		}
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/** The component is a module's class, or its name (any case) in the app's package. */
	private static Intent intent(Object component) throws ClassNotFoundException {
		Class<?> c = component instanceof Class ? (Class<?>) component
				: Class.forName(BA.applicationContext.getPackageName() + "."
						+ String.valueOf(component).toLowerCase(BA.cul));
		return new Intent(BA.applicationContext, c);
	}

	public static void StartActivity(BA ba, Object activity) throws ClassNotFoundException {
		BA.applicationContext.startActivity(intent(activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	public static void StartService(BA ba, Object service) throws ClassNotFoundException {
		BA.applicationContext.startService(intent(service));
	}

	public static void StopService(BA ba, Object service) throws ClassNotFoundException {
		BA.applicationContext.stopService(intent(service));
	}

	/** Goes on with the sub on the main looper after the given milliseconds. */
	public static void Sleep(final BA ba, final BA.ResumableSub sub, int milliseconds) {
		BA.handler.postDelayed(new Runnable() {
			public void run() {
				try {
					sub.resume(ba, null);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}, milliseconds);
	}

	/** A picture of the app's assets. */
	public static AbsObjectWrapper<Bitmap> LoadBitmap(String dir, String fileName) throws Exception {
		// the project loads its pictures from the assets only
		try (InputStream in = BA.applicationContext.getAssets().open(fileName)) {
			// The dir argument is ignored, so every name is looked up in the assets; in B4A the
			// dir chooses the folder.
			return AbsObjectWrapper.ConvertToWrapper(new AbsObjectWrapper<Bitmap>(), BitmapFactory.decodeStream(in));
		}
	}

	public static String BytesToString(byte[] data, int start, int length, String charset) throws Exception {
		return new String(data, start, length, charset);
	}

	public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions,
			int minimumFractions, boolean groupingUsed) {
		DecimalFormat f = new DecimalFormat("0", DecimalFormatSymbols.getInstance(BA.cul));
		f.setMinimumIntegerDigits(minimumIntegers);
		f.setMaximumFractionDigits(maximumFractions);
		f.setMinimumFractionDigits(minimumFractions);
		f.setGroupingUsed(groupingUsed);
		return f.format(number);
	}

	public static void LogImpl(String logId, String message, int color) {
		Log.i("B4A", message);
	}

	public static Exception LastException(BA ba) {
		return ba.getLastException();
	}
}
