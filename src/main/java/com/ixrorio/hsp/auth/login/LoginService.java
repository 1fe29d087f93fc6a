/*
 * Holds login state in one eagerly created instance: the user id, which is null until setUserId is
 * called, and an IdpData whose map is handed out as is, so callers edit it in place.
 */
package com.ixrorio.hsp.auth.login;

import java.util.HashMap;

public class LoginService {
	private static final LoginService loginService = new LoginService();
	private final IdpData idpData = new IdpData();
	private String userId;
	public static LoginService getLoginService() { return loginService; }
	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public IdpData getIdpData() { return idpData; }
	public static class IdpData {
		private final HashMap<String, String> idpDataMap = new HashMap<>();
		public HashMap<String, String> getIdpDataMap() { return idpDataMap; }
	}
}
