// Stand-in backend, goods area: goods lists, details, shelving, deleting, categories, templates,
// adding/editing goods per business type, and buyers' reviews with the merchant's replies.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static backend.Backend.*;

class GoodsApi {

    static void register(Backend b) {
        b.route("ware/warepage", true, c -> {
            JsonObject shop = ShopApi.myShop(c, c.need("dpid", "店铺不存在"));
            String shelf = c.str("sfsj");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : c.b.where("goods", "dpid", s(shop, "dpid"))) {
                if (blank(shelf) || shelf.equals(s(g, "sfsj"))) {
                    rows.add(g);
                }
            }
            return page(c, newest(rows), g -> {
                JsonObject o = pick(g, "id", "dpid", "spflmc", "spjg", "sfsj");
                o.addProperty("pls", String.valueOf(reviews(c.b, s(g, "id")).size()));
                o.add("fm", c.b.img(s(g, "spfm")));
                return o;
            });
        });
        b.route("ware/getware", true, c -> {
            JsonObject g = myGoods(c, c.need("id", "商品不存在"));
            JsonObject o = pick(g, "id", "dpid", "spfl", "spflmc", "spjg", "sphdjg", "spms", "sftj", "fd", "sfsj",
                    "sxzlList", "blxzList", "bllcList");
            o.add("fm", c.b.img(s(g, "spfm")));
            return o;
        });
        b.route("ware/delware", true, c -> {
            List<JsonObject> list = myGoodsList(c);
            c.b.table("goods").removeAll(list);
            c.msg = "删除成功";
            return null;
        });
        b.route("ware/sxjware", true, c -> {
            String shelf = c.need("sfsj", "上下架状态不能为空");
            if (!"0".equals(shelf) && !"1".equals(shelf)) {
                throw new Fail("上下架状态错误");
            }
            for (JsonObject g : myGoodsList(c)) {
                g.addProperty("sfsj", shelf);
            }
            c.msg = "1".equals(shelf) ? "上架成功" : "下架成功";
            return null;
        });
        b.route("ware/flxxlist", true, c -> {
            String lylx = c.need("fflid", "分类不能为空");
            boolean children = "1".equals(c.str("sfbhzj"));
            JsonArray list = new JsonArray();
            for (JsonElement e : AccountApi.ref(c.b, "goodsCategories")) {
                JsonObject cat = e.getAsJsonObject();
                if (lylx.equals(s(cat, "lylx"))) {
                    JsonObject o = pick(cat, "id", "flmc", "sfkx");
                    if (children && cat.has("zjflList")) {
                        JsonArray kids = new JsonArray();
                        for (JsonElement k : cat.getAsJsonArray("zjflList")) {
                            kids.add(pick(k.getAsJsonObject(), "id", "flmc", "sfkx"));
                        }
                        o.add("zjflList", kids);
                    }
                    list.add(o);
                }
            }
            return list;
        });
        b.route("mblb/getbyspfl", true, c -> {
            String spfl = c.need("spfl", "请选择商品分类");
            JsonObject all = c.b.seed.has("goodsTemplates") ? c.b.seed.getAsJsonObject("goodsTemplates") : new JsonObject();
            if (!all.has(spfl)) {
                throw new Fail("该分类暂无商品模板", "90001");
            }
            JsonObject t = all.getAsJsonObject(spfl);
            JsonObject o = pick(t, "spms", "spjg", "sphdjg", "fd", "sxzlList", "blxzList", "bllcList");
            o.add("fm", c.b.img(s(t, "fm")));
            return o;
        });
        b.route("ware/addorupdatewarecwdb", true, c -> save(c, "01"));
        b.route("ware/addorupdatewarewxby", true, c -> save(c, "02"));
        b.route("ware/addorupdatewarejcz", true, c -> save(c, "03"));
        b.route("ware/addorupdatewarebx", true, c -> save(c, "04"));
        b.route("ware/getBxppByDpid", true, c -> {
            JsonObject shop = ShopApi.myShop(c, c.need("id", "店铺不存在"));
            JsonArray list = new JsonArray();
            for (JsonObject g : newest(c.b.where("goods", "dpid", s(shop, "dpid")))) {
                if ("1".equals(s(g, "sfsj"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("spid", s(g, "id"));
                    o.addProperty("spflmc", s(g, "spflmc"));
                    list.add(o);
                }
            }
            return list;
        });
        b.route("pl/plpage", true, c -> {
            String lylx = c.str("lylx"), lyid = c.str("lyid");
            String kind = blank(c.str("pllx")) ? "01" : c.str("pllx");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : c.b.where("comments", "sjid", c.uid())) {
                if (kind.equals(s(r, "pllx")) && (blank(lylx) || lylx.equals(s(r, "lylx")))
                        && (blank(lyid) || lyid.equals(s(r, "lyid")))) {
                    rows.add(r);
                }
            }
            return page(c, newest(rows), r -> {
                JsonObject o = pick(r, "id", "lylx", "lyid", "plrid", "sjid", "plrxm", "createtime", "plnr", "fz");
                o.add("tx", c.b.img(s(r, "plrtx")));
                // Replies in the order they were written.
                JsonArray replies = new JsonArray();
                for (JsonObject hf : c.b.where("comments", "ssplid", s(r, "id"))) {
                    replies.add(pick(hf, "id", "plrxm", "plnr", "createtime"));
                }
                o.add("hfList", replies);
                return o;
            });
        });
        b.route("pl/addpl", true, c -> {
            String text = c.need("plnr", "内容不能为空");
            JsonObject review = c.b.find("comments", "id", c.need("ssplid", "评论不存在"));
            if (review == null || !c.uid().equals(s(review, "sjid"))) {
                throw new Fail("评论不存在");
            }
            JsonObject to = c.b.find("comments", "id", blank(c.str("bhfplid")) ? s(review, "id") : c.str("bhfplid"));
            if (to == null) {
                throw new Fail("回复的评论不存在");
            }
            JsonObject goods = c.b.find("goods", "id", s(review, "lyid"));
            JsonObject shop = goods == null ? null : c.b.find("shops", "dpid", s(goods, "dpid"));
            JsonObject reply = new JsonObject();
            reply.addProperty("id", c.b.nextId());
            reply.addProperty("pllx", "02");
            reply.addProperty("sjid", c.uid());
            reply.addProperty("lylx", s(review, "lylx"));
            reply.addProperty("lyid", s(review, "lyid"));
            reply.addProperty("ssplid", s(review, "id"));
            reply.addProperty("bhfplid", s(to, "id"));
            reply.addProperty("bhfrid", s(to, "plrid"));
            reply.addProperty("plrid", c.uid());
            reply.addProperty("plrxm", shop != null ? s(shop, "dpmc") : blank(s(c.user, "qymc")) ? "商家" : s(c.user, "qymc"));
            reply.addProperty("plnr", text);
            reply.addProperty("createtime", now());
            c.b.table("comments").add(reply);
            c.msg = "回复成功";
            return null;
        });
    }

    /** Buyers' reviews (not replies) of one goods item. */
    static List<JsonObject> reviews(Backend b, String goodsId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : b.where("comments", "lyid", goodsId)) {
            if ("01".equals(s(r, "pllx"))) {
                list.add(r);
            }
        }
        return list;
    }

    static JsonObject myGoods(Call c, String id) {
        JsonObject g = c.b.find("goods", "id", id);
        if (g == null || c.b.find("shops", "dpid", s(g, "dpid")) == null
                || !c.uid().equals(s(c.b.find("shops", "dpid", s(g, "dpid")), "sjid"))) {
            throw new Fail("商品不存在");
        }
        return g;
    }

    private static List<JsonObject> myGoodsList(Call c) {
        List<String> ids = c.strs("ids");
        if (ids.isEmpty()) {
            throw new Fail("请选择商品");
        }
        List<JsonObject> list = new ArrayList<>();
        for (String id : ids) {
            list.add(myGoods(c, id));
        }
        return list;
    }

    /** The category (top level or second level) of a business type. */
    private static JsonObject category(Backend b, String lylx, String id) {
        for (JsonElement e : AccountApi.ref(b, "goodsCategories")) {
            JsonObject cat = e.getAsJsonObject();
            if (!lylx.equals(s(cat, "lylx"))) {
                continue;
            }
            if (id.equals(s(cat, "id"))) {
                return cat;
            }
            if (cat.has("zjflList")) {
                for (JsonElement k : cat.getAsJsonArray("zjflList")) {
                    if (id.equals(s(k.getAsJsonObject(), "id"))) {
                        return k.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** Adds goods, or updates them when the request has an id. */
    private static Object save(Call c, String lylx) {
        JsonObject shop = ShopApi.myShop(c, c.need("dpid", "店铺不存在"));
        if (!lylx.equals(s(shop, "lylx"))) {
            throw new Fail("店铺类型不匹配");
        }
        String spfl = c.need("spfl", "请选择商品分类");
        JsonObject cat = category(c.b, lylx, spfl);
        if (cat == null) {
            throw new Fail("商品分类不存在");
        }
        String id = c.str("id");
        JsonObject g = blank(id) ? null : myGoods(c, id);
        if (g == null && "0".equals(s(cat, "sfkx"))) {
            throw new Fail("该分类暂不可选");
        }
        String spfm = c.str("spfm");
        if (!blank(spfm) && !c.b.files.containsKey(spfm)) {
            throw new Fail("商品封面不存在，请重新上传");
        }
        if ("01".equals(lylx)) {
            amount(c, "spjg", "请填写商品价格", "请填写正确的商品价格");
            c.need("spms", "请填写商品描述");
            for (String m : c.strs("sxzlList")) {
                if (blank(m)) {
                    throw new Fail("请将资料填写完整");
                }
            }
        } else if ("02".equals(lylx)) {
            BigDecimal price = amount(c, "spjg", "请填写商品价格", "请填写正确的商品价格");
            BigDecimal active = blank(c.str("sphdjg")) ? price : money(c.str("sphdjg"));
            if (active == null || active.signum() <= 0) {
                throw new Fail("请填写正确的活动价格");
            }
            if (active.compareTo(price) > 0) {
                throw new Fail("活动价格不能高于商品价格");
            }
            c.need("spms", "请填写商品描述");
        } else if ("03".equals(lylx)) {
            amount(c, "spjg", "请填写商品价格", "请填写正确的商品价格");
            filled(c, "blxzList", "请将办理须知填写完整");
            filled(c, "bllcList", "请将办理流程填写完整");
        } else {
            String fd = c.need("fd", "请填写返点数");
            BigDecimal v = money(fd);
            if (v == null || v.signum() <= 0 || v.compareTo(new BigDecimal(100)) >= 0) {
                throw new Fail("请填写正确格式的返点数");
            }
            filled(c, "blxzList", "请将办理须知填写完整");
        }
        if (g == null) {
            g = new JsonObject();
            g.addProperty("id", c.b.nextId());
            g.addProperty("dpid", s(shop, "dpid"));
            g.addProperty("createtime", now());
            c.b.table("goods").add(g);
        }
        g.addProperty("spfl", spfl);
        g.addProperty("spflmc", s(cat, "flmc"));
        if (!blank(spfm)) {
            g.addProperty("spfm", spfm);
        }
        g.addProperty("sfsj", blank(c.str("sfsj")) ? "1" : c.str("sfsj"));
        if ("01".equals(lylx)) {
            put(g, c, "spjg", "spms", "sxzlList");
            g.addProperty("sftj", "1".equals(c.str("sftj")) ? "1" : "0");
            if (!c.body.has("sxzlList")) {
                g.add("sxzlList", new JsonArray());
            }
        } else if ("02".equals(lylx)) {
            put(g, c, "spjg", "spms");
            g.addProperty("sphdjg", blank(c.str("sphdjg")) ? c.str("spjg") : c.str("sphdjg"));
        } else if ("03".equals(lylx)) {
            put(g, c, "spjg", "blxzList", "bllcList");
        } else {
            put(g, c, "fd", "blxzList");
        }
        for (String key : new String[]{"spjg", "sphdjg"}) {
            if (!blank(s(g, key))) {
                g.addProperty(key, fmt(money(s(g, key))));
            }
        }
        c.msg = blank(id) ? "添加成功" : "修改成功";
        return null;
    }

    private static void filled(Call c, String key, String msg) {
        List<String> list = c.strs(key);
        if (list.isEmpty()) {
            throw new Fail(msg);
        }
        for (String v : list) {
            if (blank(v)) {
                throw new Fail(msg);
            }
        }
    }
}
