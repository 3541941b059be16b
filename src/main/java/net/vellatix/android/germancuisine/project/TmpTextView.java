/*
 * Subclasses TextView with no added behavior; each constructor just forwards to its TextView
 * counterpart.
 */
package net.vellatix.android.germancuisine.project;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TmpTextView extends TextView{

 public TmpTextView(Context context, AttributeSet attrs, int defStyle) {
  super(context, attrs, defStyle);
 }

 /**
  * Layout inflation from XML calls this two-argument form.
  */
 public TmpTextView(Context context, AttributeSet attrs) {
  super(context, attrs);
 }

 public TmpTextView(Context context) {
  super(context);
 }
}
