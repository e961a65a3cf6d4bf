// Stands in for the company's server: the state it keeps (accounts, sessions, trucks, orders and their
// status flow, fee records, announcements, schedules, uploads, payments, push queue) and the work done on it.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class ServerState {

    /** One reply: {"status","msg","content":[...],"pageCount"?}. */
    static final class Reply {
        final int status;
        final String msg;
        final JsonArray content;
        Integer pageCount;

        Reply(int status, String msg, JsonArray content) {
            this.status = status;
            this.msg = msg;
            this.content = content == null ? new JsonArray() : content;
        }

        static Reply ok(JsonArray content) {
            return new Reply(200, "成功", content);
        }

        static Reply ok() {
            return ok(new JsonArray());
        }

        static Reply err(int status, String msg) {
            return new Reply(status, msg, null);
        }

        /** Adds the number of pages of pageSize that total items fill. */
        Reply paged(int total, int pageSize) {
            this.pageCount = (total + pageSize - 1) / pageSize;
            return this;
        }

        JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("status", status);
            o.addProperty("msg", msg);
            o.add("content", content);
            if (pageCount != null) {
                o.addProperty("pageCount", pageCount);
            }
            return o;
        }
    }

    /** A dispatched order and its progress. info holds the Task keys sent to the app. */
    static final class Order {
        JsonObject info = new JsonObject();
        String status = "UN_ACCEPT";
        String tech;
        String closedBy;          // null while open
        String clientState;       // 救援成功/取消无费/救援失败/取消救援 from the customer side
        boolean failed;
        long acceptTime;
        long doneTime;
        double paidAmount;
        JsonArray trail = new JsonArray();
        JsonObject feedback;
        JsonObject returnFeedback;
        JsonObject cancel;

        String dcn() {
            return info.get("dispatchCarNumber").getAsString();
        }
    }

    static final List<String> FLOW = Arrays.asList("UN_ACCEPT", "ACCEPTED", "SETOFFED", "ARRIVE_RESCUE",
            "TRUCK_LOADING", "DESTINATION", "UNLOADING", "COMPLETED", "RETURN_STATION", "ARRIVE_STATION");
    static final String[][] FEE_TYPES = {
            {"gasCost", "FUEL_COST", "油费"}, {"roadRoll", "ROAD_TOLL", "路桥费"},
            {"repairCost", "MAINTENANCE_FEE", "维修费"}, {"parkingCost", "PARKING_FEE", "停车费"},
            {"mealCost", "MEAL_COST", "餐费"}, {"otherCost", "OTHER_COST", "其它费用"}};
    static final long DAY = 86400000L;

    final Gson gson = new Gson();
    final JsonObject seed;
    final ZoneId zone = ZoneId.systemDefault();
    final Random random = new Random();
    String baseUrl = "";

    final Map<String, JsonObject> users = new LinkedHashMap<>();      // phone -> account
    final Map<String, String> sessions = new HashMap<>();             // sessionId -> phone
    final List<JsonObject> trucks = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();          // dispatchCarNumber -> order
    final List<JsonObject> fees = new ArrayList<>();
    final List<JsonObject> announcements = new ArrayList<>();
    final List<JsonObject> files = new ArrayList<>();                 // upload meta
    final Map<String, byte[]> fileData = new HashMap<>();             // file id -> bytes
    final List<JsonObject> payments = new ArrayList<>();
    final List<JsonObject> usageFeedback = new ArrayList<>();
    final List<JsonObject> logs = new ArrayList<>();
    final List<JsonObject> carTable = new ArrayList<>();
    final List<JsonObject> calls = new ArrayList<>();
    final Map<String, String[]> smsCodes = new HashMap<>();           // phone -> {code, expiry}
    final List<JsonObject> pushQueue = new ArrayList<>();             // {to, message}
    int seq = 0;
    int templateIndex = 0;

    ServerState(JsonObject seed) {
        this.seed = seed;
        long now = now();
        for (JsonElement e : seed.getAsJsonArray("technicians")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            u.addProperty("passwordMd5", md5(str(u, "password")));
            u.addProperty("onlineStatus", "OFFLINE");
            u.addProperty("loginDate", "");
            u.addProperty("logoutDate", "");
            u.addProperty("lastUpdateDate", "" + now);
            users.put(str(u, "phone"), u);
        }
        for (JsonElement e : seed.getAsJsonArray("trucks")) {
            trucks.add(e.getAsJsonObject().deepCopy());
        }
        for (JsonObject u : users.values()) {
            JsonObject car = truck(str(u, "equipmentNo"));
            if (car != null) {
                car.addProperty("boundTo", str(u, "phone"));
            } else {
                u.addProperty("equipmentNo", "");
            }
        }
        String phone = users.keySet().iterator().next();
        for (JsonElement e : seed.getAsJsonArray("feeRecords")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            long t = now - f.remove("daysAgo").getAsInt() * DAY;
            f.addProperty("phone", phone);
            f.addProperty("checkInTime", t);
            f.addProperty("expenseAccountNum", "EX" + t);
            f.addProperty("cno", str(users.get(phone), "cno"));
            fees.add(f);
        }
        for (JsonElement e : seed.getAsJsonArray("announcements")) {
            JsonObject a = e.getAsJsonObject();
            long t = now - a.get("daysAgo").getAsInt() * DAY;
            addAnnouncement(a.get("title").getAsString(), a.get("content").getAsString(), t,
                    t + a.get("validDays").getAsInt() * DAY);
        }
        for (JsonElement e : seed.getAsJsonArray("historicOrders")) {
            seedHistoric(phone, e.getAsJsonObject(), now);
        }
    }

    // ------------------------------------------------------------------ helpers

    static long now() {
        return System.currentTimeMillis();
    }

    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
            return "";
        }
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Straight-line distance in km, one decimal. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        if ((lat1 == 0 && lng1 == 0) || (lat2 == 0 && lng2 == 0)) {
            return 0;
        }
        double r = 6371.0, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(r * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 10) / 10.0;
    }

    static String money(double d) {
        return String.format("%.2f", d);
    }

    static JsonArray arr(JsonObject... items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            a.add(o);
        }
        return a;
    }

    static int rank(String status) {
        if ("PAUSE".equals(status)) {
            return FLOW.indexOf("SETOFFED");
        }
        if ("RESCUE_FAILED".equals(status)) {
            return FLOW.indexOf("COMPLETED");
        }
        return FLOW.indexOf(status);
    }

    String date(long ms) {
        return Instant.ofEpochMilli(ms).atZone(zone).toLocalDate().toString();
    }

    String month(long ms) {
        return YearMonth.from(Instant.ofEpochMilli(ms).atZone(zone)).toString();
    }

    String nextNumber(String prefix) {
        return nextNumber(prefix, now());
    }

    String nextNumber(String prefix, long time) {
        seq++;
        return prefix + DateTimeFormatter.ofPattern("yyyyMMdd").format(Instant.ofEpochMilli(time).atZone(zone)) + String.format("%04d", seq);
    }

    JsonObject truck(String equipmentNo) {
        for (JsonObject t : trucks) {
            if (str(t, "equipmentNo").equals(equipmentNo) && !equipmentNo.isEmpty()) {
                return t;
            }
        }
        return null;
    }

    /** The order whose info holds value under key ("orderNumber", "uuid"). */
    Order byInfo(String key, String value) {
        for (Order o : orders.values()) {
            if (str(o.info, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** The items of one page, first being the index of its first item; none when out of range. */
    static <T> List<T> page(List<T> list, int first, int pageSize) {
        if (first < 0 || first >= list.size()) {
            return Collections.emptyList();
        }
        return list.subList(first, Math.min(list.size(), first + pageSize));
    }

    String sysParam(String key) {
        for (JsonElement e : seed.getAsJsonArray("sysParams")) {
            if (key.equals(str(e.getAsJsonObject(), "key"))) {
                return str(e.getAsJsonObject(), "value");
            }
        }
        return "";
    }

    // ------------------------------------------------------------------ push

    /** Queues one push message for an alias (phone) or tag ("{cno}_tech"); handed out once by poll. */
    synchronized void push(String to, int type, String title, String summary, JsonArray content) {
        JsonObject extra = new JsonObject();
        extra.addProperty("messageType", type);
        extra.addProperty("status", 200);
        extra.addProperty("msg", summary);
        extra.add("content", content);
        JsonObject extras = new JsonObject();
        extras.addProperty("content", extra.toString());
        JsonObject m = new JsonObject();
        m.addProperty("messageId", UUID.randomUUID().toString());
        m.addProperty("title", title);
        m.addProperty("summary", summary);
        m.add("extras", extras);
        JsonObject q = new JsonObject();
        q.addProperty("to", to);
        q.add("message", m);
        pushQueue.add(q);
    }

    synchronized Reply poll(String alias, String tags) {
        List<String> to = new ArrayList<>();
        if (alias != null && !alias.isEmpty()) {
            to.add("alias:" + alias);
        }
        if (tags != null) {
            for (String t : tags.split(",")) {
                if (!t.trim().isEmpty()) {
                    to.add("tag:" + t.trim());
                }
            }
        }
        JsonArray out = new JsonArray();
        for (Iterator<JsonObject> it = pushQueue.iterator(); it.hasNext(); ) {
            JsonObject q = it.next();
            if (to.contains(str(q, "to"))) {
                out.add(q.get("message"));
                it.remove();
            }
        }
        return Reply.ok(out);
    }

    // ------------------------------------------------------------------ account

    synchronized String phoneOf(String sessionId) {
        return sessionId == null ? null : sessions.get(sessionId);
    }

    synchronized Reply login(Map<String, String> p) {
        JsonObject u = users.get(p.getOrDefault("phone", ""));
        if (u == null || !str(u, "passwordMd5").equalsIgnoreCase(p.getOrDefault("password", ""))) {
            return Reply.err(401, "账号或密码错误");
        }
        String imei = p.getOrDefault("imei", "");
        String old = str(u, "sessionId");
        if (!old.isEmpty()) {
            sessions.remove(old);
            String oldImei = str(u, "imei");
            if (!oldImei.isEmpty() && !oldImei.equals(imei)) {
                JsonObject c = new JsonObject();
                c.addProperty("IMEI", oldImei);
                push("alias:" + str(u, "phone"), 9, "账号下线通知", "该账户已经在其他手机上登录", arr(c));
            }
        }
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sessionId, str(u, "phone"));
        long now = now();
        u.addProperty("sessionId", sessionId);
        u.addProperty("imei", imei);
        u.addProperty("versionIndex", p.getOrDefault("versionIndex", ""));
        u.addProperty("onlineStatus", "ONLINE");
        u.addProperty("loginDate", "" + now);
        u.addProperty("lastUpdateDate", "" + now);

        JsonObject c = new JsonObject();
        for (String k : new String[]{"sessionId", "phone", "name", "empName", "empId", "roleName", "userBelong",
                "level", "cno", "ims", "parkingSpotAddress", "paringSpotLng", "paringSpotLat", "onlineStatus",
                "uuid", "loginDate", "logoutDate", "lastUpdateDate"}) {
            c.addProperty(k, str(u, k));
        }
        JsonObject car = truck(str(u, "equipmentNo"));
        for (String k : new String[]{"carPlate", "carPlateNo", "equipmentNo", "carNumber"}) {
            c.addProperty(k, car == null ? "" : str(car, k));
        }
        c.addProperty("isNeedCar", "true".equals(sysParam("TechnicianEquipmentCar")) && car == null);
        JsonArray params = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("sysParams")) {
            JsonObject tp = e.getAsJsonObject().deepCopy();
            tp.addProperty("uuid", md5(str(tp, "key")).substring(0, 16));
            params.add(tp);
        }
        c.add("sysParams", params);
        return Reply.ok(arr(c));
    }

    synchronized Reply logout(String phone) {
        JsonObject u = users.get(phone);
        sessions.remove(str(u, "sessionId"));
        u.addProperty("sessionId", "");
        u.addProperty("onlineStatus", "OFFLINE");
        u.addProperty("logoutDate", "" + now());
        return Reply.ok();
    }

    synchronized Reply heartbeat(String phone) {
        users.get(phone).addProperty("lastUpdateDate", "" + now());
        JsonObject c = new JsonObject();
        c.addProperty("time", now());
        return Reply.ok(arr(c));
    }

    synchronized Reply sendCode(String phone) {
        if (!users.containsKey(phone)) {
            return Reply.err(404, "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, new String[]{code, "" + (now() + 10 * 60000L)});
        return Reply.ok();
    }

    synchronized Reply checkCode(String phone, String code) {
        String[] c = smsCodes.get(phone);
        if (c == null || Long.parseLong(c[1]) < now()) {
            return Reply.err(410, "验证码已失效，请重新获取");
        }
        if (!c[0].equals(code)) {
            return Reply.err(412, "验证码错误");
        }
        return Reply.ok();
    }

    /** Sets a new password (MD5 from the app) after the SMS code is checked again; the code is then used up. */
    synchronized Reply resetPassword(Map<String, String> p) {
        String phone = p.getOrDefault("phone", "");
        if (!users.containsKey(phone)) {
            return Reply.err(404, "该手机号未注册");
        }
        Reply r = checkCode(phone, p.getOrDefault("code", ""));
        if (r.status != 200) {
            return r;
        }
        String md5 = p.getOrDefault("password", "").toLowerCase();
        if (!md5.matches("[0-9a-f]{32}")) {
            return Reply.err(400, "密码格式不正确");
        }
        users.get(phone).addProperty("passwordMd5", md5);
        smsCodes.remove(phone);
        return Reply.ok();
    }

    synchronized String smsCode(String phone) {
        String[] c = smsCodes.get(phone);
        return c == null ? null : c[0];
    }

    // ------------------------------------------------------------------ trucks

    synchronized Reply equipmentCars(String phone) {
        JsonArray out = new JsonArray();
        for (JsonObject t : trucks) {
            String owner = str(t, "boundTo");
            if (owner.isEmpty() || owner.equals(phone)) {
                JsonObject c = new JsonObject();
                c.addProperty("uuid", md5(str(t, "equipmentNo")).substring(0, 16));
                for (String k : new String[]{"equipmentNo", "carNumber", "carPlate", "carPlateNo"}) {
                    c.addProperty(k, str(t, k));
                }
                c.addProperty("time", "" + now());
                out.add(c);
            }
        }
        return Reply.ok(out);
    }

    synchronized Reply updateEquipmentCar(String phone, Map<String, String> p) {
        JsonObject u = users.get(phone);
        JsonObject current = truck(str(u, "equipmentNo"));
        if ("1".equals(p.get("bind"))) {
            JsonObject t = truck(p.getOrDefault("equipmentNo", ""));
            if (t == null) {
                return Reply.err(404, "车辆不存在");
            }
            if (!str(t, "boundTo").isEmpty() && !str(t, "boundTo").equals(phone)) {
                return Reply.err(412, "该车辆已被其他技师绑定");
            }
            if (current != null) {
                current.remove("boundTo");
            }
            t.addProperty("boundTo", phone);
            u.addProperty("equipmentNo", str(t, "equipmentNo"));
        } else {
            if (current != null) {
                current.remove("boundTo");
            }
            u.addProperty("equipmentNo", "");
        }
        return Reply.ok();
    }

    synchronized Reply carTable(String phone, Map<String, String> p) {
        String type = p.getOrDefault("type", "");
        if (!"DRIVEOUT".equals(type) && !"DRIVEBACK".equals(type)) {
            return Reply.err(400, "登记类型错误");
        }
        JsonObject car = truck(str(users.get(phone), "equipmentNo"));
        String last = "DRIVEBACK";
        for (JsonObject r : carTable) {
            if (str(r, "phone").equals(phone)) {
                last = str(r, "type");
            }
        }
        if (type.equals(last)) {
            return Reply.err(412, "DRIVEOUT".equals(type) ? "车辆已出车，请先登记收车" : "车辆未出车，不能登记收车");
        }
        JsonObject r = new JsonObject();
        r.addProperty("phone", phone);
        r.addProperty("type", type);
        r.addProperty("tableReading", p.getOrDefault("tableReading", ""));
        r.addProperty("oilNumber", p.getOrDefault("oilNumber", ""));
        r.addProperty("carPlateNo", car == null ? "" : str(car, "carPlateNo"));
        r.addProperty("time", now());
        carTable.add(r);
        return Reply.ok(arr(r.deepCopy()));
    }

    // ------------------------------------------------------------------ orders

    /** Creates an order for the technician from the next seed template and pushes it (type 1). */
    synchronized String dispatchOrder(String phone) {
        JsonArray templates = seed.getAsJsonArray("orderTemplates");
        JsonObject tpl = templates.get(templateIndex++ % templates.size()).getAsJsonObject();
        Order o = newOrder(phone, tpl, now());
        orders.put(o.dcn(), o);
        push("alias:" + phone, 1, "新订单", "您有一个新的" + str(o.info, "serviceType") + "订单", arr(taskJson(o)));
        return o.dcn();
    }

    Order newOrder(String phone, JsonObject tpl, long time) {
        JsonObject u = users.get(phone);
        Order o = new Order();
        o.tech = phone;
        JsonObject i = tpl.deepCopy();
        i.addProperty("uuid", UUID.randomUUID().toString());
        i.addProperty("orderNumber", nextNumber("RO", time));
        i.addProperty("dispatchCarNumber", nextNumber("DC", time));
        i.addProperty("dispatchCarTime", "" + time);
        i.addProperty("estimatedAcceptanceTime", seed.get("acceptSeconds").getAsLong());
        i.addProperty("estimatedRescueTime", time + 30 * 60000L);
        i.addProperty("cno", str(u, "cno"));
        i.addProperty("driverPhone", phone);
        i.addProperty("financialNumer", "FN" + str(i, "orderNumber").substring(2));
        i.addProperty("voucherNumber", "");
        double sLat = num(str(u, "paringSpotLat")), sLng = num(str(u, "paringSpotLng"));
        double rLat = num(str(i, "rescueLatitude")), rLng = num(str(i, "rescueLongitude"));
        i.addProperty("toRescueDistance", "" + km(sLat, sLng, rLat, rLng));
        i.addProperty("toDestinationDistance", "" + km(rLat, rLng, num(str(i, "destinationLatitude")),
                num(str(i, "destinationLongitude"))));
        for (String k : new String[]{"serviceAttitude", "serviceTimeliness", "specificationSafeOperation"}) {
            if (!i.has(k)) {
                i.addProperty(k, "");
            }
        }
        o.info = i;
        return o;
    }

    void seedHistoric(String phone, JsonObject h, long now) {
        JsonObject tpl = seed.getAsJsonArray("orderTemplates").get(h.get("template").getAsInt()).getAsJsonObject();
        long t = now - h.get("daysAgo").getAsInt() * DAY - 3 * 3600000L;
        Order o = newOrder(phone, tpl, t);
        for (String k : new String[]{"serviceAttitude", "serviceTimeliness", "specificationSafeOperation"}) {
            if (h.has(k)) {
                o.info.addProperty(k, str(h, k));
            }
        }
        String target = str(h, "status");
        List<String> path = new ArrayList<>();
        if ("CACELRESCUE".equals(target)) {
            path.addAll(Arrays.asList("ACCEPTED", "SETOFFED", "CACELRESCUE"));
        } else {
            for (String s : FLOW.subList(1, FLOW.size())) {
                boolean destOnly = s.equals("TRUCK_LOADING") || s.equals("DESTINATION") || s.equals("UNLOADING");
                if (destOnly && o.info.get("isDistination").getAsInt() != 1) {
                    continue;
                }
                if (s.equals("COMPLETED") && target.equals("RESCUE_FAILED")) {
                    path.add("RESCUE_FAILED");
                    break;
                }
                path.add(s);
                if (s.equals(target)) {
                    break;
                }
            }
        }
        long step = t;
        for (String s : path) {
            step += 20 * 60000L;
            if (s.equals("ACCEPTED")) {
                o.acceptTime = step;
            }
            o.status = s;
            trail(o, s, step);
        }
        o.feedback = h.has("feedback") ? h.getAsJsonObject("feedback").deepCopy() : null;
        o.returnFeedback = h.has("returnFeedback") ? h.getAsJsonObject("returnFeedback").deepCopy() : null;
        o.cancel = h.has("cancel") ? h.getAsJsonObject("cancel").deepCopy() : null;
        o.failed = "RESCUE_FAILED".equals(target);
        o.doneTime = step;
        if ("ARRIVE_STATION".equals(target)) {
            o.closedBy = "RETURNED";
        } else if ("CACELRESCUE".equals(target)) {
            o.closedBy = str(o.cancel, "rescueState");
        }
        if (o.feedback != null && o.feedback.has("voucherNumber")) {
            o.info.addProperty("voucherNumber", str(o.feedback, "voucherNumber"));
        }
        orders.put(o.dcn(), o);
    }

    String addressFor(Order o, String status) {
        String station = str(users.get(o.tech), "parkingSpotAddress");
        boolean dest = o.info.get("isDistination").getAsInt() == 1;
        switch (status) {
            case "ACCEPTED":
            case "SETOFFED":
            case "RETURN_STATION":
            case "ARRIVE_STATION":
                return station;
            case "PAUSE":
                return str(o.info, "rescueRoad");
            case "DESTINATION":
            case "UNLOADING":
                return str(o.info, "destinationPlace");
            case "COMPLETED":
                return dest && !o.failed ? str(o.info, "destinationPlace") : str(o.info, "rescuePlace");
            default:
                return str(o.info, "rescuePlace");
        }
    }

    void trail(Order o, String status, long time) {
        JsonObject t = new JsonObject();
        t.addProperty("address", addressFor(o, status));
        t.addProperty("date", time);
        t.addProperty("status", status);
        o.trail.add(t);
    }

    /** rescueState text as the app reads it. */
    static String rescueState(Order o) {
        if ("UN_ACCEPT".equals(o.status)) {
            return "未救援";
        }
        if ("CACELRESCUE".equals(o.status)) {
            return "CANCELRESCUE".equals(o.closedBy) ? "取消救援" : "取消无费";
        }
        if (o.failed) {
            return "救援失败";
        }
        return rank(o.status) >= rank("COMPLETED") ? "救援成功" : "救援中";
    }

    static String statusText(String status) {
        switch (status) {
            case "UN_ACCEPT": return "未接单";
            case "ACCEPTED": return "已接单";
            case "SETOFFED": return "已出发";
            case "PAUSE": return "已暂停";
            case "ARRIVE_RESCUE": return "到达救援现场";
            case "TRUCK_LOADING": return "装车中";
            case "DESTINATION": return "到达目的地";
            case "UNLOADING": return "已卸车";
            case "COMPLETED": return "救援完成";
            case "RESCUE_FAILED": return "救援失败";
            case "RETURN_STATION": return "到达车场";
            case "ARRIVE_STATION": return "已返回车场";
            case "CACELRESCUE": return "取消救援";
            default: return status;
        }
    }

    JsonObject taskJson(Order o) {
        JsonObject t = o.info.deepCopy();
        t.addProperty("rescueState", rescueState(o));
        t.addProperty("executionState", o.status);
        return t;
    }

    boolean expired(Order o) {
        return num(str(o.info, "dispatchCarTime")) + o.info.get("estimatedAcceptanceTime").getAsLong() * 1000 < now();
    }

    synchronized Reply currentTasks(String phone) {
        JsonArray out = new JsonArray();
        for (Order o : orders.values()) {
            if (!phone.equals(o.tech) || o.closedBy != null) {
                continue;
            }
            if (("UN_ACCEPT".equals(o.status) && !expired(o))
                    || (rank(o.status) > 0 && rank(o.status) < rank("COMPLETED") && !o.failed)) {
                out.add(taskJson(o));
            }
        }
        return out.size() == 0 ? Reply.err(204, "暂无任务") : Reply.ok(out);
    }

    /** Looks up an order for an action of the technician: 505 unknown or moved on, 409 closed. */
    Reply check(String phone, Order o) {
        if (o == null || !phone.equals(o.tech)) {
            return Reply.err(505, "派车单不存在或已改派");
        }
        if (o.closedBy != null) {
            return Reply.err(409, "订单已结束或已取消");
        }
        return null;
    }

    /**
     * One step of the status flow. action: accept, setOut, pause, continue, arriveRescue, loadCar,
     * arriveDest, unloadCar, feedback, returnStation, feedbackReturn, cancel.
     */
    synchronized Reply step(String phone, Order o, String action, Map<String, String> p) {
        Reply bad = check(phone, o);
        if (bad != null) {
            return bad;
        }
        String s = o.status;
        boolean dest = o.info.get("isDistination").getAsInt() == 1;
        boolean afterArrive = Arrays.asList("ARRIVE_RESCUE", "TRUCK_LOADING", "DESTINATION", "UNLOADING").contains(s);
        String target;
        boolean allowed;
        switch (action) {
            case "accept":
                target = "ACCEPTED";
                allowed = s.equals("UN_ACCEPT");
                if (allowed && expired(o)) {
                    o.closedBy = "EXPIRED";
                    return Reply.err(409, "抢单已超时");
                }
                for (Order other : orders.values()) {
                    if (allowed && other != o && phone.equals(other.tech) && other.closedBy == null && !other.failed
                            && rank(other.status) >= rank("ACCEPTED") && rank(other.status) < rank("COMPLETED")) {
                        return Reply.err(406, "您有正在救援的订单，请完成后再接单");
                    }
                }
                break;
            case "setOut":
                target = "SETOFFED";
                allowed = s.equals("ACCEPTED");
                break;
            case "pause":
                target = "PAUSE";
                allowed = s.equals("SETOFFED");
                break;
            case "continue":
                target = "SETOFFED";
                allowed = s.equals("PAUSE");
                break;
            case "arriveRescue":
                target = "ARRIVE_RESCUE";
                allowed = s.equals("SETOFFED");
                break;
            case "loadCar":
                target = "TRUCK_LOADING";
                allowed = s.equals("ARRIVE_RESCUE") && dest;
                break;
            case "arriveDest":
                target = "DESTINATION";
                allowed = s.equals("TRUCK_LOADING");
                break;
            case "unloadCar":
                target = "UNLOADING";
                allowed = s.equals("DESTINATION");
                break;
            case "feedback":
                boolean fail = "FAIL".equals(p.get("rescueState"));
                target = fail ? "RESCUE_FAILED" : "COMPLETED";
                allowed = fail ? (afterArrive || (o.clientState != null && rank(s) >= rank("ACCEPTED") && rank(s) < rank("COMPLETED")))
                        : (s.equals("DESTINATION") || s.equals("UNLOADING") || (s.equals("ARRIVE_RESCUE") && !dest));
                break;
            case "returnStation":
                target = "RETURN_STATION";
                allowed = s.equals("COMPLETED") || s.equals("RESCUE_FAILED");
                break;
            case "feedbackReturn":
                target = "ARRIVE_STATION";
                allowed = s.equals("RETURN_STATION");
                break;
            case "cancel":
                target = "CACELRESCUE";
                allowed = rank(s) >= rank("ACCEPTED") && rank(s) < rank("COMPLETED");
                if (!"CANCELFREE".equals(p.get("rescueState")) && !"CANCELRESCUE".equals(p.get("rescueState"))) {
                    return Reply.err(400, "取消类型错误");
                }
                break;
            default:
                return Reply.err(404, "未知操作");
        }
        if (s.equals(target) && !action.equals("feedback") && !action.equals("feedbackReturn")) {
            return Reply.ok();   // the same step sent again
        }
        if (!allowed) {
            return Reply.err(412, "当前状态(" + statusText(s) + ")不能执行此操作");
        }
        long time = p.containsKey("stateTime") && num(p.get("stateTime")) > 0 ? (long) num(p.get("stateTime")) : now();
        o.status = target;
        switch (action) {
            case "accept":
                o.acceptTime = time;
                break;
            case "feedback":
                o.failed = target.equals("RESCUE_FAILED");
                o.feedback = copy(p);
                o.doneTime = time;
                if (!p.getOrDefault("voucherNumber", "").isEmpty()) {
                    o.info.addProperty("voucherNumber", p.get("voucherNumber"));
                }
                break;
            case "feedbackReturn":
                o.returnFeedback = copy(p);
                o.closedBy = "RETURNED";
                break;
            case "cancel":
                o.cancel = copy(p);
                o.closedBy = p.get("rescueState");
                o.doneTime = time;
                break;
            default:
                break;
        }
        trail(o, target, time);
        return Reply.ok();
    }

    static JsonObject copy(Map<String, String> p) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!Arrays.asList("token", "appid", "timestamp", "sessionId").contains(e.getKey())) {
                o.addProperty(e.getKey(), e.getValue());
            }
        }
        return o;
    }

    /** Replays offline status records: passed stages are kept as they are, the next ones are applied in time order. */
    synchronized Reply statusRecord(String phone, Map<String, String> p) {
        Order o = orders.get(p.getOrDefault("dispatchCarNumber", ""));
        if (o == null) {
            o = byInfo("orderNumber", p.getOrDefault("orderNumber", ""));
        }
        Reply bad = check(phone, o);
        if (bad != null) {
            return bad;
        }
        List<JsonObject> records = new ArrayList<>();
        try {
            JsonElement e = JsonParser.parseString(p.getOrDefault("statusRecords", "[]"));
            if (e.isJsonArray()) {
                for (JsonElement r : e.getAsJsonArray()) {
                    records.add(r.getAsJsonObject());
                }
            }
        } catch (RuntimeException e) {
            return Reply.err(400, "状态记录格式错误");
        }
        records.sort(Comparator.comparingDouble(r -> num(str(r, "time"))));
        Map<String, String> actions = new HashMap<>();
        actions.put("ACCEPTED", "accept");
        actions.put("SETOFFED", "setOut");
        actions.put("PAUSE", "pause");
        actions.put("ARRIVE_RESCUE", "arriveRescue");
        actions.put("TRUCK_LOADING", "loadCar");
        actions.put("DESTINATION", "arriveDest");
        actions.put("UNLOADING", "unloadCar");
        actions.put("COMPLETED", "feedback");
        actions.put("RETURN_STATION", "returnStation");
        actions.put("ARRIVE_STATION", "feedbackReturn");
        actions.put("TH_CACELRESCUE", "cancel");
        for (JsonObject r : records) {
            String status = str(r, "status");
            String action = actions.get(status);
            if (action == null) {
                continue;
            }
            if (!action.equals("cancel") && rank(status) >= 0 && rank(status) <= rank(o.status)) {
                continue;   // already reached
            }
            Map<String, String> args = new HashMap<>();
            try {
                JsonElement c = JsonParser.parseString(str(r, "content"));
                if (c.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : c.getAsJsonObject().entrySet()) {
                        args.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                    }
                }
            } catch (RuntimeException ignored) {
                // content is optional
            }
            args.put("stateTime", str(r, "time"));
            if (action.equals("cancel") && !args.containsKey("rescueState")) {
                args.put("rescueState", args.containsKey("cancelReason") ? "CANCELRESCUE" : "CANCELFREE");
            }
            Reply rep = step(phone, o, action, args);
            if (rep.status != 200) {
                return rep;
            }
        }
        return Reply.ok();
    }

    synchronized Reply callOwner(String phone, Order o) {
        Reply bad = check(phone, o);
        if (bad != null) {
            return bad;
        }
        if ("UN_ACCEPT".equals(o.status)) {
            return Reply.err(412, "请先接单");
        }
        JsonObject c = new JsonObject();
        c.addProperty("phone", phone);
        c.addProperty("orderNumber", str(o.info, "orderNumber"));
        c.addProperty("callee", str(o.info, "ownerPhone"));
        c.addProperty("time", now());
        calls.add(c);
        return Reply.ok();
    }

    synchronized Reply serverCall(String phone, Map<String, String> p) {
        Order o = byInfo("orderNumber", p.getOrDefault("orderNumber", ""));
        if (o == null || !phone.equals(o.tech)) {
            return Reply.err(505, "订单不存在");
        }
        JsonObject c = new JsonObject();
        c.addProperty("phone", phone);
        c.addProperty("orderNumber", str(o.info, "orderNumber"));
        c.addProperty("callee", p.getOrDefault("phone", ""));
        c.addProperty("via", str(users.get(phone), "ims"));
        c.addProperty("time", now());
        calls.add(c);
        return Reply.ok();
    }

    /** GPS mileages of an order from its places: station -> rescue, rescue -> destination, back -> station. */
    double[] gps(Order o) {
        JsonObject u = users.get(o.tech);
        double sLat = num(str(u, "paringSpotLat")), sLng = num(str(u, "paringSpotLng"));
        double rLat = num(str(o.info, "rescueLatitude")), rLng = num(str(o.info, "rescueLongitude"));
        double dLat = num(str(o.info, "destinationLatitude")), dLng = num(str(o.info, "destinationLongitude"));
        boolean dest = o.info.get("isDistination").getAsInt() == 1;
        int r = "CACELRESCUE".equals(o.status) ? rank("ARRIVE_RESCUE") : rank(o.status);
        double arrive = r >= rank("ARRIVE_RESCUE") ? km(sLat, sLng, rLat, rLng) : 0;
        double trailer = dest && r >= rank("DESTINATION") && !o.failed ? km(rLat, rLng, dLat, dLng) : 0;
        double back = 0;
        if (r >= rank("RETURN_STATION")) {
            back = trailer > 0 ? km(dLat, dLng, sLat, sLng) : km(rLat, rLng, sLat, sLng);
        }
        return new double[]{arrive, trailer, back};
    }

    synchronized Reply totalGps(String phone, String orderNumber) {
        Order o = byInfo("orderNumber", orderNumber);
        if (o == null || !phone.equals(o.tech)) {
            return Reply.err(505, "订单不存在");
        }
        double[] g = gps(o);
        JsonObject c = new JsonObject();
        c.addProperty("arriveMileage", g[0]);
        c.addProperty("trailerMileage", g[1]);
        c.addProperty("completeMileage", g[2]);
        return Reply.ok(arr(c));
    }

    synchronized Reply clientSwitch(String phone, String orderNumber) {
        Order o = byInfo("orderNumber", orderNumber);
        if (o == null || !phone.equals(o.tech)) {
            return Reply.err(505, "订单不存在");
        }
        JsonObject c = new JsonObject();
        c.addProperty("allowTechToUpGPSMileage", o.info.has("allowTechToUpGPSMileage")
                ? o.info.get("allowTechToUpGPSMileage").getAsInt() : 1);
        return Reply.ok(arr(c));
    }

    synchronized Reply photoTemplates(String phone, String dcn) {
        Order o = orders.get(dcn);
        if (o == null || !phone.equals(o.tech)) {
            return Reply.err(505, "派车单不存在");
        }
        boolean dest = o.info.get("isDistination").getAsInt() == 1;
        JsonArray out = new JsonArray();
        int n = 0;
        for (JsonElement e : seed.getAsJsonArray("photoTemplates")) {
            JsonObject t = e.getAsJsonObject();
            n++;
            if (t.has("destinationOnly") && t.get("destinationOnly").getAsBoolean() && !dest) {
                continue;
            }
            JsonObject c = new JsonObject();
            c.addProperty("cno", str(o.info, "cno"));
            for (String k : new String[]{"status", "imageType", "description", "precautions"}) {
                c.addProperty(k, str(t, k));
            }
            c.addProperty("imgUrl", baseUrl + "/files/template/" + n + ".png");
            out.add(c);
        }
        return Reply.ok(out);
    }

    synchronized Reply taskProcess(String phone, String orderNumber) {
        Order o = byInfo("orderNumber", orderNumber);
        if (o == null || !phone.equals(o.tech)) {
            return Reply.err(505, "订单不存在");
        }
        return o.trail.size() == 0 ? Reply.err(204, "暂无行程") : Reply.ok(o.trail.deepCopy());
    }

    synchronized Reply taskReport(String phone, Map<String, String> p) {
        Order o = orders.get(p.getOrDefault("dispatchCarNumber", ""));
        if (o == null) {
            o = byInfo("orderNumber", p.getOrDefault("orderNumber", ""));
        }
        if (o == null || !phone.equals(o.tech)) {
            return Reply.err(505, "订单不存在");
        }
        JsonObject f = o.feedback != null ? o.feedback : o.cancel;
        JsonObject r = o.returnFeedback;
        JsonObject c = new JsonObject();
        c.addProperty("chargeType", str(o.info, "chargeType"));
        c.addProperty("driverReceivedAmount", money(received(o)));
        JsonObject g = new JsonObject();
        if (f != null) {
            g.addProperty("setoffed_arriveRescue", zero(str(f, "arriveMileage")));
            g.addProperty("arriveRescue_destination", zero(str(f, "trailerMileage")));
            g.addProperty("completeMileage", r == null ? "0" : zero(str(r, "completeMileage")));
        }
        c.add("gps", g);
        JsonObject out = new JsonObject();
        String[][] outKeys = {{"加油费", "fuelCost"}, {"餐费", "mealAmount"}, {"代垫费", "behalfAmount"},
                {"路费", "travelExpense"}, {"其它费", "otherCost"}, {"小轮数", "smallRounds"}, {"小轮金额", "smallRoundsCost"}};
        for (String[] k : outKeys) {
            out.addProperty(k[0], zero(str(f, k[1])));
        }
        c.add("setOutExpense", out);
        JsonObject back = new JsonObject();
        for (int i = 0; i < 5; i++) {
            back.addProperty(outKeys[i][0], zero(str(r, outKeys[i][1])));
        }
        c.add("returnExpense", back);
        JsonObject append = new JsonObject();
        for (String k : new String[]{"waitingFee", "rescueCost", "aRescueAmount", "signingAmount", "checkAmount",
                "certifiedInvoice", "machineInvoice"}) {
            append.addProperty(k, zero(str(f, k)));
        }
        c.add("append", append);
        return Reply.ok(arr(c));
    }

    static String zero(String s) {
        return s.isEmpty() ? "0" : s;
    }

    double received(Order o) {
        return num(str(o.feedback, "driverReceivedAmount")) + num(str(o.cancel, "driverReceivedAmount")) + o.paidAmount;
    }

    List<Order> history(String phone) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (phone.equals(o.tech) && !"OTHER".equals(o.closedBy)
                    && (rank(o.status) >= rank("COMPLETED") || "CACELRESCUE".equals(o.status))) {
                list.add(0, o);   // the later order first where the times are equal
            }
        }
        list.sort((a, b) -> Long.compare(b.doneTime, a.doneTime));
        return list;
    }

    synchronized Reply historyTasks(String phone, int pageSize, int pageIndex) {
        List<Order> list = history(phone);
        if (list.isEmpty()) {
            return Reply.err(204, "暂无历史订单");
        }
        pageSize = Math.max(1, pageSize);
        JsonArray out = new JsonArray();
        for (Order o : page(list, (pageIndex - 1) * pageSize, pageSize)) {
            JsonObject h = new JsonObject();
            h.addProperty("uuid", str(o.info, "uuid"));
            h.addProperty("orderNumber", str(o.info, "orderNumber"));
            h.addProperty("serviceType", str(o.info, "serviceType"));
            h.addProperty("rescueState", rescueState(o));
            h.addProperty("acceptTime", "" + (o.acceptTime > 0 ? o.acceptTime : (long) num(str(o.info, "dispatchCarTime"))));
            h.addProperty("rescuePlace", str(o.info, "rescuePlace"));
            h.addProperty("customerName", str(o.info, "customerName"));
            h.addProperty("faultLicense", str(o.info, "carNumber"));
            out.add(h);
        }
        return Reply.ok(out).paged(list.size(), pageSize);
    }

    synchronized Reply historyDetail(String phone, String uuid) {
        Order o = byInfo("uuid", uuid);
        if (o == null || !phone.equals(o.tech)) {
            return Reply.ok();   // no such order: an empty array
        }
        JsonObject i = o.info;
        JsonObject d = new JsonObject();
        for (String k : new String[]{"orderNumber", "dispatchCarNumber", "carBrand", "orderClerk", "dispatcher",
                "ownerName", "rescuePlace", "serviceAttitude", "serviceTimeliness", "specificationSafeOperation",
                "destinationPlace", "carNumber", "carType", "appointPeople", "ownerPhone", "appointPhone", "chargeType",
                "rescueQuote", "financialNumer", "caseNumber", "customerName", "acceptCarPhone", "acceptCarPeople",
                "voucherNumber"}) {
            d.addProperty(k, str(i, k));
        }
        d.addProperty("faultLicense", str(i, "carNumber"));
        d.addProperty("orderNote", str(i, "dispatchNote"));
        d.addProperty("dispatchCarTime", (long) num(str(i, "dispatchCarTime")));
        d.addProperty("executionState", statusText(o.status));
        d.addProperty("rescueState", rescueState(o));
        d.addProperty("carCollecctionTime", o.feedback != null && !o.failed ? o.doneTime : 0);
        d.addProperty("estimatedRescueTime", str(i, "estimatedRescueTime"));
        String mode = str(o.feedback, "driverReceivablesMode");
        if (o.paidAmount > 0) {
            mode = str(i, "driverReceivablesMode");
        }
        d.addProperty("driverReceivablesMode", mode);
        d.addProperty("driverReceivedAmount", money(received(o)));
        return Reply.ok(arr(d));
    }

    // ------------------------------------------------------------------ payments

    synchronized Reply createQR(String phone, Map<String, String> p) {
        Order o = byInfo("orderNumber", p.getOrDefault("orderNumber", ""));
        Reply bad = check(phone, o);
        if (bad != null) {
            return bad;
        }
        String platform = p.getOrDefault("platform", "");
        String key = "ALIPAY".equals(platform) ? "Alipay" : "TENPAY".equals(platform) ? "Tenpay"
                : "UMSPAY".equals(platform) ? "Umspay" : null;
        if (key == null || !"true".equals(sysParam(key))) {
            return Reply.err(412, "不支持的支付方式");
        }
        double price = num(p.get("price"));
        if (price <= 0) {
            return Reply.err(400, "金额不正确");
        }
        JsonObject pay = new JsonObject();
        String id = UUID.randomUUID().toString().replace("-", "");
        pay.addProperty("id", id);
        pay.addProperty("outTradeNo", nextNumber("PAY"));
        pay.addProperty("orderNumber", str(o.info, "orderNumber"));
        pay.addProperty("tradePlateForm", platform);
        pay.addProperty("tradePlateFormName", "ALIPAY".equals(platform) ? "支付宝" : "TENPAY".equals(platform) ? "微信" : "银联");
        pay.addProperty("price", price);
        pay.addProperty("remark", p.getOrDefault("note", ""));
        pay.addProperty("paid", false);
        payments.add(pay);
        JsonObject c = new JsonObject();
        c.addProperty("qrPath", baseUrl + "/v1/pay/qr/" + id + ".png");
        c.addProperty("price", price);
        return Reply.ok(arr(c));
    }

    JsonObject payment(String id) {
        for (JsonObject p : payments) {
            if (str(p, "id").equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** The customer pays the latest open QR code of an order: records it and pushes type 5. */
    synchronized String paid(String orderNumber) {
        JsonObject pay = null;
        for (JsonObject p : payments) {
            if (str(p, "orderNumber").equals(orderNumber) && !p.get("paid").getAsBoolean()) {
                pay = p;
            }
        }
        if (pay == null) {
            return null;
        }
        Order o = byInfo("orderNumber", orderNumber);
        pay.addProperty("paid", true);
        pay.addProperty("tradeNo", "T" + now());
        pay.addProperty("tradeDate", now());
        o.paidAmount += pay.get("price").getAsDouble();
        o.info.addProperty("driverReceivablesMode", str(pay, "tradePlateForm"));
        JsonObject c = new JsonObject();
        for (String k : new String[]{"id", "outTradeNo", "tradeDate", "price", "tradePlateForm", "tradeNo", "remark",
                "tradePlateFormName"}) {
            c.add(k, pay.get(k));
        }
        push("alias:" + o.tech, 5, "收款成功", str(pay, "tradePlateFormName") + "收款" + money(pay.get("price").getAsDouble()) + "元", arr(c));
        return str(pay, "id");
    }

    // ------------------------------------------------------------------ pushes caused by others

    /** Closes an order from outside and tells the technician (8 taken by other, 10 pre-send car cancelled, 11 cancelled by shop). */
    synchronized boolean closeFromOutside(String dcn, int type) {
        Order o = orders.get(dcn);
        if (o == null || o.closedBy != null) {
            return false;
        }
        String tech = o.tech;
        if (type == 8) {
            o.closedBy = "OTHER";
        } else {
            o.status = "CACELRESCUE";
            o.closedBy = type == 10 ? "PRE_SEND_CAR" : "SHOP";
            o.doneTime = now();
            trail(o, "CACELRESCUE", o.doneTime);
        }
        JsonObject c = new JsonObject();
        c.addProperty("uuid", str(o.info, "uuid"));
        c.addProperty("dispatchCarNumber", dcn);
        c.addProperty("orderNumber", str(o.info, "orderNumber"));
        String summary = type == 8 ? "订单已被其他技师接单" : type == 10 ? "预约送车服务已取消" : "拖车服务已取消";
        push("alias:" + tech, type, "订单变更", summary, arr(c));
        return true;
    }

    /** The customer reports the outcome (push 12): 救援成功/取消无费 close the order, 救援失败/取消救援 let the technician report it. */
    synchronized boolean clientFeedback(String dcn, String state) {
        Order o = orders.get(dcn);
        if (o == null || o.closedBy != null || !Arrays.asList("救援成功", "取消无费", "救援失败", "取消救援").contains(state)) {
            return false;
        }
        o.clientState = state;
        if ("救援成功".equals(state) || "取消无费".equals(state)) {
            o.closedBy = "CLIENT";
            o.doneTime = now();
            if ("取消无费".equals(state)) {
                o.status = "CACELRESCUE";
            } else if (rank(o.status) < rank("COMPLETED")) {
                o.status = "COMPLETED";
            }
            trail(o, o.status, o.doneTime);
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", str(o.info, "uuid"));
        c.addProperty("dispatchCarNumber", dcn);
        c.addProperty("rescueState", state);
        push("alias:" + o.tech, 12, "客户反馈", "客户反馈：" + state, arr(c));
        return true;
    }

    JsonObject addAnnouncement(String title, String content, long pushDate, long failDate) {
        JsonObject a = new JsonObject();
        a.addProperty("uuid", UUID.randomUUID().toString());
        a.addProperty("pushDate", "" + pushDate);
        a.addProperty("title", title);
        a.addProperty("content", content);
        a.addProperty("failDate", "" + failDate);
        announcements.add(a);
        return a;
    }

    synchronized void announce(String title, String content) {
        JsonObject a = addAnnouncement(title, content, now(), now() + 30 * DAY);
        for (String phone : users.keySet()) {
            push("alias:" + phone, 6, title, content, arr(a.deepCopy()));
        }
    }

    synchronized void systemNotice(String title, String content) {
        JsonObject c = new JsonObject();
        c.addProperty("title", title);
        c.addProperty("content", content);
        for (String phone : users.keySet()) {
            push("alias:" + phone, 0, title, content, arr(c));
        }
    }

    synchronized Reply announcementList(int pageIndex, int pageSize) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : announcements) {
            if (num(str(a, "failDate")) > now()) {
                list.add(a);
            }
        }
        if (list.isEmpty()) {
            return Reply.err(204, "暂无公告");
        }
        list.sort((a, b) -> Double.compare(num(str(b, "pushDate")), num(str(a, "pushDate"))));
        pageSize = Math.max(1, pageSize);
        JsonArray out = new JsonArray();
        for (JsonObject a : page(list, (pageIndex - 1) * pageSize, pageSize)) {
            out.add(a.deepCopy());
        }
        return Reply.ok(out).paged(list.size(), pageSize);
    }

    synchronized Reply announcement(String autoNo) {
        for (JsonObject a : announcements) {
            if (str(a, "uuid").equals(autoNo)) {
                return Reply.ok(arr(a.deepCopy()));
            }
        }
        return Reply.err(204, "公告不存在");
    }

    // ------------------------------------------------------------------ fees

    synchronized Reply addFee(String phone, String pathType, Map<String, String> p) {
        String type = null;
        for (String[] t : FEE_TYPES) {
            if (t[0].equals(pathType)) {
                type = t[1];
            }
        }
        double amount = num(p.get("totalAmount"));
        if (type == null || amount <= 0) {
            return Reply.err(400, "费用类型或金额不正确");
        }
        JsonObject f = copy(p);
        f.addProperty("phone", phone);
        f.addProperty("type", type);
        f.addProperty("totalAmount", amount);
        f.addProperty("checkInTime", now());
        if (str(f, "expenseAccountNum").isEmpty()) {
            f.addProperty("expenseAccountNum", nextNumber("EX"));
        }
        f.addProperty("cno", str(users.get(phone), "cno"));
        fees.add(f);
        JsonObject c = new JsonObject();
        c.addProperty("expenseAccountNum", str(f, "expenseAccountNum"));
        c.addProperty("cno", str(f, "cno"));
        c.addProperty("type", type);
        return Reply.ok(arr(c));
    }

    List<JsonObject> fees(String phone, String month, String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : fees) {
            long t = f.get("checkInTime").getAsLong();
            if (str(f, "phone").equals(phone) && (month == null || month(t).equals(month))
                    && (type == null || type.equals(str(f, "type")))) {
                list.add(f);
            }
        }
        list.sort((a, b) -> Long.compare(b.get("checkInTime").getAsLong(), a.get("checkInTime").getAsLong()));
        return list;
    }

    /** Fee records of a month (and type), newest first, paged from 0, grouped by day. */
    synchronized Reply feeRecords(String phone, String month, String type, int pageSize, int pageIndex) {
        List<JsonObject> list = fees(phone, month, type);
        if (list.isEmpty()) {
            return Reply.err(204, "暂无费用记录");
        }
        pageSize = Math.max(1, pageSize);
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (JsonObject f : page(list, pageIndex * pageSize, pageSize)) {
            JsonObject item = new JsonObject();
            item.addProperty("type", str(f, "type"));
            item.addProperty("totalAmount", f.get("totalAmount").getAsDouble());
            item.addProperty("checkInTime", f.get("checkInTime").getAsLong());
            item.addProperty("address", str(f, "address"));
            days.computeIfAbsent(date(f.get("checkInTime").getAsLong()), k -> new JsonArray()).add(item);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> e : days.entrySet()) {
            JsonObject d = new JsonObject();
            d.addProperty("date", e.getKey());
            d.add("content", e.getValue());
            out.add(d);
        }
        return Reply.ok(out).paged(list.size(), pageSize);
    }

    /** Orders the technician finished (or failed) in a month. */
    List<Order> doneIn(String phone, String month) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (phone.equals(o.tech) && o.feedback != null && month(o.doneTime).equals(month)) {
                list.add(o);
            }
        }
        return list;
    }

    synchronized Reply feeStatistics(String phone) {
        String month = month(now());
        List<JsonObject> list = fees(phone, month, null);
        Map<String, Double> byDay = new java.util.TreeMap<>();
        Map<String, Double> byType = new LinkedHashMap<>();
        for (String[] t : FEE_TYPES) {
            byType.put(t[1], 0.0);
        }
        for (JsonObject f : list) {
            double a = f.get("totalAmount").getAsDouble();
            byDay.merge(date(f.get("checkInTime").getAsLong()), a, Double::sum);
            byType.merge(str(f, "type"), a, Double::sum);
        }
        Map<String, Double> gpsByDay = new java.util.TreeMap<>();
        for (Order o : doneIn(phone, month)) {
            double[] g = gps(o);
            gpsByDay.merge(date(o.doneTime), g[0] + g[1] + g[2], Double::sum);
        }
        JsonArray out = new JsonArray();
        out.add(statistic(0, byDay));
        out.add(statistic(1, gpsByDay));
        out.add(statistic(2, byType));
        JsonObject first = new JsonObject();
        first.addProperty("type", 3);
        JsonArray entity = new JsonArray();
        List<JsonObject> all = fees(phone, null, null);
        if (!all.isEmpty()) {
            JsonObject e = new JsonObject();
            e.addProperty("sumPrice", "0");
            e.addProperty("chargeTypeOrTime", all.get(all.size() - 1).get("checkInTime").getAsLong());
            entity.add(e);
        }
        first.add("chargeEntityList", entity);
        out.add(first);
        return Reply.ok(out);
    }

    static JsonObject statistic(int type, Map<String, Double> values) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Double> e : values.entrySet()) {
            JsonObject c = new JsonObject();
            c.addProperty("sumPrice", money(e.getValue()));
            c.addProperty("chargeTypeOrTime", e.getKey());
            list.add(c);
        }
        o.add("chargeEntityList", list);
        return o;
    }

    synchronized Reply monthlyAccount(String phone) {
        String month = month(now());
        List<Order> done = doneIn(phone, month);
        double mileage = 0, income = 0;
        int[][] comments = new int[3][3];   // Timeliness, Service, Safe x bad, common, good
        String[] ratingKeys = {"serviceTimeliness", "serviceAttitude", "specificationSafeOperation"};
        for (Order o : done) {
            double[] g = gps(o);
            mileage += g[0] + g[1] + g[2];
            income += received(o);
            for (int i = 0; i < 3; i++) {
                int level = Arrays.asList("不满意", "一般", "满意").indexOf(str(o.info, ratingKeys[i]));
                if (level >= 0) {
                    comments[i][level]++;
                }
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("month", month);
        c.addProperty("orders", done.size());
        c.addProperty("mileage", Math.round(mileage * 10) / 10.0);
        c.addProperty("allAmount", income);
        JsonObject amounts = new JsonObject();
        for (String[] t : FEE_TYPES) {
            double sum = 0;
            for (JsonObject f : fees(phone, month, t[1])) {
                sum += f.get("totalAmount").getAsDouble();
            }
            amounts.addProperty(t[2], sum);
        }
        c.add("expenseAmounts", amounts);
        JsonObject comment = new JsonObject();
        String[] names = {"Timeliness", "Service", "Safe"};
        for (int i = 0; i < 3; i++) {
            JsonObject n = new JsonObject();
            n.addProperty("bad", comments[i][0]);
            n.addProperty("common", comments[i][1]);
            n.addProperty("good", comments[i][2]);
            comment.add(names[i], n);
        }
        c.add("comment", comment);
        return Reply.ok(arr(c));
    }

    // ------------------------------------------------------------------ schedule, about, update

    synchronized Reply schedule(String year, String month) {
        YearMonth ym;
        try {
            ym = YearMonth.of(Integer.parseInt(year), Integer.parseInt(month));
        } catch (RuntimeException e) {
            return Reply.err(400, "日期不正确");
        }
        JsonObject rota = seed.getAsJsonObject("schedule");
        LocalDate start = LocalDate.parse(str(rota, "startDate"));
        JsonArray pattern = rota.getAsJsonArray("pattern");
        JsonArray out = new JsonArray();
        for (int d = 1; d <= ym.lengthOfMonth(); d++) {
            LocalDate day = ym.atDay(d);
            long diff = day.toEpochDay() - start.toEpochDay();
            if (diff < 0) {
                continue;
            }
            String shift = pattern.get((int) (diff % pattern.size())).getAsString();
            if ("off".equals(shift)) {
                continue;
            }
            JsonObject c = new JsonObject();
            c.addProperty("date", day.atStartOfDay(zone).toInstant().toEpochMilli());
            JsonArray times = rota.getAsJsonArray("day".equals(shift) ? "dayShift" : "nightShift");
            LocalTime from = LocalTime.parse(times.get(0).getAsString()), to = LocalTime.parse(times.get(1).getAsString());
            JsonObject s = new JsonObject();
            s.addProperty("startTime", day.atTime(from).atZone(zone).toInstant().toEpochMilli());
            s.addProperty("endTime", (to.isAfter(from) ? day : day.plusDays(1)).atTime(to).atZone(zone).toInstant().toEpochMilli());
            c.add("day".equals(shift) ? "dayShift" : "nightShift", s);
            out.add(c);
        }
        return out.size() == 0 ? Reply.err(204, "本月无排班") : Reply.ok(out);
    }

    synchronized Reply aboutUs() {
        return Reply.ok(arr(seed.getAsJsonObject("aboutUs").deepCopy()));
    }

    static int versionNumber(String v) {
        String digits = v == null ? "" : v.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    synchronized Reply checkUpdate(String versionIndex) {
        JsonObject v = seed.getAsJsonObject("appVersion");
        if (versionNumber(str(v, "version")) <= versionNumber(versionIndex)) {
            return Reply.err(204, "已是最新版本");
        }
        JsonObject c = new JsonObject();
        c.addProperty("update_des", str(v, "update_des"));
        c.addProperty("app_path", baseUrl + "/download/" + str(v, "fileName"));
        c.addProperty("version", str(v, "version"));
        return Reply.ok(arr(c));
    }

    synchronized Reply ossToken(String phone) {
        JsonObject c = new JsonObject();
        c.addProperty("accessKeyId", "STS." + md5(phone + now()).substring(0, 16));
        c.addProperty("accessKeySecret", md5(UUID.randomUUID().toString()));
        c.addProperty("securityToken", UUID.randomUUID().toString());
        c.addProperty("expiration", now() + 3600000L);
        c.addProperty("bucketName", "rescue-images");
        c.addProperty("endpoint", baseUrl);
        c.addProperty("callback", baseUrl + "/v1/oss/upload/image");
        return Reply.ok(arr(c));
    }

    // ------------------------------------------------------------------ uploads, feedback, logs

    /** Stores one uploaded file; 666 when the same name is already stored for this kind and number. */
    synchronized Reply storeFile(String kind, String number, String name, JsonObject meta, byte[] data) {
        if (data == null || data.length == 0) {
            return Reply.err(400, "文件为空");
        }
        if (name == null || name.isEmpty()) {
            name = md5(new String(Base64.getEncoder().encode(data), StandardCharsets.ISO_8859_1));
        }
        for (JsonObject f : files) {
            if (str(f, "kind").equals(kind) && str(f, "number").equals(number) && str(f, "name").equals(name)) {
                return Reply.err(666, "文件已上传");
            }
        }
        JsonObject f = meta == null ? new JsonObject() : meta.deepCopy();
        String id = UUID.randomUUID().toString().replace("-", "");
        f.addProperty("id", id);
        f.addProperty("kind", kind);
        f.addProperty("number", number);
        f.addProperty("name", name);
        f.addProperty("size", data.length);
        f.addProperty("uploadTime", now());
        f.addProperty("url", baseUrl + "/files/" + id);
        Order o = byInfo("orderNumber", number);
        if (o == null) {
            o = byInfo("uuid", number);
        }
        if (o == null) {
            o = orders.get(number);
        }
        f.addProperty("orderNumber", o == null ? str(f, "orderNumber") : str(o.info, "orderNumber"));
        files.add(f);
        fileData.put(id, data);
        return Reply.ok();
    }

    synchronized Reply orderImages(String phone, String orderNumber) {
        JsonArray out = new JsonArray();
        for (JsonObject f : files) {
            if (!"RECORD".equals(str(f, "kind")) && !"RECEIPT".equals(str(f, "kind"))
                    && str(f, "orderNumber").equals(orderNumber) && !orderNumber.isEmpty()) {
                JsonObject c = new JsonObject();
                c.addProperty("status", str(f, "status"));
                c.addProperty("tag", str(f, "tag"));
                c.addProperty("name", str(f, "name"));
                c.addProperty("imgUrl", str(f, "url"));
                c.addProperty("uploadTime", f.get("uploadTime").getAsLong());
                out.add(c);
            }
        }
        return out.size() == 0 ? Reply.err(204, "暂无图片") : Reply.ok(out);
    }

    synchronized Reply usageFeedback(String phone, Map<String, String> p) {
        String type = p.getOrDefault("type", "");
        if (!Arrays.asList("CRASH", "FUNCTION", "PERFORMANCE").contains(type) || p.getOrDefault("remark", "").trim().isEmpty()) {
            return Reply.err(400, "请选择反馈类型并填写内容");
        }
        JsonObject f = copy(p);
        f.addProperty("account", phone);
        f.addProperty("time", now());
        usageFeedback.add(f);
        return Reply.ok();
    }

    synchronized Reply log(Map<String, String> p, byte[] file, String fileName) {
        JsonObject l = copy(p);
        l.addProperty("time", now());
        if (file != null) {
            l.addProperty("fileName", fileName);
            l.addProperty("fileText", new String(file, StandardCharsets.UTF_8));
        }
        logs.add(l);
        return Reply.ok();
    }
}
