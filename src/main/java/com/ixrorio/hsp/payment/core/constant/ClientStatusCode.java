/*
 * Outcome kind that PaymentUtil logs together with a ClientStatus.
 */
package com.ixrorio.hsp.payment.core.constant;

public enum ClientStatusCode {
	SUCCESS, NO_RESPONSE, RESPONSE_FAIL, LIBRARY_EXCEPTION, USER_CANCELED, DISAGREEMENT
}
