// Stand-in for the Brightness library: sets the screen's brightness in the system settings.
package flm.b4a.brightness;

import android.provider.Settings;

import anywheresoftware.b4a.BA;

public class Brightness {
	/** 0 is manual, 1 automatic. */
	public void SetScreenBrightnessMode(int mode) {
		Settings.System.putInt(BA.applicationContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
	}

	/** 0 to 255. */
	public void SetScreenBrightness(int level) {
		Settings.System.putInt(BA.applicationContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, level);
	}
}
