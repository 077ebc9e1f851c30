// Stand-in for the B4A runtime's File: the app's folders and its settings files, one key=value line each.
package anywheresoftware.b4a.objects.streams;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class File {
	public static final String ASSETS = "AssetsDir";

	public static String getDirInternal() {
		return BA.applicationContext.getFilesDir().getPath();
	}

	public static String getDirAssets() {
		return ASSETS;
	}

	/**
	 * Looks on disk even for DirAssets; in B4A that folder means the app's assets.
	 */
	public static boolean Exists(String dir, String fileName) {
		return new java.io.File(dir, fileName).exists();
	}

	public static boolean Delete(String dir, String fileName) {
		return new java.io.File(dir, fileName).delete();
	}

	/**
	 * Writes plain key=value lines with no escaping, where B4A writes the map in the Java
	 * properties file format.
	 */
	public static void WriteMap(String dir, String fileName, Map map) throws Exception {
		try (Writer w = new OutputStreamWriter(new FileOutputStream(new java.io.File(dir, fileName)),
				StandardCharsets.UTF_8)) {
			for (int i = 0; i < map.getSize(); i++)
				w.write(map.GetKeyAt(i) + "=" + map.GetValueAt(i) + "\n");
		}
	}

	public static Map ReadMap(String dir, String fileName) throws Exception {
		Map map = new Map();
		map.Initialize();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(
				new FileInputStream(new java.io.File(dir, fileName)), StandardCharsets.UTF_8))) {
			for (String line; (line = r.readLine()) != null;) {
				int eq = line.indexOf('=');
				if (eq > 0)
					map.Put(line.substring(0, eq), line.substring(eq + 1));
			}
		}
		return map;
	}
}
