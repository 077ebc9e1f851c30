/*
 * Tests global's settings store against a real PoomsaeScore.ini in the app's files directory. What
 * _savevalues writes, _readvalues loads back. _process_globals clears the fields in memory but
 * leaves the file. _readvalues parses numbers loosely and stops at the first bad value.
 * _initvalues overwrites any file with the defaults.
 */
package garnotor.poomsae.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import anywheresoftware.b4a.BA;

@RunWith(RobolectricTestRunner.class)
public class GlobalTest {
	/**
	 * A BA for the global module, which its save, read and init calls take.
	 */
	private final BA ba = new BA(RuntimeEnvironment.getApplication(), null, null, "garnotor.poomsae.score",
			"garnotor.poomsae.score.global");
	private final File ini = new File(RuntimeEnvironment.getApplication().getFilesDir(), "PoomsaeScore.ini");

	private void write(String settings) throws Exception {
		Files.write(ini.toPath(), settings.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void savedValuesReadBackAndProcessGlobalsClearsThemOnly() throws Exception {
		global._court = 3;
		global._masterdevice = "127.0.0.1";
		global._timeout = 4000;
		global._judge = 2;
		global._acclow = 2;
		global._acchigh = 4;
		global._preslow = 2;
		global._preshigh = 5;
		global._accuracypointsinit = 38;
		global._presentationpointsinit = 58;
		global._myip = "127.0.0.2";
		global._timeoutindex = 2;
		global._sleutel = 1234;
		global._brightness = 100;
		global._brightnessmax = 200;
		global._vibrate = true;
		global._retryconnect = true;
		global._ssid = "court1";
		global._ssidpw = "secret";
		global._savevalues(ba);
		// Clearing between the save and the read proves that the values checked below come from
		// the file, not from memory.
		global._process_globals();
		assertEquals(0, global._court);
		assertEquals("", global._masterdevice);
		assertFalse(global._vibrate);
		assertTrue(ini.exists());
		global._readvalues(ba);
		assertEquals(3, global._court);
		assertEquals("127.0.0.1", global._masterdevice);
		assertEquals(4000, global._timeout);
		assertEquals(2, global._judge);
		assertEquals(2, global._acclow, 0);
		assertEquals(4, global._acchigh, 0);
		assertEquals(2, global._preslow, 0);
		assertEquals(5, global._preshigh, 0);
		assertEquals(38, global._accuracypointsinit, 0);
		assertEquals(58, global._presentationpointsinit, 0);
		assertEquals("127.0.0.2", global._myip);
		assertEquals(2, global._timeoutindex);
		assertEquals(1234, global._sleutel);
		assertEquals(100, global._brightness);
		assertEquals(200, global._brightnessmax);
		assertTrue(global._vibrate && global._retryconnect);
		assertEquals("court1", global._ssid);
		assertEquals("secret", global._ssidpw);
	}

	@Test
	public void readingParsesNumbersTakesTheLaterKeyIgnoresUnknownsAndStopsAtABadValue() throws Exception {
		global._process_globals();
		// TimeOut=5000.0 reads as the whole 5000, and Sleutel=9 is replaced by the later
		// License=7, since both keys feed _sleutel. Colour is skipped. Judge=abc fails, so Judge
		// keeps its cleared 0, and AccLow, which comes after it, is never read.
		write("TimeOut=5000.0\nCourt=5000\nSleutel=9\nColour=red\nLicense=7\nJudge=abc\nAccLow=2\n");
		global._readvalues(ba);
		assertEquals(5000, global._timeout);
		assertEquals(5000, global._court);
		assertEquals(7, global._sleutel);
		assertEquals(0, global._judge);
		assertEquals(0, global._acclow, 0);
		assertTrue(ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.startsWith("ReadValues - ")));
	}

	@Test
	public void initValuesWritesTheDefaultsOverADamagedFileAndTheyLoadBack() throws Exception {
		// A key split across lines and an empty value, so _initvalues must not depend on reading
		// this file.
		write("Court\n=3\nJudge=");
		global._process_globals();
		global._initvalues(ba);
		String settings = new String(Files.readAllBytes(ini.toPath()), StandardCharsets.UTF_8);
		assertTrue(settings, settings.startsWith("Court=1\nMasterDevice=192.168.1.1\nTimeOut=5000\nJudge=1\n"));
		global._process_globals();
		global._readvalues(ba);
		assertEquals(5000, global._timeout);
		assertEquals(128, global._brightness);
		assertEquals(255, global._brightnessmax);
		assertEquals(0, global._sleutel);
		assertTrue(global._vibrate && global._retryconnect);
		// No ReadValues error in the log shows that every default line parses back.
		assertFalse(ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.startsWith("ReadValues - ")));
	}
}
