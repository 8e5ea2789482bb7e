// Stand-in for the app's servers: HTTPS on 127.0.0.1:443 and HTTP on 127.0.0.1:8080, every endpoint the app calls.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One process serves every host the app talks to (login server, ServerPhoto, ServerCRM,
 * feedback.example, device-registry.example, fgis.gost.ru, nominatim.openstreetmap.org): the paths
 * do not overlap, so requests are routed by path only. State lives in {@link Store}, loaded from
 * seed.json (system property standin.seed, default stubs/server/seed.json).
 */
public final class StandInServer {
    public static final int HTTPS_PORT = 443;
    public static final int HTTP_PORT = 8080;
    static final String STORE_PASSWORD = "changeit";
    static final Path DIR = Paths.get("target", "standin");
    static final Path KEYSTORE = DIR.resolve("standin-keystore.p12");
    static final Path TRUSTSTORE = DIR.resolve("standin-truststore.p12");
    static final Path CERT = DIR.resolve("standin.crt");
    static final String SAN = "SAN=dns:calibration.example,dns:feedback.example,dns:device-registry.example,"
            + "dns:fgis.gost.ru,dns:nominatim.openstreetmap.org,dns:localhost,ip:127.0.0.1";

    /** The loopback address it listens on; the hosts file given to the JVM must name the same. */
    static final String ADDRESS = System.getProperty("standin.address", "127.0.0.1");

    private static StandInServer running;

    /** The plain-HTTP root, as a user would type it into the ServerPhoto or ServerCRM setting. */
    public static String httpBase() {
        return "http://" + ADDRESS + ":" + HTTP_PORT;
    }

    private final Store store;
    private final HttpsServer https;
    private final HttpServer http;
    private final ExecutorService pool;

    private StandInServer(Store store, HttpsServer https, HttpServer http, ExecutorService pool) {
        this.store = store;
        this.https = https;
        this.http = http;
        this.pool = pool;
    }

    /** Starts the stand-in once per JVM and returns the running instance. */
    public static synchronized StandInServer start() {
        if (running != null) return running;
        try {
            ensureCertificate();
            System.setProperty("javax.net.ssl.trustStore", TRUSTSTORE.toAbsolutePath().toString());
            System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            Store store = Store.load(Paths.get(System.getProperty("standin.seed", "stubs/server/seed.json")));

            ExecutorService pool = Executors.newFixedThreadPool(8, r -> {
                Thread t = new Thread(r, "standin");
                t.setDaemon(true);
                return t;
            });
            InetAddress loopback = InetAddress.getByName(ADDRESS);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, HTTPS_PORT), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(serverContext()));
            HttpServer http = HttpServer.create(new InetSocketAddress(loopback, HTTP_PORT), 0);
            StandInServer server = new StandInServer(store, https, http, pool);
            for (HttpServer s : new HttpServer[]{https, http}) {
                s.createContext("/", server::handle);
                s.setExecutor(pool);
            }
            // Started from a daemon thread, the dispatcher threads are daemons too, so a test JVM
            // that never calls stop() can still exit.
            Thread starter = new Thread(() -> {
                https.start();
                http.start();
            }, "standin-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            running = server;
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    /** Stops both listeners; a later start() begins again from the seed. */
    public void stop() {
        synchronized (StandInServer.class) {
            https.stop(0);
            http.stop(0);
            pool.shutdownNow();
            if (running == this) running = null;
        }
    }

    /** The in-memory store, for tests that want to look at or change the state. */
    public Store store() {
        return store;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stand-in listening on https://" + ADDRESS + ":" + HTTPS_PORT + " and " + httpBase()
                + " (trust store " + TRUSTSTORE.toAbsolutePath() + ", cert " + CERT.toAbsolutePath() + ")");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- certificate

    private static void ensureCertificate() throws IOException, InterruptedException {
        if (Files.exists(KEYSTORE) && Files.exists(TRUSTSTORE) && Files.exists(CERT)) return;
        Files.createDirectories(DIR);
        Files.deleteIfExists(KEYSTORE);
        Files.deleteIfExists(TRUSTSTORE);
        Files.deleteIfExists(CERT);
        keytool("-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=stand-in for the app's servers", "-ext", SAN,
                "-keystore", KEYSTORE.toString(), "-storetype", "PKCS12",
                "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD);
        keytool("-exportcert", "-rfc", "-alias", "standin", "-keystore", KEYSTORE.toString(),
                "-storetype", "PKCS12", "-storepass", STORE_PASSWORD, "-file", CERT.toString());
        keytool("-importcert", "-noprompt", "-alias", "standin", "-file", CERT.toString(),
                "-keystore", TRUSTSTORE.toString(), "-storetype", "PKCS12", "-storepass", STORE_PASSWORD);
    }

    private static void keytool(String... args) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>();
        cmd.add(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString());
        cmd.addAll(List.of(args));
        File log = DIR.resolve("keytool.log").toFile();
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.appendTo(log)).start();
        if (p.waitFor() != 0) throw new IOException("keytool " + args[0] + " failed, see " + log);
    }

    private static SSLContext serverContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(KEYSTORE)) {
            ks.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, STORE_PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // ---------------------------------------------------------------- routing

    private static final Pattern PROTOCOL = Pattern.compile("/fundmetrology/cm/api/applications/([^/]+)/protocol");

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req r = Req.of(ex);
            reply = route(r);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.text(500, "error: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(reply.body);
        }
    }

    private Reply route(Req r) {
        switch (r.path) {
            // login server
            case "/calibrations/login.php": return store.login(r);
            case "/calibrations/restorepass.php": return store.restorePass(r);
            case "/calibrations/reg.php": return store.register(r);
            case "/calibrations/sync.php": return store.sync(r);
            case "/calibrations/get_record.php": return store.getRecord(r);
            case "/calibrations/poverka.php": return store.poverka(r);
            // ServerPhoto
            case "/calibrations/getmessage.php": return store.getMessages(r);
            case "/calibrations/sendmessage.php": return store.sendMessage(r);
            case "/calibrations/getfile.php": return store.getFile(r);
            case "/calibrations/messagestatus.php": return store.messageStatus(r);
            case "/calibrations/getusers.php": return store.getUsers(r);
            case "/calibrations/getrassylka.php": return store.getBroadcasts(r);
            case "/calibrations/update.php": return store.updateVerification(r);
            case "/calibrations/uploadlog.php": return store.uploadLog(r);
            case "/calibrations/version.php": return store.version(r);
            case "/calibrations/uppa.apk": return store.apk();
            case "/calibrations/loginsoft.php": return store.loginSoft(r);
            case "/api/get_requests_process_0.php": return store.requests();
            case "/server.php": return store.uploadVerification(r);
            case "/xml.php": return store.xmlExport(r);
            // ServerCRM
            case "/crm/getreqcrm.php": return store.crm(r);
            // literal hosts
            case "/feedback.php": return store.feedback(r);
            case "/getust.php": return store.getUnit(r);
            case "/fundmetrology/eapi/vri": return store.vri(r);
            case "/fundmetrology/cm/api/applications":
                if (!r.method.equals("POST")) return Reply.text(405, "method not allowed");
                return store.postApplication(r);
            case "/reverse": return store.reverse(r);
            default:
                break;
        }
        // CalcActivity's sendcalc.php, also under a path that the server pref may carry.
        if (r.path.endsWith("sendcalc.php")) return store.sendCalc(r);
        Matcher m = PROTOCOL.matcher(r.path);
        if (m.matches()) return store.protocol(m.group(1));
        return Reply.text(404, "not found");
    }

    // ---------------------------------------------------------------- request / reply

    /** A parsed request: path with repeated slashes collapsed, query and form fields, and the XML payload. */
    static final class Req {
        final String method;
        final String path;
        final String baseUrl;
        final Map<String, String> params = new LinkedHashMap<>();
        final byte[] body;
        /** The XML document: the xml= form field (URL-decoded only if it was encoded), or the raw body. */
        final String xml;

        private Req(String method, String path, String baseUrl, byte[] body, String xml) {
            this.method = method;
            this.path = path;
            this.baseUrl = baseUrl;
            this.body = body;
            this.xml = xml;
        }

        static Req of(HttpExchange ex) throws IOException {
            byte[] body = ex.getRequestBody().readAllBytes();
            String text = new String(body, StandardCharsets.UTF_8);
            String xml = text;
            Map<String, String> form = new LinkedHashMap<>();
            if (text.startsWith("xml=")) {
                String value = text.substring(4);
                if (value.regionMatches(true, 0, "%3C", 0, 3)) {
                    int amp = value.indexOf('&');
                    xml = decode(amp < 0 ? value : value.substring(0, amp));
                } else {
                    xml = value; // raw XML after xml=, not encoded (may hold & and + as they are)
                }
            } else {
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                if (ct != null && ct.toLowerCase(Locale.ROOT).contains("x-www-form-urlencoded")) {
                    parseQuery(text, form);
                }
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            String scheme = ex instanceof HttpsExchange ? "https" : "http";
            // A pref ending in "/" gives "//calibrations/...", which URI reads as authority "calibrations".
            java.net.URI uri = ex.getRequestURI();
            String rawPath = uri.getScheme() == null && uri.getAuthority() != null
                    ? "//" + uri.getAuthority() + uri.getPath() : uri.getPath();
            String path = rawPath.replaceAll("/{2,}", "/");
            Req r = new Req(ex.getRequestMethod().toUpperCase(Locale.ROOT), path,
                    scheme + "://" + (host == null ? "127.0.0.1" : host), body, xml);
            parseQuery(ex.getRequestURI().getRawQuery(), r.params);
            r.params.putAll(form);
            return r;
        }

        private static void parseQuery(String q, Map<String, String> into) {
            if (q == null || q.isEmpty()) return;
            for (String pair : q.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) into.put(decode(pair), "");
                else into.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return s;
            }
        }

        String param(String name) {
            return params.get(name);
        }

        /** Text of the first element with this local name (any prefix), or null. */
        String el(String name) {
            return Xml.el(xml, name);
        }
    }

    /** Lenient element lookup: the app does not escape values in most bodies, so no XML parser is used. */
    static final class Xml {
        static String el(String xml, String name) {
            if (xml == null) return null;
            Matcher m = pattern(name).matcher(xml);
            if (!m.find()) return null;
            return m.group(1) == null ? "" : unescape(m.group(1));
        }

        /** Raw inner text of every element with this local name. */
        static List<String> all(String xml, String name) {
            List<String> out = new ArrayList<>();
            if (xml == null) return out;
            Matcher m = pattern(name).matcher(xml);
            while (m.find()) out.add(m.group(1) == null ? "" : m.group(1));
            return out;
        }

        private static Pattern pattern(String name) {
            String n = Pattern.quote(name);
            return Pattern.compile("<(?:[\\w.-]+:)?" + n + "(?:\\s[^>]*?)?(?:/>|>(.*?)</(?:[\\w.-]+:)?" + n + "\\s*>)",
                    Pattern.DOTALL);
        }

        static String unescape(String s) {
            return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                    .replace("&apos;", "'").replace("&amp;", "&");
        }

        static String escape(String s) {
            return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        }
    }

    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply text(String s) {
            return text(200, s);
        }

        static Reply text(int status, String s) {
            return new Reply(status, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }

        static Reply json(String s) {
            return json(200, s);
        }

        static Reply json(int status, String s) {
            return new Reply(status, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }

        static Reply xml(String s) {
            return new Reply(200, "application/xml; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }
    }
}
