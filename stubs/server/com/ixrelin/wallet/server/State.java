// Server stand-in (the wallet server the app talks to): all server state, in memory, seeded from seed.json.
package com.ixrelin.wallet.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class State {
    public final JsonObject seed;
    public final List<Account> accounts = new ArrayList<>();
    /** Account flows (newest last); each a map the money routes fill. */
    public final List<Map<String, Object>> flows = new ArrayList<>();
    /** Messages (MessageBean fields); to_user_id null = to everyone. */
    public final List<Map<String, Object>> messages = new ArrayList<>();
    /** Uploaded files by name, served back under files/NAME. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** Prize code -> id of the account that drew it. */
    public final Map<String, String> prizesDrawn = new HashMap<>();
    /** Friendships of the game proxy, "smallerId|largerId". */
    public final Set<String> friends = new HashSet<>();
    /** feedback/add entries. */
    public final List<Map<String, Object>> feedback = new ArrayList<>();
    /** The session key last issued by auth/token (one device); null until then. */
    public String sessionKey;
    private final Map<String, String> sms = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int lastId = 1000;

    /** The server's base URL: seeded img/ paths and message pages are named under it. */
    public final String baseUrl;

    public State(String baseUrl) {
        this.baseUrl = baseUrl;
        seed = loadSeed();
        resolveImages(seed);
        if (seed.has("accounts")) for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = new Account();
            a.id = str(o, "id");
            a.mobile = str(o, "mobile");
            a.password = str(o, "password");
            a.payPassword = str(o, "pay_password");
            a.nickname = str(o, "nickname");
            a.avatar = str(o, "avatar");
            a.address = str(o, "address");
            a.inviteCode = str(o, "invite_code");
            a.invitedBy = str(o, "invited_by");
            if (o.has("high_auth")) a.highAuth = str(o, "high_auth");
            if (o.has("balances"))
                for (Map.Entry<String, JsonElement> b : o.getAsJsonObject("balances").entrySet())
                    a.balances.put(b.getKey(), new BigDecimal(b.getValue().getAsString()));
            accounts.add(a);
            try { lastId = Math.max(lastId, Integer.parseInt(a.id)); } catch (NumberFormatException ignored) { }
        }
        if (seed.has("messages")) for (JsonElement e : seed.getAsJsonArray("messages")) {
            JsonObject o = e.getAsJsonObject();
            Map<String, Object> m = addMessage(byId(str(o, "to_user_id")), o.has("type") ? o.get("type").getAsInt() : 1,
                    str(o, "type_text"), str(o, "content"), null);
            if (o.has("url")) m.put("url", str(o, "url"));
            if (o.has("send_time")) m.put("send_time", str(o, "send_time"));
        }
    }

    private static JsonObject loadSeed() {
        try {
            InputStream in = State.class.getResourceAsStream("seed.json");
            if (in == null) {
                File f = new File("stubs/server/com/ixrelin/wallet/server/seed.json");
                if (!f.exists()) f = new File(System.getProperty("wallet.seed", "seed.json"));
                in = Files.newInputStream(f.toPath());
            }
            try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new JsonParser().parse(r).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException("server stand-in: cannot read seed.json", e);
        }
    }

    /** Puts the base URL in front of every seeded img/ path, so the app can fetch the images from this server. */
    private void resolveImages(JsonElement e) {
        if (e.isJsonArray()) for (JsonElement item : e.getAsJsonArray()) resolveImages(item);
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
            JsonElement v = entry.getValue();
            if (v.isJsonPrimitive() && v.getAsString().startsWith("img/")) entry.setValue(new JsonPrimitive(baseUrl + v.getAsString()));
            else resolveImages(v);
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public synchronized String nextId() { return String.valueOf(++lastId); }

    public synchronized String randomString(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        return sb.toString();
    }

    public static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    public synchronized Account byMobile(String mobile) {
        for (Account a : accounts) if (mobile != null && mobile.trim().equals(a.mobile)) return a;
        return null;
    }

    public synchronized Account byToken(String token) {
        for (Account a : accounts) if (token != null && !token.isEmpty() && token.equals(a.token)) return a;
        return null;
    }

    public synchronized Account byAddress(String address) {
        for (Account a : accounts) if (address != null && address.trim().equalsIgnoreCase(a.address)) return a;
        return null;
    }

    public synchronized Account byInviteCode(String code) {
        for (Account a : accounts) if (code != null && code.trim().equalsIgnoreCase(a.inviteCode)) return a;
        return null;
    }

    public synchronized Account byId(String id) {
        for (Account a : accounts) if (id != null && id.trim().equals(a.id)) return a;
        return null;
    }

    /** A new account with fresh id, address and invite code. */
    public synchronized Account addAccount(String mobile, String password) {
        Account a = new Account();
        a.id = nextId();
        a.mobile = mobile;
        a.password = password;
        a.nickname = seed.has("default_nickname") ? seed.get("default_nickname").getAsString() : mobile;
        StringBuilder address = new StringBuilder("0x"); // 40 hex digits, like the seeded addresses
        for (int i = 0; i < 40; i++) address.append(Character.forDigit(random.nextInt(16), 16));
        a.address = address.toString();
        do a.inviteCode = randomString(6).toUpperCase(); while (byInviteCode(a.inviteCode) != null);
        accounts.add(a);
        return a;
    }

    /** Makes and logs (the SMS gateway's stand-in) a random 6-digit code for mobile and purpose. */
    public synchronized String sendSms(String mobile, Object type) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(mobile + "|" + type, code);
        System.out.println("[server stand-in] SMS to " + mobile + " (type " + type + "): code " + code);
        return code;
    }

    public synchronized String lastSms(String mobile, Object type) { return sms.get(mobile + "|" + type); }

    /** Checks and uses up the code sent to mobile for that purpose. */
    public synchronized void checkSms(String mobile, Object type, String code) throws ApiError {
        String key = mobile + "|" + type;
        if (code == null || code.trim().isEmpty()) throw new ApiError(1, "please enter the SMS code");
        if (!code.trim().equals(sms.get(key))) throw new ApiError(1, "wrong SMS code");
        sms.remove(key);
    }

    /** Records an account flow; the returned map may be given more fields. */
    public synchronized Map<String, Object> addFlow(Account a, String currency, BigDecimal amount, int type, String note) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("id", nextId());
        f.put("user_id", a.id);
        f.put("currency", currency);
        f.put("amount", amount.toPlainString());
        f.put("type", type);
        f.put("note", note);
        f.put("fee", "0");
        f.put("create_time", now());
        flows.add(f);
        return f;
    }

    /** Records a message to an account (null = to everyone); the returned map may be given more fields. */
    public synchronized Map<String, Object> addMessage(Account to, int type, String typeText, String content, String flowId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", Integer.parseInt(nextId()));
        m.put("flow_id", flowId);
        m.put("type", type);
        m.put("type_text", typeText);
        m.put("content", content);
        m.put("url", baseUrl + "message/" + m.get("id"));
        m.put("send_time", now());
        m.put("to_user_id", to == null ? null : to.id);
        messages.add(m);
        return m;
    }
}
