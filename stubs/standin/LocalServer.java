/*
 * Stand-in for the two servers the app talks to, on 127.0.0.1:18080 where the settings point:
 * - the game's server (Client_Url, /game): operation=CHECK_TOKEN says whether the login data
 *   names a channel and carries a token;
 * - the maker's common server (meta-data COMMONSDK_SERVER, /common/): creates orders, keeps role
 *   reports, and checks channel sessions with the channel's own stand-in.
 * The orders, reports and token checks it holds can be read by the start and the tests.
 */
package standin;

import com.haobangnet.gamesdk.QMYXSDK;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.youku.gamesdk.act.YKPlatform;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One handler serves every path on one port: it merges the query and the form body into one map,
 * the body winning on duplicate keys, then answers JSON by path. CHECK_TOKEN only tests that the
 * data's channel and token are non-empty; order ids are the clock in milliseconds joined to the
 * list size plus one. Unknown paths get 404, and any exception in the branches, such as bad data
 * JSON, gets 400.
 */
public class LocalServer implements HttpHandler {
    public static final int PORT = 18080;
    public static final List<Map<String, String>> orders = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    public static final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    public static final List<Map<String, String>> checks = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private static HttpServer server;

    /** Starts the server once per process. */
    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            server.createContext("/", new LocalServer());
            server.start();
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
        form.putAll(parse(read(exchange.getRequestBody())));
        JSONObject answer = new JSONObject();
        try {
            if (path.equals("/game") && "CHECK_TOKEN".equals(form.get("operation"))) {
                checks.add(form);
                JSONObject data = new JSONObject(form.containsKey("data") ? form.get("data") : "{}");
                boolean valid = data.optString("channel").length() > 0 && data.optString("token").length() > 0;
                answer.put("valid", String.valueOf(valid));
            } else if (path.equals("/common/order")) {
                form.put("order_id", System.currentTimeMillis() + "" + (orders.size() + 1));
                orders.add(form);
                answer.put("code", 0).put("order_id", form.get("order_id"));
            } else if (path.equals("/common/extend")) {
                reports.add(form);
                answer.put("code", 0);
            } else if (path.equals("/common/qmyx/session")) {
                String uid = QMYXSDK.uidOfSession(form.get("session_id"));
                answer.put("code", uid == null ? 1 : 0).put(uid == null ? "msg" : "uid", uid == null ? "会话无效" : uid);
            } else if (path.equals("/common/yk/session")) {
                String uid = YKPlatform.uidOfSession(form.get("session"));
                answer.put("status", uid == null ? "fail" : "success").put("uid", uid);
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
        } catch (Exception e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        byte[] body = answer.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) != -1;) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (form != null && form.length() > 0) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }
}
