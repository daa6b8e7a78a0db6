/*
 * Plays sounds from an app-private sound list through one shared MediaPlayer. Tapping the selected
 * item again toggles pause and start, while tapping another item clears the player and loads the
 * new item's file. The player, the last adapter passed to play, the selected item and a completion
 * flag are all static and shared. start and pause clear the flag, and reset, stop and a matching
 * completion set it. play must run before the other methods, because they rely on the adapter and
 * the selected item it sets.
 */
package com.velverio.ms.media;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;

import com.nortemex.android.framework.exception.FrameworkSystemException;
import com.velverio.ms.R;
import com.velverio.ms.adapter.MutonSoundListAdapter;
import com.velverio.ms.adapter.MutonSoundListItem;

import java.io.FileInputStream;
import java.io.IOException;

public class MutonMediaPlayer {

	private static MediaPlayer mediaPlayer = new MediaPlayer();
	private static MutonSoundListAdapter adapter;
	private static MutonSoundListItem selectedItem;
	private static boolean complete = true;

	public static void play(View view, MutonSoundListItem item, MutonSoundListAdapter adapter){
		MutonMediaPlayer.adapter = adapter;
		// Items are compared by identity, so only the same object counts as a second tap on the
		// current item.
		if(selectedItem != null && selectedItem == item){
			if(mediaPlayer.isPlaying()){
				pause(view);
			}else{
				start(view);
			}
		} else {
			if(selectedItem != null){
				selectedItem.setSelected(false);
			}
			selectedItem = item;
			selectedItem.setSelected(true);
			// A playing player is released and replaced, and an idle or paused one is only reset.
			// Either way it is back in the idle state before a new data source is set.
			if(mediaPlayer.isPlaying()){
				stop();
			} else {
				reset();
			}
			if (setDataSource()) {
				start(view);
			} else {
				// When loading fails, destroy deselects the item that was just selected, leaving
				// no selection.
				destroy();
			}
		}
	}

	public static boolean isPlaying(){
		return mediaPlayer.isPlaying();
	}

	private static final void save(View view){
		View playIcon = getPlayIcon(view);
		view.setBackgroundResource(R.drawable.ib_bg_pink);
		playIcon.setBackgroundResource(R.drawable.iv_bg_play);
		final int position = adapter.getFocusPosition();
		// Each start replaces the completion listener, so only the focus position captured by the
		// most recent start is checked.
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
			@Override
			public void onCompletion(MediaPlayer mediaplayer) {
				// Only refresh the list if the focused item has not changed meanwhile
				if(position == adapter.getFocusPosition()){
					complete = true;
					adapter.notifyDataSetChanged();
				}
			}

		});
	}

	private static final View getPlayIcon(View view){
		ViewGroup parent = (ViewGroup)view.getParent();
		return parent.findViewWithTag("play_icon");
	}

	public static boolean setDataSource(){
		try{
			// The file name comes from the selected item and is opened through the adapter's
			// context. Try-with-resources closes the stream once prepare has returned.
			try (FileInputStream fis = adapter.getContext().openFileInput(selectedItem.getPlayingSoundFileName())) {

				mediaPlayer.setDataSource(fis.getFD());
				mediaPlayer.prepare();
				return true;

			 }catch (IOException e){
				 // I/O errors are printed and make the method return false. Any other exception is
				 // wrapped in FrameworkSystemException by the outer catch.
				 e.printStackTrace();
			 }

		} catch(Exception e){
			throw new FrameworkSystemException(e);
		}
		return false;
	}

	private static void reset() {
		mediaPlayer.reset();
		complete = true;
	}

	public static void start(View view) {
		save(view);
		mediaPlayer.start();
		complete = false;
	}

	private static void pause(View view) {
		View playIcon = getPlayIcon(view);
		playIcon.setBackgroundResource(R.drawable.iv_bg_pause);
		mediaPlayer.pause();
		complete = false;
	}

	public static void stop() {
		mediaPlayer.stop();
		mediaPlayer.release();
		// A released MediaPlayer cannot be reused, so a fresh instance takes its place.
		mediaPlayer = new MediaPlayer();
		complete = true;
	}

	public static void destroy(){
		mediaPlayer.stop();
		if(selectedItem != null){
			selectedItem.setSelected(false);
			selectedItem = null;
		}
		reset();
	}

	public static boolean isComplete() {
		return complete;
	}
}
