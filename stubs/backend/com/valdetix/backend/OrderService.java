// Part of the stand-in for the app's backend, which can't be had: order.ws and the uploads submitPayResultPic, submitOrderApplyRefund.
package com.valdetix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valdetix.backend.Backend.Call;
import com.valdetix.backend.Backend.Fail;
import com.valdetix.backend.Store.Address;
import com.valdetix.backend.Store.CartLine;
import com.valdetix.backend.Store.Express;
import com.valdetix.backend.Store.Merchant;
import com.valdetix.backend.Store.Order;
import com.valdetix.backend.Store.OrderLine;
import com.valdetix.backend.Store.Pack;
import com.valdetix.backend.Store.Product;
import com.valdetix.backend.Store.Refund;
import com.valdetix.backend.Store.RefundLine;
import com.valdetix.backend.Store.User;
import com.valdetix.backend.Store.Warehouse;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

import static com.valdetix.backend.Backend.obj;
import static com.valdetix.backend.Backend.ok;
import static com.valdetix.backend.Store.nz;

/**
 * order.ws and the uploads submitPayResultPic, submitOrderApplyRefund.
 *
 * Who is who:
 * - buyer: type 1 (merchant: orders of its merchant) or type 2 (platform-company staff: the orders its company bought,
 *   buyerType "2"). Cart, ordering, buyer list/detail, cancel (-1), receipt (3), pay certificate, refund application.
 * - manager: type 2 sees every order of its platform company (its merchants' and its own), acts only on those not
 *   transferred (haveTransfer != "1"); type 3 sees and acts only on transferred orders. Actions need the role's
 *   sub-permission (M/H_100101 audit, M_100104 review, M_100105 warehouse, M/H_100102 ship, M/H_100103 refund).
 * Flow: 10 -> (type 2 pass) 20 | (type 2 transfer) 10+haveTransfer | (type 3 pass + payType) 11
 * -> (review pass) 12 -> (warehouse assignment, all assigned) 20 -> (ship) 30 -> (receipt) 40; rejects -> 50.
 * Packages (sub-orders, made by warehouse assignment) carry their own status 20/30/40 and refund; the order follows
 * when all its packages have moved on. Wherever an order id is read, a package id is accepted as well.
 */
public class OrderService {
    static final String WS = "order.ws";
    static final String GRAY = "#333333";
    static final String RED = "#FF3B30";
    static final int MAX_NUM = 9999;

    private final Backend b;
    private final Store s;

    public OrderService(Backend b) {
        this.b = b;
        this.s = b.store();
        b.register(WS, "getUserBadge", this::getUserBadge);
        b.register(WS, "getShoppingCartList", this::getShoppingCartList);
        b.register(WS, "addToShoppingCart", this::addToShoppingCart);
        b.register(WS, "getOrdering", this::getOrdering);
        b.register(WS, "submitOrder", this::submitOrder);
        b.register(WS, "getOrderList", this::getOrderList);
        b.register(WS, "getOrderDetail", this::getOrderDetail);
        b.register(WS, "updateOrderStatus", this::updateOrderStatus);
        b.register(WS, "getOrderApplyRefundInfo", this::getOrderApplyRefundInfo);
        b.register(WS, "getOrderRefundStatus", this::getOrderRefundStatus);
        b.register(WS, "auditOrderRefund", this::auditOrderRefund);
        b.register(WS, "getExpressList", this::getExpressList);
        b.register(WS, "getOrderGiftProductList", this::getOrderGiftProductList);
        b.register(WS, "submitOrderGiftProduct", this::submitOrderGiftProduct);
        b.register(WS, "getOrderStoreProductList", this::getOrderStoreProductList);
        b.register(WS, "submitOrderStore", this::submitOrderStore);
        b.register(Backend.UPLOAD, "submitPayResultPic", this::submitPayResultPic);
        b.register(Backend.UPLOAD, "submitOrderApplyRefund", this::submitOrderApplyRefund);
        b.page("express.html", this::expressPage);
    }

    // ============================================================================================ scope and rules

    private static boolean isType(User u, String... types) {
        for (String t : types) {
            if (t.equals(u.type)) {
                return true;
            }
        }
        return false;
    }

    /** True when the user is the order's buyer: its merchant (type 1) or its buying platform company (type 2). */
    private static boolean isBuyer(User u, Order o) {
        if ("1".equals(u.type)) {
            return "1".equals(o.buyerType) && u.merchantId != null && u.merchantId.equals(o.merchantId);
        }
        if ("2".equals(u.type)) {
            return "2".equals(o.buyerType) && u.branchId != null && u.branchId.equals(o.branchId);
        }
        return false;
    }

    private static boolean transferred(Order o) {
        return "1".equals(o.haveTransfer);
    }

    /** Manager scope: type 2 = its platform company's orders; type 3 = transferred orders. */
    private static boolean managerSees(User u, Order o) {
        if ("2".equals(u.type)) {
            return u.branchId != null && u.branchId.equals(o.branchId);
        }
        return "3".equals(u.type) && transferred(o);
    }

    /** Manager may act: type 3 on transferred orders, type 2 on the others of its platform company. */
    private static boolean managerActs(User u, Order o) {
        if ("2".equals(u.type)) {
            return managerSees(u, o) && !transferred(o);
        }
        return "3".equals(u.type) && transferred(o);
    }

    private boolean perm(User u, String code3, String code2) {
        String code = "3".equals(u.type) ? code3 : "2".equals(u.type) ? code2 : null;
        return code != null && s.hasPerm(u, code);
    }

    private boolean hasAudit(User u) {
        return perm(u, "M_100101", "H_100101");
    }

    private boolean hasShip(User u) {
        return perm(u, "M_100102", "H_100102");
    }

    private boolean hasRefund(User u) {
        return perm(u, "M_100103", "H_100103");
    }

    private boolean hasReview(User u) {
        return perm(u, "M_100104", null);
    }

    private boolean hasStore(User u) {
        return perm(u, "M_100105", null);
    }

    /** The order management tiles: M_100100/M_100200 (type 3), H_100100/H_100400 (type 2). */
    private boolean hasOrderTile(User u) {
        return perm(u, "M_100100", "H_100100") || perm(u, "M_100200", "H_100400");
    }

    /** The order named by param orderId (an order id or a package id). */
    private Order order(Call c) {
        Order o = s.orderByAnyId(c.req("orderId", "订单不存在"));
        if (o == null) {
            throw new Fail("订单不存在");
        }
        return o;
    }

    /** The package named by param orderId, or null when it names an order. */
    private Pack packOf(Call c, Order o) {
        String id = c.s("orderId");
        if (id.equals(o.orderId)) {
            return null;
        }
        return s.pack(id);
    }

    private Order buyerOrder(Call c) {
        User u = c.requireType("1", "2");
        Order o = order(c);
        if (!isBuyer(u, o)) {
            throw new Fail("订单不存在");
        }
        return o;
    }

    private Order managerOrder(Call c) {
        User u = c.requireType("2", "3");
        Order o = order(c);
        if (!managerSees(u, o)) {
            throw new Fail("无权查看该订单");
        }
        return o;
    }

    /** An order the manager may act on (transfer rule) with the given permission, else Fail. */
    private Order managerActionOrder(Call c, boolean permitted) {
        User u = c.requireType("2", "3");
        Order o = order(c);
        if (!managerSees(u, o)) {
            throw new Fail("无权查看该订单");
        }
        if (!permitted) {
            throw new Fail("无权限操作");
        }
        if (!managerActs(u, o)) {
            throw new Fail("3".equals(u.type) ? "该订单未转总公司处理,无权操作" : "该订单已转总公司处理,无权操作");
        }
        return o;
    }

    // ============================================================================================ derived values

    /** Refund status of the order: its own refund, else of its packages (pending first, then approved, rejected). */
    private static String refundStatus(Order o) {
        List<Refund> all = new ArrayList<>();
        if (o.refund != null) {
            all.add(o.refund);
        }
        for (Pack p : o.packages) {
            if (p.refund != null) {
                all.add(p.refund);
            }
        }
        for (String st : new String[]{"1", "2", "3"}) {
            for (Refund r : all) {
                if (st.equals(r.refundStatus)) {
                    return st;
                }
            }
        }
        return "0";
    }

    private static String packRefundStatus(Pack p) {
        return p.refund == null || Store.isZero(p.refund.refundStatus) ? "0" : p.refund.refundStatus;
    }

    /** The refund an order-level request means: the package's, the order's, else the first pending / last one of its packages. */
    private static Refund refundOf(Order o, Pack p) {
        if (p != null) {
            return p.refund;
        }
        if (o.refund != null) {
            return o.refund;
        }
        Refund last = null;
        for (Pack pk : o.packages) {
            if (pk.refund != null) {
                if ("1".equals(pk.refund.refundStatus)) {
                    return pk.refund;
                }
                last = pk.refund;
            }
        }
        return last;
    }

    private static int totalBoxes(Order o) {
        return o.products.stream().mapToInt(l -> l.num).sum();
    }

    private String buyerName(Order o) {
        if ("1".equals(o.buyerType)) {
            Merchant m = s.merchant(o.merchantId);
            return m == null ? "" : nz(m.name);
        }
        Store.Branch br = s.branch(o.branchId);
        return br == null ? "" : nz(br.name);
    }

    private String branchName(Order o) {
        Store.Branch br = s.branch(o.branchId);
        return br == null ? "" : nz(br.name);
    }

    private static String payTypeName(String payType) {
        return "1".equals(payType) ? "线下转账" : "2".equals(payType) ? "账户余额" : "";
    }

    private static String expressInfo(String name, String no) {
        if (Store.isZero(no)) {
            return "";
        }
        return nz(name) + " " + no;
    }

    private static String expressUrl(Call c, String expressId, String no) {
        if (Store.isZero(no)) {
            return "";
        }
        return c.base + "/pages/express.html?com=" + URLEncoder.encode(nz(expressId), StandardCharsets.UTF_8)
                + "&no=" + URLEncoder.encode(no, StandardCharsets.UTF_8);
    }

    /** True when the buyer has something to do: certificate to upload at 10, or goods to receive (order/package at 30). */
    private static boolean buyerMustAct(Order o) {
        if ("10".equals(o.orderStatus) && o.payPics.isEmpty()) {
            return true;
        }
        if (o.packages.isEmpty()) {
            return "30".equals(o.orderStatus);
        }
        return o.packages.stream().anyMatch(p -> "30".equals(p.packageStatus));
    }

    private static final Comparator<Order> NEWEST = (x, y) -> {
        int c = nz(y.orderTime).compareTo(nz(x.orderTime));
        return c != 0 ? c : Long.compare(idNum(y.orderId), idNum(x.orderId));
    };

    private static long idNum(String id) {
        try {
            return Long.parseLong(nz(id));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ============================================================================================ JSON items

    /** One order product line (union of PurchaseOrderProductItemVo and ManagerOrderProductItemVo). */
    private JsonObject lineJson(Call c, OrderLine l) {
        return obj("productId", l.productId, "orderProductId", l.orderProductId, "name", l.name, "picUrl", c.url(l.pic),
                "num", String.valueOf(l.num), "bottleNum", String.valueOf(l.bottleNum), "price", Store.dec(l.price),
                "retailPrice", Store.dec(l.retailPrice), "purchasePrice", Store.dec(l.purchasePrice),
                "haveGift", "1".equals(l.haveGift) ? "1" : "0");
    }

    private JsonArray linesJson(Call c, List<OrderLine> lines) {
        return Backend.arr(lines, l -> lineJson(c, l));
    }

    private static JsonObject info(String title, String content, String color) {
        return obj("title", title, "content", content, "contentColor", color);
    }

    private JsonObject packJson(Call c, Pack p) {
        return obj("packageOrderId", p.packageOrderId, "packageOrderNumber", p.packageOrderNumber,
                "packageName", nz(p.storeName), "storeName", nz(p.storeName),
                "packageStatus", nz(p.packageStatus).isEmpty() ? "20" : p.packageStatus,
                "packageRefundStatus", packRefundStatus(p), "expressId", nz(p.expressId),
                "expressName", nz(p.expressName), "expressNo", nz(p.expressNo),
                "expressInfo", expressInfo(p.expressName, p.expressNo), "expressUrl", expressUrl(c, p.expressId, p.expressNo),
                "productList", linesJson(c, p.products));
    }

    // ============================================================================================ badge

    /**
     * getUserBadge: myOrderNum = own orders needing the buyer (certificate to upload at 10, goods to receive at 30);
     * badgeList: type 2 H_100100 (pending audit/ship/refund it may act on, per held sub-permission) and H_100200
     * (pending merchant applications of its company); type 3 M_100100 (audit/review/warehouse/ship/refund).
     */
    JsonObject getUserBadge(Call c) {
        User u = c.me();
        int mine = 0;
        if (isType(u, "1", "2")) {
            for (Order o : s.orders) {
                if (isBuyer(u, o) && buyerMustAct(o)) {
                    mine++;
                }
            }
        }
        JsonArray badges = new JsonArray();
        if (isType(u, "2", "3")) {
            String tile = "3".equals(u.type) ? "M_100100" : "H_100100";
            if (s.hasPerm(u, tile)) {
                int n = 0;
                for (int tab : actionTabs(u)) {
                    n += s.orders.stream().filter(o -> inManagerTab(u, o, tab)).count();
                }
                badges.add(obj("code", tile, "num", String.valueOf(n)));
            }
            if ("2".equals(u.type) && s.hasPerm(u, "H_100200")) {
                long n = s.merchants.stream()
                        .filter(m -> "1".equals(m.auditStatus) && Objects.equals(u.branchId, m.branchId)).count();
                badges.add(obj("code", "H_100200", "num", String.valueOf(n)));
            }
        }
        return ok("myOrderNum", String.valueOf(mine), "badgeList", badges);
    }

    /** The manager tabs (1 audit, 5 review, 6 warehouse, 2 ship, 3 refund) the user's role gives. */
    private List<Integer> actionTabs(User u) {
        List<Integer> tabs = new ArrayList<>();
        if (hasAudit(u)) tabs.add(1);
        if (hasReview(u)) tabs.add(5);
        if (hasStore(u)) tabs.add(6);
        if (hasShip(u)) tabs.add(2);
        if (hasRefund(u)) tabs.add(3);
        return tabs;
    }

    // ============================================================================================ cart

    private List<CartLine> myCart(User u) {
        List<CartLine> mine = Store.where(s.cartLines, l -> u.userId.equals(l.userId));
        mine.sort(Comparator.comparing((CartLine l) -> nz(l.createTime)).reversed()
                .thenComparing(l -> -idNum(l.id)));
        return mine;
    }

    /** The caller's cart lines named in shopCarIds ("12,15"); unknown or foreign ids -> Fail. */
    private List<CartLine> selectedLines(Call c, User u) {
        List<CartLine> out = new ArrayList<>();
        for (String id : c.ids("shopCarIds")) {
            CartLine l = s.cartLine(id);
            if (l == null || !u.userId.equals(l.userId)) {
                throw new Fail("购物车商品已变化,请刷新后重试");
            }
            if (!out.contains(l)) {
                out.add(l);
            }
        }
        return out;
    }

    /** {payPrice = sum price x boxes, preferencePrice = sum (oriPrice - price) x boxes} of the lines. */
    private BigDecimal[] cartTotals(List<CartLine> lines) {
        BigDecimal pay = BigDecimal.ZERO;
        BigDecimal pref = BigDecimal.ZERO;
        for (CartLine l : lines) {
            Product p = s.product(l.productId);
            if (p == null) {
                continue;
            }
            BigDecimal n = BigDecimal.valueOf(l.num);
            pay = pay.add(Store.dec(p.price).multiply(n));
            BigDecimal saving = Store.dec(p.oriPrice).subtract(Store.dec(p.price));
            if (saving.signum() > 0) {
                pref = pref.add(saving.multiply(n));
            }
        }
        return new BigDecimal[]{pay, pref};
    }

    /** getShoppingCartList: the caller's lines (newest first), isChecked by shopCarIds, totals of the selected lines. */
    JsonObject getShoppingCartList(Call c) {
        User u = c.requireType("1", "2");
        List<CartLine> mine = myCart(u);
        Set<String> selected = Set.copyOf(c.ids("shopCarIds"));
        List<CartLine> chosen = new ArrayList<>();
        JsonArray items = new JsonArray();
        for (CartLine l : mine) {
            Product p = s.product(l.productId);
            if (p == null) {
                continue;
            }
            boolean checked = selected.contains(l.id);
            if (checked) {
                chosen.add(l);
            }
            items.add(obj("id", l.id, "productId", l.productId, "name", p.name, "picUrl", c.url(p.pic),
                    "price", p.price, "num", String.valueOf(l.num), "isChecked", checked ? "1" : "0"));
        }
        BigDecimal[] t = cartTotals(chosen);
        // no discount is "0" (a zero value), which hides the 优惠 label
        return ok("productList", items, "payPrice", t[0], "preferencePrice", t[1].signum() == 0 ? "0" : t[1]);
    }

    /**
     * addToShoppingCart: (a) productId + num + type 1 adds boxes to the caller's line of that product (new line when
     * none); (b) shopCarId + num + type 1/-1 changes a line by +-num; a quantity <= 0 deletes the line; above 9999 refused.
     */
    JsonObject addToShoppingCart(Call c) {
        User u = c.requireType("1", "2");
        int sign = c.num("type") < 0 ? -1 : 1;
        int num = c.num("num");
        if (num <= 0) {
            throw new Fail("请填写数量");
        }
        CartLine line;
        if (c.hasId("shopCarId")) {
            line = s.cartLine(c.s("shopCarId"));
            if (line == null || !u.userId.equals(line.userId)) {
                throw new Fail("购物车商品不存在");
            }
        } else {
            Product p = s.product(c.req("productId", "商品不存在"));
            if (p == null) {
                throw new Fail("商品不存在");
            }
            line = s.cartLines.stream().filter(l -> u.userId.equals(l.userId) && p.productId.equals(l.productId))
                    .findFirst().orElse(null);
            if (line == null) {
                if (sign < 0) {
                    throw new Fail("购物车商品不存在");
                }
                line = new CartLine();
                line.id = s.newId();
                line.userId = u.userId;
                line.productId = p.productId;
                line.num = 0;
                line.createTime = Store.now();
                s.cartLines.add(line);
            }
        }
        int next = line.num + sign * num;
        if (next > MAX_NUM) {
            throw new Fail("数量不能超过" + MAX_NUM + "箱");
        }
        if (next <= 0) {
            s.cartLines.remove(line);
        } else {
            line.num = next;
        }
        return ok();
    }

    // ============================================================================================ ordering

    private JsonObject addressJson(Address a) {
        if (a == null) {
            return obj("id", "", "userName", "", "contactPhone", "", "provinceId", "", "cityId", "", "areaId", "",
                    "addressName", "", "address", "", "isDefault", "0");
        }
        return obj("id", a.id, "userName", a.userName, "contactPhone", a.contactPhone, "provinceId", a.provinceId,
                "cityId", a.cityId, "areaId", a.areaId, "addressName", s.regionName(a.provinceId, a.cityId, a.areaId),
                "address", a.address, "isDefault", "1".equals(a.isDefault) ? "1" : "0");
    }

    /** Order lines (not yet stored) made from cart lines. */
    private List<OrderLine> linesOf(List<CartLine> cart) {
        List<OrderLine> lines = new ArrayList<>();
        for (CartLine cl : cart) {
            Product p = s.product(cl.productId);
            if (p == null) {
                throw new Fail("商品已下架,请刷新购物车");
            }
            OrderLine l = new OrderLine();
            l.productId = p.productId;
            l.num = cl.num;
            l.haveGift = "0";
            s.fillLine(l);
            lines.add(l);
        }
        return lines;
    }

    private List<CartLine> requireSelection(Call c, User u) {
        List<CartLine> cart = selectedLines(c, u);
        if (cart.isEmpty()) {
            throw new Fail("请选择商品");
        }
        return cart;
    }

    /** getOrdering: preview of the selected cart lines: totals, the default address, the product lines. */
    JsonObject getOrdering(Call c) {
        User u = c.requireType("1", "2");
        List<CartLine> cart = requireSelection(c, u);
        List<OrderLine> lines = linesOf(cart);
        BigDecimal[] t = cartTotals(cart);
        Address def = s.addresses.stream().filter(a -> u.userId.equals(a.userId) && "1".equals(a.isDefault))
                .findFirst().orElse(null);
        return ok("payPrice", t[0], "preferencePrice", t[1].signum() == 0 ? "0" : t[1], "addressInfo", addressJson(def),
                "productList", linesJson(c, lines));
    }

    /**
     * submitOrder: an order at status 10 from the selected cart lines with an address snapshot; the lines leave the
     * cart. A merchant's order goes to its platform company; a platform company's order goes to the head company
     * (haveTransfer "1"). A payPrice differing from the current total is refused (prices changed since the preview).
     */
    JsonObject submitOrder(Call c) {
        User u = c.requireType("1", "2");
        Merchant m = null;
        if ("1".equals(u.type)) {
            m = s.merchantOf(u);
            if (m == null || !"2".equals(m.auditStatus)) {
                throw new Fail("商户尚未通过审核,不能下单");
            }
        } else if (s.branch(u.branchId) == null) {
            throw new Fail("平台公司不存在");
        }
        List<CartLine> cart = requireSelection(c, u);
        if (!c.hasId("addressId")) {
            throw new Fail("请选择收货地址");
        }
        Address a = s.address(c.s("addressId"));
        if (a == null || !u.userId.equals(a.userId)) {
            throw new Fail("收货地址不存在");
        }
        List<OrderLine> lines = linesOf(cart);
        BigDecimal[] t = cartTotals(cart);
        BigDecimal sent = c.dec("payPrice");
        if (c.has("payPrice") && (sent == null || sent.compareTo(t[0]) != 0)) {
            throw new Fail("订单金额有变化,请重新确认订单");
        }
        Order o = new Order();
        o.orderId = s.newId();
        o.number = s.newNumber("PO");
        o.userId = u.userId;
        o.orderTime = Store.now();
        if (m != null) {
            o.buyerType = "1";
            o.merchantId = m.id;
            o.branchId = m.branchId;
            o.haveTransfer = "0";
        } else {
            o.buyerType = "2";
            o.branchId = u.branchId;
            o.haveTransfer = "1";
            o.transferTime = o.orderTime;
        }
        o.orderStatus = "10";
        o.contactName = a.userName;
        o.contactPhone = a.contactPhone;
        o.contactAddress = s.fullAddress(a.provinceId, a.cityId, a.areaId, a.address);
        o.provinceId = a.provinceId;
        o.cityId = a.cityId;
        o.areaId = a.areaId;
        o.products = lines;
        o.preferencePrice = BigDecimal.ZERO;
        o.canRefund = "0";
        s.recalc(o);
        s.orders.add(o);
        s.cartLines.removeAll(cart);
        return ok("orderId", o.orderId);
    }

    // ============================================================================================ lists

    /** getOrderList: the buyer's list when orderType is sent (or the caller is type 1), else the manager's. */
    JsonObject getOrderList(Call c) {
        User u = c.me();
        boolean buyer = "1".equals(u.type) || ("2".equals(u.type) && c.p.has("orderType") && !c.p.get("orderType").isJsonNull());
        return buyer ? buyerList(c, u) : managerList(c, u);
    }

    /** Buyer tab (1 submitted 10/11, 2 to ship 12/20, 3 shipped 30, 4 refund, 5 done 40; 0 all). */
    private static boolean inBuyerTab(Order o, int tab) {
        String st = nz(o.orderStatus);
        switch (tab) {
            case 1: return st.equals("10") || st.equals("11");
            case 2: return st.equals("12") || st.equals("20");
            case 3: return st.equals("30");
            case 4: return !"0".equals(refundStatus(o));
            case 5: return st.equals("40");
            default: return true;
        }
    }

    private JsonObject buyerList(Call c, User u) {
        if (!isType(u, "1", "2")) {
            throw new Fail("无权限操作");
        }
        int tab = c.num("status");
        List<Order> mine = Store.where(s.orders, o -> isBuyer(u, o));
        mine.sort(NEWEST);
        List<Order> found = Store.where(mine, o -> inBuyerTab(o, tab));
        JsonArray items = new JsonArray();
        for (Order o : c.page(found)) {
            items.add(obj("orderId", o.orderId, "number", o.number, "orderStatus", o.orderStatus,
                    "orderTime", o.orderTime, "price", o.payPrice, "totalProductCount", String.valueOf(totalBoxes(o)),
                    "productList", linesJson(c, o.products), "uploadPayResult", o.payPics.isEmpty() ? "0" : "1",
                    "refundStatus", refundStatus(o)));
        }
        JsonObject r = ok("count", found.size(), "orderList", items);
        Backend.put(r, "shipNum", String.valueOf(mine.stream().filter(o -> inBuyerTab(o, 2)).count()),
                "shippedNum", String.valueOf(mine.stream().filter(o -> inBuyerTab(o, 3)).count()),
                "refundNum", String.valueOf(mine.stream().filter(o -> "1".equals(refundStatus(o))).count()));
        return r;
    }

    /**
     * Manager tab: 1 -> 10, 5 -> 11, 6 -> 12, 2 -> 20, 3 -> refund pending (orders it may act on); 4 -> the rest in
     * scope, i.e. every order that none of the caller's own action tabs lists.
     */
    private boolean inManagerTab(User u, Order o, int tab) {
        if (!managerSees(u, o)) {
            return false;
        }
        if (tab == 0) {
            return true;
        }
        if (tab == 4) {
            for (int t : actionTabs(u)) {
                if (inManagerTab(u, o, t)) {
                    return false;
                }
            }
            return true;
        }
        if (!managerActs(u, o)) {
            return false;
        }
        String st = nz(o.orderStatus);
        switch (tab) {
            case 1: return st.equals("10");
            case 5: return st.equals("11");
            case 6: return st.equals("12");
            case 2: return st.equals("20");
            case 3: return "1".equals(refundStatus(o));
            default: return false;
        }
    }

    private boolean matches(Order o, String keyword) {
        if (keyword.isEmpty()) {
            return true;
        }
        String k = keyword.toLowerCase(Locale.ROOT);
        for (String f : new String[]{o.number, buyerName(o), branchName(o), o.contactName, o.contactPhone}) {
            if (nz(f).toLowerCase(Locale.ROOT).contains(k)) {
                return true;
            }
        }
        return o.products.stream().anyMatch(l -> nz(l.name).toLowerCase(Locale.ROOT).contains(k));
    }

    private JsonObject managerList(Call c, User u) {
        if (!isType(u, "2", "3") || !hasOrderTile(u)) {
            throw new Fail("无权限操作");
        }
        int tab = c.num("type");
        String keyword = c.s("keyword");
        List<Order> found = Store.where(s.orders, o -> inManagerTab(u, o, tab) && matches(o, keyword));
        found.sort(NEWEST);
        JsonArray items = new JsonArray();
        for (Order o : c.page(found)) {
            items.add(obj("orderId", o.orderId, "number", o.number, "orderTime", o.orderTime,
                    "orderStatus", o.orderStatus, "haveTransfer", transferred(o) ? "1" : "0",
                    "refundStatus", refundStatus(o), "type", "1".equals(o.buyerType) ? "1" : "2",
                    "merchantInfo", buyerName(o), "price", o.payPrice, "purchasePrice", o.purchasePrice,
                    "totalProductCount", String.valueOf(totalBoxes(o)), "productList", linesJson(c, o.products)));
        }
        JsonObject r = ok("count", found.size(), "orderList", items);
        Backend.put(r, "auditNum", tabCount(u, 1), "reviewNum", tabCount(u, 5), "storeNum", tabCount(u, 6),
                "shipNum", tabCount(u, 2), "refundNum", tabCount(u, 3));
        return r;
    }

    private String tabCount(User u, int tab) {
        return String.valueOf(s.orders.stream().filter(o -> inManagerTab(u, o, tab)).count());
    }

    // ============================================================================================ details

    /** getOrderDetail: the buyer's detail when orderType is sent (or the caller is type 1), else the manager's. */
    JsonObject getOrderDetail(Call c) {
        User u = c.me();
        boolean buyer = "1".equals(u.type) || ("2".equals(u.type) && c.p.has("orderType") && !c.p.get("orderType").isJsonNull());
        return buyer ? buyerDetail(c) : managerDetail(c);
    }

    private JsonObject buyerDetail(Call c) {
        Order o = buyerOrder(c);
        JsonArray rows = new JsonArray();
        rows.add(info("下单时间", nz(o.orderTime), GRAY));
        rows.add(info("商品总额", Store.money(o.price), GRAY));
        if (Store.dec(o.preferencePrice).signum() > 0) {
            rows.add(info("优惠金额", Store.money(o.preferencePrice), GRAY));
        }
        rows.add(info("应付金额", Store.money(o.payPrice), RED));
        if (!Store.isZero(o.payType)) {
            rows.add(info("付款方式", payTypeName(o.payType), GRAY));
        }
        if (!nz(o.shipTime).isEmpty()) {
            rows.add(info("发货时间", o.shipTime, GRAY));
        }
        if (!nz(o.receiptTime).isEmpty()) {
            rows.add(info("收货时间", o.receiptTime, GRAY));
        }
        if ("50".equals(o.orderStatus) && !nz(o.cancelTime).isEmpty()) {
            rows.add(info("1".equals(o.cancelType) ? "取消时间" : "驳回时间", o.cancelTime, GRAY));
        }
        // The buyer sees a rejection at first audit (cancelType 2); a second-review reject (3) is shown to managers only.
        String cancelType = nz(o.cancelType);
        return ok("orderId", o.orderId, "number", o.number, "orderStatus", o.orderStatus, "orderTime", o.orderTime,
                "contactName", o.contactName, "contactPhone", o.contactPhone, "contactAddress", o.contactAddress,
                "refundStatus", refundStatus(o), "orderInfo", rows, "payPrice", o.payPrice,
                "expressId", nz(o.expressId), "expressName", nz(o.expressName), "expressNo", nz(o.expressNo),
                "expressInfo", expressInfo(o.expressName, o.expressNo), "expressUrl", expressUrl(c, o.expressId, o.expressNo),
                "cancelType", cancelType, "cancelTime", nz(o.cancelTime),
                "rejectContent", "2".equals(cancelType) ? nz(o.rejectContent) : "",
                "shipTime", nz(o.shipTime), "productList", linesJson(c, o.products),
                "packageList", Backend.arr(o.packages, p -> packJson(c, p)),
                "payPicUrl", c.urls(o.payPics), "payPicTime", o.payPics.isEmpty() ? "" : nz(o.payPicTime),
                "canRefund", "1".equals(o.canRefund) ? "1" : "0");
    }

    /** Lines of the order still to be assigned to warehouses (boxes not yet in packages). */
    private static List<OrderLine> unassigned(Order o) {
        List<OrderLine> out = new ArrayList<>();
        for (OrderLine l : o.products) {
            int left = l.num - l.storedNum;
            if (left > 0) {
                OrderLine x = copyLine(l, left);
                out.add(x);
            }
        }
        return out;
    }

    private static OrderLine copyLine(OrderLine l, int boxes) {
        OrderLine x = new OrderLine();
        x.orderProductId = l.orderProductId;
        x.productId = l.productId;
        x.name = l.name;
        x.pic = l.pic;
        x.num = boxes;
        x.bottleNum = l.num == 0 ? 0 : l.bottleNum / l.num * boxes;
        x.price = l.price;
        x.retailPrice = l.retailPrice;
        x.purchasePrice = l.purchasePrice;
        x.haveGift = l.haveGift;
        return x;
    }

    private JsonObject managerDetail(Call c) {
        User u = c.requireType("2", "3");
        if (!hasOrderTile(u)) {
            throw new Fail("无权限操作");
        }
        Order o = managerOrder(c);
        JsonArray rows = new JsonArray();
        rows.add(info("下单时间", nz(o.orderTime), GRAY));
        rows.add(info("1".equals(o.buyerType) ? "商户" : "平台公司", buyerName(o), GRAY));
        if ("1".equals(o.buyerType)) {
            rows.add(info("所属平台公司", branchName(o), GRAY));
        }
        if ("3".equals(u.type)) {
            rows.add(info("进货金额", Store.money(o.purchasePrice), RED));
        } else {
            rows.add(info("订单金额", Store.money(o.payPrice), RED));
        }
        if (!Store.isZero(o.payType)) {
            rows.add(info("付款方式", payTypeName(o.payType), GRAY));
        }
        if (transferred(o) && !nz(o.transferTime).isEmpty()) {
            rows.add(info("转总公司时间", o.transferTime, GRAY));
        }
        if (!nz(o.auditTime).isEmpty()) {
            rows.add(info("审核时间", o.auditTime + " " + s.userName(o.auditUserId), GRAY));
        }
        if (!nz(o.reviewTime).isEmpty()) {
            rows.add(info("复审时间", o.reviewTime + " " + s.userName(o.reviewUserId), GRAY));
        }
        if (!nz(o.storeTime).isEmpty()) {
            rows.add(info("配仓时间", o.storeTime, GRAY));
        }
        if (!nz(o.shipTime).isEmpty()) {
            rows.add(info("发货时间", o.shipTime + " " + s.userName(o.shipUserId), GRAY));
        }
        if (!nz(o.receiptTime).isEmpty()) {
            rows.add(info("收货时间", o.receiptTime, GRAY));
        }
        if ("50".equals(o.orderStatus) && !nz(o.cancelTime).isEmpty()) {
            rows.add(info("1".equals(o.cancelType) ? "取消时间" : "驳回时间", o.cancelTime, GRAY));
        }
        List<OrderLine> lines = "12".equals(o.orderStatus) ? unassigned(o) : o.products;
        String cancelType = nz(o.cancelType);
        return ok("orderId", o.orderId, "number", o.number, "orderStatus", o.orderStatus, "orderTime", o.orderTime,
                "haveTransfer", transferred(o) ? "1" : "0", "transferTime", nz(o.transferTime),
                "contactName", o.contactName, "contactPhone", o.contactPhone, "contactAddress", o.contactAddress,
                "refundStatus", refundStatus(o), "orderInfo", rows, "payPrice", o.payPrice,
                "hasOrderAudit", hasAudit(u) ? "1" : "0", "hasOrderReview", hasReview(u) ? "1" : "0",
                "hasOrderStore", hasStore(u) ? "1" : "0", "hasOrderShip", hasShip(u) ? "1" : "0",
                "expressId", nz(o.expressId), "expressName", nz(o.expressName), "expressNo", nz(o.expressNo),
                "expressInfo", expressInfo(o.expressName, o.expressNo), "expressUrl", expressUrl(c, o.expressId, o.expressNo),
                "cancelType", cancelType, "cancelTime", nz(o.cancelTime),
                "rejectContent", "2".equals(cancelType) || "3".equals(cancelType) ? nz(o.rejectContent) : "",
                "shipTime", nz(o.shipTime), "receiptTime", nz(o.receiptTime),
                "shipMemberName", s.userName(o.shipUserId), "auditMemberName", s.userName(o.auditUserId),
                "belongMerchantName", branchName(o), "merchantName", buyerName(o),
                "productList", linesJson(c, lines), "packageList", Backend.arr(o.packages, p -> packJson(c, p)),
                "payPicUrl", c.urls(o.payPics), "payPicTime", o.payPics.isEmpty() ? "" : nz(o.payPicTime));
    }

    // ============================================================================================ status changes

    /** updateOrderStatus: buyer -1 (cancel) / 3 (receipt); manager 1, 4, 5, 8, 7, 2, 6. */
    JsonObject updateOrderStatus(Call c) {
        String type = c.req("type", "参数错误");
        switch (type) {
            case "-1": return buyerCancel(c);
            case "3": return buyerReceipt(c);
            case "1": case "4": case "5": case "7": case "8": return managerAudit(c, type);
            case "2": case "6": return managerShip(c, type);
            default: throw new Fail("参数错误");
        }
    }

    private JsonObject buyerCancel(Call c) {
        Order o = buyerOrder(c);
        if (packOf(c, o) != null || !"10".equals(o.orderStatus)) {
            throw new Fail("订单当前状态不能取消");
        }
        o.orderStatus = "50";
        o.cancelType = "1";
        o.cancelTime = Store.now();
        return ok();
    }

    private JsonObject buyerReceipt(Call c) {
        Order o = buyerOrder(c);
        Pack p = packOf(c, o);
        String now = Store.now();
        if (p != null) {
            if (!"30".equals(p.packageStatus)) {
                throw new Fail("包裹当前状态不能确认收货");
            }
            p.packageStatus = "40";
            p.receiptTime = now;
        } else if (o.packages.isEmpty()) {
            if (!"30".equals(o.orderStatus)) {
                throw new Fail("订单当前状态不能确认收货");
            }
        } else {
            List<Pack> shipped = Store.where(o.packages, x -> "30".equals(x.packageStatus));
            if (shipped.isEmpty()) {
                throw new Fail("订单当前状态不能确认收货");
            }
            for (Pack x : shipped) {
                x.packageStatus = "40";
                x.receiptTime = now;
            }
        }
        if (o.packages.isEmpty() || o.packages.stream().allMatch(x -> "40".equals(x.packageStatus))) {
            o.orderStatus = "40";
            o.receiptTime = now;
            o.canRefund = "1";
        }
        return ok();
    }

    /** 1 pass first audit, 4 reject first audit, 5 transfer (type 2), 8 pass second review, 7 reject second review. */
    private JsonObject managerAudit(Call c, String type) {
        User u = c.requireType("2", "3");
        boolean review = "7".equals(type) || "8".equals(type);
        if ("5".equals(type) && !"2".equals(u.type)) {
            throw new Fail("无权限操作");
        }
        if (review && !"3".equals(u.type)) {
            throw new Fail("无权限操作");
        }
        Order o = managerActionOrder(c, review ? hasReview(u) : hasAudit(u));
        String need = review ? "11" : "10";
        if (!need.equals(o.orderStatus)) {
            throw new Fail("订单状态已变化,请刷新后重试");
        }
        String now = Store.now();
        switch (type) {
            case "1":
                if ("3".equals(u.type)) {
                    String payType = c.s("payType");
                    if (!"1".equals(payType) && !"2".equals(payType)) {
                        throw new Fail("请选择支付方式");
                    }
                    o.payType = payType;
                    o.orderStatus = "11";
                } else {
                    o.orderStatus = "20";
                }
                o.auditUserId = u.userId;
                o.auditTime = now;
                break;
            case "4":
            case "7": {
                String reason = c.req("rejectContent", "请填写驳回原因");
                o.orderStatus = "50";
                o.cancelType = "4".equals(type) ? "2" : "3";
                o.cancelTime = now;
                o.rejectContent = reason;
                if ("4".equals(type)) {
                    o.auditUserId = u.userId;
                    o.auditTime = now;
                } else {
                    o.reviewUserId = u.userId;
                    o.reviewTime = now;
                }
                returnGifts(o);
                break;
            }
            case "5":
                o.haveTransfer = "1";
                o.transferTime = now;
                o.transferUserId = u.userId;
                break;
            case "8":
                o.orderStatus = "12";
                o.reviewUserId = u.userId;
                o.reviewTime = now;
                break;
            default:
                throw new Fail("参数错误");
        }
        return ok();
    }

    /** 2 ship (status 20) / 6 change logistics (status 30), with expressId + expressNo; order or package. */
    private JsonObject managerShip(Call c, String type) {
        User u = c.requireType("2", "3");
        Order o = managerActionOrder(c, hasShip(u));
        Pack p = packOf(c, o);
        if (!c.hasId("expressId")) {
            throw new Fail("请选择快递公司");
        }
        Express e = s.express(c.s("expressId"));
        if (e == null) {
            throw new Fail("快递公司不存在");
        }
        String no = c.req("expressNo", "请填写快递单号");
        String now = Store.now();
        String need = "2".equals(type) ? "20" : "30";
        List<Pack> targets = new ArrayList<>();
        if (p != null) {
            if (!need.equals(p.packageStatus)) {
                throw new Fail("包裹状态已变化,请刷新后重试");
            }
            targets.add(p);
        } else if (!o.packages.isEmpty()) {
            targets.addAll(Store.where(o.packages, x -> need.equals(x.packageStatus)));
            if (targets.isEmpty()) {
                throw new Fail("订单状态已变化,请刷新后重试");
            }
        }
        if ("2".equals(type) && !"20".equals(o.orderStatus)) {
            throw new Fail("订单状态已变化,请刷新后重试");
        }
        if ("6".equals(type) && o.packages.isEmpty() && !"30".equals(o.orderStatus)) {
            throw new Fail("订单未发货,不能修改物流");
        }
        for (Pack x : targets) {
            x.expressId = e.id;
            x.expressName = e.name;
            x.expressNo = no;
            if ("2".equals(type)) {
                x.packageStatus = "30";
                x.shipTime = now;
                x.shipUserId = u.userId;
            }
        }
        // The order keeps the last logistics (the manager detail shows and edits them at 30).
        o.expressId = e.id;
        o.expressName = e.name;
        o.expressNo = no;
        if ("2".equals(type) && (o.packages.isEmpty()
                || o.packages.stream().noneMatch(x -> "20".equals(x.packageStatus)))) {
            o.orderStatus = "30";
            o.shipTime = now;
            o.shipUserId = u.userId;
        }
        return ok();
    }

    // ============================================================================================ refunds

    /** The lines a refund may take (non-gift lines of the order or of the package) and whether a refund is allowed now. */
    private List<OrderLine> refundableLines(Order o, Pack p) {
        if (p != null) {
            if (!"40".equals(p.packageStatus)) {
                throw new Fail("包裹未完成,不能申请售后");
            }
            if (p.refund != null) {
                throw new Fail("该包裹已申请售后");
            }
            return Store.where(p.products, l -> !"1".equals(l.haveGift));
        }
        if (!o.packages.isEmpty()) {
            throw new Fail("订单已分包裹发货,请按包裹申请售后");
        }
        if (!"40".equals(o.orderStatus) || !"1".equals(o.canRefund)) {
            throw new Fail("订单未完成,不能申请售后");
        }
        if (o.refund != null) {
            throw new Fail("该订单已申请售后");
        }
        return Store.where(o.products, l -> !"1".equals(l.haveGift));
    }

    /** getOrderApplyRefundInfo: refundable lines; bottleNum = refundable bottles. */
    JsonObject getOrderApplyRefundInfo(Call c) {
        Order o = buyerOrder(c);
        List<OrderLine> lines = refundableLines(o, packOf(c, o));
        JsonArray items = new JsonArray();
        for (OrderLine l : lines) {
            JsonObject it = lineJson(c, l);
            it.addProperty("refundNum", "0");
            items.add(it);
        }
        return ok("productList", items);
    }

    /**
     * submitOrderApplyRefund (upload): orderId (order or package), remark, productList (JSON text, refundNum bottles),
     * 1..9 pictures. Each refundNum <= the line's bottles; refundPrice = sum bottles x per-bottle purchase price.
     */
    JsonObject submitOrderApplyRefund(Call c) {
        User u = c.requireType("1", "2");
        Order o = buyerOrder(c);
        Pack p = packOf(c, o);
        List<OrderLine> lines = refundableLines(o, p);
        String remark = c.req("remark", "请填写申请说明");
        if (c.files.isEmpty()) {
            throw new Fail("请上传图片");
        }
        if (c.files.size() > 9) {
            throw new Fail("最多上传9张图片");
        }
        Map<OrderLine, Integer> wanted = new LinkedHashMap<>();
        for (JsonElement e : c.array("productList")) {
            if (!e.isJsonObject()) {
                continue;
            }
            JsonObject it = e.getAsJsonObject();
            String opId = Call.text(it.get("orderProductId"));
            String pid = Call.text(it.get("productId"));
            int n = (int) Store.dec(Call.text(it.get("refundNum"))).longValue();
            if (n <= 0) {
                continue;
            }
            OrderLine line = lines.stream().filter(l -> opId != null && opId.equals(l.orderProductId)).findFirst()
                    .orElse(opId == null ? lines.stream().filter(l -> Objects.equals(pid, l.productId)).findFirst()
                            .orElse(null) : null);
            if (line == null) {
                throw new Fail("退货商品不存在");
            }
            wanted.merge(line, n, Integer::sum);
        }
        Refund r = new Refund();
        BigDecimal total = BigDecimal.ZERO;
        for (Map.Entry<OrderLine, Integer> w : wanted.entrySet()) {
            OrderLine l = w.getKey();
            if (w.getValue() > l.bottleNum) {
                throw new Fail(nz(l.name) + " 退货数量超出可退数量(" + l.bottleNum + "瓶)");
            }
            RefundLine rl = new RefundLine();
            rl.orderProductId = l.orderProductId;
            rl.productId = l.productId;
            rl.name = l.name;
            rl.pic = l.pic;
            rl.bottleNum = w.getValue();
            rl.price = Store.dec(l.purchasePrice);
            total = total.add(rl.price.multiply(BigDecimal.valueOf(rl.bottleNum)));
            r.products.add(rl);
        }
        r.refundStatus = "1";
        r.refundApplyTime = Store.now();
        r.remark = remark;
        r.pics = new ArrayList<>(c.files);
        r.refundPrice = total;
        r.applyUserId = u.userId;
        if (p != null) {
            p.refund = r;
        } else {
            o.refund = r;
        }
        return ok();
    }

    private boolean mayAuditRefund(User u, Order o) {
        return hasRefund(u) && managerActs(u, o);
    }

    /** getOrderRefundStatus: the refund of the order or package, for its buyer or a manager who sees the order. */
    JsonObject getOrderRefundStatus(Call c) {
        User u = c.me();
        Order o = order(c);
        if (!isBuyer(u, o) && !(isType(u, "2", "3") && managerSees(u, o))) {
            throw new Fail("订单不存在");
        }
        Pack p = packOf(c, o);
        Refund r = refundOf(o, p);
        if (r == null) {
            throw new Fail("该订单没有售后申请");
        }
        JsonArray items = new JsonArray();
        for (RefundLine l : r.products) {
            items.add(obj("productId", l.productId, "orderProductId", l.orderProductId, "name", l.name,
                    "picUrl", c.url(l.pic), "bottleNum", String.valueOf(l.bottleNum), "price", Store.dec(l.price)));
        }
        Pack owner = p;
        for (Pack x : o.packages) {
            if (owner == null && x.refund == r) {
                owner = x;
            }
        }
        return ok("number", owner != null ? owner.packageOrderNumber : o.number, "refundStatus", nz(r.refundStatus),
                "refundApplyTime", nz(r.refundApplyTime), "refundPrice", Store.dec(r.refundPrice),
                "remark", nz(r.remark), "vertifyTime", nz(r.vertifyTime), "rejectContent", nz(r.rejectContent),
                "refundPicUrl", c.urls(r.pics), "productList", items,
                "hasOrderRefund", isType(u, "2", "3") && mayAuditRefund(u, o) ? "1" : "0");
    }

    /** auditOrderRefund: type 1 pass / -1 reject a pending refund; rejectContent (note or reason) required. */
    JsonObject auditOrderRefund(Call c) {
        User u = c.requireType("2", "3");
        String type = c.s("type");
        if (!"1".equals(type) && !"-1".equals(type)) {
            throw new Fail("参数错误");
        }
        Order o = managerActionOrder(c, hasRefund(u));
        Refund r = refundOf(o, packOf(c, o));
        if (r == null) {
            throw new Fail("该订单没有售后申请");
        }
        if (!"1".equals(r.refundStatus)) {
            throw new Fail("该售后已审核");
        }
        String note = c.req("rejectContent", "1".equals(type) ? "请填写通过说明" : "请填写驳回原因");
        r.refundStatus = "1".equals(type) ? "2" : "3";
        r.vertifyTime = Store.now();
        r.rejectContent = note;
        r.auditUserId = u.userId;
        return ok();
    }

    // ============================================================================================ express

    JsonObject getExpressList(Call c) {
        c.requireType("2", "3");
        return ok("expressList", Backend.arr(s.expressCompanies, e -> obj("id", e.id, "name", e.name)));
    }

    /** /pages/express.html?com=&no=: the tracking page behind expressUrl (stand-in for a courier's site). */
    String expressPage(Map<String, String> q, String base) {
        String no = nz(q.get("no")).trim();
        Express e = s.express(q.get("com"));
        StringBuilder body = new StringBuilder();
        String shipTime = null;
        String receiptTime = null;
        String address = null;
        for (Order o : s.orders) {
            if (no.equals(o.expressNo) && o.packages.isEmpty()) {
                shipTime = o.shipTime;
                receiptTime = o.receiptTime;
                address = o.contactAddress;
            }
            for (Pack p : o.packages) {
                if (no.equals(p.expressNo)) {
                    shipTime = p.shipTime;
                    receiptTime = p.receiptTime;
                    address = o.contactAddress;
                }
            }
        }
        body.append("<p>快递公司:").append(Backend.xmlEscape(e == null ? "" : e.name)).append("</p>");
        body.append("<p>快递单号:").append(Backend.xmlEscape(no)).append("</p>");
        if (shipTime == null) {
            body.append("<p>暂无物流信息</p>");
        } else {
            body.append("<ul>");
            if (!nz(receiptTime).isEmpty()) {
                body.append("<li>").append(Backend.xmlEscape(receiptTime)).append(" 已签收</li>");
            } else {
                body.append("<li>运输中,派送至 ").append(Backend.xmlEscape(nz(address))).append("</li>");
            }
            body.append("<li>").append(Backend.xmlEscape(nz(shipTime))).append(" 已揽收</li></ul>");
        }
        return Backend.html("物流查询", body.toString());
    }

    // ============================================================================================ gifts

    private Map<String, Integer> giftBoxes(Order o) {
        Map<String, Integer> m = new LinkedHashMap<>();
        for (OrderLine l : o.products) {
            if ("1".equals(l.haveGift)) {
                m.merge(l.productId, l.num, Integer::sum);
            }
        }
        return m;
    }

    /** Puts the order's gift boxes back into the gift stock (the gift lines stay on the order). */
    private void returnGifts(Order o) {
        giftBoxes(o).forEach((pid, n) -> {
            Product p = s.product(pid);
            if (p != null) {
                p.giftStock += n;
            }
        });
    }

    private Order giftOrder(Call c) {
        User u = c.requireType("3");
        Order o = managerActionOrder(c, hasAudit(u));
        if (!"10".equals(o.orderStatus)) {
            throw new Fail("订单状态已变化,请刷新后重试");
        }
        return o;
    }

    /** getOrderGiftProductList: every product; num = boxes already given with this order, maxNum = stock + those. */
    JsonObject getOrderGiftProductList(Call c) {
        Order o = giftOrder(c);
        Map<String, Integer> given = giftBoxes(o);
        List<Product> all = new ArrayList<>(s.products);
        JsonArray items = new JsonArray();
        for (Product p : c.page(all)) {
            int mine = given.getOrDefault(p.productId, 0);
            items.add(obj("productId", p.productId, "name", p.name, "picUrl", c.url(p.pic), "price", p.price,
                    "num", String.valueOf(mine), "maxNum", String.valueOf(p.giftStock + mine)));
        }
        return ok("count", String.valueOf(all.size()), "productList", items);
    }

    /** submitOrderGiftProduct: replaces the order's gift lines by the list (boxes <= gift stock); [] removes them. */
    JsonObject submitOrderGiftProduct(Call c) {
        Order o = giftOrder(c);
        Map<String, Integer> given = giftBoxes(o);
        Map<String, Integer> wanted = new LinkedHashMap<>();
        for (JsonElement e : c.array("productList")) {
            if (!e.isJsonObject()) {
                continue;
            }
            JsonObject it = e.getAsJsonObject();
            String pid = Call.text(it.get("productId"));
            int n = (int) Store.dec(Call.text(it.get("num"))).longValue();
            if (n <= 0) {
                continue;
            }
            if (s.product(pid) == null) {
                throw new Fail("赠品不存在");
            }
            wanted.merge(pid, n, Integer::sum);
        }
        for (Map.Entry<String, Integer> w : wanted.entrySet()) {
            Product p = s.product(w.getKey());
            int max = Math.min(MAX_NUM, p.giftStock + given.getOrDefault(p.productId, 0));
            if (w.getValue() > max) {
                throw new Fail(p.name + " 赠品库存不足(可选" + max + "箱)");
            }
        }
        returnGifts(o);
        o.products.removeIf(l -> "1".equals(l.haveGift));
        wanted.forEach((pid, n) -> {
            Product p = s.product(pid);
            OrderLine l = new OrderLine();
            l.productId = pid;
            l.num = n;
            l.haveGift = "1";
            s.fillLine(l);
            o.products.add(l);
            p.giftStock -= n;
        });
        s.recalc(o);
        return ok();
    }

    // ============================================================================================ warehouses

    private Order storeOrder(Call c) {
        User u = c.requireType("3");
        Order o = managerActionOrder(c, hasStore(u));
        if (!"12".equals(o.orderStatus)) {
            throw new Fail("订单状态已变化,请刷新后重试");
        }
        return o;
    }

    /** Unassigned boxes per product (gift and paid lines of one product together). */
    private static Map<String, Integer> unassignedBoxes(Order o) {
        Map<String, Integer> m = new LinkedHashMap<>();
        for (OrderLine l : o.products) {
            int left = l.num - l.storedNum;
            if (left > 0) {
                m.merge(l.productId, left, Integer::sum);
            }
        }
        return m;
    }

    /** getOrderStoreProductList: per product the boxes still to assign (num), and the warehouses. */
    JsonObject getOrderStoreProductList(Call c) {
        Order o = storeOrder(c);
        JsonArray items = new JsonArray();
        unassignedBoxes(o).forEach((pid, n) -> {
            OrderLine l = o.products.stream().filter(x -> pid.equals(x.productId)).findFirst().orElse(null);
            Product p = s.product(pid);
            items.add(obj("productId", pid, "name", l != null ? l.name : p == null ? "" : p.name,
                    "picUrl", c.url(l != null ? l.pic : p == null ? "" : p.pic),
                    "price", l != null ? Store.dec(l.price) : BigDecimal.ZERO,
                    "num", String.valueOf(n), "maxNum", String.valueOf(n)));
        });
        JsonArray stores = Backend.arr(s.warehouses, w -> obj("id", w.id, "name", w.name, "address", nz(w.address)));
        return ok("productList", items, "storeList", stores);
    }

    /**
     * submitOrderStore: puts the listed boxes (each <= still unassigned) into the package of that warehouse (one
     * package per warehouse, created on first use, status 20). All boxes assigned -> order 20; else it stays at 12.
     */
    JsonObject submitOrderStore(Call c) {
        Order o = storeOrder(c);
        if (!c.hasId("storeId")) {
            throw new Fail("请选择仓库");
        }
        Warehouse w = s.warehouse(c.s("storeId"));
        if (w == null) {
            throw new Fail("仓库不存在");
        }
        Map<String, Integer> left = unassignedBoxes(o);
        Map<String, Integer> wanted = new LinkedHashMap<>();
        for (JsonElement e : c.array("productList")) {
            if (!e.isJsonObject()) {
                continue;
            }
            JsonObject it = e.getAsJsonObject();
            String pid = Call.text(it.get("productId"));
            int n = (int) Store.dec(Call.text(it.get("num"))).longValue();
            if (n <= 0) {
                continue;
            }
            if (!left.containsKey(pid)) {
                throw new Fail("商品不在待配仓列表中");
            }
            wanted.merge(pid, n, Integer::sum);
        }
        if (wanted.isEmpty()) {
            throw new Fail("请选择配仓商品");
        }
        for (Map.Entry<String, Integer> en : wanted.entrySet()) {
            if (en.getValue() > left.get(en.getKey())) {
                Product p = s.product(en.getKey());
                throw new Fail((p == null ? "" : p.name) + " 配仓数量超出待配仓数量(" + left.get(en.getKey()) + "箱)");
            }
        }
        String now = Store.now();
        Pack pack = o.packages.stream().filter(x -> w.id.equals(x.storeId) && "20".equals(x.packageStatus))
                .findFirst().orElse(null);
        if (pack == null) {
            pack = new Pack();
            pack.packageOrderId = s.newId();
            pack.packageOrderNumber = o.number + "-" + (o.packages.size() + 1);
            pack.storeId = w.id;
            pack.storeName = w.name;
            pack.packageStatus = "20";
            pack.createTime = now;
            o.packages.add(pack);
        }
        for (Map.Entry<String, Integer> en : wanted.entrySet()) {
            int rest = en.getValue();
            // paid lines first, then gift lines of the same product
            List<OrderLine> sources = Store.where(o.products, l -> en.getKey().equals(l.productId));
            sources.sort(Comparator.comparing(l -> "1".equals(l.haveGift)));
            for (OrderLine src : sources) {
                int take = Math.min(rest, src.num - src.storedNum);
                if (take <= 0) {
                    continue;
                }
                src.storedNum += take;
                rest -= take;
                addToPack(pack, src, take);
                if (rest == 0) {
                    break;
                }
            }
        }
        if (unassignedBoxes(o).isEmpty()) {
            o.orderStatus = "20";
            o.storeTime = now;
        }
        return ok();
    }

    private void addToPack(Pack pack, OrderLine src, int boxes) {
        Predicate<OrderLine> same = l -> Objects.equals(l.productId, src.productId)
                && Objects.equals(nz(l.haveGift), nz(src.haveGift));
        OrderLine l = pack.products.stream().filter(same).findFirst().orElse(null);
        int perBox = src.num == 0 ? 0 : src.bottleNum / src.num;
        if (l == null) {
            l = copyLine(src, boxes);
            l.orderProductId = s.newId();
            pack.products.add(l);
        } else {
            l.num += boxes;
            l.bottleNum = l.num * perBox;
        }
    }

    // ============================================================================================ pay certificate

    /** submitPayResultPic (upload): 1..3 pictures for an own order at status 10 -> payPicUrl, payPicTime. */
    JsonObject submitPayResultPic(Call c) {
        Order o = buyerOrder(c);
        if (packOf(c, o) != null || !"10".equals(o.orderStatus)) {
            throw new Fail("订单当前状态不能上传付款凭证");
        }
        if (c.files.isEmpty()) {
            throw new Fail("请上传付款凭证");
        }
        if (c.files.size() > 3) {
            throw new Fail("最多上传3张付款凭证");
        }
        o.payPics = new ArrayList<>(c.files);
        o.payPicTime = Store.now();
        return ok();
    }
}
