// Stand-in for the B4A runtime's AsyncStreams: reads a stream on a thread of its own and raises
// <prefix>_newdata(byte[]), <prefix>_terminated and <prefix>_error on the main looper; writes in order
// on a writer thread.
package anywheresoftware.b4a.randomaccessfile;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import anywheresoftware.b4a.BA;

public class AsyncStreams {
	private static final ExecutorService writer = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r);
		t.setDaemon(true);
		return t;
	});
	private BA ba;
	private String prefix;
	private volatile InputStream in;
	private OutputStream out;

	public void Initialize(BA ba, final InputStream in, OutputStream out, String prefix) {
		this.ba = ba;
		this.prefix = prefix.toLowerCase(BA.cul);
		this.in = in;
		this.out = out;
		Thread t = new Thread(new Runnable() {
			public void run() {
				byte[] buffer = new byte[8192];
				try {
					for (int n; (n = in.read(buffer)) > 0;)
						raise(in, "_newdata", Arrays.copyOf(buffer, n));
					raise(in, "_terminated");
				} catch (IOException e) {
					raise(in, "_error");
				}
			}
		});
		t.setDaemon(true);
		t.start();
	}

	/** Streams that a later Initialize replaced raise nothing. */
	private void raise(InputStream from, String event, Object... params) {
		if (from == in)
			ba.raiseEventFromDifferentThread(this, null, 0, prefix + event, false, params);
	}

	public void Write(final byte[] data) {
		final InputStream from = in;
		final OutputStream to = out;
		writer.execute(new Runnable() {
			public void run() {
				try {
					to.write(data);
					to.flush();
				} catch (IOException e) {
					raise(from, "_error");
				}
			}
		});
	}
}
