// Stand-in backend, shop area: admission, shop status and dashboard figures, shop details,
// closing a shop, the deposit (pay, balance, movements) and notices.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static backend.Backend.*;

class ShopApi {

    static void register(Backend b) {
        b.route("settle/initwrzfl", true, c -> {
            JsonObject o = new JsonObject();
            o.addProperty("rzlx", sv(c.user, "rzlx"));
            JsonArray list = new JsonArray();
            for (JsonElement e : AccountApi.ref(c.b, "businessTypes")) {
                String lylx = s(e.getAsJsonObject(), "lylx");
                if (held(c, lylx) == null) {
                    JsonObject t = new JsonObject();
                    t.addProperty("lylx", lylx);
                    list.add(t);
                }
            }
            o.add("fllist", list);
            return o;
        });
        b.route("settle/insertdprz", true, c -> apply(c, true));
        b.route("settle/shop/enter", true, c -> apply(c, false));
        b.route("settle/findwddplist", true, c -> shopList(c));
        b.route("settle/findwdsqgblist", true, c -> shopList(c));
        b.route("shop/getdpztxx", true, c -> {
            JsonObject shop = advance(c.b, myShop(c, c.str("id")));
            JsonObject o = pick(shop, "dpzt", "shzt", "shbz");
            o.addProperty("bzj", fmt(money(s(shop, "yjje"))));
            if (!o.has("shbz")) {
                o.addProperty("shbz", "");
            }
            return o;
        });
        b.route("shop/getshopsyxx", true, c -> figures(c, "jrdd"));
        b.route("carrelated/getescdpsyxx", true, c -> figures(c, "fbcls"));
        b.route("carrelated/getxcdpsyxx", true, c -> figures(c, "fbcls"));
        b.route("shop/order/dclsl", true, c -> {
            JsonObject shop = myShop(c, c.str("id"));
            // Waiting for the merchant: paid orders to accept (01), codes to verify (02, 03).
            String lylx = s(shop, "lylx");
            String wait = "01".equals(lylx) ? "02" : "02".equals(lylx) || "03".equals(lylx) ? "04" : null;
            int n = 0;
            for (JsonObject o : c.b.where("orders", "dpid", s(shop, "dpid"))) {
                if (wait != null && wait.equals(s(o, "ddzt"))) {
                    n++;
                }
            }
            return String.valueOf(n);
        });
        b.route("shop/getshop", true, c -> {
            JsonObject shop = myShop(c, c.str("id"));
            JsonObject o = pick(shop, "dpid", "lylx", "dpmc", "dpdz", "lxfs", "pf", "dpms", "province", "city", "district",
                    "streetname", "gps", "yykssj", "yyjssj", "clyyswkssj", "clyyswjssj", "clyyxwkssj", "clyyxwjssj",
                    "sfzcsmqj", "sfzcyyqj", "sfzckdfsqj", "smqjjg", "yyqjjg", "kdyfcdfs");
            o.addProperty("id", s(shop, "dpid"));
            JsonArray pics = new JsonArray();
            if (shop.has("dpzpList")) {
                for (JsonElement e : shop.getAsJsonArray("dpzpList")) {
                    pics.add(c.b.img(e.getAsString()));
                }
            }
            o.add("picsdpzpList", pics);
            return o;
        });
        b.route("shop/updateshopcwdb", true, c -> updateShop(c, "01"));
        b.route("shop/updateshopwxby", true, c -> updateShop(c, "02"));
        b.route("shop/updateshopjcz", true, c -> updateShop(c, "03"));
        b.route("shop/updateshopbx", true, c -> updateShop(c, "04"));
        b.route("shop/updateshopesc", true, c -> updateShop(c, "05"));
        b.route("shop/updateshopxc", true, c -> updateShop(c, "06"));
        b.route("shop/getdprzxx", true, c -> {
            JsonObject o = pick(c.user, "zh", "sjh");
            o.addProperty("sqlx", "02".equals(s(c.user, "rzlx")) ? "公司" : "个人");
            o.addProperty("sfsfxx", blank(s(c.user, "sfzh")) ? "未认证" : "已认证");
            o.addProperty("sfgs", blank(s(c.user, "yyzzbh")) ? "未认证" : "已认证");
            return o;
        });
        b.route("shop/insert/sqgbdp", true, ShopApi::askClose);
        b.route("shop/getDpgbzt", true, c -> {
            JsonObject shop = advance(c.b, myShop(c, c.str("id")));
            // "0" while a close request waits for the platform, "1" once it has been answered or none is open.
            return "04".equals(s(shop, "dpzt")) ? "0" : "1";
        });
        b.route("bzj/order/add", true, c -> {
            JsonObject shop = myShop(c, c.need("dpid", "店铺不存在"));
            BigDecimal due = money(s(shop, "yjje"));
            if (due == null || due.signum() <= 0) {
                throw new Fail("当前无需缴纳保证金");
            }
            JsonObject order = new JsonObject();
            order.addProperty("id", c.b.nextId());
            order.addProperty("ddywbh", c.b.serial("BZJ"));
            order.addProperty("dpid", s(shop, "dpid"));
            order.addProperty("sjid", c.uid());
            order.addProperty("zfje", fmt(due));
            order.addProperty("zfzt", "0");
            order.addProperty("createtime", now());
            c.b.table("bondOrders").add(order);
            return pick(order, "ddywbh", "zfje");
        });
        b.route("bzj/order/pay", true, ShopApi::pay);
        b.route("bzj/details", true, c -> {
            JsonObject shop = myShop(c, c.need("dpid", "店铺不存在"));
            JsonObject o = new JsonObject();
            o.addProperty("yjje", fmt(money(s(shop, "yjje"))));
            o.addProperty("bzjye", fmt(money(s(shop, "bzjye"))));
            o.addProperty("ljkcje", fmt(money(s(shop, "ljkcje"))));
            return o;
        });
        b.route("bzj/list", true, c -> {
            JsonObject shop = myShop(c, c.need("dpid", "店铺不存在"));
            return page(c, newest(c.b.where("bondLogs", "dpid", s(shop, "dpid"))),
                    r -> pick(r, "createtime", "bz", "czlx", "jyje"));
        });
        b.route("tz/tzpage", true, c -> {
            String read = c.str("sfyd");
            String kind = c.str("tzlx");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject n : c.b.where("notices", "sjid", c.uid())) {
                if ((blank(read) || read.equals(s(n, "sfyd"))) && (blank(kind) || kind.equals(s(n, "tzlx")))) {
                    rows.add(n);
                }
            }
            return page(c, newest(rows), r -> pick(r, "id", "tzlx", "ywlx", "ywid", "tzbt", "tznr", "createtime", "sfyd"));
        });
        b.route("tz/ydtz", true, c -> {
            myNotice(c).addProperty("sfyd", "1");
            return null;
        });
        b.route("tz/del", true, c -> {
            c.b.table("notices").remove(myNotice(c));
            c.msg = "删除成功";
            return null;
        });
    }

    static JsonObject myShop(Call c, String dpid) {
        JsonObject shop = c.b.find("shops", "dpid", dpid);
        if (shop == null || !c.uid().equals(s(shop, "sjid"))) {
            throw new Fail("店铺不存在");
        }
        if (closed(shop) && !c.path.equals("shop/getdpztxx") && !c.path.equals("shop/getDpgbzt")) {
            throw new Fail("店铺已关闭");
        }
        return shop;
    }

    private static JsonObject myNotice(Call c) {
        JsonObject n = c.b.find("notices", "id", c.need("id", "通知不存在"));
        if (n == null || !c.uid().equals(s(n, "sjid"))) {
            throw new Fail("通知不存在");
        }
        return n;
    }

    static String typeName(Backend b, String lylx) {
        JsonObject t = type(b, lylx);
        return t == null ? "" : s(t, "flmc");
    }

    static JsonObject type(Backend b, String lylx) {
        for (JsonElement e : AccountApi.ref(b, "businessTypes")) {
            if (lylx != null && lylx.equals(s(e.getAsJsonObject(), "lylx"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static boolean closed(JsonObject shop) {
        return "06".equals(s(shop, "dpzt"));
    }

    static boolean rejected(JsonObject shop) {
        return "01".equals(s(shop, "dpzt")) && "03".equals(s(shop, "shzt"));
    }

    /** The user's shop of that type that still counts (not closed, not turned down). */
    private static JsonObject held(Call c, String lylx) {
        for (JsonObject shop : c.b.where("shops", "sjid", c.uid())) {
            if (lylx.equals(s(shop, "lylx")) && !closed(shop) && !rejected(shop)) {
                return shop;
            }
        }
        return null;
    }

    private static JsonArray shopList(Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject shop : c.b.where("shops", "sjid", c.uid())) {
            if (!closed(shop)) {
                JsonObject o = pick(shop, "dpid", "lylx", "sjid", "dpzt");
                o.addProperty("flmc", typeName(c.b, s(shop, "lylx")));
                list.add(o);
            }
        }
        return list;
    }

    /** Creates a shop under review. full: the request carries the identity/qualification data too. */
    private static Object apply(Call c, boolean full) {
        String lylx = c.need("lylx", "请选择入驻类型");
        JsonObject type = type(c.b, lylx);
        if (type == null) {
            throw new Fail("入驻类型不存在");
        }
        c.need("dpmc", "请输入店铺名称");
        c.need("lxfs", "请输入联系方式");
        c.need("dpdz", "店铺地址不能为空");
        String rzlx = full ? c.need("rzlx", "请选择认证类型") : s(c.user, "rzlx");
        if (!full && blank(rzlx)) {
            throw new Fail("请先完成身份认证");
        }
        if (full && "01".equals(rzlx)) {
            c.need("xm", "请输入姓名");
            c.need("sfzh", "请输入身份证号码");
        } else if (full && "02".equals(rzlx)) {
            c.need("qymc", "请输入企业名称");
            c.need("yyzzbh", "请输入营业执照编号");
            c.need("picyyzzfyj", "请上传营业执照复印件");
        } else if (full) {
            throw new Fail("认证类型错误");
        }
        if ("03".equals(lylx)) {
            c.need("piczzrds", "请上传检验检测机构资质认定书");
        } else if ("04".equals(lylx) && full && "02".equals(rzlx)) {
            c.need("picbxdlywxkz", "请上传经营保险代理业务许可证");
        }
        if (held(c, lylx) != null) {
            throw new Fail("您已申请过该类型店铺");
        }
        // A turned-down application of the same type is replaced by the new one.
        for (JsonObject old : c.b.where("shops", "sjid", c.uid())) {
            if (lylx.equals(s(old, "lylx")) && rejected(old)) {
                c.b.table("shops").remove(old);
            }
        }
        JsonObject shop = new JsonObject();
        shop.addProperty("dpid", c.b.nextId());
        shop.addProperty("sjid", c.uid());
        put(shop, c, "lylx", "dpmc", "lxfs", "province", "city", "district", "streetname", "gps", "dpdz", "rzlx", "xm",
                "sfzh", "picsfzzm", "picsfzfm", "qymc", "yyzzbh", "picyyzzfyj", "picdlfzyyyxkz", "piczzrds", "picdlyyxkz",
                "picbxdlywxkz");
        shop.addProperty("rzlx", rzlx);
        shop.addProperty("dpzt", "01");
        shop.addProperty("shzt", "01");
        shop.addProperty("shbz", "");
        shop.addProperty("pf", "5.0");
        shop.addProperty("dpms", "");
        shop.addProperty("yjje", fmt(money(s(type, "bzj"))));
        shop.addProperty("bzjye", "0.00");
        shop.addProperty("ljkcje", "0.00");
        shop.addProperty("createtime", now());
        c.b.table("shops").add(shop);
        if (full) {
            c.user.addProperty("rzlx", rzlx);
            if ("01".equals(rzlx)) {
                c.user.addProperty("xm", c.str("xm"));
                c.user.addProperty("sfzh", c.str("sfzh"));
                if (blank(s(c.user, "qymc"))) {
                    c.user.addProperty("qymc", c.str("xm"));
                }
            } else {
                c.user.addProperty("qymc", c.str("qymc"));
                c.user.addProperty("yyzzbh", c.str("yyzzbh"));
            }
        }
        c.msg = "提交成功，请等待平台审核";
        return null;
    }

    /**
     * Lets the platform answer what waits for it, as the seed's rules say: an admission review
     * (shzt 01) or a close request (dpzt 04).
     */
    static JsonObject advance(Backend b, JsonObject shop) {
        JsonObject owner = b.find("users", "id", s(shop, "sjid"));
        String phone = s(owner, "sjh");
        if ("01".equals(s(shop, "dpzt")) && "01".equals(s(shop, "shzt"))) {
            JsonObject r = b.decide("review", shop, "_reviewReads", phone);
            if (r != null) {
                if ("pass".equals(s(r, "decision"))) {
                    BigDecimal due = money(s(shop, "yjje"));
                    shop.addProperty("shzt", due != null && due.signum() > 0 ? "04" : "02");
                    shop.addProperty("shbz", "");
                } else {
                    shop.addProperty("shzt", "03");
                    shop.addProperty("shbz", blank(s(r, "shbz")) ? "资料审核未通过，请核对后重新申请" : s(r, "shbz"));
                }
                shop.addProperty("shsj", now());
            }
        } else if ("04".equals(s(shop, "dpzt"))) {
            JsonObject r = b.decide("closeReview", shop, "_closeReads", phone);
            if (r != null) {
                if ("pass".equals(s(r, "decision"))) {
                    BigDecimal left = money(s(shop, "bzjye"));
                    if (left != null && left.signum() > 0) {
                        bondLog(b, shop, "关闭店铺，保证金退还至" + sv(shop, "tkkhh") + "尾号"
                                + tail(s(shop, "tkyhkh")), "02", left);
                        shop.addProperty("bzjye", "0.00");
                    }
                    shop.addProperty("dpzt", "06");
                    shop.addProperty("shbz", "");
                } else {
                    shop.addProperty("dpzt", "05");
                    shop.addProperty("shbz", blank(s(r, "shbz")) ? "店铺尚有未完成的订单，暂不能关闭" : s(r, "shbz"));
                }
            }
        }
        return shop;
    }

    private static String tail(String card) {
        String v = card == null ? "" : card;
        return v.length() <= 4 ? v : v.substring(v.length() - 4);
    }

    static void bondLog(Backend b, JsonObject shop, String note, String czlx, BigDecimal amount) {
        JsonObject log = new JsonObject();
        log.addProperty("id", b.nextId());
        log.addProperty("dpid", s(shop, "dpid"));
        log.addProperty("createtime", now());
        log.addProperty("bz", note);
        log.addProperty("czlx", czlx);
        log.addProperty("jyje", fmt(amount));
        b.table("bondLogs").add(log);
    }

    /** Today's earnings, the deposit balance, and today's orders (jrdd) or the published cars (fbcls). */
    private static Object figures(Call c, String countKey) {
        JsonObject shop = myShop(c, c.str("id"));
        String dpid = s(shop, "dpid");
        String today = day(0);
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject in : c.b.where("incomes", "dpid", dpid)) {
            if (sv(in, "createtime").startsWith(today)) {
                sum = sum.add(money(s(in, "jyje")));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("jrsy", fmt(sum));
        o.addProperty("bzj", fmt(money(s(shop, "bzjye"))));
        if ("jrdd".equals(countKey)) {
            int n = 0;
            for (JsonObject order : c.b.where("orders", "dpid", dpid)) {
                if (sv(order, "createtime").startsWith(today)) {
                    n++;
                }
            }
            o.addProperty("jrdd", String.valueOf(n));
        } else {
            o.addProperty("fbcls", String.valueOf(c.b.where("cars", "dpid", dpid).size()));
        }
        return o;
    }

    private static Object updateShop(Call c, String lylx) {
        JsonObject shop = myShop(c, c.str("id"));
        if (!lylx.equals(s(shop, "lylx"))) {
            throw new Fail("店铺类型不匹配");
        }
        c.need("dpmc", "请填写店铺名称");
        c.need("lxfs", "请填写联系方式");
        c.need("dpms", "请填写店铺描述");
        if ("01".equals(lylx)) {
            boolean door = "1".equals(c.str("sfzcsmqj")), appoint = "1".equals(c.str("sfzcyyqj"));
            boolean post = "1".equals(c.str("sfzckdfsqj"));
            if (!door && !appoint && !post) {
                throw new Fail("请选择取件方式");
            }
            if (door) {
                amount(c, "smqjjg", "请填写上门取件价格", "请填写正确的上门取件价格");
            }
            if (appoint) {
                amount(c, "yyqjjg", "请填写预约取件价格", "请填写正确的预约取件价格");
            }
            if (post) {
                c.need("kdyfcdfs", "请选择快递运费承担方式");
            }
            put(shop, c, "sfzcsmqj", "sfzcyyqj", "sfzckdfsqj");
            shop.addProperty("smqjjg", door ? fmt(money(c.str("smqjjg"))) : "");
            shop.addProperty("yyqjjg", appoint ? fmt(money(c.str("yyqjjg"))) : "");
            shop.addProperty("kdyfcdfs", post ? c.str("kdyfcdfs") : "");
        } else if (!"05".equals(lylx)) {
            List<String> pics = c.strs("dpzpList");
            if (pics.isEmpty()) {
                throw new Fail("请添加店铺图片");
            }
            for (String p : pics) {
                if (!c.b.files.containsKey(p)) {
                    throw new Fail("店铺图片不存在，请重新上传");
                }
            }
            put(shop, c, "dpzpList");
        }
        if ("03".equals(lylx)) {
            String[][] spans = {{"yykssj", "yyjssj", "营业时间"}, {"clyyswkssj", "clyyswjssj", "上午可预约时间"},
                    {"clyyxwkssj", "clyyxwjssj", "下午可预约时间"}};
            for (String[] span : spans) {
                String from = c.str(span[0]), to = c.str(span[1]);
                if (blank(from) != blank(to)) {
                    throw new Fail("请将" + span[2] + "填写完整");
                }
                if (!blank(from) && (!from.matches("\\d\\d:\\d\\d") || !to.matches("\\d\\d:\\d\\d"))) {
                    throw new Fail(span[2] + "格式不正确");
                }
                if (!blank(from) && from.compareTo(to) > 0) {
                    throw new Fail(span[2] + "的开始时间不能晚于结束时间");
                }
                shop.addProperty(span[0], blank(from) ? "" : from);
                shop.addProperty(span[1], blank(to) ? "" : to);
            }
        }
        put(shop, c, "dpmc", "lxfs", "dpms", "province", "city", "district", "streetname", "gps", "dpdz");
        c.msg = "保存成功";
        return null;
    }

    private static Object askClose(Call c) {
        JsonObject shop = myShop(c, c.need("dpid", "店铺不存在"));
        advance(c.b, shop);
        boolean open = "01".equals(s(shop, "dpzt")) && ("02".equals(s(shop, "shzt"))
                || "04".equals(s(shop, "shzt")) && money(s(shop, "yjje")).signum() <= 0);
        if (!open && !"05".equals(s(shop, "dpzt"))) {
            throw new Fail("04".equals(s(shop, "dpzt")) ? "店铺关闭申请正在审核中" : "您暂时无法关闭该店铺");
        }
        BigDecimal left = money(s(shop, "bzjye"));
        if (left.signum() > 0) {
            BigDecimal refund = money(c.need("tkje", "退款金额不能为空"));
            if (refund == null || refund.compareTo(left) != 0) {
                throw new Fail("退款金额与保证金余额不符");
            }
            String bank = c.need("khh", "请选择开户行");
            if (bankName(c.b, bank) == null) {
                throw new Fail("开户行不存在");
            }
            c.need("khzh", "请输入开户支行");
            c.need("khm", "请输入开户名");
            c.need("yhkh", "请输入银行卡号");
            shop.addProperty("tkkhh", bankName(c.b, bank));
            shop.addProperty("tkkhzh", c.str("khzh"));
            shop.addProperty("tkkhm", c.str("khm"));
            shop.addProperty("tkyhkh", c.str("yhkh"));
        }
        shop.addProperty("dpzt", "04");
        shop.addProperty("shbz", "");
        shop.addProperty("_closeReads", 0);
        shop.addProperty("gbsqsj", now());
        c.msg = "申请已提交，请等待平台审核";
        return null;
    }

    static String bankName(Backend b, String code) {
        JsonObject codes = b.seed.has("codes") ? b.seed.getAsJsonObject("codes") : new JsonObject();
        if (codes.has("KHH")) {
            for (JsonElement e : codes.getAsJsonArray("KHH")) {
                if (code.equals(s(e.getAsJsonObject(), "code"))) {
                    return s(e.getAsJsonObject(), "codedesc");
                }
            }
        }
        return null;
    }

    private static Object pay(Call c) {
        String way = c.need("zflx", "请选择支付方式");
        JsonObject order = c.b.find("bondOrders", "ddywbh", c.need("out_trade_no", "订单号不能为空"));
        if (order == null || !c.uid().equals(s(order, "sjid"))) {
            throw new Fail("订单不存在");
        }
        if ("1".equals(s(order, "zfzt"))) {
            throw new Fail("订单已支付");
        }
        JsonObject set = c.b.setting();
        JsonObject o = new JsonObject();
        String amount = s(order, "zfje");
        if ("01".equals(way)) {
            o.addProperty("orderInfo", "app_id=" + sv(set, "alipayAppId") + "&method=alipay.trade.app.pay&charset=utf-8"
                    + "&out_trade_no=" + s(order, "ddywbh") + "&total_amount=" + amount + "&subject=店铺保证金"
                    + "&timestamp=" + now() + "&sign=" + sign(s(order, "ddywbh") + amount));
        } else if ("02".equals(way)) {
            String nonce = digits(16);
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            // The prepay id is made up here from a local serial. WeChat Pay instead hands it out
            // from its own unified-order call.
            String prepay = "wx" + c.b.serial("");
            o.addProperty("appId", sv(set, "wechatAppId"));
            o.addProperty("partnerId", sv(set, "wechatPartnerId"));
            o.addProperty("prepayId", prepay);
            o.addProperty("nonceStr", nonce);
            o.addProperty("timeStamp", time);
            o.addProperty("sign", sign(prepay + nonce + time));
        } else {
            throw new Fail("支付方式错误");
        }
        // Only the signed order is handed out: the payment counts once the provider confirms it, and
        // no provider is reachable here, so the order stays unpaid (zfzt "0") and the deposit due.
        order.addProperty("zflx", way);
        c.msg = "下单成功";
        return o;
    }

    /**
     * The signature is the Java hash code of the text in upper-case hex, followed by random
     * digits. Alipay and WeChat Pay instead compute signatures with the merchant's key, so the
     * providers could not verify this one.
     */
    private static String sign(String text) {
        return Integer.toHexString(text.hashCode()).toUpperCase() + digits(8);
    }
}
