/*
 * Holds at most one MediaPlayer. Each new track releases the old player first, and preparation
 * runs asynchronously, so playback starts in onPrepared. path outlives release, which is what lets
 * resume replay a track that has ended. The service cannot be bound, is driven only by start
 * commands, and is not restarted by the system after being killed.
 */
package com.dalritia.sound.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.dalritia.sound.common.PreferenceHelper;

/**
 * Plays one mood's music. Int extra "flag": 1 plays String extra "path" from the start, 0 pauses,
 * 2 resumes (or plays the last path again once its track has ended), 3 stops and releases. When
 * a track ends or fails, currentId goes back to -1 and the lists are told with the
 * "CHANGE_BTN_STATE" broadcast.
 */
public class MediaPlayerService extends Service implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	private MediaPlayer player;
	private String path;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent or a missing flag becomes -1, which matches no case and does nothing.
		switch (intent == null ? -1 : intent.getIntExtra("flag", -1)) {
		case 1:
			play(intent.getStringExtra("path"));
			break;
		case 0:
			if (player != null && player.isPlaying()) {
				player.pause();
			}
			break;
		case 2:
			if (player != null) {
				player.start();
			} else if (path != null) {
				play(path);
			}
			break;
		case 3:
			release();
			// Keeps running when a flag 1 already follows (another track).
			stopSelf(startId);
			break;
		}
		return START_NOT_STICKY;
	}

	private void play(String path) {
		release();
		this.path = path;
		player = new MediaPlayer();
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
		try {
			player.setDataSource(path);
			player.prepareAsync();
		} catch (Exception e) {
			// A data source that cannot be set is treated like a track that has ended, so the
			// button state is reset as well.
			finished();
		}
	}

	private void release() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	private void finished() {
		release();
		PreferenceHelper.getInstance(this).putLong("currentId", -1L);
		sendBroadcast(new Intent("CHANGE_BTN_STATE"));
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		finished();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		finished();
		// Returning true marks the error as handled, so MediaPlayer does not call onCompletion as
		// well.
		return true;
	}

	@Override
	public void onDestroy() {
		release();
		super.onDestroy();
	}
}
