/*
 * Base of the screen tests: start seeds the app with settings text and boots it through
 * PhoneRunner, and the helpers look up views by id on the shown screen.
 */
package garnotor.poomsae.score;

import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as the phone does, with settings that point the master at this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class Screen {
	/**
	 * Loopback master, court 1, judge 1, thresholds of 1 and 3 tenths, and scores of 40 and 60
	 * tenths.
	 */
	static final String SETTINGS = "Court=1\nMasterDevice=127.0.0.1\nTimeOut=5000\nJudge=1\nAccLow=1\nAccHigh=3\n"
			+ "PresLow=1\nPresHigh=3\nAccuracyPointsInit=40\nPresentationPointsInit=60\nBrightness=128\n"
			+ "Vibrate=true\nSleutel=0\nRetryConnect=true\nBrightnessMax=255\n";
	PhoneRunner phone;

	PhoneRunner start(String settings) throws Exception {
		return phone = PhoneRunner.start(settings);
	}

	View view(String id) {
		return phone.view(id);
	}

	String text(String id) {
		return ((TextView) view(id)).getText().toString();
	}

	void click(String id) throws Exception {
		view(id).performClick();
		// run(0) lets work posted by the click complete before the test reads the screen.
		phone.run(0);
	}

	@After
	public void closeSocket() throws Exception {
		if (scoreentry._socket1 != null)
			scoreentry._socket1.Close();
	}
}
