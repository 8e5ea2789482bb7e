// Stand-in for the app's servers: the in-memory store, loaded from seed.json, and one method per endpoint.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.apache.xml.security.signature.XMLSignature;
import org.apache.xml.security.utils.Constants;
import org.apache.xml.security.utils.XMLUtils;
import org.mindrot.jbcrypt.BCrypt;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import ru.fendafen.uppa.kryptopro.XMLData;
import standin.StandInServer.Reply;
import standin.StandInServer.Req;
import standin.StandInServer.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.cert.X509Certificate;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** All state of the stand-in. Every public/endpoint method is synchronized on the store. */
public final class Store {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] LOGIN_FIELDS = {"id", "fam", "name", "otch", "snils", "company", "sign", "typ"};
    private static final String[] UNIT_FIELDS = {"datepov", "datemade", "orgpov", "pov", "fif", "idnmsu", "idarsh"};
    private static final String[] REG_FIELDS = {"organization", "znak", "inn", "reestr", "adres", "tel", "site",
            "fam", "name", "otch", "snils", "email", "login"};
    private static final String[] VERIFICATION_FIELDS = {"mitypeNumber", "manufactureNum", "manufactureYear",
            "modification", "signCipher", "miOwner", "vrfDate", "validDate", "dateTime", "iduser", "water", "email",
            "emailadd1", "emailadd2", "chek", "city", "street", "home", "flat", "abc", "sendzak", "sendruk",
            "sendmet", "sendpov", "type", "calibration", "stickerNum", "signPass", "signMi", "reasons", "docTitle",
            "characteristics", "idetalon", "metrologist", "temperature", "pressure", "hymidity", "other"};
    private static final String[] CALC_FIELDS = {"swater", "semail", "smin", "sper", "smax", "srash", "sstoim"};

    // seeded
    final List<JsonObject> users = new ArrayList<>();
    final Map<Integer, JsonObject> mit = new LinkedHashMap<>();
    final List<JsonObject> changes = new ArrayList<>();
    final Map<Integer, JsonObject> units = new LinkedHashMap<>();
    final List<JsonObject> requests = new ArrayList<>();
    final List<JsonObject> crm = new ArrayList<>();
    final List<JsonObject> broadcasts = new ArrayList<>();
    final List<JsonObject> places = new ArrayList<>();
    // filled by the app's calls
    final List<JsonObject> resets = new ArrayList<>();
    final List<JsonObject> messages = new ArrayList<>();
    final List<JsonObject> verifications = new ArrayList<>();
    final List<JsonObject> applications = new ArrayList<>();
    final List<JsonObject> logFiles = new ArrayList<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final List<JsonObject> calcs = new ArrayList<>();
    final List<JsonObject> exports = new ArrayList<>();

    private String version = "4.0.0.0";
    private String apkFile = "";
    private long arshinSeq = 100000000L;

    static Store load(Path seedFile) throws IOException {
        JsonObject seed;
        try (Reader in = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject(); // lenient: the first-line // comment is allowed
        }
        Store s = new Store();
        for (JsonObject u : list(seed, "users")) {
            u.addProperty("pass_hash", BCrypt.hashpw(str(u, "password"), BCrypt.gensalt()));
            u.remove("password");
            s.users.add(u);
        }
        for (JsonObject m : list(seed, "mit")) s.mit.put(m.get("mit_id").getAsInt(), m);
        s.changes.addAll(list(seed, "changes"));
        for (JsonObject u : list(seed, "units")) s.units.put(u.get("idust").getAsInt(), u);
        s.requests.addAll(list(seed, "requests"));
        s.crm.addAll(list(seed, "crm"));
        s.broadcasts.addAll(list(seed, "broadcasts"));
        s.places.addAll(list(seed, "places"));
        if (seed.has("version")) s.version = seed.get("version").getAsString();
        if (seed.has("apk_file")) s.apkFile = seed.get("apk_file").getAsString();
        return s;
    }

    private static List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (seed.has(key)) for (JsonElement e : seed.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    // ---------------------------------------------------------------- login server

    synchronized Reply login(Req r) {
        String login = r.el("login"), pass = r.el("pass");
        if (login == null || pass == null) return Reply.text("error2");
        JsonObject u = userByLogin(login);
        if (u == null) return Reply.text("error1");
        if (!BCrypt.checkpw(pass, str(u, "pass_hash"))) return Reply.text("error3");
        return Reply.json(GSON.toJson(pick(u, LOGIN_FIELDS)));
    }

    synchronized Reply register(Req r) {
        String login = r.el("login"), pass = r.el("pass"), type = r.el("type");
        if (isBlank(login) || isBlank(pass) || type == null || !type.matches("[012]")) return Reply.text("error2");
        if (userByLogin(login) != null) return Reply.text("error3");
        JsonObject u = new JsonObject();
        u.addProperty("id", users.stream().mapToInt(x -> x.get("id").getAsInt()).max().orElse(0) + 1);
        for (String f : REG_FIELDS) u.addProperty(f, nz(r.el(f)));
        u.addProperty("typ", type);
        if (type.equals("0")) {
            u.addProperty("company", nz(r.el("organization")));
            u.addProperty("sign", nz(r.el("znak")));
        } else {
            // a metrologist (1) or verifier (2) joins the organization of an existing head (typ 0)
            JsonObject head = userByLogin(nz(r.el("loginruk")));
            if (head == null || !str(head, "typ").equals("0")) return Reply.text("error4");
            if (!BCrypt.checkpw(nz(r.el("passruk")), str(head, "pass_hash"))) return Reply.text("error5");
            u.addProperty("company", str(head, "company"));
            u.addProperty("sign", str(head, "sign"));
            u.addProperty("ruk_id", str(head, "id"));
        }
        u.addProperty("pass_hash", BCrypt.hashpw(pass, BCrypt.gensalt()));
        users.add(u);
        return Reply.text("OK");
    }

    synchronized Reply restorePass(Req r) {
        String mail = r.el("mail");
        if (isBlank(mail)) return Reply.text("error1");
        JsonObject u = userByLogin(mail);
        if (u == null) {
            for (JsonObject x : users) if (str(x, "email").equalsIgnoreCase(mail.trim())) u = x;
        }
        if (u == null) return Reply.text("error2");
        // The app asks to send the letter "to the e-mail given", so it goes to the address typed in.
        String to = mail.trim();
        JsonObject reset = new JsonObject();
        reset.addProperty("user_id", str(u, "id"));
        reset.addProperty("sent_to", to);
        reset.addProperty("token", UUID.randomUUID().toString());
        reset.addProperty("time", now());
        reset.addProperty("status", "sent");
        resets.add(reset);
        JsonObject o = new JsonObject();
        o.addProperty("send", to);
        return Reply.json(GSON.toJson(o));
    }

    /** A copy of the stored user with this login (its password only as a BCrypt hash), or null. */
    public synchronized JsonObject user(String login) {
        JsonObject u = userByLogin(login);
        return u == null ? null : u.deepCopy();
    }

    /** Copies of the restore letters sent so far, oldest first. */
    public synchronized List<JsonObject> resets() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : resets) out.add(x.deepCopy());
        return out;
    }

    synchronized Reply sync(Req r) {
        Integer last = intOr(r.param("last_change_id"), 0);
        if (last == null) return Reply.json(400, "{\"error\":\"last_change_id\"}");
        JsonArray out = new JsonArray();
        int head = 0;
        for (JsonObject c : changes) {
            int id = c.get("change_id").getAsInt();
            head = Math.max(head, id);
            if (id <= last) continue;
            JsonObject e = c.deepCopy();
            JsonObject rec = mit.get(c.get("record_id").getAsInt());
            e.add("data", rec != null && !str(c, "operation").equals("delete") ? rec.deepCopy() : new JsonObject());
            out.add(e);
        }
        JsonObject o = new JsonObject();
        o.add("changes", out);
        o.addProperty("new_change_id", head);
        return Reply.json(GSON.toJson(o));
    }

    synchronized Reply getRecord(Req r) {
        Integer id = intOr(r.param("record_id"), null);
        JsonObject rec = id == null ? null : mit.get(id);
        if (rec == null) return Reply.json(404, "{\"error\":\"no record\"}");
        return Reply.json(GSON.toJson(rec));
    }

    /** Adds or replaces a registry (mit) record and logs the change for sync.php. */
    public synchronized void saveMit(JsonObject record) {
        int id = record.get("mit_id").getAsInt();
        String op = mit.containsKey(id) ? "update" : "create";
        mit.put(id, record.deepCopy());
        logChange(op, id);
    }

    /** Removes a registry (mit) record and logs the change for sync.php. */
    public synchronized void deleteMit(int id) {
        if (mit.remove(id) != null) logChange("delete", id);
    }

    private void logChange(String op, int recordId) {
        JsonObject c = new JsonObject();
        c.addProperty("change_id", changes.stream().mapToInt(x -> x.get("change_id").getAsInt()).max().orElse(0) + 1);
        c.addProperty("operation", op);
        c.addProperty("record_id", recordId);
        changes.add(c);
    }

    synchronized Reply poverka(Req r) {
        String iduser = nz(r.param("iduser"));
        JsonArray out = new JsonArray();
        for (JsonObject v : verifications) {
            if (!str(v, "iduser").equals(iduser)) continue;
            JsonObject p = new JsonObject();
            p.addProperty("vrfdate", str(v, "vrfDate"));
            p.addProperty("manufactureYear", str(v, "manufactureYear"));
            p.addProperty("uuids", str(v, "uuids"));
            p.addProperty("modification", str(v, "modification"));
            p.addProperty("iduser", str(v, "iduser"));
            p.addProperty("mitypeNumber", str(v, "mitypeNumber"));
            p.addProperty("manufactureNum", str(v, "manufactureNum"));
            p.addProperty("certnum", str(v, "certnum"));
            p.addProperty("miOwner", str(v, "miOwner"));
            p.addProperty("applicableinapplicable", str(v, "applicable"));
            p.addProperty("date", str(v, "vrfDate"));
            p.addProperty("validdate", str(v, "validDate"));
            p.addProperty("holgor", str(v, "water"));
            p.addProperty("smetodika", str(v, "docTitle"));
            p.addProperty("sabc", str(v, "abc"));
            out.add(p);
        }
        return Reply.json(GSON.toJson(out));
    }

    // ---------------------------------------------------------------- ServerPhoto: chat, users, broadcasts

    synchronized Reply getUsers(Req r) {
        String me = nz(r.param("iduser"));
        JsonArray out = new JsonArray();
        for (JsonObject u : users) if (!str(u, "id").equals(me)) out.add(pick(u, "id", "fam", "name", "typ"));
        return Reply.json(GSON.toJson(out));
    }

    synchronized Reply sendMessage(Req r) {
        Integer idout = intOr(r.el("idout"), null), idin = intOr(r.el("idin"), null);
        if (idout == null || idin == null) return Reply.text("error2");
        if (userById(idout) == null || userById(idin) == null) return Reply.text("error1");
        Integer tip = intOr(r.el("tip"), 0);
        if (tip == null) return Reply.text("error2");
        byte[] file = null;
        String content = r.el("filecontent");
        if (!isBlank(content)) {
            file = decodeBase64(content);
            if (file == null) return Reply.text("error2");
        }
        JsonObject m = new JsonObject();
        m.addProperty("uuids", UUID.randomUUID().toString());
        m.addProperty("idout", String.valueOf(idout));
        m.addProperty("idin", String.valueOf(idin));
        m.addProperty("datetime", now());
        m.addProperty("tip", String.valueOf(tip));
        m.addProperty("messagetext", nz(r.el("messagetext")));
        m.addProperty("filename", nz(r.el("filename")));
        if (file != null) m.addProperty("filecontent", Base64.getEncoder().encodeToString(file));
        m.addProperty("delivered", false);
        messages.add(m);
        return Reply.text(str(m, "uuids"));
    }

    synchronized Reply getMessages(Req r) {
        String me = r.param("iduser");
        if (intOr(me, null) == null) return Reply.json(400, "{\"error\":\"iduser\"}");
        JsonArray out = new JsonArray();
        for (JsonObject m : messages) {
            if (str(m, "idin").equals(me) && !m.get("delivered").getAsBoolean()) {
                out.add(pick(m, "uuids", "idout", "idin", "datetime", "tip", "messagetext"));
            }
        }
        return Reply.json(GSON.toJson(out));
    }

    synchronized Reply getFile(Req r) {
        JsonObject m = messageByUuid(r.param("uuids"));
        if (m == null || !m.has("filecontent")) return Reply.json("{\"status\":\"error\"}");
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("filename", str(m, "filename"));
        o.addProperty("filecontent", str(m, "filecontent"));
        return Reply.json(GSON.toJson(o));
    }

    synchronized Reply messageStatus(Req r) {
        JsonObject m = messageByUuid(r.param("uuids"));
        if (m == null) return Reply.text("error1");
        m.addProperty("delivered", true);
        m.addProperty("delivered_at", now());
        return Reply.text("OK");
    }

    synchronized Reply getBroadcasts(Req r) {
        Integer after = intOr(r.param("id"), 0), idust = intOr(r.param("idust"), 0);
        if (after == null || idust == null) return Reply.json(400, "{\"error\":\"id\"}");
        JsonArray out = new JsonArray();
        for (JsonObject b : broadcasts) {
            int target = b.has("idust") ? b.get("idust").getAsInt() : 0;
            if (Integer.parseInt(str(b, "uuids")) > after && (target == 0 || target == idust)) {
                out.add(pick(b, "uuids", "datetime", "messagetext"));
            }
        }
        return Reply.json(GSON.toJson(out));
    }

    // ---------------------------------------------------------------- ServerPhoto: verifications and the rest

    synchronized Reply uploadVerification(Req r) {
        String iduser = r.el("iduser");
        if (isBlank(r.el("mitypeNumber")) || isBlank(r.el("manufactureNum")) || intOr(iduser, null) == null) {
            return Reply.text(400, "error2");
        }
        if (userById(Integer.parseInt(iduser.trim())) == null) return Reply.text(404, "error1");
        JsonObject v = new JsonObject();
        v.addProperty("uuids", UUID.randomUUID().toString());
        for (String f : VERIFICATION_FIELDS) v.addProperty(f, nz(r.el(f)).trim());
        v.addProperty("applicable", r.xml.matches("(?s).*<(?:[\\w.-]+:)?applicable[\\s>/].*") ? "1" : "0");
        JsonArray files = new JsonArray();
        for (String cf : Xml.all(r.xml, "cf")) {
            String content = nz(Xml.el(cf, "contentcf"));
            byte[] bytes = content.isEmpty() ? new byte[0] : decodeBase64(content);
            if (bytes == null) return Reply.text(400, "error2");
            JsonObject f = new JsonObject();
            f.addProperty("filename", nz(Xml.el(cf, "filename")));
            f.addProperty("datetime", nz(Xml.el(cf, "datetime")));
            f.addProperty("data", nz(Xml.el(cf, "data")));
            f.addProperty("tip", nz(Xml.el(cf, "tip")));
            f.addProperty("content", Base64.getEncoder().encodeToString(bytes));
            files.add(f);
        }
        v.add("files", files);
        v.addProperty("id_arshin", "");
        v.addProperty("certnum", "");
        v.addProperty("received", now());
        verifications.add(v);
        return Reply.text(str(v, "uuids"));
    }

    synchronized Reply updateVerification(Req r) {
        String id = r.el("id");
        if (isBlank(id)) return Reply.text(400, "error2");
        for (JsonObject v : verifications) {
            if (str(v, "uuids").equals(id.trim())) {
                v.addProperty("id_arshin", nz(r.el("id_arshin")));
                v.addProperty("certnum", nz(r.el("certnum")));
                v.addProperty("updated", now());
                return Reply.text(str(v, "uuids"));
            }
        }
        return Reply.text(404, "error1");
    }

    synchronized Reply xmlExport(Req r) {
        Integer iduser = intOr(r.el("iduser"), null);
        if (iduser == null) return Reply.text(400, "error2");
        if (userById(iduser) == null) return Reply.text(404, "error1");
        JsonObject e = new JsonObject();
        e.addProperty("iduser", String.valueOf(iduser));
        e.addProperty("verifications", verifications.stream().filter(v -> str(v, "iduser").equals(String.valueOf(iduser))).count());
        e.addProperty("time", now());
        exports.add(e);
        return Reply.text("OK");
    }

    synchronized Reply sendCalc(Req r) {
        if (isBlank(r.el("swater"))) return Reply.text(400, "error2");
        JsonObject c = new JsonObject();
        for (String f : CALC_FIELDS) c.addProperty(f, nz(r.el(f)));
        c.addProperty("time", now());
        calcs.add(c);
        return Reply.text("OK");
    }

    synchronized Reply uploadLog(Req r) {
        List<JsonObject> got = new ArrayList<>();
        for (String cf : Xml.all(r.xml, "cf")) {
            byte[] bytes = decodeBase64(nz(Xml.el(cf, "contentcf")));
            if (bytes == null) return Reply.text(400, "error2");
            JsonObject f = new JsonObject();
            f.addProperty("filename", nz(Xml.el(cf, "filename")));
            f.addProperty("size", bytes.length);
            f.addProperty("content", Base64.getEncoder().encodeToString(bytes));
            f.addProperty("time", now());
            got.add(f);
        }
        logFiles.addAll(got);
        return Reply.text("OK");
    }

    /** Copies of the verifications uploaded to server.php so far, oldest first. */
    public synchronized List<JsonObject> verifications() {
        return copies(verifications);
    }

    /** Copies of the calculator sends (sendcalc.php) so far, oldest first. */
    public synchronized List<JsonObject> calcs() {
        return copies(calcs);
    }

    /** Copies of the XML export requests (xml.php) so far, oldest first. */
    public synchronized List<JsonObject> exports() {
        return copies(exports);
    }

    /** Copies of the chat messages posted (sendmessage.php) so far, oldest first. */
    public synchronized List<JsonObject> messages() {
        return copies(messages);
    }

    private static List<JsonObject> copies(List<JsonObject> from) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : from) out.add(x.deepCopy());
        return out;
    }

    /** Copies of the log files uploaded so far, oldest first. */
    public synchronized List<JsonObject> logFiles() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : logFiles) out.add(x.deepCopy());
        return out;
    }

    synchronized Reply version(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("version", version);
        o.addProperty("apk", r.baseUrl + "/calibrations/uppa.apk");
        return Reply.json(GSON.toJson(o));
    }

    synchronized Reply apk() {
        Path p = Paths.get(apkFile);
        if (apkFile.isEmpty() || !Files.isRegularFile(p)) return Reply.text(404, "no apk");
        try {
            return new Reply(200, "application/vnd.android.package-archive", Files.readAllBytes(p));
        } catch (IOException e) {
            return Reply.text(500, "apk unreadable");
        }
    }

    synchronized Reply loginSoft(Req r) {
        Integer idust = intOr(r.el("idust"), null);
        if (idust == null) return Reply.text("error2");
        JsonObject u = units.get(idust);
        if (u == null) return Reply.text("error1");
        u.addProperty("soft", nz(r.el("idsoft")));
        JsonObject o = new JsonObject();
        o.addProperty("idsoft", str(u, "idsoft"));
        return Reply.json(GSON.toJson(o));
    }

    synchronized Reply requests() {
        JsonArray data = new JsonArray();
        for (JsonObject q : requests) if (q.get("process").getAsInt() == 0) data.add(q.deepCopy());
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("data", data);
        o.addProperty("count", data.size());
        o.addProperty("message", "OK");
        return Reply.json(GSON.toJson(o));
    }

    synchronized Reply crm(Req r) {
        String me = nz(r.param("iduser"));
        JsonArray out = new JsonArray();
        for (JsonObject c : crm) if (str(c, "crm_idpov").equals(me)) out.add(c.deepCopy());
        return Reply.json(GSON.toJson(out));
    }

    // ---------------------------------------------------------------- literal hosts

    synchronized Reply feedback(Req r) {
        String message = r.el("message");
        if (isBlank(message)) return Reply.text(400, "error2");
        JsonObject f = new JsonObject();
        f.addProperty("iduser", nz(r.el("iduser")));
        f.addProperty("message", message);
        f.addProperty("time", now());
        feedback.add(f);
        return Reply.text("OK");
    }

    synchronized Reply getUnit(Req r) {
        Integer idust = intOr(r.el("idust"), null);
        if (idust == null) return Reply.text("error2");
        JsonObject u = units.get(idust);
        if (u == null) return Reply.text("error1");
        return Reply.json(GSON.toJson(pick(u, UNIT_FIELDS)));
    }

    synchronized Reply vri(Req r) {
        String date = r.param("verification_date"), type = r.param("mit_number"), num = r.param("mi_number");
        JsonArray items = new JsonArray();
        for (JsonObject a : applications) {
            if (date != null && !str(a, "vrfDate").equals(isoDate(date))) continue;
            if (type != null && !str(a, "mitypeNumber").equals(type)) continue;
            if (num != null && !str(a, "manufactureNum").equals(num)) continue;
            JsonObject i = new JsonObject();
            i.addProperty("vri_id", str(a, "globalID"));
            i.addProperty("mit_number", str(a, "mitypeNumber"));
            i.addProperty("mi_number", str(a, "manufactureNum"));
            i.addProperty("mi_modification", str(a, "modification"));
            i.addProperty("verification_date", str(a, "vrfDate"));
            i.addProperty("valid_date", str(a, "validDate"));
            i.addProperty("result_docnum", str(a, "certNum"));
            i.addProperty("applicability", str(a, "applicable").equals("1"));
            items.add(i);
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", items.size());
        result.add("items", items);
        JsonObject o = new JsonObject();
        o.add("result", result);
        return Reply.json(GSON.toJson(o));
    }

    synchronized Reply postApplication(Req r) {
        try {
            JsonObject o = new JsonObject();
            o.addProperty("id", acceptApplication(r.body));
            return Reply.json(GSON.toJson(o));
        } catch (IllegalArgumentException e) {
            JsonObject o = new JsonObject();
            o.addProperty("error", e.getMessage());
            return Reply.json(400, GSON.toJson(o));
        }
    }

    /**
     * Accepts one posted verification application and returns its id. The document must carry an
     * XML signature that checks out against the certificate in its own KeyInfo (GOST algorithms as
     * the app's signing job registers them); the certificate itself is not checked further.
     *
     * @throws IllegalArgumentException if the document is not acceptable
     */
    public synchronized String acceptApplication(byte[] xml) {
        checkSignature(xml);
        return storeApplication(new String(xml, StandardCharsets.UTF_8));
    }

    /** Stores an application already accepted (as one signed earlier would be) and returns its id. */
    public synchronized String storeApplication(String doc) {
        String type = Xml.el(doc, "mitypeNumber"), num = Xml.el(doc, "manufactureNum");
        if (isBlank(type) || isBlank(num)) throw new IllegalArgumentException("mitypeNumber and manufactureNum are required");
        boolean applicable = doc.matches("(?s).*<(?:[\\w.-]+:)?applicable[\\s>/].*");
        String vrfDate = isoDate(nz(Xml.el(doc, "vrfDate")).trim());
        long seq = ++arshinSeq;
        JsonObject a = new JsonObject();
        a.addProperty("id", UUID.randomUUID().toString());
        a.addProperty("mitypeNumber", type.trim());
        a.addProperty("manufactureNum", num.trim());
        a.addProperty("modification", nz(Xml.el(doc, "modification")).trim());
        a.addProperty("vrfDate", vrfDate);
        a.addProperty("validDate", isoDate(nz(Xml.el(doc, "validDate")).trim()));
        a.addProperty("applicable", applicable ? "1" : "0");
        a.addProperty("globalID", "1-" + seq);
        String day = vrfDate.matches("\\d{4}-\\d{2}-\\d{2}")
                ? vrfDate.substring(8, 10) + "-" + vrfDate.substring(5, 7) + "-" + vrfDate.substring(0, 4) : "00-00-0000";
        a.addProperty("certNum", (applicable ? "С" : "И") + "-" + nz(Xml.el(doc, "signCipher")).trim() + "/" + day + "/" + seq);
        a.addProperty("xml", doc);
        a.addProperty("received", now());
        applications.add(a);
        return str(a, "id");
    }

    private static void checkSignature(byte[] xml) {
        XMLData.registerAlgorithms();
        boolean valid;
        try {
            Document doc = XMLUtils.read(new ByteArrayInputStream(xml), false);
            Element element = (Element) doc.getElementsByTagNameNS(Constants.SignatureSpecNS, "Signature").item(0);
            if (element == null) throw new IllegalArgumentException("the document is not signed");
            XMLSignature signature = new XMLSignature(element, "");
            X509Certificate certificate = signature.getKeyInfo() == null ? null : signature.getKeyInfo().getX509Certificate();
            if (certificate == null) throw new IllegalArgumentException("the signature carries no certificate");
            valid = signature.checkSignatureValue(certificate);
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalArgumentException("the signature cannot be checked: " + e.getMessage(), e);
        }
        if (!valid) throw new IllegalArgumentException("the signature is not valid");
    }

    synchronized Reply protocol(String id) {
        for (JsonObject a : applications) {
            if (str(a, "id").equals(id)) {
                return Reply.xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                        + "<protocol xmlns=\"urn://fgis-arshin.gost.ru/module-verifications/protocol\">"
                        + "<application><id>" + Xml.escape(id) + "</id><result>"
                        + "<globalID>" + Xml.escape(str(a, "globalID")) + "</globalID>"
                        + "<certNum>" + Xml.escape(str(a, "certNum")) + "</certNum>"
                        + "</result></application></protocol>");
            }
        }
        return Reply.text(404, "not found");
    }

    synchronized Reply reverse(Req r) {
        double lat, lon;
        try {
            lat = Double.parseDouble(nz(r.param("lat")));
            lon = Double.parseDouble(nz(r.param("lon")));
        } catch (NumberFormatException e) {
            return Reply.json(400, "{\"error\":\"Unable to geocode\"}");
        }
        JsonObject best = null;
        double bestD = Double.MAX_VALUE;
        for (JsonObject p : places) {
            double dLat = p.get("lat").getAsDouble() - lat;
            double dLon = (p.get("lon").getAsDouble() - lon) * Math.cos(Math.toRadians(lat));
            double d = dLat * dLat + dLon * dLon;
            if (d < bestD) {
                bestD = d;
                best = p;
            }
        }
        if (best == null) return Reply.json("{\"error\":\"Unable to geocode\"}");
        JsonObject address = new JsonObject();
        for (String k : new String[]{"road", "suburb", "city", "village", "house_number"}) {
            if (!isBlank(str(best, k))) address.addProperty(k, str(best, k));
        }
        JsonObject o = new JsonObject();
        o.addProperty("lat", best.get("lat").getAsString());
        o.addProperty("lon", best.get("lon").getAsString());
        o.add("address", address);
        return Reply.json(GSON.toJson(o));
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject userByLogin(String login) {
        for (JsonObject u : users) if (str(u, "login").equalsIgnoreCase(login.trim())) return u;
        return null;
    }

    private JsonObject userById(int id) {
        for (JsonObject u : users) if (u.get("id").getAsInt() == id) return u;
        return null;
    }

    private JsonObject messageByUuid(String uuids) {
        if (uuids == null) return null;
        for (JsonObject m : messages) if (str(m, "uuids").equals(uuids.trim())) return m;
        return null;
    }

    /** Copies the named members as strings (the app reads them with getString or into String fields). */
    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.addProperty(k, str(from, k));
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The parsed int, the fallback when the text is absent or empty, or null when it is not an int. */
    private static Integer intOr(String s, Integer fallback) {
        if (isBlank(s)) return fallback;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Standard, URL-safe, wrapped or unpadded Base64; null when it is not Base64. */
    private static byte[] decodeBase64(String s) {
        String t = s.replaceAll("\\s", "");
        try {
            return (t.indexOf('-') >= 0 || t.indexOf('_') >= 0 ? Base64.getUrlDecoder() : Base64.getDecoder()).decode(t);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** dd.MM.yyyy (the app's form) or yyyy-MM-dd, as yyyy-MM-dd; other text unchanged. */
    private static String isoDate(String d) {
        try {
            return LocalDate.parse(d.trim(), DateTimeFormatter.ofPattern("dd.MM.yyyy")).toString();
        } catch (DateTimeParseException e) {
            return d.trim();
        }
    }

    private static String now() {
        return LocalDateTime.now().format(STAMP);
    }
}
