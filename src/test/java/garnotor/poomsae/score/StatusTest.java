/*
 * Tests the status row of ScoreEntry: the battery level and icon fed by the service, the Wi-Fi
 * quality and icon, and the clock and mode labels. Icons are checked by comparing the shown bitmap
 * with the asset image.
 */
package garnotor.poomsae.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.ImageView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

public class StatusTest extends Screen {
	private void assertShows(String id, String asset) throws Exception {
		assertTrue(id + " shows " + asset, ((BitmapDrawable) ((ImageView) view(id)).getDrawable()).getBitmap()
				.sameAs(BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open(asset))));
	}

	/**
	 * A scan entry whose SSID is derived from its BSSID.
	 */
	private static ScanResult network(String bssid, int level) {
		ScanResult r = new ScanResult();
		r.SSID = "net " + bssid;
		r.BSSID = bssid;
		r.level = level;
		return r;
	}

	/** The phone is on network 02:00:00:00:00:02 at -64 dBm. */
	private static WifiManager connectWifi() {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setNetworkId(1);
		shadowOf(info).setBSSID("02:00:00:00:00:02");
		shadowOf(info).setRssi(-64);
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi).setConnectionInfo(info);
		return wifi;
	}

	@Test
	public void theBatteryServiceFeedsLevelAndIcon() throws Exception {
		start(SETTINGS);
		assertTrue(phone.services.containsKey(pe.class.getName()));
		PhoneRunner.battery(47, false);
		phone.run(1000);
		assertEquals("47", text("lblBattery"));
		// 47 % falls in the tens band of 40.
		assertShows("imgBattery", "Battery_40.png");
		PhoneRunner.battery(47, true);
		// While charging, the icon steps one animation frame a second, 1 to 5 and then round to 0.
		for (String frame : new String[] { "1", "2", "3", "4", "5", "0" }) {
			phone.run(1000);
			assertShows("imgBattery", "battery_charge_anim" + frame + ".png");
		}
		// Full and charging shows the full icon, not the animation.
		PhoneRunner.battery(100, true);
		phone.run(1000);
		assertShows("imgBattery", "Battery_100.png");
	}

	@Test
	public void theWifiIconFollowsTheSignalInTens() throws Exception {
		start(SETTINGS);
		phone.run(1000);
		assertShows("imgWifi", "WIFI_0.png");
		connectWifi();
		phone.run(1000);
		// -64 dBm gives quality 72, and -70 dBm gives 60 below; both fit 2 × (dBm + 100). The icon
		// takes the tens, 70.
		assertEquals(72, global._quality, 0);
		assertShows("imgWifi", "WIFI_70.png");
	}

	@Test
	public void wifiReadingsEveryFiveSecondsTakeTheConnectedNetworksLevel() throws Exception {
		start(SETTINGS);
		// The strongest network is not the connected one, and the reading takes the -70 of the
		// connected BSSID.
		shadowOf(connectWifi()).setScanResults(Arrays.asList(network("02:00:00:00:00:01", -40), network("02:00:00:00:00:02", -70)));
		// Before five seconds have passed, the connection's own -64 still counts.
		phone.run(4500);
		assertEquals(72, global._quality, 0);
		phone.run(500);
		assertEquals(60, global._quality, 0);
	}

	@Test
	public void theClockAndTheStandAloneLabelShow() throws Exception {
		start(SETTINGS);
		phone.run(1000);
		// A twelve-hour clock without a leading zero.
		assertTrue(text("lblTijd"), text("lblTijd").matches("(1[0-2]|[1-9]):[0-5]\\d [AP]M"));
		assertEquals("StandAlone", text("lblPoomsae"));
	}
}
