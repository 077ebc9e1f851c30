// Stand-in for the B4A runtime's BALayout: the root view that an activity's layout is loaded into.
package anywheresoftware.b4a;

import android.content.Context;
import android.widget.FrameLayout;

public class BALayout extends FrameLayout {
	public BALayout(Context context) {
		super(context);
	}

	// layouts here are inflated in dip, which Android scales itself
	public static void setDeviceScale(float scale) {
	}
}
