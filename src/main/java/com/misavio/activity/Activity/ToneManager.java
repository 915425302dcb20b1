/*
 * Plays one sound at a time through a single MediaPlayer held by a process-wide instance obtained
 * from getInstance. playTone plays a raw resource directly, while the playAudio methods play a URI
 * or URL and switch a play icon, pause icon and optional progress bar to match the playback state.
 * Each playAudio call first stops what is playing and resets the previous caller's views, then
 * stores the new views in the fields so stopAllPlay, the completion listeners and a phone call
 * listener can reset them later. Ringing or an answered call stops playback, and every playAudio
 * call requests music-stream audio focus.
 */
package com.misavio.activity.Activity;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.misavio.activity.Utils.Logger1;
import com.misavio.activity.Utils.static_data;

import java.io.IOException;

public class ToneManager {
	/**
	 * Created lazily on the first getInstance call and never cleared, so the player and view
	 * fields persist across activities for the life of the process.
	 */
	private static ToneManager mInstance;
	/**
	 * The one player shared by every method; each play method stops and releases the current one
	 * before creating the next.
	 */
	MediaPlayer player;
	/**
	 * Views from the most recent playAudio call; stopAllPlay and the completion listeners restore
	 * them to the stopped look (play visible, pause gone). They are null until the first playAudio
	 * call, and the try blocks that touch them absorb the resulting exception.
	 */
	ImageView img_play1, img_pause1;
	ProgressBar progressBar_custom;
	/**
	 * Context of the latest play call, read by the prepared listeners when they check
	 * static_data.Check_App_On.
	 */
	Activity con;

	public static ToneManager getInstance() {
		if (mInstance == null) {
			mInstance = new ToneManager();
		}
		return mInstance;
	}

	/**
	 * Plays a raw resource by id. The previous player is stopped if it is still playing, then
	 * released.
	 */
	public void playTone(Activity con, final int songId) {
		this.con = con;
		Log.e("aa", "come");
		// isPlaying and release throw on a player that the completion listener below has already
		// released, so the empty catch lets the new tone start anyway.
		if (player != null) {
			try {
				if (player.isPlaying()) {
					player.stop();
				}
				player.release();
			} catch (Exception e) {
			}
		}

		// create has already prepared the player, so it starts here.
		player = MediaPlayer.create(con, songId);
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			// An IllegalStateException from start is ignored, in which case the tone stays silent.
			player.start();
		} catch (IllegalStateException e) {

		}
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {

				Log.e("aa", "onPrepared");
				mp.start();

			}
		});

		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {

				Log.e("aa", "onCompletion");
				// Frees the player as soon as the tone ends while the player field still points at
				// it, which is why the next call wraps isPlaying and release in a try.
				mp.release();

			}
		});

	}

	public void playAudio_Offline(final Activity con, final ImageView img_play,
			final ImageView img_pause, String audio_url,
			ProgressBar progressBar_custom, boolean stop_listner) {

		TelephonyManager telephonyManager = (TelephonyManager) con
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Each call registers another listener; both ringing and off-hook stop playback through
		// stopAllPlay.
		PhoneStateListener callStateListener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {

				if (state == TelephonyManager.CALL_STATE_RINGING) {
					Logger1.e("CALL_STATE_RINGING", "CALL_STATE_RINGING");
					Logger1.e("CALL_STATE_RINGING", "CALL_STATE_RINGING");
					stopAllPlay();
				}

				if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
					Logger1.e("CALL_STATE_OFFHOOK", "CALL_STATE_OFFHOOK");
					stopAllPlay();
				}

			}
		};
		telephonyManager.listen(callStateListener,
				PhoneStateListener.LISTEN_CALL_STATE);

		AudioManager audioManager = (AudioManager) con
				.getSystemService(Context.AUDIO_SERVICE);
		// The listener ignores focus changes, so the request only asks other audio to yield;
		// losing focus later does not pause this player.
		OnAudioFocusChangeListener afChangeListener = new OnAudioFocus(this);
		audioManager.requestAudioFocus(afChangeListener,
				AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		// Runs while the fields still hold the previous caller's views, so those are set back to
		// the play icon before being replaced.
		stopAllPlay();
		this.con = con;
		if (player != null) {
			try {
				if (player.isPlaying()) {
					player.stop();

					Logger1.e("tone", "Stopped");
				}
				player.release();
			} catch (Exception e) {
			}
		}

		try {
			// On the first call these fields are null; the exception is caught and logged, and the
			// new playback proceeds.
			img_play1.setVisibility(View.VISIBLE);
			img_pause1.setVisibility(View.GONE);
			this.progressBar_custom.setVisibility(View.GONE);
			Logger1.e("tone", "Stopped and set 3");
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.img_play1 = img_play;
		this.img_pause1 = img_pause;
		this.progressBar_custom = progressBar_custom;

		// A source that cannot be opened throws below. In that case nothing plays and the new
		// views keep their current state.
		player = new MediaPlayer();
		if (player != null) {
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			try {
				// The context form of setDataSource resolves content and file URIs through the
				// given context.
				player.setDataSource(this.con, Uri.parse(audio_url));
				Logger1.e("tone", audio_url);

				player.setOnPreparedListener(new OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						// Playback starts and the icons switch to pause only while
						// static_data.Check_App_On reports true for the stored context.
						if (static_data.Check_App_On(ToneManager.this.con)) {
							player.start();
							Logger1.e("tone", "prepared in offline");
							img_pause.setVisibility(View.VISIBLE);
							img_play.setVisibility(View.GONE);
							ToneManager.this.progressBar_custom.setVisibility(View.GONE);
						}
					}
				});

				player.setOnCompletionListener(new OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						Logger1.e("tone", "completed in offline");
						try {
							// Stop, reset and release leave this player unusable, so the next call
							// replaces it rather than reusing it.
							player.stop();
							player.reset();
							player.release();
						} catch (IllegalStateException e) {
						}

						img_play1.setVisibility(View.VISIBLE);
						img_pause1.setVisibility(View.GONE);
						ToneManager.this.progressBar_custom.setVisibility(View.GONE);
					}
				});

				// prepare blocks the calling thread until the source is ready; when the check is
				// false the player stays unprepared and nothing plays.
				if (static_data.Check_App_On(this.con))
					player.prepare();

			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Same flow as the overload above but without a progress bar: the bar field is neither
	 * replaced nor shown here.
	 */
	public void playAudio_Offline(final Activity con, final ImageView img_play,
			final ImageView img_pause, String audio_url, boolean stop_listner) {

		TelephonyManager telephonyManager = (TelephonyManager) con
				.getSystemService(Context.TELEPHONY_SERVICE);
		PhoneStateListener callStateListener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {

				if (state == TelephonyManager.CALL_STATE_RINGING) {
					Logger1.e("CALL_STATE_RINGING", "CALL_STATE_RINGING");
					Logger1.e("CALL_STATE_RINGING", "CALL_STATE_RINGING");
					stopAllPlay();
				}

				if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
					Logger1.e("CALL_STATE_OFFHOOK", "CALL_STATE_OFFHOOK");
					stopAllPlay();
				}

			}
		};
		telephonyManager.listen(callStateListener,
				PhoneStateListener.LISTEN_CALL_STATE);

		AudioManager audioManager = (AudioManager) con
				.getSystemService(Context.AUDIO_SERVICE);
		OnAudioFocusChangeListener afChangeListener = new OnAudioFocus(this);
		audioManager.requestAudioFocus(afChangeListener,
				AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		stopAllPlay();
		this.con = con;
		if (player != null) {
			try {
				if (player.isPlaying()) {
					player.stop();

					Logger1.e("tone", "Stopped");
				}
				player.release();
			} catch (Exception e) {
			}
		}

		try {
			img_play1.setVisibility(View.VISIBLE);
			img_pause1.setVisibility(View.GONE);
			// This is the field left by an earlier call that passed a bar; if none has, the
			// exception is caught with the rest of the block.
			progressBar_custom.setVisibility(View.GONE);
			Logger1.e("tone", "Stopped and set 3");
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.img_play1 = img_play;
		this.img_pause1 = img_pause;

		player = new MediaPlayer();
		if (player != null) {
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			try {
				player.setDataSource(this.con, Uri.parse(audio_url));
				Logger1.e("tone", audio_url);

				player.setOnPreparedListener(new OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						if (static_data.Check_App_On(ToneManager.this.con)) {
							player.start();
							Logger1.e("tone", "prepared in offline");
							img_pause.setVisibility(View.VISIBLE);
							img_play.setVisibility(View.GONE);
						}
					}
				});

				player.setOnCompletionListener(new OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						Logger1.e("tone", "completed in offline");
						try {
							player.stop();
							player.reset();
							player.release();
						} catch (IllegalStateException e) {
						}

						img_play1.setVisibility(View.VISIBLE);
						img_pause1.setVisibility(View.GONE);
					}
				});

				if (static_data.Check_App_On(this.con))
					player.prepare();

			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Streams from a URL or path with asynchronous preparation, showing the progress bar instead
	 * of either icon until the source is ready.
	 */
	public void playAudio_Buffering(final Activity con,
			final ImageView img_play, final ImageView img_pause,
			String audio_url, ProgressBar progressBar_custom,
			boolean stop_listner) {

		TelephonyManager telephonyManager = (TelephonyManager) con
				.getSystemService(Context.TELEPHONY_SERVICE);
		PhoneStateListener callStateListener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {

				if (state == TelephonyManager.CALL_STATE_RINGING) {

					stopAllPlay();
				}

				if (state == TelephonyManager.CALL_STATE_OFFHOOK) {

					stopAllPlay();
				}

			}
		};
		telephonyManager.listen(callStateListener,
				PhoneStateListener.LISTEN_CALL_STATE);

		AudioManager audioManager = (AudioManager) con
				.getSystemService(Context.AUDIO_SERVICE);
		OnAudioFocusChangeListener afChangeListener = new OnAudioFocus(this);
		audioManager.requestAudioFocus(afChangeListener,
				AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		stopAllPlay();
		this.con = con;
		if (player != null) {
			try {
				if (player.isPlaying()) {
					// The old player is reset as well as stopped before release, since this
					// method's completion listener leaves players reset but not released.
					player.stop();

					player.reset();

					Logger1.e("ANIL", "Stopped");
				}
				// The old player is released before being replaced.
				player.release();
			} catch (Exception e) {
			}
		}

		try {
			img_play1.setVisibility(View.VISIBLE);
			img_pause1.setVisibility(View.GONE);
			this.progressBar_custom.setVisibility(View.GONE);
			Logger1.e("ANIL", "Stopped and set 3");
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.img_play1 = img_play;
		this.img_pause1 = img_pause;

		this.progressBar_custom = progressBar_custom;
		// Both icons are hidden and the bar shown while buffering; onPrepared later swaps the bar
		// for the pause icon.
		img_pause1.setVisibility(View.GONE);
		img_play1.setVisibility(View.GONE);
		this.progressBar_custom.setVisibility(View.VISIBLE);
		player = new MediaPlayer();

		if (player != null) {
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);

			try {
				// The string form of setDataSource takes a URL or file path, unlike the context
				// and URI form used by the offline methods.
				player.setDataSource(audio_url);
				Logger1.e("ANIL", audio_url);

				player.setOnPreparedListener(new OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {

						if (static_data.Check_App_On(ToneManager.this.con)) {
							player.start();

							Logger1.e("ANIL", "prepared in offline1");
							img_pause.setVisibility(View.VISIBLE);
							img_play.setVisibility(View.GONE);
							ToneManager.this.progressBar_custom.setVisibility(View.GONE);

						}
					}
				});

				player.setOnCompletionListener(new OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						Logger1.e("ANIL", "completed in offline");
						try {
							// Unlike the offline methods, completion stops and resets but does not
							// release; the player is released at the start of the next play call.
							player.stop();
							player.reset();
						} catch (IllegalStateException e) {
						}

						img_play1.setVisibility(View.VISIBLE);
						img_pause1.setVisibility(View.GONE);
						ToneManager.this.progressBar_custom.setVisibility(View.GONE);
					}
				});
				// prepareAsync returns at once and onPrepared fires when the stream is ready, so
				// the calling thread is not blocked; if the check fails the bar stays visible.
				if (static_data.Check_App_On(this.con))
					player.prepareAsync();

			} catch (IllegalArgumentException e) {

				e.printStackTrace();
			} catch (SecurityException e) {

				e.printStackTrace();
			} catch (IllegalStateException e) {

				e.printStackTrace();
			} catch (IOException e) {

				e.printStackTrace();
			}
		}

	}

	/**
	 * Only requests music-stream focus with a listener that ignores changes; it does not stop or
	 * alter this class's own player.
	 */
	public void stopBackgroundSound(Activity con) {
		AudioManager audioManager = (AudioManager) con
				.getSystemService(Context.AUDIO_SERVICE);
		OnAudioFocusChangeListener afChangeListener = new OnAudioFocus(this);
		audioManager.requestAudioFocus(afChangeListener,
				AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
	}

	/**
	 * Each step sits in a try whose catch discards the exception, so a null player or null views
	 * do not stop the rest. The first stop and reset run unconditionally, the isPlaying check
	 * stops again only if the player still reports playing, and the views are set to the stopped
	 * look twice.
	 */
	public void stopAllPlay() {
		try {
			try {
				// On a released player this throws IllegalStateException, which is ignored so the
				// view reset below still runs.
				player.stop();
				player.reset();
			} catch (IllegalStateException e) {
			}

			img_play1.setVisibility(View.VISIBLE);
			img_pause1.setVisibility(View.GONE);
			progressBar_custom.setVisibility(View.GONE);
			Logger1.e("tone", "Stopped and set");
		} catch (Exception e) {
		}
		if (player != null) {
			try {
				if (player.isPlaying()) {

					try {
						player.stop();
						player.reset();

					} catch (IllegalStateException e) {

					}

				}
			} catch (Exception e) {
			}
		}
		try {

			progressBar_custom.setVisibility(View.GONE);
			img_play1.setVisibility(View.VISIBLE);
			img_pause1.setVisibility(View.GONE);
			Logger1.e("tone", "Stopped and set 2");
		} catch (Exception e) {
		}
	}

	/**
	 * Focus listener handed to every focus request; onAudioFocusChange is empty, so focus loss or
	 * regain never changes playback.
	 */
	class OnAudioFocus implements OnAudioFocusChangeListener {
		ToneManager onAudioFocus;

		public OnAudioFocus(ToneManager onAudioFocus) {
			this.onAudioFocus = onAudioFocus;
		}

		@Override
		public void onAudioFocusChange(int focusChange) {

		}

	}
}
