/*
 * Keeps ScoreEntry's battery readings current while the service runs: onCreate registers a
 * receiver for the battery broadcast, each broadcast overwrites scoreentry._battery and
 * scoreentry._plugged, and onDestroy unregisters that same receiver.
 */
package garnotor.poomsae.score;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.IBinder;

/**
 * The service that ScoreEntry starts. While it runs, it keeps scoreentry._battery (percent) and
 * scoreentry._plugged up to date from the battery broadcast.
 */
public class pe extends Service {
	private final BroadcastReceiver battery = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Percent is level × 100 / scale in long arithmetic with truncation, so level 94 of
			// scale 200 gives 47 and level 1 of scale 3 gives 33.
			scoreentry._battery = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100L
					/ intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			scoreentry._plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
		}
	};

	public static Class<?> getObject() {
		return pe.class;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(battery, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(battery);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
