/*
 * Immutable call outcome: only code 0 is success, and any other code, such as -1, is failure.
 */
package com.ixrorio.hsp;

public class HSPResult {
	private final int code;
	private final String message;
	public HSPResult(int code, String message) {
		this.code = code;
		this.message = message;
	}
	public boolean isSuccess() { return code == 0; }
	public int getCode() { return code; }
	public String getMessage() { return message; }
}
