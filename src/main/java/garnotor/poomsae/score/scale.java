package garnotor.poomsae.score;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ActivityWrapper;

/**
 * Code module that scales a layout made for the reference screen, 320 x 480 dip (short x long
 * side), to the real one. On the reference screen nothing changes.
 */
public class scale {
	/**
	 * Text sizes scale by the smaller of the two ratios; fixed widths, heights and margins by their
	 * own axis' ratio, or by the smaller one too when sameRatio is True.
	 */
	public static String _scaleall(BA ba, ActivityWrapper parent, boolean sameRatio) {
		DisplayMetrics dm = ba.activity.getResources().getDisplayMetrics();
		float width = dm.widthPixels / dm.density;
		float height = dm.heightPixels / dm.density;
		float rx = width / (width < height ? 320f : 480f);
		float ry = height / (width < height ? 480f : 320f);
		float smaller = Math.min(rx, ry);
		if (sameRatio)
			rx = ry = smaller;
		BA.IterableList views = parent.GetAllViewsRecursive();
		for (int i = 0; i < views.getSize(); i++) {
			View v = (View) views.Get(i);
			if (v instanceof TextView)
				((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, ((TextView) v).getTextSize() * smaller);
			ViewGroup.LayoutParams lp = v.getLayoutParams();
			if (lp.width > 0)
				lp.width = Math.round(lp.width * rx);
			if (lp.height > 0)
				lp.height = Math.round(lp.height * ry);
			if (lp instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
				m.setMargins(Math.round(m.leftMargin * rx), Math.round(m.topMargin * ry),
						Math.round(m.rightMargin * rx), Math.round(m.bottomMargin * ry));
			}
			v.setLayoutParams(lp);
		}
		return "";
	}
}
