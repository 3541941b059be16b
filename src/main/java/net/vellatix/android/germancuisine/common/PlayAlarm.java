/*
 * Holds one MediaPlayer, loaded and prepared with the alarm URI when constructed, and passes play,
 * stop, prepare and reset straight to it, so callers must keep MediaPlayer's state order: after
 * stop, prepare is needed before play works again, and reset drops the data source.
 */
package net.vellatix.android.germancuisine.common;

import java.io.IOException;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.util.Log;

/**
 * Plays the device's default alarm sound.
 */
public class PlayAlarm {

	private MediaPlayer _player = new MediaPlayer();

	public PlayAlarm(Context context) {
		try {
			_player.setDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
			_player.prepare();
		} catch (IOException e) {
			Log.d("===CC_DEBUG_TAG===", "alarm: " + e.getMessage());
		}
	}

	public void play() {
		_player.start();
	}

	public boolean isPlaying() {
		return _player.isPlaying();
	}

	public void stop() {
		_player.stop();
	}

	public void prepare() {
		try {
			_player.prepare();
		} catch (IOException e) {
			Log.d("===CC_DEBUG_TAG===", "alarm: " + e.getMessage());
		}
	}

	public void reset() {
		_player.reset();
	}
}
