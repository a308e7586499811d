// Stand-in backend, cars area: used and new car listings of dealer shops, the brand/series/model
// catalogue, regions for the valuation, and the valuation itself (a formula over the model's new
// price, age, mileage, condition, use and region).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.*;

/**
 * Its register method binds each carrelated and juhe path to a handler; the handlers read the
 * seed's brand and region lists and the Backend's cars and shops tables. Update, detail and delete
 * go through myCar, which throws Fail when the car is missing, is of the other kind, or belongs to
 * a shop whose sjid is not the caller's uid. save merges the stored car with the request and
 * checks the result as a whole; only then does it append a new record with a fresh id or copy the
 * merged keys into the stored car.
 */
class CarApi {

    /** Photo keys of a request and the keys the detail replies use for them. */
    static final String[][] PHOTOS = {{"picclzq", "clzpzq"}, {"picclzpcq", "clzpcq"}, {"picclzpzh", "clzpzh"},
            {"picclzpch", "clzpch"}, {"picclzpcm", "clzpcm"}, {"picclzpfdjc", "clzpfdjc"}, {"picclzpzcns", "clzpzcns"},
            {"picclzpybp", "clzpybp"}, {"picclzpqpzy", "clzpqpzy"}, {"picclzphpzy", "clzphpzy"}, {"picclzphbx", "clzphbx"},
            {"picclzplt", "clzplt"}};

    static final String[] USED_KEYS = {"cxid", "clmc", "qwsj", "scspsj", "spsdd", "spshidd", "spscode", "spshicode", "xslc",
            "xchsj", "kcsdd", "kcscode", "kcshidd", "kcshicode", "kcqdd", "kcqcode", "ghcs", "csys", "pl", "bsx", "zws", "cx",
            "sffsgsg", "sgms", "picdjz", "picxsz", "acms"};

    static final String[][] USED_NEEDS = {{"clmc", "请填写车辆名称"}, {"cxid", "请选择品牌车型"}, {"scspsj", "请选择首次上牌时间"},
            {"spsdd", "请选择上牌地点"}, {"xslc", "请填写行驶里程"}, {"qwsj", "请填写期望售价"}, {"xchsj", "请填写新车含税价"},
            {"kcsdd", "请选择看车地点"}, {"ghcs", "请填写过户次数"}, {"csys", "请选择车身颜色"}, {"pl", "请填写排量"},
            {"bsx", "请选择变速箱"}, {"zws", "请选择座位数"}, {"cx", "请选择车型"}, {"acms", "请填写爱车描述"}};

    static void register(Backend b) {
        b.route("carrelated/dpesclist", true, c -> list(c, "esc"));
        b.route("carrelated/dpxclist", true, c -> list(c, "xc"));
        b.route("carrelated/delesc", true, c -> delete(c, "esc"));
        b.route("carrelated/delxc", true, c -> delete(c, "xc"));
        b.route("carrelated/getallqcpp", true, c -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : AccountApi.ref(c.b, "carBrands")) {
                list.add(pick(e.getAsJsonObject(), "ppid", "ppmc"));
            }
            return list;
        });
        b.route("carrelated/getcxbypp", true, c -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : brand(c.b, c.need("id", "请选择品牌")).getAsJsonArray("series")) {
                list.add(pick(e.getAsJsonObject(), "cxid", "cxm"));
            }
            return list;
        });
        b.route("carrelated/addesc", true, c -> save(c, "esc", null));
        b.route("carrelated/updateesc", true, c -> save(c, "esc", myCar(c, "esc")));
        b.route("carrelated/addxc", true, c -> save(c, "xc", null));
        b.route("carrelated/updatexc", true, c -> save(c, "xc", myCar(c, "xc")));
        b.route("carrelated/getescxq", true, c -> detail(c, myCar(c, "esc")));
        b.route("carrelated/getxcxq", true, c -> detail(c, myCar(c, "xc")));

        b.route("juhe/cxpplb", true, c -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : AccountApi.ref(c.b, "carBrands")) {
                JsonObject o = new JsonObject();
                o.addProperty("id", s(e.getAsJsonObject(), "ppid"));
                o.addProperty("ppmc", s(e.getAsJsonObject(), "ppmc"));
                list.add(o);
            }
            return list;
        });
        b.route("juhe/cxserieslb", true, c -> {
            JsonObject brand = brand(c.b, c.need("ppid", "请选择品牌"));
            JsonObject p = pick(brand, "ppid", "ppmc");
            JsonArray series = new JsonArray();
            for (JsonElement e : brand.getAsJsonArray("series")) {
                JsonObject x = new JsonObject();
                x.addProperty("xlid", s(e.getAsJsonObject(), "cxid"));
                x.addProperty("xlname", s(e.getAsJsonObject(), "cxm"));
                series.add(x);
            }
            p.add("xilie", series);
            JsonArray brands = new JsonArray();
            brands.add(p);
            JsonObject o = new JsonObject();
            o.add("pinpai_list", brands);
            return o;
        });
        b.route("juhe/cxcxlb", true, c -> {
            JsonObject series = series(c.b, c.need("seriesid", "请选择车系"));
            if (series == null) {
                throw new Fail("车系不存在");
            }
            // Models grouped by model year, newest year first.
            Map<String, JsonArray> years = new LinkedHashMap<>();
            List<JsonObject> models = AccountApi.objects(series.getAsJsonArray("models"));
            models.sort((x, y) -> sv(y, "pyear").compareTo(sv(x, "pyear")));
            for (JsonObject m : models) {
                JsonObject x = new JsonObject();
                x.addProperty("id", s(m, "id"));
                x.addProperty("cxname", s(m, "cxname"));
                if (!years.containsKey(s(m, "pyear"))) {
                    years.put(s(m, "pyear"), new JsonArray());
                }
                years.get(s(m, "pyear")).add(x);
            }
            JsonArray data = new JsonArray();
            for (Map.Entry<String, JsonArray> e : years.entrySet()) {
                JsonObject y = new JsonObject();
                y.addProperty("pyear", e.getKey());
                y.add("chexing_list", e.getValue());
                data.add(y);
            }
            JsonObject o = new JsonObject();
            o.add("data", data);
            return o;
        });
        b.route("juhe/cxsflb", true, c -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : AccountApi.ref(c.b, "regions")) {
                JsonObject o = new JsonObject();
                o.addProperty("proID", s(e.getAsJsonObject(), "bh"));
                o.addProperty("proName", s(e.getAsJsonObject(), "name"));
                list.add(o);
            }
            return list;
        });
        b.route("juhe/cxcslb", true, c -> {
            JsonObject province = region(AccountApi.ref(c.b, "regions"), c.need("province", "请选择省份"));
            if (province == null) {
                throw new Fail("省份不存在");
            }
            JsonArray list = new JsonArray();
            if (province.has("childlist")) {
                for (JsonElement e : province.getAsJsonArray("childlist")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("cityID", s(e.getAsJsonObject(), "bh"));
                    o.addProperty("cityName", s(e.getAsJsonObject(), "name"));
                    list.add(o);
                }
            }
            return list;
        });
        b.route("juhe/cxescgz", true, CarApi::value);
    }

    static JsonObject brand(Backend b, String ppid) {
        for (JsonElement e : AccountApi.ref(b, "carBrands")) {
            if (ppid.equals(s(e.getAsJsonObject(), "ppid"))) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail("品牌不存在");
    }

    /** The series (with brand name "ppmc" added to the copy) of a series id, or null. */
    static JsonObject series(Backend b, String cxid) {
        for (JsonElement e : AccountApi.ref(b, "carBrands")) {
            for (JsonElement x : e.getAsJsonObject().getAsJsonArray("series")) {
                if (cxid.equals(s(x.getAsJsonObject(), "cxid"))) {
                    JsonObject o = x.getAsJsonObject().deepCopy();
                    o.addProperty("ppmc", s(e.getAsJsonObject(), "ppmc"));
                    return o;
                }
            }
        }
        return null;
    }

    static JsonObject region(JsonArray list, String bh) {
        for (JsonElement e : list) {
            if (bh.equals(s(e.getAsJsonObject(), "bh"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The dealer's own car of that kind ("esc" used / "xc" new) named by the request's id. */
    static JsonObject myCar(Call c, String kind) {
        JsonObject car = c.b.find("cars", "id", c.need("id", "车辆不存在"));
        JsonObject shop = car == null ? null : c.b.find("shops", "dpid", s(car, "dpid"));
        if (shop == null || !kind.equals(s(car, "kind")) || !c.uid().equals(s(shop, "sjid"))) {
            throw new Fail("车辆不存在");
        }
        return car;
    }

    private static Object list(Call c, String kind) {
        JsonObject shop = ShopApi.myShop(c, c.need("dpid", "店铺不存在"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject car : c.b.where("cars", "dpid", s(shop, "dpid"))) {
            if (kind.equals(s(car, "kind"))) {
                rows.add(car);
            }
        }
        return page(c, newest(rows), car -> {
            JsonObject o = pick(car, "id", "clmc", "scspsj", "xslc", "qwsj", "sj", "createtime");
            o.addProperty("lll", blank(s(car, "lll")) ? "0" : s(car, "lll"));
            o.addProperty("spdd", blank(s(car, "spshidd")) ? sv(car, "spsdd") : s(car, "spshidd"));
            o.add("clzpzq", c.b.img(s(car, "picclzq")));
            return o;
        });
    }

    private static Object delete(Call c, String kind) {
        c.b.table("cars").remove(myCar(c, kind));
        c.msg = "删除成功";
        return null;
    }

    private static Object save(Call c, String kind, JsonObject car) {
        if (car == null) {
            JsonObject shop = ShopApi.myShop(c, c.need("dpid", "店铺不存在"));
            if (!("esc".equals(kind) ? "05" : "06").equals(s(shop, "lylx"))) {
                throw new Fail("店铺类型不匹配");
            }
        }
        // The new state is checked whole (what is kept plus what is sent) before it is stored.
        JsonObject next = car == null ? new JsonObject() : car.deepCopy();
        if ("esc".equals(kind)) {
            put(next, c, USED_KEYS);
            for (String[] need : USED_NEEDS) {
                if (blank(s(next, need[0]))) {
                    throw new Fail(need[1]);
                }
            }
            positive(next, "xslc", "请填写正确的行驶里程");
            positive(next, "qwsj", "请填写正确的期望售价");
            positive(next, "xchsj", "请填写正确的新车含税价");
            if (!s(next, "ghcs").matches("\\d{1,2}")) {
                throw new Fail("请填写正确的过户次数");
            }
            String date = s(next, "scspsj");
            if (date.length() > 10) {
                date = date.substring(0, 10);
            }
            if (!date.matches("\\d{4}-\\d{2}-\\d{2}")) {
                throw new Fail("首次上牌时间格式不正确");
            }
            if (date.compareTo(day(0)) > 0) {
                throw new Fail("首次上牌时间不能晚于今天");
            }
            next.addProperty("scspsj", date);
            code(c.b, next, "csys", "车身颜色不存在");
            code(c.b, next, "bsx", "变速箱类型不存在");
            code(c.b, next, "zws", "座位数不存在");
            code(c.b, next, "cx", "车型不存在");
            if ("1".equals(s(next, "sffsgsg")) && blank(s(next, "sgms"))) {
                throw new Fail("请填写事故描述文字");
            }
            if (!"1".equals(s(next, "sffsgsg"))) {
                next.addProperty("sffsgsg", "0");
                next.addProperty("sgms", "");
            }
        } else {
            put(next, c, "cxid", "clmc", "sj");
            if (blank(s(next, "clmc"))) {
                throw new Fail("请填写车辆名称");
            }
            if (blank(s(next, "sj"))) {
                throw new Fail("请填写售价");
            }
            positive(next, "sj", "请填写正确的售价");
            if (blank(s(next, "cxid"))) {
                throw new Fail("请选择品牌车型");
            }
        }
        if (series(c.b, s(next, "cxid")) == null) {
            throw new Fail("品牌车型不存在");
        }
        for (String[] p : PHOTOS) {
            put(next, c, p[0]);
            if (blank(s(next, p[0]))) {
                throw new Fail("请完善图片上传");
            }
        }
        for (String key : new String[]{"picdjz", "picxsz", "picclzq"}) {
            checkFile(c, next, key);
        }
        for (String[] p : PHOTOS) {
            checkFile(c, next, p[0]);
        }
        if (car == null) {
            next.addProperty("id", c.b.nextId());
            next.addProperty("kind", kind);
            next.addProperty("dpid", c.str("dpid"));
            next.addProperty("lll", "0");
            next.addProperty("createtime", now());
            c.b.table("cars").add(next);
            c.msg = "发布成功";
        } else {
            for (Map.Entry<String, JsonElement> e : next.entrySet()) {
                car.add(e.getKey(), e.getValue());
            }
            car.addProperty("updatetime", now());
            c.msg = "修改成功";
        }
        return null;
    }

    private static void checkFile(Call c, JsonObject car, String key) {
        String f = s(car, key);
        if (!blank(f) && !c.b.files.containsKey(f)) {
            throw new Fail("图片不存在，请重新上传");
        }
    }

    private static void positive(JsonObject o, String key, String msg) {
        BigDecimal v = money(s(o, key));
        if (v == null || v.signum() <= 0) {
            throw new Fail(msg);
        }
    }

    private static void code(Backend b, JsonObject car, String key, String msg) {
        if (codeName(b, key, s(car, key)) == null) {
            throw new Fail(msg);
        }
    }

    /** The text of a car attribute code (colour, gearbox, seats, body type) from the seed. */
    static String codeName(Backend b, String table, String code) {
        JsonObject all = b.seed.has("carCodes") ? b.seed.getAsJsonObject("carCodes") : new JsonObject();
        return code == null || !all.has(table) || !all.getAsJsonObject(table).has(code) ? null
                : all.getAsJsonObject(table).get(code).getAsString();
    }

    private static Object detail(Call c, JsonObject car) {
        JsonObject o = pick(car, "id", "cxid", "clmc", "qwsj", "sj", "spsdd", "spshidd", "spscode", "spshicode", "xslc", "xchsj",
                "kcsdd", "kcscode", "kcshidd", "kcshicode", "kcqdd", "kcqcode", "ghcs", "csys", "pl", "bsx", "zws", "cx",
                "sffsgsg", "sgms", "acms", "lll");
        JsonObject series = series(c.b, s(car, "cxid"));
        o.addProperty("cxmc", series == null ? "" : s(series, "ppmc") + " " + s(series, "cxm"));
        if ("esc".equals(s(car, "kind"))) {
            o.addProperty("scspsj", s(car, "scspsj") + " 00:00:00");
            for (String key : new String[]{"csys", "bsx", "zws", "cx"}) {
                String name = codeName(c.b, key, s(car, key));
                o.addProperty(key + "Desc", name == null ? "" : name);
            }
            o.add("djz", c.b.img(s(car, "picdjz")));
            o.add("xsz", c.b.img(s(car, "picxsz")));
        }
        for (String[] p : PHOTOS) {
            o.add(p[1], c.b.img(s(car, p[0])));
        }
        return o;
    }

    /** The estimate in 万元: [estimate, low, high]. */
    private static Object value(Call c) {
        String cxid = c.need("cxid", "请选择品牌车型");
        JsonObject model = null;
        for (JsonElement e : AccountApi.ref(c.b, "carBrands")) {
            for (JsonElement x : e.getAsJsonObject().getAsJsonArray("series")) {
                for (JsonElement m : x.getAsJsonObject().getAsJsonArray("models")) {
                    if (cxid.equals(s(m.getAsJsonObject(), "id"))) {
                        model = m.getAsJsonObject();
                    }
                }
            }
        }
        if (model == null) {
            throw new Fail("车型不存在");
        }
        int year = c.num("useyear", -1), month = c.num("usemonth", 1);
        if (year < 1900 || month < 1 || month > 12) {
            throw new Fail("请选择首次上牌时间");
        }
        Calendar now = Calendar.getInstance();
        int months = (now.get(Calendar.YEAR) - year) * 12 + now.get(Calendar.MONTH) + 1 - month;
        if (months < 0) {
            throw new Fail("首次上牌时间不能晚于当前时间");
        }
        BigDecimal km = money(c.need("xslc", "请填写公里数"));
        if (km == null || km.signum() < 0) {
            throw new Fail("请填写正确的公里数");
        }
        int status = c.num("carstatus", 0), use = c.num("purpose", 0);
        if (status < 1 || status > 3) {
            throw new Fail("请选择车况");
        }
        if (use < 1 || use > 3) {
            throw new Fail("请选择车辆用途");
        }
        JsonObject province = region(AccountApi.ref(c.b, "regions"), c.need("province", "请选择城市"));
        if (province == null) {
            throw new Fail("城市不存在");
        }
        JsonObject city = province.has("childlist") && !blank(c.str("city"))
                ? region(province.getAsJsonArray("childlist"), c.str("city")) : null;
        double regionFactor = city != null && city.has("factor") ? city.get("factor").getAsDouble()
                : province.has("factor") ? province.get("factor").getAsDouble() : 1.0;
        double years = months / 12.0;
        double newPrice = model.get("price").getAsDouble();
        // 8% off on registration, then 12% a year; 2万 km a year is normal, each 1万 km off that moves it 1.5%.
        double age = 0.92 * Math.pow(0.88, years);
        double mileage = Math.max(0.75, Math.min(1.08, 1 - 0.015 * (km.doubleValue() - 2.0 * years)));
        double condition = new double[]{1.05, 1.0, 0.9}[status - 1];
        double purpose = new double[]{1.0, 0.97, 0.88}[use - 1];
        double v = Math.max(newPrice * 0.05, newPrice * age * mileage * condition * purpose * regionFactor);
        JsonArray result = new JsonArray();
        result.add(fmt(BigDecimal.valueOf(v)));
        result.add(fmt(BigDecimal.valueOf(v * 0.95)));
        result.add(fmt(BigDecimal.valueOf(v * 1.05)));
        JsonObject o = new JsonObject();
        o.add("est_price_result", result);
        o.addProperty("cxname", s(model, "cxname"));
        o.addProperty("xcjg", s(model, "price"));
        return o;
    }
}
