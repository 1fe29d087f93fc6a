/*
 * State of one purchase: the product id and result callback are fixed at creation, plus a
 * transaction id and a ClientStatus number that stay 0 until set.
 */
package com.ixrorio.hsp.payment.core.model;

import com.ixrorio.hsp.HSPResult;

public class PaymentHeader {
	private final String productId;
	private final HSPPurchaseCB purchaseCB;
	private long txId;
	private int status;
	public PaymentHeader(String productId, HSPPurchaseCB purchaseCB) {
		this.productId = productId;
		this.purchaseCB = purchaseCB;
	}
	public String getProductId() { return productId; }
	public HSPPurchaseCB getPurchaseCB() { return purchaseCB; }
	public long getTxId() { return txId; }
	public void setTxId(long txId) { this.txId = txId; }
	public int getStatus() { return status; }
	public void setStatus(int status) { this.status = status; }
	/**
	 * Receives the final outcome of a purchase from PaymentUtil.runPurchaseCallback.
	 */
	public interface HSPPurchaseCB {
		void onPurchase(String productId, HSPResult result);
	}
}
