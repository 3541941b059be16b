/*
 * Rebuilds the stored timers: getTimers reads every entry of the preferences file, splits each
 * value at its comma and builds one Timer from the key and the two numbers, and the getters only
 * hand back what was parsed.
 */
package net.vellatix.android.germancuisine.businesslogic;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import android.content.Context;

/**
 * The timers the app keeps, in the private SharedPreferences file "timers": one entry a timer,
 * its name as the key and "start,length" as the value, start in ms of System.currentTimeMillis()
 * and length in whole seconds.
 */
public class Timer {

	private String _name;
	private long _startTime;
	private long _ticks;

	private Timer(String name, long startTime, long ticks) {
		_name = name;
		_startTime = startTime;
		_ticks = ticks;
	}

	public static List<Timer> getTimers(Context context) {
		List<Timer> timers = new ArrayList<Timer>();
		Map<String, ?> entries = context.getSharedPreferences("timers", Context.MODE_PRIVATE).getAll();
		for (Map.Entry<String, ?> entry : entries.entrySet()) {
			// An entry "1000,90" gives start 1000 and length 90, and the list follows the map's
			// entry order, not any sort; a value without a comma or with a non-numeric part
			// throws, so one such entry ends the whole call.
			String[] value = entry.getValue().toString().split(",");
			timers.add(new Timer(entry.getKey(), Long.parseLong(value[0]), Long.parseLong(value[1])));
		}
		return timers;
	}

	public String getName() {
		return _name;
	}

	public long getStartTime() {
		return _startTime;
	}

	/**
	 * The timer's length in whole seconds.
	 */
	public long ticksFromTime() {
		return _ticks;
	}
}
