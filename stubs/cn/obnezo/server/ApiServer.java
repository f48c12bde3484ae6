/*
 * Replacement of the app's server, which can't be had here: a small HTTP server on 127.0.0.1 for
 * every path of EmeHttpWork. Bodies and answers are JSON, RC4-encrypted with EmeHttp's key and
 * Base64-encoded, as the app sends and reads them. State (couriers, codes, templates, sent
 * batches) is kept in memory. Verification codes can't be texted: they are printed here.
 * Payment signing is a billing service and always refuses.
 *
 *   java cn.obnezo.server.ApiServer [port] [starting SMS balance]
 */
package cn.obnezo.server;

import cn.obnezo.common.utils.encrypt.Base64;
import cn.obnezo.common.utils.encrypt.RC4;
import cn.obnezo.common.utils.net.EmeHttp;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ApiServer implements HttpHandler {

    private static final String[][] COMPANIES = {{"1", "顺丰速运"}, {"2", "圆通速递"}, {"3", "中通快递"},
            {"4", "申通快递"}, {"5", "韵达快递"}, {"6", "EMS"}};
    private static final String[][] RECHARGE = {{"1", "100", "0.10", "100条短信", "1"},
            {"2", "500", "0.09", "500条短信", "1"}, {"3", "1000", "0.08", "1000条短信", "2"}};
    private static final String[] USER_KEYS = {"id", "phone", "status_login", "company_id", "company",
            "sms_spare", "sms_today", "sms_sign"};

    private final HttpServer http;
    private final int startSpare;
    private final Random random = new Random();
    private final Map<String, JsonObject> users = new LinkedHashMap<>(); // by phone
    private final Map<String, String> codes = new HashMap<>(); // phone -> code
    private final Map<String, JsonObject> templates = new LinkedHashMap<>(); // by id
    private final List<JsonObject> batches = new ArrayList<>();
    private final Map<String, JsonArray> recipients = new HashMap<>(); // batch id -> recipients
    private int nextId = 1;

    public ApiServer(int port, int startSpare) throws IOException {
        this.startSpare = startSpare;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? Integer.parseInt(args[1]) : 100);
        System.out.println("server listening on " + server.host());
    }

    /** host:port, the value of the app's deliver.api.host setting. */
    public String host() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last code made for a phone, as printed on the console. */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] out = null;
        try {
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            String body = new String(RC4.RC4(Base64.decode(readAll(exchange.getRequestBody())), EmeHttp.RC4_KEY),
                    StandardCharsets.UTF_8);
            // payment signing takes the order text as it is, and is a billing service: it refuses
            JsonObject answer = name.equals("get_sign.php") ? fail("支付服务不可用")
                    : answer(name, JsonParser.parseString(body).getAsJsonObject());
            if (answer == null) {
                status = 404;
            } else {
                out = Base64.encode(RC4.RC4(answer.toString().getBytes(StandardCharsets.UTF_8), EmeHttp.RC4_KEY));
            }
        } catch (RuntimeException e) {
            status = 400;
        }
        exchange.sendResponseHeaders(status, out == null ? -1 : out.length);
        if (out != null) {
            exchange.getResponseBody().write(out);
        }
        exchange.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    synchronized JsonObject answer(String name, JsonObject q) {
        switch (name) {
            case "getVerifyCode.php":
                // phoneRegister asks by "upn" alone, for a register or a reset alike
                return q.has("upn") ? getVerifyCode(str(q, "upn"), null) : getVerifyCode(str(q, "tel"), str(q, "type"));
            case "userRegister.php":
                return register(q);
            case "userLogin.php":
                return login(str(q, "phone"), str(q, "pwd"), str(q, "status_login"), str(q, "dev_token"));
            case "userLogout.php":
                return logout(str(q, "uid"));
            case "userForgetPwd.php":
                return resetPwd(str(q, "phone"), str(q, "pwd"), str(q, "code"));
            case "getExpressCompanies.php":
                return companies(str(q, "id"), Integer.parseInt(str(q, "from")), Integer.parseInt(str(q, "cnt")));
            case "viewSmsTemplate.php":
                return viewTemplates(str(q, "user_id"));
            case "addSmsTemplate.php":
                return addTemplate(str(q, "uid"), str(q, "msg"));
            case "editSmsTemplate.php":
                return editTemplate(str(q, "id"), str(q, "msg"));
            case "deleteSmsTemplate.php":
                return templates.remove(str(q, "id")) == null ? fail("模板不存在") : ok("删除成功");
            case "sendSms.php":
                return send(str(q, "uid"), str(q, "detail"), q.getAsJsonArray("send"));
            case "getSmsList.php":
                return smsList(str(q, "user_id"));
            case "getSmsInfo.php":
                return smsInfo(str(q, "sms_id"));
            case "getUserSmsInfo.php":
                return spare(str(q, "uid"));
            case "getRechargeConfig.php":
                return rechargeConfig();
            default:
                return null;
        }
    }

    private JsonObject getVerifyCode(String tel, String type) {
        if (!tel.matches("1\\d{10}")) {
            return fail("手机号码格式不正确");
        } else if ("1".equals(type) && users.containsKey(tel)) {
            return fail("该手机号已注册");
        } else if (type != null && !type.equals("1") && !users.containsKey(tel)) {
            return fail("该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(tel, code);
        System.out.println("verify code for " + tel + ": " + code);
        JsonObject answer = ok("验证码已发送");
        answer.addProperty("type", type);
        return answer;
    }

    private JsonObject register(JsonObject q) {
        String phone = str(q, "phone");
        String[] company = company(str(q, "company"));
        if (users.containsKey(phone)) {
            return fail("该手机号已注册");
        } else if (!str(q, "code").equals(codes.get(phone))) {
            return fail("验证码错误");
        } else if (company == null) {
            return fail("请选择快递公司");
        }
        codes.remove(phone);
        JsonObject user = new JsonObject();
        user.addProperty("id", String.valueOf(nextId++));
        user.addProperty("phone", phone);
        user.addProperty("pwd", str(q, "pwd"));
        user.addProperty("status_login", "0");
        user.addProperty("company_id", company[0]);
        user.addProperty("company", company[1]);
        user.addProperty("sms_spare", String.valueOf(startSpare));
        user.addProperty("sms_sign", company[1]);
        users.put(phone, user);
        return withUser(ok("注册成功"), user);
    }

    private JsonObject login(String phone, String pwd, String statusLogin, String devToken) {
        JsonObject user = users.get(phone);
        if (statusLogin.equals("1")) {
            // auto login: only the device that last logged in with the password, until it logs out
            if (user == null || !user.has("dev_token") || !str(user, "dev_token").equals(devToken)) {
                return fail("自动登录已失效，请重新登录");
            }
        } else if (user == null || !str(user, "pwd").equals(pwd)) {
            return fail("手机号或密码错误");
        }
        user.addProperty("dev_token", devToken);
        user.addProperty("status_login", statusLogin);
        return withUser(ok("登录成功"), user);
    }

    private JsonObject logout(String uid) {
        JsonObject user = userById(uid);
        if (user == null) {
            return fail("用户不存在");
        }
        user.remove("dev_token");
        return ok("已退出登录");
    }

    private JsonObject resetPwd(String phone, String pwd, String code) {
        JsonObject user = users.get(phone);
        if (user == null) {
            return fail("该手机号未注册");
        } else if (!code.equals(codes.get(phone))) {
            return fail("验证码错误");
        }
        codes.remove(phone);
        user.addProperty("pwd", pwd);
        return ok("密码已重设");
    }

    private JsonObject companies(String id, int from, int cnt) {
        JsonArray ex = new JsonArray();
        for (String[] company : COMPANIES) {
            if (id.isEmpty() || id.equals("0") || id.equals(company[0])) {
                ex.add(obj("id", company[0], "name", company[1]));
            }
        }
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(ex.size(), from + cnt); i++) {
            page.add(ex.get(i));
        }
        JsonObject answer = ok("");
        answer.add("ex", page);
        return answer;
    }

    private JsonObject viewTemplates(String userId) {
        JsonArray list = new JsonArray();
        for (JsonObject template : templates.values()) {
            if (str(template, "user_id").equals(userId)) {
                list.add(template);
            }
        }
        if (list.size() == 0) {
            return fail("查看模板失败");
        }
        JsonObject answer = ok("");
        answer.add("template", list);
        return answer;
    }

    private JsonObject addTemplate(String uid, String msg) {
        if (userById(uid) == null) {
            return fail("用户不存在");
        } else if (msg.isEmpty()) {
            return fail("模板内容不能为空");
        }
        String id = String.valueOf(nextId++);
        templates.put(id, obj("id", id, "user_id", uid, "msg", msg));
        return ok("添加成功");
    }

    private JsonObject editTemplate(String id, String msg) {
        JsonObject template = templates.get(id);
        if (template == null) {
            return fail("模板不存在");
        }
        template.addProperty("msg", msg);
        return ok("修改成功");
    }

    private JsonObject send(String uid, String detail, JsonArray send) {
        JsonObject user = userById(uid);
        if (user == null) {
            return fail("用户不存在");
        }
        int spare = Integer.parseInt(str(user, "sms_spare"));
        if (spare <= 0) {
            return fail("短信余额不足，请充值");
        }
        String smsId = String.valueOf(nextId++);
        JsonArray list = new JsonArray();
        int suc = 0;
        String type = "0";
        for (JsonElement element : send) {
            String phone = str(element.getAsJsonObject(), "pn").replace(" ", "");
            String cn = str(element.getAsJsonObject(), "cn");
            boolean sent = spare > 0 && phone.matches("1\\d{10}");
            if (sent) {
                spare--;
                suc++;
            }
            if (!cn.isEmpty()) {
                type = "1";
            }
            list.add(obj("id", String.valueOf(nextId++), "sms_id", smsId, "phone", phone, "carry_num", cn,
                    "status", sent ? "0" : "1"));
        }
        String fail = String.valueOf(send.size() - suc);
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        batches.add(obj("id", smsId, "user_id", uid, "detail", detail, "num_send", String.valueOf(send.size()),
                "time_send", now, "suc", String.valueOf(suc), "fail", fail, "type", type));
        recipients.put(smsId, list);
        user.addProperty("sms_spare", String.valueOf(spare));
        user.addProperty("sms_today", String.valueOf(today(user) + suc));
        JsonObject answer = ok("发送完成");
        answer.addProperty("spare", String.valueOf(spare));
        answer.addProperty("suc", String.valueOf(suc));
        answer.addProperty("fail", fail);
        return answer;
    }

    private JsonObject smsList(String userId) {
        JsonArray list = new JsonArray();
        for (int i = batches.size() - 1; i >= 0; i--) {
            if (str(batches.get(i), "user_id").equals(userId)) {
                list.add(batches.get(i));
            }
        }
        JsonObject answer = ok("");
        answer.add("smsList", list);
        return answer;
    }

    private JsonObject smsInfo(String smsId) {
        for (JsonObject batch : batches) {
            if (str(batch, "id").equals(smsId)) {
                JsonObject answer = ok("");
                answer.add("list", recipients.get(smsId));
                answer.add("details", batch);
                return answer;
            }
        }
        return fail("短信不存在");
    }

    private JsonObject spare(String uid) {
        JsonObject user = userById(uid);
        if (user == null) {
            return fail("用户不存在");
        }
        JsonObject answer = ok("");
        answer.addProperty("sms_spare", str(user, "sms_spare"));
        answer.addProperty("sms_today", String.valueOf(today(user)));
        return answer;
    }

    private JsonObject rechargeConfig() {
        JsonArray config = new JsonArray();
        for (String[] c : RECHARGE) {
            config.add(obj("id", c[0], "total", c[1], "unit", c[2], "desc", c[3], "style", c[4]));
        }
        JsonObject answer = ok("");
        answer.add("config", config);
        return answer;
    }

    /** Today's count of sent SMS: it starts again from 0 on a new day. */
    private static int today(JsonObject user) {
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (!date.equals(str(user, "today"))) {
            user.addProperty("today", date);
            user.addProperty("sms_today", "0");
        }
        return Integer.parseInt(str(user, "sms_today"));
    }

    private JsonObject userById(String id) {
        for (JsonObject user : users.values()) {
            if (str(user, "id").equals(id)) {
                return user;
            }
        }
        return null;
    }

    private static String[] company(String id) {
        for (String[] company : COMPANIES) {
            if (company[0].equals(id)) {
                return company;
            }
        }
        return null;
    }

    private JsonObject withUser(JsonObject answer, JsonObject user) {
        JsonObject shown = new JsonObject();
        today(user);
        for (String key : USER_KEYS) {
            shown.addProperty(key, str(user, key));
        }
        answer.add("user", shown);
        return answer;
    }

    private static String str(JsonObject o, String key) {
        JsonElement value = o.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject obj(String... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    private static JsonObject ok(String msg) {
        return obj("re", "1", "msg", msg);
    }

    private static JsonObject fail(String msg) {
        return obj("re", "0", "msg", msg);
    }
}
