// Stand-in for the fast-access server (the remote service that validates channel sessions, keeps
// pay orders and takes BI data). It runs in-process: a request is a path and a query string, the
// answer is JSON {"code":0 for ok, "message", "data"}.
package com.belrevex.fastaccess.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;

public final class FastAccessServer {

    private static final Map<String, Map<String, String>> ORDERS = new HashMap<String, Map<String, String>>();
    private static final Map<String, Integer> BI_RECORDS = new HashMap<String, Integer>();

    private FastAccessServer() {
    }

    public static synchronized String request(String path, String query) {
        Map<String, String> q = new LinkedHashMap<String, String>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        JSONObject data = new JSONObject(true);
        if ("validateSid".equals(path)) {
            String channel = q.remove("channel");
            String channelUid = q.remove("channelUid");
            String sessionId = q.remove("sessionId");
            if (isEmpty(channel) || isEmpty(channelUid)) {
                return answer(1, "channel and channelUid are required", null);
            }
            if (isEmpty(sessionId)) {
                return answer(2, "session refused", null);
            }
            CRC32 crc = new CRC32();
            crc.update((channel + "/" + channelUid).getBytes(StandardCharsets.UTF_8));
            data.put("uid", crc.getValue());
            data.put("channelUid", channelUid);
            data.put("accessToken", UUID.randomUUID().toString());
            data.put("nickName", channelUid);
            data.put("channel", channel);
            data.put("extendInfo", q);
        } else if ("saveCallbackInfo".equals(path)) {
            String orderId = q.get("orderId");
            if (isEmpty(orderId) || ORDERS.containsKey(orderId)) {
                return answer(3, "order id missing or already used: " + orderId, null);
            }
            ORDERS.put(orderId, q);
            data.put("orderId", orderId);
        } else if ("sendBIData".equals(path)) {
            String metric = q.get("metric");
            try {
                JSON.parse(q.get("data"));
            } catch (JSONException e) {
                return answer(4, "data is not JSON", null);
            }
            if (isEmpty(metric)) {
                return answer(4, "metric is required", null);
            }
            Integer count = BI_RECORDS.get(metric);
            BI_RECORDS.put(metric, count == null ? 1 : count + 1);
            data.put("metric", metric);
            data.put("received", BI_RECORDS.get(metric));
        } else {
            return answer(404, "no such path: " + path, null);
        }
        return answer(0, "ok", data);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String answer(int code, String message, JSONObject data) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", code);
        answer.put("message", message);
        answer.put("data", data);
        return answer.toJSONString();
    }
}
