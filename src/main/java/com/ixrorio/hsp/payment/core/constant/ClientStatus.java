/*
 * Purchase stages, each carrying the numeric status that PaymentUtil writes into a PaymentHeader.
 */
package com.ixrorio.hsp.payment.core.constant;

public enum ClientStatus {
	CL200_PREPARE_PURCHASE(200), CL400_PREPAY_PURCHASE(400), CL500_ADD_ITEM(500);
	private final int status;
	ClientStatus(int status) { this.status = status; }
	public int getStatus() { return status; }
	/**
	 * Linear lookup by number; a value with no constant, such as 300, gives null.
	 */
	public static ClientStatus getClientStatus(int status) {
		for (ClientStatus clientStatus : values()) {
			if (clientStatus.status == status) {
				return clientStatus;
			}
		}
		return null;
	}
}
