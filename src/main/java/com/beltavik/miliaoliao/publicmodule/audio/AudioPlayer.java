/*
 * Plays one audio file at a time through a single static MediaPlayer and reports start and stop
 * events to registered PlaybackListener objects. Each play call releases the previous player
 * first, so asking for the file that is already playing acts as a stop. Preparation runs on a
 * separate thread, and completion and errors both route back through stopPlayback. The public
 * methods lock the class, so listener changes and playback changes do not interleave.
 */
package com.beltavik.miliaoliao.publicmodule.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

// 播放音频文件
public class AudioPlayer {
	// 当前播放的文件
	private static String currentPath = "";

	// 播放句柄
	static MediaPlayer player = null;

	// 播放监听
	private static List<PlaybackListener> listeners = null;

	/**
	 * 注册播放监听
	 */
	synchronized public static void addListener(PlaybackListener listener) {
		if (null != listener) {
			if (null == listeners) {
				listeners = new ArrayList<>();
			}

			// Duplicates are kept, so a listener added twice is notified twice; removal drops one
			// occurrence.
			listeners.add(listener);
		}
	}

	/**
	 * 取消注册监听
	 */
	synchronized public static void removeListener(PlaybackListener listener) {
		if (null != listener) {
			if (null != listeners) {
				try {
					listeners.remove(listener);
				} catch (Exception ex) {

				}
			}
		}
	}

	/**
	 * 通过扬声器播放
	 */
	synchronized public static boolean play(String file) {
		return startPlayback(file, AudioManager.STREAM_MUSIC);
	}

	/**
	 * 通过听筒播放
	 */
	synchronized public static boolean playThroughEarpiece(String file) {
		return startPlayback(file, AudioManager.STREAM_VOICE_CALL);
	}

	/**
	 * 开始播放文件
	 * 
	 * @param file
	 * @param streamType
	 *            :AudioManager.STREAM_MUSIC:通过扬声器播放
	 *            AudioManager.STREAM_VOICE_CALL:通过听筒播放
	 * @return 开始播放时为true
	 */
	private static boolean startPlayback(String file, int streamType) {
		// currentPath is copied before release() because release clears it, and the comparison
		// below needs the old value.
		try {
			// 当前播放文件
			String tempPath = currentPath;

			// 上个文件释放播放
			release();

			// 如果文件为空，或者播放文件不变更，则不在播放
			if (TextUtils.isEmpty(file)
					|| (!TextUtils.isEmpty(tempPath) && tempPath.equals(file))) {
				// Example: while a.aac plays, play(a.aac) releases it and returns false;
				// play(b.aac) releases a.aac and goes on to start b.aac.
				return false;
			}

			// 初始化播放句柄
			player = new MediaPlayer();

			/*
			 * 设置音频流类型
			 */
			player.setAudioStreamType(streamType);

			/*
			 * 设置音量
			 */
			player.setVolume(0.8f, 0.8f);

			/*
			 * 设置要播放的文件。
			 */
			player.setDataSource(file);

			/*
			 * 注册一个监听器，当完成音频播放的时候被调用。
			 */
			player.setOnCompletionListener(new PlayerCompletionListener());

			/*
			 * 注册一个监听器，播放出错时被调用。
			 */
			player.setOnErrorListener(new PlayerErrorListener());

			/*
			 * 准备播放（线程来调用）
			 */
			new Thread(new PreparePlaybackTask()).start();

			// The path is set and announced right after the prepare thread is launched, possibly
			// before preparation finishes.
			currentPath = file;
			notifyPlayStarted(currentPath);
		} catch (Exception ex) {
			ex.printStackTrace();
			// On failure the half-built player is released; currentPath stays empty and no start
			// notification is sent.
			if (null != player) {
				player.release();
				player = null;
			}
			return false;
		}

		return true;
	}

	/**
	 * 停止播放
	 */
	synchronized public static boolean stopPlayback() {
		try {
			release();
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * 播放停止释放句柄
	 */
	private static void release() {
		// Listeners hear the stop before the path is cleared; with an empty path notifyPlayStopped
		// does nothing, so repeated releases notify only once.
		notifyPlayStopped(currentPath);
		currentPath = "";
		if (null != player) {
			player.stop();
			player.release();

			player = null;
		}
	}

	/**
	 * 通知播放停止
	 */
	private static void notifyPlayStopped(String file) {
		if (null != listeners && listeners.size() > 0 && !TextUtils.isEmpty(file)) {
			try {
				for (int i = 0; i < listeners.size(); ++i) {
					PlaybackListener listener = listeners.get(i);
					if (null != listener) {
						listener.onPlayStopped(file);
					}
				}
			} catch (Exception ex) {

			}
		}
	}

	/**
	 * 通知播放开始
	 */
	private static void notifyPlayStarted(String file) {
		if (null != listeners && listeners.size() > 0 && !TextUtils.isEmpty(file)) {
			try {
				for (int i = 0; i < listeners.size(); ++i) {
					PlaybackListener listener = listeners.get(i);
					if (null != listener) {
						listener.onPlayStarted(file);
					}
				}
			} catch (Exception ex) {

			}
		}
	}
}
