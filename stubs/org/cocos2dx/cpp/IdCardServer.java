// Replacement for the real-name check server that Shiming asks (GET /idcard.php?cardNo=...&realName=...).
// Serves HTTPS with the given SSLContext, or plain HTTP when it is null.
// Answers {"isok":1} for a non-empty name and a well-formed 18-character resident ID number, else {"isok":0}.
package org.cocos2dx.cpp;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;

public class IdCardServer implements HttpHandler {
	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String CHECKS = "10X98765432";
	private final HttpServer server;
	public int requests = 0;

	public IdCardServer(int port, SSLContext tls) throws IOException {
		InetSocketAddress address = new InetSocketAddress("127.0.0.1", port);
		server = tls == null ? HttpServer.create(address, 0) : HttpsServer.create(address, 0);
		if(tls != null){
			((HttpsServer) server).setHttpsConfigurator(new HttpsConfigurator(tls));
		}
		server.createContext("/idcard.php", this);
		server.start();
	}

	public int getPort(){
		return server.getAddress().getPort();
	}

	public void stop(){
		server.stop(0);
	}

	static boolean isValidCardNo(String cardNo){
		if(cardNo == null || !cardNo.matches("\\d{17}[0-9X]")){
			return false;
		}
		int sum = 0;
		for(int i = 0; i < 17; i++){
			sum += (cardNo.charAt(i) - '0') * WEIGHTS[i];
		}
		return CHECKS.charAt(sum % 11) == cardNo.charAt(17);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		requests++;
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		if(raw != null){
			for(String pair : raw.split("&")){
				int eq = pair.indexOf('=');
				if(eq > 0){
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		String realName = query.get("realName");
		boolean ok = realName != null && realName.length() != 0 && isValidCardNo(query.get("cardNo"));
		byte[] body = ("{\"isok\":" + (ok ? 1 : 0) + "}").getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
