// Part of the backend stand-in (see Server.java): its in-memory store, seeded from data.json, and one handler
// per index.php path. Answers {"status":1|-1|99,"info":"...","data":...}; lists come in pages of 10 (p, 1-based).
package server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

class Api {
    interface H {
        Object run(Map<String, String> q, Map<String, Object> u);
    }

    static class Err extends RuntimeException {
        Err(String m) {
            super(m);
        }
    }

    final Map<String, Object> d;
    final Map<String, H> routes = new HashMap<>();
    final Set<String> needUser = new HashSet<>();
    final List<Map<String, Object>> cats, articles, classes, infos, users = new ArrayList<>(),
            members = new ArrayList<>(), memos = new ArrayList<>(), feedback = new ArrayList<>();
    final Map<String, Map<String, Object>> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Random rnd = new Random();
    int seq = 1000;

    Api(Map<String, Object> data) {
        d = data;
        cats = list(d.get("categories"));
        articles = list(d.get("articles"));
        classes = list(d.get("info_classes"));
        infos = list(d.get("infos"));
        for (Map<String, Object> f : list(d.get("feedback"))) {
            f.put("id", String.valueOf(++seq));
            f.put("is_open", "1");
            feedback.add(f);
        }
        routes();
    }

    // ---- helpers

    static List<Map<String, Object>> list(Object o) {
        return o == null ? new ArrayList<>() : (List<Map<String, Object>>) o;
    }

    static String s(Map<String, ?> m, String k) {
        Object v = m == null ? null : m.get(k);
        return v == null ? "" : String.valueOf(v).trim();
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> r(int status, String info, Object data) {
        return m("status", status, "info", info, "data", data);
    }

    static Map<String, Object> ok(String info, Object data) {
        return r(1, info, data);
    }

    static Map<String, Object> ok(Object data) {
        return ok("获取成功", data);
    }

    static Map<String, Object> find(List<Map<String, Object>> l, String k, String v) {
        for (Map<String, Object> x : l) if (s(x, k).equals(v)) return x;
        return null;
    }

    static <T> T need(T x, String msg) {
        if (x == null) throw new Err(msg);
        return x;
    }

    // The row of l with k = q[k] that belongs to user u.
    static Map<String, Object> own(List<Map<String, Object>> l, String k, Map<String, String> q, Map<String, Object> u) {
        Map<String, Object> x = find(l, k, q.getOrDefault(k, ""));
        if (x == null || !s(x, "uid").equals(s(u, "user_id"))) throw new Err("记录不存在");
        return x;
    }

    static List<Map<String, Object>> where(List<Map<String, Object>> l, Predicate<Map<String, Object>> p) {
        List<Map<String, Object>> o = new ArrayList<>();
        for (Map<String, Object> x : l) if (p.test(x)) o.add(x);
        return o;
    }

    static List<Object> page(List<?> l, Map<String, String> q) {
        String n = q.getOrDefault("p", "").replaceAll("\\D", "");
        int p = n.isEmpty() ? 1 : Math.max(1, Integer.parseInt(n));
        return new ArrayList<>(l.subList(Math.min(l.size(), p * 10 - 10), Math.min(l.size(), p * 10)));
    }

    static List<String> split(String s) {
        List<String> o = new ArrayList<>();
        for (String x : s.split(",")) if (!x.trim().isEmpty()) o.add(x.trim());
        return o;
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    static String today(int plusDays) {
        return LocalDate.now().plusDays(plusDays).toString();
    }

    static boolean has(String text, String kw) {
        return kw == null || kw.isEmpty() || text.contains(kw);
    }

    String id() {
        return String.valueOf(++seq);
    }

    void on(String path, boolean user, H h) {
        routes.put(path, h);
        if (user) needUser.add(path);
    }

    synchronized Map<String, Object> call(String path, Map<String, String> q) {
        H h = routes.get(path);
        if (h == null) return r(-1, "接口不存在：" + path, "");
        String t = q.getOrDefault("token", "");
        Map<String, Object> u = tokens.get(t);
        if (u == null && (needUser.contains(path) || !t.isEmpty())) return r(99, "登录已失效，请重新登录", "");
        try {
            return (Map<String, Object>) h.run(q, u);
        } catch (Err e) {
            return r(-1, e.getMessage(), "");
        }
    }

    // The HTML pages the app opens in its WebView (no index.php in the URL), or null.
    String page(String key) {
        if (key.equals("Api/IndexApi/getRegister")) return html("用户服务协议", s(d, "register"));
        if (!key.startsWith("Api/IndexApi/getHelp/id/")) return null;
        Map<String, Object> h = find(list(d.get("help")), "id", key.substring(24));
        return h == null ? null : html(s(h, "title"), s(h, "content"));
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + title + "</title></head><body>" + body + "</body></html>";
    }

    // ---- users

    Map<String, Object> addUser(Map<String, Object> x) {
        Map<String, Object> u = m("user_id", id(), "mobile", "", "password", "", "company", "", "person", "",
                "principal", "", "phone", "", "company_type", "0", "head_pic", "", "vip_id", "",
                "expiration_time", "", "open_id", "", "third_type", "", "invitation_code", "");
        u.putAll(x);
        u.put("territory", split(s(x, "territory")));
        u.put("company_aptitude", new ArrayList<>(list(x.get("company_aptitude"))));
        u.put("collect", new ArrayList<String>());
        u.put("snooze", new HashMap<String, String>());
        users.add(u);
        return u;
    }

    static List<String> terr(Map<String, Object> u) {
        return u == null ? Collections.emptyList() : (List<String>) u.get("territory");
    }

    Map<String, Object> login(Map<String, Object> u, String info) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u);
        return ok(info, m("token", t, "user_id", s(u, "user_id"), "territory", String.join(",", terr(u))));
    }

    static String mobile(Map<String, String> q) {
        String mob = q.getOrDefault("mobile", "").trim();
        if (!mob.matches("1\\d{10}")) throw new Err("请输入正确的手机号");
        return mob;
    }

    void code(String mob, String type, String code) {
        if (code == null || !code.trim().equals(codes.get(mob + "|" + type))) throw new Err("验证码错误");
        codes.remove(mob + "|" + type);
    }

    static void password(String pw, String again) {
        if (pw == null || pw.isEmpty()) throw new Err("请输入密码");
        if (!pw.equals(again)) throw new Err("两次输入的密码不一致");
    }

    // register (type 1) and third_register (type 3: an existing phone account with its password gets the binding)
    Map<String, Object> signUp(Map<String, String> q, String type) {
        String mob = mobile(q), pw = q.get("password");
        password(pw, q.get("repassword"));
        Map<String, Object> u = find(users, "mobile", mob);
        if (u != null && (type.equals("1") || !s(u, "password").equals(pw))) throw new Err("该手机号已注册");
        code(mob, type, q.get("verify_code"));
        if (u == null) u = addUser(m("mobile", mob, "password", pw, "invitation_code", s(q, "invitation_code")));
        return u;
    }

    boolean member(Map<String, Object> u) {
        return u != null && !s(u, "vip_id").isEmpty() && s(u, "expiration_time").compareTo(today(0)) >= 0;
    }

    String vipName(Map<String, Object> u) {
        return member(u) ? s(find(list(d.get("vip_levels")), "id", s(u, "vip_id")), "vip_name") : "普通用户";
    }

    // ---- articles and info items as the app's rows

    Map<String, Object> article(String aid) {
        return need(find(articles, "article_id", aid), "项目不存在");
    }

    Map<String, Object> articleRow(Map<String, Object> a, Map<String, Object> u) {
        return m("article_id", s(a, "article_id"), "title", s(a, "title"), "add_time", s(a, "add_time"),
                "is_collect", u != null && ((List<?>) u.get("collect")).contains(s(a, "article_id")) ? 1 : 0,
                "is_fee", s(a, "is_fee").equals("0") || member(u) ? 0 : 1);
    }

    List<Object> articleRows(Map<String, Object> u, String cat, String kw) {
        List<Object> o = new ArrayList<>();
        for (Map<String, Object> a : articles)
            if ((cat.matches("|0|8") || s(a, "article_cat_id").equals(cat)) && has(s(a, "title"), kw)) o.add(articleRow(a, u));
        return o;
    }

    Map<String, Object> infoRow(Map<String, Object> x, Map<String, Object> u) {
        boolean free = s(x, "fee").matches("|0|0\\.0*") || u != null && s(x, "uid").equals(s(u, "user_id"));
        return m("biuld_id", s(x, "biuld_id"), "title", s(x, "title"), "add_time", s(x, "add_time"),
                "link_man", s(x, "link_man"), "phone", s(x, "phone"), "is_fee", free ? 0 : 1, "fee", s(x, "fee"));
    }

    Map<String, Object> memberRow(Map<String, Object> x) {
        List<String> ex = split(s(x, "certificate_expires"));
        while (ex.size() < 2) ex.add("");
        return m("member_id", s(x, "member_id"), "name", s(x, "name"), "id_card", s(x, "id_card"),
                "phone", s(x, "phone"), "certificate_type", s(x, "certificate_type"), "certificate_expires", ex,
                "certificate_photo", split(s(x, "certificate_photo")), "aid", s(x, "aid"),
                "is_bind", s(x, "aid").isEmpty() ? 0 : 1);
    }

    List<Map<String, Object>> mine(List<Map<String, Object>> l, Map<String, Object> u) {
        List<Map<String, Object>> o = where(l, x -> s(x, "uid").equals(s(u, "user_id")));
        Collections.reverse(o);
        return o;
    }

    static Map<String, Object> msg(String id, String title, String time, String content, String item, String type, String exp) {
        return m("id", id, "title", title, "add_time", time, "content", content, "item_id", item, "item_tpye", type,
                "expiration", exp);
    }

    // Push type 0: articles in the user's followed categories, newest first.
    List<Object> subscriptions(Map<String, Object> u) {
        List<Object> o = new ArrayList<>();
        for (Map<String, Object> a : articles)
            if (terr(u).contains(s(a, "article_cat_id")))
                o.add(msg("a" + s(a, "article_id"), "您关注的「" + s(find(cats, "article_cat_id", s(a, "article_cat_id")),
                        "cat_name") + "」有新项目", s(a, "add_time"), s(a, "title"), s(a, "article_id"), "1", ""));
        return o;
    }

    // Push type 1: company qualifications and staff certificates that end within 30 days (unless postponed),
    // then the operator's notices (item_tpye 3, opened as plain text).
    List<Object> reminders(Map<String, Object> u) {
        List<Object> o = new ArrayList<>();
        String limit = today(30);
        for (Map<String, Object> a : list(u.get("company_aptitude"))) {
            String end = s(a, "validity_end");
            if (!end.isEmpty() && end.compareTo(limit) <= 0)
                o.add(msg("q" + s(a, "aptitude") + "@" + end, "资质到期提醒", today(0), "公司资质「" + s(a, "aptitude")
                        + "」有效期至" + end, "", "1", "您的公司资质「" + s(a, "aptitude") + "」将于" + end + "到期，请及时更新"));
        }
        for (Map<String, Object> x : mine(members, u)) {
            String end = (String) ((List<?>) memberRow(x).get("certificate_expires")).get(1);
            if (!end.isEmpty() && end.compareTo(limit) <= 0)
                o.add(msg("m" + s(x, "member_id") + "@" + end, "证书到期提醒", today(0), "人员「" + s(x, "name") + "」的"
                        + s(x, "certificate_type") + "证书有效期至" + end, "", "2",
                        "人员「" + s(x, "name") + "」的" + s(x, "certificate_type") + "证书将于" + end + "到期，请及时更新"));
        }
        Map<String, String> snooze = (Map<String, String>) u.get("snooze");
        o.removeIf(x -> snooze.getOrDefault(s((Map<String, ?>) x, "id"), "").compareTo(today(0)) > 0);
        int i = 0;
        for (Map<String, Object> n : list(d.get("notices")))
            o.add(msg("n" + i++, s(n, "title"), s(n, "add_time"), s(n, "content"), "", "3", ""));
        return o;
    }

    Map<String, Object> order(Map<String, String> q, Map<String, Object> u) {
        String type = q.getOrDefault("type", ""), item = q.getOrDefault("item_id", ""), subject, price;
        if (type.equals("0")) {
            Map<String, Object> v = need(find(list(d.get("vip_levels")), "id", item), "请选择会员等级");
            subject = s(v, "vip_name");
            price = s(v, "vip_price");
        } else if (type.equals("1")) {
            Map<String, Object> x = need(find(infos, "biuld_id", item), "信息不存在");
            if ((int) infoRow(x, u).get("is_fee") == 0) throw new Err("该信息无需支付");
            subject = "查看联系方式：" + s(x, "title");
            price = s(x, "fee");
        } else throw new Err("支付类型错误");
        String no = "P" + System.currentTimeMillis() + id();
        System.out.println("ORDER " + no + " user " + s(u, "user_id") + " type " + type + " item " + item + " " + price
                + " (never confirmed: billing is not rebuilt)");
        return m("no", no, "subject", subject, "price", price);
    }

    // ---- the routing table

    void routes() {
        on("", false, (q, u) -> ok(new ArrayList<>()));
        on("Api/Login/smsCode", false, (q, u) -> {
            String mob = mobile(q), t = q.getOrDefault("type", "1");
            boolean known = find(users, "mobile", mob) != null;
            if (t.equals("1") && known) throw new Err("该手机号已注册");
            if (t.equals("2") && !known) throw new Err("该手机号未注册");
            String c = String.valueOf(1000 + rnd.nextInt(9000));
            codes.put(mob + "|" + t, c);
            System.out.println("SMS code " + c + " to " + mob + " (type " + t + ")");
            return ok("验证码已发送：" + c, "");
        });
        on("Api/Login/register", false, (q, u) -> login(signUp(q, "1"), "注册成功"));
        on("Api/Login/third_register", false, (q, u) -> {
            Map<String, Object> x = signUp(q, "3");
            x.put("open_id", s(q, "open_id"));
            x.put("third_type", s(q, "type"));
            if (s(x, "head_pic").isEmpty()) x.put("head_pic", s(q, "head_pic"));
            return login(x, "注册成功");
        });
        on("Api/Login/Login", false, (q, u) -> {
            Map<String, Object> x = need(find(users, "mobile", q.getOrDefault("mobile", "").trim()), "该手机号未注册");
            if (!s(x, "password").equals(q.get("password"))) throw new Err("密码错误");
            return login(x, "登录成功");
        });
        on("Api/Login/third_check", false, (q, u) -> {
            for (Map<String, Object> x : users)
                if (!s(x, "open_id").isEmpty() && s(x, "open_id").equals(q.get("open_id")) && s(x, "third_type").equals(q.get("type")))
                    return login(x, "登录成功");
            throw new Err("该账号未绑定手机号");
        });
        on("Api/Login/findPwd", false, (q, u) -> {
            String mob = mobile(q);
            Map<String, Object> x = need(find(users, "mobile", mob), "该手机号未注册");
            password(q.get("password"), q.get("re_password"));
            code(mob, "2", q.get("sms_code"));
            x.put("password", q.get("password"));
            return ok("密码已重置，请登录", "");
        });
        on("Api/User/getMyInfo", true, (q, u) -> ok(m("user_id", s(u, "user_id"), "user_name", s(u, "mobile"),
                "head_pic", s(u, "head_pic"), "company", s(u, "company"), "person", s(u, "person"),
                "principal", s(u, "principal"), "phone", s(u, "phone"), "company_type", s(u, "company_type"),
                "company_aptitude", u.get("company_aptitude"), "vip", vipName(u),
                "expiration_time", member(u) ? s(u, "expiration_time") : "", "territory", String.join(",", terr(u)))));
        on("Api/User/updatePassword", true, (q, u) -> {
            if (!s(u, "password").equals(q.get("password"))) throw new Err("原密码错误");
            password(q.get("new_password"), q.get("re_new_password"));
            u.put("password", q.get("new_password"));
            tokens.values().removeIf(x -> x == u);
            return ok("密码修改成功，请重新登录", "");
        });
        on("Api/User/updateUserInfo", true, (q, u) -> {
            List<Object> apt = new ArrayList<>();
            try {
                for (Map<String, Object> a : list(Json.parse(s(q, "company_aptitude").isEmpty() ? "[]" : s(q, "company_aptitude")))) {
                    List<String> v = split(s(a, "validity"));
                    apt.add(m("aptitude", s(a, "aptitude"), "num", s(a, "num"), "validity_start", v.isEmpty() ? "" : v.get(0),
                            "validity_end", v.size() < 2 ? "" : v.get(1)));
                }
            } catch (RuntimeException e) {
                throw new Err("资质信息格式错误");
            }
            for (String k : new String[]{"company", "person", "principal", "phone", "company_type", "head_pic"})
                if (q.containsKey(k)) u.put(k, q.get(k).trim());
            if (q.containsKey("company_aptitude")) u.put("company_aptitude", apt);
            return ok("保存成功", "");
        });
        on("Api/User/setUserTerritory", true, (q, u) -> {
            List<String> ids = split(q.getOrDefault("territory", ""));
            if (ids.isEmpty()) throw new Err("请选择关注领域");
            for (String c : ids) if (find(cats, "article_cat_id", c) != null && !terr(u).contains(c)) terr(u).add(c);
            return ok("关注成功", "");
        });
        on("Api/User/delMyBiuldClass", true, (q, u) -> {
            terr(u).remove(q.getOrDefault("article_cat_id", ""));
            return ok("已取消关注", "");
        });
        on("Api/ArticleCategory/getTerritoryArticle", false, (q, u) -> {
            List<Object> o = new ArrayList<>();
            for (Map<String, Object> c : cats)
                o.add(m("article_cat_id", s(c, "article_cat_id"), "cat_name", s(c, "cat_name"), "photo", s(c, "photo"),
                        "is_attention", terr(u).contains(s(c, "article_cat_id")) ? 1 : 0));
            return ok(o);
        });
        on("Api/Article/getTerritory", false, (q, u) -> ok(page(articleRows(u, s(q, "article_cat_id"), q.get("keyword")), q)));
        on("Api/Article/getTerritoryLimit", false, (q, u) -> ok(page(articleRows(u, s(q, "article_cat_id"), ""), Map.of())));
        on("Api/IndexApi/searchTaskList", false, (q, u) -> ok(page(articleRows(u, "", q.get("search")), q)));
        on("Api/Article/getArticle", false, (q, u) -> {
            Map<String, Object> a = article(s(q, "aid")), o = articleRow(a, u);
            o.put("content", s(a, "content"));
            o.put("accessory", list(a.get("accessory")));
            return ok(o);
        });
        on("Api/Collect/addCollect", true, (q, u) -> {
            List<String> l = (List<String>) u.get("collect");
            String aid = s(article(s(q, "item_id")), "article_id");
            if (!l.contains(aid)) l.add(0, aid);
            return ok("收藏成功", "");
        });
        on("Api/Collect/delCollect", true, (q, u) -> {
            ((List<?>) u.get("collect")).remove(s(q, "item_id"));
            return ok("已取消收藏", "");
        });
        on("Api/Collect/getMyCollect", true, (q, u) -> {
            List<Object> o = new ArrayList<>();
            for (String aid : (List<String>) u.get("collect")) {
                Map<String, Object> r = articleRow(article(aid), u);
                o.add(m("item_id", aid, "title", r.get("title"), "add_time", r.get("add_time"), "is_fee", r.get("is_fee")));
            }
            return ok(page(o, q));
        });
        on("Api/banner/getBannerList", false, (q, u) -> ok(list(d.get("banners"))));
        on("Api/IndexApi/getHelpList", false, (q, u) -> {
            List<Object> o = new ArrayList<>();
            for (Map<String, Object> h : list(d.get("help")))
                o.add(m("article_id", s(h, "id"), "title", s(h, "title")));
            return ok(page(o, q));
        });
        on("Api/IndexApi/getTaskCategoryList", false, (q, u) -> ok(cats));
        on("Api/ServiceSet/getVersion", false, (q, u) -> ok(d.get("version")));
        on("Api/ServiceSet/getServiceSet", false, (q, u) -> {
            Map<String, Object> set = (Map<String, Object>) d.get("service_set");
            switch (s(q, "type")) {
                case "0": return ok(s(d, "about"));
                case "1": return ok(m("person", set.get("person"), "company_type", set.get("company_type")));
                case "2": return ok(set.get("certificate"));
                default: throw new Err("类型错误");
            }
        });

        // info items
        on("Api/BiuldClass/getBiuldClass", false, (q, u) -> {
            String p = q.getOrDefault("parent", "").isEmpty() ? "0" : q.get("parent");
            List<Object> o = new ArrayList<>();
            for (Map<String, Object> c : where(classes, c -> s(c, "parent").equals(p)))
                o.add(m("class_id", s(c, "class_id"), "class_name", s(c, "class_name")));
            return ok(o);
        });
        on("Api/Biuld/getBiuld", false, (q, u) -> {
            String c = s(q, "class_id");
            List<Object> o = new ArrayList<>();
            for (Map<String, Object> x : infos)
                if (s(x, "bid").equals(c) || s(find(classes, "class_id", s(x, "bid")), "parent").equals(c)) o.add(infoRow(x, u));
            return ok(page(o, q));
        });
        on("Api/Biuld/getBiuldDetail", false, (q, u) -> {
            Map<String, Object> x = need(find(infos, "biuld_id", s(q, "biuld_id")), "信息不存在"), o = infoRow(x, u);
            o.put("content", s(x, "content"));
            o.put("photo", x.get("photo"));
            return ok(o);
        });
        on("Api/Biuld/getMyBiuld", true, (q, u) -> {
            List<Object> o = new ArrayList<>();
            for (Map<String, Object> x : where(infos, x -> s(x, "uid").equals(s(u, "user_id"))))
                o.add(m("biuld_id", s(x, "biuld_id"), "title", s(x, "title"), "add_time", s(x, "add_time")));
            return ok(page(o, q));
        });
        on("Api/Biuld/getMyBiuldDetail", true, (q, u) -> {
            Map<String, Object> x = own(infos, "biuld_id", q, u), c = find(classes, "class_id", s(x, "bid"));
            return ok(m("biuld_id", s(x, "biuld_id"), "title", s(x, "title"), "link_man", s(x, "link_man"),
                    "phone", s(x, "phone"), "content", s(x, "content"), "bid", s(x, "bid"), "bid_name", s(c, "class_name"),
                    "bid_parent_id", s(c, "parent"), "bid_parent_name",
                    s(find(classes, "class_id", s(c, "parent")), "class_name"), "photo", x.get("photo")));
        });
        on("Api/Biuld/addBiuld", true, (q, u) -> {
            if (s(q, "title").isEmpty()) throw new Err("请输入标题");
            if (s(find(classes, "class_id", s(q, "bid")), "parent").matches("|0")) throw new Err("请选择分类");
            boolean add = s(q, "biuld_id").matches("|0");
            Map<String, Object> x = add ? m("biuld_id", id(), "uid", s(u, "user_id"), "fee", s(d, "info_fee"),
                    "add_time", now()) : own(infos, "biuld_id", q, u);
            for (String k : new String[]{"title", "bid", "link_man", "phone", "content"}) x.put(k, s(q, k));
            x.put("photo", split(s(q, "photo")));
            if (add) infos.add(0, x);
            return ok(add ? "发布成功" : "修改成功", "");
        });
        on("Api/Biuld/delBiuld", true, (q, u) -> {
            infos.remove(own(infos, "biuld_id", q, u));
            return ok("删除成功", "");
        });

        // staff and bindings
        on("Api/Member/addMember", true, (q, u) -> {
            if (s(q, "name").isEmpty()) throw new Err("请输入姓名");
            boolean add = s(q, "member_id").isEmpty();
            Map<String, Object> x = add ? m("member_id", id(), "uid", s(u, "user_id"), "aid", "", "bind_time", "")
                    : own(members, "member_id", q, u);
            for (String k : new String[]{"name", "id_card", "phone", "certificate_type", "certificate_expires", "certificate_photo"})
                x.put(k, s(q, k));
            if (add) members.add(x);
            return ok("保存成功", "");
        });
        on("Api/Member/getMyMember", true, (q, u) -> {
            List<Object> o = new ArrayList<>();
            for (Map<String, Object> x : mine(members, u)) if (has(s(x, "name"), q.get("keywords"))) o.add(memberRow(x));
            return ok(page(o, q));
        });
        on("Api/Member/getMemberDetail", true, (q, u) -> ok(memberRow(own(members, "member_id", q, u))));
        on("Api/Member/deleteMember", true, (q, u) -> {
            Map<String, Object> x = own(members, "member_id", q, u);
            if (!s(x, "aid").isEmpty())
                return ok("该人员已绑定「" + s(article(s(x, "aid")), "title") + "」项目，解绑之后才可删除", m("is_delete", "0"));
            members.remove(x);
            return ok("删除成功", m("is_delete", "1"));
        });
        on("Api/Bind/getBindMember", true, (q, u) -> {
            List<Object> band = new ArrayList<>(), all = new ArrayList<>();
            for (Map<String, Object> x : mine(members, u)) {
                Map<String, Object> r = m("member_id", s(x, "member_id"), "name", s(x, "name"), "add_time", s(x, "bind_time"));
                if (s(x, "aid").equals(s(q, "aid"))) band.add(r);
                all.add(r);
            }
            return ok(m("band_member", band, "all_member", all));
        });
        on("Api/Bind/addBind", true, (q, u) -> {
            String aid = s(article(s(q, "aid")), "article_id");
            Map<String, Object> x = own(members, "member_id", q, u);
            if (s(x, "aid").equals(aid)) return ok("该人员已绑定此项目", m("is_bind", 2));
            if (!s(x, "aid").isEmpty())
                return ok(s(x, "name") + "已绑定「" + s(article(s(x, "aid")), "title") + "」项目，是否去解绑？", m("is_bind", 3));
            x.put("aid", aid);
            x.put("bind_time", now());
            return ok("绑定成功", m("is_bind", 1));
        });
        on("Api/Bind/getMyBind", true, (q, u) -> {
            Map<String, List<Object>> by = new LinkedHashMap<>();
            for (Map<String, Object> x : mine(members, u))
                if (!s(x, "aid").isEmpty()) by.computeIfAbsent(s(x, "aid"), k -> new ArrayList<>())
                        .add(m("member_id", s(x, "member_id"), "name", s(x, "name"), "add_time", s(x, "bind_time")));
            List<Object> o = new ArrayList<>();
            by.forEach((aid, l) -> {
                StringBuilder text = new StringBuilder(s(article(aid), "title"));
                for (Object b : l) text.append(',').append(s((Map<String, ?>) b, "name"));
                if (has(text.toString(), q.get("keywords"))) o.add(m("aid", aid, "title", s(article(aid), "title"), "bind_info", l));
            });
            return ok(o);
        });
        on("Api/Bind/cancelBind", true, (q, u) -> {
            Map<String, Object> x = own(members, "member_id", q, u);
            if (!s(x, "aid").equals(s(q, "aid"))) throw new Err("该人员未绑定此项目");
            x.put("aid", "");
            return ok("解绑成功", "");
        });

        // notes
        on("Api/Memo/getMemoKeyword", true, (q, u) -> ok(d.get("memo_keyword")));
        on("Api/Memo/addMemo", true, (q, u) -> {
            String aid = s(article(s(q, "aid")), "article_id");
            if (s(q, "title").isEmpty()) throw new Err("请填写笔记详情");
            boolean add = s(q, "memo_id").isEmpty();
            Map<String, Object> x = add ? m("memo_id", id(), "uid", s(u, "user_id"), "aid", aid, "add_time", now())
                    : own(memos, "memo_id", q, u);
            x.put("title", s(q, "title"));
            x.put("content", s(q, "content"));
            if (add) memos.add(x);
            return ok("保存成功", "");
        });
        on("Api/Memo/delMemo", true, (q, u) -> {
            memos.remove(own(memos, "memo_id", q, u));
            return ok("删除成功", "");
        });
        on("Api/Memo/getMyMemo", true, (q, u) -> {
            List<Object> o = new ArrayList<>();
            for (Map<String, Object> x : mine(memos, u))
                if (has(s(x, "title") + s(article(s(x, "aid")), "title"), q.get("keyword")))
                    o.add(m("memo_id", s(x, "memo_id"), "aid", s(x, "aid"), "title", s(x, "title"), "add_time", s(x, "add_time")));
            return ok(page(o, q));
        });
        on("Api/Memo/articleDetail", true, (q, u) -> {
            Map<String, Object> a = article(s(q, "aid"));
            List<Object> o = new ArrayList<>();
            for (Map<String, Object> x : mine(memos, u))
                if (s(x, "aid").equals(s(a, "article_id")))
                    o.add(m("memo_id", s(x, "memo_id"), "title", s(x, "title"), "add_time", s(x, "add_time"),
                            "content", split(s(x, "content"))));
            return ok(m("article_info", m("aid", s(a, "article_id"), "title", s(a, "title")), "memo_info", o));
        });

        // message board
        on("Api/FeedBack/addFeedBack", true, (q, u) -> {
            if (s(q, "comment").isEmpty()) throw new Err("请输入留言内容");
            feedback.add(0, m("id", id(), "uid", s(u, "user_id"), "user_name", s(q, "user_name"), "company", s(q, "company"),
                    "phone", s(q, "phone"), "addr", s(q, "addr"), "comment", s(q, "comment"), "is_open", s(q, "is_open"),
                    "head_pic", s(u, "head_pic"), "reply_content", "", "create_time", now()));
            return ok("留言成功", "");
        });
        on("Api/FeedBack/getFeedBack", false, (q, u) -> {
            List<Object> o = new ArrayList<>();
            for (Map<String, Object> x : feedback)
                if (s(x, "is_open").equals("1") && has(s(x, "comment") + s(x, "user_name"), q.get("keywords")))
                    o.add(m("id", s(x, "id"), "head_pic", s(x, "head_pic"), "user_name", s(x, "user_name"),
                            "comment", s(x, "comment"), "reply_content", s(x, "reply_content"), "create_time", s(x, "create_time")));
            return ok(page(o, q));
        });
        on("Api/FeedBack/getMyfeedBack", true, (q, u) -> {
            List<Object> o = new ArrayList<>();
            for (Map<String, Object> x : where(feedback, x -> s(x, "uid").equals(s(u, "user_id"))))
                o.add(m("id", s(x, "id"), "create_time", s(x, "create_time"), "comment", s(x, "comment"),
                        "reply_content", s(x, "reply_content")));
            return ok(page(o, q));
        });

        // messages
        on("Api/Push/getMyPush", true, (q, u) -> ok(page(s(q, "type").equals("1") ? reminders(u) : subscriptions(u), q)));
        on("Api/UserCenterApi/getPushList", true, (q, u) -> ok(page(subscriptions(u), q)));
        on("Api/Push/nextPush", true, (q, u) -> {
            if (s(q, "id").isEmpty()) throw new Err("提醒不存在");
            ((Map<String, String>) u.get("snooze")).put(s(q, "id"), today(7));
            return ok("好的，7天后再提醒您", "");
        });

        // membership and payments (orders are made, never confirmed)
        on("Api/VipLevel/getVipLevel", true, (q, u) -> {
            List<Object> o = new ArrayList<>();
            for (Map<String, Object> v : list(d.get("vip_levels")))
                o.add(m("id", s(v, "id"), "vip_name", s(v, "vip_name"), "vip_price", s(v, "vip_price"), "checked", false));
            return ok(m("vip", vipName(u), "vip_brief", s(d, "vip_brief"), "vip_level", o));
        });
        on("Payment/Alipay/appPay", true, (q, u) -> {
            Map<String, Object> o = order(q, u);
            // Alipay's app payment expects this order string to be signed with the merchant's RSA
            // key. Here the sign field is fixed text, so the Alipay SDK cannot complete a payment
            // from it.
            return ok("下单成功", "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                    + Json.write(m("out_trade_no", o.get("no"), "total_amount", o.get("price"), "subject", o.get("subject")))
                    + "&sign=stand-in");
        });
        on("Payment/WxPay/appPay", true, (q, u) -> {
            Map<String, Object> o = order(q, u);
            // WeChat Pay's app call needs a prepay id issued by WeChat and a sign computed over
            // these fields with the merchant key. Here the prepay id is built from the local order
            // number and the sign is fixed text, so the WeChat SDK cannot pay with it.
            return ok("下单成功", m("appid", "wx0000000000000000", "partnerid", "1900000000", "prepayid", "wx" + o.get("no"),
                    "package", "Sign=WXPay", "noncestr", UUID.randomUUID().toString().substring(0, 16),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "stand-in"));
        });
    }
}
