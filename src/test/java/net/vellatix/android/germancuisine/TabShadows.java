/*
 * Declares Robolectric shadows for TabActivity, TabHost and TabSpec that add no @Implementation
 * methods, so calls on those classes reach the framework code, while the first two still take what
 * ShadowActivityGroup and ShadowViewGroup provide.
 */
package net.vellatix.android.germancuisine;

import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Test-side shadows that let the real tab code run under Robolectric; README.md says why.
 */
public class TabShadows {

	@Implements(TabActivity.class)
	public static class TabActivityShadow extends ShadowActivityGroup {
	}

	@Implements(TabHost.class)
	public static class TabHostShadow extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class TabSpecShadow {
	}

	@Implements(SdkSandboxActivityAuthority.class)
	public static class SandboxAuthorityShadow {

		/**
		 * Always answering false makes every intent count as an ordinary activity intent, never an
		 * SDK sandbox one.
		 */
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}
}
