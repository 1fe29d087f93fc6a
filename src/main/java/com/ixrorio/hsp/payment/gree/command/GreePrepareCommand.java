/*
 * Runs the prepare step of a purchase: it sends the logged-in consumer token pair to the payment
 * server, and on success with a nonzero transaction id it builds one wallet PaymentItem from the
 * returned JSON and starts the wallet payment request on the UI thread. The request listener
 * queues GreeAddItemCommand on the thread pool after a successful payment, and reports failure or
 * cancel through PaymentUtil.runPurchaseCallback. Each branch reads the current payment header
 * from PaymentStateManager, and the code calls methods on that header without checking it for
 * null, so a header is expected to be set before run is called.
 */
package com.ixrorio.hsp.payment.gree.command;

import android.app.Activity;

import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.gree.asdk.api.wallet.Payment;
import net.gree.asdk.api.wallet.PaymentItem;

import org.apache.http.HeaderIterator;
import org.json.JSONObject;

/**
 * Each instance handles one prepare call for the current payment. The activity is kept to reach
 * the UI thread and the application context.
 */
public class GreePrepareCommand implements Runnable {
	private final String TAG = "GreePrepareCommand";
	private final Activity mActivity;
	public GreePrepareCommand(Activity activity) {
		mActivity = activity;
	}

	public void run() {
		LoginService.IdpData idpData = LoginService.getLoginService().getIdpData();

		Map<String, Object> storeAddInfo = new HashMap<String, Object>();
		// Only these two entries of the login data map are forwarded, as the receipt info JSON of
		// the prepare request.
		storeAddInfo.put("consumerToken",       idpData.getIdpDataMap().get("ConsumerToken"));
		storeAddInfo.put("consumerTokenSecret", idpData.getIdpDataMap().get("ConsumerTokenSecret"));
		
		final String receiptInfoJson = PaymentUtil.makeJSONString(storeAddInfo);
		final PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		try {
			// Any exception from this request or from the JSON and price parsing below falls to
			// the final catch, which reports LIBRARY_EXCEPTION.
			final HSPPaymentResult result = ServerRequestManager.requestPrepare(paymentHeader, receiptInfoJson);
			// Codes are checked in this order: one specific code is treated as a malformed
			// response, zero as success, two codes as a needed payment agreement, and any other as
			// a failure carrying the server's own message.
			if(result.getCode() == 528389) {
				Log.d(TAG,"prepare responded incorrectly");
				PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.NO_RESPONSE,  528384, "Server has responded incorrectly", ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), null, null);
			} else if (result.getCode() == 0) {
				long txId = result.getTxId();
				// A zero result code with a zero txId still counts as failure, so later steps only
				// run with a nonzero transaction id on the header.
				if (txId == 0) {
					PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 524289, "prepareResponse txId is zero.", ResourceUtil.getString("hsp.payment.err.msg.exception"), null, null);
				} else {
					// The id is stored on the current header object before the wallet request is
					// made.
					paymentHeader.setTxId(txId);
					Log.d(TAG,"Prepare success txId:" + txId);
					PaymentUtil.updateClientStatus(mActivity.getApplicationContext(), paymentHeader, ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.SUCCESS, "Prepare success");
					
					// This may be null; in that case the Payment gets no callback URL.
					final String greeCallbackUrl = result.getReturnUrl();
					
					// Extract GREE required fields from jsonStrings
					String jsonInfos = result.getJsonInfos();
					// jsonInfos must hold productName and price at top level, and prodInfo as a
					// nested JSON string holding productDesc and itemThumbnails; a missing key
					// throws JSONException, which the final catch handles.
					JSONObject json = new JSONObject(jsonInfos);
					JSONObject prodInfos = new JSONObject(json.getString("prodInfo"));
					// Register paid items as a PaymentItemList.
					final ArrayList<PaymentItem> paymentItems = new ArrayList<PaymentItem>();
					   
					// The quantity is fixed at 1 and the price string is parsed as a double, so
					// "120" becomes 120.0; a non-numeric price throws NumberFormatException.
					PaymentItem item = new PaymentItem(result.getProductId(), json.getString("productName"), Double.parseDouble(json.getString("price")), 1);
					item.setDescription(prodInfos.getString("productDesc"));
					item.setImageUrl(prodInfos.getString("itemThumbnails"));
					paymentItems.add(item);
					// Create a payment request.
					mActivity.runOnUiThread(new Runnable(){
						public void run() {
							Payment payment = new Payment("", paymentItems);
							if (greeCallbackUrl != null) {
								payment.setCallbackUrl(greeCallbackUrl);
							}
							payment.request(mActivity, new Payment.PaymentListener() {
	
								@Override
								public void onSuccess(int responseCode,
										HeaderIterator headers, String paymentId) {
									Log.d(TAG, "payment request onSuccess responseCode => " + responseCode
											 + "paymentId => " + paymentId);

									// The listener methods fetch the current header again instead
									// of reusing the outer variable.
									PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
									
									LoginService.IdpData idpData = LoginService.getLoginService().getIdpData();
									
									// The add-item receipt holds the wallet payment id and the
									// login user id, plus the same consumer token pair that was
									// sent at prepare.
									Map<String, Object> receiptInfoMap = new HashMap<String, Object>();
									receiptInfoMap.put("paymentId", paymentId);
									receiptInfoMap.put("greeUserid", LoginService.getLoginService().getUserId());
									receiptInfoMap.put("consumerToken",       idpData.getIdpDataMap().get("ConsumerToken"));
									receiptInfoMap.put("consumerTokenSecret", idpData.getIdpDataMap().get("ConsumerTokenSecret"));
									
									final String receiptInfo = PaymentUtil.makeJSONString(receiptInfoMap);
									
									try {
										// The progress dialog is shown before the add-item command
										// is queued with the activity and the receipt JSON.
										PaymentUtil.showProgressDialog(mActivity, ResourceUtil.getString("hsp.payment.msg.processing"));
										HSPThreadPoolManager.execute(new GreeAddItemCommand(mActivity, receiptInfo));
									} catch (Exception e) {
										Log.e(TAG, "payment exception", e);
										// A failure to start add-item is reported at the add-item
										// stage, and the receipt is attached to the callback.
										PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.LIBRARY_EXCEPTION, 528387, "Cannot start addItem", ResourceUtil.getString("hsp.payment.err.msg.give.item.fail") , receiptInfo, e);
									}
								}
	
								@Override
								public void onFailure(int responseCode,
										HeaderIterator headers, String paymentId,
										String body) {
									Log.d(TAG, "payment onFailure Status code:" + responseCode + ", body: " + body);
									PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
									// A wallet failure is reported at the prepay stage; the
									// response code and body go into the developer message, and
									// the user gets a generic localized text.
									PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 528387, "onError code : " + responseCode + ", msg:" + body, ResourceUtil.getString("hsp.payment.err.msg.exception"), null, null);
								}
	
								@Override
								public void onCancel(int responseCode,
										HeaderIterator headers, String paymentId) {
									Log.d(TAG, "payment onCancelStatus code:" + responseCode + ", paymentId: " + paymentId);
									PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
									
									// A cancel reports whatever stage the header is in, then
									// clears the current header.
									PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.getClientStatus(paymentHeader.getStatus()), ClientStatusCode.USER_CANCELED,  524296, "User cancel action", ResourceUtil.getString("hsp.payment.err.msg.item.purchase.canceled"), null, null);
									PaymentStateManager.setCurrentPaymentHeader(null);
								}
								
							});
						}
					});
					
				}
				
			} else {
				
				if(result.getCode() == 655618
						|| result.getCode() == 655619) {
					
					// Payment agreement needed: show the returned URL.
					String url = result.getReturnUrl();
					Log.d(TAG,"result.getReturnUrl() : " + result.getReturnUrl());
					// The callback carries the server code itself, and the returned URL is opened
					// in a web view after it.
					PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.DISAGREEMENT, result.getCode(), "Needs Payment Agreement", null, "Needs Payment Agreement", null);
                	PaymentUtil.showWebView(url);
                } else {
                	String message = result.getMessage();
                	Log.d(TAG,message);
                	// The server message fills all three message arguments alike.
                	PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.RESPONSE_FAIL, result.getCode(), message, message, message , null);
                }
			}
		} catch (Exception e) {
			PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION, 528387, "GreePrepare exception", ResourceUtil.getString("hsp.payment.err.msg.exception"), null, e);
		}
	}
}
