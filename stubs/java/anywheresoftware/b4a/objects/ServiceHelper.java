// Stand-in for the B4A runtime's ServiceHelper: this project has no Starter service, so an activity
// goes on at once.
package anywheresoftware.b4a.objects;

import android.app.Activity;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public static class StarterHelper {
		/** Returns true: nothing to wait for, the caller runs its own next step. */
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable next, boolean always) {
			return true;
		}
	}
}
