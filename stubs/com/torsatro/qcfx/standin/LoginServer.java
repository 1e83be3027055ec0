// Stand-in for the game-login server (the real server cannot be had here). A small HTTP server on
// this machine that answers every ApiService call from what it is sent: it issues SMS codes and
// tokens, keeps users, checks ID numbers for certification, and stores role uploads and data
// reports. Its pages only let a page report a result; nothing is ever marked paid.
// Start it, then set the system property qcfx.server to url() before the SDK first runs.
package com.torsatro.qcfx.standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class LoginServer {
    public static class User {
        public String id, phone, account, password;
        public boolean real, adult;
    }

    public final String appId;
    public final List<String> domains = new ArrayList<>();
    public int loginMode = 2, certMode = 1;
    public final Map<String, String> issuedCodes = new HashMap<>();
    public final Map<String, User> users = new HashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
    public final List<Map<String, String>> roles = new ArrayList<>();
    public final List<Map<String, String>> reports = new ArrayList<>();
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();

    public LoginServer(String appId, String... domains) throws IOException {
        this.appId = appId;
        this.domains.addAll(List.of(domains));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Sets up an account with a password, as an administrator does. */
    public synchronized User addAccount(String account, String password) {
        User user = newUser();
        user.account = account;
        user.password = password;
        return user;
    }

    private User newUser() {
        User user = new User();
        user.id = String.valueOf(10000 + users.size());
        users.put(user.id, user);
        return user;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parse(exchange.getRequestBody());
        Object answer;
        if (path.startsWith("/pages/")) {
            send(exchange, "text/html", page(path.substring(path.lastIndexOf('/') + 1)));
            return;
        }
        switch (path) {
            case "/api/domains": answer = ok(domains); break;
            case "/api/init": answer = init(form); break;
            case "/api/sms/send": answer = sendCode(form); break;
            case "/api/login/quick": answer = quickLogin(form); break;
            case "/api/login/account": answer = accountLogin(form); break;
            case "/api/login/token": answer = tokenLogin(form); break;
            case "/api/certification": answer = certify(form); break;
            case "/api/role/upload": answer = uploadRole(form); break;
            case "/api/data/report": reports.add(form); answer = ok(null); break;
            default: answer = fail(404, "unknown call " + path);
        }
        send(exchange, "application/json", gson.toJson(answer));
    }

    private Object init(Map<String, String> form) {
        if (!appId.equals(form.get("app_id"))) {
            return fail(1, "app_id 无效");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("login_mode", loginMode);
        data.put("cert_mode", certMode);
        data.put("company_abbreviation", "示例");
        data.put("user_agreement_url", url() + "/pages/standard/qc_sdk/user_agreement");
        data.put("private_agreement_url", url() + "/pages/standard/qc_sdk/privacy_policy");
        data.put("oc_params", Collections.singletonMap("param_info", "{}"));
        return ok(data);
    }

    private Object sendCode(Map<String, String> form) {
        String phone = form.getOrDefault("phone", "");
        if (!phone.matches("^1\\d{10}$")) {
            return fail(1, "手机号异常");
        }
        issuedCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return ok(null);
    }

    private Object quickLogin(Map<String, String> form) {
        String phone = form.get("phone");
        String code = issuedCodes.get(phone);
        if (code == null || !code.equals(form.get("code"))) {
            return fail(2, "验证码错误");
        }
        issuedCodes.remove(phone);
        User user = users.values().stream().filter(u -> phone.equals(u.phone)).findFirst().orElse(null);
        if (user == null) {
            user = newUser();
            user.phone = phone;
        }
        return login(user);
    }

    private Object accountLogin(Map<String, String> form) {
        String account = form.get("account");
        for (User user : users.values()) {
            if (account != null && account.equals(user.account)) {
                return user.password.equals(form.get("password")) ? login(user) : fail(3, "密码错误");
            }
        }
        return fail(3, "账号不存在");
    }

    private Object tokenLogin(Map<String, String> form) {
        User user = users.get(tokens.get(form.get("token")));
        return user == null ? fail(4, "登录已失效，请重新登录") : login(user);
    }

    private Object login(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.id);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", token);
        data.put("user_id", user.id);
        data.put("is_real", user.real);
        data.put("is_age", user.adult);
        return ok(data);
    }

    private Object certify(Map<String, String> form) {
        User user = users.get(tokens.get(form.get("token")));
        if (user == null) {
            return fail(4, "登录已失效，请重新登录");
        }
        if (form.getOrDefault("name", "").trim().isEmpty()) {
            return fail(5, "请输入真实姓名");
        }
        LocalDate birth = birthDate(form.getOrDefault("id_card", ""));
        if (birth == null) {
            return fail(5, "身份证号格式错误");
        }
        user.real = true;
        user.adult = Period.between(birth, LocalDate.now()).getYears() >= 18;
        return ok(Collections.singletonMap("is_age", user.adult));
    }

    /** The birth date of a well-formed 18-character ID number with a right check digit, else null. */
    static LocalDate birthDate(String id) {
        if (!id.matches("^\\d{17}[\\dXx]$")) {
            return null;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) {
            return null;
        }
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return birth.isAfter(LocalDate.now()) ? null : birth;
        } catch (Exception e) {
            return null;
        }
    }

    private Object uploadRole(Map<String, String> form) {
        if (tokens.get(form.get("token")) == null) {
            return fail(4, "登录已失效，请重新登录");
        }
        roles.add(form);
        return ok(null);
    }

    private static String page(String name) {
        String body = name.equals("pay")
                ? "<button onclick=\"android.onPaymentResult('{\\\"status\\\":\\\"2\\\"}')\">paid</button>"
                + "<button onclick=\"android.onPaymentResult('{\\\"status\\\":\\\"3\\\"}')\">failed</button>"
                + "<button onclick=\"android.closeOfficialPayWindow()\">close</button>"
                : "<p>" + name + "</p><button onclick=\"android.finishFragment()\">close</button>";
        return "<!DOCTYPE html><html><body>" + body + "</body></html>";
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", 0);
        result.put("msg", "");
        result.put("data", data);
        return result;
    }

    private static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("msg", msg);
        return result;
    }

    private static Map<String, String> parse(InputStream in) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
