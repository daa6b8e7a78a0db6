/*
 * Plays sounds for individual views through one shared static MediaPlayer and tracks the current
 * sound by view id. Tapping a view whose id matches the selected view toggles pause and start. Any
 * other view stops playback, loads the URI stored in its tag, and starts it. selectedView is
 * assigned only in save, so it changes only when start runs. The completion listener compares ids
 * so that the icon is restored only for the view still selected.
 */
package com.velverio.ms.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import com.nortemex.android.framework.exception.FrameworkSystemException;
import com.velverio.ms.R;
import com.velverio.ms.adapter.MutonSoundListItem;

public class MutonSimpleMediaPlayer {

	private static MediaPlayer mediaPlayer = new MediaPlayer();
	private static View selectedView;

	public static void play(Context context, View v){
		// Matching is by id, so two different views with the same id count as the same selection.
		if(selectedView != null && selectedView.getId() == v.getId()) {
			if(mediaPlayer.isPlaying()){
				pause(v);
			}else{
				start(v);
			}
		} else {
			// An idle or paused player is not stopped here, but setDataSource resets it before
			// loading.
			if(mediaPlayer.isPlaying()){
				stop();
			}
			setDataSource(context, v);
			start(v);
		}
	}

	public static boolean isPlaying(){
		return mediaPlayer.isPlaying();
	}

	private static final void save(View view){
		final View playingView = view;
		// The icon is searched for among the view's own descendants, whereas the list player
		// searches the parent.
		final View playIcon = getPlayIcon(view);
		view.setBackgroundResource(R.drawable.ib_bg_pink);
		playIcon.setBackgroundResource(R.drawable.iv_bg_play);

		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
			@Override
			public void onCompletion(MediaPlayer mediaplayer) {
					// Restore the icon only if this view is still the selected one
					if(playingView != null && selectedView != null){
						if(playingView.getId() == selectedView.getId()){
							playIcon.setBackgroundResource(R.drawable.iv_onpu_pink);
						}
					}
			}
		});

		// This is set after the listener is created, and the listener reads the field when
		// playback ends rather than at this moment.
		selectedView = view;
	}

	private static final View getPlayIcon(View view){
		return view.findViewWithTag("play_icon");
	}

	public static void setDataSource(Context context, View view){
		try{
			reset();
			// The view's tag must hold a MutonSoundListItem. A wrong tag type or a load failure is
			// rethrown as FrameworkSystemException.
			MutonSoundListItem item = (MutonSoundListItem) view.getTag();
			mediaPlayer.setDataSource(context, Uri.parse(item.getUri()));
			mediaPlayer.prepare();

		} catch(Exception e){
			throw new FrameworkSystemException(e);
		}
	}

	private static void reset(){
		mediaPlayer.reset();
	}

	public static void start(View view) {
		save(view);
		mediaPlayer.start();
	}

	private static void pause(View view) {
		View playIcon = getPlayIcon(view);
		playIcon.setBackgroundResource(R.drawable.iv_bg_pause);
		mediaPlayer.pause();
	}

	public static void stop(){
		mediaPlayer.stop();
		// Unlike the list player, the same instance is kept and only reset to idle.
		reset();
	}

	public static void destroy(){
		mediaPlayer.stop();
		selectedView = null;
		reset();
	}
}
