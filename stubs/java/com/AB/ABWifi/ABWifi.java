// Stand-in for the ABWifi library: asks Android for a wifi scan and raises <event>_foundreadings(List)
// with one reading for each network found.
package com.AB.ABWifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class ABWifi {
	private BA ba;
	private String event;
	private BroadcastReceiver receiver;

	public static class ABWifiReading {
		public String SSID;
		public int Level;
		public boolean IsConnected;
	}

	private static WifiManager wifiManager() {
		return (WifiManager) BA.applicationContext.getSystemService(Context.WIFI_SERVICE);
	}

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		this.event = eventName.toLowerCase(BA.cul) + "_foundreadings";
	}

	/** Listens for the results of wifi scans. */
	public void StartWifi() {
		if (receiver != null)
			return;
		receiver = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				String connected = wifiManager().getConnectionInfo().getBSSID();
				List readings = new List();
				readings.Initialize();
				for (ScanResult r : wifiManager().getScanResults()) {
					ABWifiReading reading = new ABWifiReading();
					reading.SSID = r.SSID;
					reading.Level = r.level;
					reading.IsConnected = r.BSSID != null && r.BSSID.equals(connected);
					readings.Add(reading);
				}
				ba.raiseEvent(ABWifi.this, event, readings);
			}
		};
		BA.applicationContext.registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
	}

	public void StopWifi() {
		if (receiver != null)
			BA.applicationContext.unregisterReceiver(receiver);
		receiver = null;
	}

	@SuppressWarnings("deprecation")
	public boolean GetNewReadingWifi() {
		return wifiManager().startScan();
	}
}
