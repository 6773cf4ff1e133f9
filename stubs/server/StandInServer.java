// Stand-in for the app's placeholder servers: settings.example and api.example (AppSettings.ashx),
// service.example and api.example (privatespace/ sign-in server), api.service.example (ajaxdata.ashx
// user server). One local port serves them all; the app reaches it with the system property
// privatespace.server=http://127.0.0.1:PORT, which replaces each URL's scheme and host.
//   GET  /AppSettings.ashx?type=2002    settings, from settings.json beside this file (a non-member)
//   POST /AppSettings.ashx?type=N       event report (85, 86, 88 ...), stored in reports
//   POST /AppSettings.ashx, part type=89  account deletion of part mobilephone
//   POST /privatespace/getauthcode      makes a code for part num and prints it to the log
//   POST /privatespace/verifyauthcode   {"code":1} when part code is num's code, else {"code":0}
//   POST /privatespace/login            user info for a verified phone; "logoff" for a deleted one
//   POST /ajaxdata.ashx?type=3|4|5      bind an email and phone_no (new user id), change it, user
//                                       info with a recovery code (printed to the log as the mail
//                                       it stands for)
// State is in memory. Refused requests get 403. Start: java -cp target/classes server.StandInServer
// [port, default 8099] [settings file, default stubs/server/settings.json]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

public class StandInServer {

    private static final String NO_USER = "{\"mobilePhone\":\"\",\"memberType\":\"4\",\"memberExpireTime\":\"0\"}";

    public final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    public final Map<String, String> authCodes = new ConcurrentHashMap<>();
    public final Map<String, String> emails = new ConcurrentHashMap<>();
    public final Map<String, String> phoneNumbers = new ConcurrentHashMap<>();
    private final Set<String> verifiedPhones = ConcurrentHashMap.newKeySet();
    private final Set<String> deletedPhones = ConcurrentHashMap.newKeySet();
    private final AtomicInteger nextUserId = new AtomicInteger(1000);
    private final Random random = new Random();
    private final HttpServer server;
    private final File settingsFile;

    public StandInServer(int port, File settingsFile) throws IOException {
        this.settingsFile = settingsFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8099,
                new File(args.length > 1 ? args[1] : "stubs/server/settings.json"));
        log("serving on http://127.0.0.1:" + server.start());
    }

    /** Starts serving and answers the bound port (port 0 picks a free one). */
    public int start() {
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> form = contentType != null && contentType.startsWith("multipart/")
                ? parseMultipart(body, contentType) : parseForm(body);
        String type = parseForm(exchange.getRequestURI().getRawQuery()).getOrDefault("type", form.get("type"));
        String answer = answer(exchange.getRequestURI().getPath(), type, form);
        log(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + form + " -> " + answer);
        byte[] out = (answer != null ? answer : "{\"error\":\"refused\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer != null ? 200 : 403, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private String answer(String path, String type, Map<String, String> form) throws IOException {
        String phone = form.containsKey("mobilephone") ? form.get("mobilephone") : form.get("num");
        switch (path) {
            case "/AppSettings.ashx":
                if ("2002".equals(type)) {
                    return new String(Files.readAllBytes(settingsFile.toPath()), StandardCharsets.UTF_8);
                }
                if ("89".equals(type)) {
                    deletedPhones.add(phone);
                    verifiedPhones.remove(phone);
                    return NO_USER;
                }
                form.put("type", type);
                reports.add(form);
                return "{\"ret\":0,\"code\":0}";
            case "/privatespace/getauthcode":
                String code = String.format("%06d", random.nextInt(1000000));
                authCodes.put(phone, code);
                log("auth code for " + phone + ": " + code);
                return "{\"code\":1}";
            case "/privatespace/verifyauthcode":
                boolean right = form.get("code") != null && form.get("code").equals(authCodes.get(phone));
                if (right) {
                    verifiedPhones.add(phone);
                }
                return "{\"code\":" + (right ? 1 : 0) + "}";
            case "/privatespace/login":
                if (deletedPhones.contains(phone)) {
                    return "{\"result\":\"logoff\"}";
                }
                return verifiedPhones.contains(phone)
                        ? "{\"mobilePhone\":\"" + phone + "\",\"memberType\":\"4\",\"memberExpireTime\":\"0\"}" : null;
            case "/ajaxdata.ashx":
                String userId = form.get("user_id");
                if ("3".equals(type) && form.get("email") != null) {
                    userId = String.valueOf(nextUserId.incrementAndGet());
                    emails.put(userId, form.get("email"));
                    if (form.get("phone_no") != null) {
                        phoneNumbers.put(userId, form.get("phone_no"));
                    }
                    return "{\"result\":1,\"user_id\":\"" + userId + "\"}";
                }
                if ("4".equals(type) && userId != null && emails.containsKey(userId) && form.get("email") != null) {
                    emails.put(userId, form.get("email"));
                    return "{\"result\":1}";
                }
                if ("5".equals(type) && userId != null && emails.containsKey(userId)) {
                    String recovery = String.format("%06d", random.nextInt(1000000));
                    log("mail to " + emails.get(userId) + ": recovery code " + recovery);
                    return "{\"result\":1,\"code\":\"" + recovery + "\",\"email\":\"" + emails.get(userId) + "\"}";
                }
                return "{\"result\":0}";
            default:
                return null;
        }
    }

    /** Form and query fields, URL-decoded as a form server reads them. */
    private static Map<String, String> parseForm(String text) {
        Map<String, String> fields = new HashMap<>();
        if (text != null) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return fields;
    }

    private static Map<String, String> parseMultipart(String body, String contentType) {
        Map<String, String> parts = new HashMap<>();
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        for (String part : body.split(Pattern.quote(boundary))) {
            int nameAt = part.indexOf("name=\"");
            int valueAt = part.indexOf("\r\n\r\n");
            if (nameAt >= 0 && valueAt >= 0) {
                parts.put(part.substring(nameAt + 6, part.indexOf('"', nameAt + 6)), part.substring(valueAt + 4, part.length() - 2));
            }
        }
        return parts;
    }

    private static void log(String message) {
        System.out.println("[stand-in] " + message);
    }
}
