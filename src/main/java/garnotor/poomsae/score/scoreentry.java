/*
 * Runs the score entry screen where a judge deducts accuracy points and holds presentation scores,
 * and keeps those scores in step with a master device over a TCP socket. The B4A activity plumbing
 * in the first half (creation, layout wait, pause and resume, key and menu callbacks) raises named
 * events through processBA into the underscore methods further down. Scores are static process
 * globals counted in tenths of a point, so they survive the activity being recreated. Views belong
 * to each instance and are rebuilt by _globals before each layout load. Lines from the master are
 * parsed by _processmessage, and every outgoing message goes through _senddata, which prefixes
 * court and judge. Seven timers drive the clock, the battery and wifi icons, screen dimming,
 * periodic score pushes, double-press windows and reconnection.
 */
package garnotor.poomsae.score;

import android.app.Activity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Android activity that also implements the B4A activity contract, so the runtime can add menu
 * items to it and route events to it.
 */
public class scoreentry extends Activity implements B4AActivity{
	/**
	 * The instance currently in front. It is set in onCreate and onResume and cleared in onPause
	 * unless dontPause is set. The static event methods reach views only through it, so they
	 * expect a live instance.
	 */
	public static scoreentry mostCurrent;
	/**
	 * True once WaitForLayout has seen a non-zero layout width for the current creation; every
	 * onCreate resets it to false.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as FirstTime. It is true only for the first creation in this
	 * process and is cleared right after that event.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	/**
	 * Root view of this instance, set as the content view in onCreate and measured by
	 * WaitForLayout.
	 */
	BALayout layout;
	/**
	 * Process-wide event dispatcher. It is created on the first onCreate and reused by later
	 * instances, and timers, sockets and the score logic are bound to it.
	 */
	public static BA processBA;
	/**
	 * Per-instance dispatcher tied to the layout. It stays null until afterFirstLayout runs, and
	 * onResume uses that to tell a fresh creation from a real resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Items queued through addMenuItem before the options menu exists.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak link to the last paused instance that was not finishing, so a new instance can finish
     * it in onCreate; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps the process marked as running and
     * leaves mostCurrent in place.
     */
    public static boolean dontPause;
    /**
     * Cached result of looking up the activity_keypress handler. Null means it has not been looked
     * up yet, so the lookup runs once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    
/**
 * Async reader and writer over socket1's streams, set up in the connected handler. Its newdata,
 * error and terminated events drive message parsing and reconnection.
 */
public static AsyncStreams _tcpstreams = null;
public static anywheresoftware.b4a.objects.SocketWrapper _socket1 = null;
/**
 * Used only to read this device's own IP address in activity_resume.
 */
public static anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper _serversocket1 = null;
public static com.AB.ABWifi.ABWifi _mywifi = null;
public static anywheresoftware.b4a.phone.Phone.PhoneVibrate _pv = null;
public static String _myip = "";
public static String _serverip = "";
public static int _port = 0;
/**
 * True while socket1 is not connected. Timer2 refreshes it every second, and _update_score checks
 * it before pushing scores.
 */
public static boolean _standalone = false;
/**
 * Current accuracy score in tenths of a point, so 40 shows as 4.0. The deduction buttons lower it
 * and corrections add the amounts back.
 */
public static double _accscore = 0;
/**
 * Current presentation score, also in tenths; this screen shows it but only changes it through
 * reset and master commands.
 */
public static double _presscore = 0;
/**
 * Undo stack of deduction amounts. The latest deduction sits at index _accbuffer, so slot 0 is not
 * written; the array has 100 slots.
 */
public static double[] _accarr = null;
/**
 * Number of deductions that can still be undone; it also appears in the correct button's caption.
 */
public static int _accbuffer = 0;
/**
 * Size of the small deduction in tenths. A zero read from settings is replaced by 1 in
 * activity_create.
 */
public static double _acclow = 0;
/**
 * Size of the large deduction in tenths. A zero read from settings is replaced by 3.
 */
public static double _acchigh = 0;
public static double _preslow = 0;
public static double _preshigh = 0;
public static long _battery = 0L;
public static boolean _plugged = false;
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _phonewake = null;
/**
 * Frame counter for the charging animation, cycled by Timer1 through 0 to 5.
 */
public static int _plugcount = 0;
public static String _poomsae = "";
/**
 * Consecutive failed connection attempts. After the tenth the counter restarts at zero and no
 * immediate retry is made.
 */
public static int _attempts = 0;
/**
 * Presses counted inside the Timer5 window. The back key and the confirm button share it, so a
 * press of one counts toward the other's second press.
 */
public static int _exittries = 0;
public static anywheresoftware.b4a.objects.Timer _timer1 = null;
public static anywheresoftware.b4a.objects.Timer _timer2 = null;
public static anywheresoftware.b4a.objects.Timer _timer3 = null;
public static anywheresoftware.b4a.objects.Timer _timer4 = null;
public static anywheresoftware.b4a.objects.Timer _timer5 = null;
public static anywheresoftware.b4a.objects.Timer _timer6 = null;
public static anywheresoftware.b4a.objects.Timer _tmrcheckconnection = null;
public static wifi.MLwifi _wifi = null;
public static flm.b4a.brightness.Brightness _bn = null;
/**
 * Scratch holder for the amount popped in _btncorrect1_click.
 */
public static double _score = 0;
/**
 * Two gradient colours; _globals allocates the array and activity_resume fills it.
 */
public static int[] _cols1 = null;
/**
 * Set just before this screen deliberately hands over to another screen, so activity_pause lets it
 * go instead of bringing it back to the front.
 */
public static boolean _backpressed = false;
public anywheresoftware.b4a.objects.ButtonWrapper _btnaccuracy1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnaccuracy2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btncorrect1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnpresscore = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnaccscore = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblaccuracy = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpresentation = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblconnected = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgbattery = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview1 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgwifi = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblbattery = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpoomsae = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcategory = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcompetitorname = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcompetitorteam = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcompetitorcount = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label4 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label5 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label6 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblwifi = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltype = null;
public anywheresoftware.b4a.objects.EditTextWrapper _j1_acc = null;
public anywheresoftware.b4a.objects.EditTextWrapper _j2_acc = null;
public anywheresoftware.b4a.objects.EditTextWrapper _j3_acc = null;
public anywheresoftware.b4a.objects.EditTextWrapper _j4_acc = null;
public anywheresoftware.b4a.objects.EditTextWrapper _j5_acc = null;
public anywheresoftware.b4a.objects.EditTextWrapper _j6_acc = null;
public anywheresoftware.b4a.objects.EditTextWrapper _j7_acc = null;
public anywheresoftware.b4a.objects.EditTextWrapper _j1_pres = null;
public anywheresoftware.b4a.objects.EditTextWrapper _j2_pres = null;
public anywheresoftware.b4a.objects.EditTextWrapper _j3_pres = null;
public anywheresoftware.b4a.objects.EditTextWrapper _j4_pres = null;
public anywheresoftware.b4a.objects.EditTextWrapper _j5_pres = null;
public anywheresoftware.b4a.objects.EditTextWrapper _j6_pres = null;
public anywheresoftware.b4a.objects.EditTextWrapper _j7_pres = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnreset = null;
public anywheresoftware.b4a.objects.drawable.GradientDrawable _gd1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltijd = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbljudge = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnconfirm = null;
public edsmith.click.sound.ClickSound _myclick = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgflag = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edittext1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnresetscores = null;
public main _main = null;
public global _global = null;
public config _config = null;
public pe _pe = null;
public configscores _configscores = null;
public license _license = null;
public presentation _presentation = null;
public freestyle _freestyle = null;
public scale _scale = null;
public freestyletech _freestyletech = null;
public paraacc _paraacc = null;
public parapres _parapres = null;

/**
 * Calls the main module's initializeProcessGlobals by reflection, built from the app's package
 * name. Any failure, such as a missing method, is rethrown unchecked and stops the activity from
 * starting.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
    @Override
	public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first instance in the process builds processBA and sets the device scale. Later
		// instances reuse processBA and finish a stale paused instance instead.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "garnotor.poomsae.score", "garnotor.poomsae.score.scoreentry");
			// Registers this class's event methods so events can be raised by name.
			processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// The stale instance is finished only if it is still alive and is not this instance.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (scoreentry).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout clears this flag, after Create and
        // Resume have been raised.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Window features have to be requested before setContentView, so this runs before the
		// layout is set.
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        
        
        // Drops the link to the old instance's dispatcher until afterFirstLayout installs the new
        // one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When the starter helper returns true, the layout wait is scheduled here; the 5 ms delay
        // lets the first layout pass run.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a width, copies its measured size into the layout
	 * params and continues creation. It stops once creation has happened or when no instance is
	 * current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Finishes creation once the size is known: it builds the instance dispatcher, runs the
	 * process and instance globals, then raises activity_create and activity_resume. A newer
	 * instance may take over during the wait, so it returns early when this one is no longer
	 * mostCurrent, both at the start and after Create.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "garnotor.poomsae.score", "garnotor.poomsae.score.scoreentry");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts the view id counter for the layout about to be loaded.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Only in the runtime's shell mode are SHELL and CREATE raised and the activity wrapper
        // rebuilt for it.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "garnotor.poomsae.score.scoreentry", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Order matters: process globals come first, then _globals recreates the view wrappers,
        // and only after that can activity_create load the layout into them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (scoreentry) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after the first Create, so later creations report FirstTime as false.
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (scoreentry) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is invalidated through a reflective call, so it is
        // rebuilt from menuItems.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	/**
	 * Collects items before the menu exists; onCreateOptionsMenu turns them into real menu
	 * entries.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists. Reflection failures are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		} 
        // A hook that handles the menu takes over completely. Otherwise an empty item list means
        // no menu is shown.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    // Items flagged for the bar are shown there if there is room; this needs API
                    // 11 or later.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// Each item raises <eventName>_click, with the event name lower-cased in the runtime's
			// culture.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	} 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    
     // The action bar home button raises activity_actionbarhomeclick; every other item goes to the
     // base class.
     if (item.getItemId() == android.R.id.home) {
         processBA.raiseEvent(null, "activity_actionbarhomeclick");
         return true;
     }
     else
         return super.onOptionsItemSelected(item); 
}  
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // Hooks can adjust the menu each time it is shown, and the menu is always displayed.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }  
 /**
  * Lifecycle callbacks are forwarded to any registered hooks.
  */
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // Raised only when a handler exists, with the focus flag as its argument.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	/**
	 * Forwards a menu click to the B4A event named for the item, passing the item title as the
	 * sender.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return scoreentry.class;
	}
    /**
     * Returns true when the key is consumed, or null to let the base class handle it. A hook gets
     * the first say, then activity_keypress if that handler exists.
     */
    private Boolean onKeyDownHandler(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On API 18 and later the back key is handled in a later message-loop pass and
            // reported as consumed at once.
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
		}
		// Null means no handler consumed the key, so onKeyDown falls back to the base class.
		return null;
	}
	/**
	 * Raises activity_keypress. A null or true result consumes the key; false on the back key
	 * finishes the activity, and false on any other key passes it on.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
                return true;
			}
            return false;
		}
		
	}
    @Override 
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        Boolean res = onKeyDownHandler(keyCode, event);
        if (res == null)
            return super.onKeyDown(keyCode, event);
        else
            return res;
	}
	/**
	 * Same scheme as key down, for activity_keyup. A true or null result consumes the key, and
	 * null from this method hands it to the base class.
	 */
	private Boolean onKeyUpHandler(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;		
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return null;
		}
    @Override 
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        Boolean res = onKeyUpHandler(keyCode, event);
        if (res == null)
            return super.onKeyUp(keyCode, event);
        else 
            return res;
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent as the activity's current one before hooks see it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing is reported if creation never reached afterFirstLayout, or if a newer instance
        // has already replaced this one.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Any open message box is dismissed before the pause event runs.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (scoreentry) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (scoreentry) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Unless dontPause is set, the process is marked paused and mostCurrent is cleared, so
        // static event code has no current instance until onResume.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is paused but not finishing is remembered, so a later onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Claims mostCurrent again before anything else reads it.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // A null activityBA means creation is still waiting for layout, and afterFirstLayout will
        // raise Resume itself.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume after onResume returns, but only if the activity it was made for is
     * still mostCurrent. The weak reference keeps the posted message from holding on to the
     * activity.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            scoreentry mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (scoreentry) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
         android.content.Intent data) {
        // The result goes to the runtime first, then to hooks with the request and result codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }
    /**
     * Raises the globals event, which runs _globals for this instance.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises activity_permissionresult once per permission, with its name and whether it was
     * granted; both arrays are read with the same index.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }

/**
 * Builds the screen: loads and scales the layout, reads stored settings, starts timers, fills in
 * zero score ranges and, on the first start, opens the socket to the master device. Scores are
 * reset to their stored initial values only on the first start. On a recreation the process-global
 * scores are kept and just redrawn.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("ScoreEntry",mostCurrent.activityBA);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Poomsae Score Entry"));
mostCurrent._scale._scaleall(mostCurrent.activityBA,mostCurrent._activity,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._global._readvalues(mostCurrent.activityBA);
mostCurrent._myclick.Initialize(processBA);
// Timer1 (1 s, battery and wifi icons), Timer2 (1 s, clock and connection state), Timer3 (20 s,
// one-shot dimming) and Timer6 (5 s, wifi readings) run from now. Timer4 (10 s), Timer5 (3 s) and
// the connection check (5 s) start disabled and are switched on later.
_timer1.Initialize(processBA,"Timer1",(long)(1000));
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_timer2.Initialize(processBA,"Timer2",(long)(1000));
_timer2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_timer3.Initialize(processBA,"Timer3",(long)(20000));
_timer3.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_timer4.Initialize(processBA,"Timer4",(long)(10000));
_timer4.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_timer5.Initialize(processBA,"Timer5",(long)(3000));
_timer5.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_timer6.Initialize(processBA,"Timer6",(long)(5000));
_timer6.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_tmrcheckconnection.Initialize(processBA,"tmrCheckConnection",(long)(5000));
_tmrcheckconnection.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// These counters start from zero on every creation.
_attempts = (int) (0);
_exittries = (int) (0);
_plugcount = (int) (0);
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
// Example: court 2 and judge 3 read from settings give the text Court 2 / Judge 3.
mostCurrent._lbljudge.setText(BA.ObjectToCharSequence("Court "+BA.NumberToString(mostCurrent._global._court)+" / Judge "+BA.NumberToString(mostCurrent._global._judge)));
_showtime();
_acclow = mostCurrent._global._acclow;
_acchigh = mostCurrent._global._acchigh;
_preslow = mostCurrent._global._preslow;
_preshigh = mostCurrent._global._preshigh;
// A stored range of zero counts as unset. Low becomes 1 and high becomes 3 tenths, and each is
// written back to settings so the next read returns it.
if (_acclow==0) { 
mostCurrent._global._acclow = (double) (1);
_acclow = 1;
mostCurrent._global._savevalues(mostCurrent.activityBA);
 };
if (_acchigh==0) { 
mostCurrent._global._acchigh = (double) (3);
_acchigh = 3;
mostCurrent._global._savevalues(mostCurrent.activityBA);
 };
if (_preslow==0) { 
mostCurrent._global._preslow = (double) (1);
_preslow = 1;
mostCurrent._global._savevalues(mostCurrent.activityBA);
 };
if (_preshigh==0) { 
mostCurrent._global._preshigh = (double) (3);
_preshigh = 3;
mostCurrent._global._savevalues(mostCurrent.activityBA);
 };
// The undo button is usable only when deductions from an earlier creation are still buffered.
if (_accbuffer>0) { 
mostCurrent._btncorrect1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._btncorrect1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._lblpoomsae.setText(BA.ObjectToCharSequence("<Poomsae unknown>"));
mostCurrent._lblcategory.setText(BA.ObjectToCharSequence(""));
// every text view on the screen gets the sans serif typeface
{
BA.IterableList _views = mostCurrent._activity.GetAllViewsRecursive();
final int _viewcount = _views.getSize()
;int _index = 0;
;
for (; _index < _viewcount;_index++){
// Each view is first wrapped generically. Only TextViews, which include buttons and edit texts,
// are then rewrapped as labels so the typeface can be set.
ConcreteViewWrapper _view = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (android.view.View)(_views.Get(_index)));
if (_view.getObjectOrNull() instanceof android.widget.TextView) { 
anywheresoftware.b4a.objects.LabelWrapper _label = (anywheresoftware.b4a.objects.LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_view.getObject()));
_label.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.SANS_SERIF);
 };
 }
};
mostCurrent._lblconnected.setTextSize((float) (11));
mostCurrent._lblconnected.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
// The socket is created and connected only on the first start; later creations keep the existing
// connection.
if (mostCurrent._main._firststart) { 
_socket1.Initialize("Socket1");
if (anywheresoftware.b4a.keywords.Common.Not(_socket1.getConnected())) { 
_connectmasterdevice(anywheresoftware.b4a.keywords.Common.False);};
 };
// Button captions are set from the current ranges before the scores are drawn.
_setscores();
if (mostCurrent._main._firststart) { 
_accscore = mostCurrent._global._accuracypointsinit;
_presscore = mostCurrent._global._presentationpointsinit;
_update_score();
 }else {
_update_score();
 };
// Starts in the plain poomsae layout, with the deduction and undo buttons shown and the separate
// accuracy-entry button hidden. A mode command from the master can switch this.
mostCurrent._btncorrect1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnaccscore.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnaccuracy1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnaccuracy2.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._label3.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._label4.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._label5.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._label6.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lblpoomsae.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbltype.setText(BA.ObjectToCharSequence("Recognized Poomsae"));
// The service started here is stopped again in the leaving branch of activity_pause.
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._pe.getObject());
_mywifi.Initialize(processBA,"myWIFI");
// Periodic score pushes start only now, after the scores and the socket have been set up.
_timer4.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Every key code ends in a true result, so no key reaches default handling; only the back key has
 * an effect.
 */
public static boolean _activity_keypress(int _keycode) throws Exception{
// The 3 s window opens with the first press of a series.
if (_keycode==anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK && _exittries==0) { 
_timer5.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
// the back key has to be pressed twice within the Timer5 interval to leave
if (_keycode==anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) { 
_exittries = (int) (_exittries+1);
// Worked case: the first press sets _exittries to 1 and shows the hint. A second press within 3 s
// makes it 2, closes the window, resets the count, marks the leave as deliberate and opens Main.
// If Timer5 fires first, the count drops back to 0 and the next press starts over.
if (_exittries==1) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Press exit button again to return to main screen"),anywheresoftware.b4a.keywords.Common.False);
 }else if(_exittries>1) { 
_timer5.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_exittries = (int) (0);
_backpressed = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"Main");
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
return true;
}
/**
 * A pause that is neither a user close nor a deliberate hand-over brings this screen straight
 * back, so the home or app-switch key cannot leave it. A real leave releases the wake lock, stops
 * Timer1 and Timer4, the service and wifi scanning. Timer2, Timer3 and Timer6 are left as they
 * are.
 */
public static String _activity_pause(boolean _userclosed) throws Exception{
if (_userclosed==anywheresoftware.b4a.keywords.Common.False && _backpressed==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"ScoreEntry");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("App switch or home button pressed. Not allowed... Close the screen with double clicking the BACK button if you want to exit."),anywheresoftware.b4a.keywords.Common.False);
 }else {
_phonewake.ReleaseKeepAlive();
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_timer4.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.StopService(processBA,mostCurrent._pe.getObject());
_mywifi.StopWifi();
// The deliberate leave has been handled. Cleared here and not on resume, because a create that
// starts another screen (Config) is followed by its own resume before it pauses.
_backpressed = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
/**
 * Runs on every return to the screen. It clears the first-start flag, paints the background, keeps
 * the screen awake, restarts timers and the service, re-enables every score button and brightens
 * the screen.
 */
public static String _activity_resume() throws Exception{
mostCurrent._main._firststart = anywheresoftware.b4a.keywords.Common.False;
// If the main screen has asked the app to end, this screen closes itself; the rest of the method
// still runs.
if (mostCurrent._main._endapp) { 
mostCurrent._activity.Finish();
 };
// Colours for a left-to-right gradient with square corners, used as the activity background.
_cols1[(int) (0)] = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (91),(int) (116),(int) (204));
_cols1[(int) (1)] = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (238),(int) (104),(int) (104));
mostCurrent._gd1.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"LEFT_RIGHT"),_cols1);
mostCurrent._gd1.setCornerRadius((float) (0));
mostCurrent._activity.setBackground((android.graphics.drawable.Drawable)(mostCurrent._gd1.getObject()));
_phonewake.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_timer4.setEnabled(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._pe.getObject());
// In these cases a server socket is opened on port 0 only to read this device's IP, which is also
// stored in the settings module.
if (mostCurrent._main._firststart || anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._connected)) { 
_serversocket1.Initialize(processBA,(int) (0),"");
_myip = _serversocket1.GetMyIP();
mostCurrent._global._myip = _myip;
 };
// All score buttons are enabled again, undoing any block from a confirm or a block command.
mostCurrent._btnaccuracy1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnaccuracy2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btncorrect1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnreset.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnpresscore.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// Manual mode, so the explicit level set next is not overridden.
_bn.SetScreenBrightnessMode(android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
_bn.SetScreenBrightness(mostCurrent._global._brightnessmax);
// Disabling and then enabling Timer3 restarts its 20 s countdown back to normal brightness.
_timer3.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_timer3.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// Redraws the scores and pushes them when connected and unblocked.
_update_score();
// Wifi scanning resumes here after a real pause stopped it, and a fresh reading is requested
// straight away.
_mywifi.StartWifi();
_mywifi.GetNewReadingWifi();
return "";
}
/**
 * Opens the separate accuracy-entry screen in freestyle or para mode; in plain poomsae mode
 * nothing opens. The hand-over flag is set first so activity_pause lets this screen go.
 */
public static String _btnaccscore_click() throws Exception{
_bn.SetScreenBrightnessMode(android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
_bn.SetScreenBrightness(mostCurrent._global._brightnessmax);
mostCurrent._myclick.keyclickFx((float) (1));
_backpressed = anywheresoftware.b4a.keywords.Common.True;
if (mostCurrent._global._setfreestyle) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"FreestyleTech");
 }else if(mostCurrent._global._setpara) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"ParaAcc");
 };
return "";
}
/**
 * Deducts the small amount, but only when the score is at least that amount, so it never goes
 * negative. Example with low 1 and score 40: the score becomes 39 and shows 3.9, _accbuffer goes
 * from 0 to 1, and _accarr[1] holds 1 so the undo can add it back.
 */
public static String _btnaccuracy1_click() throws Exception{
_bn.SetScreenBrightnessMode(android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
_bn.SetScreenBrightness(mostCurrent._global._brightnessmax);
mostCurrent._myclick.standardFx((float) (1));
// Each interaction sets maximum brightness and restarts the 20 s countdown to dimming.
_timer3.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_timer3.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (_accscore>=_acclow) { 
_accscore = _accscore-_acclow;
_accbuffer = (int) (_accbuffer+1);
// The caption shows how many deductions can be undone, for example Correct last (1).
mostCurrent._btncorrect1.setText(BA.ObjectToCharSequence("Correct last ("+BA.NumberToString(_accbuffer).trim()+")"));
mostCurrent._btncorrect1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_accarr[_accbuffer] = _acclow;
_update_score();
mostCurrent._btncorrect1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (mostCurrent._global._vibrate) { 
// A 200 ms vibration marks the small deduction; the large one vibrates for 600 ms.
_pv.Vibrate(processBA,(long) (200));};
 };
return "";
}
/**
 * Same as the small deduction, using the high amount. Example with high 3 and score 40: the score
 * becomes 37 and shows 3.7, the buffer becomes 1, and _accarr[1] is 3.
 */
public static String _btnaccuracy2_click() throws Exception{
_bn.SetScreenBrightnessMode(android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
_bn.SetScreenBrightness(mostCurrent._global._brightnessmax);
mostCurrent._myclick.standardFx((float) (1));
_timer3.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_timer3.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (_accscore>=_acchigh) { 
_accscore = _accscore-_acchigh;
_accbuffer = (int) (_accbuffer+1);
mostCurrent._btncorrect1.setText(BA.ObjectToCharSequence("Correct last ("+BA.NumberToString(_accbuffer).trim()+")"));
mostCurrent._btncorrect1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_accarr[_accbuffer] = _acchigh;
_update_score();
mostCurrent._btncorrect1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (mostCurrent._global._vibrate) { 
_pv.Vibrate(processBA,(long) (600));};
 };
return "";
}
/**
 * Needs two presses within the Timer5 window while the accuracy buttons are enabled. The second
 * press sends ScoreConfirmed and disables every score button. That also stops _update_score and
 * Timer4 from pushing scores until a release command or a resume re-enables the buttons. The
 * method returns true in every case.
 */
public static boolean _btnconfirm_click() throws Exception{
if (mostCurrent._btnaccuracy1.getEnabled()) { 
if (_exittries==0) { 
_timer5.setEnabled(anywheresoftware.b4a.keywords.Common.True);};
_exittries = (int) (_exittries+1);
if (_exittries==1) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Press this button again to confirm"),anywheresoftware.b4a.keywords.Common.False);
 }else if(_exittries>1) { 
_timer5.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_exittries = (int) (0);
_bn.SetScreenBrightnessMode(android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
_bn.SetScreenBrightness(mostCurrent._global._brightnessmax);
mostCurrent._myclick.standardFx((float) (1));
_senddata("ScoreConfirmed");
mostCurrent._btnaccuracy1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnaccuracy2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btncorrect1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnpresscore.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnreset.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
 };
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
/**
 * Undoes the latest deduction by popping _accarr[_accbuffer] and adding it back. Example: the
 * buffer holds 1 then 3 and the score is 36. One press adds 3, giving 39, buffer 1 and caption
 * Correct last (1). A second press adds 1, giving 40, buffer 0, caption Correct last, and the
 * button is disabled.
 */
public static String _btncorrect1_click() throws Exception{
if (_accbuffer>0) { 
_bn.SetScreenBrightnessMode(android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
_bn.SetScreenBrightness(mostCurrent._global._brightnessmax);
mostCurrent._myclick.standardFx((float) (1));
_timer3.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_timer3.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_score = _accarr[_accbuffer];
_accscore = _accscore+_score;
_accbuffer = (int) (_accbuffer-1);
if (_accbuffer>0) { 
mostCurrent._btncorrect1.setText(BA.ObjectToCharSequence("Correct last ("+BA.NumberToString(_accbuffer).trim()+")"));
 }else {
mostCurrent._btncorrect1.setText(BA.ObjectToCharSequence("Correct last"));
 };
_update_score();
if (_accbuffer<=0) { 
mostCurrent._btncorrect1.setEnabled(anywheresoftware.b4a.keywords.Common.False);};
 };
return "";
}
/**
 * Opens the presentation screen that matches the mode: Presentation for plain poomsae, Freestyle
 * or ParaPres otherwise. The hand-over flag is set first.
 */
public static String _btnpresscore_click() throws Exception{
_bn.SetScreenBrightnessMode(android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
_bn.SetScreenBrightness(mostCurrent._global._brightnessmax);
mostCurrent._myclick.keyclickFx((float) (1));
_backpressed = anywheresoftware.b4a.keywords.Common.True;
if ((anywheresoftware.b4a.keywords.Common.Not(mostCurrent._global._setfreestyle) && anywheresoftware.b4a.keywords.Common.Not(mostCurrent._global._setpara))) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"Presentation");
 }else {
if (mostCurrent._global._setfreestyle) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"Freestyle");
 }else if(mostCurrent._global._setpara) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"ParaPres");
 };
 };
return "";
}
/**
 * Standalone restart. Scores return to their stored initial values, ranges are reread from
 * settings, the undo buffer is emptied, and the labels and captions are redrawn. Timer2 shows this
 * button only while disconnected.
 */
public static String _btnreset_click() throws Exception{
_bn.SetScreenBrightnessMode(android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
_bn.SetScreenBrightness(mostCurrent._global._brightnessmax);
mostCurrent._myclick.standardFx((float) (1));
_accscore = mostCurrent._global._accuracypointsinit;
_presscore = mostCurrent._global._presentationpointsinit;
_acclow = mostCurrent._global._acclow;
_acchigh = mostCurrent._global._acchigh;
_preslow = mostCurrent._global._preslow;
_preshigh = mostCurrent._global._preshigh;
mostCurrent._lblpoomsae.setText(BA.ObjectToCharSequence("StandAlone"));
_accbuffer = (int) (0);
mostCurrent._btncorrect1.setText(BA.ObjectToCharSequence("Correct last"));
mostCurrent._btncorrect1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_update_score();
_setscores();
return "";
}
/**
 * A short click does nothing; resetting needs the long click below.
 */
public static String _btnresetscores_click() throws Exception{
return "";
}
/**
 * Resets both scores and empties the undo buffer, but unlike btnreset leaves the deduction ranges
 * and button captions alone.
 */
public static String _btnresetscores_longclick() throws Exception{
_accscore = mostCurrent._global._accuracypointsinit;
_presscore = mostCurrent._global._presentationpointsinit;
_accbuffer = (int) (0);
mostCurrent._btncorrect1.setText(BA.ObjectToCharSequence("Correct last"));
mostCurrent._btncorrect1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_update_score();
return "";
}
/**
 * Shows the panel of other judges' scores when one of them arrives. A tap on the panel, a release
 * command or a mode command hides it again.
 */
public static String _checkscoringvisible() throws Exception{
if (mostCurrent._panel1.getVisible()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.True);};
return "";
}
/**
 * Without a stored master address, it sends the judge to Config and marks the hand-over so this
 * screen is not brought back. Otherwise the socket is closed and recreated and a connection is
 * started; the result arrives in Socket1_Connected.
 */
public static String _connectmasterdevice(boolean _stop) throws Exception{
if (mostCurrent._global._masterdevice.equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No masterdevice available. Enter config first"),anywheresoftware.b4a.keywords.Common.False);
_backpressed = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"Config");
 }else {
_socket1.Close();
_socket1.Initialize("Socket1");
_serverip = mostCurrent._global._masterdevice;
// every court/judge pair has its own port on the master device
_port = (int) (8990+mostCurrent._global._court*10+mostCurrent._global._judge);
// Example: court 2 and judge 3 give port 8990 + 20 + 3 = 9013. The connect gives up after the
// stored timeout and then reports failure.
_socket1.Connect(processBA,_serverip,_port,(int) (mostCurrent._global._timeout));
 };
return "";
}
/**
 * Runs for every new activity instance before the layout loads. It creates fresh wrappers so
 * LoadLayout can bind the views to them, and clears the hand-over flag.
 */
public static String _globals() throws Exception{
mostCurrent._btnaccuracy1 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnaccuracy2 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btncorrect1 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnpresscore = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnaccscore = new anywheresoftware.b4a.objects.ButtonWrapper();
_score = 0;
mostCurrent._lblaccuracy = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblpresentation = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblconnected = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._imgbattery = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imageview1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgwifi = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lblbattery = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblpoomsae = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblcategory = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblcompetitorname = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblcompetitorteam = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblcompetitorcount = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label4 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label5 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label6 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblwifi = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbltype = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._j1_acc = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._j2_acc = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._j3_acc = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._j4_acc = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._j5_acc = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._j6_acc = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._j7_acc = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._j1_pres = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._j2_pres = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._j3_pres = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._j4_pres = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._j5_pres = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._j6_pres = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._j7_pres = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._btnreset = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._gd1 = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
_cols1 = new int[(int) (2)];
;
mostCurrent._lbltijd = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbljudge = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnconfirm = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._myclick = new edsmith.click.sound.ClickSound();
mostCurrent._imgflag = new anywheresoftware.b4a.objects.ImageViewWrapper();
_backpressed = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._edittext1 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._btnresetscores = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
public static String _mywifi_foundreadings(anywheresoftware.b4a.objects.collections.List _readings) throws Exception{
com.AB.ABWifi.ABWifi.ABWifiReading _reading = null;
boolean _bfound = false;
int _i = 0;
try { 
// The loop stops at the first connected reading, and later readings are ignored.
for (_i = (int) (0); _i < _readings.getSize() && _bfound==anywheresoftware.b4a.keywords.Common.False; _i++) {
_reading = (com.AB.ABWifi.ABWifi.ABWifiReading)(_readings.Get(_i));
if (_reading.IsConnected) { 
// map the signal level (-100..-50 dBm) onto 0..100 %
if (_reading.Level<=-100) { 
mostCurrent._global._quality = (double) (0);
 }else if(_reading.Level>=-50) { 
mostCurrent._global._quality = (double) (100);
 }else {
// Example: a level of -75 dBm gives 2 * (100 - 75) = 50 percent; -100 or lower gives 0 and -50 or
// higher gives 100.
mostCurrent._global._quality = (double) (2*(100+_reading.Level));
 };
_bfound = anywheresoftware.b4a.keywords.Common.True;
 };
 }
 } 
       catch (Exception e) {
			// Any error shows a toast and leaves the previous quality value in place.
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error during fetching WIFI status...."),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String _panel1_click() throws Exception{
// A tap hides the panel until the next judge score arrives.
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Runs once per process, before any activity_create. It creates the timers, sockets and helpers
 * and the 100-slot undo stack, and zeroes the scores.
 */
public static String _process_globals() throws Exception{
_tcpstreams = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_socket1 = new anywheresoftware.b4a.objects.SocketWrapper();
_serversocket1 = new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper();
_mywifi = new com.AB.ABWifi.ABWifi();
_pv = new anywheresoftware.b4a.phone.Phone.PhoneVibrate();
_myip = "";
_serverip = "";
_port = 0;
_standalone = anywheresoftware.b4a.keywords.Common.False;
_accscore = 0;
_presscore = 0;
_accarr = new double[(int) (100)];
;
_accbuffer = 0;
_acclow = 0;
_acchigh = 0;
_preslow = 0;
_preshigh = 0;
_battery = 0L;
_plugged = false;
_phonewake = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_plugcount = 0;
_poomsae = "";
_attempts = 0;
_exittries = 0;
_timer1 = new anywheresoftware.b4a.objects.Timer();
_timer2 = new anywheresoftware.b4a.objects.Timer();
_timer3 = new anywheresoftware.b4a.objects.Timer();
_timer4 = new anywheresoftware.b4a.objects.Timer();
_timer5 = new anywheresoftware.b4a.objects.Timer();
_timer6 = new anywheresoftware.b4a.objects.Timer();
_tmrcheckconnection = new anywheresoftware.b4a.objects.Timer();
_wifi = new wifi.MLwifi();
_bn = new flm.b4a.brightness.Brightness();
return "";
}
/**
 * Handles one chunk of text from the master. The chunk is split into lines, and each line is
 * checked against command prefixes in a fixed order, where the first match wins. Most commands
 * update the screen or settings and answer Ok, and the get commands answer with a value. Each line
 * has its own try, so a failing line is logged as a command error and the remaining lines still
 * run.
 */
public static String _processmessage(String _message) throws Exception{
String _receivedmessage = "";
String[] _msgs = null;
int _i = 0;
_receivedmessage = "";
_poomsae = "";
_msgs = new String[(int) (0)];
java.util.Arrays.fill(_msgs,"");
// The separator is CR followed by LF; a line ended by CR alone stays joined to the next one.
_msgs = anywheresoftware.b4a.keywords.Common.Regex.Split(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))),_message);
{
final int step5 = 1;
final int limit5 = (int) (_msgs.length-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
try { 
// padded so that short commands survive most of the prefix checks
_receivedmessage = _msgs[_i]+"          ";
// Lines are matched with substring, which throws when the padded line is shorter than the prefix
// being checked. An unmatched line falls through every check up to the 22-character one. If it had
// fewer than 12 characters before padding, it ends in the catch and is logged; otherwise nothing
// happens.
if ((_receivedmessage.substring((int) (0),(int) (5))).equals("reset")) { 
// Reset restores both initial scores and empties the undo buffer, but does not redraw the labels;
// Timer4 or the next interaction does that.
_accscore = mostCurrent._global._accuracypointsinit;
_presscore = mostCurrent._global._presentationpointsinit;
_accbuffer = (int) (0);
mostCurrent._btncorrect1.setText(BA.ObjectToCharSequence("Correct last"));
mostCurrent._btncorrect1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_senddata("Ok");
 }else 
if ((_receivedmessage.substring((int) (0),(int) (8))).equals("j1_acc: ")) { 
mostCurrent._j1_acc.setText(BA.ObjectToCharSequence(_receivedmessage.substring((int) (8),_receivedmessage.length()).trim()));
_checkscoringvisible();
_senddata("Ok");
 }else 
if ((_receivedmessage.substring((int) (0),(int) (8))).equals("j2_acc: ")) { 
mostCurrent._j2_acc.setText(BA.ObjectToCharSequence(_receivedmessage.substring((int) (8),_receivedmessage.length()).trim()));
_checkscoringvisible();
_senddata("Ok");
 }else 
if ((_receivedmessage.substring((int) (0),(int) (8))).equals("j3_acc: ")) { 
mostCurrent._j3_acc.setText(BA.ObjectToCharSequence(_receivedmessage.substring((int) (8),_receivedmessage.length()).trim()));
_checkscoringvisible();
_senddata("Ok");
 }else 
if ((_receivedmessage.substring((int) (0),(int) (8))).equals("j4_acc: ")) { 
mostCurrent._j4_acc.setText(BA.ObjectToCharSequence(_receivedmessage.substring((int) (8),_receivedmessage.length()).trim()));
_checkscoringvisible();
_senddata("Ok");
 }else 
if ((_receivedmessage.substring((int) (0),(int) (8))).equals("j5_acc: ")) { 
mostCurrent._j5_acc.setText(BA.ObjectToCharSequence(_receivedmessage.substring((int) (8),_receivedmessage.length()).trim()));
_checkscoringvisible();
_senddata("Ok");
 }else 
if ((_receivedmessage.substring((int) (0),(int) (8))).equals("j6_acc: ")) { 
mostCurrent._j6_acc.setText(BA.ObjectToCharSequence(_receivedmessage.substring((int) (8),_receivedmessage.length()).trim()));
_checkscoringvisible();
_senddata("Ok");
 }else 
if ((_receivedmessage.substring((int) (0),(int) (8))).equals("j7_acc: ")) { 
mostCurrent._j7_acc.setText(BA.ObjectToCharSequence(_receivedmessage.substring((int) (8),_receivedmessage.length()).trim()));
_checkscoringvisible();
_senddata("Ok");
 }else 
if ((_receivedmessage.substring((int) (0),(int) (9))).equals("j1_pres: ")) { 
mostCurrent._j1_pres.setText(BA.ObjectToCharSequence(_receivedmessage.substring((int) (9),_receivedmessage.length()).trim()));
_checkscoringvisible();
_senddata("Ok");
 }else 
if ((_receivedmessage.substring((int) (0),(int) (9))).equals("j2_pres: ")) { 
mostCurrent._j2_pres.setText(BA.ObjectToCharSequence(_receivedmessage.substring((int) (9),_receivedmessage.length()).trim()));
_checkscoringvisible();
_senddata("Ok");
 }else 
if ((_receivedmessage.substring((int) (0),(int) (9))).equals("j3_pres: ")) { 
mostCurrent._j3_pres.setText(BA.ObjectToCharSequence(_receivedmessage.substring((int) (9),_receivedmessage.length()).trim()));
_checkscoringvisible();
_senddata("Ok");
 }else 
if ((_receivedmessage.substring((int) (0),(int) (9))).equals("j4_pres: ")) { 
mostCurrent._j4_pres.setText(BA.ObjectToCharSequence(_receivedmessage.substring((int) (9),_receivedmessage.length()).trim()));
_checkscoringvisible();
_senddata("Ok");
 }else 
if ((_receivedmessage.substring((int) (0),(int) (9))).equals("j5_pres: ")) { 
mostCurrent._j5_pres.setText(BA.ObjectToCharSequence(_receivedmessage.substring((int) (9),_receivedmessage.length()).trim()));
_checkscoringvisible();
_senddata("Ok");
 }else 
if ((_receivedmessage.substring((int) (0),(int) (9))).equals("j6_pres: ")) { 
mostCurrent._j6_pres.setText(BA.ObjectToCharSequence(_receivedmessage.substring((int) (9),_receivedmessage.length()).trim()));
_checkscoringvisible();
_senddata("Ok");
 }else 
if ((_receivedmessage.substring((int) (0),(int) (9))).equals("j7_pres: ")) { 
_checkscoringvisible();
mostCurrent._j7_pres.setText(BA.ObjectToCharSequence(_receivedmessage.substring((int) (9),_receivedmessage.length()).trim()));
_senddata("Ok");
 }else 
if ((_receivedmessage.substring((int) (0),(int) (5))).equals("alive")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("WIFI Connection Alive"),anywheresoftware.b4a.keywords.Common.True);
 }else 
if ((_receivedmessage.substring((int) (0),(int) (13))).equals("ClearSettings")) { 
mostCurrent._global._initvalues(mostCurrent.activityBA);
mostCurrent._global._readvalues(mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Settings have been cleared"),anywheresoftware.b4a.keywords.Common.True);
 }else 
if ((_receivedmessage.substring((int) (0),(int) (8))).equals("blockacc")) { 
mostCurrent._btnaccuracy1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnaccuracy2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btncorrect1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_senddata("Ok");
 }else 
if ((_receivedmessage.substring((int) (0),(int) (10))).equals("releaseacc")) { 
mostCurrent._btnaccuracy1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnaccuracy2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btncorrect1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnresetscores.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
_senddata("Ok");
 }else 
if ((_receivedmessage.substring((int) (0),(int) (9))).equals("blockpres")) { 
mostCurrent._btnpresscore.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_senddata("Ok");
 }else 
if ((_receivedmessage.substring((int) (0),(int) (11))).equals("releasepres")) { 
mostCurrent._btnpresscore.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnresetscores.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
_senddata("Ok");
 }else 
if ((_receivedmessage.substring((int) (0),(int) (11))).equals("getaccscore")) { 
// The reply carries the raw score in tenths, not the value divided by ten that the label shows.
_senddata("Acc "+BA.NumberToString(_accscore)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
 }else 
if ((_receivedmessage.substring((int) (0),(int) (12))).equals("getpresscore")) { 
_senddata("Pres "+BA.NumberToString(_presscore)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
 }else 
if ((_receivedmessage.substring((int) (0),(int) (10))).equals("getbattery")) { 
// Battery is the only get command that sends Ok after its value.
_senddata("Battery "+BA.NumberToString(_battery)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
_senddata("Ok");
 }else 
if ((_receivedmessage.substring((int) (0),(int) (11))).equals("setaccinit ")) { 
// parseDouble ignores the trailing padding spaces, and an unparsable value goes to the catch. The
// new initial value also becomes the current score and is shown divided by ten, so 40 shows as
// 4.0.
mostCurrent._global._accuracypointsinit = Double.parseDouble(_receivedmessage.substring((int) (11),_receivedmessage.length()));
_accscore = mostCurrent._global._accuracypointsinit;
mostCurrent._lblaccuracy.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_accscore/(double)10,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False)));
 }else 
if ((_receivedmessage.substring((int) (0),(int) (9))).equals("freestyle")) { 
mostCurrent._global._setfreestyle = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._global._setpoomsae = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._global._setpara = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._global._savevalues(mostCurrent.activityBA);
mostCurrent._btncorrect1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnaccscore.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnaccuracy1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnaccuracy2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label3.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label4.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label5.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label6.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbltype.setText(BA.ObjectToCharSequence("Freestyle"));
mostCurrent._lblpoomsae.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
_senddata("Ok");
 }else 
if ((_receivedmessage.substring((int) (0),(int) (4))).equals("para")) { 
mostCurrent._global._setfreestyle = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._global._setpoomsae = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._global._setpara = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._global._savevalues(mostCurrent.activityBA);
mostCurrent._btncorrect1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnaccscore.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnaccuracy1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnaccuracy2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label3.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label4.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label5.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label6.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbltype.setText(BA.ObjectToCharSequence("Poomsae PARA"));
mostCurrent._lblpoomsae.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
_senddata("Ok");
 }else 
if ((_receivedmessage.substring((int) (0),(int) (7))).equals("poomsae")) { 
mostCurrent._global._setfreestyle = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._global._setpoomsae = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._global._setpara = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._global._savevalues(mostCurrent.activityBA);
mostCurrent._btncorrect1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnaccscore.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnaccuracy1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnaccuracy2.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._label3.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._label4.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._label5.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._label6.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lblpoomsae.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbltype.setText(BA.ObjectToCharSequence("Recognized Poomsae"));
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
_senddata("Ok");
 }else 
if ((_receivedmessage.substring((int) (0),(int) (12))).equals("setpresinit ")) { 
// Unlike the accuracy counterpart, this value is saved to settings and answered with Ok.
mostCurrent._global._presentationpointsinit = Double.parseDouble(_receivedmessage.substring((int) (12),_receivedmessage.length()));
_presscore = mostCurrent._global._presentationpointsinit;
mostCurrent._lblpresentation.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_presscore/(double)10,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False)));
mostCurrent._global._savevalues(mostCurrent.activityBA);
_senddata("Ok");
 }else 
if ((_receivedmessage.substring((int) (0),(int) (12))).equals("setaccscore ")) { 
// Overrides the current accuracy score directly without touching the undo buffer.
_accscore = Double.parseDouble(_receivedmessage.substring((int) (12),_receivedmessage.length()));
mostCurrent._lblaccuracy.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_accscore/(double)10,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False)));
_senddata("Ok");
 }else 
if ((_receivedmessage.substring((int) (0),(int) (13))).equals("setpresscore ")) { 
_presscore = Double.parseDouble(_receivedmessage.substring((int) (13),_receivedmessage.length()));
mostCurrent._lblpresentation.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_presscore/(double)10,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False)));
_senddata("Ok");
 }else 
if ((_receivedmessage.substring((int) (0),(int) (10))).equals("setacclow ")) { 
// Only the single character after the space is read, so the value must be one digit: setacclow 2
// sets 2 and shows 0.2 on the small button. The reply puts court and judge inside the data, which
// _senddata frames again.
_acclow = Double.parseDouble(_receivedmessage.substring((int) (10),(int) (11)));
mostCurrent._global._acclow = _acclow;
mostCurrent._global._savevalues(mostCurrent.activityBA);
_setscores();
_senddata("C"+BA.NumberToString(mostCurrent._global._court)+"|"+"J"+BA.NumberToString(mostCurrent._global._judge)+"|"+"Ok");
 }else 
if ((_receivedmessage.substring((int) (0),(int) (11))).equals("setacchigh ")) { 
_acchigh = Double.parseDouble(_receivedmessage.substring((int) (11),(int) (12)));
mostCurrent._global._acchigh = _acchigh;
mostCurrent._global._savevalues(mostCurrent.activityBA);
_setscores();
_senddata("C"+BA.NumberToString(mostCurrent._global._court)+"|"+"J"+BA.NumberToString(mostCurrent._global._judge)+"|"+"Ok");
 }else 
if ((_receivedmessage.substring((int) (0),(int) (11))).equals("setpreslow ")) { 
// Presentation ranges are saved and answered, but _setscores only shows the accuracy range on the
// buttons.
_preslow = Double.parseDouble(_receivedmessage.substring((int) (11),(int) (12)));
mostCurrent._global._preslow = _preslow;
mostCurrent._global._savevalues(mostCurrent.activityBA);
_setscores();
_senddata("Ok");
 }else 
if ((_receivedmessage.substring((int) (0),(int) (12))).equals("setpreshigh ")) { 
_preshigh = Double.parseDouble(_receivedmessage.substring((int) (12),(int) (13)));
mostCurrent._global._preshigh = _preshigh;
mostCurrent._global._savevalues(mostCurrent.activityBA);
_setscores();
_senddata("Ok");
 }else 
if ((_receivedmessage.substring((int) (0),(int) (11))).equals("setpoomsae ")) { 
// The poomsae name is shown until the next setpoomsae, or until Timer2 shows StandAlone while
// disconnected.
_poomsae = _receivedmessage.substring((int) (11),_receivedmessage.length()).trim();
mostCurrent._lblpoomsae.setText(BA.ObjectToCharSequence("Poomsae: "+_poomsae));
_senddata("Ok");
 }else 
if ((_receivedmessage.substring((int) (0),(int) (12))).equals("setcategory ")) { 
mostCurrent._lblcategory.setText(BA.ObjectToCharSequence(_receivedmessage.substring((int) (12),_receivedmessage.length()).trim()));
_senddata("Ok");
 }else 
if ((_receivedmessage.substring((int) (0),(int) (15))).equals("competitorname ")) { 
mostCurrent._global._competitorname = _receivedmessage.substring((int) (15),_receivedmessage.length()).trim();
mostCurrent._lblcompetitorname.setText(BA.ObjectToCharSequence(mostCurrent._global._competitorname));
_senddata("Ok");
 }else 
if ((_receivedmessage.substring((int) (0),(int) (16))).equals("competitorcount ")) { 
mostCurrent._global._competitorcount = _receivedmessage.substring((int) (16),_receivedmessage.length()).trim();
mostCurrent._lblcompetitorcount.setText(BA.ObjectToCharSequence(mostCurrent._global._competitorcount));
_senddata("Ok");
 }else 
if ((_receivedmessage.substring((int) (0),(int) (15))).equals("competitorteam ")) { 
mostCurrent._global._competitorteam = _receivedmessage.substring((int) (15),_receivedmessage.length()).trim();
mostCurrent._lblcompetitorteam.setText(BA.ObjectToCharSequence(mostCurrent._global._competitorteam));
_senddata("Ok");
 }else if((_receivedmessage.substring((int) (0),(int) (22))).equals("competitorcountrycode ")) { 
mostCurrent._global._competitorcountrycode = _receivedmessage.substring((int) (22),_receivedmessage.length()).trim();
try { 
// The flag image comes from assets at flags/<code>.gif. A missing file is logged, the flag keeps
// its previous state, and Ok is still sent.
mostCurrent._imgflag.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"flags/"+mostCurrent._global._competitorcountrycode+".gif").getObject()));
mostCurrent._imgflag.setVisible(anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e49) {
			processBA.setLastException(e49);
anywheresoftware.b4a.keywords.Common.LogImpl("52949351","No picture available for flag",(int) (0));
 };
_senddata("Ok");
 };
 } 
       catch (Exception e51) {
			processBA.setLastException(e51);
anywheresoftware.b4a.keywords.Common.LogImpl("52949357","Command error: "+_receivedmessage,(int) (0));
 };
 }
};
return "";
}
/**
 * Sends Alive followed by CR through the usual framing.
 */
public static String _sendalive() throws Exception{
_senddata("Alive"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
return "";
}
/**
 * Frames the data as C<court>|J<judge>|<data>| and writes it as UTF-8 bytes; for example court 1,
 * judge 2 and Ok give C1|J2|Ok|. Empty data sends nothing, and without a connection only
 * Connection lost is logged.
 */
public static String _senddata(String _dataout) throws Exception{
String _tosend = "";
byte[] _tosendbyte = null;
if (_dataout.equals("")) { 
if (true) return "";};
// every message is prefixed with court and judge
_tosend = "C"+BA.NumberToString(mostCurrent._global._court)+"|"+"J"+BA.NumberToString(mostCurrent._global._judge)+"|"+_dataout+"|";
if (_socket1.getConnected()) { 
try { 
_tosendbyte = _tosend.getBytes("UTF8");
_tcpstreams.Write(_tosendbyte);
 } 
       catch (Exception e12) {
			processBA.setLastException(e12);
anywheresoftware.b4a.keywords.Common.LogImpl("53080206","tcpStreams.write Error",(int) (0));
// After a write error the socket is closed and the same data goes through this method again, where
// the connected check decides whether it is written.
_socket1.Close();
_senddata(_dataout);
 };
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("53080210","Connection lost",(int) (0));
 };
return "";
}
/**
 * Button captions show the ranges in points: low 1 and high 3 give 0.1 and 0.3.
 */
public static String _setscores() throws Exception{
mostCurrent._btnaccuracy1.setText(BA.ObjectToCharSequence(_acclow/(double)10));
mostCurrent._btnaccuracy2.setText(BA.ObjectToCharSequence(_acchigh/(double)10));
return "";
}
public static String _showtime() throws Exception{
// Sets the shared date format, which affects every later time formatting in the process.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("h:mm a");
mostCurrent._lbltijd.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())));
return "";
}
/**
 * Passes the connection result to a resumable state machine so it can yield with Sleep.
 */
public static void  _socket1_connected(boolean _connected) throws Exception{
ResumableSub_Socket1_connected rsub = new ResumableSub_Socket1_connected(null,_connected);
rsub.resume(processBA, null);
}
/**
 * State 6 handles success, states 8 to 13 count failures, 17 is the catch target and 18 ends the
 * sub. parent is null here, but every member read through it is static, so Java resolves them
 * without dereferencing it.
 */
public static class ResumableSub_Socket1_connected extends BA.ResumableSub {
public ResumableSub_Socket1_connected(garnotor.poomsae.score.scoreentry parent,boolean _connected) {
this.parent = parent;
this._connected = _connected;
}
garnotor.poomsae.score.scoreentry parent;
boolean _connected;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 18;
// From here on, an exception moves to state 17, which shows an error toast.
this.catchState = 17;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 17;
if (true) break;

case 4:
this.state = 15;
if (_connected) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 15;
// The streams are bound to the new socket before anything is sent, because _senddata writes
// through them.
parent._tcpstreams.Initialize(parent.processBA,parent._socket1.getInputStream(),parent._socket1.getOutputStream(),"tcpstreams");
parent.mostCurrent._main._connected = anywheresoftware.b4a.keywords.Common.True;
// Sleep(0) returns control to the message loop, and execution resumes in state 19.
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (0));
this.state = 19;
return;
case 19:
this.state = 15;
;
// The first messages after connecting announce readiness and the battery level; each ends with CR
// inside its frame.
_senddata("Poomsae scoreboard|Ready..."+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
_senddata("Battery "+BA.NumberToString(parent._battery)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Connected to "+parent.mostCurrent._global._masterdevice),anywheresoftware.b4a.keywords.Common.False);
// From now on the check timer reconnects every 5 s if the socket drops.
parent._tmrcheckconnection.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 8:
this.state = 9;
// Example: failures 1 to 9 each start a new connect at once. The 10th resets the count to 0, shows
// a toast and marks the app disconnected without retrying here.
parent._attempts = (int) (parent._attempts+1);
 if (true) break;

case 9:
this.state = 14;
if (parent._attempts<10) { 
this.state = 11;
}else {
this.state = 13;
}if (true) break;

case 11:
this.state = 14;
_connectmasterdevice(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 13:
this.state = 14;
parent._attempts = (int) (0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Poomsae scoreboard (Masterdevice) at "+parent.mostCurrent._global._masterdevice+" not available/reachable. Trying to (re)connect."),anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._main._connected = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 14:
this.state = 15;
;
 if (true) break;

case 15:
this.state = 18;
;
 if (true) break;

case 17:
this.state = 18;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error connecting to server (Masterdevice)"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 18:
this.state = -1;
this.catchState = 0;
;
if (true) break;

            }
        }
        catch (Exception e0) {
            // With no catch target, the exception leaves the sub; otherwise it is recorded and the
            // loop continues at the catch state.
            if (this.catchState == 0)
                throw e0;
            else {
                this.state = this.catchState;
                processBA.setLastException(e0);
            }
        }
    }
}
}
public static String  _tcpstreams_error() throws Exception{
// A stream error starts a fresh connection attempt.
_connectmasterdevice(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _tcpstreams_newdata(byte[] _buffer) throws Exception{
String _msg = "";
// Bytes are decoded as ISO-8859-1, one character per byte, and parsed at once.
_msg = anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_buffer.length,"iso-8859-1");
_processmessage(_msg);
return "";
}
public static String  _tcpstreams_terminated() throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Connection to TaekoPlan terminated"),anywheresoftware.b4a.keywords.Common.True);
// After a toast, a fresh connection attempt is started.
_connectmasterdevice(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Every second this picks a battery icon by rounding the level down to a step (100, 90 down to 20,
 * then 15, 10, 5, 0); for example 73 gives Battery_70.png. While plugged in and below 100, charge
 * animation frames are shown instead. Then the wifi percentage is read and WIFI_<step>.png chosen
 * the same way, so 95 gives WIFI_90.png.
 */
public static String  _timer1_tick() throws Exception{
String _plugpict = "";
int _wifi_strength = 0;
_plugpict = "";
try { 
mostCurrent._lblbattery.setText(BA.ObjectToCharSequence(_battery));
if (_battery==100) { 
_plugpict = BA.NumberToString(100);
 }else if(_battery>=90L) { 
_plugpict = BA.NumberToString(90);
 }else if(_battery>=80L) { 
_plugpict = BA.NumberToString(80);
 }else if(_battery>=70L) { 
_plugpict = BA.NumberToString(70);
 }else if(_battery>=60L) { 
_plugpict = BA.NumberToString(60);
 }else if(_battery>=50L) { 
_plugpict = BA.NumberToString(50);
 }else if(_battery>=40L) { 
_plugpict = BA.NumberToString(40);
 }else if(_battery>=30L) { 
_plugpict = BA.NumberToString(30);
 }else if(_battery>=20L) { 
_plugpict = BA.NumberToString(20);
 }else if(_battery>=15L) { 
_plugpict = BA.NumberToString(15);
 }else if(_battery>=10L) { 
_plugpict = BA.NumberToString(10);
 }else if(_battery>=5L) { 
_plugpict = BA.NumberToString(5);
 }else if(_battery>=0L) { 
_plugpict = BA.NumberToString(0);
 };
if (anywheresoftware.b4a.keywords.Common.Not(_plugged)) { 
mostCurrent._imgbattery.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Battery_"+_plugpict+".png").getObject()));
 }else if(_plugged) { 
// cycle through the charging animation frames
if (_plugcount<5) { 
_plugcount = (int) (_plugcount+1);
 }else {
_plugcount = (int) (0);
 };
if (anywheresoftware.b4a.keywords.Common.Not(_plugpict.equals(BA.NumberToString(100)))) { 
mostCurrent._imgbattery.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"battery_charge_anim"+BA.NumberToString(_plugcount)+".png").getObject()));
 }else {
mostCurrent._imgbattery.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Battery_"+_plugpict+".png").getObject()));
 };
 };
 } 
       catch (Exception e22) {
			processBA.setLastException(e22);
anywheresoftware.b4a.keywords.Common.LogImpl("51507380","Timer error",(int) (0));
 };
// This overwrites, every second, the quality set by the wifi readings event.
mostCurrent._global._quality = _wifi.WifiSignalPct();
if (mostCurrent._global._quality==100) { 
_wifi_strength = 100;}
else if (mostCurrent._global._quality>=90) { 
_wifi_strength = 90;}
else if (mostCurrent._global._quality>=80) { 
_wifi_strength = 80;}
else if (mostCurrent._global._quality>=70) { 
_wifi_strength = 70;}
else if (mostCurrent._global._quality>=60) { 
_wifi_strength = 60;}
else if (mostCurrent._global._quality>=50) { 
_wifi_strength = 50;}
else if (mostCurrent._global._quality>=40) { 
_wifi_strength = 40;}
else if (mostCurrent._global._quality>=30) { 
_wifi_strength = 30;}
else if (mostCurrent._global._quality>=20) { 
_wifi_strength = 20;}
else if (mostCurrent._global._quality>=10) { 
_wifi_strength = 10;}
else if (mostCurrent._global._quality>=0) { 
// A negative percentage matches no branch and keeps the icon step at 0.
_wifi_strength = 0;};
try { 
mostCurrent._imgwifi.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"WIFI_"+BA.NumberToString(_wifi_strength)+".png").getObject()));
 } 
       catch (Exception e36) {
			processBA.setLastException(e36);
anywheresoftware.b4a.keywords.Common.LogImpl("51507412","WIFI error",(int) (0));
 };
return "";
}
/**
 * Every second this refreshes the clock and derives standalone from the socket state. While
 * disconnected, the poomsae label reads StandAlone and only the reset button shows; while
 * connected, only the confirm button and the connected label show.
 */
public static String  _timer2_tick() throws Exception{
_showtime();
_standalone = anywheresoftware.b4a.keywords.Common.Not(_socket1.getConnected());
if (anywheresoftware.b4a.keywords.Common.Not(_socket1.getConnected())) { 
mostCurrent._lblpoomsae.setText(BA.ObjectToCharSequence("StandAlone"));
 };
mostCurrent._btnreset.setVisible(anywheresoftware.b4a.keywords.Common.Not(_socket1.getConnected()));
mostCurrent._btnconfirm.setVisible(_socket1.getConnected());
mostCurrent._lblconnected.setVisible(_socket1.getConnected());
return "";
}
/**
 * One-shot: 20 s after the last interaction the screen drops from maximum to the stored normal
 * brightness, and the timer stops itself.
 */
public static String  _timer3_tick() throws Exception{
_bn.SetScreenBrightnessMode(android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
_bn.SetScreenBrightness(mostCurrent._global._brightness);
_timer3.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Every 10 s while connected and unblocked, this redraws and re-sends both scores.
 */
public static String  _timer4_tick() throws Exception{
if (_socket1.getConnected()) { 
if (mostCurrent._btnaccuracy1.getEnabled() && mostCurrent._btnaccuracy2.getEnabled()) { 
_update_score();
 };
 };
return "";
}
/**
 * Closes the double-press window: the count shared by back and confirm returns to 0.
 */
public static String  _timer5_tick() throws Exception{
_timer5.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_exittries = (int) (0);
return "";
}
public static String  _timer6_tick() throws Exception{
// Requests a new wifi reading; the results arrive in myWIFI_FoundReadings.
_mywifi.GetNewReadingWifi();
return "";
}
/**
 * Every 5 s after a successful connection, a dropped socket is recreated and reconnected.
 */
public static String  _tmrcheckconnection_tick() throws Exception{
if (_socket1.getConnected()==anywheresoftware.b4a.keywords.Common.False) { 
_socket1.Close();
_socket1.Initialize("Socket1");
_connectmasterdevice(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Shows both scores divided by ten with exactly one decimal, so 37 shows as 3.7. Scores are pushed
 * only when not standalone, connected and with both accuracy buttons enabled, so after a confirm
 * or a block this side sends no more scores.
 */
public static String  _update_score() throws Exception{
mostCurrent._lblaccuracy.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_accscore/(double)10,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False)));
mostCurrent._lblpresentation.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_presscore/(double)10,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False)));
if (_standalone==anywheresoftware.b4a.keywords.Common.False && _socket1.getConnected()==anywheresoftware.b4a.keywords.Common.True && mostCurrent._btnaccuracy1.getEnabled() && mostCurrent._btnaccuracy2.getEnabled()) { 
_senddata("Acc "+BA.NumberToString(_accscore)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
_senddata("Pres "+BA.NumberToString(_presscore)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
 };
return "";
}
}
