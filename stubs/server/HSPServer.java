// Stand-in for the HSP game server (not rebuilt): plain rules on a loopback port.
package server;

import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.util.*;
import org.json.*;

public class HSPServer {
	private static final Map<String, String> PRICES = new HashMap<String, String>() {{ put("gem10", "120"); put("gem50", "500"); }};
	private final Map<Long, String> prepared = new HashMap<>();
	public final Map<String, byte[]> images = new HashMap<>();
	private final HttpServer http;
	private long lastTxId;
	public HSPServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", this::handle);
		http.start();
	}
	public String getUrl() { return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort(); }
	public void stop() { http.stop(0); }
	private void handle(HttpExchange exchange) throws IOException {
		byte[] body = new byte[Integer.parseInt(exchange.getRequestHeaders().getFirst("Content-Length"))];
		new DataInputStream(exchange.getRequestBody()).readFully(body);
		URI uri = exchange.getRequestURI();
		String answer = "{\"code\":0}";
		if (uri.getPath().equals("/profile/image")) {
			images.put(uri.getQuery().substring("userId=".length()), body);
		} else {
			answer = payment(uri.getPath(), new String(body, "UTF-8"));
		}
		byte[] out = answer.getBytes("UTF-8");
		exchange.sendResponseHeaders(200, out.length);
		exchange.getResponseBody().write(out);
		exchange.close();
	}
	private String payment(String path, String body) {
		try {
			JSONObject request = new JSONObject(body);
			JSONObject receiptInfo = new JSONObject(request.getString("receiptInfo"));
			String productId = request.getString("productId");
			JSONObject answer = new JSONObject();
			if (path.equals("/payment/addItem")) {
				boolean paid = !receiptInfo.isNull("paymentId") && productId.equals(prepared.remove(request.getLong("txId")));
				return answer.put("code", paid ? 0 : 655620).put("message", paid ? "Item given" : "Not paid").toString();
			} else if (receiptInfo.isNull("consumerToken")) {
				return answer.put("code", 655618).put("message", "Payment agreement needed").put("returnUrl", getUrl() + "/agreement").toString();
			} else if (!PRICES.containsKey(productId)) {
				return answer.put("code", 655617).put("message", "Unknown product " + productId).toString();
			}
			prepared.put(++lastTxId, productId);
			String prodInfo = new JSONObject().put("productDesc", productId).put("itemThumbnails", getUrl() + "/" + productId + ".png").toString();
			String jsonInfos = new JSONObject().put("productName", productId).put("price", PRICES.get(productId)).put("prodInfo", prodInfo).toString();
			return answer.put("code", 0).put("txId", lastTxId).put("productId", productId).put("returnUrl", getUrl() + "/return").put("jsonInfos", jsonInfos).toString();
		} catch (JSONException e) {
			return "{\"code\":655616}";
		}
	}
}
