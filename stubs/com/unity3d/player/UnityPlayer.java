/*
 * Stand-in for Unity's player (the engine is not rebuilt): the activity the game runs in, and
 * UnitySendMessage, which prints what the SDK sends to the game object and keeps it for the host.
 */
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
	public static Activity currentActivity;
	/** Every message sent, as "gameObject method message". */
	public static final List<String> sent = new ArrayList<String>();

	public static void UnitySendMessage(String gameObject, String method, String message) {
		String line = gameObject + " " + method + " " + message;
		synchronized (sent) {
			sent.add(line);
		}
		System.out.println("UnitySendMessage " + line);
	}
}
