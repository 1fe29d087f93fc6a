/*
 * Payment helpers for logging status changes, ending a purchase and showing UI:
 * runPurchaseCallback closes the progress dialog opened by showProgressDialog, logs, and hands the
 * result to the header's callback, while showWebView shows a page in a dialog over the current
 * activity.
 */
package com.ixrorio.hsp.payment.core.util;

import android.app.*;
import android.content.Context;
import android.webkit.WebView;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.payment.core.constant.*;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.util.Log;
import java.util.Map;
import org.json.JSONObject;

public class PaymentUtil {
	private static final String TAG = "PaymentUtil";
	private static ProgressDialog progressDialog;
	public static String makeJSONString(Map<String, Object> map) { return new JSONObject(map).toString(); }
	public static void updateClientStatus(Context context, PaymentHeader header, ClientStatus status, ClientStatusCode statusCode, String message) {
		header.setStatus(status.getStatus());
		Log.d(TAG, status + " " + statusCode + ": " + message);
	}
	public static void runPurchaseCallback(PaymentHeader header, String productId, ClientStatus status, ClientStatusCode statusCode, int code, String description, String userMessage, String detail, Exception exception) {
		// A null status leaves the header's stored status unchanged.
		if (status != null) {
			header.setStatus(status.getStatus());
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		// Example: "CL500_ADD_ITEM SUCCESS 0: Item given; <receipt>".
		String message = status + " " + statusCode + " " + code + ": " + description + "; " + detail;
		if (exception == null) {
			Log.d(TAG, message);
		} else {
			Log.e(TAG, message, exception);
		}
		// The callback gets userMessage rather than description, so the logged text and the text
		// shown to the user can differ.
		header.getPurchaseCB().onPurchase(productId, new HSPResult(code, userMessage));
	}
	public static void showProgressDialog(Activity activity, String message) { progressDialog = ProgressDialog.show(activity, null, message); }
	public static void showWebView(final String url) {
		final Activity activity = PaymentStateManager.getCurrentActivity();
		// Views must be created on the UI thread, and callers such as pool tasks may not be on it.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				WebView webView = new WebView(activity);
				webView.loadUrl(url);
				Dialog dialog = new Dialog(activity);
				dialog.setContentView(webView);
				dialog.show();
			}
		});
	}
}
