package com.ixrorio.hsp;

import java.io.*;
import java.net.*;
import java.util.Scanner;
import org.json.*;

public class HSPUtil {
	public static JSONObject post(String path, byte[] body) throws IOException, JSONException {
		URLConnection connection = new URL(System.getProperty("hsp.server") + path).openConnection();
		connection.setDoOutput(true);
		connection.getOutputStream().write(body);
		return new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
	}
}
