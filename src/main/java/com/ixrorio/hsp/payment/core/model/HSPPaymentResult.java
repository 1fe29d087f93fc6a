/*
 * Payment reply: the code and message go to HSPResult, while the full JSON is kept for the
 * getters.
 */
package com.ixrorio.hsp.payment.core.model;

import com.ixrorio.hsp.HSPResult;
import org.json.*;

public class HSPPaymentResult extends HSPResult {
	private final JSONObject json;
	public HSPPaymentResult(JSONObject json) throws JSONException {
		super(json.getInt("code"), json.optString("message"));
		this.json = json;
	}
	/**
	 * For locally made results the JSON is empty, so getTxId gives 0 and the other getters give
	 * null.
	 */
	public HSPPaymentResult(int code, String message) {
		super(code, message);
		json = new JSONObject();
	}
	public long getTxId() { return json.optLong("txId"); }
	public String getProductId() { return json.optString("productId", null); }
	public String getReturnUrl() { return json.optString("returnUrl", null); }
	public String getJsonInfos() { return json.optString("jsonInfos", null); }
}
