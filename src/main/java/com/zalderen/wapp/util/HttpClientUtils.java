/*
 * Sends a JSON POST through one shared java.net.http client and hands back the response body as
 * text. Any non-2xx status or thrown exception is logged and turned into null, so callers only
 * ever check for null.
 */
package com.zalderen.wapp.util;

import com.alibaba.fastjson.JSON;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

/**
 * HTTP 调用工具
 */
public class HttpClientUtils {
    private static final Logger log = LoggerFactory.getLogger(HttpClientUtils.class);

    /**
     * One client for all calls, which the JDK HttpClient allows; the ten-second limit covers
     * connecting only.
     */
    private static final HttpClient CLIENT = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build();

    /**
     * POST 一个 JSON 请求体（body 为 null 时不带请求体），返回响应体；失败返回 null
     */
    public static String doPostJson(String url, Map<String, Object> body) {
        try {
            // URI.create throws IllegalArgumentException on a malformed url, which the catch below
            // turns into null.
            HttpRequest request = HttpRequest.newBuilder(URI.create(url))
                    .header("Content-Type", "application/json;charset=UTF-8")
                    .POST(body == null ? HttpRequest.BodyPublishers.noBody()
                            : HttpRequest.BodyPublishers.ofString(JSON.toJSONString(body), StandardCharsets.UTF_8))
                    .build();
            HttpResponse<String> response = CLIENT.send(request, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
            // Integer division keeps only 200 to 299: 204 / 100 = 2 passes, 302 / 100 = 3 fails;
            // the default client follows no redirects, so a 3xx ends here as null.
            if (response.statusCode() / 100 != 2) {
                log.error("POST {} 返回 {}", url, response.statusCode());
                return null;
            }
            return response.body();
        } catch (Exception e) {
            // Only the url and message are logged, with no stack trace, and a network failure
            // gives the same null as a non-2xx reply.
            log.error("POST {} 失败: {}", url, e.getMessage());
            return null;
        }
    }
}
