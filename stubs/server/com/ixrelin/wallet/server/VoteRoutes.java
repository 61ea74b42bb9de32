// Server stand-in (the wallet server the app talks to): vote nodes and votes, invite income, the community application,
// face verification begin/end, and the game proxy's relay to a plain game-server stand-in (GameServer below).
package com.ixrelin.wallet.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import static com.ixrelin.wallet.server.MoneyRoutes.amount;
import static com.ixrelin.wallet.server.MoneyRoutes.map;

class VoteRoutes {
    /** Data the vote routes keep beside State (one per server). */
    static class Store {
        final List<Map<String, Object>> nodes = new ArrayList<>();       // id, name, logo, intro, address, address_url, quantity
        final List<Map<String, Object>> votes = new ArrayList<>();       // id, user_id, name, address, brc_quantity, ctime_text
        final Set<String> rewarded = new HashSet<>();                    // invitees whose inviter got the invite reward
        final Map<String, String> authTokens = new HashMap<>();          // user id -> face verification token
        final Map<String, Map<String, Object>> players = new HashMap<>(); // the game server's profiles by user id
    }

    private static final Map<State, Store> STORES = new WeakHashMap<>();

    static synchronized Store store(State st) {
        Store d = STORES.get(st);
        if (d == null) {
            d = new Store();
            if (st.seed.has("nodes")) for (JsonElement e : st.seed.getAsJsonArray("nodes")) {
                JsonObject o = e.getAsJsonObject();
                Map<String, Object> n = new LinkedHashMap<>();
                for (String k : new String[]{"id", "name", "logo", "intro", "address", "address_url", "quantity"}) n.put(k, State.str(o, k));
                d.nodes.add(n);
            }
            STORES.put(st, d);
            rewardInvites(st, false);
        }
        return d;
    }

    static void register(WalletServer s) {
        final State st = s.state;
        store(st);
        s.route("vote/node", r -> {
            r.user();
            List<Map<String, Object>> ranked = ranked(st);
            int supers = st.seed.has("super_nodes") ? st.seed.get("super_nodes").getAsInt() : 3;
            List<Object> sup = new ArrayList<>(), alt = new ArrayList<>();
            for (Map<String, Object> n : ranked) (sup.size() < supers ? sup : alt).add(n);
            return map("super_node", sup, "alternate_node", alt);
        });
        s.route("vote/support", r -> {
            Account a = r.user();
            String address = r.need("address");
            Map<String, Object> node = null;
            for (Map<String, Object> n : store(st).nodes) if (address.equalsIgnoreCase((String) n.get("address"))) node = n;
            if (node == null) throw new ApiError(3, "no node with the address " + address);
            String q = r.param("brc_quantity", "").trim();
            if (!q.matches("[1-9][0-9]*")) throw new ApiError(1, "the vote must be a whole number of BRC above 0");
            BigDecimal amount = new BigDecimal(q);
            if (amount.compareTo(a.balance("1")) > 0) throw new ApiError(1, "insufficient BRC balance: " + amount(a.balance("1")));
            MoneyRoutes.checkPayPassword(a, r.param("pay_password"));
            st.checkSms(a.mobile, 7, r.param("captcha"));
            a.add("1", amount.negate());
            node.put("quantity", amount(new BigDecimal((String) node.get("quantity")).add(amount)));
            store(st).votes.add(map("id", st.nextId(), "user_id", a.id, "name", node.get("name"), "address", node.get("address"),
                    "brc_quantity", amount(amount), "ctime_text", State.now()));
            MoneyRoutes.flow(st, a, "1", amount, 2, "Vote", "Completed", MoneyRoutes.walletAddress(st, a, "1"), address, (String) node.get("name"));
            return null;
        });
        s.route("vote/myvote", r -> {
            Account a = r.user();
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> v : store(st).votes) if (a.id.equals(v.get("user_id"))) rows.add(0, v);
            return MoneyRoutes.page(rows, r);
        });
        s.route("useraccount/flowinvite", r -> {
            Account a = r.user();
            rewardInvites(st);
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> f : st.flows) if (a.id.equals(f.get("user_id")) && "invite".equals(f.get("category_id"))) rows.add(0, f);
            return MoneyRoutes.page(rows, r);
        });
        s.route("user/communityapply", r -> {
            Account a = r.user();
            String name = r.param("name", "").trim(), card = r.param("card", "").trim();
            if (name.isEmpty()) throw new ApiError(1, "please enter your name");
            if (card.length() != 18) throw new ApiError(1, "the ID number needs 18 characters");
            if (!"0".equals(a.groupApplyStatus) && !"3".equals(a.groupApplyStatus)) throw new ApiError(1, "you have applied already");
            a.groupApplyStatus = "1";
            return null;
        });
        s.route("auth/begin", r -> {
            Account a = r.user();
            if (!"0".equals(a.highAuth) && !"3".equals(a.highAuth)) throw new ApiError(1, "verification already done or under review");
            String token = st.randomString(32);
            store(st).authTokens.put(a.id, token);
            return token;
        });
        s.route("auth/end", r -> {
            Account a = r.user();
            if (store(st).authTokens.remove(a.id) == null) throw new ApiError(1, "no verification in progress");
            // the verification service holds no face check for the token (none can be made here): the audit did not pass
            a.highAuth = "3";
            return null;
        });
        // the game proxy (ProxyApi.proxyRequest posts to "/"): checks the user and the sign, relays to the game server stand-in
        s.routePlain("", r -> {
            Account a = AppRoutes.gameUser(r);
            String url = r.need("url"), json = r.param("json_data", "{}");
            JsonObject data;
            try {
                data = new JsonParser().parse(json).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new ApiError(1, "json_data is not a JSON object");
            }
            return GameServer.handle(st, a, url, data);
        });
    }

    /** user/info's invite figures (sign-ups with a's invite code; active = those that hold or moved money). */
    static void fillInfo(State st, Account a, Map<String, Object> info) {
        rewardInvites(st);
        BigDecimal income = BigDecimal.ZERO;
        for (Map<String, Object> f : st.flows)
            if (a.id.equals(f.get("user_id")) && "invite".equals(f.get("category_id"))) income = income.add(new BigDecimal((String) f.get("amount")));
        int active = 0;
        List<Account> invitees = invitees(st, a);
        for (Account b : invitees) {
            boolean act = false;
            for (BigDecimal v : b.balances.values()) act |= v.signum() > 0;
            for (Map<String, Object> f : st.flows) act |= b.id.equals(f.get("user_id"));
            if (act) active++;
        }
        info.put("recommended_income", amount(income));
        info.put("recommended_num", String.valueOf(invitees.size()));
        info.put("active_num", String.valueOf(active));
    }

    /** Accounts that signed up with a's invite code. */
    static List<Account> invitees(State st, Account a) {
        List<Account> out = new ArrayList<>();
        for (Account b : st.accounts)
            if (b != a && b.invitedBy != null && (b.invitedBy.equalsIgnoreCase(a.inviteCode) || b.invitedBy.equals(a.id))) out.add(b);
        return out;
    }

    /** Pays each inviter the seeded invite reward once per sign-up made with the inviter's code. */
    static void rewardInvites(State st) {
        rewardInvites(st, true);
    }

    /** credit false: only the history (the seeded balances hold the seeded sign-ups' rewards). */
    static void rewardInvites(State st, boolean credit) {
        JsonObject cfg = st.seed.getAsJsonObject("config");
        if (cfg == null || !cfg.has("invite_reward")) return;
        String cur = State.str(cfg, "invite_reward_currency");
        BigDecimal reward = new BigDecimal(State.str(cfg, "invite_reward"));
        for (Account a : new ArrayList<>(st.accounts))
            for (Account b : invitees(st, a)) {
                if (!store(st).rewarded.add(b.id)) continue;
                if (credit) a.add(cur, reward);
                Map<String, Object> f = MoneyRoutes.flow(st, a, cur, reward, 1, "Invite reward", "Completed", MoneyRoutes.walletAddress(st, a, cur),
                        MoneyRoutes.walletAddress(st, b, cur), b.mobile.substring(0, Math.min(3, b.mobile.length())) + "****");
                f.put("category_id", "invite");
                f.put("from_user_id", b.id);
            }
    }

    static List<Map<String, Object>> ranked(State st) {
        List<Map<String, Object>> ranked = new ArrayList<>(store(st).nodes);
        ranked.sort((x, y) -> new BigDecimal((String) y.get("quantity")).compareTo(new BigDecimal((String) x.get("quantity"))));
        for (int i = 0; i < ranked.size(); i++) ranked.get(i).put("rank", String.valueOf(i + 1));
        return ranked;
    }

    /** The game server's profile of a player (GameBean's fields), made on first use. */
    static Map<String, Object> gameProfile(State st, Account a) {
        Map<String, Object> p = store(st).players.get(a.id);
        if (p == null) {
            p = map("id", st.nextId(), "user_id", a.id, "avatar", a.avatar, "game_times", "0", "nickname", a.nickname, "score", "0",
                    "invite_code", a.inviteCode, "history_score", "0", "is_black", "0", "black_note", "", "last_play_time", "",
                    "is_deleted", "0", "ctime", State.now(), "mtime", State.now());
            store(st).players.put(a.id, p);
        }
        p.put("nickname", a.nickname);
        p.put("avatar", a.avatar);
        return p;
    }

    /** The game server stand-in behind the proxy: player profiles, friends by invite code (State.friends), scores. */
    static class GameServer {
        static Object handle(State st, Account a, String url, JsonObject data) throws ApiError {
            String api = url.replaceAll("^https?://[^/]*", "").replaceAll("^/+|/+$", "");
            Map<String, Object> me = gameProfile(st, a);
            switch (api) {
                case "gameuser/info":
                    return view(me, null);
                case "gameuser/userinfobycode":
                case "gameuser/addfriend": {
                    Account other = st.byInviteCode(State.str(data, "code"));
                    if (other == null) throw new ApiError(3, "no player with the invite code " + State.str(data, "code"));
                    if (api.endsWith("addfriend")) {
                        if (other == a) throw new ApiError(1, "you cannot add yourself");
                        st.friends.add(AppRoutes.pair(a, other));
                    }
                    return view(gameProfile(st, other), st.friends.contains(AppRoutes.pair(a, other)) ? "1" : "0");
                }
                case "gameuser/score": {
                    if (!data.has("score")) throw new ApiError(1, "missing score");
                    BigDecimal score = new BigDecimal(data.get("score").getAsString());
                    me.put("score", amount(new BigDecimal((String) me.get("score")).add(score)));
                    me.put("history_score", amount(score.max(new BigDecimal((String) me.get("history_score")))));
                    me.put("game_times", String.valueOf(Integer.parseInt((String) me.get("game_times")) + 1));
                    me.put("last_play_time", State.now());
                    me.put("mtime", State.now());
                    return view(me, null);
                }
                case "gameuser/friends": {
                    List<Object> out = new ArrayList<>();
                    for (Account b : st.accounts) if (b != a && st.friends.contains(AppRoutes.pair(a, b))) out.add(view(gameProfile(st, b), "1"));
                    return out;
                }
                default:
                    throw new ApiError(3, "game server: no such api " + url);
            }
        }

        /** A profile as the game server answers it (name and friend flag as the wallet's dialog reads them). */
        static Map<String, Object> view(Map<String, Object> p, String friend) {
            Map<String, Object> v = new LinkedHashMap<>(p);
            v.put("name", p.get("nickname"));
            if (friend != null) v.put("friend", friend);
            return v;
        }
    }
}
