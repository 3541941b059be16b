/*
 * Builds the app's main screen: a host with five tabs, each running its own activity group from an
 * intent, plus an info button and an ad banner. On creation it also checks saved timers against
 * the clock and collects the names of those whose time has run out. While a stored flag allows, it
 * shows one dialog listing them and starts an alarm. The instance, tab host, content view and
 * alarm are kept in static fields so they can be read without a reference to the activity.
 * Per-session check state in a separate preference file is wiped on each creation.
 */
package net.vellatix.android.germancuisine;

import java.util.List;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.inputmethod.BaseInputConnection;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdView;

import net.vellatix.android.germancuisine.businesslogic.Timer;
import net.vellatix.android.germancuisine.common.PlayAlarm;
import net.vellatix.android.germancuisine.common.Utils;

public class MainActivity extends TabActivity{

	/**
	 * Set through setMainActivity from each onCreate, so it holds the last created instance and is
	 * null until the first one.
	 */
	private static MainActivity mainActivity = null;
	/**
	 * Holds the same instance as mainActivity; the alarm dialog uses it as its owner and to build
	 * the replacement PlayAlarm.
	 */
	public static MainActivity _ma;
	
	public static TabHost _tabHost; 	
	public static FrameLayout _tabContent; 	
	public static PlayAlarm _playAlarm;  
	
	AdView _adView; 
	Resources _res;   
	SharedPreferences.Editor _editor;  
	
	/**
	 * Tab height in dp; onCreate converts it to pixels with the display density before applying it
	 * to every tab.
	 */
	private final  int TAB_HEIGHT = 54; 
	
	String _timerEndedStr; 
	/**
	 * Passed to showDialog and matched in onCreateDialog; Activity caches the dialog per id, so
	 * onCreateDialog builds it once per activity instance.
	 */
	public final int TIMER_STOPPED_DIALOG_ID = 44;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);	
		setMainActivity(this);	
		// This must come before setContentView, which fixes the window's features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	
		setContentView(R.layout.tab);
		_adView = findViewById(R.id.adView);
		findViewById(R.id.info_butt).setOnClickListener(new InfoButtListener());
		_ma = this;  
		_playAlarm = new PlayAlarm(this);
		_tabHost = getTabHost();
		// setup() and the _res assignment below must both happen before setupTab runs, because it
		// adds specs to _tabHost and reads drawables from _res.
		_tabHost.setup(); 
		_res = getResources(); 
		Drawable recipeImg = _res.getDrawable(R.drawable.android_menu_button); 
		Drawable cartImg = _res.getDrawable(R.drawable.android_cart_button); 
		Drawable timerImg = _res.getDrawable(R.drawable.android_timer_button); 
		Drawable assistantImg = _res.getDrawable(R.drawable.android_assistant_button); 
		Drawable favouritesImg = _res.getDrawable(R.drawable.android_add_to_favourites_button);
		
		Intent recipeIntent = new Intent(this, RecipeTabGroupActivity.class);	
		Intent cartIntent = new Intent(this, CartTabGroupActivity.class);	
		Intent timerIntent = new Intent(this, TimersTabGroupActivity.class);	
		Intent assistantIntent = new Intent(this, AssistantTabGroupActivity.class);	
		Intent favouritesIntent = new Intent(this, FavouritesTabGroupActivity.class);	
		_tabHost.getTabWidget().setBackgroundResource(R.drawable.bottom);
		TabWidget tabWidget = getTabWidget();
		
		setupTab("tabRecipe", recipeImg, recipeIntent
				, getResources().getString(R.string.recipes_header_text) );
		setupTab("tabCart", cartImg, cartIntent
				, getResources().getString(R.string.cart_text) );
		setupTab("tabTimers", timerImg, timerIntent
				, getResources().getString(R.string.timer_text) );
		setupTab("tabAssistant", assistantImg, assistantIntent
				, getResources().getString(R.string.assistant_text) );	
		setupTab("tabFavourites", favouritesImg, favouritesIntent
				, getResources().getString(R.string.fav_text) );	
	    int height = Utils.convertDPtoPX(TAB_HEIGHT, getResources().getDisplayMetrics().density);
	  	// Loops over the indicator views that setupTab added, one per tab, and gives each the
	  	// converted height and a long-press handler.
	  	for(int i=0; i<tabWidget.getChildCount(); i++){ 
	  	    _tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = height; 
	  	    View child = _tabHost.getTabWidget().getChildAt(i);
	  	  // a long press on a tab is delivered as a back key event
	  	  child.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					new BaseInputConnection(v, false).sendKeyEvent(new KeyEvent(KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_BACK));
					return true;
				}
			});
			} 
	  	
	  	_timerEndedStr = "";
		// Holds the "showdialog" flag; _editor is kept so that onCreateDialog can write to it
		// later.
		SharedPreferences dataSettings = getSharedPreferences("JapanPrefs", Context.MODE_PRIVATE); 
		
		_editor = dataSettings.edit();
		List<Timer> timers = Timer.getTimers(this);
		for (Timer timer : timers) { 
		  long stTime = timer.getStartTime();
		  long restoreTime = System.currentTimeMillis();	
		  long ticksFromEndTime = timer.ticksFromTime();	
		  	// Whole seconds elapsed are compared with ticksFromTime(): a timer that ran its whole
		  	// length is listed as ended.
		  	if((restoreTime - stTime)/1000 >= ticksFromEndTime){	  			 	 
		  	    // Example: a timer started 90,000 ms ago with ticksFromTime() of 90 gives 90 >= 90
		  	    // and is listed, while 89,999 ms truncates to 89 and is not. Names are joined with
		  	    // newlines.
		  	    _timerEndedStr = _timerEndedStr + timer.getName() + "\n"; 		  	 
		  	}		 
		}
	  	 // The dialog appears only if at least one timer ended and the stored flag is still true,
	  	 // which is its default when the key is absent.
	  	 if(!TextUtils.isEmpty(_timerEndedStr) && 
			 dataSettings.getBoolean("showdialog", true)){
		 	 showDialog(TIMER_STOPPED_DIALOG_ID);	 	  
	  	 }
	  	 
		_tabContent = _tabHost.getTabContentView(); 
		
	    // Tab 0, the recipe tab, is the one shown first.
	    _tabHost.setCurrentTab(0);
	    
	    // This runs on every creation, so entries written to the checkMap file during an earlier
	    // run are gone on the next one.
	    clearCheckPrefs();
	    goAdv();
	}	   

	class InfoButtListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			startActivity(new Intent(MainActivity.this, InfoActivity.class));
		}
	}
	
	public void onAttachedToWindow() {   
		super.onAttachedToWindow(); 	
		this.getWindow().setFormat(PixelFormat.RGBA_8888);  
	}	    

	private void clearCheckPrefs(){ 
		SharedPreferences prefs = getSharedPreferences("checkMap", MODE_PRIVATE);
		// commit() writes the cleared file synchronously and returns only after it is stored.
		prefs.edit().clear().commit(); 
	}
	 
	@Override
	protected Dialog onCreateDialog(int id) {		
		AlertDialog dialog;
		switch(id) {
		case TIMER_STOPPED_DIALOG_ID:
			// Creating the dialog clears the flag, so onCreate skips the dialog on later launches;
			// nothing in this class sets it back to true.
			_editor.putBoolean("showdialog", false);
			_editor.commit();
				// The alarm is started only if it is not already playing.
				if(!_playAlarm.isPlaying()){ 
					 _playAlarm.play();
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(getResources().
						getString(R.string.that_timers_is_ended) +
						" \n" + _timerEndedStr );
				
				builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) { 
						// OK acts only while the alarm plays: the old player is stopped, prepared
						// and reset, then the static field is replaced by a new PlayAlarm bound to
						// this activity, so later play() calls use the fresh instance.
						if(_playAlarm.isPlaying()){ 
							_playAlarm.stop();
							_playAlarm.prepare();
							_playAlarm.reset(); 
							_playAlarm = new PlayAlarm(_ma);
						} 
					}
				});
				dialog = builder.create();
				dialog.setOwnerActivity(_ma);
				break;
		default:
			dialog = null;
		}
		return dialog;
	}

	/**
	 * Inflates one indicator view with the given icon and a white title, then binds the tag and
	 * intent into a spec; tabs appear in the order of the calls.
	 */
	private void setupTab(final String tag, final Drawable drawable, Intent intent, final String tabTitle)	{	
		LayoutInflater inflater = (LayoutInflater) getSystemService
				(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.tab_item, null);
		v.setBackgroundDrawable(_res.getDrawable(R.drawable.background_selector));
		ImageView pictView = v.findViewById(R.id.pict_tab);
		TextView txtView = v.findViewById(R.id.tab_txt);
		pictView.setBackgroundDrawable(drawable); 
		txtView.setText(tabTitle);
		txtView.setTextColor(Color.WHITE);
		TabSpec tabSpec = _tabHost.newTabSpec(tag).setIndicator(v).setContent(intent);
		_tabHost.addTab(tabSpec);
	}

	  public  void setMainActivity(MainActivity activity) {
		mainActivity = activity;
	}

	public static MainActivity getMainActivity() {
		return mainActivity;
	}

	
	/**
	 * The first ad is requested only when there is a connection; the listener then retries after
	 * network failures.
	 */
	private void goAdv(){
		AdRequest request = new AdRequest();
		if(Utils.isConnectedToInet(this)) _adView.loadAd(request); 
		_adView.setAdListener(new AdListener() { 
			@Override
			public void onReceiveAd(Ad adv) {
			}
			@Override
			public void onPresentScreen(Ad adv) { 
				// Requests a fresh ad when the ad's full screen opens, again only while connected.
				if(Utils.isConnectedToInet(MainActivity.this)) adv.loadAd(new AdRequest());
			}  
			@Override
			public void onLeaveApplication(Ad adv) { 
				adv.stopLoading();
			}
			@Override
			public void onFailedToReceiveAd(final Ad adv, ErrorCode error) {
				// On a network error the load is repeated at once if there is a connection;
				// otherwise a countdown polls once each second.
				if (error == ErrorCode.NETWORK_ERROR ) { 
					Log.d("===CC_DEBUG_TAG===", "advertisment:network error");
					if(Utils.isConnectedToInet(MainActivity.this)){ 
						adv.loadAd(new AdRequest());
					}else 
						// retry once connected, or after two minutes at the latest
						new CountDownTimer(120000, 1000) {
						     public void onTick(long millisUntilFinished) { 
						    	 if(Utils.isConnectedToInet(MainActivity.this)){ 
						    		 adv.loadAd(new AdRequest());
						    		 // Cancelling stops further ticks and keeps onFinish from
						    		 // issuing a second request.
						    		 this.cancel();
						    	 }
						     }
						     public void onFinish() { 
						    	 adv.loadAd(new AdRequest());
						     }
						  }.start();
				}
				// The remaining error kinds are only logged and not retried.
				if (error == ErrorCode.INVALID_REQUEST ) { 
					Log.d("===CC_DEBUG_TAG===", "advertisment:invalid adv request");
				}
				if (error == ErrorCode.INTERNAL_ERROR ) { 
					Log.d("===CC_DEBUG_TAG===", "advertisment:internal error");
				} 
				if (error == ErrorCode.NO_FILL ) { 
					Log.d("===CC_DEBUG_TAG===", "advertisment:no fill");
				} 
			}
			@Override
			public void onDismissScreen(Ad adv) { 
				// As in onLeaveApplication, dismissing the full screen stops any load in progress.
				adv.stopLoading();
			} 
		});
	}
}
