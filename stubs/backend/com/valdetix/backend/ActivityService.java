// Part of the stand-in for the app's backend, which can't be had: activity.ws and the page activity.html?code=... (Backend.page).
package com.valdetix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valdetix.backend.Backend.Call;
import com.valdetix.backend.Backend.Fail;
import com.valdetix.backend.Store.Account;
import com.valdetix.backend.Store.AccountRecord;
import com.valdetix.backend.Store.Box;
import com.valdetix.backend.Store.Code;
import com.valdetix.backend.Store.Merchant;
import com.valdetix.backend.Store.Prize;
import com.valdetix.backend.Store.Product;
import com.valdetix.backend.Store.StorageOrder;
import com.valdetix.backend.Store.User;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import static com.valdetix.backend.Backend.obj;
import static com.valdetix.backend.Backend.ok;
import static com.valdetix.backend.Backend.xmlEscape;
import static com.valdetix.backend.Store.nz;

/**
 * activity.ws: the merchant's account (记账汇总: balance, records, bound WeChat account, withdrawal), code
 * look-ups (bottle inner codes from the scan tab, box codes from the storage screens), storage in/out orders, the
 * invitation of members, a member's prize records; and the page activity.html?code=... that a valid bottle scan opens.
 */
public class ActivityService {
    static final String WS = "activity.ws";
    static final String IN = "in";
    static final String OUT = "out";

    private final Backend b;
    private final Store s;

    public ActivityService(Backend b) {
        this.b = b;
        this.s = b.store();
        b.register(WS, "getActivityData", this::getActivityData);
        b.register(WS, "getAccountRecordList", this::getAccountRecordList);
        b.register(WS, "getBindAccountInfo", this::getBindAccountInfo);
        b.register(WS, "submitWithdraw", this::submitWithdraw);
        b.register(WS, "getCodeInfo", this::getCodeInfo);
        b.register(WS, "submitOrderIn", c -> submitOrder(c, IN));
        b.register(WS, "submitOrderOut", c -> submitOrder(c, OUT));
        b.register(WS, "getOrderInList", c -> orderList(c, IN));
        b.register(WS, "getOrderOutList", c -> orderList(c, OUT));
        b.register(WS, "getOrderInDetail", c -> orderDetail(c, IN));
        b.register(WS, "getOrderOutDetail", c -> orderDetail(c, OUT));
        b.register(WS, "deleteOrderInPack", c -> deletePack(c, IN));
        b.register(WS, "deleteOrderOutPack", c -> deletePack(c, OUT));
        b.register(WS, "getInvitationDetail", this::getInvitationDetail);
        b.register(WS, "getActivityHistoyList", this::getActivityHistoyList);
        b.page(activityPage(), this::activityHtml);
    }

    /** Name of the bottle-scan page under /pages/ (Config.activityPage, default activity.html). */
    private String activityPage() {
        String name = s.config == null ? null : s.config.activityPage;
        return name == null || name.isEmpty() ? "activity.html" : name;
    }

    /** The caller's own merchant (type 1 only), or Fail. */
    private Merchant myMerchant(Call c) {
        User u = c.requireType("1");
        Merchant m = s.merchantOf(u);
        if (m == null) {
            throw new Fail("商户不存在");
        }
        return m;
    }

    // ------------------------------------------------------------------------------------------------ account

    /** getActivityData: balance (withdrawable) and totalBalance (total earned) of the caller's merchant. */
    JsonObject getActivityData(Call c) {
        Account a = s.account(myMerchant(c).id);
        return ok("balance", a.balance, "totalBalance", a.totalBalance);
    }

    /** getAccountRecordList: income and withdrawal records, newest first; balance = signed amount text. */
    JsonObject getAccountRecordList(Call c) {
        Account a = s.account(myMerchant(c).id);
        List<AccountRecord> records = Backend.sorted(a.records,
                Comparator.comparing((AccountRecord r) -> nz(r.createTime)).reversed()
                        .thenComparing(r -> -MemberService.idNum(r.id)));
        JsonArray items = new JsonArray();
        for (AccountRecord r : c.page(records)) {
            items.add(obj("id", r.id, "title", r.title, "balance", signed(r.amount), "remark", r.remark,
                    "createTime", r.createTime, "kind", r.kind));
        }
        return ok("count", String.valueOf(records.size()), "recordList", items);
    }

    private static String signed(BigDecimal amount) {
        BigDecimal v = Store.dec(amount);
        return (v.signum() > 0 ? "+" : "") + Store.money(v);
    }

    /** getBindAccountInfo: the bound WeChat account name ("" = none) and the mini program that binds one. */
    JsonObject getBindAccountInfo(Call c) {
        Account a = s.account(myMerchant(c).id);
        return ok("bindAccount", nz(a.bindAccount), "xcxOriginId", nz(s.config.xcxOriginId),
                "xcxPath", nz(s.config.bindXcxPath));
    }

    /** submitWithdraw: withdrawPrice (> 0, at most 2 decimals, <= balance, account bound); balance falls, a record is logged. */
    JsonObject submitWithdraw(Call c) {
        Merchant m = myMerchant(c);
        Account a = s.account(m.id);
        String text = c.req("withdrawPrice", "请输入提现金额");
        BigDecimal amount;
        try {
            amount = new BigDecimal(text);
        } catch (NumberFormatException e) {
            throw new Fail("请输入正确的提现金额");
        }
        if (amount.signum() == 0) {
            throw new Fail("请输入提现金额");
        }
        if (amount.signum() < 0) {
            throw new Fail("请输入正确的提现金额");
        }
        if (amount.stripTrailingZeros().scale() > 2) {
            throw new Fail("提现金额最多保留两位小数");
        }
        if (nz(a.bindAccount).isEmpty()) {
            throw new Fail("请绑定提现账户");
        }
        if (amount.compareTo(Store.dec(a.balance)) > 0) {
            throw new Fail("提现金额不能大于可提现余额");
        }
        a.balance = Store.dec(a.balance).subtract(amount);
        AccountRecord r = new AccountRecord();
        r.id = s.newId();
        r.title = "提现";
        r.amount = amount.negate();
        r.remark = "提现到微信(" + a.bindAccount + ")";
        r.createTime = Store.now();
        r.kind = "withdraw";
        a.records.add(r);
        return ok("balance", a.balance);
    }

    // ------------------------------------------------------------------------------------------------ codes

    /**
     * getCodeInfo: codeType 3 = bottle inner code (scan tab): codeResult "1" + activityUrl for a valid one, and the
     * first scan by a member (type 0) of a code with a prize creates that member's prize record; codeType 1 = box
     * code (storage screens): codeResult, boxCode (as stored), productName. An unknown/void code or one of the other
     * kind answers codeResult "0" (retFlag 1, the screens show their own message).
     */
    JsonObject getCodeInfo(Call c) {
        User u = c.me();
        String type = c.s("codeType");
        String text = c.s("code");
        Code code = text.isEmpty() ? null : s.code(text);
        boolean valid = code != null && "1".equals(code.valid) && type.equals(code.codeType);
        if (!valid) {
            return ok("codeResult", "0", "boxCode", text, "productName", "", "activityUrl", "");
        }
        Product p = s.product(code.productId);
        String productName = p == null ? "" : p.name;
        if ("1".equals(type)) {
            return ok("codeResult", "1", "boxCode", code.code, "productName", productName, "activityUrl", "");
        }
        if (code.scannedBy == null && "0".equals(u.type)) {
            code.scannedBy = u.userId;
            if (Store.dec(code.prizeAmount).signum() > 0) {
                Prize prize = new Prize();
                prize.id = s.newId();
                prize.userId = u.userId;
                prize.icon = p == null ? "" : p.pic;
                prize.title = (p == null ? "" : p.name) + " 扫码红包";
                prize.bottleCode = code.code;
                prize.createTime = Store.now();
                prize.type = "1";
                prize.totalPrice = code.prizeAmount;
                prize.status = "1";
                s.prizes.add(prize);
            }
        }
        String url = c.base + "/pages/" + activityPage() + "?code=" + URLEncoder.encode(code.code, StandardCharsets.UTF_8);
        return ok("codeResult", "1", "activityUrl", url, "boxCode", nz(code.boxCode), "productName", productName);
    }

    /** The page a valid bottle scan opens: product, code, prize state and the app's JS actions. */
    String activityHtml(Map<String, String> query, String base) {
        Code code = s.code(query.get("code"));
        String actions = "<p style=\"margin-top:24px\">"
                + button("继续扫码", "continueScan()") + button("参加记录", "joinRecord()") + button("返回首页", "index()")
                + "</p>";
        if (code == null || !"3".equals(code.codeType) || !"1".equals(code.valid)) {
            return Backend.html("扫码活动", "<p>请扫描有效的瓶内码</p>" + actions);
        }
        Product p = s.product(code.productId);
        StringBuilder body = new StringBuilder();
        if (p != null) {
            body.append("<p><img src=\"").append(xmlEscape(base + "/files/" + nz(p.pic)))
                    .append("\" style=\"width:120px;height:120px;border-radius:8px\"/></p>")
                    .append("<p><b>").append(xmlEscape(p.name)).append("</b></p>");
        }
        body.append("<p>瓶码:").append(xmlEscape(code.code)).append("</p>");
        BigDecimal prize = Store.dec(code.prizeAmount);
        Prize record = null;
        for (Prize pr : s.prizes) {
            if (code.code.equalsIgnoreCase(nz(pr.bottleCode))) {
                record = pr;
            }
        }
        if (prize.signum() > 0 && record != null) {
            body.append("<p style=\"color:#e4393c;font-size:18px\">扫码红包 ").append(Store.money(prize))
                    .append(" 元</p><p>已由 ").append(xmlEscape(s.userName(record.userId))).append(" 于 ")
                    .append(xmlEscape(nz(record.createTime))).append(" 领取</p>");
        } else if (prize.signum() > 0) {
            body.append("<p style=\"color:#e4393c;font-size:18px\">扫码红包 ").append(Store.money(prize))
                    .append(" 元</p><p>会员扫码即可领取</p>");
        } else {
            body.append("<p>本瓶未中奖,感谢您的参与</p>");
        }
        if (p != null) {
            body.append("<p>").append(button("查看商品", "productDetail('" + xmlEscape(p.productId) + "')")).append("</p>");
        }
        return Backend.html("扫码活动", body + actions);
    }

    private static String button(String label, String call) {
        return "<button style=\"margin:4px;padding:8px 14px\" onclick=\"if(window.requestFromJs){requestFromJs." + call
                + "}\">" + label + "</button>";
    }

    // ------------------------------------------------------------------------------------------------ storage orders

    /**
     * submitOrderIn / submitOrderOut: boxCodes "B2,A1" (newest first). Every code must be a valid box code, appear once,
     * and not already be in one of the merchant's storage orders of that direction; out needs a remark.
     */
    JsonObject submitOrder(Call c, String direction) {
        Merchant m = myMerchant(c);
        List<String> texts = c.ids("boxCodes");
        if (texts.isEmpty()) {
            throw new Fail("请扫描箱码");
        }
        String remark = c.s("remark");
        if (OUT.equals(direction) && remark.isEmpty()) {
            throw new Fail("请填写出库备注");
        }
        Set<String> stored = new HashSet<>();
        for (StorageOrder o : s.storageOrders) {
            if (m.id.equals(o.merchantId) && direction.equals(o.direction)) {
                for (Box bx : o.boxes) {
                    stored.add(nz(bx.boxCode).toUpperCase());
                }
            }
        }
        Set<String> seen = new HashSet<>();
        List<Code> codes = new ArrayList<>();
        for (String t : texts) {
            Code code = s.code(t);
            if (code == null || !"1".equals(code.codeType) || !"1".equals(code.valid)) {
                throw new Fail("无效箱码:" + t);
            }
            String key = code.code.toUpperCase();
            if (!seen.add(key)) {
                throw new Fail("箱码重复:" + code.code);
            }
            if (stored.contains(key)) {
                throw new Fail("箱码" + code.code + (IN.equals(direction) ? "已入库" : "已出库"));
            }
            codes.add(code);
        }
        StorageOrder o = new StorageOrder();
        o.id = s.newId();
        o.merchantId = m.id;
        o.userId = c.user.userId;
        o.direction = direction;
        o.createTime = Store.now();
        o.remark = OUT.equals(direction) ? remark : "";
        for (Code code : codes) {
            Box bx = new Box();
            bx.id = s.newId();
            bx.boxCode = code.code;
            bx.productId = code.productId;
            Product p = s.product(code.productId);
            bx.productName = p == null ? "" : p.name;
            o.boxes.add(bx);
        }
        o.title = title(o);
        s.storageOrders.add(o);
        return ok("id", o.id);
    }

    private static String title(StorageOrder o) {
        return (IN.equals(o.direction) ? "入库单 " : "出库单 ") + o.boxes.size() + "箱";
    }

    /** getOrderInList / getOrderOutList: the merchant's storage orders of that direction, newest first. */
    JsonObject orderList(Call c, String direction) {
        Merchant m = myMerchant(c);
        List<StorageOrder> mine = Store.where(s.storageOrders,
                o -> m.id.equals(o.merchantId) && direction.equals(o.direction));
        mine.sort(Comparator.comparing((StorageOrder o) -> nz(o.createTime)).reversed()
                .thenComparing(o -> -MemberService.idNum(o.id)));
        JsonArray items = new JsonArray();
        for (StorageOrder o : c.page(mine)) {
            items.add(obj("id", o.id, "title", o.title, "createTime", o.createTime,
                    "boxCodeNum", String.valueOf(o.boxes.size()), "remark", nz(o.remark)));
        }
        return ok("count", String.valueOf(mine.size()), "recordList", items);
    }

    private StorageOrder myOrder(Merchant m, String id, String direction) {
        StorageOrder o = s.storageOrder(id);
        if (o == null || !m.id.equals(o.merchantId) || !direction.equals(o.direction)) {
            throw new Fail(IN.equals(direction) ? "入库单不存在" : "出库单不存在");
        }
        return o;
    }

    /** getOrderInDetail / getOrderOutDetail: the boxes of one storage order (id), in order. */
    JsonObject orderDetail(Call c, String direction) {
        Merchant m = myMerchant(c);
        StorageOrder o = myOrder(m, c.req("id", IN.equals(direction) ? "入库单不存在" : "出库单不存在"), direction);
        JsonArray items = new JsonArray();
        for (Box bx : c.page(o.boxes)) {
            items.add(obj("id", bx.id, "boxCode", bx.boxCode, "productName", bx.productName));
        }
        return ok("count", String.valueOf(o.boxes.size()), "recordList", items, "title", o.title,
                "createTime", o.createTime, "remark", nz(o.remark));
    }

    /** deleteOrderInPack / deleteOrderOutPack: id = a box line id; the box leaves its order (count and title follow). */
    JsonObject deletePack(Call c, String direction) {
        Merchant m = myMerchant(c);
        String id = c.req("id", "请选择箱码");
        for (StorageOrder o : s.storageOrders) {
            if (!m.id.equals(o.merchantId) || !direction.equals(o.direction)) {
                continue;
            }
            for (Box bx : o.boxes) {
                if (id.equals(bx.id)) {
                    o.boxes.remove(bx);
                    o.title = title(o);
                    return ok("boxCodeNum", String.valueOf(o.boxes.size()));
                }
            }
        }
        throw new Fail("箱码不存在");
    }

    // ------------------------------------------------------------------------------------------------ members

    /** getInvitationDetail: invitationCode and the mini-program code picture of the caller's merchant. */
    JsonObject getInvitationDetail(Call c) {
        Merchant m = myMerchant(c);
        return ok("invitationCode", nz(m.invitationCode), "wxMiniAppPicUrl", c.url(m.wxMiniAppPic));
    }

    /** getActivityHistoyList: the caller's prize records, newest first. */
    JsonObject getActivityHistoyList(Call c) {
        User u = c.me();
        List<Prize> mine = Store.where(s.prizes, p -> Objects.equals(u.userId, p.userId));
        mine.sort(Comparator.comparing((Prize p) -> nz(p.createTime)).reversed()
                .thenComparing(p -> -MemberService.idNum(p.id)));
        JsonArray items = new JsonArray();
        for (Prize p : c.page(mine)) {
            items.add(obj("id", p.id, "iconUrl", c.url(p.icon), "title", p.title, "bottleCode", p.bottleCode,
                    "createTime", p.createTime, "type", nz(p.type).isEmpty() ? "0" : p.type,
                    "totalPrice", p.totalPrice, "status", nz(p.status).isEmpty() ? "0" : p.status));
        }
        return ok("count", String.valueOf(mine.size()), "recordList", items);
    }
}
