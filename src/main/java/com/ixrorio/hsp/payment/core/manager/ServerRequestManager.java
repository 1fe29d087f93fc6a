/*
 * Posts a purchase step to the payment server as JSON and wraps the reply as an HSPPaymentResult.
 */
package com.ixrorio.hsp.payment.core.manager;

import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.payment.core.model.*;
import org.json.JSONObject;

public class ServerRequestManager {
	public static HSPPaymentResult requestPrepare(PaymentHeader header, String receiptInfo) { return request("/payment/prepare", header, receiptInfo); }
	public static HSPPaymentResult requestAddItem(PaymentHeader header, String receiptInfo) { return request("/payment/addItem", header, receiptInfo); }
	private static HSPPaymentResult request(String path, PaymentHeader header, String receiptInfo) {
		try {
			// Body example: {"productId":"gem10","txId":1,"receiptInfo":"..."}; receiptInfo is
			// sent as a string value, not as a nested object.
			JSONObject body = new JSONObject().put("productId", header.getProductId()).put("txId", header.getTxId()).put("receiptInfo", receiptInfo);
			return new HSPPaymentResult(HSPUtil.post(path, body.toString().getBytes("UTF-8")));
		} catch (Exception e) {
			// Every failure, whether network or reply, becomes code 528389 with the exception
			// text, so callers get a result instead of an exception.
			return new HSPPaymentResult(528389, e.toString());
		}
	}
}
