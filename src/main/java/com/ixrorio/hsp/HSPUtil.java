/*
 * post sends bytes to the URL made from the hsp.server system property plus a path, and parses the
 * JSON reply on the caller's thread; downloadImage decodes a bitmap on the shared pool and reports
 * it through a callback.
 */
package com.ixrorio.hsp;

import android.graphics.*;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import java.io.*;
import java.net.*;
import java.util.Scanner;
import org.json.*;

public class HSPUtil {
	public static JSONObject post(String path, byte[] body) throws IOException, JSONException {
		URLConnection connection = new URL(System.getProperty("hsp.server") + path).openConnection();
		connection.setDoOutput(true);
		connection.getOutputStream().write(body);
		// The \A delimiter makes the Scanner return the whole reply body as one token.
		return new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
	}
	public static void downloadImage(final String url, final HSPDownloadImageCB cb) {
		HSPThreadPoolManager.execute(new Runnable() {
			public void run() {
				Bitmap image = null;
				String message = "Not an image: " + url;
				try {
					InputStream in = new URL(url).openStream();
					image = BitmapFactory.decodeStream(in);
					in.close();
				} catch (IOException e) {
					message = e.toString();
				}
				// This runs on the pool thread: a null image gives code -1 with either the I/O
				// error or the not-an-image text, and a decoded image gives code 0.
				cb.onImageDownload(image, image == null ? new HSPResult(-1, message) : new HSPResult(0, null));
			}
		});
	}
	public interface HSPDownloadImageCB {
		void onImageDownload(Bitmap image, HSPResult result);
	}
}
