/*
 * Tests the app's TCP link to the scoreboard master by playing the master on this machine. A
 * loopback listener takes the app's connection, and a reader thread collects every byte the app
 * sends. expect then consumes frames of the form C<court>|J<judge>|text from that buffer, in
 * order. The cases cover the greeting, retries and reconnects after the master closes or a write
 * fails, periodic and blockable score reports, and each master command with its answer and its
 * effect on the screen.
 */
package garnotor.poomsae.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;

public class MasterLinkTest extends Screen {
	/** The master device of court 1, judge 1, on this machine. */
	private ServerSocket listener;
	private Socket link;
	private final StringBuffer received = new StringBuffer();
	private long battery;

	private void listen() throws Exception {
		listener = new ServerSocket(9001, 1, InetAddress.getByName("127.0.0.1"));
		// A 10 ms accept timeout lets accept poll inside runUntil without stalling the simulated
		// phone.
		listener.setSoTimeout(10);
	}

	private void startConnected() throws Exception {
		listen();
		start(SETTINGS);
		accept();
	}

	/** Takes the app's next connection, while the app runs. */
	private void accept() throws Exception {
		assertTrue(phone.runUntil(() -> {
			try {
				link = listener.accept();
				return true;
			} catch (java.io.IOException e) {
				return false;
			}
		}, 10000));
		InputStream in = link.getInputStream();
		// Bytes are appended one by one as chars to the StringBuffer, which the test thread reads
		// while this thread writes.
		Thread reader = new Thread(() -> {
			try {
				for (int b; (b = in.read()) >= 0;)
					received.append((char) b);
			} catch (Exception e) {
				// the link is closed
			}
		});
		reader.setDaemon(true);
		reader.start();
		// Every connection opens with the Ready greeting and then the battery level, which is 0
		// unless a test sets battery first.
		expect("C1|J1|Poomsae scoreboard|Ready...\r|C1|J1|Battery " + battery + "\r|");
	}

	/** Waits for the frames and takes them from what was received. */
	private void expect(String frames) throws Exception {
		assertTrue("received " + received, phone.runUntil(() -> received.indexOf(frames) >= 0, 5000));
		// Removing everything through the match lets the next expect see only later frames, and it
		// leaves received empty when nothing else came.
		received.delete(0, received.indexOf(frames) + frames.length());
	}

	private void send(String commands) throws Exception {
		link.getOutputStream().write(commands.getBytes(StandardCharsets.ISO_8859_1));
	}

	private boolean logged(String text) {
		return ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.equals(text));
	}

	@After
	public void closeMaster() throws Exception {
		if (link != null)
			link.close();
		if (listener != null)
			listener.close();
	}

	@Test
	public void connectGreetsTheMasterAndShowsTheConnectedScreen() throws Exception {
		startConnected();
		assertTrue(ShadowToast.showedToast("Connected to 127.0.0.1"));
		phone.run(1000);
		assertFalse(view("btnReset").isShown());
		assertTrue(view("btnConfirm").isShown() && view("lblConnected").isShown());
		assertTrue(main._connected);
	}

	@Test
	public void tenFailedTriesEndInAToast() throws Exception {
		start(SETTINGS);
		assertTrue(phone.runUntil(() -> ShadowToast.showedToast("Poomsae scoreboard (Masterdevice) at 127.0.0.1"
				+ " not available/reachable. Trying to (re)connect."), 5000));
		// After the failed tries the counter is back at 0, and only one toast was shown for the
		// whole round.
		assertEquals(0, scoreentry._attempts);
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void theAppConnectsAgainWhenTheMasterClosesItsSide() throws Exception {
		startConnected();
		// The level is set before the close, so the greeting on the new connection reports 47.
		PhoneRunner.battery(47, false);
		battery = 47;
		link.close();
		accept();
		assertTrue(ShadowToast.showedToast("Connection to TaekoPlan terminated"));
		link.close();
		// With the listener gone too, the next tries fail. Once the app sees its socket closed, a
		// new listener must still receive a retry within five seconds.
		listener.close();
		phone.runUntil(() -> !scoreentry._socket1.getConnected(), 5000);
		phone.run(100);
		listen();
		phone.run(5000);
		accept();
	}

	@Test
	public void aWriteThatFailsDropsTheLinkOnceAndTheAppConnectsAgain() throws Exception {
		startConnected();
		// A stream whose Write throws until Initialize runs again, that is, until the app sets up
		// a new connection.
		scoreentry._tcpstreams = new AsyncStreams() {
			boolean broken = true;

			@Override
			public void Initialize(BA ba, InputStream in, OutputStream out, String prefix) {
				broken = false;
				super.Initialize(ba, in, out, prefix);
			}

			@Override
			public void Write(byte[] data) {
				if (broken)
					throw new IllegalStateException("closed");
				super.Write(data);
			}
		};
		click("btnAccuracy1");
		assertEquals(1, ShadowLog.getLogsForTag("B4A").stream().filter(l -> l.msg.equals("tcpStreams.write Error")).count());
		assertTrue(logged("Connection lost"));
		accept();
		click("btnAccuracy1");
		// Both clicks took 0.1 off, the first one even though its report failed, so 40 became 38.
		expect("C1|J1|Acc 38\r|C1|J1|Pres 60\r|");
	}

	@Test
	public void anEmptyMasterDeviceOpensConfig() throws Exception {
		start(SETTINGS.replace("MasterDevice=127.0.0.1", "MasterDevice="));
		assertTrue(ShadowToast.showedToast("No masterdevice available. Enter config first"));
		assertTrue(phone.shown() instanceof config);
	}

	@Test
	public void scoresAreReportedOnEveryChangeAndEveryTenSecondsUnlessBlocked() throws Exception {
		startConnected();
		click("btnAccuracy1");
		// A deduction sends both scores at once, and with nothing else happening they repeat every
		// ten seconds.
		expect("C1|J1|Acc 39\r|C1|J1|Pres 60\r|");
		phone.run(10000);
		expect("C1|J1|Acc 39\r|C1|J1|Pres 60\r|");
		send("blockacc");
		expect("C1|J1|Ok|");
		phone.run(10000);
		send("releaseacc");
		expect("C1|J1|Ok|");
		// Nothing arrived in the ten blocked seconds, and the release itself sends no scores until
		// the next period.
		assertEquals("", received.toString());
		phone.run(10000);
		expect("C1|J1|Acc 39\r|C1|J1|Pres 60\r|");
	}

	@Test
	public void linesAreMatchedByPrefixOneByOneAndABadLineIsLogged() throws Exception {
		startConnected();
		click("btnAccuracy1");
		send("xy\r\nsetpoomsae Koryo\r\nsetcategory Seniors 1\r\nparanormal\r\nreset\r\ngetaccscore\r\n");
		// xy is logged and gets no answer, and paranormal matches the para prefix. reset brings
		// the accuracy back from 3.9 to 4.0 before getaccscore reports it. The four Ok frames
		// belong to the other four commands.
		expect("C1|J1|Ok|C1|J1|Ok|C1|J1|Ok|C1|J1|Ok|C1|J1|Acc 40\r|");
		assertEquals("Correct last", text("btnCorrect1"));
		assertTrue(logged("Command error: xy          "));
		assertEquals("Poomsae: Koryo", text("lblPoomsae"));
		assertEquals("Seniors 1", text("lblCategory"));
		assertEquals("Poomsae PARA", text("lblType"));
	}

	@Test
	public void commandsThatAskAreAnswered() throws Exception {
		startConnected();
		PhoneRunner.battery(47, false);
		send("alive");
		phone.runUntil(() -> ShadowToast.showedToast("WIFI Connection Alive"), 5000);
		send("setaccinit 35\r\ngetaccscore\r\ngetpresscore\r\ngetbattery\r\nsetacclow 2\r\nsetacchigh 4\r\n");
		// Frames must arrive exactly in this order, bare C1|J1| prefixes included, and setaccinit
		// 35 shows as 3.5.
		expect("C1|J1|Acc 35\r|C1|J1|Pres 60\r|C1|J1|Battery 47\r|C1|J1|Ok|C1|J1|C1|J1|Ok|C1|J1|C1|J1|Ok|");
		assertEquals("3.5", text("lblAccuracy"));
		assertEquals("0.2", text("btnAccuracy1"));
		assertEquals("0.4", text("btnAccuracy2"));
	}

	@Test
	public void settingCommandsAreSaved() throws Exception {
		startConnected();
		send("setpresinit 55\r\nsetpreslow 2\r\nsetpreshigh 5\r\nsetaccscore 31\r\nsetpresscore 52\r\n");
		expect("C1|J1|Ok|C1|J1|Ok|C1|J1|Ok|C1|J1|Ok|C1|J1|Ok|");
		String ini = new String(Files.readAllBytes(
				RuntimeEnvironment.getApplication().getFileStreamPath("PoomsaeScore.ini").toPath()));
		// Thresholds and initial scores set by the master are written to the file in float form,
		// such as 55.0.
		assertTrue(ini, ini.contains("PresentationPointsInit=55.0\n") && ini.contains("PresLow=2.0\n")
				&& ini.contains("PresHigh=5.0\n"));
		assertEquals("3.1", text("lblAccuracy"));
		assertEquals("5.2", text("lblPresentation"));
		send("ClearSettings");
		assertTrue(phone.runUntil(() -> ShadowToast.showedToast("Settings have been cleared"), 5000));
		ini = new String(Files.readAllBytes(
				RuntimeEnvironment.getApplication().getFileStreamPath("PoomsaeScore.ini").toPath()));
		assertTrue(ini, ini.startsWith("Court=1\nMasterDevice=192.168.1.1\n") && ini.contains("PresLow=1\n"));
		global._masterdevice = "127.0.0.1"; // no reconnect may ever go to the default master
	}

	@Test
	public void commandsShowOnTheScreen() throws Exception {
		startConnected();
		for (int j = 1; j <= 7; j++)
			send("j" + j + "_acc: 3." + j + "\r\nj" + j + "_pres: 5." + j + "\r\n");
		send("competitorname Kim\r\ncompetitorteam Seoul\r\ncompetitorcount 3/12\r\ncompetitorcountrycode KOR\r\n"
				+ "competitorcountrycode XYZ\r\nblockpres\r\nfreestyle\r\n");
		// Seven judges with two lines each, plus seven commands, make 21 Ok frames.
		for (int i = 0; i < 21; i++)
			expect("C1|J1|Ok|");
		assertEquals("3.7", text("j7_acc"));
		assertEquals("5.3", text("j3_pres"));
		assertEquals("Kim", text("lblCompetitorName"));
		assertEquals("Seoul", text("lblCompetitorTeam"));
		assertEquals("3/12", text("lblCompetitorCount"));
		// XYZ has no flag picture, so the image falls back to a plain light grey (pixel
		// 0xFFF0F0F0) and the miss is logged.
		assertTrue(((BitmapDrawable) ((ImageView) view("imgFlag")).getDrawable()).getBitmap().getPixel(1, 1) == 0xFFF0F0F0);
		assertTrue(logged("No picture available for flag"));
		assertFalse(view("btnPresScore").isEnabled());
		assertEquals("Freestyle", text("lblType"));
		assertTrue(view("btnAccScore").isShown() && !view("btnAccuracy1").isShown());
		// In freestyle, Panel1 stays hidden until a j1_acc arrives, and a click on it hides it
		// again.
		assertFalse(view("Panel1").isShown());
		send("j1_acc: 3.9\r\n");
		expect("C1|J1|Ok|");
		assertTrue(view("Panel1").isShown());
		click("Panel1");
		assertFalse(view("Panel1").isShown());
		send("releasepres\r\npoomsae\r\n");
		expect("C1|J1|Ok|C1|J1|Ok|");
		assertTrue(view("btnPresScore").isEnabled() && view("btnAccuracy1").isShown());
		assertEquals("Recognized Poomsae", text("lblType"));
	}
}
