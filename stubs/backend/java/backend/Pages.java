// Stand-in backend, GET side: stored files, the app update package, and the H5 pages the app opens
// in WebViews (articles, notices, ads, today's earnings, sharing, car listings).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import static backend.Backend.*;

class Pages {

    static final String H5 = BASE + "mobile/rtkj/";

    static void register(Backend b) {
        b.page((path, q) -> {
            if (!path.startsWith(BASE + "files/")) {
                return null;
            }
            String fjdz = path.substring((BASE + "files/").length());
            byte[] data = b.files.get(fjdz);
            return data == null ? null : new Reply(200, b.fileTypes.get(fjdz), data);
        });
        // The update package named by comm/getBbxx's gjdz, at "/<gjdz>" (the download host's path) and under the base.
        b.page((path, q) -> {
            for (JsonElement e : AccountApi.ref(b, "versions")) {
                JsonObject v = e.getAsJsonObject();
                String gjdz = s(v, "gjdz");
                if (!blank(gjdz) && (path.equals("/" + gjdz) || path.equals(BASE + gjdz))) {
                    return new Reply(200, "application/vnd.android.package-archive", apk(b, v));
                }
            }
            return null;
        });
        b.page((path, q) -> {
            if (path.equals(H5 + "article.html")) {
                for (JsonElement e : AccountApi.ref(b, "articles")) {
                    JsonObject a = e.getAsJsonObject();
                    if (!blank(q.get("lm")) && q.get("lm").equals(s(a, "lm")) || !blank(q.get("id")) && q.get("id").equals(s(a, "id"))) {
                        return html(s(a, "title"), text(s(a, "content")));
                    }
                }
                return html("文章", "<p>暂无内容</p>");
            }
            if (path.equals(H5 + "inform.html")) {
                JsonObject n = b.find("notices", "id", q.get("id"));
                String uid = b.tokens.get(q.get("token"));
                if (n == null || uid == null || !uid.equals(s(n, "sjid"))) {
                    return html("通知", "<p>通知不存在或登录已失效</p>");
                }
                n.addProperty("sfyd", "1");
                return html(s(n, "tzbt"), "<p class=t>" + esc(s(n, "createtime")) + "</p>" + text(s(n, "tznr")));
            }
            if (path.equals(H5 + "advDetail.html")) {
                for (JsonElement e : AccountApi.ref(b, "ads")) {
                    JsonObject ad = e.getAsJsonObject();
                    if (s(ad, "id").equals(q.get("id"))) {
                        return html(s(ad, "ggmc"), (blank(s(ad, "ggtp")) ? "" : "<img src=\"" + b.fileUrl(s(ad, "ggtp"))
                                + "\" style=\"width:100%\">") + text(s(ad, "nr")));
                    }
                }
                return html("活动", "<p>活动不存在</p>");
            }
            if (path.equals(H5 + "benefit.html")) {
                return benefit(b, q);
            }
            if (path.equals(H5 + "share.html")) {
                return html("推荐有礼", "<p>邀请好友入驻牛车车商家版，好友入驻成功后您可获得推荐奖励。</p>"
                        + "<p><a href=\"share.html?type=share\">立即分享</a></p>");
            }
            if (path.equals(H5 + "register.html")) {
                return html("牛车车商家注册", "<p>您的好友邀请您入驻牛车车，下载牛车车商家版即可注册。</p><p>邀请码："
                        + esc(q.get("apply_id")) + "</p>");
            }
            if (path.equals(BASE + "mobile/module/esc-info/esc-info.html") || path.equals(BASE + "mobile/module/xc-info/xc-info.html")) {
                return car(b, q.get("id"));
            }
            return null;
        });
    }

    private static Reply benefit(Backend b, Map<String, String> q) {
        String uid = b.tokens.get(q.get("token"));
        JsonObject shop = b.find("shops", "dpid", q.get("dpid"));
        if (uid == null || shop == null || !uid.equals(s(shop, "sjid"))) {
            return html("今日收益", "<p>登录已失效，请重新登录</p>");
        }
        StringBuilder rows = new StringBuilder();
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject in : newest(b.where("incomes", "dpid", s(shop, "dpid")))) {
            if (sv(in, "createtime").startsWith(day(0))) {
                sum = sum.add(money(s(in, "jyje")));
                rows.append("<tr><td>").append(esc(s(in, "spflmc"))).append("</td><td>").append(esc(s(in, "createtime")))
                        .append("</td><td>+").append(esc(s(in, "jyje"))).append("</td></tr>");
            }
        }
        return html("今日收益", "<p>" + esc(s(shop, "dpmc")) + " 今日收益 <b>¥" + fmt(sum) + "</b></p>"
                + (rows.length() == 0 ? "<p>今日暂无收益</p>" : "<table>" + rows + "</table>")
                + "<p><a href=\"benefit.html?dpid=" + esc(s(shop, "dpid")) + "&type=deposit\">去提现</a> "
                + "<a href=\"share.html?type=recommend\">推荐有礼</a></p>");
    }

    private static Reply car(Backend b, String id) {
        JsonObject car = b.find("cars", "id", id);
        if (car == null) {
            return html("车源详情", "<p>车源不存在或已下架</p>");
        }
        car.addProperty("lll", String.valueOf(Integer.parseInt(blank(s(car, "lll")) ? "0" : s(car, "lll")) + 1));
        JsonObject series = CarApi.series(b, s(car, "cxid"));
        StringBuilder sb = new StringBuilder();
        sb.append("<img src=\"").append(b.fileUrl(sv(car, "picclzq"))).append("\" style=\"width:100%\">");
        sb.append("<p>品牌车型：").append(esc(series == null ? "" : s(series, "ppmc") + " " + s(series, "cxm"))).append("</p>");
        if ("esc".equals(s(car, "kind"))) {
            sb.append("<p>期望售价：").append(esc(s(car, "qwsj"))).append("万　新车含税价：").append(esc(s(car, "xchsj")))
                    .append("万</p><p>首次上牌：").append(esc(s(car, "scspsj"))).append("　行驶里程：").append(esc(s(car, "xslc")))
                    .append("万公里</p><p>上牌地点：").append(esc(sv(car, "spsdd") + " " + sv(car, "spshidd")))
                    .append("　看车地点：").append(esc(sv(car, "kcsdd") + " " + sv(car, "kcshidd") + " " + sv(car, "kcqdd")))
                    .append("</p><p>车身颜色：").append(esc(CarApi.codeName(b, "csys", s(car, "csys"))))
                    .append("　变速箱：").append(esc(CarApi.codeName(b, "bsx", s(car, "bsx"))))
                    .append("　排量：").append(esc(s(car, "pl"))).append("</p>")
                    .append("<p>").append("1".equals(s(car, "sffsgsg")) ? "事故情况：" + esc(s(car, "sgms")) : "无事故").append("</p>")
                    .append(text(s(car, "acms")));
        } else {
            sb.append("<p>售价：").append(esc(s(car, "sj"))).append("万</p>");
        }
        sb.append("<p>").append(esc(s(car, "lll"))).append("人浏览</p>");
        return html(s(car, "clmc"), sb.toString());
    }

    /** The update package: the seed's "file" (relative to the seed file) or filler bytes of "size". */
    private static byte[] apk(Backend b, JsonObject v) {
        if (!blank(s(v, "file"))) {
            try {
                return Files.readAllBytes(new File(b.seedFile.getParentFile(), s(v, "file")).toPath());
            } catch (IOException e) {
                // falls back to filler bytes
            }
        }
        // When no readable file is given, the package is the text line repeated up to size bytes
        // (16384 by default, so "nchechem 2.0 update package\n" just cycles). Unlike a real
        // Android package, which is a zip archive, these bytes cannot be installed.
        int size = v.has("size") ? v.get("size").getAsInt() : 16384;
        byte[] line = ("nchechem " + s(v, "bbh") + " update package\n").getBytes(StandardCharsets.UTF_8);
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            data[i] = line[i % line.length];
        }
        return data;
    }

    static Reply html(String title, String body) {
        return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width,initial-scale=1\"><title>" + esc(title) + "</title><style>body{font-family:sans-serif;"
                + "padding:12px;color:#333}td{padding:4px}.t{color:#999}</style></head><body><h3>" + esc(title) + "</h3>"
                + body + "</body></html>");
    }

    /** Plain text as paragraphs. */
    static String text(String t) {
        StringBuilder sb = new StringBuilder();
        for (String p : (t == null ? "" : t).split("\n")) {
            sb.append("<p>").append(esc(p)).append("</p>");
        }
        return sb.toString();
    }

    static String esc(String t) {
        return t == null ? "" : t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
