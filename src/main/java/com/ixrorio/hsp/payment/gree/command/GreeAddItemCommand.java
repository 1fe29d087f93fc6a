/*
 * Finishes a purchase on the calling thread: it posts the receipt to the add-item step for the
 * current PaymentHeader and reports through runPurchaseCallback at stage CL500_ADD_ITEM.
 */
package com.ixrorio.hsp.payment.gree.command;

import android.app.Activity;
import com.ixrorio.hsp.payment.core.constant.*;
import com.ixrorio.hsp.payment.core.manager.*;
import com.ixrorio.hsp.payment.core.model.*;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.ResourceUtil;

public class GreeAddItemCommand implements Runnable {
	private final String mReceiptInfo;
	public GreeAddItemCommand(Activity activity, String receiptInfo) { mReceiptInfo = receiptInfo; }
	public void run() {
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		HSPPaymentResult result = ServerRequestManager.requestAddItem(paymentHeader, mReceiptInfo);
		boolean given = result.getCode() == 0;
		// Code 0 shows the server's message to the user; any other code gives RESPONSE_FAIL and
		// the bundle's give-item failure text, and the receipt is logged as detail.
		PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM, given ? ClientStatusCode.SUCCESS : ClientStatusCode.RESPONSE_FAIL, result.getCode(), result.getMessage(),
				given ? result.getMessage() : ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), mReceiptInfo, null);
	}
}
