// Stand-in for the app's servers: the backend (https://main.example/sale/api/..., uploaded pictures under
// /sale/upload/, the shop page http://main.example/wx/shopping.html), the version server
// (https://version.example/baipao/...) and WeChat's OAuth and pay API (api.weixin.qq.com /sns/...). In-memory
// state only; companies and the version record come from companies.json and version.json beside it on the test
// class path. Runs on 127.0.0.1:80 and, with TLS, on 127.0.0.1:443 (system properties stub.port and stub.tlsPort
// override); the API paths answer only over TLS. The TLS key is the key store the build makes, which the tests'
// JVM also trusts (javax.net.ssl.trustStore). Tests resolve the hosts to 127.0.0.1 through -Djdk.net.hosts.file.
// Routes by path whatever the Host is.
//
// Order states (the values OrderAdapter and OrderDetailPayActivity decode; the number is orderStatus there):
//   create          processStatus "0", paymentStatus "0", paymentType "0", paymentAuditStatus "0", commentStatus "0"
//   assignRepairer  processStatus "1" (adds an afterSales entry)
//   setFees/addPart recompute the total; paymentStatus "3" under warranty (7/8, total 0), else "1" when the total
//                   is > 0 (awaiting payment: 15..20 by paymentType), else "0". A fee change always re-opens
//                   billing this way, which is how a paid order reaches 16/17 (after a passed audit) or 19/20
//                   (after markPaid).
//   uploadFinancePic (app) paymentType "1", paymentAuditStatus "0" (15 with paymentStatus "1", 3 with "2")
//   auditVoucher    paymentAuditStatus "1" passed, which also sets paymentStatus "2" (4/6), or "2" refused with
//                   paymentAudit.message (18 with paymentStatus "1", 5 with "2")
//   markPaid        paymentStatus "2", paymentType "2" (paid by WeChat: 1/2)
//   closeOrder      processStatus "2" (9/10, 13/14, 11/12 by paymentType "0", "1", "2")
//   comment (app)   commentStatus "1"
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendStub {

    /** Path (under /sale/) of the generated placeholder picture used as WeChat head image and repairer photo. */
    static final String AVATAR = "static/avatar.png";
    static final String HOST = "http://main.example/sale/";

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Pattern ORDER_PATH = Pattern.compile("/sale/api/(repairInfo/wx/finance/|repairInfo/wx/|repairInfo/|pay/app/prepay/)([^/]+)(/comment|/uploadPic)?");

    private static HttpServer server;
    private static int seq;
    private static final Map<String, User> users = new HashMap<>();          // by mobile
    private static final Map<String, User> unionUsers = new HashMap<>();     // by WeChat unionid
    private static final Map<String, String> codes = new HashMap<>();        // mobile|type -> SMS code
    private static final Map<String, User> sessions = new HashMap<>();
    private static final Map<String, Order> orders = new LinkedHashMap<>();
    private static final Map<String, byte[]> files = new HashMap<>();        // "upload/<n>.jpg" -> bytes
    private static final Map<String, WxUser> wxCodes = new HashMap<>();
    private static final Map<String, WxUser> accessTokens = new HashMap<>();
    private static final Map<String, WxUser> refreshTokens = new HashMap<>();
    private static final Set<String> expiredTokens = new HashSet<>();
    private static JsonArray companies;
    private static JsonObject version;

    static class User {
        String id, mobile, password, unionid;
    }

    static class WxUser {
        String openid, unionid, nickname, headimgurl;
    }

    static class Order {
        User owner;
        Map<String, Object> o = new LinkedHashMap<>();           // RepairBillEntity
        List<Map<String, Object>> afterSales = new ArrayList<>();
        Map<String, Object> fee;                                  // RBLDFeeEntity.FeeBean
        List<Map<String, Object>> materials = new ArrayList<>();
        Map<String, Object> paymentAudit;                         // RBLDFinanceEntity
        Map<String, Object> comment;                              // CommentEntity (numbers as ints)
    }

    private BackendStub() {
    }

    // ---- control API for tests and runs ----

    /** Each Robolectric sandbox (one per SDK, graphics mode, ...) loads its own copy of this class, and only one
     *  can hold the port: the running server is kept JVM-wide under this key and handed over to the copy that starts. */
    private static final String RUNNING = "stubserver.running";
    private static final String RUNNING_TLS = "stubserver.running.tls";

    public static synchronized void start() {
        Object running = System.getProperties().get(RUNNING);
        if (server != null && server == running) return;
        if (running != null) {
            ((HttpServer) running).stop(0);
            ((HttpServer) System.getProperties().get(RUNNING_TLS)).stop(0);
        }
        reset();
        HttpsServer tlsServer;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stub.port", 80)), 50);
            tlsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stub.tlsPort", 443)), 50);
            tlsServer.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("BackendStub cannot listen: " + e, e);
        }
        for (HttpServer s : Arrays.asList(server, tlsServer)) {
            s.createContext("/", BackendStub::handle);
            s.start();
        }
        System.getProperties().put(RUNNING, server);
        System.getProperties().put(RUNNING_TLS, tlsServer);
        System.out.println("[BackendStub] listening on 127.0.0.1:" + server.getAddress().getPort()
                + " and, with TLS, on 127.0.0.1:" + tlsServer.getAddress().getPort());
    }

    /** The build's key store (key and certificate for main.example and version.example), which the JVM trusts. */
    private static SSLContext tlsContext() throws IOException, GeneralSecurityException {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    public static synchronized void reset() {
        seq = 0;
        for (Map<?, ?> m : Arrays.asList(users, unionUsers, codes, sessions, orders, files, wxCodes, accessTokens, refreshTokens))
            m.clear();
        expiredTokens.clear();
        companies = GSON.fromJson(resource("/companies.json"), JsonArray.class);
        version = GSON.fromJson(resource("/version.json"), JsonObject.class);
    }

    /** The last code issued to this mobile for type "0" (register) or "1" (reset), null if none is pending. */
    public static synchronized String smsCode(String mobile, String type) {
        return codes.get(mobile + "|" + type);
    }

    /** Registers a WeChat user and returns an auth code for /sns/oauth2/access_token (what WXEntryActivity receives). */
    public static synchronized String wechatCode(String nickname) {
        WxUser w = new WxUser();
        int n = ++seq;
        w.openid = "oStub" + n + hex(6);
        w.unionid = "uStub" + n + hex(6);
        w.nickname = nickname;
        w.headimgurl = HOST + AVATAR;
        String code = "code" + n + hex(8);
        wxCodes.put(code, w);
        return code;
    }

    /** Current access tokens answer errcode 42001 on /sns/userinfo until refreshed. */
    public static synchronized void expireTokens() {
        expiredTokens.addAll(accessTokens.keySet());
    }

    public static synchronized void assignRepairer(String orderNo, String name, String phone, String department) {
        Order r = order(orderNo);
        Map<String, Object> a = map("department", department, "employeeId", "E" + (++seq), "photo", HOST + AVATAR,
                "name", name, "phone", phone);
        r.afterSales.add(a);
        r.o.put("customerServiceId", a.get("employeeId"));
        if ("0".equals(r.o.get("processStatus"))) r.o.put("processStatus", "1");
    }

    public static synchronized void setFees(String orderNo, double timeCost, double travelExpense, double expressFee,
                                            double otherFee, boolean underWarranty) {
        Order r = order(orderNo);
        fee(r).putAll(map("timeCost", timeCost, "travelExpense", travelExpense, "expressFee", expressFee,
                "otherFee", otherFee, "underWarranty", underWarranty));
        recompute(r);
    }

    public static synchronized void addPart(String orderNo, String name, String materialNo, int count, double price) {
        Order r = order(orderNo);
        r.materials.add(map("count", String.valueOf(count), "created", now(), "id", String.valueOf(++seq),
                "materialNo", materialNo, "name", name, "price", money(price), "repairOrderFeeId", fee(r).get("id"),
                "total", money(count * price)));
        recompute(r);
    }

    public static synchronized void auditVoucher(String orderNo, boolean passed, String message) {
        Order r = order(orderNo);
        if (r.paymentAudit == null) throw new IllegalStateException("no voucher uploaded for " + orderNo);
        String s = passed ? "1" : "2";
        r.paymentAudit.putAll(map("paymentAuditStatus", s, "message", message == null ? "" : message,
                "paymentAuditEmployeeId", "E1"));
        r.o.putAll(map("paymentAuditEmployeeId", "E1", "paymentAuditStatus", s));
        if (passed) r.o.put("paymentStatus", "2");
    }

    public static synchronized void markPaid(String orderNo) {
        order(orderNo).o.putAll(map("paymentStatus", "2", "paymentType", "2"));
    }

    public static synchronized void closeOrder(String orderNo) {
        order(orderNo).o.put("processStatus", "2");
    }

    // ---- HTTP ----

    private static void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath();
            if (!(ex instanceof HttpsExchange) && (path.startsWith("/sale/api/") || path.startsWith("/baipao/") || path.startsWith("/sns/"))) {
                send(ex, 403, "text/plain", "https only".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object out;
            synchronized (BackendStub.class) {
                out = route(ex, body);
            }
            if (out instanceof byte[]) {
                send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", (byte[]) out);
            } else if (out instanceof String) {
                send(ex, 200, "text/html;charset=UTF-8", ((String) out).getBytes(StandardCharsets.UTF_8));
            } else if (out == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static Object route(HttpExchange ex, byte[] body) {
        String path = ex.getRequestURI().getPath();
        boolean post = "POST".equals(ex.getRequestMethod());
        Map<String, String> q = parseForm(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded"))
            q.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
        User user = sessions.get(ex.getRequestHeaders().getFirst("sessionKey"));

        if (path.startsWith("/sns/")) return wechat(path, q);
        if (path.equals("/baipao/version/getLatestVersion")) return ok(version);
        if (path.equals("/wx/shopping.html"))
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>商城</title></head>"
                    + "<body><h1>商城</h1><p>商品即将上架</p></body></html>";
        if (path.equals("/sale/" + AVATAR)) return avatar();
        if (path.startsWith("/sale/upload/")) return files.get(path.substring("/sale/".length()));

        switch (path) {
            case "/sale/api/appUser/getValidateCode": return sendCode(q.get("mobile"), q.get("type"));
            case "/sale/api/appUser/register": return register(q);
            case "/sale/api/appUser/login": return login(q);
            case "/sale/api/appUser/resetPassword": return resetPassword(q);
            case "/sale/api/file/uploadPhoto": return upload(type, body);
            case "/sale/api/customerProfile/wx/queryByName": return queryByName(q);
            case "/sale/api/customer/wxAuthorizeByUnionId": return bindWeChat(q, user);
        }
        if (!path.startsWith("/sale/api/")) return null;
        if (user == null) return envelope(false, null, "请重新登录", "00000");
        switch (path) {
            case "/sale/api/appUser/account/modifyPassword":
                if (!q.getOrDefault("oldPassword", "").equals(user.password)) return fail("原密码错误");
                if (empty(q.get("newPassword"))) return fail("新密码不能为空");
                user.password = q.get("newPassword");
                return ok(null);
            case "/sale/api/repairInfo/wx/create": return create(q, user);
            case "/sale/api/repairInfo/wx/myOrderList": return myOrderList(q, user);
            case "/sale/api/repairInfo/wx/personalOrderStats": return stats(user);
        }
        Matcher m = ORDER_PATH.matcher(path);
        if (!m.matches()) return null;
        Order r = orders.get(m.group(2));
        if (r == null || r.owner != user) return fail("订单不存在");
        switch (m.group(1) + (m.group(3) == null ? "" : m.group(3))) {
            case "repairInfo/": return ok(detail(r));
            case "repairInfo/wx//comment": return post ? comment(r, q) : r.comment == null ? fail("暂无评价") : ok(r.comment);
            case "repairInfo/wx/finance//uploadPic": return voucher(r, q.get("paymentPhoto"));
            case "pay/app/prepay/": return prepay(r);
        }
        return null;
    }

    // ---- accounts ----

    private static Object sendCode(String mobile, String type) {
        if (empty(mobile)) return fail("手机号不能为空");
        if (!"0".equals(type) && !"1".equals(type)) return fail("验证码类型错误");
        if ("0".equals(type) && users.containsKey(mobile)) return fail("该手机号已注册");
        if ("1".equals(type) && !users.containsKey(mobile)) return fail("该手机号未注册");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(mobile + "|" + type, code);
        System.out.println("[BackendStub] SMS to " + mobile + " (type " + type + "): " + code);
        return ok(null);
    }

    private static boolean takeCode(String mobile, String type, String code) {
        if (code == null || !code.equals(codes.get(mobile + "|" + type))) return false;
        codes.remove(mobile + "|" + type);
        return true;
    }

    private static Object register(Map<String, String> q) {
        String mobile = q.get("mobile");
        if (empty(mobile)) return fail("手机号不能为空");
        if (users.containsKey(mobile)) return fail("该手机号已注册");
        if (empty(q.get("password"))) return fail("密码不能为空");
        if (!takeCode(mobile, "0", q.get("code"))) return fail("验证码错误");
        User u = new User();
        u.id = String.valueOf(++seq);
        u.mobile = mobile;
        u.password = q.get("password");
        users.put(mobile, u);
        return ok(null);
    }

    private static Object login(Map<String, String> q) {
        User u = users.get(q.get("mobile"));
        if (u == null) return fail("用户不存在");
        if (!q.getOrDefault("password", "").equals(u.password)) return fail("密码错误");
        return ok(newSession(u));
    }

    private static Object resetPassword(Map<String, String> q) {
        User u = users.get(q.get("mobile"));
        if (u == null) return fail("用户不存在");
        if (empty(q.get("password"))) return fail("密码不能为空");
        if (!takeCode(u.mobile, "1", q.get("code"))) return fail("验证码错误");
        u.password = q.get("password");
        return ok(null);
    }

    /** Binds the unionId to its user; a new unionId goes to the logged-in user if that one has none, else to a new user. */
    private static Object bindWeChat(Map<String, String> q, User current) {
        String unionId = q.get("unionId");
        if (empty(unionId)) return fail("unionId不能为空");
        User u = unionUsers.get(unionId);
        if (u == null) {
            u = current != null && current.unionid == null ? current : new User();
            if (u.id == null) u.id = String.valueOf(++seq);
            u.unionid = unionId;
            unionUsers.put(unionId, u);
        }
        return ok(newSession(u));
    }

    private static String newSession(User u) {
        String key = UUID.randomUUID().toString().replace("-", "");
        sessions.put(key, u);
        return key;
    }

    // ---- files, companies ----

    private static Object upload(String contentType, byte[] body) {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) return fail("请选择文件");
        String boundary = contentType.substring(b + 9).replace("\"", "");
        String s = new String(body, StandardCharsets.ISO_8859_1);
        int part = s.indexOf("name=\"file\"");
        if (part < 0) return fail("请选择文件");
        int start = s.indexOf("\r\n\r\n", part) + 4;
        int end = s.indexOf("\r\n--" + boundary, start);
        String path = "upload/" + (files.size() + 1) + ".jpg";
        files.put(path, Arrays.copyOfRange(body, start, end));
        return ok(path);
    }

    private static Object queryByName(Map<String, String> q) {
        String name = q.containsKey("name") ? q.get("name") : q.getOrDefault("word", "");
        List<Object> hits = new ArrayList<>();
        for (JsonElement c : companies)
            if (c.getAsJsonObject().get("name").getAsString().contains(name)) hits.add(c);
        return ok(page(hits, hits.size(), hits.isEmpty() ? 0 : 1, hits.size()));
    }

    // ---- orders ----

    private static Object create(Map<String, String> q, User user) {
        Order r = new Order();
        r.owner = user;
        String no = "R" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%05d", ++seq);
        String companyId = q.getOrDefault("contactCompanyId", "");
        String category = "";
        for (JsonElement c : companies)
            if (companyId.equals(c.getAsJsonObject().get("companyId").getAsString()))
                category = c.getAsJsonObject().get("category").getAsString();
        String[][] fields = {
                {"commentStatus", "0"}, {"companyId", ""}, {"contactAddress", q.get("contactAddress")},
                {"contactCompanyId", companyId}, {"contactName", q.get("contactName")},
                {"contactPhone", q.get("contactPhone")}, {"created", now()}, {"customerId", user.id},
                {"customerServiceId", ""}, {"id", String.valueOf(seq)}, {"invoiceStatus", "0"},
                {"materialCount", "0"}, {"orderNo", no}, {"orderType", q.getOrDefault("orderType", "1")},
                {"paymentAuditEmployeeId", ""}, {"paymentAuditHistoryId", ""}, {"paymentAuditStatus", "0"},
                {"paymentStatus", "0"}, {"paymentType", "0"}, {"pictures", q.get("pictures")},
                {"picturesAfterRepair", ""}, {"picturesBeforeRepair", ""}, {"problemDetails", q.get("problemDetails")},
                {"processStatus", "0"}, {"productModel", q.get("productModel")}, {"productName", q.get("productName")},
                {"customerCategory", category}, {"feeTotal", "0.00"}};
        for (String[] f : fields) r.o.put(f[0], f[1] == null ? "" : f[1]);
        orders.put(no, r);
        return ok(r.o);
    }

    private static Object myOrderList(Map<String, String> q, User user) {
        int page = Math.max(1, parseInt(q.get("page"), 1));
        int rows = Math.max(1, parseInt(q.get("rows"), 10));
        List<String> states = empty(q.get("processStatus")) ? null : Arrays.asList(q.get("processStatus").split(","));
        List<Map<String, Object>> all = new ArrayList<>();
        for (Order r : orders.values())
            if (r.owner == user && (states == null || states.contains(r.o.get("processStatus")))) all.add(0, r.o);
        int from = Math.min(all.size(), (page - 1) * rows);
        return ok(page(all.subList(from, Math.min(all.size(), from + rows)), rows, (all.size() + rows - 1) / rows, all.size()));
    }

    private static Object stats(User user) {
        List<Map<String, Object>> done = new ArrayList<>(), open = new ArrayList<>();
        for (Order r : orders.values()) {
            if (r.owner != user) continue;
            Map<String, Object> bean = new LinkedHashMap<>(r.o);
            bean.remove("customerCategory");
            bean.remove("feeTotal");
            ("2".equals(r.o.get("processStatus")) ? done : open).add(0, bean);
        }
        return ok(map("finished", String.valueOf(done.size()), "finishedOrders", done,
                "unfinished", String.valueOf(open.size()), "unfinishedOrders", open));
    }

    private static Map<String, Object> detail(Order r) {
        Map<String, Object> c = null;
        if (r.comment != null) {   // RBLDCommentEntity: all Strings
            c = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : r.comment.entrySet()) c.put(e.getKey(), String.valueOf(e.getValue()));
        }
        return map("afterSales", r.afterSales, "comment", c,
                "feeDetails", r.fee == null ? null : map("fee", r.fee, "materials", r.materials),
                "order", r.o, "paymentAudit", r.paymentAudit);
    }

    private static Object comment(Order r, Map<String, String> q) {
        if (r.comment != null) return fail("已评价");
        r.comment = map("comment", q.getOrDefault("comment", ""), "created", now(), "id", ++seq,
                "repairOrderId", parseInt((String) r.o.get("id"), 0), "repairOrderNo", r.o.get("orderNo"),
                "serviceAttitude", parseInt(q.get("serviceAttitude"), 0),
                "serviceQuality", parseInt(q.get("serviceQuality"), 0));
        r.o.put("commentStatus", "1");
        return ok(r.comment);
    }

    private static Object voucher(Order r, String photos) {
        if (empty(photos)) return fail("请上传支付凭证");
        r.paymentAudit = map("created", now(), "id", String.valueOf(++seq), "message", "", "paymentAuditEmployeeId", "",
                "paymentAuditStatus", "0", "paymentPhoto", photos, "paymentType", "1", "repairOrderNo", r.o.get("orderNo"));
        r.o.putAll(map("paymentAuditHistoryId", r.paymentAudit.get("id"), "paymentType", "1", "paymentAuditStatus", "0"));
        return ok(null);
    }

    private static Object prepay(Order r) {
        if (!"1".equals(r.o.get("paymentStatus"))) return fail("该订单当前无需支付");
        // Keys in sorted order, signed as WeChat does: MD5 of "k=v&...&key=<api key>", upper case.
        Map<String, Object> p = map("appid", "YOUR_WX_APP_ID", "noncestr", hex(16), "package", "Sign=WXPay",
                "partnerid", "1900000109", "prepayid", "wx" + System.currentTimeMillis() + (++seq),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, Object> e : p.entrySet()) s.append(e.getKey()).append('=').append(e.getValue()).append('&');
        p.put("sign", md5(s + "key=stubPayKey").toUpperCase());
        return ok(p);
    }

    private static Order order(String orderNo) {
        Order r = orders.get(orderNo);
        if (r == null) throw new IllegalArgumentException("no order " + orderNo);
        return r;
    }

    private static Map<String, Object> fee(Order r) {
        if (r.fee == null) {
            r.fee = map("created", now(), "id", String.valueOf(++seq), "repairOrderId", r.o.get("id"),
                    "repairOrderNo", r.o.get("orderNo"), "expressFee", 0.0, "otherFee", 0.0, "timeCost", 0.0,
                    "travelExpense", 0.0, "underWarranty", false);
        }
        return r.fee;
    }

    private static void recompute(Order r) {
        Map<String, Object> f = fee(r);
        double parts = 0;
        int count = 0;
        for (Map<String, Object> m : r.materials) {
            parts += Double.parseDouble((String) m.get("total"));
            count += Integer.parseInt((String) m.get("count"));
        }
        double other = (Double) f.get("timeCost") + (Double) f.get("travelExpense") + (Double) f.get("expressFee") + (Double) f.get("otherFee");
        boolean warranty = (Boolean) f.get("underWarranty");
        double total = warranty ? 0 : parts + other;
        f.putAll(map("materialCount", String.valueOf(count), "totalMaterialFee", parts, "totalNonMaterialFee", other,
                "total", money(total)));
        r.o.putAll(map("materialCount", String.valueOf(count), "feeTotal", money(total),
                "paymentStatus", warranty ? "3" : total > 0 ? "1" : "0"));
    }

    // ---- WeChat ----

    private static Object wechat(String path, Map<String, String> q) {
        WxUser u;
        switch (path) {
            // WeChat also requires appid, secret and grant_type on this call and on the refresh
            // call, and rejects wrong ones. This stub reads only code (or refresh_token), so any
            // app id or secret passes.
            case "/sns/oauth2/access_token":
                u = wxCodes.remove(q.getOrDefault("code", ""));
                if (u == null) return wxError("40029", "invalid code");
                return token(u, "rt" + hex(12));
            case "/sns/oauth2/refresh_token":
                String rt = q.getOrDefault("refresh_token", "");
                u = refreshTokens.get(rt);
                if (u == null) return wxError("40030", "invalid refresh_token");
                return token(u, rt);
            case "/sns/userinfo":
                String at = q.getOrDefault("access_token", "");
                u = accessTokens.get(at);
                if (u == null) return wxError("40001", "invalid credential, access_token is invalid or not latest");
                if (expiredTokens.contains(at)) return wxError("42001", "access_token expired");
                if (!u.openid.equals(q.get("openid"))) return wxError("40003", "invalid openid");
                // Sex, province, city and country are the same fixed values for every user, and
                // privilege is always empty. WeChat returns each user's own profile; the lang
                // parameter is also ignored here.
                return map("openid", u.openid, "nickname", u.nickname, "sex", 1, "province", "Guangdong",
                        "city", "Shenzhen", "country", "CN", "headimgurl", u.headimgurl,
                        "privilege", new ArrayList<String>(), "unionid", u.unionid);
        }
        return null;
    }

    private static Object token(WxUser u, String refresh) {
        String at = "at" + hex(16);
        accessTokens.put(at, u);
        refreshTokens.put(refresh, u);
        // expires_in goes out as the string "7200", where WeChat sends a number. The stub never
        // ends a token by time, only through expireTokens.
        return map("access_token", at, "expires_in", "7200", "refresh_token", refresh, "openid", u.openid,
                "scope", "snsapi_userinfo", "unionid", u.unionid);
    }

    private static Object wxError(String code, String msg) {
        // WeChat's error replies carry errcode as a JSON number; this stub sends it as a string,
        // such as "40029".
        return map("errcode", code, "errmsg", msg);
    }

    // ---- helpers ----

    private static Map<String, Object> ok(Object data) {
        return envelope(true, data, "成功", "0");
    }

    private static Map<String, Object> fail(String msg) {
        return envelope(false, null, msg, "1");
    }

    private static Map<String, Object> envelope(boolean success, Object data, String msg, String code) {
        return map("success", success, "data", data, "msg", msg, "code", code);
    }

    private static Map<String, Object> page(List<?> data, int rows, int totalPage, int total) {
        return map("data", new ArrayList<>(data), "rows", rows, "total", total, "totalPage", totalPage);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static String resource(String name) {
        try (InputStream in = BackendStub.class.getResourceAsStream(name)) {
            if (in == null) throw new IllegalStateException("missing data file " + name + " on the class path");
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] avatar() {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x3F51B5));
        g.fillRect(0, 0, 64, 64);
        g.setColor(Color.WHITE);
        g.fillOval(20, 10, 24, 24);
        g.fillOval(10, 38, 44, 36);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static String md5(String s) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
