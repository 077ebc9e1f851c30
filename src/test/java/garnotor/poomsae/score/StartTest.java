/*
 * Tests the first start. main opens ScoreEntry showing the seeded court, judge, scores and
 * thresholds, and without a settings file global writes the defaults and loads them.
 */
package garnotor.poomsae.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import anywheresoftware.b4a.BA;

public class StartTest extends Screen {
	@Test
	public void mainOpensScoreEntryWithTheSeededSettings() throws Exception {
		start(SETTINGS.replace("Court=1", "Court=2").replace("Judge=1", "Judge=3"));
		assertTrue(phone.shown() instanceof scoreentry);
		assertEquals("Court 2 / Judge 3", text("lblJudge"));
		assertEquals("4.0", text("lblAccuracy"));
		assertEquals("6.0", text("lblPresentation"));
		// AccLow=1 and AccHigh=3 tenths show as 0.1 and 0.3, just as 40 and 60 show as 4.0 and
		// 6.0.
		assertEquals("0.1", text("btnAccuracy1"));
		assertEquals("0.3", text("btnAccuracy2"));
		assertEquals("Recognized Poomsae", text("lblType"));
	}

	@Test
	public void globalWritesAndLoadsTheDefaultsWithoutASettingsFile() throws Exception {
		BA ba = new BA(RuntimeEnvironment.getApplication(), null, null, "garnotor.poomsae.score", "garnotor.poomsae.score.global");
		File ini = new File(RuntimeEnvironment.getApplication().getFilesDir(), "PoomsaeScore.ini");
		// With no file, the first read must create it with the defaults. The second read, after
		// memory is cleared, proves they load from that file.
		ini.delete();
		global._process_globals();
		global._readvalues(ba);
		assertTrue(ini.exists());
		assertEquals("192.168.1.1", global._masterdevice);
		assertEquals(5000, global._timeout);
		global._process_globals();
		global._readvalues(ba);
		assertEquals(1, global._court);
		assertEquals(1, global._judge);
		assertEquals(40, global._accuracypointsinit, 0);
		assertEquals(3, global._preshigh, 0);
	}
}
