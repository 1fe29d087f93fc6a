/*
 * Passes a profile image download on to Unity. On success, the downloaded bitmap is uploaded as
 * the image of the HSPMyProfile stored under myProfileNum in HSPUnityPluginActivity.objectMap, and
 * the upload result is sent when it arrives. On failure, the download result is sent at once. Both
 * paths store the result in objectMap under a new number and send the handler number and that
 * number to the same Unity method.
 */
package com.ixrorio.hsp.unityPlugin;

import android.graphics.Bitmap;

import com.ixrorio.hsp.HSPMyProfile;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPUtil;
import com.unity3d.player.UnityPlayer;

class ProfileImageDownloadCallback implements HSPUtil.HSPDownloadImageCB {
	/**
	 * This is the objectMap key of the profile whose image is replaced.
	 */
	private final int myProfileNum;
	/**
	 * This number is written first in every message payload.
	 */
	private final int handlerNum;
	ProfileImageDownloadCallback(int myProfileNum, int handlerNum) {
		this.myProfileNum = myProfileNum;
		this.handlerNum = handlerNum;
	}

	@Override
	public void onImageDownload(Bitmap image, HSPResult result) {
		if(result.isSuccess()) {
			Object obj = HSPUnityPluginActivity.objectMap.get(myProfileNum);
			// If the key holds no HSPMyProfile, nothing is uploaded and no message is sent.
			if(obj != null && obj instanceof HSPMyProfile) {
				HSPMyProfile myProfile = (HSPMyProfile) obj;
				myProfile.uploadProfileImage(image, new HSPMyProfile.HSPUploadProfileImageCB() {
					@Override
					public void onUpload(HSPResult result) {
						String res = "";
						res += HSPUnityPluginActivity.addIntValue(handlerNum);

						int resultNum = HSPUnityPluginActivity.getObjectNum();
						// The result object stays in objectMap, and only its number goes into the
						// message.
						HSPUnityPluginActivity.objectMap.put(resultNum, result);
						res += HSPUnityPluginActivity.addIntValue(resultNum);

						HSPUnityPluginActivity.unity_android_log( "HSP UnityPlugin Android", "hsp_myProfile_uploadProfileImage_onUpload : " + res);
						UnityPlayer.UnitySendMessage(HSPUnityPluginActivity._cbGameObject, "hsp_myProfile_uploadProfileImage_onUpload", res);
					}
				});
			}
		} else {
			String res = "";
			res += HSPUnityPluginActivity.addIntValue(handlerNum);

			int resultNum = HSPUnityPluginActivity.getObjectNum();
			HSPUnityPluginActivity.objectMap.put(resultNum, result);
			res += HSPUnityPluginActivity.addIntValue(resultNum);

			HSPUnityPluginActivity.unity_android_log( "HSP UnityPlugin Android", "hsp_myProfile_uploadProfileImage_onUpload : " + res);
			UnityPlayer.UnitySendMessage(HSPUnityPluginActivity._cbGameObject, "hsp_myProfile_uploadProfileImage_onUpload", res);
		}
	}
}
