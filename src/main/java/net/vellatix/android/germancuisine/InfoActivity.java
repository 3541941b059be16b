/*
 * Shows a portrait, untitled info screen whose two buttons each hand a fixed URI to whatever app
 * can view it, one a web page and one a market listing; going back plays a grow and shrink
 * transition.
 */
package net.vellatix.android.germancuisine;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

public class InfoActivity  extends Activity{
	
	Button _aboutProjButton;
	Button _gradeButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The title feature has to be requested before setContentView, because Android rejects
		// window feature requests once the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.info_activity);
		
		_aboutProjButton = findViewById(R.id.about_proj_butt);
		_gradeButton = findViewById(R.id.grade_butt);
		
		_aboutProjButton.setOnClickListener(new AboutProjButtListener());
		_gradeButton.setOnClickListener(new GradeButtListener());
	}


	@Override
	public void onBackPressed() {		
		super.onBackPressed();
		// This runs after super so that the transition applies to the finish that
		// super.onBackPressed() starts.
		overridePendingTransition(R.anim.grow_from_middle, R.anim.shrink_to_middle);
	}

	class AboutProjButtListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			openBrowser("http://recipes.example/");
		}
	}
	
	class GradeButtListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			openBrowser("market://details?id=net.vellatix.android.germancuisine");
		}
	}
	
	/**
	 * Wraps the string in an ACTION_VIEW intent, so the scheme of the parsed URI decides which app
	 * opens it.
	 */
	private void openBrowser(String uri){
		// Nothing opens when no installed app handles the URI's scheme.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(uri));
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// The failure is only logged and the user stays on this screen.
			Log.d("===CC_DEBUG_TAG===", "no app for " + uri);
		}
	}
	
	public void onAttachedToWindow() {   
		super.onAttachedToWindow(); 	
		this.getWindow().setFormat(PixelFormat.RGBA_8888);
	}
	
}
