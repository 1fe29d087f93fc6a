/*
 * Encodes a bitmap as PNG and posts it synchronously through HSPUtil.post under the logged-in
 * user's id, then passes the server's code and message to the callback on the calling thread.
 */
package com.ixrorio.hsp;

import android.graphics.Bitmap;
import com.ixrorio.hsp.auth.login.LoginService;
import java.io.ByteArrayOutputStream;
import org.json.JSONObject;

public class HSPMyProfile {
	public void uploadProfileImage(Bitmap image, HSPUploadProfileImageCB cb) {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.PNG, 100, png);
		try {
			JSONObject answer = HSPUtil.post("/profile/image?userId=" + LoginService.getLoginService().getUserId(), png.toByteArray());
			cb.onUpload(new HSPResult(answer.getInt("code"), answer.optString("message")));
		} catch (Exception e) {
			// Network or reply errors, such as a reply without an integer "code", become code -1
			// carrying the exception text.
			cb.onUpload(new HSPResult(-1, e.toString()));
		}
	}
	public interface HSPUploadProfileImageCB {
		void onUpload(HSPResult result);
	}
}
