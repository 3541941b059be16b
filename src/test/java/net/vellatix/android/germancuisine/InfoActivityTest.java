/*
 * Robolectric test that follows MainActivity's info button into InfoActivity, checks the view
 * intents its two buttons start, how a click with no activity to handle the market link behaves,
 * and the transition used when back closes it.
 */
package net.vellatix.android.germancuisine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

	@Test
	public void infoOpensItsLinksAndClosesWithItsTransition() {
		// Gives every media source a 5000 ms duration and no preparation delay, so the alarm
		// player MainActivity sets up can load its source under the shadow player.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.info_butt).performClick();
		Intent started = shadowOf((Activity) main).getNextStartedActivity();
		assertEquals(InfoActivity.class.getName(), started.getComponent().getClassName());
		// The activity is built from the very intent MainActivity started, so it sees what a real
		// launch would pass.
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class, started).setup().get();
		ShadowActivity shadow = shadowOf(info);
		info.findViewById(R.id.about_proj_butt).performClick();
		started = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("http://recipes.example/", started.getDataString());
		info.findViewById(R.id.grade_butt).performClick();
		assertEquals("market://details?id=net.vellatix.android.germancuisine", shadow.getNextStartedActivity().getDataString());
		// From here startActivity throws when no activity resolves an intent, and nothing resolves
		// the market link, so the next click expects that failure to be handled without anything
		// being started.
		shadowOf(info.getApplication()).checkActivities(true);
		info.findViewById(R.id.grade_butt).performClick();
		assertNull(shadow.getNextStartedActivity());
		// Back must finish the activity and set the grow-from-middle enter and shrink-to-middle
		// exit animations.
		info.onBackPressed();
		assertTrue(info.isFinishing());
		assertEquals(R.anim.grow_from_middle, shadow.getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.shrink_to_middle, shadow.getPendingTransitionExitAnimationResourceId());
	}
}
