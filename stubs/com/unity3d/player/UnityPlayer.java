// Stand-in for Unity's player (no Unity runs here): a message to the game is printed.
package com.unity3d.player;

public class UnityPlayer {
	public static void UnitySendMessage(String gameObject, String method, String message) { System.out.println(gameObject + "." + method + "(" + message + ")"); }
}
