package net.vellatix.android.germancuisine;

import android.app.ActivityGroup;

/**
 * The group activity of one tab of MainActivity; the screens it hosts are not part of this code.
 */
public class AssistantTabGroupActivity extends ActivityGroup{
}
