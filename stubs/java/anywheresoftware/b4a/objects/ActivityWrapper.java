// Stand-in for the B4A runtime's ActivityWrapper: an activity's root view, the layouts loaded into it
// and the activity itself.
package anywheresoftware.b4a.objects;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.collections.List;

public class ActivityWrapper extends ViewWrapper<BALayout> {
	private final BA ba;

	public ActivityWrapper(BA ba, String eventName) {
		this.ba = ba;
		setObject(ba.layout);
	}

	/**
	 * Inflates res/layout/<name in lower case>.xml, puts each view that has an id into the activity's
	 * field _<id in lower case> and wires its clicks and long clicks to the subs <id>_click and
	 * <id>_longclick where they exist.
	 */
	@SuppressWarnings("unchecked")
	public void LoadLayout(String name, final BA ba) throws Exception {
		android.content.res.Resources res = ba.activity.getResources();
		int layoutId = res.getIdentifier(name.toLowerCase(BA.cul), "layout", ba.activity.getPackageName());
		LayoutInflater.from(ba.activity).inflate(layoutId, getObject(), true);
		List views = GetAllViewsRecursive();
		for (int i = 0; i < views.getSize(); i++) {
			View v = (View) views.Get(i);
			if (v.getId() == View.NO_ID)
				continue;
			final String id = res.getResourceEntryName(v.getId()).toLowerCase(BA.cul);
			((AbsObjectWrapper<View>) ba.activity.getClass().getField("_" + id).get(ba.activity)).setObject(v);
			if (ba.subExists(id + "_click"))
				v.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						ba.raiseEvent(view, id + "_click");
					}
				});
			if (ba.subExists(id + "_longclick"))
				v.setOnLongClickListener(new View.OnLongClickListener() {
					public boolean onLongClick(View view) {
						ba.raiseEvent(view, id + "_longclick");
						return true;
					}
				});
		}
	}

	public List GetAllViewsRecursive() {
		List views = new List();
		views.Initialize();
		addViews(getObject(), views);
		return views;
	}

	private static void addViews(ViewGroup parent, List views) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			views.Add(child);
			if (child instanceof ViewGroup)
				addViews((ViewGroup) child, views);
		}
	}

	public void setTitle(CharSequence title) {
		ba.activity.setTitle(title);
	}

	public void setBackground(Drawable background) {
		getObject().setBackground(background);
	}

	public void Finish() {
		ba.activity.finish();
	}

	public void reinitializeForShell(BA ba, String eventName) {
	}
}
