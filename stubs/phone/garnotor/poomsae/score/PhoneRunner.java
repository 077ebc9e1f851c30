// Stand-in for the phone (not a test): runs the app in its host, Robolectric, as Android would. It
// places the settings file, starts main, creates each activity and service that the app starts, runs
// the main looper in step with real time, prints the shown screen's views whenever they change, each
// toast and each line that the app logs, and takes a person's input from stdin:
//   <view id>  taps it        long <view id>  long-taps it        back  presses back
//   home  leaves the app      battery <level> plugged|unplugged  the battery broadcast   quit  stops
// Its network reaches this machine only.
package garnotor.poomsae.score;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneRunner {
	public final Application app = RuntimeEnvironment.getApplication();
	public final ArrayList<ActivityController<? extends Activity>> activities = new ArrayList<>();
	public final HashMap<String, ServiceController<? extends Service>> services = new HashMap<>();
	private ActivityController<? extends Activity> resumed;
	private final ArrayList<ActivityController<? extends Activity>> stopped = new ArrayList<>();

	/**
	 * The phone's network reaches this machine only: a connection to any other address (the app's
	 * default master 192.168.1.1 among them) goes to a closed local port and is refused.
	 */
	private static final ProxySelector localOnly = new ProxySelector() {
		public List<Proxy> select(URI uri) {
			try {
				if (InetAddress.getByName(uri.getHost()).isLoopbackAddress())
					return Collections.singletonList(Proxy.NO_PROXY);
			} catch (IOException e) {
				// refused below
			}
			return Collections.singletonList(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress("127.0.0.1", 1)));
		}

		public void connectFailed(URI uri, SocketAddress address, IOException e) {
		}
	};

	/** A new process: the app's statics as at its start, the settings file in place, then main. */
	public static PhoneRunner start(String settings) throws Exception {
		ProxySelector.setDefault(localOnly);
		if (scoreentry.processBA != null)
			scoreentry.processBA.setActivityPaused(true); // the old process ends: its events are dropped
		scoreentry.processBA = null;
		scoreentry.mostCurrent = null;
		scoreentry.previousOne = null;
		scoreentry.isFirst = true;
		scoreentry.afterFirstLayout = false;
		main.processGlobalsRun = false;
		PhoneRunner phone = new PhoneRunner();
		Files.write(phone.app.getFileStreamPath("PoomsaeScore.ini").toPath(),
				settings.getBytes(StandardCharsets.UTF_8));
		phone.launch(new Intent(phone.app, main.class));
		phone.run(100);
		return phone;
	}

	public Activity shown() {
		return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
	}

	/** Lets ms of looper time pass, in steps, following what the app starts, stops and finishes. */
	public void run(long ms) throws Exception {
		for (long left = ms; left > 0; left -= 10) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(10, left)));
			settle();
		}
		settle();
	}

	/** Runs in 10 ms steps, waiting as long in real time for other threads, until done or timeout. */
	public boolean runUntil(java.util.function.BooleanSupplier done, long timeoutMs) throws Exception {
		for (long end = System.currentTimeMillis() + timeoutMs; !done.getAsBoolean();) {
			if (System.currentTimeMillis() > end)
				return false;
			Thread.sleep(10);
			run(10);
		}
		return true;
	}

	private void settle() throws Exception {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next;
			if ((next = shadowOf(app).getNextStartedActivity()) != null)
				launch(next);
			else if ((next = shadowOf(app).getNextStartedService()) != null) {
				String name = next.getComponent().getClassName();
				if (!services.containsKey(name))
					services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), next).create());
				services.get(name).startCommand(0, 0);
			} else if ((next = shadowOf(app).getNextStoppedService()) != null) {
				ServiceController<? extends Service> s = services.remove(next.getComponent().getClassName());
				if (s != null)
					s.destroy();
			} else if (!finishOne())
				return;
		}
	}

	private void launch(Intent intent) throws Exception {
		ActivityController<? extends Activity> top = activities.isEmpty() ? null : activities.get(activities.size() - 1);
		pause(top);
		ActivityController<? extends Activity> c = Robolectric
				.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		activities.add(c);
		resumed = c;
		c.setup();
		stop(top);
	}

	private void pause(ActivityController<? extends Activity> c) {
		if (c != null && c == resumed) {
			c.pause();
			resumed = null;
		}
	}

	private void stop(ActivityController<? extends Activity> c) {
		if (c != null && !stopped.contains(c)) {
			pause(c);
			c.stop();
			stopped.add(c);
		}
	}

	/** Destroys a finishing activity; the one below a finished top comes back. */
	private boolean finishOne() {
		for (ActivityController<? extends Activity> c : activities)
			if (c.get().isFinishing()) {
				boolean top = c == activities.get(activities.size() - 1);
				stop(c);
				c.destroy();
				activities.remove(c);
				stopped.remove(c);
				if (top && !activities.isEmpty()) {
					ActivityController<? extends Activity> below = activities.get(activities.size() - 1);
					if (stopped.remove(below))
						below.restart();
					below.resume();
					resumed = below;
				}
				return true;
			}
		return false;
	}

	public View view(String id) {
		return find(shown().getWindow().getDecorView(), id);
	}

	private View find(View v, String id) {
		if (v.getId() > 0 && id.equals(name(v)))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), id);
				if (found != null)
					return found;
			}
		return null;
	}

	private String name(View v) {
		try {
			return app.getResources().getResourcePackageName(v.getId()).equals(app.getPackageName())
					? app.getResources().getResourceEntryName(v.getId()) : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	public void back() {
		shown().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shown().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** The user leaves the app (home, or another app): the shown screen pauses and stops. */
	public void home() {
		stop(activities.get(activities.size() - 1));
	}

	public static void battery(int level, boolean plugged) {
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_PLUGGED, plugged ? BatteryManager.BATTERY_PLUGGED_AC : 0));
	}

	// the interactive phone, started by main below through JUnit, so that Robolectric hosts it

	private final LinkedHashMap<String, String> printed = new LinkedHashMap<>();
	private Activity printedScreen;
	private int toasts, logs;

	@Test
	public void phone() throws Exception {
		LinkedBlockingQueue<String> input = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader r = new BufferedReader(new InputStreamReader(System.in))) {
				for (String line; (line = r.readLine()) != null;)
					input.add(line.trim());
			} catch (Exception e) {
				e.printStackTrace();
			}
			input.add("quit");
		});
		reader.setDaemon(true);
		reader.start();
		PhoneRunner phone = start(new String(Files.readAllBytes(Paths.get(System.getProperty("phone.settings"))),
				StandardCharsets.UTF_8));
		long last = System.currentTimeMillis();
		for (String line = ""; !line.equals("quit") && !phone.activities.isEmpty();) {
			phone.print();
			line = input.poll(20, TimeUnit.MILLISECONDS);
			long now = System.currentTimeMillis();
			phone.run(now - last);
			last = now;
			if (line == null)
				line = "";
			else
				phone.command(line);
		}
		phone.print();
		System.out.println(phone.activities.isEmpty() ? "The app has closed." : "Phone off.");
	}

	private void command(String line) throws Exception {
		String[] w = line.split("\\s+");
		View v;
		if (line.isEmpty() || line.equals("quit"))
			return;
		else if (line.equals("back"))
			back();
		else if (line.equals("home"))
			home();
		else if (w[0].equals("battery") && w.length == 3)
			battery(Integer.parseInt(w[1]), w[2].equals("plugged"));
		else if ((v = view(w[w.length - 1])) == null)
			System.out.println("? no view " + w[w.length - 1] + " on this screen");
		else if (!v.isShown() || !v.isEnabled())
			System.out.println("? " + w[w.length - 1] + " is hidden or disabled");
		else if (w[0].equals("long"))
			v.performLongClick();
		else
			v.performClick();
	}

	private void print() {
		Activity screen = shown();
		if (screen != printedScreen) {
			printed.clear();
			printedScreen = screen;
			if (screen != null)
				System.out.println("== " + screen.getTitle() + " (" + screen.getClass().getSimpleName() + ")");
		}
		if (screen != null)
			print(screen.getWindow().getDecorView());
		for (; logs < ShadowLog.getLogsForTag("B4A").size(); logs++)
			System.out.println("log: " + ShadowLog.getLogsForTag("B4A").get(logs).msg);
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	private void print(View v) {
		String id = v.getId() > 0 ? name(v) : null;
		if (id != null) {
			String line = id + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "")
					+ (v.isShown() ? " shown" : " hidden") + (v.isEnabled() ? "" : " disabled");
			if (!line.equals(printed.put(id, line)))
				System.out.println(line);
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}

	public static void main(String[] args) {
		System.setProperty("phone.settings", args.length > 0 ? args[0] : "stubs/PoomsaeScore.ini");
		Result result = JUnitCore.runClasses(PhoneRunner.class);
		result.getFailures().forEach(f -> f.getException().printStackTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
