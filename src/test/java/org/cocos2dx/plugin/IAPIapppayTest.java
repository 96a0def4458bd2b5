/*
 * Checks the Iapppay plugin's pay flow: each pay builds a signed order, hands it to
 * SDKApi.startPay, and the test reads the outcome code from Lua's onPayResult JSON. answerNextPay
 * sets the billing answer for one pay only, after which startPay falls back to PAY_FAILED.
 */
package org.cocos2dx.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.iapppay.mpay.ifmgr.SDKApi;
import com.iapppay.mpay.tools.PayRequest;

import java.util.Hashtable;

import org.cocos2dx.cpp.StartedApp;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IAPIapppayTest extends StartedApp {
	private IAPIapppay iapppay;

	@Before
	public void configure() {
		iapppay = new IAPIapppay(activity);
		Hashtable<String, String> info = new Hashtable<String, String>();
		info.put("AB_appid", "3002");
		info.put("AB_appkey", "KEY-3002");
		iapppay.configDeveloperInfo(info);
		idle();
		// lastOrder is static and outlives a test, so it is cleared to show only this test's
		// order.
		SDKApi.lastOrder = null;
	}

	private int pay(String productId) throws Exception {
		Hashtable<String, String> product = new Hashtable<String, String>();
		product.put("productId", productId);
		product.put("orderId", "ORDER-9");
		product.put("price", "6.00");
		iapppay.payForProduct(product);
		JSONObject result = new JSONObject(takeLua("onPayResult"));
		assertEquals("IAPIapppay", result.getString("plugin"));
		return result.getInt("code");
	}

	/** What the billing server answers: the order's data, signed with the key. */
	private static String signedWith(String key) {
		PayRequest answer = new PayRequest();
		answer.addParam("exorderno", "ORDER-9");
		// Gives exorderno=ORDER-9, then &sign= and the MD5 hex of that query joined with the key.
		return answer.genSignedUrlParamString(key);
	}

	@Test
	public void paysWithALegalSign() throws Exception {
		SDKApi.answerNextPay(1001, signedWith("KEY-3002"));
		assertEquals(0, pay("goods.3"));
		// productId goods.3 becomes waresid 3 and price 6.00 becomes 600, in the order appid,
		// waresid, exorderno, price, then a sign made with the configured key.
		assertTrue(SDKApi.lastOrder.startsWith("appid=3002&waresid=3&exorderno=ORDER-9&price=600&sign="));
		assertTrue(PayRequest.isLegalSign(SDKApi.lastOrder, "KEY-3002"));
	}

	@Test
	public void failsOrCancelsOnEveryOtherAnswer() throws Exception {
		SDKApi.answerNextPay(1001, signedWith("ANOTHER-KEY"));
		assertEquals(1, pay("goods.3"));
		SDKApi.answerNextPay(1001, null);
		assertEquals(1, pay("goods.3"));
		SDKApi.answerNextPay(1003, null);
		assertEquals(2, pay("goods.3"));
		// No answer was set for this pay, so startPay returns PAY_FAILED, which also maps to 1.
		assertEquals(1, pay("goods.3"));
	}

	@Test
	public void failsWithoutANetworkOrAProductNumber() throws Exception {
		// A productId with nothing after the dot fails.
		assertEquals(1, pay("goods."));
		SDKApi.lastOrder = null;
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// With no active network the pay fails before reaching startPay, which would have set
		// lastOrder.
		assertEquals(1, pay("goods.3"));
		assertNull(SDKApi.lastOrder);
	}
}
