/*
 * Static slots for the single purchase in progress: GreeAddItemCommand reads the header and
 * PaymentUtil.showWebView reads the activity, so both must be set first, and a new value replaces
 * the old one for every caller.
 */
package com.ixrorio.hsp.payment.core.manager;

import android.app.Activity;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;

public class PaymentStateManager {
	private static PaymentHeader currentPaymentHeader;
	private static Activity currentActivity;
	public static PaymentHeader getCurrentPaymentHeader() { return currentPaymentHeader; }
	public static void setCurrentPaymentHeader(PaymentHeader paymentHeader) { currentPaymentHeader = paymentHeader; }
	public static Activity getCurrentActivity() { return currentActivity; }
	public static void setCurrentActivity(Activity activity) { currentActivity = activity; }
}
