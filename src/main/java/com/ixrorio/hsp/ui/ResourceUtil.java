/*
 * Reads a text from the "hsp" resource bundle; a missing key throws MissingResourceException.
 */
package com.ixrorio.hsp.ui;

import java.util.ResourceBundle;

public class ResourceUtil {
	public static String getString(String name) { return ResourceBundle.getBundle("hsp").getString(name); }
}
