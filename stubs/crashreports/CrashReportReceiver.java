package crashreports;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands in for the crash-report server that the CRASH_REPORT_API_URI resource names, which cannot
 * be had: a small HTTP receiver on this machine that stores each report posted to it in a folder,
 * as report-N.json (the body as sent) beside report-N.headers (its request line and headers).
 * Start it with: java stubs/crashreports/CrashReportReceiver.java [port] [folder]
 */
public final class CrashReportReceiver {
    private CrashReportReceiver() {
    }

    public static HttpServer start(int port, File folder) throws IOException {
        folder.mkdirs();
        AtomicInteger count = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            StringBuilder headers = new StringBuilder(exchange.getRequestMethod() + " " + exchange.getRequestURI() + "\n");
            for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
                headers.append(header.getKey()).append(": ").append(String.join(", ", header.getValue())).append('\n');
            }
            String name = "report-" + count.incrementAndGet();
            Files.write(new File(folder, name + ".headers").toPath(), headers.toString().getBytes(StandardCharsets.UTF_8));
            // Written aside and moved in, so a report is never seen half written.
            File part = new File(folder, name + ".part");
            Files.write(part.toPath(), body);
            Files.move(part.toPath(), new File(folder, name + ".json").toPath(), StandardCopyOption.ATOMIC_MOVE);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File folder = new File(args.length > 1 ? args[1] : "crash-reports");
        start(port, folder);
        System.out.println("Storing the crash reports posted to http://127.0.0.1:" + port + "/ in " + folder.getAbsolutePath());
    }
}
