package sdkserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the account SDK's routes of the SDK server (not the real server): init, device
 * activation, guest registration, login and the real-name check, with accounts kept in memory.
 * A request that carries "sign" must be signed with appKey of assets/IxdeVelSDK/sdk_config.properties:
 * md5 of SdkServer.sorted(params without sign) + appKey.
 */
public class AccountRoutes {
    /** Set by --require-auth (or by a test): login answers force the real-name check until the account is verified. */
    public static volatile boolean requireAuth;

    private static class Account {
        String userId;
        String userName;
        String truePassword;
        String token;
        boolean verified;
        int age;
    }

    private final String appKey;
    private final Map<String, Account> byName = new HashMap<>();
    private final Map<String, Account> byId = new HashMap<>();
    private final Set<String> devices = new LinkedHashSet<>();
    private final Random random = new Random();
    private int nextUserId = 100001;

    private AccountRoutes(String appKey) {
        this.appKey = appKey;
    }

    public static void register(SdkServer server) throws IOException {
        AccountRoutes routes = new AccountRoutes(SdkServer.settings("/assets/IxdeVelSDK/sdk_config.properties").getProperty("appKey"));
        server.route("sdk/init", routes::init);
        server.route("stat/deviceActive", routes::deviceActive);
        server.route("register/visitor", routes::visitor);
        server.route("login/normalLogin", routes::normalLogin);
        server.route("auth/realName", routes::realName);
    }

    private Object init(Map<String, String> p) throws Exception {
        checkSign(p);
        return new JSONObject().put("appid", p.get("appid")).put("ra", p.get("ra"))
                .put("server_time", System.currentTimeMillis() / 1000);
    }

    private synchronized Object deviceActive(Map<String, String> p) throws Exception {
        checkSign(p);
        devices.add(p.get("dn"));
        return new JSONObject().put("dn", p.get("dn")).put("devices", devices.size());
    }

    private synchronized Object visitor(Map<String, String> p) throws Exception {
        checkSign(p);
        Account account = new Account();
        account.userId = String.valueOf(nextUserId++);
        account.userName = "guest" + account.userId;
        account.truePassword = String.format("%08d", random.nextInt(100000000));
        account.token = newToken();
        byName.put(account.userName, account);
        byId.put(account.userId, account);
        return answer(account).put("true_passwd", account.truePassword);
    }

    private synchronized Object normalLogin(Map<String, String> p) throws Exception {
        checkSign(p);
        Account account = byName.get(p.get("un"));
        if (account == null) {
            throw new SdkServer.Refusal("账号不存在");
        }
        if (!SdkServer.md5(account.truePassword).equals(p.get("pw"))) {
            throw new SdkServer.Refusal("密码错误");
        }
        account.token = newToken();
        return answer(account);
    }

    private synchronized Object realName(Map<String, String> p) throws Exception {
        checkSign(p);
        Account account = byId.get(p.get("userid"));
        if (account == null || !account.token.equals(p.get("token"))) {
            throw new SdkServer.Refusal("登录已失效,请重新登录");
        }
        String name = p.get("name");
        String idNo = p.get("idno");
        if (name == null || name.isEmpty()) {
            throw new SdkServer.Refusal("请填写姓名");
        }
        if (idNo == null || !idNo.matches("\\d{17}[\\dXx]")) {
            throw new SdkServer.Refusal("身份证号码格式错误");
        }
        LocalDate birth;
        try {
            birth = LocalDate.parse(idNo.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (DateTimeParseException e) {
            throw new SdkServer.Refusal("身份证号码格式错误");
        }
        account.verified = true;
        account.age = Period.between(birth, LocalDate.now()).getYears();
        return new JSONObject().put("userid", account.userId).put("is_auth", "1")
                .put("age", String.valueOf(account.age)).put("is_adult", account.age >= 18 ? "1" : "0");
    }

    /** What a login answer tells of an account, the real-name fields included. */
    private JSONObject answer(Account account) throws JSONException {
        return new JSONObject()
                .put("userid", account.userId)
                .put("username", account.userName)
                .put("token", account.token)
                .put("is_auth", account.verified ? "1" : "0")
                .put("force_auth", requireAuth && !account.verified ? "1" : "0")
                .put("age", String.valueOf(account.age))
                .put("is_adult", account.verified && account.age >= 18 ? "1" : "0");
    }

    private String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private void checkSign(Map<String, String> p) throws SdkServer.Refusal {
        if (!p.containsKey("sign")) {
            return;
        }
        Map<String, String> rest = new HashMap<>(p);
        String sign = rest.remove("sign");
        if (!SdkServer.md5(SdkServer.sorted(rest) + appKey).equals(sign)) {
            throw new SdkServer.Refusal("sign mismatch");
        }
    }
}
