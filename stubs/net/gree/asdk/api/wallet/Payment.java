// Stand-in for GREE's wallet payment (billing, not rebuilt): it answers unpaid.
package net.gree.asdk.api.wallet;

import android.app.Activity;
import java.util.List;
import org.apache.http.HeaderIterator;

public class Payment {
	public static String paidPaymentId; // set by tests alone, to answer paid
	public Payment(String message, List<PaymentItem> items) {}
	public void setCallbackUrl(String url) {}
	public void request(Activity activity, PaymentListener listener) {
		if (paidPaymentId == null) {
			listener.onCancel(0, null, null);
		} else {
			listener.onSuccess(200, null, paidPaymentId);
		}
	}
	public interface PaymentListener {
		void onSuccess(int responseCode, HeaderIterator headers, String paymentId);
		void onFailure(int responseCode, HeaderIterator headers, String paymentId, String body);
		void onCancel(int responseCode, HeaderIterator headers, String paymentId);
	}
}
