/*
 * Keeps the app's settings and score state in static fields, and stores the settings as a
 * key/value file named PoomsaeScore.ini in the internal directory. _readvalues loads that file
 * into the fields, or calls _initvalues when the file is absent. _initvalues replaces the file
 * with defaults and sets the matching fields, and _savevalues writes the current fields back under
 * the same keys. Each of these three catches its own exceptions, records and logs them, and
 * returns "". _process_globals zeroes every field without touching the file.
 */
package garnotor.poomsae.score;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

public class global {
	private static global mostCurrent = new global();
	public static int _court = 0;
	public static double _accuracypoints = 0;
	public static double _presentationpoints = 0;
	public static double _accuracypointsinit = 0;
	public static double _presentationpointsinit = 0;
	public static boolean _startup = false;
	public static String _masterdevice = "";
	public static int _judge = 0;
	public static long _timeout = 0;
	public static String _myip = "";
	public static String _data = "";
	public static double _acclow = 0.0;
	public static double _acchigh = 0.0;
	public static double _preslow = 0.0;
	public static double _preshigh = 0.0;
	public static int _timeoutindex = 0;
	public static long _sleutel = 0;
	public static String _deviceid = "";
	/**
	 * The score, deduction and quality fields from here through _quality live only in memory,
	 * since none of the methods here write them to the ini file.
	 */
	public static double _presscore1 = 0.0;
	public static double _presscore2 = 0.0;
	public static double _presscore3 = 0.0;
	public static double _presscore4 = 0.0;
	public static double _techscore1 = 0.0;
	public static double _techscore2 = 0.0;
	public static double _techscore3 = 0.0;
	public static double _techscore4 = 0.0;
	public static double _techscore5 = 0.0;
	public static double _techscore6 = 0.0;
	public static double _deductions = 0.0;
	public static double _quality = 0.0;
	public static boolean _setpoomsae = false;
	public static boolean _setfreestyle = false;
	public static boolean _setpara = false;
	public static int _brightness = 0;
	public static int _brightnessmax = 0;
	public static String _competitorname = "";
	public static String _competitorteam = "";
	public static String _competitorcount = "";
	public static String _competitorcountrycode = "";
	public static boolean _vibrate = false;
	public static boolean _retryconnect = false;
	public static String _ssid = "";
	public static String _ssidpw = "";
	public Common __c = null;
	public main _main = null;
	public scoreentry _scoreentry = null;
	public config _config = null;
	public pe _pe = null;
	public configscores _configscores = null;
	public license _license = null;
	public presentation _presentation = null;
	public freestyle _freestyle = null;
	public scale _scale = null;
	public freestyletech _freestyletech = null;
	public paraacc _paraacc = null;
	public parapres _parapres = null;

	/**
	 * Throws on every call, so callers must use the static members instead.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

	/**
	 * Deletes any existing ini file before the try block, so a later write failure leaves no file
	 * and the next _readvalues falls back here again. A failed delete is not caught here and
	 * propagates to the caller.
	 */
	public static String _initvalues(BA ba) throws Exception {
		anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
		if (File.Exists(File.getDirInternal(),
				"PoomsaeScore.ini")) {
			File.Delete(File.getDirInternal(),
					"PoomsaeScore.ini");
		}
		try {
			m.Initialize();

			// Default court 1, judge 1, timeout 5000, accuracy and presentation ranges 1 to 3, and
			// starting points 40 and 60.
			m.Put("Court", 1);
			m.Put("MasterDevice", "192.168.1.1");
			m.Put("TimeOut", 5000);
			m.Put("Judge", 1);
			m.Put("AccLow", 1);
			m.Put("AccHigh", 3);
			m.Put("PresLow", 1);
			m.Put("PresHigh", 3);
			m.Put("AccuracyPointsInit", 40);
			m.Put("PresentationPointsInit", 60);
			_court = 1;
			_masterdevice = "192.168.1.1";
			_timeout = 5000;
			_judge = 1;
			_acclow = 1;
			_acchigh = 3;
			_preslow = 1;
			_preshigh = 3;
			_accuracypointsinit = 40;
			_presentationpointsinit = 60;
			_timeoutindex = 0;
			_brightness = 128;
			_brightnessmax = 255;
			_vibrate = true;
			_sleutel = (long) 0;
			_retryconnect = true;
			_ssid = "";
			_ssidpw = "";

			// _myip is not reset above, so the file stores whatever address the field holds at
			// call time, which is "" after _process_globals.
			m.Put("myIP", _myip);
			m.Put("TimeOutIndex", _timeoutindex);
			m.Put("License", _sleutel);
			m.Put("Brightness", _brightness);
			m.Put("Vibrate", _vibrate);
			m.Put("Sleutel", _sleutel);
			m.Put("RetryConnect", true);
			m.Put("BrightnessMax", _brightnessmax);
			m.Put("ssid", _ssid);
			m.Put("SSIDpw", _ssidpw);

			// WriteMap stores every entry as text, which is why _readvalues parses numbers back
			// from strings.
			File
					.WriteMap(File.getDirInternal(),
							"PoomsaeScore.ini", m);
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("51310772",
					"SaveValues - " + Common.LastException(ba).getMessage(), 0);
		}
		return "";
	}

	/**
	 * Sets every static field to the zero, false or empty value it was declared with. The ini file
	 * is left as it is.
	 */
	public static String _process_globals() throws Exception {
		_court = 0;
		_accuracypoints = 0;
		_presentationpoints = 0;
		_accuracypointsinit = 0;
		_presentationpointsinit = 0;
		_startup = false;
		_masterdevice = "";
		_judge = 0;
		_timeout = 0;
		_myip = "";
		_data = "";
		_acclow = 0;
		_acchigh = 0;
		_preslow = 0;
		_preshigh = 0;
		_timeoutindex = 0;
		_sleutel = (long) (0);
		_deviceid = "";
		_presscore1 = 0;
		_presscore2 = 0;
		_presscore3 = 0;
		_presscore4 = 0;
		_techscore1 = 0;
		_techscore2 = 0;
		_techscore3 = 0;
		_techscore4 = 0;
		_techscore5 = 0;
		_techscore6 = 0;
		_deductions = 0;
		_quality = 0.0;
		_setpoomsae = false;
		_setfreestyle = false;
		_setpara = false;
		_brightness = 0;
		_brightnessmax = 0;
		_competitorname = "";
		_competitorteam = "";
		_competitorcount = "";
		_competitorcountrycode = "";
		_vibrate = false;
		_retryconnect = false;
		_ssid = "";
		_ssidpw = "";
		return "";
	}

	/**
	 * Applies each ini entry to its field by matching the key name. Entries whose key is absent
	 * from the file leave their field unchanged.
	 */
	public static String _readvalues(BA ba) throws Exception {
		anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
		String sKey = "";
		String sValue = "";
		try {
			if (File.Exists(File.getDirInternal(),
					"PoomsaeScore.ini")) {
				m = File.ReadMap(
						File.getDirInternal(), "PoomsaeScore.ini");
				// Walks entries by index from 0 to size-1, so an empty file runs the loop zero
				// times.
				for (int i = 0; i <= m.getSize() - 1; i++) {
					sKey = BA.ObjectToString(m.GetKeyAt(i));
					sValue = BA.ObjectToString(m.GetValueAt(i));
					// switchObjectToInt gives sKey's position in this list, so each case number is
					// that key's index: "Court" is 0 and "SSIDpw" is 19. Matching is by exact
					// string, including case.
					switch (BA.switchObjectToInt(sKey, "Court",
							"MasterDevice", "TimeOut", "Judge", "AccLow",
							"AccHigh", "PresLow", "PresHigh",
							"AccuracyPointsInit", "PresentationPointsInit",
							"myIP", "TimeOutIndex", "License", "Brightness",
							"BrightnessMax", "Vibrate", "Sleutel",
							"RetryConnect", "SSID", "SSIDpw")) {
					case 0:
						// Integer fields are parsed as double and then truncated, so a stored
						// "5000" or "5000.0" both give 5000, and "2.7" gives 2.
						_court = (int) (Double.parseDouble(sValue));
						break;
					case 1:
						_masterdevice = sValue;
						break;
					case 2:
						_timeout = (long) (Double.parseDouble(sValue));
						break;
					case 3:
						_judge = (int) (Double.parseDouble(sValue));
						break;
					case 4:
						_acclow = Double.parseDouble(sValue);
						break;
					case 5:
						_acchigh = Double.parseDouble(sValue);
						break;
					case 6:
						_preslow = Double.parseDouble(sValue);
						break;
					case 7:
						_preshigh = Double.parseDouble(sValue);
						break;
					case 8:
						_accuracypointsinit = Double.parseDouble(sValue);
						break;
					case 9:
						_presentationpointsinit = Double.parseDouble(sValue);
						break;
					case 10:
						_myip = sValue;
						break;
					case 11:
						_timeoutindex = (int) (Double.parseDouble(sValue));
						break;
					case 12:
						// "License" (case 12) and "Sleutel" (case 16) both set _sleutel, so
						// whichever comes later in the map's order wins. This only matters when
						// the two stored values differ.
						_sleutel = (long) (Double.parseDouble(sValue));
						break;
					case 13:
						_brightness = (int) (Double.parseDouble(sValue));
						break;
					case 14:
						_brightnessmax = (int) (Double.parseDouble(sValue));
						break;
					case 15:
						_vibrate = BA.ObjectToBoolean(sValue);
						break;
					case 16:
						_sleutel = (long) (Double.parseDouble(sValue));
						break;
					case 17:
						_retryconnect = BA.ObjectToBoolean(sValue);
						break;
					case 18:
						_ssid = sValue;
						break;
					case 19:
						_ssidpw = sValue;
						break;
					}
				}
			} else {
				_initvalues(ba);
			}
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			// A malformed number throws out of the loop. Fields set from earlier entries keep
			// their new values, later entries are skipped, and the exception is stored and logged
			// rather than rethrown.
			Common.LogImpl("51245225",
					"ReadValues - " + Common.LastException(ba).getMessage(), 0);
		}
		return "";
	}

	/**
	 * Overwrites the file with the current values under the keys _readvalues matches. _sleutel
	 * goes under both "License" and "Sleutel", so either key reads back the same value.
	 */
	public static String _savevalues(final BA ba) throws Exception {
		anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
		try {
			m.Initialize();

			m.Put("Court", _court);
			m.Put("MasterDevice", _masterdevice);
			m.Put("TimeOut", _timeout);
			m.Put("Judge", _judge);
			m.Put("AccLow", _acclow);
			m.Put("AccHigh", _acchigh);
			m.Put("PresLow", _preslow);
			m.Put("PresHigh", _preshigh);
			m.Put("AccuracyPointsInit", _accuracypointsinit);
			m.Put("PresentationPointsInit", _presentationpointsinit);
			m.Put("myIP", _myip);
			m.Put("TimeOutIndex", _timeoutindex);
			m.Put("License", _sleutel);
			m.Put("Brightness", _brightness);
			m.Put("Vibrate", _vibrate);
			m.Put("Sleutel", _sleutel);
			m.Put("RetryConnect", _retryconnect);
			m.Put("BrightnessMax", _brightnessmax);
			m.Put("SSID", _ssid);
			m.Put("SSIDpw", _ssidpw);
			File
					.WriteMap(File.getDirInternal(),
							"PoomsaeScore.ini", m);
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("51179675",
					"SaveValues - " + Common.LastException(ba).getMessage(), 0);
		}
		return "";
	}
}
