package garnotor.poomsae.score;

import android.app.Activity;
import android.content.Intent;

/**
 * The launcher. It runs the process globals once per process and opens ScoreEntry at the first
 * start. Opened again (the double back on ScoreEntry), it is the main screen, and back there closes
 * the app.
 */
public class main extends Activity {
	public static boolean _firststart = true;
	public static boolean _endapp = false;
	public static boolean _connected = false;
	static boolean processGlobalsRun = false;

	public static void initializeProcessGlobals() {
		if (processGlobalsRun)
			return;
		processGlobalsRun = true;
		try {
			_process_globals();
			global._process_globals();
			scoreentry._process_globals();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static String _process_globals() {
		_firststart = true;
		_endapp = false;
		_connected = false;
		return "";
	}

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initializeProcessGlobals();
		if (_firststart) {
			startActivity(new Intent(this, scoreentry.class));
			finish();
		}
	}

	/** ScoreEntry, below in the stack, finishes itself on its resume once _endapp is set. */
	@Override
	public void onBackPressed() {
		_endapp = true;
		finish();
	}
}
