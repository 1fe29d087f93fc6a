/*
 * Runs GreePrepareCommand under Robolectric against a local HSPServer, queueing each purchase
 * callback's result, and checks the code for a paid purchase and for each failure branch.
 */
package com.ixrorio.hsp.payment.gree.command;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import java.util.concurrent.*;
import net.gree.asdk.api.wallet.Payment;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;
import server.HSPServer;

@RunWith(RobolectricTestRunner.class)
public class GreePrepareCommandTest {
	private final BlockingQueue<HSPResult> results = new LinkedBlockingQueue<>();
	private HSPServer server;
	@Before
	public void setUp() throws Exception {
		server = new HSPServer();
		System.setProperty("hsp.server", server.getUrl());
		// Put back before each test, since branches clears this map.
		LoginService.getLoginService().getIdpData().getIdpDataMap().put("ConsumerToken", "token");
		PaymentStateManager.setCurrentActivity(Robolectric.buildActivity(Activity.class).setup().get());
		// With no paid id, Payment.request here answers onCancel; a test sets an id to get
		// onSuccess instead.
		Payment.paidPaymentId = null;
	}
	private HSPResult purchase(String productId) throws Exception {
		PaymentStateManager.setCurrentPaymentHeader(new PaymentHeader(productId, new PaymentHeader.HSPPurchaseCB() {
			public void onPurchase(String productId, HSPResult result) {
				results.add(result);
			}
		}));
		new GreePrepareCommand(PaymentStateManager.getCurrentActivity()).run();
		// Waits up to 10 seconds; a null result then fails at getCode.
		return results.poll(10, TimeUnit.SECONDS);
	}
	@Test
	public void paidPurchaseGivesTheItem() throws Exception {
		Payment.paidPaymentId = "pay-1";
		assertEquals(0, purchase("gem10").getCode());
		// A new server is made for each test and numbers transactions from 1.
		assertEquals(1, PaymentStateManager.getCurrentPaymentHeader().getTxId());
	}
	@Test
	public void branches() throws Exception {
		assertEquals(524296, purchase("gem50").getCode());
		assertNull(PaymentStateManager.getCurrentPaymentHeader());
		HSPResult unknown = purchase("sword");
		// HSPServer answers 655617 for any product other than gem10 and gem50.
		assertEquals(655617, unknown.getCode());
		assertEquals("Unknown product sword", unknown.getMessage());
		// The test expects 655618, the server's code for a receipt without consumerToken, with its
		// /agreement URL loaded in the newest dialog's WebView; this change and the later server
		// stop persist for the calls after them, so the order of steps matters.
		LoginService.getLoginService().getIdpData().getIdpDataMap().clear();
		assertEquals(655618, purchase("gem10").getCode());
		ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		assertEquals(server.getUrl() + "/agreement", shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
		server.stop();
		assertEquals(528384, purchase("gem10").getCode());
	}
}
