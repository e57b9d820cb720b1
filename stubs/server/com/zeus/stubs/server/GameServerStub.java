package com.zeus.stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Properties;
import java.util.Scanner;
import java.util.Set;

/**
 * STAND-IN for the SDK's server, which cannot be had here: a small HTTP server on port 80 for
 * the three paths that RealNameService posts to. verify answers the age from the ID's birth
 * date; cdkey redeems each key of stubs/cdkeys.properties once; order refuses a request without
 * a sign and answers an extension made from the order.
 */
public class GameServerStub implements HttpHandler {
    private final Properties cdKeys = new Properties();
    private final Set<String> usedKeys = new HashSet<>();
    private HttpServer server;

    public void start(int port) throws Exception {
        InputStreamReader reader = new InputStreamReader(new FileInputStream("stubs/cdkeys.properties"), "UTF-8");
        cdKeys.load(reader);
        reader.close();
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/yunsdk/", this);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) {
        JSONObject answer = new JSONObject();
        try {
            JSONObject request = JSON.parseObject(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/yunsdk/realname/verify")) {
                answer(answer, 0, "ok", age(request.getString("idNumber")));
            } else if (path.equals("/yunsdk/cdkey/use")) {
                useCdKey(answer, request.getString("cdKey"));
            } else if (path.equals("/yunsdk/order/create") && request.getString("sign") != null) {
                answer(answer, 0, "ok", request.getString("orderID") + "|" + request.getString("money"));
            } else {
                answer(answer, 1001, "bad request", null);
            }
        } catch (Exception e) {
            answer(answer, 1000, "invalid request: " + e, null);
        }
        try {
            byte[] bytes = answer.toJSONString().getBytes("UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        } catch (Exception e) {
            exchange.close();
        }
    }

    private synchronized void useCdKey(JSONObject answer, String cdKey) {
        String productId = cdKeys.getProperty(cdKey);
        if (productId == null) {
            answer(answer, 1101, "cd key not found", null);
        } else if (!usedKeys.add(cdKey)) {
            answer(answer, 1102, "cd key already used", null);
        } else {
            answer(answer, 0, "ok", productId);
        }
    }

    private static int age(String idNumber) throws Exception {
        String birthDate = idNumber.length() == 15 ? "19" + idNumber.substring(6, 12) : idNumber.substring(6, 14);
        Calendar birth = Calendar.getInstance();
        birth.setTime(new SimpleDateFormat("yyyyMMdd").parse(birthDate));
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        birth.set(Calendar.YEAR, now.get(Calendar.YEAR));
        return birth.after(now) ? age - 1 : age;
    }

    private static void answer(JSONObject answer, int code, String msg, Object data) {
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("data", data);
    }

    /** Runs the stand-in on its own: port 80, or the first argument. */
    public static void main(String[] args) throws Exception {
        new GameServerStub().start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
        System.out.println("game server stand-in listening");
    }
}
