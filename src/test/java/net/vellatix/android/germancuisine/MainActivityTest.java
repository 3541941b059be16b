/*
 * Robolectric tests of MainActivity's launch: the five tabs and the group each one starts, the
 * dialog and alarm for ended timers, the emptying of checkMap, long press on a tab acting as back,
 * and how the ad banner requests and retries ads. Each test seeds preferences through the
 * application context, then launches the activity and reads the results from the shadows, from the
 * static _playAlarm and from the AdView stub's load count.
 */
package net.vellatix.android.germancuisine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.State;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdView;

import net.vellatix.android.germancuisine.common.PlayAlarm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The application context opens the same preference files as the activity, so values committed
	 * here are what the activity reads at launch.
	 */
	private Context _context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Every media source gets info before each test, so the PlayAlarm that MainActivity makes
		// can prepare under the shadow player.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
	}

	private SharedPreferences prefs(String name) {
		return _context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * Changes the state of the shadowed active network, which is what
	 * getActiveNetworkInfo().isConnected() then reports to the code under test.
	 */
	private void setConnected(boolean connected) {
		ConnectivityManager manager = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager.getActiveNetworkInfo()).setConnectionStatus(connected ? State.CONNECTED : State.DISCONNECTED);
	}

	@Test
	public void launchShowsFiveTabsAndStartsTheSelectedTabsGroup() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		TabWidget tabs = activity.getTabWidget();
		String[] titles = {"Recipes", "Cart", "Timers", "Assistant", "Favourites"};
		// The expected tab height is 54 dp, rounded the way Utils.convertDPtoPX rounds; at density
		// 1.0 that is 54 px.
		int height = Math.round(54 * activity.getResources().getDisplayMetrics().density);
		assertEquals(titles.length, tabs.getTabCount());
		for (int i = 0; i < titles.length; i++) {
			TextView title = tabs.getChildTabViewAt(i).findViewById(R.id.tab_txt);
			assertEquals(titles[i], title.getText().toString());
			assertEquals(0xFFFFFFFF, title.getCurrentTextColor());
			assertEquals(height, tabs.getChildTabViewAt(i).getLayoutParams().height);
		}
		assertEquals(0, activity.getTabHost().getCurrentTab());
		assertTrue(activity.getLocalActivityManager().getCurrentActivity() instanceof RecipeTabGroupActivity);
		// Clicking the third tab (index 2) must swap the hosted activity for the timers group.
		tabs.getChildTabViewAt(2).performClick();
		assertTrue(activity.getLocalActivityManager().getCurrentActivity() instanceof TimersTabGroupActivity);
	}

	@Test
	public void endedTimersAreListedWithAnAlarmThatOkStops() {
		// Worked case: Eggs started 90.5 s ago with 90 s, so it ended 0.5 s ago; Roast started an
		// hour ago with 600 s; Pasta starts now with 600 s and is still running, so only the first
		// two may be listed.
		long now = System.currentTimeMillis();
		prefs("timers").edit().putString("Eggs", (now - 90500) + ",90")
				.putString("Roast", (now - 3600000) + ",600").putString("Pasta", now + ",600").commit();
		Robolectric.setupActivity(MainActivity.class);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		String message = shadowOf(dialog).getMessage().toString();
		assertTrue(message.startsWith("These timers have ended:"));
		// Each ended name must be followed by a newline.
		assertTrue(message.contains("Eggs\n") && message.contains("Roast\n") && !message.contains("Pasta"));
		// Showing the dialog is expected to store showdialog as false.
		assertFalse(prefs("JapanPrefs").getBoolean("showdialog", true));
		PlayAlarm alarm = MainActivity._playAlarm;
		assertTrue(alarm.isPlaying());
		// OK is pressed, and the looper is idled so the work it posts has run before the alarm is
		// checked.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(alarm.isPlaying());
		// After OK the static field must hold a new PlayAlarm, not the stopped one.
		assertNotSame(alarm, MainActivity._playAlarm);
	}

	@Test
	public void noTimerDialogOnceShowdialogIsFalse() {
		// Start 0 makes this timer long ended, so only the stored false flag can explain a missing
		// dialog.
		prefs("timers").edit().putString("Eggs", "0,90").commit();
		prefs("JapanPrefs").edit().putBoolean("showdialog", false).commit();
		Robolectric.setupActivity(MainActivity.class);
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(MainActivity._playAlarm.isPlaying());
	}

	@Test
	public void launchEmptiesCheckMap() {
		prefs("checkMap").edit().putBoolean("flour", true).commit();
		Robolectric.setupActivity(MainActivity.class);
		assertTrue(prefs("checkMap").getAll().isEmpty());
	}

	@Test
	public void longPressOnATabSendsBack() {
		// The window is given focus, as a shown activity's window has, before the long press.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
		Window window = activity.getWindow();
		Window.Callback callback = window.getCallback();
		List<KeyEvent> keys = new ArrayList<KeyEvent>();
		// The proxy records every key event sent to the window and still forwards each call to the
		// original callback, so the activity handles it as before.
		window.setCallback((Window.Callback) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {Window.Callback.class}, (proxy, method, args) -> {
					if (method.getName().equals("dispatchKeyEvent")) keys.add((KeyEvent) args[0]);
					return method.invoke(callback, args);
				}));
		// The long click must be consumed and lead to exactly one dispatched event, a back key.
		assertTrue(activity.getTabWidget().getChildTabViewAt(1).performLongClick());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, keys.size());
		assertEquals(KeyEvent.KEYCODE_BACK, keys.get(0).getKeyCode());
	}

	@Test
	public void launchAsksTheBannerForAnAdAndLogsErrors() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		AdView adView = activity.findViewById(R.id.adView);
		assertEquals(1, adView.getLoadCount());
		// NO_FILL must only log "advertisment:no fill" and must not request another ad.
		adView.getAdListener().onFailedToReceiveAd(adView, ErrorCode.NO_FILL);
		assertEquals("advertisment:no fill", ShadowLog.getLogsForTag("===CC_DEBUG_TAG===").get(0).msg);
		assertEquals(1, adView.getLoadCount());
	}

	@Test
	public void noAdRequestWithoutAConnection() {
		// The network is down before launch, so no ad may be requested at all.
		setConnected(false);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertEquals(0, ((AdView) activity.findViewById(R.id.adView)).getLoadCount());
	}

	@Test
	public void networkErrorReloadsAtOnceOrOnceConnected() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		AdView adView = activity.findViewById(R.id.adView);
		adView.getAdListener().onFailedToReceiveAd(adView, ErrorCode.NETWORK_ERROR);
		assertEquals(2, adView.getLoadCount());
		setConnected(false);
		adView.getAdListener().onFailedToReceiveAd(adView, ErrorCode.NETWORK_ERROR);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
		assertEquals(2, adView.getLoadCount());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(3, adView.getLoadCount());
		adView.getAdListener().onFailedToReceiveAd(adView, ErrorCode.NETWORK_ERROR);
		setConnected(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(4, adView.getLoadCount());
	}
}
