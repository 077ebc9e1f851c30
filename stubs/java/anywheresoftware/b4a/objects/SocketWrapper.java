// Stand-in for the B4A runtime's Socket: a TCP client that connects on a thread of its own, then, on the
// main looper, counts as connected and raises <event>_connected(boolean).
package anywheresoftware.b4a.objects;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.util.Collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class SocketWrapper extends AbsObjectWrapper<Socket> {
	private String event;
	private boolean connected;

	public void Initialize(String eventName) {
		event = eventName.toLowerCase(BA.cul) + "_connected";
		connected = false;
		setObject(new Socket());
	}

	/** A socket that was closed or replaced before its connect ended raises nothing. */
	public void Connect(final BA ba, final String host, final int port, final int timeout) {
		final Socket socket = getObject();
		Thread t = new Thread(new Runnable() {
			public void run() {
				boolean ok = false;
				try {
					socket.connect(new InetSocketAddress(host, port), timeout);
					ok = true;
				} catch (IOException e) {
					ba.setLastException(e);
				}
				final boolean result = ok;
				BA.handler.post(new Runnable() {
					public void run() {
						if (socket != getObjectOrNull())
							return;
						connected = result;
						ba.raiseEvent(SocketWrapper.this, event, result);
					}
				});
			}
		});
		t.setDaemon(true);
		t.start();
	}

	public boolean getConnected() {
		return connected && !getObject().isClosed();
	}

	public void Close() throws IOException {
		Socket socket = getObjectOrNull();
		setObject(null);
		connected = false;
		if (socket != null)
			socket.close();
	}

	public InputStream getInputStream() throws IOException {
		return getObject().getInputStream();
	}

	public OutputStream getOutputStream() throws IOException {
		return getObject().getOutputStream();
	}

	/** Stand-in for the B4A runtime's ServerSocket; here only the device's own address is asked of it. */
	public static class ServerSocketWrapper {
		public void Initialize(BA ba, int port, String eventName) {
		}

		/** The first IPv4 address of this device that is not the loopback, else 127.0.0.1. */
		public String GetMyIP() throws IOException {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
				for (InetAddress a : Collections.list(ni.getInetAddresses()))
					if (a instanceof Inet4Address && !a.isLoopbackAddress())
						return a.getHostAddress();
			return "127.0.0.1";
		}
	}
}
