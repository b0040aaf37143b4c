/*
 * Stand-in for the invoice platform HTTP API that quartz/InvoiceSyncQuartz calls: a JDK HttpServer on
 * 127.0.0.1 serving the statements of a JSON data file (an array of elements shaped as the detail API
 * returns them, each with businessStatementNum and createTime "yyyy-MM-dd HH:mm:ss"). Not part of the
 * service. The file is read at every request.
 *   POST /invoice/list {"page","pageSize","beginCreateTime","endCreateTime"}
 *        -> {"totalNum","totalPage","items":[statement numbers created in the window, that page]}
 *   POST /invoice/detail?statementNo=NO -> [the elements of that statement]
 * Start: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubs.InvoicePlatformStub [-Dexec.args="DATAFILE PORT"]
 */
package stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class InvoicePlatformStub {

    /** Starts the server on the port, serving the statements of the data file. */
    public static HttpServer start(Path data, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/invoice/list", ex -> {
            JSONObject req = JSON.parseObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String begin = req.getString("beginCreateTime");
            String end = req.getString("endCreateTime");
            List<String> numbers = read(data).stream()
                .filter(s -> s.getString("createTime").compareTo(begin) >= 0 && s.getString("createTime").compareTo(end) <= 0)
                .sorted(Comparator.comparing((JSONObject s) -> s.getString("createTime")))
                .map(s -> s.getString("businessStatementNum")).distinct().collect(Collectors.toList());
            int page = req.getIntValue("page");
            int pageSize = req.getIntValue("pageSize");
            JSONObject reply = new JSONObject();
            reply.put("totalNum", numbers.size());
            reply.put("totalPage", (numbers.size() + pageSize - 1) / pageSize);
            reply.put("items", numbers.subList(Math.min((page - 1) * pageSize, numbers.size()), Math.min(page * pageSize, numbers.size())));
            send(ex, reply.toJSONString());
        });
        server.createContext("/invoice/detail", ex -> {
            String query = ex.getRequestURI().getRawQuery();
            String no = URLDecoder.decode(query == null ? "" : query.replaceFirst("^statementNo=", ""), StandardCharsets.UTF_8);
            send(ex, JSON.toJSONString(read(data).stream()
                .filter(s -> no.equals(s.getString("businessStatementNum"))).collect(Collectors.toList())));
        });
        server.start();
        return server;
    }

    private static List<JSONObject> read(Path data) throws IOException {
        JSONArray all = JSON.parseArray(new String(Files.readAllBytes(data), StandardCharsets.UTF_8));
        return all.stream().map(o -> (JSONObject) o).collect(Collectors.toList());
    }

    private static void send(HttpExchange ex, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        Path data = Paths.get(args.length > 0 ? args[0] : "stubs/invoice-platform.json");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8091;
        start(data, port);
        System.out.println("Invoice platform stand-in on 127.0.0.1:" + port + " serving " + data.toAbsolutePath());
        Thread.currentThread().join();
    }
}
