// Stand-in for the app's backend, which cannot be had here: the app API under /api/v1/pro/ (accounts, settings,
// promotions, pop-ups, ads, sharing), the betting API (members, credit, sports and bets, see SportsBook) and Google's
// user-info path. One small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver) keeping its state in memory.
// Started in the same JVM (BackendServer.start(port)); the app is pointed at getAddress() with the system property
// win555b.server.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    static final String API = "/api/v1/pro/";
    static final int STARTING_CREDIT = 100;
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final SecureRandom RANDOM = new SecureRandom();

    /** An app user; the betting member is made by register-credit-user. */
    static final class Account {
        int id;
        String email, firstName, lastName, password, picture = "";
        int emailStatus = 1;
        String verificationCode;
        Member member;
        String fcm = "", language = "", androidVersion = "0";
        List<Integer> rewards = new ArrayList<>();
    }

    /** A betting member with its credit. */
    static final class Member {
        int id;
        String username, password, email, lastLogin = "";
        double credit = STARTING_CREDIT;
    }

    /** A reply that ends the request early: an error body with its HTTP status. */
    static final class Failure extends RuntimeException {
        final int status;
        final String body;

        Failure(int status, JsonObject body) {
            super(body.toString());
            this.status = status;
            this.body = GSON.toJson(body);
        }
    }

    private final HttpServer http;
    private final SportsBook book;

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<String, Member> loginHashes = new HashMap<>();
    private final Map<Integer, Member> members = new HashMap<>();
    private final Set<String> referredDevices = new HashSet<>();
    private int nextAccountId = 1001, nextMemberId = 5001;

    private final Map<String, JsonObject> promotions = new LinkedHashMap<>();
    private JsonObject activePopup = new JsonObject();
    private String fullAds = "";
    private String adBanner = "<html><body style=\"margin:0;background:#1b5e20;color:#fff;text-align:center\">"
            + "<b>Win555b</b> - bet on today's matches</body></html>";
    private boolean adBannerActive = true;
    private final int shareEarns = 10, shareSlipCoins = 5;
    private final String country = "United Kingdom";

    private BackendServer(int port) throws IOException {
        book = SportsBook.load();
        setPromotion("type_a", false, "50", "");
        setPromotion("type_b", false, "100", "");
        setPromotion("type_c", false, "200", "");
        setPromotion("type_d", false, "500", "");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getAddress() {
        return "http://127.0.0.1:" + getPort();
    }

    // ---------------------------------------------------------------- state for tests

    /** The e-mail verification code last "mailed" to this address, or null. */
    public synchronized String getVerificationCode(String email) {
        Account account = accounts.get(key(email));
        return account == null ? null : account.verificationCode;
    }

    /** Settles the running bets on the event with this final score and pays the winners; returns how many. */
    public synchronized int settle(int eventId, int homeScore, int awayScore) {
        int settled = book.settle(eventId, homeScore, awayScore);
        log("settled event " + eventId + " at " + homeScore + "-" + awayScore + ": " + settled + " bet(s)");
        return settled;
    }

    /** The bet credit of the betting member of this account. */
    public synchronized double getBetCredit(String email) {
        Account account = accounts.get(key(email));
        if (account == null || account.member == null) {
            throw new IllegalArgumentException("no betting member for " + email);
        }
        return account.member.credit;
    }

    /** type is type_a .. type_d; values are credit counts. */
    public synchronized void setPromotion(String type, boolean promoted, String promotionValue, String dateExpired) {
        String defaultValue = promotions.containsKey(type) ? promotions.get(type).get("default").getAsString() : promotionValue;
        promotions.put(type, obj("is_promoted", promoted, "promotion_value", promotionValue,
                "default", defaultValue, "date_expired", dateExpired));
    }

    /** The active pop-up as JSON text (popup_type, type_value, popup_action); null or "" for none. */
    public synchronized void setActivePopup(String json) {
        activePopup = json == null || json.isEmpty() ? new JsonObject() : new JsonParser().parse(json).getAsJsonObject();
    }

    /** The full-screen ad's HTML; "" for none. */
    public synchronized void setFullAds(String html) {
        fullAds = html == null ? "" : html;
    }

    public synchronized void setAdBanner(String html, boolean active) {
        adBanner = html == null ? "" : html;
        adBannerActive = active;
    }

    /** An odd that is not offered is refused by place-bet ("odds not available"), though still listed. */
    public synchronized void setOddOffered(int oddId, boolean offered) {
        book.setOddOffered(oddId, offered);
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        String body;
        try {
            Request request = new Request(exchange);
            synchronized (this) {
                body = GSON.toJson(route(request));
            }
            status = 200;
        } catch (Failure failure) {
            status = failure.status;
            body = failure.body;
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = fail(500, 500, "Server error: " + e).body;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A request: path without trailing "/", query and form fields decoded, the raw body. */
    static final class Request {
        final String path, body, accessToken, remoteAddress, method;
        final Map<String, List<String>> fields = new HashMap<>();

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            String p = exchange.getRequestURI().getPath();
            path = p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                body = bytes.toString(StandardCharsets.UTF_8);
            }
            accessToken = exchange.getRequestHeaders().getFirst("access_token");
            remoteAddress = exchange.getRemoteAddress().getAddress().getHostAddress();
            parseFields(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseFields(body);
            }
        }

        private void parseFields(String text) {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                fields.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            }
        }

        /** A form or query field, with literal surrounding double quotes removed; null when absent. */
        String field(String name) {
            List<String> values = fields.get(name);
            return values == null ? null : unquote(values.get(0));
        }

        /** A betting parameter: the form field app-params[name]. */
        String param(String name) {
            return field("app-params[" + name + "]");
        }

        List<String> params(String name) {
            List<String> values = new ArrayList<>();
            for (String value : fields.getOrDefault("app-params[" + name + "]", new ArrayList<>())) {
                values.add(unquote(value));
            }
            return values;
        }

        int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        JsonObject json() {
            if (body.trim().isEmpty()) {
                return new JsonObject();
            }
            try {
                return new JsonParser().parse(body).getAsJsonObject();
            } catch (RuntimeException e) {
                throw fail(422, 1000, "The request body is not a JSON object");
            }
        }

        /** The "token" of the access_token header (a JSON text), or null. */
        String token() {
            try {
                JsonElement token = new JsonParser().parse(accessToken).getAsJsonObject().get("token");
                return token == null || token.isJsonNull() ? null : token.getAsString();
            } catch (RuntimeException e) {
                return null;
            }
        }
    }

    private JsonElement route(Request request) {
        String path = request.path;
        if (path.equals("/oauth2/v1/userinfo")) {
            return googleUserInfo(request);
        }
        if (!path.startsWith(API)) {
            throw fail(404, 404, "Not found: " + path);
        }
        switch (path.substring(API.length())) {
            case "user/signup": return signUp(request.json());
            case "user/signin": return signIn(request.json());
            case "user/signin/social": return socialSignIn(request.json());
            case "user/signout": return signOut(request);
            case "user/password/forget": return forgetPassword(request.json());
            case "user/email/verify": return verifyEmail(request.json());
            case "user/email/verify/resend": return resendVerification(request.json());
            case "user/what-is-my-ip": return obj("IP", request.remoteAddress);
            case "user/country": return obj("country", country);
            case "user/settings": return request.method.equals("POST") ? saveSettings(request) : settings(user(request));
            case "user/rewards/reset": return resetRewards(request);
            case "user/reward/referral": return referral(request.json());
            case "admin/promotions": return promotions();
            case "admin/app-ban": return obj("ad_script", adBanner, "is_active", adBannerActive);
            case "app/full-ads": return obj("full_ads", fullAds);
            case "app/popup/active": return activePopup;
            case "app/share/info": return obj("url", getAddress() + "/app/share?ref=" + user(request).id, "earns", shareEarns);
            case "app/share/slip/coins": return obj("share_slip", shareSlipCoins);
            case "betting/member/register-credit-user": return registerCreditUser(request);
            case "betting/member/login": return memberLogin(request);
            case "betting/member/logout": return memberLogout(request);
            case "betting/member/balance": return balance(request);
            case "betting/member/money-transfer": return moneyTransfer(request);
            default:
                break;
        }
        if (path.startsWith(API + "betting/sport-betting/")) {
            return sportBetting(path.substring((API + "betting/sport-betting/").length()), member(request), request);
        }
        throw fail(404, 404, "Not found: " + path);
    }

    private JsonElement sportBetting(String name, Member member, Request request) {
        switch (name) {
            case "get-sports": return book.sports();
            case "get-country": return book.countries(request.intParam("_sport_id", 0));
            case "get-league":
                return book.leagues(request.intParam("_sport_id", 0), request.intParam("_country_id", 0), request.params("_sort_by"));
            case "get-selection-with-running-indication":
                if (request.param("_event_id") != null) {
                    return book.event(member, request.intParam("_event_id", 0));
                }
                return book.leagueEvents(member, request.intParam("_sport_id", 0), request.intParam("_country_id", 0),
                        request.intParam("_league_id", 0));
            case "get-event-with-running-indication":
                return book.recommend(member, request.intParam("_sport_id", 1), request.intParam("_limit", 12),
                        request.intParam("_max_events_per_country", 3), request.params("_sort_by"));
            case "place-bet": return book.placeBet(member, request.param("_id"), request.param("_amount"));
            case "get-bet-details":
                return book.betDetails(member, request.param("_bet_status"), request.param("_date_from"),
                        request.param("_date_to"), request.intParam("_page", 1), request.intParam("_limit", 0));
            default:
                throw fail(404, 404, "Not found: " + name);
        }
    }

    // ---------------------------------------------------------------- accounts

    private JsonElement signUp(JsonObject body) {
        String email = text(body, "email");
        JsonObject info = body.has("info") && body.get("info").isJsonObject() ? body.getAsJsonObject("info") : new JsonObject();
        String password = text(info, "password");
        if (email.isEmpty() || password.isEmpty()) {
            throw fail(422, 1000, "E-mail and password are required");
        }
        if (accounts.containsKey(key(email))) {
            throw fail(422, 1102, "This e-mail is already registered");
        }
        Account account = newAccount(email, text(info, "first_name"), text(info, "last_name"));
        account.password = password;
        mailVerificationCode(account);
        return accountJson(account, newSession(account), "EMAIL");
    }

    private JsonElement signIn(JsonObject body) {
        Account account = accounts.get(key(text(body, "email")));
        if (account == null) {
            throw fail(422, 1106, "This e-mail is not registered");
        }
        if (account.password == null || !account.password.equals(text(body, "password"))) {
            throw fail(401, 1200, "Wrong e-mail or password");
        }
        return accountJson(account, newSession(account), "EMAIL");
    }

    private JsonElement socialSignIn(JsonObject body) {
        String email = text(body, "email");
        if (email.isEmpty()) {
            throw fail(422, 1000, "E-mail is required");
        }
        JsonObject token = body.has("access_token") && body.get("access_token").isJsonObject()
                ? body.getAsJsonObject("access_token") : new JsonObject();
        String type = text(token, "type").toUpperCase(Locale.ROOT);
        Account account = accounts.get(key(email));
        if (account == null) {
            JsonObject info = body.has("info") && body.get("info").isJsonObject() ? body.getAsJsonObject("info") : new JsonObject();
            account = newAccount(email, text(info, "first_name"), text(info, "last_name"));
        }
        account.emailStatus = 2;
        account.verificationCode = null;
        if (!text(body, "picture").isEmpty()) {
            account.picture = text(body, "picture");
        }
        return accountJson(account, newSession(account), type);
    }

    private JsonElement signOut(Request request) {
        user(request);
        sessions.remove(request.token());
        return obj("status", "ok", "message", "Signed out");
    }

    private JsonElement forgetPassword(JsonObject body) {
        Account account = accounts.get(key(text(body, "email")));
        if (account == null) {
            throw fail(422, 1106, "This e-mail is not registered");
        }
        log("mail to " + account.email + ": reset your password at " + getAddress() + "/password/reset?t=" + hex(16));
        return obj("status", "ok", "message", "A link to reset the password was sent by e-mail");
    }

    private JsonElement verifyEmail(JsonObject body) {
        Account account = accounts.get(key(text(body, "email")));
        if (account == null) {
            throw fail(422, 1106, "This e-mail is not registered");
        }
        if (account.emailStatus != 2) {
            if (account.verificationCode == null || !account.verificationCode.equals(text(body, "email_verify_code").trim())) {
                throw fail(422, 1104, "Wrong verification code");
            }
            account.emailStatus = 2;
            account.verificationCode = null;
        }
        return obj("status", "ok", "message", "E-mail verified");
    }

    private JsonElement resendVerification(JsonObject body) {
        Account account = accounts.get(key(text(body, "email")));
        if (account == null) {
            throw fail(422, 1106, "This e-mail is not registered");
        }
        if (account.emailStatus != 2) {
            mailVerificationCode(account);
        }
        return obj("status", "ok", "message", "A new verification e-mail was sent");
    }

    private Account newAccount(String email, String firstName, String lastName) {
        Account account = new Account();
        account.id = nextAccountId++;
        account.email = email.trim();
        account.firstName = firstName;
        account.lastName = lastName;
        accounts.put(key(email), account);
        return account;
    }

    private void mailVerificationCode(Account account) {
        account.verificationCode = String.valueOf(10000 + RANDOM.nextInt(90000));
        log("mail to " + account.email + ": your e-mail verification code is " + account.verificationCode);
    }

    private String newSession(Account account) {
        String token = hex(32);
        sessions.put(token, account);
        return token;
    }

    /** The signed-in user of the access_token header, or a 401 reply. */
    private Account user(Request request) {
        Account account = sessions.get(request.token());
        if (account == null) {
            throw fail(401, 401, "Unknown or expired access token");
        }
        return account;
    }

    private JsonObject accountJson(Account account, String token, String type) {
        return obj("id", account.id, "email", account.email,
                "nickname", (account.firstName + " " + account.lastName).trim(),
                "picture", account.picture, "phone", "",
                "access_token", obj("token", token, "type", type),
                "info", obj("first_name", account.firstName, "last_name", account.lastName),
                "setting", obj("email_status", account.emailStatus,
                        "betting", account.member == null ? null : memberJson(account.member, false)));
    }

    private JsonObject memberJson(Member member, boolean withStatus) {
        JsonObject json = withStatus ? obj("_status", "success") : new JsonObject();
        json.addProperty("_member_id", member.id);
        json.addProperty("_username", member.username);
        json.addProperty("_email", member.email);
        json.addProperty("_password", member.password);
        return json;
    }

    // ---------------------------------------------------------------- settings, rewards, promotions

    private JsonObject settings(Account account) {
        JsonArray rewards = new JsonArray();
        for (int reward : account.rewards) {
            rewards.add(obj("reward", reward));
        }
        return obj("user_id", account.id, "language", account.language,
                "device", obj("fcm", account.fcm, "language", account.language,
                        "version", obj("android", account.androidVersion)),
                "rewards", rewards);
    }

    private JsonElement saveSettings(Request request) {
        Account account = user(request);
        JsonObject body = request.json();
        if (body.has("fcm")) {
            account.fcm = text(body, "fcm");
        }
        if (body.has("language")) {
            account.language = text(body, "language");
        }
        JsonElement version = body.get("version");
        if (version != null && version.isJsonObject()) {
            version = version.getAsJsonObject().get("android");
        }
        if (version != null && version.isJsonPrimitive()) {
            account.androidVersion = version.getAsString();
        }
        return obj("status", "ok");
    }

    private JsonElement resetRewards(Request request) {
        user(request).rewards.clear();
        return obj("status", "ok");
    }

    /** A referral (the referring user's id, from the share link) rewards that user once per device. */
    private JsonElement referral(JsonObject body) {
        Account referrer = null;
        for (Account account : accounts.values()) {
            if (String.valueOf(account.id).equals(text(body, "referral"))) {
                referrer = account;
            }
        }
        if (referrer == null) {
            throw fail(422, 1400, "Unknown referral");
        }
        if (!referredDevices.add(text(body, "device_id"))) {
            throw fail(422, 1401, "This device was already referred");
        }
        referrer.rewards.add(shareEarns);
        return obj("status", "ok", "reward", shareEarns);
    }

    private JsonElement promotions() {
        JsonObject json = new JsonObject();
        for (Map.Entry<String, JsonObject> entry : promotions.entrySet()) {
            json.add(entry.getKey(), entry.getValue());
        }
        return json;
    }

    /** Google's user info for a token of the Google sign-in stand-in: "google." + base64url of the account JSON. */
    private JsonElement googleUserInfo(Request request) {
        JsonObject account;
        try {
            // The token is read only from the access_token query or form field; Google's user-info
            // endpoint also accepts it in an Authorization Bearer header.
            String token = request.field("access_token");
            if (!token.startsWith("google.")) {
                throw new IllegalArgumentException(token);
            }
            account = new JsonParser().parse(new String(Base64.getUrlDecoder().decode(token.substring("google.".length())),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            if (text(account, "email").isEmpty()) {
                throw new IllegalArgumentException(token);
            }
        } catch (RuntimeException e) {
            throw new Failure(401, obj("error", obj("code", 401, "message", "Invalid Credentials", "status", "UNAUTHENTICATED")));
        }
        String email = text(account, "email");
        // The id is 100000000000 plus the e-mail's hashCode masked to 31 bits, so it stays the
        // same for one e-mail, but two e-mails with equal hash codes share it; Google gives each
        // account its own id. verified_email is always true and locale always "en" here, where
        // Google reports the account's own values.
        return obj("id", String.valueOf(100000000000L + (email.hashCode() & 0x7fffffffL)), "email", email,
                "verified_email", true, "name", (text(account, "given_name") + " " + text(account, "family_name")).trim(),
                "given_name", text(account, "given_name"), "family_name", text(account, "family_name"),
                "picture", text(account, "picture"), "locale", "en");
    }

    // ---------------------------------------------------------------- betting members

    private JsonElement registerCreditUser(Request request) {
        Account account = user(request);
        if (account.member == null) {
            Member member = new Member();
            member.id = nextMemberId++;
            member.username = "member" + member.id;
            member.password = hex(12);
            member.email = account.email;
            members.put(member.id, member);
            account.member = member;
        }
        return memberJson(account.member, true);
    }

    private JsonElement memberLogin(Request request) {
        for (Member member : members.values()) {
            if (member.username.equals(request.param("username")) && member.password.equals(request.param("password"))) {
                String hash = hex(32);
                loginHashes.put(hash, member);
                member.lastLogin = LocalDateTime.now().format(DATE_TIME);
                return obj("_status", "success", "payload", obj("_doc", "login", "_userLoginHash", hash));
            }
        }
        throw betFailure(401, "0-10", "Wrong username or password");
    }

    private JsonElement memberLogout(Request request) {
        member(request);
        loginHashes.remove(request.field("auth-key"));
        return obj("_status", "success");
    }

    /** The member of the auth-key login hash, or an error containing "0-21". */
    private Member member(Request request) {
        Member member = loginHashes.get(request.field("auth-key"));
        if (member == null) {
            throw betFailure(401, "0-21", "The login hash is unknown or expired, log in again");
        }
        return member;
    }

    private JsonElement balance(Request request) {
        Member member = member(request);
        return obj("_status", "success", "payload", obj("_doc", "balance", "_cash_balance", money(0),
                "_bet_credit", money(member.credit), "_credit", money(member.credit),
                "_outstanding", money(book.outstanding(member)), "_last_login", member.lastLogin));
    }

    private JsonElement moneyTransfer(Request request) {
        member(request);
        if (!"in".equals(request.param("_direction"))) {
            throw betFailure(400, "1-22", "Only transfers in are supported");
        }
        Member member = members.get(request.intParam("_member_id", 0));
        if (member == null) {
            throw betFailure(400, "1-21", "Unknown member");
        }
        int amount = request.intParam("_amount", 0);
        if (amount <= 0) {
            throw betFailure(400, "1-20", "The amount must be a positive number");
        }
        member.credit += amount;
        return obj("_status", "success", "payload", obj("_doc", "transfer", "_member_id", member.id,
                "_amount", amount, "_bet_credit", money(member.credit)));
    }

    // ---------------------------------------------------------------- helpers

    /** App-API error: {"status":"fail","message","code"}. */
    static Failure fail(int status, int code, String message) {
        return new Failure(status, obj("status", "fail", "message", message, "code", code));
    }

    /** Betting error: {"_status":"error","payload":{"_code","_message"}}. */
    static Failure betFailure(int status, String code, String message) {
        return new Failure(status, obj("_status", "error", "payload", obj("_code", code, "_message", message)));
    }

    /** A JSON object from alternating names and values (String, Number, Boolean, JsonElement or null). */
    static JsonObject obj(Object... namesAndValues) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            Object value = namesAndValues[i + 1];
            JsonElement element;
            if (value == null) {
                element = JsonNull.INSTANCE;
            } else if (value instanceof JsonElement) {
                element = (JsonElement) value;
            } else if (value instanceof Number) {
                element = new JsonPrimitive((Number) value);
            } else if (value instanceof Boolean) {
                element = new JsonPrimitive((Boolean) value);
            } else {
                element = new JsonPrimitive(value.toString());
            }
            json.add((String) namesAndValues[i], element);
        }
        return json;
    }

    static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    static String unquote(String value) {
        if (value != null && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    private static String text(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String key(String email) {
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }

    /** Random lower-case hex: tokens and hashes never contain "code" (no "o" in hex). */
    private static String hex(int length) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < length) {
            sb.append(Integer.toHexString(RANDOM.nextInt(16)));
        }
        return sb.toString();
    }

    static void log(String message) {
        System.out.println("[backend] " + message);
    }
}
