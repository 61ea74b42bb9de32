// Server stand-in (the wallet server the app talks to): key exchange, SMS codes, sign-up, log-in, user info, settings.
package com.ixrelin.wallet.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

class CoreRoutes {
    /** The secret placeholders the app's callers sign with (each caller names its own). */
    static final String[] SECRETS = {Crypto.SECRET, "YOUR_SIGN_KEY", "YOUR_SIGN_SECRET", Crypto.AES_KEY};
    static final int SMS_SIGNUP = 0, SMS_RESET = 1, SMS_LOGIN = 2;

    static void register(WalletServer s) {
        final State st = s.state;

        s.routePlain("auth/token", r -> {
            String data = Crypto.openTokenRequest(r.body().trim().replace("\"", ""));
            if (data == null) throw new ApiError(1, "invalid key request");
            st.sessionKey = st.randomString(16);
            try {
                return Crypto.sealSessionKey(st.sessionKey, data);
            } catch (Exception e) {
                throw new ApiError(4, "key exchange failed");
            }
        });

        s.routePlain("sms/submit", r -> {
            String mobile = mobile(r), type = r.need("type"), ts = r.need("timestamp");
            checkSign(r.param("sign"), "mobile" + mobile + "timestamp" + ts + "type" + type);
            Account a = st.byMobile(mobile);
            if (type.equals("" + SMS_SIGNUP) && a != null) throw new ApiError(1, "this mobile number is already registered");
            if ((type.equals("" + SMS_RESET) || type.equals("" + SMS_LOGIN)) && a == null)
                throw new ApiError(3, "this mobile number is not registered");
            if (!type.matches("[012]")) throw new ApiError(1, "unknown SMS type");
            st.sendSms(mobile, type);
            return null;
        });

        s.routePlain("user/signup", r -> {
            String mobile = mobile(r), password = password(r.param("password"));
            if (st.byMobile(mobile) != null) throw new ApiError(1, "this mobile number is already registered");
            Account inviter = null;
            String code = r.param("invite_code", "").trim();
            if (!code.isEmpty() && (inviter = st.byInviteCode(code)) == null) throw new ApiError(3, "invite code not found");
            st.checkSms(mobile, SMS_SIGNUP, r.param("captcha"));
            Account a = st.addAccount(mobile, password);
            if (inviter != null) {
                a.invitedBy = inviter.id;
                st.addMessage(inviter, 2, "Invite", "A new member (" + mask(mobile) + ") signed up with your invite code.", null);
            }
            st.addMessage(a, 1, "Notice", "Welcome! Your wallet address is " + a.address + ".", null);
            return null;
        });

        s.route("user/login", r -> {
            String mobile = mobile(r), password = r.need("password"), ts = r.need("timestamp");
            checkSign(r.param("sign"), "mobile" + mobile + "password" + password + "timestamp" + ts);
            Account a = st.byMobile(mobile);
            if (a == null) throw new ApiError(3, "this mobile number is not registered");
            if (!password.equals(a.password)) throw new ApiError(1, "wrong password");
            st.checkSms(mobile, SMS_LOGIN, r.param("captcha"));
            a.token = st.randomString(32);
            return info(st, a);
        });

        s.routePlain("user/resetpassword", r -> {
            String mobile = mobile(r), password = password(r.param("password"));
            Account a = st.byMobile(mobile);
            if (a == null) throw new ApiError(3, "this mobile number is not registered");
            st.checkSms(mobile, SMS_RESET, r.param("captcha"));
            a.password = password;
            a.token = null;
            st.addMessage(a, 2, "Account", "Your login password was reset.", null);
            return null;
        });

        s.routePlain("user/bind", r -> {
            Account a = r.user();
            a.pushUserId = r.param("push_user_id", null);
            return null;
        });

        s.route("user/info", r -> info(st, r.user()));

        s.routePlain("version/check", r -> st.seed.getAsJsonObject("upgrade"));

        s.route("system/setting", r -> {
            JsonObject up = st.seed.getAsJsonObject("upgrade"), out = new JsonObject();
            for (Map.Entry<String, JsonElement> e : st.seed.getAsJsonObject("config").entrySet()) out.add(e.getKey(), e.getValue());
            for (Map.Entry<String, JsonElement> e : up.entrySet()) out.add(e.getKey(), e.getValue());
            int mine = r.intParam("version_code", Integer.MAX_VALUE), latest = up.get("versioncode").getAsInt();
            if (mine >= latest) out.addProperty("package_url", ""); // nothing newer to offer
            int minimum = out.has("allow_mini_version") ? out.get("allow_mini_version").getAsInt() : 0;
            out.addProperty("is_must", mine < minimum ? 1 : up.get("is_must").getAsInt());
            return out;
        });
    }

    /** The UserInfoBean fields of a, from state; the money and vote routes add their figures. */
    static Map<String, Object> info(State st, Account a) {
        JsonObject cfg = st.seed.getAsJsonObject("config");
        Map<String, Object> m = new LinkedHashMap<>();
        BigDecimal total = BigDecimal.ZERO;
        for (BigDecimal b : a.balances.values()) total = total.add(b);
        int invited = 0, active = 0;
        for (Account x : st.accounts)
            if (a.id.equals(x.invitedBy)) {
                invited++;
                if ("1".equals(x.highAuth)) active++;
            }
        m.put("id", a.id);
        m.put("user_num", a.id);
        m.put("mobile", a.mobile);
        m.put("nickname", a.nickname);
        m.put("avatar", a.avatar == null || a.avatar.isEmpty() ? null : a.avatar); // no avatar: left out, as the screens that load it expect
        m.put("address", a.address);
        m.put("qr_code", a.address);
        m.put("token", a.token);
        m.put("sid", a.token);
        m.put("set_pay_password", a.payPassword == null || a.payPassword.isEmpty() ? 1 : 0);
        m.put("balance", total.toPlainString());
        m.put("total_balance", total.toPlainString());
        m.put("lock_balance", "0");
        m.put("total_price", total.toPlainString());
        m.put("npc_value", "0");
        m.put("note", "");
        m.put("recommended_num", String.valueOf(invited));
        m.put("active_num", String.valueOf(active));
        m.put("recommended_income", "0");
        m.put("my_invite_code", a.inviteCode);
        m.put("my_invite_url", State.str(cfg, "invite_url") + a.inviteCode);
        m.put("invite_note", State.str(cfg, "invite_note"));
        m.put("active_content", String.format(State.str(cfg, "active_content"), active));
        m.put("high_auth", a.highAuth);
        m.put("authentication_process", State.str(cfg, "authentication_process"));
        for (String k : new String[]{"vote_open", "vote_banner", "game_open", "game_url", "game_banner",
                "add_weixin_group", "how_to_add_weixin_group", "group_qrcode"})
            m.put(k, State.str(cfg, k));
        m.put("group_apply_status", a.groupApplyStatus);
        m.put("countDown", 0);
        MoneyRoutes.fillInfo(st, a, m);
        VoteRoutes.fillInfo(st, a, m);
        return m;
    }

    static String mobile(Request r) throws ApiError {
        String m = r.need("mobile");
        if (!m.matches("\\+?\\d{5,15}")) throw new ApiError(1, "invalid mobile number");
        return m;
    }

    static String password(String p) throws ApiError {
        if (p == null || p.trim().length() < 6) throw new ApiError(1, "the password needs at least 6 characters");
        return p.trim();
    }

    /** The sign the app sends: sign(fields + one of its secrets). */
    static void checkSign(String sign, String fields) throws ApiError {
        for (String secret : SECRETS) if (Crypto.sign(fields + secret).equalsIgnoreCase(sign == null ? "" : sign)) return;
        throw new ApiError(1, "invalid sign");
    }

    static String mask(String mobile) {
        return mobile.length() < 7 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }
}
