// Stand-in for the funnel report server that 009's DataReport posts to (the real host is a
// placeholder, report.example). Binds 127.0.0.1 on a free port; each form POST with a stage
// 0..2 and a channel id is kept and answered {"code":0}; any other request gets 400 {"code":1}.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class ReportServer implements Closeable {
    private final HttpServer server;
    private final BlockingQueue<Map<String, String>> reports = new LinkedBlockingQueue<>();

    public ReportServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Scheme, host and port to put where the code names report.example. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The next report received, or null if none comes within the time. */
    public Map<String, String> next(long millis) throws InterruptedException {
        return reports.poll(millis, TimeUnit.MILLISECONDS);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> form = Http.form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
                new LinkedHashMap<>());
        String stage = form.get("stage");
        String channelId = form.get("channelId");
        boolean ok = "POST".equals(ex.getRequestMethod()) && stage != null && stage.matches("[012]")
                && channelId != null && !channelId.isEmpty();
        if (ok) reports.add(form);
        byte[] answer = (ok ? "{\"code\":0,\"msg\":\"ok\"}" : "{\"code\":1,\"msg\":\"bad report\"}")
                .getBytes(StandardCharsets.UTF_8);
        Http.send(ex, ok ? 200 : 400, "application/json", answer);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
