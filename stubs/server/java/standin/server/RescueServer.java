// Stands in for the company's server (fleet, road-service and log hosts), which can't be had here: answers
// the app's API paths (/v1/..., /log/send) from the state in ServerState, serves files and hands out push
// messages (/push/poll). Runs in-process from tests (start/stop) or alone (main, default port 8089).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import standin.server.ServerState.Order;
import standin.server.ServerState.Reply;

public class RescueServer {
    private final HttpServer http;
    private final ExecutorService pool;
    private final ServerState state;

    private RescueServer(int port, ServerState state) throws IOException {
        this.state = state;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "rescue-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        state.baseUrl = baseUrl();
    }

    /** Starts the server on 127.0.0.1 (port 0 = a free port) with the seed data. */
    public static RescueServer start(int port) {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");   // pictures are drawn without a display
        }
        try {
            String path = System.getProperty("symenex.seed", "stubs/server/seed.json");
            JsonObject seed;
            try (Reader r = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
                seed = JsonParser.parseReader(r).getAsJsonObject();
            }
            RescueServer server = new RescueServer(port, new ServerState(seed));
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        RescueServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stand-in server at " + server.baseUrl() + " (account " + server.seedPhone()
                + " / " + server.seedPassword() + ")");
    }

    // ------------------------------------------------------------------ what dispatchers and customers do (tests, /admin/...)

    public String seedPhone() {
        return state.users.keySet().iterator().next();
    }

    public String seedPassword() {
        return ServerState.str(state.users.get(seedPhone()), "password");
    }

    /** Dispatches a new order to the seeded technician (push type 1); returns its dispatchCarNumber. */
    public String dispatchOrder() {
        return state.dispatchOrder(seedPhone());
    }

    /** 4S shop cancels the towing service (push 11). */
    public boolean cancelByShop(String dispatchCarNumber) {
        return state.closeFromOutside(dispatchCarNumber, 11);
    }

    /** The pre-booked car delivery is cancelled (push 10). */
    public boolean cancelPreSendCar(String dispatchCarNumber) {
        return state.closeFromOutside(dispatchCarNumber, 10);
    }

    /** Another technician took the order (push 8). */
    public boolean takenByOther(String dispatchCarNumber) {
        return state.closeFromOutside(dispatchCarNumber, 8);
    }

    /** The dispatcher moves an open order off its technician (no push): his later calls on it get 505. */
    public boolean reassign(String dispatchCarNumber) {
        synchronized (state) {
            Order o = state.orders.get(dispatchCarNumber);
            if (o == null || o.closedBy != null) {
                return false;
            }
            o.tech = "";
            return true;
        }
    }

    /** The customer pays the latest QR code of the order (push 5); returns the payment id or null. */
    public String paid(String orderNumber) {
        return state.paid(orderNumber);
    }

    /** Adds an announcement and pushes it (type 6). */
    public void announce(String title, String content) {
        state.announce(title, content);
    }

    /** The customer reports 救援成功 / 取消无费 / 救援失败 / 取消救援 (push 12). */
    public boolean clientFeedback(String dispatchCarNumber, String rescueState) {
        return state.clientFeedback(dispatchCarNumber, rescueState);
    }

    /** A system notice (push 0). */
    public void systemNotice(String title, String content) {
        state.systemNotice(title, content);
    }

    /** Status code of an order (UN_ACCEPT, ACCEPTED, SETOFFED, ... CACELRESCUE), null when unknown. */
    public String orderStatus(String dispatchCarNumber) {
        synchronized (state) {
            Order o = state.orders.get(dispatchCarNumber);
            return o == null ? null : o.status;
        }
    }

    /** A copy of an order: its Task keys plus status, rescueState, closedBy, trail, feedback, returnFeedback, cancel. */
    public JsonObject order(String dispatchCarNumber) {
        synchronized (state) {
            Order o = state.orders.get(dispatchCarNumber);
            if (o == null) {
                return null;
            }
            JsonObject c = o.info.deepCopy();
            c.addProperty("status", o.status);
            c.addProperty("rescueState", ServerState.rescueState(o));
            c.addProperty("closedBy", o.closedBy);
            c.addProperty("technician", o.tech);
            c.add("trail", o.trail.deepCopy());
            c.add("feedback", o.feedback == null ? null : o.feedback.deepCopy());
            c.add("returnFeedback", o.returnFeedback == null ? null : o.returnFeedback.deepCopy());
            c.add("cancel", o.cancel == null ? null : o.cancel.deepCopy());
            return c;
        }
    }

    public List<JsonObject> feeRecords() {
        return copies(state.fees);
    }

    /** Meta of every uploaded file: id, kind, number, orderNumber, name, status, tag, size, uploadTime, url. */
    public List<JsonObject> uploadedFiles() {
        return copies(state.files);
    }

    public byte[] fileData(String id) {
        synchronized (state) {
            return state.fileData.get(id);
        }
    }

    public List<JsonObject> usageFeedback() {
        return copies(state.usageFeedback);
    }

    /** equipmentNo of the truck bound to a technician ("" when none). */
    public String truckOf(String phone) {
        synchronized (state) {
            return ServerState.str(state.users.get(phone), "equipmentNo");
        }
    }

    /** Drive-out/back register records: phone, type, tableReading, oilNumber, carPlateNo, time. */
    public List<JsonObject> carTable() {
        return copies(state.carTable);
    }

    public List<JsonObject> logs() {
        return copies(state.logs);
    }

    public List<JsonObject> payments() {
        return copies(state.payments);
    }

    /** The SMS code last sent to a phone (no SMS here). */
    public String smsCode(String phone) {
        return state.smsCode(phone);
    }

    private List<JsonObject> copies(List<JsonObject> list) {
        synchronized (state) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : list) {
                out.add(o.deepCopy());
            }
            return out;
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            byte[] body = readAll(ex.getRequestBody());
            String[] file = parseBody(ex.getRequestHeaders().getFirst("Content-Type"), body, p);
            if (path.startsWith("/files/") || path.startsWith("/download/") || path.startsWith("/v1/pay/qr/")) {
                serveFile(ex, path);
                return;
            }
            send(ex, route(path, p, file));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, Reply.err(500, "服务器错误: " + e));
        }
    }

    private Reply route(String path, Map<String, String> p, String[] file) {
        if (path.startsWith("/admin/")) {
            return admin(path.substring(7), p);
        }
        if (path.equals("/push/poll")) {
            return state.poll(p.get("alias"), p.get("tags"));
        }
        if (path.equals("/log/send")) {
            return state.log(p, file == null ? null : file[1].getBytes(StandardCharsets.ISO_8859_1), file == null ? null : file[0]);
        }
        if (path.equals("/v1/user/login")) {
            return state.login(p);
        }
        String rest;
        if ((rest = after(path, "/v1/password/send/code/")) != null) {
            return state.sendCode(rest);
        }
        if ((rest = after(path, "/v1/password/check/code/")) != null) {
            return state.checkCode(rest, p.getOrDefault("code", ""));
        }
        if (path.equals("/v1/password/reset")) {
            return state.resetPassword(p);
        }
        String sessionId = p.get("sessionId");
        String phone = state.phoneOf(sessionId == null || sessionId.isEmpty() ? null : sessionId);
        if (phone == null) {
            return Reply.err(605, "登录超时，请重新登录");
        }
        switch (path) {
            case "/v1/user/logout":
                return state.logout(phone);
            case "/v1/user/heartbeat":
                return state.heartbeat(phone);
            case "/v1/about/us":
                return state.aboutUs();
            case "/v1/annc/list":
                return state.announcementList(integer(p.get("pageIndex"), 1), integer(p.get("pageSize"), 10));
            case "/v1/dispatchCarOrder/currentTask":
                return state.currentTasks(phone);
            case "/v1/dispatchCarOrder/historyTask":
                return state.historyTasks(phone, integer(p.get("pageSize"), 7), integer(p.get("pageIndex"), 1));
            case "/v1/dispatchCarOrder/updateCarOrderByReturn":
                return step(phone, p.get("dispatchCarNumber"), "feedbackReturn", p);
            case "/v1/dispatchCarOrder/updateCarOrder":
                return step(phone, p.get("dispatchCarNumber"), "feedback", p);
            case "/v1/dispatchCarOrder/cancelOrder":
                return step(phone, p.get("dispatchCarNumber"), "cancel", p);
            case "/v1/dispatchCarOrder/statusRecord":
                return state.statusRecord(phone, p);
            case "/v1/dispatchCarOrder/taskReport":
                return state.taskReport(phone, p);
            case "/v1/oss/sts/token":
                return state.ossToken(phone);
            case "/v1/expenseAccount/totalExpense":
                return state.monthlyAccount(phone);
            case "/v1/expenseAccount/statistics":
                return state.feeStatistics(phone);
            case "/v1/pay/createQR":
                return state.createQR(phone, p);
            case "/v1/call/server":
                return state.serverCall(phone, p);
            case "/v1/technician/equipmentCar":
                return state.equipmentCars(phone);
            case "/v1/technician/updateEquipmentCar":
                return state.updateEquipmentCar(phone, p);
            case "/v1/technician/carTable":
                return state.carTable(phone, p);
            case "/v1/app/version/check":
                return state.checkUpdate(p.get("versionIndex"));
            case "/v1/usage/feedback":
                return state.usageFeedback(phone, p);
            case "/v1/oss/upload/image":
                return upload(p.getOrDefault("kind", "RESCUE_IMG"), p.get("number"), p);
            case "/v1/oss/upload/record":
                return upload("RECORD", p.get("orderNumber"), p);
            case "/v1/image/upload/gzip":
                return upload("RESCUE_IMG", p.get("id"), p);
            default:
                break;
        }
        String[][] steps = {
                {"/v1/diapatch/acceptOrder/", "accept"},
                {"/v1/diapatch/setOut/", "setOut"},
                {"/v1/diapatch/pauseTask/", "pause"},
                {"/v1/diapatch/continueTask/", "continue"},
                {"/v1/diapatch/technicianArrive/", "arriveRescue"},
                {"/v1/technician/dispatchCarOrderRecord/loadCar/", "loadCar"},
                {"/v1/dispatchCarOrder/updateReachRescue/", "arriveDest"},
                {"/v1/technician/dispatchCarOrderRecord/unloadCar/", "unloadCar"},
                {"/v1/dispatchCarOrder/returnStation/", "returnStation"}};
        for (String[] s : steps) {
            if ((rest = after(path, s[0])) != null) {
                return step(phone, rest, s[1], p);
            }
        }
        if ((rest = after(path, "/v1/diapatch/callOwner/")) != null) {
            synchronized (state) {
                return state.callOwner(phone, state.orders.get(rest));
            }
        }
        if ((rest = after(path, "/v1/dispatchCarOrder/historyTaskDetail/")) != null) {
            return state.historyDetail(phone, rest);
        }
        if ((rest = after(path, "/v1/image/upload/status/double/")) != null) {
            return state.orderImages(phone, rest);
        }
        if ((rest = after(path, "/v1/annc/anncinfo/")) != null) {
            return state.announcement(rest);
        }
        if ((rest = after(path, "/v1/chargeRecord/totalMonthCostByType/")) != null) {
            String[] parts = rest.split("/");
            return parts.length < 2 ? Reply.err(400, "参数错误")
                    : state.feeRecords(phone, parts[1], parts[0], integer(p.get("pageSize"), 10), integer(p.get("pageIndex"), 0));
        }
        if ((rest = after(path, "/v1/chargeRecord/totalCost/")) != null) {
            return state.feeRecords(phone, rest, null, integer(p.get("pageSize"), 10), integer(p.get("pageIndex"), 0));
        }
        if ((rest = after(path, "/v1/chargeRecord/")) != null) {
            return state.addFee(phone, rest, p);
        }
        if ((rest = after(path, "/v1/gps/totalMileage/")) != null) {
            return state.totalGps(phone, rest);
        }
        if ((rest = after(path, "/v1/dispatchCarOrder/clientSwitch/")) != null) {
            return state.clientSwitch(phone, rest);
        }
        if ((rest = after(path, "/v1/dispatchCarOrder/taskProcess/")) != null) {
            return state.taskProcess(phone, rest);
        }
        if ((rest = after(path, "/v1/image/template/")) != null) {
            return state.photoTemplates(phone, rest);
        }
        if ((rest = after(path, "/v1/schedule/")) != null) {
            String[] parts = rest.split("/");
            return parts.length < 2 ? Reply.err(400, "参数错误") : state.schedule(parts[0], parts[1]);
        }
        return Reply.err(404, "接口不存在: " + path);
    }

    private Reply step(String phone, String dispatchCarNumber, String action, Map<String, String> p) {
        synchronized (state) {
            return state.step(phone, state.orders.get(dispatchCarNumber == null ? "" : dispatchCarNumber), action, p);
        }
    }

    private Reply upload(String kind, String number, Map<String, String> p) {
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(p.getOrDefault("data", ""));
        } catch (IllegalArgumentException e) {
            return Reply.err(400, "文件数据不是base64");
        }
        JsonObject meta = ServerState.copy(p);
        meta.remove("data");
        String name = p.get("name");
        if (name == null || name.isEmpty()) {
            name = p.get("code");
        }
        return state.storeFile(kind, number == null ? "" : number, name, meta, data);
    }

    private Reply admin(String action, Map<String, String> p) {
        String dcn = p.getOrDefault("dispatchCarNumber", "");
        boolean done;
        switch (action) {
            case "dispatchOrder": {
                String phone = p.getOrDefault("phone", seedPhone());
                if (!state.users.containsKey(phone)) {
                    return Reply.err(404, "技师不存在");
                }
                JsonObject c = new JsonObject();
                String n = state.dispatchOrder(phone);
                c.addProperty("dispatchCarNumber", n);
                c.addProperty("orderNumber", ServerState.str(order(n), "orderNumber"));
                return Reply.ok(ServerState.arr(c));
            }
            case "cancelByShop":
                done = cancelByShop(dcn);
                break;
            case "cancelPreSendCar":
                done = cancelPreSendCar(dcn);
                break;
            case "takenByOther":
                done = takenByOther(dcn);
                break;
            case "clientFeedback":
                done = clientFeedback(dcn, p.getOrDefault("rescueState", ""));
                break;
            case "paid": {
                String id = paid(p.getOrDefault("orderNumber", ""));
                if (id == null) {
                    return Reply.err(404, "该订单没有待支付的二维码");
                }
                JsonObject c = new JsonObject();
                c.addProperty("id", id);
                return Reply.ok(ServerState.arr(c));
            }
            case "announce":
                announce(p.getOrDefault("title", ""), p.getOrDefault("content", ""));
                return Reply.ok();
            case "systemNotice":
                systemNotice(p.getOrDefault("title", ""), p.getOrDefault("content", ""));
                return Reply.ok();
            case "smsCode": {
                String code = smsCode(p.getOrDefault("phone", seedPhone()));
                if (code == null) {
                    return Reply.err(404, "没有发送过验证码");
                }
                JsonObject c = new JsonObject();
                c.addProperty("code", code);
                return Reply.ok(ServerState.arr(c));
            }
            case "order": {
                JsonObject o = order(dcn);
                return o == null ? Reply.err(505, "派车单不存在") : Reply.ok(ServerState.arr(o));
            }
            case "state":
                return Reply.ok(ServerState.arr(dump()));
            default:
                return Reply.err(404, "未知操作: " + action);
        }
        return done ? Reply.ok() : Reply.err(409, "订单不存在或已结束");
    }

    private JsonObject dump() {
        synchronized (state) {
            JsonObject d = new JsonObject();
            JsonArray orders = new JsonArray();
            for (Order o : state.orders.values()) {
                JsonObject s = new JsonObject();
                s.addProperty("dispatchCarNumber", o.dcn());
                s.addProperty("orderNumber", ServerState.str(o.info, "orderNumber"));
                s.addProperty("serviceType", ServerState.str(o.info, "serviceType"));
                s.addProperty("status", o.status);
                s.addProperty("rescueState", ServerState.rescueState(o));
                s.addProperty("closedBy", o.closedBy);
                s.addProperty("technician", o.tech);
                orders.add(s);
            }
            d.add("orders", orders);
            d.add("feeRecords", list(state.fees));
            d.add("files", list(state.files));
            d.add("payments", list(state.payments));
            d.add("usageFeedback", list(state.usageFeedback));
            d.add("logs", list(state.logs));
            d.add("carTable", list(state.carTable));
            d.add("calls", list(state.calls));
            d.addProperty("queuedPushes", state.pushQueue.size());
            JsonArray sessions = new JsonArray();
            for (String phone : state.sessions.values()) {
                sessions.add(phone);
            }
            d.add("loggedIn", sessions);
            return d;
        }
    }

    private static JsonArray list(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            a.add(o.deepCopy());
        }
        return a;
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] data = null;
        String type = "image/png";
        synchronized (state) {
            String rest;
            if ((rest = after(path, "/files/template/")) != null) {
                JsonArray templates = state.seed.getAsJsonArray("photoTemplates");
                int n = integer(rest.replace(".png", ""), 0);
                if (n >= 1 && n <= templates.size()) {
                    data = Pictures.example(templates.get(n - 1).toString());
                }
            } else if ((rest = after(path, "/files/")) != null) {
                data = state.fileData.get(rest);
                type = "application/octet-stream";
            } else if ((rest = after(path, "/v1/pay/qr/")) != null) {
                JsonObject pay = state.payment(rest.replace(".png", ""));
                if (pay != null) {
                    data = Pictures.code(pay.toString());
                }
            } else if ((rest = after(path, "/download/")) != null) {
                JsonObject v = state.seed.getAsJsonObject("appVersion");
                if (rest.equals(ServerState.str(v, "fileName"))) {
                    data = ServerState.str(v, "fileText").getBytes(StandardCharsets.UTF_8);
                    type = "application/vnd.android.package-archive";
                }
            }
        }
        if (data == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static void send(HttpExchange ex, Reply reply) throws IOException {
        byte[] data = reply.toJson().toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    // ------------------------------------------------------------------ request parsing

    private static String after(String path, String prefix) {
        return path.startsWith(prefix) && path.length() > prefix.length() ? path.substring(prefix.length()) : null;
    }

    private static int integer(String s, int def) {
        try {
            return s == null ? def : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String raw, Map<String, String> p) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Reads a JSON, form or multipart body into p; returns {fileName, bytes as ISO-8859-1} of a file part, or null. */
    private static String[] parseBody(String contentType, byte[] body, Map<String, String> p) {
        if (body.length == 0) {
            return null;
        }
        String ct = contentType == null ? "" : contentType.toLowerCase();
        if (ct.startsWith("multipart/")) {
            return parseMultipart(contentType, body, p);
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                if (!v.isJsonNull()) {
                    p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } else {
            parseForm(text, p);
        }
        return null;
    }

    private static String[] parseMultipart(String contentType, byte[] body, Map<String, String> p) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return null;
        }
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String[] file = null;
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            String name = headerParam(head, "name");
            String fileName = headerParam(head, "filename");
            if (fileName != null) {
                file = new String[]{fileName, value};
            } else if (name != null) {
                p.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    private static String headerParam(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int start = i + key.length() + 3;
        int end = head.indexOf('"', start);
        return end < 0 ? null : head.substring(start, end);
    }
}
