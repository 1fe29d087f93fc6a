/*
 * Static entry points that hand Java objects out as integer keys into objectMap, so the caller
 * only passes numbers back.
 */
package com.ixrorio.hsp.unityPlugin;

import com.ixrorio.hsp.*;
import com.ixrorio.hsp.util.Log;
import com.unity3d.player.UnityPlayerActivity;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HSPUnityPluginActivity extends UnityPlayerActivity {
	public static String _cbGameObject;
	public static final Map<Integer, Object> objectMap = new ConcurrentHashMap<>();
	private static int objectNum;
	/**
	 * Synchronized so that concurrent calls get distinct keys: 1, 2, 3 and so on.
	 */
	public static synchronized int getObjectNum() { return ++objectNum; }
	/**
	 * Builds a ';'-ended field; for example, 7 gives "7;".
	 */
	public static String addIntValue(int value) { return value + ";"; }
	public static void unity_android_log(String tag, String msg) { Log.d(tag, msg); }
	public static int hsp_myProfile_getMyProfile() {
		int myProfileNum = getObjectNum();
		objectMap.put(myProfileNum, new HSPMyProfile());
		return myProfileNum;
	}
	/**
	 * Returns at once; the image is downloaded on the shared pool and handed to
	 * ProfileImageDownloadCallback together with both numbers.
	 */
	public static void hsp_myProfile_uploadProfileImage(int myProfileNum, String imageUrl, int handlerNum) {
		HSPUtil.downloadImage(imageUrl, new ProfileImageDownloadCallback(myProfileNum, handlerNum));
	}
}
