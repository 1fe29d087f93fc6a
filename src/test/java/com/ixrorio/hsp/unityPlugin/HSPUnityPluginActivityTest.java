/*
 * Runs the profile-image upload from a file URL to a local HSPServer and reads the outcome from
 * the printed message, whose third field keys the HSPResult in objectMap.
 */
package com.ixrorio.hsp.unityPlugin;

import static org.junit.Assert.*;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.login.LoginService;
import java.awt.image.BufferedImage;
import java.io.*;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.HSPServer;

@RunWith(RobolectricTestRunner.class)
public class HSPUnityPluginActivityTest {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private HSPResult upload(String imageUrl) throws Exception {
		out.reset();
		HSPUnityPluginActivity.hsp_myProfile_uploadProfileImage(HSPUnityPluginActivity.hsp_myProfile_getMyProfile(), imageUrl, 7);
		// Polls every 100 ms, for up to 10 seconds, until something is printed.
		for (int i = 0; i < 100 && out.size() == 0; i++) {
			Thread.sleep(100);
		}
		// The expected output starts game.hsp_myProfile_uploadProfileImage_onUpload(7;<key>, so
		// splitting on "(" and ";" gives the method, handler 7 and the result key.
		String[] message = out.toString().split("[(;]");
		assertEquals("game.hsp_myProfile_uploadProfileImage_onUpload 7", message[0] + " " + message[1]);
		return (HSPResult) HSPUnityPluginActivity.objectMap.get(Integer.valueOf(message[2]));
	}
	@Test
	public void uploadsTheProfileImage() throws Exception {
		HSPServer server = new HSPServer();
		System.setProperty("hsp.server", server.getUrl());
		LoginService.getLoginService().setUserId("user1");
		HSPUnityPluginActivity._cbGameObject = "game";
		File file = File.createTempFile("hsp", ".png");
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", file);
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out));
		assertTrue(upload(file.toURI().toString()).isSuccess());
		// PNG data starts with byte 0x89 followed by the letters PNG, so bytes 1 to 3 show that
		// the upload was PNG-encoded.
		assertEquals("PNG", new String(server.images.get("user1"), 1, 3));
		assertFalse(upload(file.toURI() + ".missing").isSuccess());
		System.setOut(stdout);
	}
}
