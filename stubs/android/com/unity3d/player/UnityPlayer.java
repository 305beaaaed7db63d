package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's message bridge: instead of calling into the game's scripts, each
 * message is written as one log line (tag "Unity"), which is how a run shows what reached the game.
 */
public class UnityPlayer {
	public static final String TAG = "Unity";

	public static void UnitySendMessage(String gameObject, String method, String arg) {
		Log.i(TAG, gameObject + "." + method + ": " + arg);
	}
}
