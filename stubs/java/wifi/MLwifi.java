// Stand-in for the MLwifi library: the strength of the wifi network that the device is connected to.
package wifi;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import anywheresoftware.b4a.BA;

public class MLwifi {
	/** -100 dBm or less is 0 %, -50 dBm or more 100 %, linear between; 0 with no network. */
	public int WifiSignalPct() {
		WifiInfo info = ((WifiManager) BA.applicationContext.getSystemService(Context.WIFI_SERVICE))
				.getConnectionInfo();
		if (info == null || info.getNetworkId() == -1)
			return 0;
		return Math.max(0, Math.min(100, 2 * (100 + info.getRssi())));
	}
}
