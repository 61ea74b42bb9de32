// Server stand-in (the wallet server the app talks to): balances, fees, transfers, withdrawals, deposit addresses,
// address books, pay password and lock positions, computed from the state seeded from seed.json.
package com.ixrelin.wallet.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

class MoneyRoutes {
    /** Data the money routes keep beside State (one per server). */
    static class Store {
        final Map<String, String> walletAddresses = new LinkedHashMap<>();      // "userId|currency" -> deposit address
        final List<Map<String, Object>> addressBook = new ArrayList<>();       // id, user_id, currency, name, address
        final List<Map<String, Object>> locks = new ArrayList<>();             // id, user_id, name, time, quantity, prize_quantity
        final List<Map<String, Object>> unlocks = new ArrayList<>();           // id, lockposition_id, user_id, name, time, quantity
    }

    private static final Map<State, Store> STORES = new WeakHashMap<>();

    static synchronized Store store(State st) {
        Store d = STORES.get(st);
        if (d == null) {
            d = new Store();
            if (st.seed.has("lock_positions")) for (JsonElement e : st.seed.getAsJsonArray("lock_positions")) {
                JsonObject o = e.getAsJsonObject();
                Map<String, Object> lock = lock(o.get("id").getAsString(), State.str(o, "user_id"), State.str(o, "name"),
                        State.str(o, "time"), new BigDecimal(State.str(o, "quantity")), State.str(o, "prize_quantity"));
                d.locks.add(lock);
                if (o.has("unlocks")) for (JsonElement u : o.getAsJsonArray("unlocks")) {
                    JsonObject uo = u.getAsJsonObject();
                    d.unlocks.add(unlock(st, lock, State.str(uo, "name"), State.str(uo, "time"), State.str(uo, "quantity")));
                }
            }
            STORES.put(st, d);
        }
        return d;
    }

    static void register(WalletServer s) {
        final State st = s.state;
        store(st);
        s.route("useraccount/balance1", r -> {
            Account a = r.user();
            VoteRoutes.rewardInvites(st);
            List<Object> rows = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            for (JsonElement e : st.seed.getAsJsonArray("currencies")) {
                JsonObject c = e.getAsJsonObject();
                rows.add(currencyRow(st, a, c));
                total = total.add(value(st, a, c));
            }
            return new Envelope(page(rows, r)).put("symbol", symbol(st)).put("amount", money(total));
        });
        s.route("useraccount/currencylist", r -> {
            r.user();
            List<Object> rows = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("currencies")) {
                JsonObject c = e.getAsJsonObject();
                rows.add(map("id", State.str(c, "id"), "short_name", State.str(c, "short_name"), "cover", State.str(c, "cover")));
            }
            return rows;
        });
        s.route("useraccount/balancedetail", r -> {
            Account a = r.user();
            VoteRoutes.rewardInvites(st);
            return currencyRow(st, a, currency(st, r.param("currency", "1")));
        });
        s.route("useraccount/flow", r -> {
            Account a = r.user();
            VoteRoutes.rewardInvites(st);
            String cur = r.param("currency");
            List<Object> rows = new ArrayList<>();
            for (int i = st.flows.size() - 1; i >= 0; i--) {
                Map<String, Object> f = st.flows.get(i);
                if (!a.id.equals(f.get("user_id")) || cur != null && !cur.equals(f.get("currency"))) continue;
                if (!f.containsKey("str")) f.putAll(map("str", f.get("note"), "ctime", f.get("create_time"), "status_str", "Completed", "notes", ""));
                rows.add(f);
            }
            return page(rows, r);
        });
        s.route("user/createwallet", r -> walletAddress(st, r.user(), State.str(currency(st, r.param("currency", "1")), "id")));
        s.route("user/getpoundage1", r -> {
            Account a = r.user();
            JsonObject c = currency(st, r.param("currency", "1"));
            JsonObject fee = fee(st, State.str(c, "id"), r.intParam("type", 1));
            BigDecimal can = a.balance(State.str(c, "id")).subtract(new BigDecimal(State.str(fee, "fee")));
            return map("currency", State.str(c, "short_name"), "currency_name", State.str(c, "name"), "fee", State.str(fee, "fee"),
                    "min_amount", State.str(fee, "min_amount"), "can_amount", amount(can.max(BigDecimal.ZERO)));
        });
        s.route("sms/sendpay", r -> {
            Account a = r.user();
            int type = r.intParam("type", 0);
            if (type < 3 || type > 7) throw new ApiError(1, "unknown SMS type " + r.param("type"));
            st.sendSms(a.mobile, type);
            return null;
        });
        s.route("user/sendcoin", r -> {
            Account a = r.user();
            JsonObject c = currency(st, r.param("currency", "1"));
            String cur = State.str(c, "id");
            if (!"1".equals(State.str(c, "transfer_status"))) throw new ApiError(2, State.str(c, "short_name") + " cannot be transferred");
            BigDecimal amount = positive(r.param("amount"));
            BigDecimal fee = checkSpend(st, a, c, 1, amount, r.param("pwd"));
            String to = r.need("to_user_id");
            Account payee = payee(st, to);
            if (payee == null) throw new ApiError(3, "no wallet with the address or id " + to);
            if (payee == a) throw new ApiError(1, "cannot transfer to yourself");
            st.checkSms(a.mobile, 4, r.param("captcha"));
            a.add(cur, amount.add(fee).negate());
            payee.add(cur, amount);
            String notes = r.param("notes", "");
            Map<String, Object> out = flow(st, a, cur, amount, 2, "Transfer out", "Completed", walletAddress(st, a, cur), walletAddress(st, payee, cur), notes);
            out.put("fee", amount(fee));
            Map<String, Object> in = flow(st, payee, cur, amount, 1, "Transfer in", "Completed", walletAddress(st, payee, cur), walletAddress(st, a, cur), notes);
            in.put("from_user_id", a.id);
            st.addMessage(payee, 1, "Transfer", "You received " + amount(amount) + " " + State.str(c, "short_name") + " from " + walletAddress(st, a, cur), (String) in.get("id"));
            return null;
        });
        s.route("user/applytakeout", r -> {
            Account a = r.user();
            JsonObject c = currency(st, r.param("currency", "1"));
            String cur = State.str(c, "id");
            if (!"1".equals(State.str(c, "takeout_status"))) throw new ApiError(2, State.str(c, "short_name") + " cannot be withdrawn");
            String address = r.need("address");
            BigDecimal amount = positive(r.param("amount"));
            BigDecimal fee = checkSpend(st, a, c, 2, amount, r.param("pwd"));
            st.checkSms(a.mobile, 6, r.param("captcha"));
            a.add(cur, amount.add(fee).negate());
            flow(st, a, cur, amount, 2, "Withdraw", "Under review", walletAddress(st, a, cur), address, r.param("notes", "")).put("fee", amount(fee));
            return null;
        });
        s.route("user/getsendinfo", r -> {
            r.user();
            String address = r.need("address"), notes = r.need("notes");
            boolean game = false;
            if (st.seed.has("game_addresses")) for (JsonElement e : st.seed.getAsJsonArray("game_addresses"))
                game |= e.getAsString().equalsIgnoreCase(address.trim());
            if (!game) throw new ApiError(1, "not a game deposit address: " + address);
            Account player = st.byInviteCode(notes);
            if (player == null) throw new ApiError(3, "no player with the invite code " + notes);
            return VoteRoutes.GameServer.view(VoteRoutes.gameProfile(st, player), null);
        });
        s.route("user/addresslist", r -> {
            Account a = r.user();
            String cur = State.str(currency(st, r.param("currency", "1")), "id");
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> e : store(st).addressBook)
                if (a.id.equals(e.get("user_id")) && cur.equals(e.get("currency"))) rows.add(e);
            return rows;
        });
        s.route("user/addaddress", r -> {
            Account a = r.user();
            JsonObject c = currency(st, r.param("currency", "1"));
            String name = r.need("name"), address = r.need("address"), id = r.param("id");
            Map<String, Object> entry = id == null || id.isEmpty() ? null : ownEntry(store(st).addressBook, a, id);
            for (Map<String, Object> e : store(st).addressBook)
                if (e != entry && a.id.equals(e.get("user_id")) && State.str(c, "id").equals(e.get("currency")) && address.equalsIgnoreCase((String) e.get("address")))
                    throw new ApiError(1, "this address is already in the address book");
            if (entry == null) {
                entry = map("id", st.nextId(), "user_id", a.id, "currency", State.str(c, "id"), "short_name", State.str(c, "short_name"));
                store(st).addressBook.add(entry);
            }
            entry.put("name", name);
            entry.put("address", address);
            return null;
        });
        s.route("user/deladdress", r -> {
            Account a = r.user();
            store(st).addressBook.remove(ownEntry(store(st).addressBook, a, r.need("id")));
            return null;
        });
        s.route("user/setpwd", r -> {
            Account a = r.user();
            String pwd = newPassword(r.param("pwd"), r.param("pwd2"));
            if (a.payPassword != null && !a.payPassword.equals(r.param("old_pwd"))) throw new ApiError(1, "wrong old pay password");
            a.payPassword = pwd;
            return null;
        });
        s.route("user/lostpaypwd", r -> {
            Account a = st.byMobile(r.need("mobile"));
            if (a == null) throw new ApiError(3, "no account with this mobile");
            String pwd = newPassword(r.param("password"), r.param("password2"));
            String code = r.param("captcha");
            // the code comes from sms/sendpay type 3 (signed in) or sms/submit type 1 (the reset code)
            st.checkSms(a.mobile, code != null && code.trim().equals(st.lastSms(a.mobile, 3)) ? 3 : CoreRoutes.SMS_RESET, code);
            a.payPassword = pwd;
            return null;
        });
        s.route("lockposition/log", r -> {
            Account a = r.user();
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> l : store(st).locks) if (a.id.equals(l.get("user_id"))) rows.add(0, l);
            return page(rows, r);
        });
        s.route("lockposition/unlucklog", r -> {
            Account a = r.user();
            String lockId = r.param("lockposition_id");
            if (lockId != null && !lockId.isEmpty()) ownEntry(store(st).locks, a, lockId);
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> u : store(st).unlocks)
                if (a.id.equals(u.get("user_id")) && (lockId == null || lockId.isEmpty() || lockId.equals(u.get("lockposition_id")))) rows.add(0, u);
            return page(rows, r);
        });
        s.route("lockposition/transfer", r -> {
            Account a = r.user();
            Map<String, Object> lock = ownEntry(store(st).locks, a, r.need("task_id"));
            BigDecimal amount = positive(r.param("amount")), left = new BigDecimal((String) lock.get("quantity"));
            if (amount.compareTo(left) > 0) throw new ApiError(1, "the lock position holds only " + amount(left));
            checkPayPassword(a, r.param("password"));
            String to = r.need("to_user_id");
            Account payee = payee(st, to);
            if (payee == null) throw new ApiError(3, "no wallet with the address or id " + to);
            if (payee == a) throw new ApiError(1, "cannot transfer to yourself");
            st.checkSms(a.mobile, 5, r.param("captcha"));
            lock.put("quantity", amount(left.subtract(amount)));
            store(st).locks.add(lock(st.nextId(), payee.id, (String) lock.get("name"), State.now(), amount, "0"));
            return null;
        });
    }

    /** user/info's money fields. */
    static void fillInfo(State st, Account a, Map<String, Object> info) {
        BigDecimal locked = lockBalance(st, a), total = a.balance("1").add(locked);
        JsonObject brc = findCurrency(st, "1");
        info.put("balance", amount(a.balance("1")));
        info.put("lock_balance", amount(locked));
        info.put("total_balance", amount(total));
        info.put("total_price", symbol(st) + money(brc == null ? BigDecimal.ZERO : total.multiply(new BigDecimal(State.str(brc, "price")))));
    }

    static BigDecimal lockBalance(State st, Account a) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> l : store(st).locks) if (a.id.equals(l.get("user_id"))) sum = sum.add(new BigDecimal((String) l.get("quantity")));
        return sum;
    }

    /** The deposit address of a user for a currency: the account's own for "1", one made once per other currency. */
    static String walletAddress(State st, Account a, String currency) {
        if ("1".equals(currency) && a.address != null) return a.address;
        Map<String, String> w = store(st).walletAddresses;
        String key = a.id + "|" + currency;
        if (!w.containsKey(key)) w.put(key, ("0x" + UUID.randomUUID() + UUID.randomUUID()).replace("-", "").substring(0, 42));
        return w.get(key);
    }

    /** The account with this address (any currency's deposit address) or this id. */
    static Account payee(State st, String to) {
        Account p = st.byAddress(to);
        if (p != null) return p;
        for (Map.Entry<String, String> e : store(st).walletAddresses.entrySet())
            if (e.getValue().equalsIgnoreCase(to.trim())) return st.byId(e.getKey().substring(0, e.getKey().indexOf('|')));
        return st.byId(to);
    }

    static void checkPayPassword(Account a, String pwd) throws ApiError {
        if (a.payPassword == null || a.payPassword.isEmpty()) throw new ApiError(1, "please set a pay password first");
        if (pwd == null || !a.payPassword.equals(pwd.trim())) throw new ApiError(1, "wrong pay password");
    }

    /** Pay password, minimum and balance (amount + fee) for a spend of type 1 (transfer) or 2 (withdrawal); returns the fee. */
    static BigDecimal checkSpend(State st, Account a, JsonObject c, int type, BigDecimal amount, String pwd) throws ApiError {
        checkPayPassword(a, pwd);
        JsonObject f = fee(st, State.str(c, "id"), type);
        BigDecimal fee = new BigDecimal(State.str(f, "fee")), min = new BigDecimal(State.str(f, "min_amount"));
        if (amount.compareTo(min) < 0) throw new ApiError(1, "the minimum amount is " + amount(min));
        if (amount.add(fee).compareTo(a.balance(State.str(c, "id"))) > 0)
            throw new ApiError(1, "insufficient balance: " + amount(a.balance(State.str(c, "id"))) + " " + State.str(c, "short_name") + ", fee " + amount(fee));
        return fee;
    }

    static BigDecimal positive(String s) throws ApiError {
        try {
            BigDecimal b = new BigDecimal(s.trim());
            if (b.signum() > 0) return b;
        } catch (RuntimeException ignored) { }
        throw new ApiError(1, "invalid amount: " + s);
    }

    static String newPassword(String pwd, String pwd2) throws ApiError {
        if (pwd == null || pwd.trim().length() < 8) throw new ApiError(1, "the password needs at least 8 characters");
        if (!pwd.equals(pwd2)) throw new ApiError(1, "the two passwords differ");
        return pwd.trim();
    }

    static Map<String, Object> flow(State st, Account a, String cur, BigDecimal amount, int type, String str, String status,
                                    String mine, String other, String notes) {
        Map<String, Object> f = st.addFlow(a, cur, amount, type, str);
        f.put("str", str);
        f.put("ctime", f.get("create_time"));
        f.put("status_str", status);
        f.put("my_address", mine);
        f.put("other_address", other);
        f.put("notes", notes);
        f.put("balance", amount(a.balance(cur)));
        return f;
    }

    static Map<String, Object> currencyRow(State st, Account a, JsonObject c) {
        String id = State.str(c, "id");
        BigDecimal bal = a.balance(id);
        return map("currency", id, "short_name", State.str(c, "short_name"), "name", State.str(c, "name"), "cover", State.str(c, "cover"),
                "balance", amount(bal), "can_balance", amount(bal), "value", symbol(st) + money(value(st, a, c)),
                "takeout_status", State.str(c, "takeout_status"), "transfer_status", State.str(c, "transfer_status"));
    }

    static BigDecimal value(State st, Account a, JsonObject c) {
        return a.balance(State.str(c, "id")).multiply(new BigDecimal(State.str(c, "price")));
    }

    static JsonObject findCurrency(State st, String id) {
        for (JsonElement e : st.seed.getAsJsonArray("currencies"))
            if (id.equals(State.str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        return null;
    }

    static JsonObject currency(State st, String id) throws ApiError {
        JsonObject c = findCurrency(st, id.trim());
        if (c == null) throw new ApiError(3, "no such currency: " + id);
        return c;
    }

    static JsonObject fee(State st, String currency, int type) throws ApiError {
        for (JsonElement e : st.seed.getAsJsonArray("fees")) {
            JsonObject f = e.getAsJsonObject();
            if (currency.equals(State.str(f, "currency")) && type == f.get("type").getAsInt()) return f;
        }
        throw new ApiError(3, "no fee for currency " + currency + " and type " + type);
    }

    static String symbol(State st) {
        return st.seed.has("value_symbol") ? st.seed.get("value_symbol").getAsString() : "";
    }

    /** An entry of list with this id that belongs to a, else errno 3. */
    static Map<String, Object> ownEntry(List<Map<String, Object>> list, Account a, String id) throws ApiError {
        for (Map<String, Object> e : list) if (id.trim().equals(e.get("id")) && a.id.equals(e.get("user_id"))) return e;
        throw new ApiError(3, "not found: " + id);
    }

    static Map<String, Object> lock(String id, String userId, String name, String time, BigDecimal quantity, String prize) {
        return map("id", id, "user_id", userId, "name", name, "time", time, "quantity", amount(quantity), "prize_quantity", prize);
    }

    static Map<String, Object> unlock(State st, Map<String, Object> lock, String name, String time, String quantity) {
        return map("id", st.nextId(), "lockposition_id", lock.get("id"), "user_id", lock.get("user_id"), "name", name, "time", time, "quantity", quantity);
    }

    /** Rows page (1-based) of page_size (default 20). */
    static List<Object> page(List<?> rows, Request r) {
        int size = Math.max(1, r.intParam("page_size", 20)), from = (Math.max(1, r.intParam("page", 1)) - 1) * size;
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }

    static String amount(BigDecimal b) {
        return b.setScale(4, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
    }

    static String money(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
