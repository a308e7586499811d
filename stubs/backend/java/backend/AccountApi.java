// Stand-in backend, account area: SMS codes, register, login, password reset, uploads, profile,
// feedback, invitees, version check, code lists, regions and start-up ads.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.Backend.*;

class AccountApi {

    static void register(Backend b) {
        b.route("login/getyzm", false, AccountApi::sendCode);
        b.route("login/check/yzm", false, c -> {
            String mobile = c.need("mobile", "请输入手机号");
            String type = c.need("yzmlx", "验证码类型不能为空");
            checkCode(c, mobile, type, c.need("yzm", "请输入验证码"));
            c.b.verified.put(mobile + "|" + type, System.currentTimeMillis());
            c.msg = "验证成功";
            return null;
        });
        b.route("login/save", false, AccountApi::signUp);
        b.route("login/login", false, c -> {
            String mobile = c.need("mobile", "请输入手机号");
            String password = c.need("password", "请输入密码");
            JsonObject u = c.b.find("users", "sjh", mobile);
            if (u == null) {
                throw new Fail("该手机号未注册");
            }
            if (!password.equals(s(u, "password"))) {
                throw new Fail("密码错误");
            }
            c.out.set("X-Auth-Token", c.b.newToken(u));
            c.msg = "登录成功";
            return loginData(c.b, u);
        });
        b.route("login/resetpassword", false, c -> {
            String mobile = c.need("mobile", "请输入手机号");
            String password = c.need("password", "请输入新密码");
            JsonObject u = c.b.find("users", "sjh", mobile);
            if (u == null) {
                throw new Fail("该手机号未注册");
            }
            if (password.length() < 6) {
                throw new Fail("密码长度不能少于6位");
            }
            // The app checks the SMS code (type 1 forgot / 4 change) just before; that check is what allows this.
            if (!useVerified(c.b, mobile, "1") && !useVerified(c.b, mobile, "4")) {
                throw new Fail("请先完成短信验证");
            }
            u.addProperty("password", password);
            c.b.tokens.values().removeIf(id -> id.equals(s(u, "id")));
            c.msg = "密码修改成功";
            return null;
        });
        b.route("ggxx/findggxxlist", false, c -> {
            String place = c.str("xswz");
            JsonArray list = new JsonArray();
            for (JsonElement e : ref(c.b, "ads")) {
                JsonObject ad = e.getAsJsonObject();
                if (place == null || place.equals(s(ad, "xswz"))) {
                    JsonObject o = pick(ad, "id", "ggmc", "wzlj");
                    JsonObject pic = new JsonObject();
                    pic.addProperty("picydz", blank(s(ad, "ggtp")) ? "" : c.b.fileUrl(s(ad, "ggtp")));
                    o.add("ggtpObj", pic);
                    list.add(o);
                }
            }
            return list;
        });
        b.route("comm/fileUpload", true, c -> {
            if (c.files.isEmpty()) {
                throw new Fail("请选择要上传的文件");
            }
            JsonArray list = new JsonArray();
            for (Part p : c.files) {
                if (p.data.length == 0) {
                    throw new Fail("上传文件为空");
                }
                String name = p.filename == null ? "" : p.filename;
                String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')).toLowerCase() : "";
                String fjdz = c.b.storeFile(ext, p.type, p.data);
                JsonObject o = new JsonObject();
                o.addProperty("fjdz", fjdz);
                o.addProperty("xsdz", c.b.fileUrl(fjdz));
                list.add(o);
            }
            c.msg = "上传成功";
            return list;
        });
        b.route("user/update", true, c -> {
            String tx = c.need("tx", "请上传头像");
            if (!c.b.files.containsKey(tx)) {
                throw new Fail("头像文件不存在，请重新上传");
            }
            c.user.addProperty("yhtx", tx);
            c.msg = "修改成功";
            return null;
        });
        b.route("yjfk/saveyjfk", true, c -> {
            String lx = c.need("lx", "请选择反馈类型");
            if (!"01".equals(lx) && !"02".equals(lx)) {
                throw new Fail("反馈类型错误");
            }
            String nr = c.need("nr", "请填写反馈内容");
            JsonObject f = new JsonObject();
            f.addProperty("id", c.b.nextId());
            f.addProperty("yhid", c.uid());
            f.addProperty("lx", lx);
            f.addProperty("nr", nr);
            f.addProperty("createtime", now());
            c.b.table("feedback").add(f);
            c.msg = "提交成功";
            return null;
        });
        b.route("tjyl/select", true, c -> {
            // Invitees are people who signed up through this merchant's share link (seed data).
            JsonObject page = Backend.page(c, newest(c.b.where("invites", "yqrid", c.uid())), r -> {
                JsonObject o = pick(r, "nc", "createtime");
                o.add("txObj", c.b.img(s(r, "tx")));
                return o;
            });
            return page.get("records");
        });
        b.route("comm/getBbxx", true, AccountApi::version);
        b.route("comm/getCodeList", true, c -> {
            String cls = c.need("codeClass", "编码类型不能为空");
            JsonObject codes = c.b.seed.has("codes") ? c.b.seed.getAsJsonObject("codes") : new JsonObject();
            return codes.has(cls) ? codes.get(cls).deepCopy() : new JsonArray();
        });
        b.route("comm/findalldqlist", true, c -> regions(ref(c.b, "regions")));
    }

    static JsonArray ref(Backend b, String key) {
        return b.seed.has(key) ? b.seed.getAsJsonArray(key) : new JsonArray();
    }

    /** The region tree {name, bh, childlist} without the seed's own extras. */
    static JsonArray regions(JsonArray src) {
        JsonArray out = new JsonArray();
        for (JsonElement e : src) {
            JsonObject r = e.getAsJsonObject();
            JsonObject o = pick(r, "name", "bh");
            if (r.has("childlist")) {
                o.add("childlist", regions(r.getAsJsonArray("childlist")));
            }
            out.add(o);
        }
        return out;
    }

    private static Object sendCode(Call c) {
        String mobile = c.need("mobile", "请输入手机号");
        String type = c.need("yzmlx", "验证码类型不能为空");
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号");
        }
        JsonObject u = c.b.find("users", "sjh", mobile);
        if ("2".equals(type)) {
            if (u != null) {
                throw new Fail("该手机号已注册");
            }
        } else if ("1".equals(type) || "4".equals(type) || "6".equals(type)) {
            if (u == null) {
                throw new Fail("该手机号未注册");
            }
        } else if (!"5".equals(type)) {
            throw new Fail("验证码类型错误");
        }
        JsonObject set = c.b.setting();
        String code = digits(set.has("smsCodeLength") ? set.get("smsCodeLength").getAsInt() : 6);
        c.b.smsCodes.put(mobile + "|" + type, new String[]{code, String.valueOf(System.currentTimeMillis())});
        c.b.lastCodes.put(mobile, code);
        // No SMS leaves this stub: the code is only printed to standard output and kept in
        // smsCodes and lastCodes, and tests read it back through Backend.lastCode.
        System.out.println("SMS to " + mobile + ": " + code);
        c.msg = "验证码已发送";
        return null;
    }

    private static void checkCode(Call c, String mobile, String type, String yzm) {
        String[] sent = c.b.smsCodes.get(mobile + "|" + type);
        if (sent == null) {
            throw new Fail("请先获取验证码");
        }
        JsonObject set = c.b.setting();
        long minutes = set.has("smsCodeMinutes") ? set.get("smsCodeMinutes").getAsLong() : 10;
        if (System.currentTimeMillis() - Long.parseLong(sent[1]) > minutes * 60000) {
            throw new Fail("验证码已过期，请重新获取");
        }
        if (!sent[0].equals(yzm)) {
            throw new Fail("验证码错误");
        }
    }

    /** True (and used up) when this phone passed a code check of that type in the last 10 minutes. */
    private static boolean useVerified(Backend b, String mobile, String type) {
        Long t = b.verified.get(mobile + "|" + type);
        if (t != null && System.currentTimeMillis() - t < 600000) {
            b.verified.remove(mobile + "|" + type);
            return true;
        }
        return false;
    }

    private static Object signUp(Call c) {
        String password = c.need("dlmm", "请输入密码");
        String mobile = c.need("sjh", "请输入手机号");
        String yzm = c.need("yzm", "请输入验证码");
        if (c.b.find("users", "sjh", mobile) != null) {
            throw new Fail("该手机号已注册");
        }
        checkCode(c, mobile, "2", yzm);
        if (password.length() < 6) {
            throw new Fail("密码长度不能少于6位");
        }
        c.b.smsCodes.remove(mobile + "|2");
        c.b.verified.remove(mobile + "|2");
        JsonObject u = new JsonObject();
        String id = c.b.nextId();
        u.addProperty("id", id);
        u.addProperty("sjh", mobile);
        u.addProperty("password", password);
        u.addProperty("zh", "sj" + id);
        u.addProperty("zhid", id);
        u.addProperty("qymc", "");
        u.addProperty("rzlx", "");
        u.addProperty("sfzh", "");
        u.addProperty("yyzzbh", "");
        u.addProperty("ye", "0.00");
        u.addProperty("createtime", now());
        c.b.table("users").add(u);
        c.out.set("X-Auth-Token", c.b.newToken(u));
        c.msg = "注册成功";
        return loginData(c.b, u);
    }

    /** The LoginVipInfoBean data of a user. */
    static JsonObject loginData(Backend b, JsonObject u) {
        JsonObject o = pick(u, "id", "zh", "zhid", "qymc", "sjh", "rzlx", "sfzh", "yyzzbh", "ye");
        o.add("yhtx", b.img(s(u, "yhtx")));
        return o;
    }

    private static Object version(Call c) {
        String system = c.need("xtlx", "系统类型不能为空");
        String current = c.str("bbh");
        JsonObject latest = null;
        boolean forced = false;
        for (JsonElement e : ref(c.b, "versions")) {
            JsonObject v = e.getAsJsonObject();
            if (!system.equals(s(v, "xtlx"))) {
                continue;
            }
            if (latest == null || compare(s(v, "bbh"), s(latest, "bbh")) > 0) {
                latest = v;
            }
            if (current != null && compare(s(v, "bbh"), current) > 0 && "1".equals(s(v, "sfqzgx"))) {
                forced = true;
            }
        }
        if (latest == null) {
            throw new Fail("暂无版本信息");
        }
        JsonObject o = pick(latest, "bbh", "gjdz", "gxnr");
        boolean upToDate = current != null && compare(current, s(latest, "bbh")) >= 0;
        o.addProperty("sfzxbb", upToDate ? "1" : "0");
        o.addProperty("sfqzgx", !upToDate && forced ? "1" : "0");
        return o;
    }

    /** Compares dotted version numbers: "1.10.0" > "1.9". */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parse(String v) {
        try {
            return Integer.parseInt(v.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : a) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }
}
