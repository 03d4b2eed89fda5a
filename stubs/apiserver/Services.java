/*
 * The app's API server replacement: its services and in-memory state (see ApiServer). State is
 * seeded from data.json (accounts, cars, parks with attendants, brands, banners, cities, seeds for
 * new users) and every answer is computed from that state and the request: accounts and tokens,
 * verification codes (printed to the log: an SMS gateway can't be had), bookings, orders and their
 * fees, payments, coupons, wallet records, comments, messages and feedback. Online payment is
 * billing, which can't be had: Order.pay records the request and answers unpaid; only a test's own
 * markPaid call marks an order paid. Envelope:
 * {"ret":200,"msg":"","data":{"code":0,"msg":"","stime":"<unix s>","data":{...}}}; data.data is
 * left out when there is no result, and is never a JSON array.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class Services {
    // ---- seed data, parsed from data.json ----
    static class Data {
        Version version; int codeEfftime = 300, codeAgaintime = 60; int[] payTypes = {1, 2, 3, 4};
        Map<String, City> cities; List<Banner> banners; Note booking; Map<String, Page> pages; Seed newUser;
        List<User> users; List<Brand> brands; List<Park> parks; List<Comment> comments;
    }
    static class Version { String v, msg, apk; int iscr; }
    static class City { String temp, di, ni; List<String> limits; }
    static class Banner { String url, href, title; }
    static class Note { int times = 1; String note; }
    static class Page { String title, body; }
    static class Seed { Rec income; List<Coupon> coupons = new ArrayList<>(); List<Msg> messages = new ArrayList<>(); }
    static class Brand { String bid, bname, letter, blogo; List<Serial> serials = new ArrayList<>(); }
    static class Serial { String sname, cname, sphoto; }
    static class Attendant { String id, uid, realname, headpic, code; }
    static class Park {
        String plid, plname, address, first_price, second_price, night_first_price, night_second_price, unit_night,
                day_time_range, telephone, pic, pdesc, isfree, hours;
        double lat, lng; boolean isCoop, isBookSpt; int pltype, allnum, emptynum, cnum, unit; float eval;
        List<Attendant> attendants = new ArrayList<>();
    }
    // ---- state ----
    static class User {
        String uid, mobile, pwd, realname = "", job = "", headpic = "", token; Car car;
        List<Coupon> coupons = new ArrayList<>(); List<Rec> records = new ArrayList<>(); List<Msg> messages = new ArrayList<>();
    }
    static class Car { String cid, cbname = "", plateno = "", carpic = ""; }
    static class Coupon { String amount; int days; boolean used; long validity; }
    static class Rec { String plname, amount; int type; long time; boolean wallet; } // type 1 expense, 2 income
    static class Msg { String id, ptype, content; int minutesAgo; long addtime; }
    static class Comment { String plid, uid, oid, nakename, content; int mark, daysAgo; long addtime; }
    static class Code { String code; int type; long made; }
    static class Order {
        String oid, uid, puid = "", plid, plname, cid = "", plateno = "", opno, remark = "", amount = "", pendingAmount = "";
        int otype, status, paytype, pendingPtype, betime = -1, bltime = -1; long created, enter, leave, bdate;
    }
    static final int ENTERED = 70, LEFT = 80, CANCELLED = 98;

    /** A refusal: code != 0 with a message, and data when the app reads one (code 100). */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code; final transient JsonElement data;
        Fail(int code, String msg) { this(code, msg, null); }
        Fail(int code, String msg, JsonElement data) { super(msg, null, false, false); this.code = code; this.data = data; }
    }

    /** One request: its form fields and the base URL ("http://" + Host) the answers point at. */
    class Req {
        final Map<String, String> p; final String base; String msg = "";
        Req(Map<String, String> p, String base) { this.p = p; this.base = base; }
        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        int i(String k, int def) { try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return def; } }
        double d(String k) {
            try { return Double.parseDouble(s(k)); } catch (NumberFormatException e) { throw new Fail(-1, "参数错误: " + k); }
        }
        String abs(String path) { return path != null && path.startsWith("/") ? base + path : path == null ? "" : path; }
        /** The caller's account, checked by uid and usertoken. */
        User user() {
            User u = users.get(s("uid"));
            if (u == null || u.token == null || !u.token.equals(s("usertoken"))) throw new Fail(-300, "登录已失效，请重新登录");
            return u;
        }
        Park park() {
            Park pk = parks.get(s("plid"));
            if (pk == null) throw new Fail(-1, "停车场不存在");
            return pk;
        }
    }

    interface Handler { JsonElement run(Req r); }

    static final String[][] GROUPS = {
            {"User", "login", "register", "resetPwd", "getUser", "setUser"},
            {"Comments", "create", "getcmt"},
            {"VerifyCode", "getCode"},
            {"Order", "client", "check", "payInfo", "cancelBook", "orderPayIn", "cashPay", "bookCheck", "create", "getOrder",
                    "history", "orderFinished", "parkUserConfirm", "orderPaySuccess", "leaveParkLot", "enterParkLot", "current",
                    "pay", "escharge", "orderPayError"},
            {"Booking", "bookNum", "get"},
            {"UploadPic", "user", "car", "park"},
            {"Car", "getCar", "setCar", "getCarBrandsFromNet"},
            {"Main", "index", "info", "focus", "setting"},
            {"Coupon", "getCupn"},
            {"Wallet", "charge", "chargeCsm", "clientCsm", "getCsmInfo", "income", "withdraw"},
            {"SendMsg", "send", "testsendto"},
            {"Opinion", "crtOpn"},
            {"ParkLot", "getAllParkLot", "updateParkLot", "getCoopParks", "getParkLot", "getNeerCoopParks", "plusAndMinus",
                    "setParkLot", "getParksSmltBD", "getPetrolStn", "getCoopList"},
            {"ScanCode", "input", "scan"},
            {"PushMsg", "getPushHistory"}};

    private final Data data;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Park> parks = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<JsonObject> opinions = new ArrayList<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final ZoneId zone = ZoneId.systemDefault();
    private int nextUid = 10001, nextOid = 1001, nextCid = 501, nextMsg = 1;

    Services(String json) {
        data = new Gson().fromJson(json, Data.class);
        long now = now();
        for (Park p : data.parks) parks.put(p.plid, p);
        for (User u : data.users) {
            users.put(u.uid, u);
            nextUid = Math.max(nextUid, Integer.parseInt(u.uid) + 1);
            if (u.car != null) nextCid = Math.max(nextCid, Integer.parseInt(u.car.cid) + 1);
            seed(u);
        }
        for (Comment c : data.comments) { c.addtime = now - c.daysAgo * 86400L; comments.add(c); }
        route("Config.ui", this::configUi); route("Config.version", this::configVersion);
        route("Main.info", this::mainInfo); route("Main.focus", this::mainFocus);
        route("User.login", this::login); route("User.register", this::register); route("User.resetPwd", this::resetPwd);
        route("User.getUser", this::getUser); route("User.setUser", this::setUser); route("VerifyCode.getCode", this::getCode);
        route("Car.getCar", this::getCar); route("Car.setCar", this::setCar); route("Car.getCarBrandsFromNet", this::brands);
        route("ParkLot.getNeerCoopParks", this::nearParks); route("ParkLot.getParksSmltBD", this::nearParks);
        route("ParkLot.getCoopParks", this::areaParks); route("ParkLot.getParkLot", r -> parkInfo(r, r.park()));
        route("ParkLot.getCoopList", this::coopList);
        route("Comments.getcmt", this::getComments); route("Comments.create", this::createComment);
        route("Booking.get", this::bookingGet);
        route("Order.create", this::createOrder); route("Order.check", this::checkOrder); route("Order.payInfo", this::payInfo);
        route("Order.cashPay", this::cashPay); route("Order.pay", this::pay); route("Order.getOrder", this::getOrder);
        route("Order.client", this::clientOrders); route("Order.cancelBook", this::cancelBook);
        route("Order.enterParkLot", this::enterParkLot);
        route("ScanCode.scan", r -> scanned(r, r.s("uid_plid"), false)); route("ScanCode.input", r -> scanned(r, r.s("puid"), true));
        route("Coupon.getCupn", this::coupons); route("Wallet.getCsmInfo", r -> wallet(r, false)); route("Wallet.clientCsm", r -> wallet(r, true));
        route("PushMsg.getPushHistory", this::pushHistory); route("Opinion.crtOpn", this::opinion);
    }

    private void route(String name, Handler h) { routes.put(name.toLowerCase(Locale.ROOT), h); }

    static void log(String line) { System.out.println("[apiserver] " + line); }

    static long now() { return System.currentTimeMillis() / 1000; }

    /** Answers one API call in the envelope NetUtils reads. */
    synchronized JsonObject call(String service, Map<String, String> params, String base) {
        Handler h = routes.get(service.toLowerCase(Locale.ROOT));
        if (h == null) {
            log(service + " -> 404");
            return o("ret", 404, "msg", "unknown service: " + service, "data", new JsonObject());
        }
        Req r = new Req(params, base);
        int code = 0; String msg; JsonElement result;
        try {
            result = h.run(r);
            msg = r.msg;
        } catch (Fail f) {
            code = f.code; msg = f.getMessage(); result = f.data;
        } catch (RuntimeException e) {
            code = -1; msg = "参数错误"; result = null;
            log(service + " failed: " + e);
        }
        log(service + " -> " + code + (msg.isEmpty() ? "" : " " + msg));
        return o("ret", 200, "msg", "", "data", o("code", code, "msg", msg, "stime", String.valueOf(now()), "data", result));
    }

    // ---- JSON helpers ----
    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) if (kv[i + 1] != null) j.add((String) kv[i], el(kv[i + 1]));
        return j;
    }

    static JsonElement el(Object v) {
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new Gson().toJsonTree(v);
    }

    static <T> JsonArray arr(List<T> items, Function<T, JsonElement> f) {
        JsonArray a = new JsonArray();
        for (T t : items) a.add(f.apply(t));
        return a;
    }

    /** One page (from 1) of a list: {pagesKey: total pages (at least 1), listKey: [...]}. */
    static <T> JsonObject paged(List<T> all, int page, int size, String pagesKey, String listKey, Function<T, JsonElement> f) {
        int pages = Math.max(1, (all.size() + size - 1) / size), from = Math.max(0, (Math.max(page, 1) - 1) * size);
        return o(pagesKey, pages, listKey, arr(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())), f));
    }

    static String secs(long t) { return t > 0 ? String.valueOf(t) : ""; }

    static String money(double m) { return String.format(Locale.ROOT, "%.2f", m); }

    static float num(String s) { try { return Float.parseFloat(s); } catch (Exception e) { return 0; } }

    long midnight(long t, int plusDays) {
        return LocalDate.ofInstant(Instant.ofEpochSecond(t), zone).plusDays(plusDays).atStartOfDay(zone).toEpochSecond();
    }

    int hourOf(long t) { return LocalDateTime.ofInstant(Instant.ofEpochSecond(t), zone).getHour(); }

    // ---- startup, home, pages ----
    private JsonElement configUi(Req r) {
        JsonObject service = new JsonObject();
        for (String[] g : GROUPS) {
            JsonObject group = new JsonObject();
            for (int i = 1; i < g.length; i++) group.addProperty(g[i], g[i]);
            service.add(g[0], group);
        }
        String host = r.base.substring("http://".length()).split(":")[0];
        JsonObject url = o("register", r.abs("/page/register"), "agree", r.abs("/page/agree"), "question", r.abs("/page/question"),
                "downurl", r.abs("/page/download"), "api_url", r.abs("/App/?service="), "toll_socket_url", host, "toll_socket_port", "0");
        return o("url", url, "service", service);
    }

    private JsonElement configVersion(Req r) {
        Version v = data.version;
        return o("v", v.v, "msg", v.msg, "durl", r.abs(v.apk), "iscr", v.iscr, "ut", r.i("ut", 1));
    }

    private JsonElement mainInfo(Req r) {
        String city = r.s("city").replace("市", "");
        City c = data.cities.getOrDefault(city, data.cities.get("*"));
        int weekday = LocalDate.now(zone).getDayOfWeek().getValue() % 7; // Sunday = 0
        return o("city", city, "temp", c.temp, "limits", c.limits.get(weekday % c.limits.size()), "di", c.di, "ni", c.ni);
    }

    private JsonElement mainFocus(Req r) {
        return o("banners", arr(data.banners, b -> o("url", r.abs(b.url), "href", r.abs(b.href), "title", b.title)));
    }

    /** A tiny HTML page named in the data file (the download page links the current apk). */
    String page(String name, String base) {
        Page p = data.pages.get(name);
        if (p == null) return null;
        String extra = name.equals("download")
                ? "<p><a href=\"" + base + data.version.apk + "\">下载 " + data.version.v + "</a></p>" : "";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + p.title + "</title></head><body><h3>"
                + p.title + "</h3><p>" + p.body + "</p>" + extra + "</body></html>";
    }

    synchronized byte[] download() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 64; i++) sb.append("carapp ").append(data.version.v).append(" package stand-in\n");
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    // ---- accounts ----
    private void seed(User u) {
        long now = now();
        Seed s = data.newUser;
        Rec income = new Rec();
        income.plname = s.income.plname; income.amount = s.income.amount; income.type = 2; income.time = now; income.wallet = true;
        u.records.add(income);
        for (Coupon c : s.coupons) {
            Coupon k = new Coupon();
            k.amount = c.amount; k.used = c.used; k.validity = midnight(now, c.days) + 86399;
            u.coupons.add(k);
        }
        for (Msg m : s.messages) message(u, m.ptype, m.content, now - m.minutesAgo * 60L);
    }

    private void message(User u, String ptype, String content, long at) {
        Msg m = new Msg();
        m.id = String.valueOf(nextMsg++); m.ptype = ptype; m.content = content; m.addtime = at;
        u.messages.add(m);
    }

    private User byMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    private JsonElement login(Req r) {
        User u = byMobile(r.s("account"));
        if (u == null) throw new Fail(-1, "该用户不存在");
        if (!u.pwd.equals(r.s("pwd"))) throw new Fail(-2, "密码错误");
        u.token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        return o("user_token", u.token, "uid", u.uid, "headpic", r.abs(u.headpic), "realname", u.realname, "mobile", u.mobile);
    }

    private JsonElement getCode(Req r) {
        String mobile = r.s("mobile");
        int type = r.i("type", 1);
        if (!mobile.matches("1\\d{10}")) throw new Fail(-1, "手机号码格式不正确");
        Code last = codes.get(mobile);
        long now = now();
        if (last != null && now - last.made < data.codeAgaintime)
            throw new Fail(-101, "验证码已发送，请" + (data.codeAgaintime - (now - last.made)) + "秒后再试");
        if (type == 2 && byMobile(mobile) == null) throw new Fail(-102, "该用户不存在");
        if (type != 2 && byMobile(mobile) != null) throw new Fail(-103, "该手机号已注册，请直接登录");
        Code c = new Code();
        c.code = String.format("%06d", random.nextInt(1000000)); c.type = type; c.made = now;
        codes.put(mobile, c);
        log("verification code for " + mobile + " (type " + type + "): " + c.code + ", valid " + data.codeEfftime + " s");
        return o("efftime", String.valueOf(data.codeEfftime), "againtime", String.valueOf(data.codeAgaintime));
    }

    /** Checks and uses up the code sent to that phone for that purpose. */
    private void useCode(String mobile, String code, int type) {
        Code c = codes.get(mobile);
        if (c == null || c.type != type || !c.code.equals(code)) throw new Fail(-1, "验证码错误");
        if (now() - c.made > data.codeEfftime) throw new Fail(-1, "验证码已过期，请重新获取");
        c.code = "used:" + c.code;
    }

    private JsonElement register(Req r) {
        String mobile = r.s("mobile");
        if (byMobile(mobile) != null) throw new Fail(-103, "该手机号已注册，请直接登录");
        if (r.s("pwd").isEmpty()) throw new Fail(-1, "请输入密码");
        useCode(mobile, r.s("code"), 1);
        User u = new User();
        u.uid = String.valueOf(nextUid++); u.mobile = mobile; u.pwd = r.s("pwd");
        users.put(u.uid, u);
        seed(u);
        return o("id", u.uid);
    }

    private JsonElement resetPwd(Req r) {
        User u = byMobile(r.s("mobile"));
        if (u == null) throw new Fail(-102, "该用户不存在");
        if (r.s("pwd").isEmpty()) throw new Fail(-1, "请输入密码");
        useCode(u.mobile, r.s("code"), 2);
        u.pwd = r.s("pwd");
        u.token = null;
        return null;
    }

    private JsonElement me(Req r, User u) {
        return o("uid", u.uid, "realname", u.realname, "headpic", r.abs(u.headpic), "mobile", u.mobile, "job", u.job);
    }

    private JsonElement getUser(Req r) { return me(r, r.user()); }

    private JsonElement setUser(Req r) {
        User u = r.user();
        if (r.p.containsKey("realname")) u.realname = r.s("realname");
        if (r.p.containsKey("job")) u.job = r.s("job");
        return me(r, u);
    }

    private JsonElement car(Req r, User u) {
        Car c = u.car;
        return o("uid", u.uid, "cbname", c.cbname, "carpic", r.abs(c.carpic), "plateno", c.plateno, "cid", c.cid);
    }

    private JsonElement getCar(Req r) {
        User u = r.user();
        if (u.car == null) throw new Fail(-200, "您还没有绑定车辆");
        return car(r, u);
    }

    private JsonElement setCar(Req r) {
        User u = r.user();
        if (u.car == null) { u.car = new Car(); u.car.cid = String.valueOf(nextCid++); }
        if (r.p.containsKey("cbname")) u.car.cbname = r.s("cbname");
        if (r.p.containsKey("plateno")) u.car.plateno = r.s("plateno").toUpperCase(Locale.ROOT);
        if (r.p.containsKey("carpic")) u.car.carpic = r.s("carpic");
        return car(r, u);
    }

    private JsonElement brands(Req r) {
        if (r.i("type", 1) == 1)
            return o("brands", arr(data.brands, b -> o("bid", b.bid, "blogo", r.abs(b.blogo != null ? b.blogo : "/img/brand" + b.bid + ".png"),
                    "bname", b.bname, "letter", b.letter)));
        Brand brand = data.brands.stream().filter(b -> b.bid.equals(r.s("bid"))).findFirst().orElse(null);
        if (brand == null) throw new Fail(-1, "没有该品牌");
        return paged(brand.serials, r.i("page", 1), 4, "totalpage", "serials", s -> o("sname", s.sname,
                "sphoto", r.abs(s.sphoto != null ? s.sphoto : "/img/serial" + brand.bid + "_" + brand.serials.indexOf(s) + ".png"),
                "bname", brand.bname, "cname", s.cname));
    }

    // ---- parks ----
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Free spaces: the seeded count less the cars this server has let in and not yet out. */
    private int empty(Park p) {
        long in = orders.stream().filter(o -> o.plid.equals(p.plid) && o.status == ENTERED).count();
        return (int) Math.max(0, p.emptynum - in);
    }

    private boolean activeBooking(Order o) {
        return o.otype == 3 && o.status == 0 && o.bdate + o.bltime * 3600L > now();
    }

    private int bookings(Park p) {
        return (int) orders.stream().filter(o -> o.plid.equals(p.plid) && activeBooking(o)).count();
    }

    private JsonObject marker(Park p, double fromLat, double fromLng) {
        return o("loc", o("lat", p.lat, "lng", p.lng), "isCoop", p.isCoop, "emptynum", String.valueOf(empty(p)), "plid", p.plid,
                "plname", p.plname, "addr", p.address, "price", p.first_price + "#" + p.unit + "分钟", "allnum", String.valueOf(p.allnum),
                "cnum", String.valueOf(p.cnum), "isBookSpt", p.isBookSpt, "serach", false, "baiduid", "",
                "isBook", bookings(p) > 0 ? 1 : 0, "distance", (int) Math.round(distance(fromLat, fromLng, p.lat, p.lng)));
    }

    private JsonElement markers(Predicate<Park> in, double fromLat, double fromLng) {
        List<Park> found = parks.values().stream().filter(in)
                .sorted(Comparator.comparingDouble(p -> distance(fromLat, fromLng, p.lat, p.lng))).collect(Collectors.toList());
        return o("parks", arr(found, p -> marker(p, fromLat, fromLng)));
    }

    private JsonElement nearParks(Req r) {
        double lat = r.d("lat"), lng = r.d(r.p.containsKey("lon") ? "lon" : "lng");
        double radius = r.d(r.p.containsKey("radius") ? "radius" : "distance");
        return markers(p -> distance(lat, lng, p.lat, p.lng) <= radius, lat, lng);
    }

    private JsonElement areaParks(Req r) {
        String[] a = r.s("firstloc").split(","), b = r.s("secondloc").split(",");
        if (a.length != 2 || b.length != 2) throw new Fail(-1, "参数错误: firstloc/secondloc");
        double lat1 = Double.parseDouble(a[0]), lng1 = Double.parseDouble(a[1]);
        double lat2 = Double.parseDouble(b[0]), lng2 = Double.parseDouble(b[1]);
        double minLat = Math.min(lat1, lat2), maxLat = Math.max(lat1, lat2), minLng = Math.min(lng1, lng2), maxLng = Math.max(lng1, lng2);
        return markers(p -> p.lat >= minLat && p.lat <= maxLat && p.lng >= minLng && p.lng <= maxLng,
                (minLat + maxLat) / 2, (minLng + maxLng) / 2);
    }

    private JsonObject parkInfo(Req r, Park p) {
        return o("id", p.plid, "pu_id", "", "pu_name", "", "plname", p.plname, "address", p.address, "lat", p.lat, "lng", p.lng,
                "emptynum", String.valueOf(empty(p)), "allnum", p.allnum, "booknum", bookings(p), "resernum", p.cnum, "pic", r.abs(p.pic),
                "pdesc", p.pdesc, "eval", p.eval, "pltype", p.pltype, "telephone", p.telephone, "first_price", p.first_price,
                "second_price", p.second_price, "day_free_minutes", "0", "night_first_price", p.night_first_price,
                "night_second_price", p.night_second_price, "night_free_minutes", "0", "unit", p.unit, "unit_night", p.unit_night,
                "day_time_range", p.day_time_range, "isfree", p.isfree, "iscoop", p.isCoop ? 1 : 0);
    }

    private JsonElement coopList(Req r) {
        r.user();
        List<Park> bookable = parks.values().stream().filter(p -> p.isCoop && p.isBookSpt).collect(Collectors.toList());
        return paged(bookable, r.i("page", 1), 5, "pagenum", "parklot", p -> o("plid", p.plid, "plname", p.plname,
                "fprice", p.first_price, "sprice", p.second_price, "cannum", Math.max(0, p.cnum - bookings(p)), "unit", String.valueOf(p.unit),
                "lng", p.lng, "lat", p.lat, "address", p.address, "allnum", String.valueOf(p.allnum), "pic", r.abs(p.pic),
                "iscoop", 1, "tel", p.telephone, "dtr", p.day_time_range, "booknum", String.valueOf(bookings(p)),
                "pltype", String.valueOf(p.pltype), "baiduid", ""));
    }

    // ---- comments ----
    private JsonElement getComments(Req r) {
        Park p = r.park();
        List<Comment> list = comments.stream().filter(c -> c.plid.equals(p.plid))
                .sorted(Comparator.comparingLong((Comment c) -> c.addtime).reversed()).collect(Collectors.toList());
        return paged(list, r.i("page", 1), 10, "pagenum", "comments",
                c -> o("addtime", String.valueOf(c.addtime), "nakename", c.nakename, "content", c.content, "mark", c.mark));
    }

    private JsonElement createComment(Req r) {
        Park p = r.park();
        if (r.s("content").isEmpty()) throw new Fail(-1, "评论内容不能为空");
        Comment c = new Comment();
        c.plid = p.plid; c.uid = r.s("uid"); c.oid = r.s("oid"); c.nakename = r.s("nickname"); c.content = r.s("content");
        c.mark = Math.max(1, Math.min(5, r.i("mark", 5))); c.addtime = now();
        comments.add(c);
        return null;
    }

    // ---- booking ----
    /** Hour h of day (0 today .. 2) is bookable: open for bookings, not begun, and a bookable space left. */
    private String dayStatus(Park p, int day) {
        long now = now(), midnight = midnight(now, day);
        StringBuilder sb = new StringBuilder();
        for (int h = 0; h < 24; h++) {
            final int hour = h;
            long taken = orders.stream().filter(o -> o.plid.equals(p.plid) && o.otype == 3 && (o.status == 0 || o.status == ENTERED)
                    && o.bdate == midnight && o.betime <= hour && hour < o.bltime).count();
            boolean open = p.isBookSpt && p.hours.charAt(h) == '1' && (day > 0 || h > hourOf(now)) && taken < p.cnum;
            sb.append(open ? '1' : '0');
        }
        return sb.toString();
    }

    private JsonElement bookingGet(Req r) {
        User u = users.get(r.s("uid"));
        if (u == null) throw new Fail(-300, "请先登录");
        // a space is held for a plate: a car saved without one counts as no car
        if (u.car == null || u.car.plateno.isEmpty()) throw new Fail(-200, "您还没有绑定车辆");
        Park p = r.park();
        JsonObject btime = new JsonObject();
        boolean any = false;
        for (int d = 0; d < 3; d++) {
            String status = dayStatus(p, d);
            any |= status.contains("1");
            btime.add("day" + (d + 1), o("isbook", status.contains("1") ? 1 : 0, "status", status));
        }
        return o("isbook", any ? 1 : 0, "times", data.booking.times, "note", data.booking.note, "btime", btime, "parklot", parkInfo(r, p));
    }

    // ---- orders ----
    private Order mine(Req r, User u) {
        for (Order o : orders) if (o.oid.equals(r.s("oid")) && o.uid.equals(u.uid)) return o;
        throw new Fail(-1, "订单不存在");
    }

    private boolean unpaid(Order o) { return o.paytype == 0 && o.status != CANCELLED; }

    private JsonObject checkOrder(Order o) {
        return o("order", o("oid", o.oid, "puid", o.puid, "plid", o.plid, "otype", o.otype, "bdate", secs(o.bdate),
                "betime", o.betime < 0 ? "" : String.valueOf(o.betime), "bltime", o.bltime < 0 ? "" : String.valueOf(o.bltime),
                "opno", o.opno, "entertime", secs(o.enter)));
    }

    private JsonElement createOrder(Req r) {
        User u = r.user();
        Park p = r.park();
        int otype = r.i("otype", 0);
        if (otype < 1 || otype > 3) throw new Fail(-1, "订单类型错误");
        for (Order o : orders) {
            boolean open = o.uid.equals(u.uid) && (otype == 3 ? activeBooking(o) : o.otype == otype && unpaid(o));
            if (open) throw new Fail(100, "您有一条未完成的订单", checkOrder(o));
        }
        long now = now();
        Order o = new Order();
        o.uid = u.uid; o.puid = r.s("puid"); o.plid = p.plid; o.plname = p.plname;
        o.otype = otype; o.created = now;
        o.cid = !r.s("cid").isEmpty() ? r.s("cid") : u.car != null ? u.car.cid : "";
        o.plateno = !r.s("cplateno").isEmpty() ? r.s("cplateno") : u.car != null ? u.car.plateno : "";
        if (otype == 3) {
            int day = r.i("bdate", 0), from = r.i("betime", -1), to = r.i("bltime", -1);
            if (day < 1 || day > 3) throw new Fail(-1, "预约日期错误");
            if (from < 0 || to > 24 || from >= to) throw new Fail(-1, "预约时段错误");
            String status = dayStatus(p, day - 1);
            for (int h = from; h < to; h++) if (status.charAt(h) != '1') throw new Fail(-1, "所选时段 " + h + ":00 不可预约，请重新选择");
            o.bdate = midnight(now, day - 1); o.betime = from; o.bltime = to; o.status = 0;
            message(u, "1", "预约成功#您已预约" + p.plname + " " + from + ":00-" + to + ":00 的车位，请按时入场。", now);
        } else {
            o.bdate = midnight(now, 0); o.enter = now; o.status = ENTERED;
        }
        o.oid = String.valueOf(nextOid++);
        o.opno = LocalDate.ofInstant(Instant.ofEpochSecond(now), zone).toString().replace("-", "") + o.oid;
        orders.add(o);
        return o("id", o.oid);
    }

    private JsonElement checkOrder(Req r) {
        User u = r.user();
        Order found = null;
        for (Order o : orders)
            if (o.uid.equals(u.uid) && unpaid(o) && o.enter > 0 && (found == null || o.created >= found.created)) found = o;
        return found == null ? new JsonObject() : checkOrder(found); // no order: {} (the app opens the scanner)
    }

    /** Fee for the time parked so far (or until leaving): first unit at the first price, then the second. */
    private JsonObject fee(Order o) {
        if (o.enter == 0) return new JsonObject();
        Park p = parks.get(o.plid);
        long end = o.leave > 0 ? o.leave : now();
        long minutes = Math.max(0, (end - o.enter + 59) / 60);
        String[] range = p.day_time_range.split("-");
        int h = hourOf(o.enter), dayFrom = Integer.parseInt(range[0].split(":")[0]), dayTo = Integer.parseInt(range[1].split(":")[0]);
        boolean day = h >= dayFrom && h < dayTo;
        int unit = Math.max(1, day ? p.unit : (int) num(p.unit_night));
        long units = Math.max(1, (minutes + unit - 1) / unit);
        double amount = num(day ? p.first_price : p.night_first_price) + (units - 1) * num(day ? p.second_price : p.night_second_price);
        String time = (minutes >= 60 ? minutes / 60 + "小时" : "") + minutes % 60 + "分";
        return o("time", time, "money", money(amount), "total", String.valueOf(minutes),
                "time_condition", o("in_time_milis", String.valueOf(o.enter * 1000), "out_time_milis", String.valueOf(end * 1000)));
    }

    private String due(Order o) {
        JsonObject fee = fee(o);
        return fee.has("money") ? fee.get("money").getAsString() : "";
    }

    private JsonObject payInfo(Req r, Park p, String oid, JsonObject csInfo, String puid) {
        Attendant def = p.attendants.stream().filter(a -> a.uid.equals(puid)).findFirst()
                .orElse(p.attendants.isEmpty() ? null : p.attendants.get(0));
        return o("payType", el(data.payTypes), "oid", oid, "plInfo", o("plid", p.plid, "plname", p.plname, "address", p.address),
                "csInfo", csInfo, "usInfo", arr(p.attendants, a -> o("id", a.id, "uid", a.uid, "realname", a.realname, "headpic", r.abs(a.headpic))),
                "defaultUid", def == null ? "" : def.id);
    }

    private JsonElement payInfo(Req r) {
        Order o = mine(r, r.user());
        return payInfo(r, parks.get(o.plid), o.oid, fee(o), o.puid.isEmpty() ? r.s("puid") : o.puid);
    }

    /** A scanned QR text "attendantUid_plid" or a typed attendant code, for a stop (type 1) or a payment (type 2). */
    private JsonElement scanned(Req r, String code, boolean typed) {
        r.user();
        int type = r.i("type", 1);
        Park park = null; Attendant att = null;
        if (typed) {
            for (Park p : parks.values()) for (Attendant a : p.attendants) if (a.code.equals(code)) { park = p; att = a; }
            if (att == null) throw new Fail(type == 1 ? -204 : -202, "未找到编号为" + code + "的收费员");
        } else {
            int sep = code.lastIndexOf('_');
            if (sep <= 0) throw new Fail(-100, "二维码不正确");
            park = parks.get(code.substring(sep + 1));
            String uid = code.substring(0, sep);
            if (park != null) for (Attendant a : park.attendants) if (a.uid.equals(uid)) att = a;
            if (att == null) throw new Fail(-202, "该二维码不属于合作停车场");
        }
        if (type == 2) return payInfo(r, park, null, new JsonObject(), att.uid);
        return o("plInfo", o("plid", park.plid, "plname", park.plname, "address", park.address),
                "mmInfo", o("uid", att.uid, "realname", att.realname, "headpic", r.abs(att.headpic)));
    }

    /** Marks an order paid (cash now, online only through the test hook) and writes its records. */
    private void settle(User u, Order o, int ptype, String amount) {
        o.leave = now();
        o.amount = amount.isEmpty() ? due(o) : money(num(amount));
        o.paytype = ptype; o.status = LEFT;
        Rec rec = new Rec();
        rec.plname = o.plname; rec.amount = o.amount; rec.type = 1; rec.time = o.leave; rec.wallet = false;
        u.records.add(rec);
        message(u, "1", "支付成功#您在" + o.plname + "的停车费" + o.amount + "元已支付。", o.leave);
    }

    private JsonElement cashPay(Req r) {
        User u = r.user();
        Order o = mine(r, u);
        if (!unpaid(o)) throw new Fail(-1, "该订单已支付或已取消");
        if (o.enter == 0) o.enter = now();
        settle(u, o, 1, "");
        r.msg = "Success";
        return null;
    }

    private JsonElement pay(Req r) {
        Order o = mine(r, r.user());
        int ptype = r.i("ptype", 0);
        if (ptype < 2 || ptype > 4) throw new Fail(-1, "不支持的支付方式");
        if (!unpaid(o)) throw new Fail(-1, "该订单已支付或已取消");
        o.pendingPtype = ptype; o.pendingAmount = r.s("amount");
        r.msg = "等待支付结果";
        return new JsonPrimitive(0);
    }

    synchronized boolean markPaid(String oid, int ptype) {
        for (Order o : orders)
            if (o.oid.equals(oid) && unpaid(o)) {
                if (o.enter == 0) o.enter = now();
                settle(users.get(o.uid), o, ptype, o.pendingPtype == ptype ? o.pendingAmount : "");
                return true;
            }
        return false;
    }

    synchronized String lastCode(String mobile) {
        Code c = codes.get(mobile);
        return c == null ? null : c.code.replace("used:", "");
    }

    private JsonElement getOrder(Req r) {
        Order o = mine(r, r.user());
        return o("order", o("oid", o.oid, "puid", o.puid, "plid", o.plid, "plname", o.plname, "entertime", secs(o.enter),
                "leavetime", secs(o.leave), "paytype", String.valueOf(o.paytype), "amount", o.amount, "status", o.status,
                "otype", o.otype, "uid", o.uid, "plateno", o.plateno, "opno", o.opno, "cid", o.cid,
                "betime", o.betime < 0 ? "" : String.valueOf(o.betime), "bltime", o.bltime < 0 ? "" : String.valueOf(o.bltime)));
    }

    private JsonElement clientOrders(Req r) {
        User u = r.user();
        int kind = r.i("otype", 3);
        Predicate<Order> pick = kind == 3 ? o -> o.otype == 3 && o.status != CANCELLED
                : kind == 2 ? o -> o.paytype > 0 : o -> unpaid(o) && o.enter > 0;
        List<Order> list = orders.stream().filter(o -> o.uid.equals(u.uid) && pick.test(o))
                .sorted(Comparator.comparingLong((Order o) -> o.created).reversed().thenComparing(o -> -Integer.parseInt(o.oid)))
                .collect(Collectors.toList());
        return paged(list, r.i("page", 1), 10, "pagenum", "orders", o -> o("oid", o.oid, "plid", o.plid,
                "status", o.status == ENTERED || o.status == LEFT ? o.status : 0, "otype", o.otype, "paytype", o.paytype,
                "plateno", o.plateno, "plname", o.plname, "bookTime", o.otype == 3 ? o.betime + ":00-" + o.bltime + ":00" : "",
                "bdate", secs(o.bdate), "amount", o.paytype > 0 ? o.amount : due(o),
                "entertime", secs(o.enter), "leavetime", secs(o.leave)));
    }

    private JsonElement cancelBook(Req r) {
        Order o = mine(r, r.user());
        if (o.otype != 3 || o.status != 0) throw new Fail(100, "该订单不能取消");
        o.status = CANCELLED; o.remark = r.s("remark");
        return null;
    }

    private JsonElement enterParkLot(Req r) {
        Order o = mine(r, r.user());
        if (o.otype != 3 || o.status != 0) throw new Fail(100, "该订单不能入场");
        o.status = ENTERED; o.enter = now();
        return null;
    }

    // ---- coupons, wallet, messages, feedback ----
    private JsonElement coupons(Req r) {
        User u = r.user();
        long now = now();
        Function<Coupon, Integer> status = c -> c.used ? 1 : c.validity < now ? 2 : 0;
        List<Coupon> list = u.coupons.stream().filter(c -> r.i("type", 2) != 1 || status.apply(c) == 0).collect(Collectors.toList());
        if (list.isEmpty()) throw new Fail(-202, "暂无可用优惠券");
        return paged(list, r.i("page", 1), 10, "pagenum", "cpInfo",
                c -> o("amount", c.amount, "validity", String.valueOf(c.validity), "status", status.apply(c)));
    }

    /** The balance and the records (of one type, 1 expense / 2 income, when byType), newest first. */
    private JsonElement wallet(Req r, boolean byType) {
        User u = r.user();
        double avail = 0;
        for (Rec rec : u.records) if (rec.wallet) avail += rec.type == 2 ? num(rec.amount) : -num(rec.amount);
        int type = r.i("type", 0);
        List<Rec> list = u.records.stream().filter(x -> !byType || x.type == type)
                .sorted(Comparator.comparingLong((Rec x) -> x.time).reversed()).collect(Collectors.toList());
        JsonObject page = paged(list, r.i("page", 1), 10, "totalpg", "csInfo",
                x -> o("time", String.valueOf(x.time), "plname", x.plname, "type", x.type, "amount", x.amount));
        page.addProperty("avail", money(avail));
        return page;
    }

    private JsonElement pushHistory(Req r) {
        User u = byMobile(r.s("account"));
        if (u == null || u.token == null || !u.token.equals(r.s("usertoken"))) throw new Fail(-300, "登录已失效，请重新登录");
        List<Msg> list = u.messages.stream().filter(m -> m.ptype.equals(r.s("ptype")))
                .sorted(Comparator.comparingLong((Msg m) -> m.addtime).reversed()).collect(Collectors.toList());
        return paged(list, r.i("page", 1), 10, "pagenum", "phistory",
                m -> o("content", m.content, "id", m.id, "addtime", String.valueOf(m.addtime), "ptype", m.ptype));
    }

    private JsonElement opinion(Req r) {
        User u = r.s("uid").isEmpty() ? null : r.user(); // the menu's feedback needs no login: empty uid = anonymous
        if (r.s("content").isEmpty()) throw new Fail(-1, "请填写反馈内容");
        JsonObject op = o("id", opinions.size() + 1, "uid", u == null ? "" : u.uid, "nickname", r.s("nickname"), "content", r.s("content"),
                "type", r.s("type"), "addtime", now());
        opinions.add(op);
        log("feedback " + op);
        return o("id", opinions.size());
    }
}
