/*
 * Holds state shared as statics across the app: a playback receiver, a local broadcast manager, an
 * awaiting flag and the captured audio item. awaitingAudioItem must be set before a pause
 * broadcast arrives, or that item is never captured.
 */
package com.mivorio.dev518376.app501032;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public abstract class InterstitialHelperBase {
	/**
	 * Receives playback state broadcasts and, on a "Paused" state,
	 * stores the paused audio item if one is being awaited.
	 */
	public static class AudioServiceReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				if ("".equals(intent.getAction())) {
					String stateString = intent.getStringExtra("");
					// Enum valueOf throws if the extra names no PlaybackState constant, so only
					// broadcasts with a valid state name reach the switch.
					switch (AudioService.PlaybackState.valueOf(stateString)) {
						case Paused:
							if (awaitingAudioItem) {
								currentAudioItem = intent.getParcelableExtra("");
								awaitingAudioItem = false;
							}
							break;
						default:
							break;
					}
				}
			}
		}
	}

	static AudioServiceReceiver audioServiceReceiver;
	static LocalBroadcastManager broadcastManager;
	static boolean awaitingAudioItem = false;
	static AudioItem currentAudioItem;
}
