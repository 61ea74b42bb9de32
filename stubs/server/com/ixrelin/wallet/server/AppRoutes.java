// Server stand-in (the wallet server the app talks to): welcome image, prize codes, messages, feedback, profile,
// file uploads, and the game proxy's gameuser/... paths.
package com.ixrelin.wallet.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AppRoutes {
    static void register(final WalletServer s) {
        final State st = s.state;

        s.route("welcome/spread", r -> {
            r.user();
            Map<String, Object> m = new LinkedHashMap<>();
            JsonObject w = st.seed.getAsJsonObject("welcome");
            m.put("img", w == null ? "" : State.str(w, "img"));
            m.put("url", w == null ? "" : State.str(w, "url"));
            return m;
        });

        s.route("prize/luck", r -> {
            Account a = r.user();
            String sn = r.need("sn"); sn = sn.substring(sn.indexOf('?') + 1); // the app sends the whole scan, "type=prize?CODE"
            JsonObject prize = null;
            for (JsonElement e : st.seed.getAsJsonArray("prizes"))
                if (State.str(e.getAsJsonObject(), "sn").equalsIgnoreCase(sn)) prize = e.getAsJsonObject();
            if (prize == null) throw new ApiError(3, "prize code not found");
            sn = State.str(prize, "sn");
            Map<String, Object> m = new LinkedHashMap<>();
            BigDecimal qty = new BigDecimal(State.str(prize, "quantity"));
            if (st.prizesDrawn.containsKey(sn)) {
                m.put("status", "3"); // drawn before
                m.put("quantity", "0");
                return m;
            }
            st.prizesDrawn.put(sn, a.id);
            m.put("status", qty.signum() > 0 ? "2" : "1"); // 2: won, 1: no prize
            m.put("quantity", qty.stripTrailingZeros().toPlainString());
            if (qty.signum() > 0) {
                String cur = State.str(prize, "currency");
                a.add(cur, qty);
                Map<String, Object> f = MoneyRoutes.flow(st, a, cur, qty, 1, "Lucky draw", "Completed",
                        MoneyRoutes.walletAddress(st, a, cur), "", sn);
                st.addMessage(a, 2, "Lucky draw", "You won " + m.get("quantity") + " with prize code " + sn + ".", (String) f.get("id"));
            }
            return m;
        });

        s.route("message/list", r -> {
            Account a = r.user();
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> m : st.messages) if (m.get("to_user_id") == null || a.id.equals(m.get("to_user_id"))) mine.add(m);
            Collections.reverse(mine); // newest first
            int size = Math.max(1, r.intParam("page_size", 20)), from = (Math.max(1, r.intParam("page", 1)) - 1) * size;
            return new ArrayList<>(mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size())));
        });

        s.routePlain("feedback/add", r -> {
            Account a = r.user();
            String content = r.need("content");
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("user_id", a.id);
            f.put("mobile", r.param("mobile", a.mobile));
            f.put("content", content);
            f.put("platform", r.param("platform", ""));
            f.put("time", State.now());
            st.feedback.add(f);
            st.addMessage(a, 1, "Feedback", "Thank you for your feedback; we will reply soon.", null);
            return null;
        });

        s.routePlain("user/changeuserinfo", r -> {
            Account a = r.user();
            String avatar = r.param("avatar", "").trim(), nickname = r.param("nickname", "").trim();
            if (avatar.isEmpty() && nickname.isEmpty()) throw new ApiError(1, "nothing to change");
            if (!avatar.isEmpty()) {
                if (st.files.containsKey(avatar)) a.avatar = s.baseUrl() + "files/" + avatar;
                else if (avatar.startsWith("http")) a.avatar = avatar;
                else throw new ApiError(3, "uploaded file not found");
            }
            if (!nickname.isEmpty()) {
                if (nickname.length() > 20) throw new ApiError(1, "the nickname is too long");
                a.nickname = nickname;
            }
            return null;
        });

        s.routePlain("file/upload", r -> {
            Request.Part p = r.file("file");
            if (p == null) p = r.file(null);
            if (p == null || p.data.length == 0) throw new ApiError(1, "no file");
            String hash;
            try {
                StringBuilder sb = new StringBuilder();
                for (byte b : MessageDigest.getInstance("MD5").digest(p.data)) sb.append(String.format("%02x", b));
                hash = sb.toString();
            } catch (Exception e) {
                throw new ApiError(4, "cannot hash the file");
            }
            st.files.put(hash, p.data);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("hash", hash);
            m.put("size", p.data.length);
            m.put("url", s.baseUrl() + "files/" + hash);
            return m;
        });

        s.routePlain("gameuser/userinfobycode", r -> {
            Account a = gameUser(r);
            Account u = st.byInviteCode(r.param("code"));
            Map<String, Object> m = new LinkedHashMap<>();
            if (u == null || u == a) return m; // "{}": nobody behind the code
            m.put("id", u.id);
            m.put("user_id", u.id);
            m.put("name", u.nickname);
            m.put("nickname", u.nickname);
            m.put("avatar", u.avatar == null ? "" : u.avatar);
            m.put("invite_code", u.inviteCode);
            m.put("friend", st.friends.contains(pair(a, u)) ? "1" : "0");
            return m;
        });

        s.routePlain("gameuser/addfriend", r -> {
            Account a = gameUser(r);
            String code = r.param("code", r.param("user_id", ""));
            Account u = st.byInviteCode(code);
            if (u == null) u = st.byId(code);
            if (u == null) throw new ApiError(3, "no user with this invite code");
            if (u == a) throw new ApiError(1, "you cannot add yourself");
            if (st.friends.add(pair(a, u)))
                st.addMessage(u, 2, "Game", a.nickname + " added you as a friend.", null);
            return null;
        });
    }

    /** The game proxy's caller: the token's account, signed with sign("token" + token + secret). */
    static Account gameUser(Request r) throws ApiError {
        Account a = r.user();
        CoreRoutes.checkSign(r.param("sign"), "token" + r.param("token"));
        return a;
    }

    static String pair(Account a, Account b) {
        return a.id.compareTo(b.id) < 0 ? a.id + "|" + b.id : b.id + "|" + a.id;
    }
}
