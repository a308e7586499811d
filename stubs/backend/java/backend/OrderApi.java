// Stand-in backend, orders area: buyers' orders and their state changes, consumption codes,
// insurance policies (rebate codes), and the merchant's wallet (income, withdrawals).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static backend.Backend.*;

class OrderApi {

    static void register(Backend b) {
        b.route("ddgl/list", true, c -> {
            JsonObject shop = ShopApi.myShop(c, c.need("dpid", "店铺不存在"));
            String state = c.str("ddzt"), phone = c.str("sjh");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : c.b.where("orders", "dpid", s(shop, "dpid"))) {
                if ((blank(state) || state.equals(s(o, "ddzt"))) && (blank(phone) || sv(o, "sjh").contains(phone))) {
                    rows.add(o);
                }
            }
            return page(c, newest(rows), o -> {
                JsonObject r = pick(o, "ddid", "ddzt", "spfm", "yhnc", "spflmc", "xghspjg", "kdjg", "kdlx", "spjg", "yysj",
                        "createtime");
                r.add("txObj", c.b.img(s(o, "yhtx")));
                r.add("spfmObj", c.b.img(s(o, "spfm")));
                return r;
            });
        });
        b.route("ddgl/details", true, c -> {
            JsonObject o = myOrder(c, c.need("id", "订单不存在"));
            JsonObject r = pick(o, "ddid", "ddzt", "lylx", "spflmc", "spjg", "xghspjg", "kdjg", "kdlx", "ddywbh", "jylsh",
                    "createtime", "fksj", "jdsj", "wcsj", "qrsj", "picsscpz", "jdyy", "sjh", "userjstxid", "yhnc", "yysj");
            r.add("txObj", c.b.img(s(o, "yhtx")));
            r.add("spfmObj", c.b.img(s(o, "spfm")));
            JsonArray proof = new JsonArray();
            for (String p : sv(o, "picsscpz").split(";")) {
                if (!blank(p)) {
                    proof.add(c.b.img(p));
                }
            }
            r.add("picsscpzObjList", proof);
            return r;
        });
        b.route("ddgl/accept", true, c -> {
            JsonObject o = myOrder(c, c.need("id", "订单不存在"));
            state(o, "02", "当前订单状态不能接单");
            o.addProperty("ddzt", "03");
            o.addProperty("jdsj", now());
            c.msg = "接单成功";
            return null;
        });
        b.route("ddgl/refuseOrder", true, c -> {
            JsonObject o = myOrder(c, c.need("id", "订单不存在"));
            String why = c.need("jdyy", "请填写拒单理由");
            state(o, "02", "当前订单状态不能拒单");
            o.addProperty("ddzt", "06");
            o.addProperty("jdyy", why);
            o.addProperty("jdsj", now());
            c.msg = "拒单成功";
            return null;
        });
        b.route("ddgl/call/payment", true, c -> remind(c, "01", "txfkcs", "当前订单无需提醒付款"));
        b.route("ddgl/call/confirm", true, c -> remind(c, "04", "txqrcs", "当前订单无需提醒确认"));
        b.route("ddgl/updateddJg", true, c -> {
            JsonObject o = myOrder(c, c.need("ddid", "订单不存在"));
            BigDecimal price = amount(c, "xghspjg", "请输入修改金额", "请输入正确的金额");
            state(o, "01", "订单已付款，不能修改价格");
            o.addProperty("xghspjg", fmt(price));
            c.msg = "修改成功";
            return null;
        });
        b.route("ddgl/upload/proof", true, c -> {
            JsonObject o = myOrder(c, c.need("ddid", "订单不存在"));
            state(o, "03", "当前订单状态不能完成服务");
            String proof = c.str("picsscpz");
            if (!blank(proof)) {
                for (String p : proof.split(";")) {
                    if (!blank(p) && !c.b.files.containsKey(p)) {
                        throw new Fail("凭证图片不存在，请重新上传");
                    }
                }
                o.addProperty("picsscpz", proof);
            }
            o.addProperty("ddzt", "04");
            o.addProperty("wcsj", now());
            c.msg = "操作成功";
            return null;
        });
        b.route("ddgl/verify/xfm", true, OrderApi::verifyCode);
        b.route("bxgl/bd/list", true, c -> {
            JsonObject shop = ShopApi.myShop(c, c.need("dpid", "店铺不存在"));
            String plate = c.str("cphhm");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : c.b.where("policies", "dpid", s(shop, "dpid"))) {
                review(c, p);
                if (blank(plate) || sv(p, "cphhm").toUpperCase().contains(plate.toUpperCase())) {
                    rows.add(p);
                }
            }
            return page(c, newest(rows), p -> pick(p, "id", "bxpp", "bbr", "cjh", "cphhm", "bdzt", "flm", "shbz", "createtime"));
        });
        b.route("bxgl/bd/details", true, c -> {
            JsonObject p = c.b.find("policies", "id", c.need("id", "保单不存在"));
            if (p == null || !c.uid().equals(s(c.b.find("shops", "dpid", s(p, "dpid")), "sjid"))) {
                throw new Fail("保单不存在");
            }
            review(c, p);
            JsonObject r = pick(p, "id", "flm", "bxpp", "bbr", "cphhm", "cjh", "bdzt");
            r.add("dzbdObj", c.b.img(s(p, "dzbd")));
            return r;
        });
        b.route("bxgl/bd/insert", true, c -> {
            JsonObject shop = ShopApi.myShop(c, c.need("dpid", "店铺不存在"));
            if (!"04".equals(s(shop, "lylx"))) {
                throw new Fail("店铺类型不匹配");
            }
            JsonObject goods = c.b.find("goods", "id", c.need("spid", "请选择保险品牌"));
            if (goods == null || !s(shop, "dpid").equals(s(goods, "dpid"))) {
                throw new Fail("保险品牌不存在");
            }
            c.need("bbr", "请填写被保险人姓名");
            c.need("cphhm", "请填写车牌号");
            c.need("cjh", "请填写车架号");
            String doc = c.need("dzbd", "请上传电子保单");
            if (!c.b.files.containsKey(doc)) {
                throw new Fail("电子保单不存在，请重新上传");
            }
            JsonObject p = new JsonObject();
            p.addProperty("id", c.b.nextId());
            p.addProperty("dpid", s(shop, "dpid"));
            p.addProperty("sjid", c.uid());
            p.addProperty("spid", s(goods, "id"));
            p.addProperty("bxpp", blank(c.str("bxpp")) ? s(goods, "spflmc") : c.str("bxpp"));
            put(p, c, "bbr", "cphhm", "cjh", "dzbd");
            p.addProperty("cphhm", c.str("cphhm").toUpperCase());
            p.addProperty("cjh", c.str("cjh").toUpperCase());
            p.addProperty("bdzt", "01");
            p.addProperty("flm", "");
            p.addProperty("createtime", now());
            c.b.table("policies").add(p);
            c.msg = "提交成功，请等待审核";
            return null;
        });

        b.route("wdqb/sjye", true, c -> {
            String id = c.str("id");
            if (!blank(id) && !id.equals(c.uid())) {
                throw new Fail("用户不存在");
            }
            JsonObject set = c.b.setting();
            JsonObject o = new JsonObject();
            o.addProperty("ye", fmt(money(s(c.user, "ye"))));
            o.addProperty("minTxje", fmt(money(s(set, "minTxje"))));
            o.addProperty("txrqstr", sv(set, "txrqstr"));
            return o;
        });
        b.route("wdqb/symx", true, c -> {
            String kind = c.str("ywlx");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject in : c.b.where("incomes", "sjid", c.uid())) {
                if (blank(kind) || kind.equals(s(in, "ywlx"))) {
                    rows.add(in);
                }
            }
            return page(c, newest(rows), r -> pick(r, "spflmc", "createtime", "lsh", "jyje", "ywlx"));
        });
        b.route("wdqb/txjl", true, c -> {
            List<JsonObject> rows = c.b.where("withdrawals", "sjid", c.uid());
            for (JsonObject w : rows) {
                if ("01".equals(s(w, "zzzt"))) {
                    JsonObject r = c.b.decide("withdrawReview", w, "_reads", s(c.user, "sjh"));
                    if (r != null && "pass".equals(s(r, "decision"))) {
                        w.addProperty("zzzt", "02");
                        w.addProperty("dzsj", now());
                    } else if (r != null) {
                        w.addProperty("zzzt", "03");
                        w.addProperty("bhyy", blank(s(r, "shbz")) ? "银行卡信息有误" : s(r, "shbz"));
                        c.user.addProperty("ye", fmt(money(s(c.user, "ye")).add(money(s(w, "sqje")))));
                    }
                }
            }
            return page(c, newest(rows), r -> pick(r, "createtime", "lsh", "sqje", "zzzt", "bhyy"));
        });
        b.route("wdqb/apply/withdraw", true, OrderApi::withdraw);
    }

    static JsonObject myOrder(Call c, String id) {
        JsonObject o = c.b.find("orders", "ddid", id);
        JsonObject shop = o == null ? null : c.b.find("shops", "dpid", s(o, "dpid"));
        if (shop == null || !c.uid().equals(s(shop, "sjid"))) {
            throw new Fail("订单不存在");
        }
        return o;
    }

    private static void state(JsonObject order, String expected, String msg) {
        if (!expected.equals(s(order, "ddzt"))) {
            throw new Fail(msg);
        }
    }

    /** A reminder sent to the buyer (an outside party): counted on the order. */
    private static Object remind(Call c, String expected, String counter, String msg) {
        JsonObject o = myOrder(c, c.need("id", "订单不存在"));
        state(o, expected, msg);
        o.addProperty(counter, (o.has(counter) ? o.get(counter).getAsInt() : 0) + 1);
        o.addProperty(counter + "sj", now());
        c.msg = "提醒成功";
        return null;
    }

    private static Object verifyCode(Call c) {
        String code = c.need("xfm", "请输入消费码");
        String id = c.str("ddid");
        JsonObject order = null;
        if (!blank(id)) {
            order = myOrder(c, id);
            if (!code.equals(s(order, "xfm"))) {
                throw new Fail("消费码错误");
            }
        } else {
            for (JsonObject o : c.b.table("orders")) {
                JsonObject shop = c.b.find("shops", "dpid", s(o, "dpid"));
                if (code.equals(s(o, "xfm")) && shop != null && c.uid().equals(s(shop, "sjid"))) {
                    order = o;
                }
            }
            if (order == null) {
                throw new Fail("消费码无效");
            }
        }
        if (!"04".equals(s(order, "ddzt"))) {
            throw new Fail("05".equals(s(order, "ddzt")) || "08".equals(s(order, "ddzt")) || "09".equals(s(order, "ddzt"))
                    ? "该消费码已使用" : "当前订单状态不能核销");
        }
        order.addProperty("ddzt", "05");
        order.addProperty("qrsj", now());
        credit(c.b, order);
        c.msg = "验证成功";
        return null;
    }

    /** Pays a finished order to its merchant's wallet. */
    static void credit(Backend b, JsonObject order) {
        JsonObject shop = b.find("shops", "dpid", s(order, "dpid"));
        JsonObject owner = b.find("users", "id", s(shop, "sjid"));
        BigDecimal amount = money(s(order, "xghspjg")).add(money(s(order, "kdjg")));
        owner.addProperty("ye", fmt(money(s(owner, "ye")).add(amount)));
        JsonObject in = new JsonObject();
        in.addProperty("id", b.nextId());
        in.addProperty("sjid", s(owner, "id"));
        in.addProperty("dpid", s(shop, "dpid"));
        in.addProperty("ywlx", "01");
        in.addProperty("ywid", s(order, "ddid"));
        in.addProperty("spflmc", s(order, "spflmc"));
        in.addProperty("lsh", s(order, "ddywbh"));
        in.addProperty("jyje", fmt(amount));
        in.addProperty("createtime", now());
        b.table("incomes").add(in);
    }

    /** The insurer's answer to a policy sent for a rebate, as the seed's rule says. */
    private static void review(Call c, JsonObject p) {
        if (!"01".equals(s(p, "bdzt"))) {
            return;
        }
        JsonObject r = c.b.decide("policyReview", p, "_reads", s(c.user, "sjh"));
        if (r != null && "pass".equals(s(r, "decision"))) {
            p.addProperty("bdzt", "02");
            StringBuilder code = new StringBuilder("FL");
            String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
            for (int i = 0; i < 8; i++) {
                code.append(chars.charAt(RANDOM.nextInt(chars.length())));
            }
            p.addProperty("flm", code.toString());
        } else if (r != null) {
            p.addProperty("bdzt", "03");
            p.addProperty("shbz", blank(s(r, "shbz")) ? "电子保单与填写信息不符" : s(r, "shbz"));
        }
    }

    private static Object withdraw(Call c) {
        BigDecimal ask = amount(c, "sqje", "请输入提现金额", "请输入正确的提现金额");
        String sjid = c.str("sjid");
        if (!blank(sjid) && !sjid.equals(c.uid())) {
            throw new Fail("用户不存在");
        }
        BigDecimal balance = money(s(c.user, "ye"));
        if (ask.compareTo(balance) > 0) {
            throw new Fail("可提现金额不足");
        }
        BigDecimal min = money(s(c.b.setting(), "minTxje"));
        if (ask.compareTo(min) < 0) {
            throw new Fail("提现金额不能少于" + fmt(min) + "元");
        }
        String bank = c.need("khh", "请选择开户行");
        if (ShopApi.bankName(c.b, bank) == null) {
            throw new Fail("开户行不存在");
        }
        c.need("khzh", "请输入开户支行");
        c.need("khm", "请输入开户名");
        String card = c.need("yhkh", "请输入银行卡号");
        if (!card.replace(" ", "").matches("\\d{12,19}")) {
            throw new Fail("请输入正确的银行卡号");
        }
        c.user.addProperty("ye", fmt(balance.subtract(ask)));
        JsonObject w = new JsonObject();
        w.addProperty("id", c.b.nextId());
        w.addProperty("sjid", c.uid());
        w.addProperty("lsh", c.b.serial("TX"));
        w.addProperty("sqje", fmt(ask));
        w.addProperty("zzzt", "01");
        w.addProperty("txsf", blank(c.str("txsf")) ? "03" : c.str("txsf"));
        w.addProperty("khh", bank);
        put(w, c, "khzh", "khm", "yhkh");
        w.addProperty("createtime", now());
        c.b.table("withdrawals").add(w);
        c.msg = "提现申请已提交";
        return null;
    }
}
