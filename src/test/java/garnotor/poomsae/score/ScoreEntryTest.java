/*
 * Tests the score entry screen through the simulated phone: deductions, undo, reset and confirm,
 * the screens the score buttons open and the return from them, dimming, sounds and vibration,
 * layout scaling, and the ways of leaving. In SETTINGS, AccLow=1 and AccHigh=3 mean 0.1 and 0.3
 * off an accuracy of 40, which shows as 4.0.
 */
package garnotor.poomsae.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

@Config(shadows = ScoreEntryTest.Sounds.class)
public class ScoreEntryTest extends Screen {
	/** The phone's sound effects, as played. */
	@Implements(AudioManager.class)
	public static class Sounds extends ShadowAudioManager {
		/**
		 * Static, so it holds effects from earlier tests until it is cleared.
		 */
		static final ArrayList<Integer> played = new ArrayList<>();

		@Implementation
		protected void playSoundEffect(int effect, float volume) {
			played.add(effect);
		}
	}

	private long vibrated() {
		Vibrator v = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		// The length of the current vibration in ms, or 0 when none is running.
		return shadowOf(v).isVibrating() ? shadowOf(v).getMilliseconds() : 0;
	}

	private int brightness() {
		// -1 when the brightness setting was never written.
		return Settings.System.getInt(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, -1);
	}

	private boolean wifiListened() {
		// True while a receiver for Wi-Fi scan results is registered.
		return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.anyMatch(r -> r.intentFilter.hasAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
	}

	@Test
	public void deductionsTakeTheirTenthsOffAndVibrate() throws Exception {
		start(SETTINGS);
		click("btnAccuracy1");
		assertEquals("3.9", text("lblAccuracy"));
		// 200 ms per tenth taken off: 0.1 gives 200, and 0.3 gives 600.
		assertEquals(200, vibrated());
		click("btnAccuracy2");
		assertEquals("3.6", text("lblAccuracy"));
		// The count in brackets is the number of deductions that can still be given back.
		assertEquals("Correct last (2)", text("btnCorrect1"));
		assertEquals(600, vibrated());
	}

	@Test
	public void aDeductionLargerThanWhatIsLeftDoesNothing() throws Exception {
		// Accuracy starts at 0.2, so the 0.3 button finds too little left.
		start(SETTINGS.replace("AccuracyPointsInit=40", "AccuracyPointsInit=2"));
		click("btnAccuracy2");
		assertEquals("0.2", text("lblAccuracy"));
		assertEquals("Correct last", text("btnCorrect1"));
		assertEquals(0, vibrated());
	}

	@Test
	public void noVibrationWhenVibrateIsOff() throws Exception {
		start(SETTINGS.replace("Vibrate=true", "Vibrate=false"));
		click("btnAccuracy1");
		assertEquals("3.9", text("lblAccuracy"));
		assertEquals(0, vibrated());
	}

	@Test
	public void correctLastGivesTheNewestDeductionBack() throws Exception {
		start(SETTINGS);
		click("btnAccuracy1");
		click("btnAccuracy2");
		click("btnCorrect1");
		assertEquals("3.9", text("lblAccuracy"));
		assertEquals("Correct last (1)", text("btnCorrect1"));
		click("btnCorrect1");
		assertEquals("4.0", text("lblAccuracy"));
		assertEquals("Correct last", text("btnCorrect1"));
		assertFalse(view("btnCorrect1").isEnabled());
	}

	@Test
	public void resetRestoresScoresThresholdsAndUndoWhileStandAlone() throws Exception {
		start(SETTINGS);
		phone.run(1000);
		assertTrue(view("btnReset").isShown());
		click("btnAccuracy1");
		scoreentry._processmessage("setacclow 2");
		scoreentry._processmessage("setpoomsae Koryo");
		global._acclow = 1; // the stored threshold, no longer the one in use
		click("btnReset");
		assertEquals("4.0", text("lblAccuracy"));
		assertEquals("0.1", text("btnAccuracy1"));
		// Reset also returns the poomsae name set by the master to StandAlone.
		assertEquals("StandAlone", text("lblPoomsae"));
		assertEquals("Correct last", text("btnCorrect1"));
		assertFalse(view("btnCorrect1").isEnabled());
	}

	@Test
	public void aLongPressOnResetScoresResetsOnlyScoresAndUndo() throws Exception {
		start(SETTINGS);
		click("btnAccuracy1");
		scoreentry._processmessage("setacclow 2");
		click("btnResetScores");
		assertEquals("3.9", text("lblAccuracy"));
		// Only a long press resets. The short click above left 3.9, and the threshold stays at the
		// 0.2 set by the master.
		view("btnResetScores").performLongClick();
		assertEquals("4.0", text("lblAccuracy"));
		assertEquals("0.2", text("btnAccuracy1"));
		assertEquals("Correct last", text("btnCorrect1"));
	}

	private void opensAndReturns(String button, Class<? extends Activity> screen, String title) throws Exception {
		click(button);
		assertEquals(screen, phone.shown().getClass());
		assertEquals(title, phone.shown().getTitle());
		// timer1 is off while another screen is in front. After back, both timers run again, and
		// the battery service and the Wi-Fi receiver are in place.
		assertFalse(scoreentry._timer1.getEnabled());
		phone.back();
		phone.run(100);
		assertTrue(phone.shown() instanceof scoreentry);
		assertTrue(scoreentry._timer1.getEnabled() && scoreentry._timer4.getEnabled());
		assertTrue(phone.services.containsKey(pe.class.getName()));
		assertTrue(wifiListened());
	}

	@Test
	public void scoreButtonsOpenTheScreenOfTheModeAndBackReturns() throws Exception {
		start(SETTINGS);
		opensAndReturns("btnPresScore", presentation.class, "Presentation");
		// The mode decides the screen: presentation by default, the freestyle screens after
		// freestyle, and the para screens after para.
		scoreentry._processmessage("freestyle");
		opensAndReturns("btnPresScore", freestyle.class, "Freestyle");
		opensAndReturns("btnAccScore", freestyletech.class, "Freestyle Technique");
		scoreentry._processmessage("para");
		opensAndReturns("btnPresScore", parapres.class, "Para Presentation");
		opensAndReturns("btnAccScore", paraacc.class, "Para Accuracy");
	}

	@Test
	public void confirmWantsTwoPressesWithinThreeSeconds() throws Exception {
		start(SETTINGS);
		click("btnConfirm");
		assertTrue(ShadowToast.showedToast("Press this button again to confirm"));
		// The three seconds run out, so the next press again only asks. The press after it
		// confirms and locks the entry buttons.
		phone.run(3000);
		click("btnConfirm");
		assertTrue(view("btnAccuracy1").isEnabled());
		click("btnConfirm");
		for (String id : new String[] { "btnAccuracy1", "btnAccuracy2", "btnCorrect1", "btnPresScore", "btnReset" })
			assertFalse(id, view(id).isEnabled());
	}

	@Test
	public void theScreenStaysOnDimsAfterTwentySecondsAndBrightensOnATouch() throws Exception {
		start(SETTINGS);
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertEquals(255, brightness());
		// Dimming follows twenty seconds without a touch. The click at 19 s restarts the wait, so
		// at 38 s the brightness is still 255, and at 39.1 s it drops to the Brightness setting,
		// 128.
		phone.run(19000);
		click("btnAccuracy1");
		phone.run(19000);
		assertEquals(255, brightness());
		phone.run(1100);
		assertEquals(128, brightness());
		Sounds.played.clear();
		// The touch brightens the screen first, and the two buttons play different key sounds, in
		// this order.
		click("btnCorrect1");
		assertEquals(255, brightness());
		click("btnPresScore");
		assertEquals(java.util.Arrays.asList(AudioManager.FX_KEYPRESS_STANDARD, AudioManager.FX_KEY_CLICK), Sounds.played);
	}

	@Test
	@Config(qualifiers = "w640dp-h960dp-mdpi")
	public void scaleGrowsTheLayoutOnALargerScreen() throws Exception {
		start(SETTINGS);
		// 640 × 960 dp is twice the 320 × 480 reference, so the 40 px text becomes 80 and the 24
		// px icon height becomes 48.
		assertEquals(80, ((TextView) view("lblAccuracy")).getTextSize(), 0.01);
		assertEquals(48, view("imgWifi").getLayoutParams().height);
	}

	@Test
	@Config(qualifiers = "w320dp-h480dp-mdpi")
	public void scaleChangesNothingOnTheReferenceScreen() throws Exception {
		start(SETTINGS);
		assertEquals(40, ((TextView) view("lblAccuracy")).getTextSize(), 0.01);
		assertEquals(24, view("imgWifi").getLayoutParams().height);
	}

	@Test
	public void backTwiceOpensMainAndReleasesTheScreen() throws Exception {
		start(SETTINGS);
		phone.back();
		phone.run(0);
		assertTrue(ShadowToast.showedToast("Press exit button again to return to main screen"));
		phone.back();
		phone.run(0);
		assertTrue(phone.shown() instanceof main);
		// Leaving for main releases the wake lock and stops both timers, the battery service and
		// the Wi-Fi receiver.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertFalse(scoreentry._timer1.getEnabled() || scoreentry._timer4.getEnabled());
		assertFalse(phone.services.containsKey(pe.class.getName()));
		assertFalse(wifiListened());
		// Back on main closes it, which leaves the stack empty.
		phone.back();
		phone.run(0);
		assertTrue(phone.activities.isEmpty());
	}

	@Test
	public void leavingByHomeReopensScoreEntry() throws Exception {
		start(SETTINGS);
		Activity first = phone.shown();
		// Home replaces the screen: the old one is destroyed, and a new one opens with a warning
		// and fresh scores.
		phone.home();
		phone.run(100);
		assertTrue(phone.shown() instanceof scoreentry);
		assertTrue(phone.shown() != first && first.isDestroyed());
		assertTrue(ShadowToast.showedToast("App switch or home button pressed. Not allowed... Close the screen with"
				+ " double clicking the BACK button if you want to exit."));
		assertEquals("4.0", text("lblAccuracy"));
	}
}
