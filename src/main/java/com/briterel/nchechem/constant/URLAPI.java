/*
 * Holds the server addresses the app requests, each a public static string built when the class
 * initializes by appending a path to one base address. A few page addresses are fixed absolute
 * URLs instead. The groups cover login and registration, shop admission, wallet, profile and shop
 * edits, goods, orders, bond, comments, used and new cars, notices, and embedded web pages.
 */
package com.briterel.nchechem.constant;

/**
 * Every field is a plain mutable static rather than final, so any code can reassign one endpoint
 * at run time without touching the others.
 */
public class URLAPI {

    /**
     * The base comes from the JVM system property nchechem.url and falls back to the built-in
     * default when the property is unset. It is read once, when URLAPI first initializes, so the
     * property has to be set before anything touches this class. The fields below are concatenated
     * during that same initialization in declaration order, which is why URL must stay declared
     * first. Reassigning URL afterwards changes none of the strings already built from it.
     */
    public static String URL = System.getProperty("nchechem.url", "http://business.example/niucars-business/");

    //登录注册
    public static String login_login = URL + "login/login";

    public static String login_register = URL + "login/save";

    public static String login_forget = URL + "login/resetpassword";

    public static String login_register_vertify = URL + "login/getyzm";

    public static String login_register_vertify_check = URL + "login/check/yzm";
    //协议
    public static String login_register_agree = "https://www.baidu.com/";

    public static String admission_agree = "https://www.baidu.com/";

    public static String about_us = "https://www.baidu.com/";

    public static String help_center = "https://www.baidu.com/";
    //入驻
    public static String admission_apply = URL + "settle/insertdprz";

    /**
     * This is a plain path with no query part, so any file or parameters have to travel in the
     * request itself rather than in this string.
     */
    public static String upload_file = URL + "comm/fileUpload";

    public static String main_admission_find = URL + "settle/findwddplist";

    public static String main_admission_find_close = URL + "settle/findwdsqgblist";

    public static String main_admission_state = URL + "shop/getdpztxx";

    public static String main_admission_info = URL + "shop/getshopsyxx";

    public static String main_admission_info_old_car = URL + "carrelated/getescdpsyxx";

    public static String main_admission_info_new_car = URL + "carrelated/getxcdpsyxx";

    //钱包
    public static String mine_wallet = URL + "wdqb/sjye";

    public static String mine_wallet_profit = URL + "wdqb/symx";

    public static String mine_wallet_withdraw_detail = URL + "wdqb/txjl";

    public static String mine_wallet_withdraw_apply = URL + "wdqb/apply/withdraw";
    //我的

    public static String mine_modify_info = URL + "user/update";

    public static String store_info_modify = URL + "shop/updateshopcwdb";

    public static String store_info_modify_repair = URL + "shop/updateshopwxby";

    public static String store_info_modify_check = URL + "shop/updateshopjcz";

    public static String store_info_modify_insurance = URL + "shop/updateshopbx";

    public static String store_info_modify_old_car = URL + "shop/updateshopesc";

    public static String store_info_modify_new_car = URL + "shop/updateshopxc";
    //商品管理
    public static String store_info_detail = URL + "shop/getshop";

    public static String goods_info = URL + "ware/warepage";

    public static String insure_goods_list = URL + "ware/getBxppByDpid";

    public static String goods_info_detail = URL + "ware/getware";

    public static String goods_info_delete = URL + "ware/delware";

    public static String goods_info_up_shelf = URL + "ware/sxjware";

    public static String goods_info_sort = URL + "ware/flxxlist";

    public static String goods_info_model = URL + "mblb/getbyspfl";

    public static String goods_info_add = URL + "ware/addorupdatewarecwdb";

    public static String goods_info_add_repair = URL + "ware/addorupdatewarewxby";

    public static String goods_info_add_check = URL + "ware/addorupdatewarejcz";

    public static String goods_info_add_insurance = URL + "ware/addorupdatewarebx";

    //订单
    public static String order_list = URL + "ddgl/list";

    public static String order_insurance_list = URL + "bxgl/bd/list";

    public static String order_insurance_detail = URL + "bxgl/bd/details";

    public static String order_refuse = URL + "ddgl/refuseOrder";

    public static String order_receipt = URL + "ddgl/accept";

    public static String order_remind_pay = URL + "ddgl/call/payment";

    public static String order_remind_confirm = URL + "ddgl/call/confirm";

    public static String order_detail = URL + "ddgl/details";


    public static String bond_info = URL + "bzj/details";
    public static String bond_info_detail = URL + "bzj/list";

    public static String mine_feedback = URL + "yjfk/saveyjfk";

    public static String comment_info = URL + "pl/plpage";

    public static String comment_reply = URL + "pl/addpl";

    public static String order_proof_upload = URL + "ddgl/upload/proof";

    public static String bond_pay = URL + "bzj/order/pay";

    public static String bond_pay_order = URL + "bzj/order/add";

    public static String order_consume = URL + "ddgl/verify/xfm";

    public static String insure_debate_add = URL + "bxgl/bd/insert";

    //    旧车模块
    public static String old_car_brand = URL + "juhe/cxpplb";

    public static String old_car_model = URL + "juhe/cxserieslb";

    public static String juhe_cxcxlb = URL + "juhe/cxcxlb";

    public static String old_car_province = URL + "juhe/cxsflb";

    public static String old_car_city = URL + "juhe/cxcslb";

    public static String old_car_evaluate = URL + "juhe/cxescgz";

    public static String old_car_release = URL + "carrelated/addesc";

    public static String old_car_modify = URL + "carrelated/updateesc";

    //    新车模块
    public static String new_car_release = URL + "carrelated/addxc";

    public static String new_car_modify = URL + "carrelated/updatexc";

    public static String province_city = URL + "comm/findalldqlist";

    /**
     * The used-car and new-car list, delete and detail entries below come in pairs whose paths
     * differ only in the esc or xc fragment. Editing one entry leaves its partner unchanged.
     */
    public static String old_car_release_list = URL + "carrelated/dpesclist";

    public static String new_car_release_list = URL + "carrelated/dpxclist";

    public static String old_car_release_list_delete = URL + "carrelated/delesc";

    public static String new_car_release_list_delete = URL + "carrelated/delxc";

    public static String new_car_detail = URL + "carrelated/getxcxq";

    public static String old_car_detail = URL + "carrelated/getescxq";

    /**
     * This ends with "?id=" and is complete only once an id is appended as text, so
     * new_car_detail_h5 + 42 ends in xc-info.html?id=42. No encoding is applied at this point.
     */
    public static String new_car_detail_h5 = URL + "mobile/module/xc-info/xc-info.html?id=";

    /**
     * This is built the same way as the new-car page above and likewise needs the id appended as
     * raw text.
     */
    public static String old_car_detail_h5 = URL + "mobile/module/esc-info/esc-info.html?id=";

    public static String old_car_brand_release = URL + "carrelated/getallqcpp";

    public static String old_car_model_release = URL + "carrelated/getcxbypp";

    public static String shop_close_apply = URL + "shop/insert/sqgbdp";

    public static String shop_authinfo = URL + "shop/getdprzxx";

    public static String mine_invite = URL + "tjyl/select";

    public static String order_modify_money = URL + "ddgl/updateddJg";

    public static String mine_shop_close_status = URL + "shop/getDpgbzt";

    public static String im_notice = URL + "tz/tzpage";

    public static String im_notice_read = URL + "tz/ydtz";

    public static String im_notice_delete = URL + "tz/del";

    public static String admission_no_info = URL + "settle/initwrzfl";

    //    今日收益详情
    public static String today_profit_h5 = URL + "mobile/rtkj/benefit.html?dpid=";

    //    分享H5
    public static String share_h5 = URL + "mobile/rtkj/register.html";
    //    是否接受邀请 H5
    public static String go_share_h5 = URL + "mobile/rtkj/share.html";
    //    文章H5
    public static String article_h5 = URL + "mobile/rtkj/article.html?";
    //    广告H5
    public static String advDetail_h5 = URL + "mobile/rtkj/advDetail.html?";

    //  资讯详情H5
    public static String information_h5 = URL + "mobile/rtkj/inform.html?id=";

    //入驻 授权信息
    public static String admission_auth = URL + "settle/shop/auth";

    /**
     * This sits under the same settle/shop prefix as admission_auth, so a change to that prefix on
     * the server affects both entries.
     */
    public static String admission_apply_single = URL + "settle/shop/enter";

    //    闪屏页广告
    public static String splash_ad = URL + "ggxx/findggxxlist";

    //    银行列表
    public static String mine_wallet_bank = URL + "comm/getCodeList";

    //    版本信息
    public static String setting_version = URL + "comm/getBbxx";

    //    待成交数量
    public static String order_un_deal = URL + "shop/order/dclsl";

}
