// Part of the stand-in for the app's backend, which can't be had: stat.ws.
package com.valdetix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valdetix.backend.Backend.Call;
import com.valdetix.backend.Backend.Fail;
import com.valdetix.backend.Store.Branch;
import com.valdetix.backend.Store.Category;
import com.valdetix.backend.Store.City;
import com.valdetix.backend.Store.Code;
import com.valdetix.backend.Store.Merchant;
import com.valdetix.backend.Store.Order;
import com.valdetix.backend.Store.OrderLine;
import com.valdetix.backend.Store.Pack;
import com.valdetix.backend.Store.Product;
import com.valdetix.backend.Store.Refund;
import com.valdetix.backend.Store.RefundLine;
import com.valdetix.backend.Store.StorageOrder;
import com.valdetix.backend.Store.User;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

import static com.valdetix.backend.Backend.obj;
import static com.valdetix.backend.Backend.ok;
import static com.valdetix.backend.Store.nz;

/**
 * stat.ws: summaries, rankings and per-day lists, all computed on each call from the stored orders and
 * refunds (no stored totals).
 *
 * Rules (shared by every method):
 * - Counted orders: orderStatus != "50" (closed orders never count), with an orderTime.
 * - Amount of an order = its payPrice. Product figures come from the order's non-gift lines: bottles = line bottleNum,
 *   amount = the order's payPrice shared over its lines in proportion to boxes x price per box (the last line takes
 *   the rounding rest), so product amounts add up to the order amounts. Gift lines (haveGift "1") are no sale and are
 *   left out of product figures.
 * - Refund figures: only approved refunds (refundStatus "2", "已退货退款"), of orders and of packages; bottles = refund
 *   line bottleNum, amount = refundPrice (shared over the lines by bottleNum x price). Sales figures are gross (refunds
 *   are not subtracted).
 * - Range: startTime/endTime "yyyy-MM-dd", both inclusive, blank/absent = open; on orderTime (refundApplyTime for refund
 *   figures).
 * - Scope of the caller: type "3" everything; type "2" orders whose platform company (branchId) is its own (its
 *   merchants' orders and its company's own purchases); type "1" its merchant's orders; type "0" refused.
 * - Filters (StatisticsFilterDialog, only non-zero ids): belongMerchantId (order's platform company), merchantId (buyer
 *   merchant), provinceId/cityId/areaId (the order's address snapshot), merchantIdentityIds/merchantLabelIds (buyer
 *   merchant's identity/label; single ids, comma lists also accepted). Orders without a buyer merchant (platform
 *   company purchases) drop out when a merchant, identity or label filter is set.
 * - Rankings: one row per group that has counted figures, sorted descending by amount (type 1 or absent) or bottles
 *   (type 2), ties by the other figure then by name; number "1".. over the whole list; paged (currPage, pageSize);
 *   count = total rows. Row fields: number, the ranking's name/id fields, totalPrice ("12.50"), totalCount (bottles),
 *   orderCount where rows are made of orders.
 * - Per-day lists: one row per day that has figures, newest first; count = number of day rows.
 */
public class StatService {
    static final String WS = "stat.ws";

    private final Store s;

    public StatService(Backend b) {
        this.s = b.store();
        b.register(WS, "getStatisticsSummary", this::getStatisticsSummary);
        b.register(WS, "getCitySaleRanking", this::getCitySaleRanking);
        b.register(WS, "getTypeSaleRanking", this::getTypeSaleRanking);
        b.register(WS, "getProductSaleRanking", this::getProductSaleRanking);
        b.register(WS, "getBelongSaleRanking", this::getBelongSaleRanking);
        b.register(WS, "getMerchantSaleRanking", this::getMerchantSaleRanking);
        b.register(WS, "getProductRefundRanking", this::getProductRefundRanking);
        b.register(WS, "getOrderStatisticsSummary", this::getOrderStatisticsSummary);
        b.register(WS, "getOrderStatisticsList", this::getOrderStatisticsList);
        b.register(WS, "getProductStatisticsSummary", this::getProductStatisticsSummary);
        b.register(WS, "getProductStatisticsList", this::getProductStatisticsList);
        b.register(WS, "getOrderRefundStatisticsSummary", this::getOrderRefundStatisticsSummary);
        b.register(WS, "getMyStatisticsSummary", this::getMyStatisticsSummary);
        b.register(WS, "getMyProductSaleRanking", this::getMyProductSaleRanking);
        b.register(WS, "getMerchantStatisticsSummary", this::getMerchantStatisticsSummary);
        b.register(WS, "getMerchantProductSaleRanking", this::getMerchantProductSaleRanking);
    }

    // ============================================================================================ methods: manager

    /**
     * getStatisticsSummary (ManagerStatisticsAct): no params (实时: all time) or startTime/endTime (filters accepted).
     * totalPrice/totalCount (orders) over the range; today/yesterday figures of the current date (range ignored);
     * openRate (开单率) = approved merchants in scope with at least one counted order in the range / approved merchants
     * in scope x 100, 1 decimal; belongMerchantCount = platform companies in scope; merchantCount = approved merchants
     * in scope; userCount = live members (type 0) of merchants in scope.
     */
    JsonObject getStatisticsSummary(Call c) {
        User u = c.me();
        Predicate<Order> scope = scope(u);
        Filter f = new Filter(c);
        List<Order> inRange = orders(scope, f, true);
        List<Order> all = orders(scope, f, false);
        String today = Store.today();
        String yesterday = Store.DAY.format(LocalDate.now().minusDays(1));
        List<Order> todays = Store.where(all, o -> today.equals(Store.day(o.orderTime)));
        List<Order> yesterdays = Store.where(all, o -> yesterday.equals(Store.day(o.orderTime)));

        List<Merchant> merchants = Store.where(merchantsInScope(u), m -> "2".equals(m.auditStatus));
        Set<String> buyers = new HashSet<>();
        for (Order o : inRange) {
            if (o.merchantId != null) {
                buyers.add(o.merchantId);
            }
        }
        long open = merchants.stream().filter(m -> buyers.contains(m.id)).count();
        int branchCount = "3".equals(u.type) ? s.branches.size() : (branchIdOf(u) == null ? 0 : 1);
        return ok("totalPrice", amount(inRange), "totalCount", String.valueOf(inRange.size()),
                "todayTotalPrice", amount(todays), "todayTotalCount", String.valueOf(todays.size()),
                "yesterdayTotalPrice", amount(yesterdays), "yesterdayTotalCount", String.valueOf(yesterdays.size()),
                "openRate", rate(open, merchants.size()), "belongMerchantCount", String.valueOf(branchCount),
                "merchantCount", String.valueOf(merchants.size()),
                "userCount", String.valueOf(memberCount(Store.where(merchantsInScope(u), m -> true))));
    }

    /**
     * getCitySaleRanking: rows by the city of the order's address snapshot (cityId, cityName, provinceId,
     * provinceName). With productId (ranking 7): only that product's lines (bottles and shared amount).
     */
    JsonObject getCitySaleRanking(Call c) {
        Filter f = new Filter(c);
        List<Order> orders = orders(scope(c.me()), f, true);
        Map<String, Row> rows = new LinkedHashMap<>();
        if (f.productId != null) {
            for (Fact x : lines(orders, f.productId)) {
                cityRow(rows, x.order).add(x.amount, x.bottles, x.order);
            }
        } else {
            for (Order o : orders) {
                cityRow(rows, o).add(Store.dec(o.payPrice), bottles(o), o);
            }
        }
        return ranking(c, rows);
    }

    /** getTypeSaleRanking: rows by product category (typeId, typeName) from the order lines. */
    JsonObject getTypeSaleRanking(Call c) {
        Filter f = new Filter(c);
        Map<String, Row> rows = new LinkedHashMap<>();
        for (Fact x : lines(orders(scope(c.me()), f, true), f.productId)) {
            Product p = s.product(x.line.productId);
            String typeId = p == null ? "" : nz(p.typeId);
            Category cat = s.category(typeId);
            Row r = rows.computeIfAbsent("t" + typeId, k -> new Row(cat == null ? "其他" : nz(cat.name),
                    "typeId", typeId, "typeName", cat == null ? "其他" : nz(cat.name)));
            r.add(x.amount, x.bottles, x.order);
        }
        return ranking(c, rows);
    }

    /**
     * getProductSaleRanking: rows by product (productId, productName) from the order lines; cityId (ranking 6) and
     * the other filters narrow the orders.
     */
    JsonObject getProductSaleRanking(Call c) {
        Filter f = new Filter(c);
        return ranking(c, productRows(lines(orders(scope(c.me()), f, true), f.productId)));
    }

    /** getBelongSaleRanking: rows by platform company (belongMerchantId, belongMerchantName). */
    JsonObject getBelongSaleRanking(Call c) {
        Filter f = new Filter(c);
        Map<String, Row> rows = new LinkedHashMap<>();
        for (Order o : orders(scope(c.me()), f, true)) {
            String bid = nz(branchIdOf(o));
            Branch br = s.branch(bid);
            String name = br == null ? "未知平台公司" : nz(br.name);
            rows.computeIfAbsent("b" + bid, k -> new Row(name, "belongMerchantId", bid, "belongMerchantName", name))
                    .add(Store.dec(o.payPrice), bottles(o), o);
        }
        return ranking(c, rows);
    }

    /**
     * getMerchantSaleRanking: rows by buyer merchant (merchantId, merchantName, belongMerchantName); platform-company
     * purchases have no merchant and are not ranked. belongMerchantId narrows to one platform company.
     */
    JsonObject getMerchantSaleRanking(Call c) {
        Filter f = new Filter(c);
        Map<String, Row> rows = new LinkedHashMap<>();
        for (Order o : orders(scope(c.me()), f, true)) {
            if (Store.isZero(o.merchantId)) {
                continue;
            }
            Merchant m = s.merchant(o.merchantId);
            Branch br = s.branch(branchIdOf(o));
            String name = m == null ? "未知商户" : nz(m.name);
            rows.computeIfAbsent("m" + o.merchantId, k -> new Row(name, "merchantId", o.merchantId,
                    "merchantName", name, "belongMerchantName", br == null ? "" : nz(br.name)))
                    .add(Store.dec(o.payPrice), bottles(o), o);
        }
        return ranking(c, rows);
    }

    /**
     * getProductRefundRanking (ManagerStatisticsRefundSummaryAct): approved refunds in the range (refundApplyTime) of
     * orders in scope and filters, rows by product (productId, productName): totalPrice = refunded amount,
     * totalCount = refunded bottles; type 1 amount / 2 bottles.
     */
    JsonObject getProductRefundRanking(Call c) {
        Filter f = new Filter(c);
        Map<String, Row> rows = new LinkedHashMap<>();
        for (Fact x : refundLines(scope(c.me()), f)) {
            String pid = nz(x.productId);
            rows.computeIfAbsent("p" + pid, k -> new Row(productName(pid, x.name), "productId", pid,
                    "productName", productName(pid, x.name))).add(x.amount, x.bottles, x.order);
        }
        return ranking(c, rows);
    }

    /** getOrderStatisticsSummary: totalCount = counted orders, totalPrice = their pay prices (range + filters). */
    JsonObject getOrderStatisticsSummary(Call c) {
        List<Order> orders = orders(scope(c.me()), new Filter(c), true);
        return ok("totalCount", String.valueOf(orders.size()), "totalPrice", amount(orders));
    }

    /** getOrderStatisticsList: per-day rows {date, totalCount (orders), totalPrice}, newest first, paged. */
    JsonObject getOrderStatisticsList(Call c) {
        Map<String, Row> days = new LinkedHashMap<>();
        for (Order o : orders(scope(c.me()), new Filter(c), true)) {
            String d = Store.day(o.orderTime);
            days.computeIfAbsent(d, k -> new Row(d)).add(Store.dec(o.payPrice), bottles(o), o);
        }
        return dayList(c, days, r -> String.valueOf(r.orders.size()));
    }

    /**
     * getProductStatisticsSummary: productId optional (null/absent = all products); totalCount = bottles,
     * totalPrice = the lines' share of the pay prices (range + filters).
     */
    JsonObject getProductStatisticsSummary(Call c) {
        Filter f = new Filter(c);
        BigDecimal amount = BigDecimal.ZERO;
        long bottles = 0;
        for (Fact x : lines(orders(scope(c.me()), f, true), f.productId)) {
            amount = amount.add(x.amount);
            bottles += x.bottles;
        }
        return ok("totalCount", String.valueOf(bottles), "totalPrice", amount);
    }

    /** getProductStatisticsList: per-day rows {date, totalCount (bottles), totalPrice}, newest first, paged. */
    JsonObject getProductStatisticsList(Call c) {
        Filter f = new Filter(c);
        Map<String, Row> days = new LinkedHashMap<>();
        for (Fact x : lines(orders(scope(c.me()), f, true), f.productId)) {
            String d = Store.day(x.order.orderTime);
            days.computeIfAbsent(d, k -> new Row(d)).add(x.amount, x.bottles, x.order);
        }
        return dayList(c, days, r -> String.valueOf(r.bottles));
    }

    /**
     * getOrderRefundStatisticsSummary (ManagerStatisticsRefundSummaryAct, header "退货数量(瓶)", "退款金额(元)"):
     * approved refunds in the range: totalCount = refunded bottles, totalPrice = refunded amount, plus refundCount
     * (number of refunds).
     */
    JsonObject getOrderRefundStatisticsSummary(Call c) {
        Filter f = new Filter(c);
        BigDecimal amount = BigDecimal.ZERO;
        long bottles = 0;
        Set<Refund> refunds = new HashSet<>();
        for (Fact x : refundLines(scope(c.me()), f)) {
            amount = amount.add(x.amount);
            bottles += x.bottles;
            refunds.add(x.refund);
        }
        return ok("totalCount", String.valueOf(bottles), "totalPrice", amount,
                "refundCount", String.valueOf(refunds.size()));
    }

    // ============================================================================================ methods: my / one merchant

    /**
     * getMyStatisticsSummary (PurchaseMerchantStatisticsAct, no params; startTime/endTime accepted): the caller's own
     * orders — type 1: its merchant's orders; type 2: orders it placed itself; type 3: orders it placed (none).
     * totalCount (orders), totalPrice, userCount = members of the merchant (type 2: of its platform company's
     * merchants), openRate (开瓶率) = opened bottles / bottles of the merchant(s), see {@link #bottleOpenRate}.
     */
    JsonObject getMyStatisticsSummary(Call c) {
        User u = c.me();
        List<Order> orders = orders(mine(u), new Filter(c), true);
        List<Merchant> ms = myMerchants(u);
        return ok("totalCount", String.valueOf(orders.size()), "totalPrice", amount(orders),
                "userCount", String.valueOf(memberCount(ms)), "openRate", bottleOpenRate(ms),
                "merchantCount", String.valueOf(Store.where(ms, m -> "2".equals(m.auditStatus)).size()));
    }

    /** getMyProductSaleRanking: the caller's own orders by product; type 1 amount / 2 bottles; paged. */
    JsonObject getMyProductSaleRanking(Call c) {
        User u = c.me();
        Filter f = new Filter(c);
        return ranking(c, productRows(lines(orders(mine(u), f, true), f.productId)));
    }

    /**
     * getMerchantStatisticsSummary (ManagerStatisticsMerchantFragment): merchantType 1 = the merchant merchantId, 2 = the
     * platform company merchantId (its merchants' orders and its own purchases); startTime/endTime. totalCount
     * (orders), totalPrice, userCount (members of the merchant / of the company's merchants), openRate (开瓶率),
     * merchantCount (approved merchants of the company; "1" for a merchant).
     */
    JsonObject getMerchantStatisticsSummary(Call c) {
        Target t = target(c);
        List<Order> orders = orders(t.orders, new Filter(c, false), true);
        return ok("totalCount", String.valueOf(orders.size()), "totalPrice", amount(orders),
                "userCount", String.valueOf(memberCount(t.merchants)), "openRate", bottleOpenRate(t.merchants),
                "merchantCount", String.valueOf(t.company
                        ? Store.where(t.merchants, m -> "2".equals(m.auditStatus)).size() : 1));
    }

    /** getMerchantProductSaleRanking: the merchant's / company's orders by product; type, paging, range. */
    JsonObject getMerchantProductSaleRanking(Call c) {
        Target t = target(c);
        Filter f = new Filter(c, false);
        return ranking(c, productRows(lines(orders(t.orders, f, true), f.productId)));
    }

    // ============================================================================================ scope

    /** Orders the caller may see (see class comment); type 0 and unknown types are refused. */
    private Predicate<Order> scope(User u) {
        switch (nz(u.type)) {
            case "3":
                return o -> true;
            case "2": {
                String bid = u.branchId;
                return o -> bid != null && bid.equals(branchIdOf(o));
            }
            case "1": {
                String mid = u.merchantId;
                return o -> mid != null ? mid.equals(o.merchantId) : u.userId.equals(o.userId);
            }
            default:
                throw new Fail("无权限查看统计");
        }
    }

    /** The caller's own orders ("my" methods): type 1 its merchant's, types 2/3 the ones it placed. */
    private Predicate<Order> mine(User u) {
        if ("1".equals(u.type)) {
            return scope(u);
        }
        if ("2".equals(u.type) || "3".equals(u.type)) {
            return o -> u.userId.equals(o.userId);
        }
        throw new Fail("无权限查看统计");
    }

    /** Merchants behind the caller's "my" figures: type 1 its merchant; type 2 its platform company's merchants. */
    private List<Merchant> myMerchants(User u) {
        if ("1".equals(u.type)) {
            Merchant m = s.merchantOf(u);
            return m == null ? new ArrayList<>() : new ArrayList<>(List.of(m));
        }
        if ("2".equals(u.type)) {
            return Store.where(s.merchants, m -> Objects.equals(u.branchId, m.branchId));
        }
        return new ArrayList<>();
    }

    /** Merchants (any audit status) in the caller's scope. */
    private List<Merchant> merchantsInScope(User u) {
        switch (nz(u.type)) {
            case "3":
                return new ArrayList<>(s.merchants);
            case "2":
                return Store.where(s.merchants, m -> u.branchId != null && u.branchId.equals(m.branchId));
            case "1":
                return Store.where(s.merchants, m -> m.id.equals(u.merchantId));
            default:
                return new ArrayList<>();
        }
    }

    /** One merchant or platform company of the merchant* methods, checked against the caller's scope. */
    private static final class Target {
        Predicate<Order> orders;
        List<Merchant> merchants;
        boolean company;
    }

    private Target target(Call c) {
        User u = c.me();
        String id = c.s("merchantId");
        Target t = new Target();
        if (c.num("merchantType") == 2) {
            Branch br = s.branch(id);
            if (br == null) {
                throw new Fail("平台公司不存在");
            }
            if (!"3".equals(u.type) && !("2".equals(u.type) && br.id.equals(u.branchId))) {
                throw new Fail("无权限查看该平台公司的统计");
            }
            t.company = true;
            t.orders = o -> br.id.equals(branchIdOf(o));
            t.merchants = Store.where(s.merchants, m -> br.id.equals(m.branchId));
        } else {
            Merchant m = s.merchant(id);
            if (m == null) {
                throw new Fail("商户不存在");
            }
            boolean allowed = "3".equals(u.type)
                    || ("2".equals(u.type) && Objects.equals(m.branchId, u.branchId))
                    || ("1".equals(u.type) && m.id.equals(u.merchantId));
            if (!allowed) {
                throw new Fail("无权限查看该商户的统计");
            }
            t.orders = o -> m.id.equals(o.merchantId);
            t.merchants = new ArrayList<>(List.of(m));
        }
        return t;
    }

    /** The platform company of an order: its branchId, else its merchant's. */
    private String branchIdOf(Order o) {
        if (Store.notZero(o.branchId)) {
            return o.branchId;
        }
        Merchant m = s.merchant(o.merchantId);
        return m == null ? null : m.branchId;
    }

    private String branchIdOf(User u) {
        Branch b = s.branchOf(u);
        return b == null ? null : b.id;
    }

    // ============================================================================================ filters, facts

    /** Range and filter params of a call. */
    private static final class Filter {
        final String start;
        final String end;
        final String belong;
        final String merchantId;
        final String provinceId;
        final String cityId;
        final String areaId;
        final List<String> identities;
        final List<String> labels;
        /** Line filter (null = all products). */
        final String productId;

        Filter(Call c) {
            this(c, true);
        }

        /** merchantFilter false: merchantId names the target of a merchant* method, not a filter. */
        Filter(Call c, boolean merchantFilter) {
            start = c.s("startTime");
            end = c.s("endTime");
            belong = id(c, "belongMerchantId");
            merchantId = merchantFilter ? id(c, "merchantId") : null;
            provinceId = id(c, "provinceId");
            cityId = id(c, "cityId");
            areaId = id(c, "areaId");
            identities = ids(c, "merchantIdentityIds");
            labels = ids(c, "merchantLabelIds");
            productId = id(c, "productId");
        }

        private static String id(Call c, String key) {
            return c.hasId(key) ? c.s(key) : null;
        }

        private static List<String> ids(Call c, String key) {
            List<String> out = new ArrayList<>();
            for (String v : c.ids(key)) {
                if (Store.notZero(v)) {
                    out.add(v);
                }
            }
            return out;
        }
    }

    private boolean matches(Order o, Filter f) {
        if (f.belong != null && !f.belong.equals(branchIdOf(o))) {
            return false;
        }
        if (f.merchantId != null && !f.merchantId.equals(o.merchantId)) {
            return false;
        }
        if (f.provinceId != null && !f.provinceId.equals(o.provinceId)) {
            return false;
        }
        if (f.cityId != null && !f.cityId.equals(o.cityId)) {
            return false;
        }
        if (f.areaId != null && !f.areaId.equals(o.areaId)) {
            return false;
        }
        if (!f.identities.isEmpty() || !f.labels.isEmpty()) {
            Merchant m = s.merchant(o.merchantId);
            if (m == null) {
                return false;
            }
            if (!f.identities.isEmpty() && !f.identities.contains(m.identityId)) {
                return false;
            }
            return f.labels.isEmpty() || f.labels.contains(m.labelId);
        }
        return true;
    }

    private static boolean counted(Order o) {
        return !"50".equals(o.orderStatus) && !Store.day(o.orderTime).isEmpty();
    }

    /** Counted orders in scope passing the filters (and the range when useRange), oldest first. */
    private List<Order> orders(Predicate<Order> scope, Filter f, boolean useRange) {
        List<Order> out = new ArrayList<>();
        for (Order o : s.orders) {
            if (counted(o) && scope.test(o) && (!useRange || Store.inDays(o.orderTime, f.start, f.end))
                    && matches(o, f)) {
                out.add(o);
            }
        }
        out.sort(Comparator.comparing((Order o) -> nz(o.orderTime)));
        return out;
    }

    /** One product line (or refund line) with its bottles and its share of the money. */
    private static final class Fact {
        Order order;
        OrderLine line;
        Refund refund;
        String productId;
        String name;
        long bottles;
        BigDecimal amount;
    }

    /**
     * The non-gift lines of the orders (only productId's when given) with the order's payPrice shared over its
     * non-gift lines in proportion to boxes x price per box (the last line takes the rounding rest).
     */
    private List<Fact> lines(List<Order> orders, String productId) {
        List<Fact> out = new ArrayList<>();
        for (Order o : orders) {
            List<OrderLine> sold = Store.where(o.products, l -> !"1".equals(l.haveGift));
            BigDecimal gross = BigDecimal.ZERO;
            for (OrderLine l : sold) {
                gross = gross.add(lineGross(l));
            }
            BigDecimal pay = Store.dec(o.payPrice);
            BigDecimal rest = pay;
            for (int i = 0; i < sold.size(); i++) {
                OrderLine l = sold.get(i);
                BigDecimal share;
                if (i == sold.size() - 1) {
                    share = rest;
                } else if (gross.signum() == 0) {
                    share = BigDecimal.ZERO;
                } else {
                    share = pay.multiply(lineGross(l)).divide(gross, 2, RoundingMode.HALF_UP);
                }
                rest = rest.subtract(share);
                if (productId != null && !productId.equals(l.productId)) {
                    continue;
                }
                Fact x = new Fact();
                x.order = o;
                x.line = l;
                x.productId = l.productId;
                x.name = l.name;
                x.bottles = l.bottleNum;
                x.amount = share;
                out.add(x);
            }
        }
        return out;
    }

    private static BigDecimal lineGross(OrderLine l) {
        return Store.dec(l.price).multiply(BigDecimal.valueOf(l.num));
    }

    /** Bottles of an order's non-gift lines. */
    private static long bottles(Order o) {
        long n = 0;
        for (OrderLine l : o.products) {
            if (!"1".equals(l.haveGift)) {
                n += l.bottleNum;
            }
        }
        return n;
    }

    /**
     * Lines of the approved refunds (order and package refunds) applied in the range, of orders in scope passing the
     * filters (productId narrows the lines); refundPrice shared over the lines by bottleNum x price.
     */
    private List<Fact> refundLines(Predicate<Order> scope, Filter f) {
        List<Fact> out = new ArrayList<>();
        for (Order o : s.orders) {
            if (!scope.test(o) || !matches(o, f)) {
                continue;
            }
            List<Refund> refunds = new ArrayList<>();
            if (o.refund != null) {
                refunds.add(o.refund);
            }
            for (Pack p : o.packages) {
                if (p.refund != null) {
                    refunds.add(p.refund);
                }
            }
            for (Refund r : refunds) {
                if (!"2".equals(r.refundStatus) || !Store.inDays(r.refundApplyTime, f.start, f.end)) {
                    continue;
                }
                BigDecimal gross = BigDecimal.ZERO;
                for (RefundLine l : r.products) {
                    gross = gross.add(Store.dec(l.price).multiply(BigDecimal.valueOf(l.bottleNum)));
                }
                BigDecimal total = r.refundPrice != null ? r.refundPrice : gross;
                BigDecimal rest = total;
                for (int i = 0; i < r.products.size(); i++) {
                    RefundLine l = r.products.get(i);
                    BigDecimal lg = Store.dec(l.price).multiply(BigDecimal.valueOf(l.bottleNum));
                    BigDecimal share = i == r.products.size() - 1 ? rest
                            : gross.signum() == 0 ? BigDecimal.ZERO
                            : total.multiply(lg).divide(gross, 2, RoundingMode.HALF_UP);
                    rest = rest.subtract(share);
                    if (f.productId != null && !f.productId.equals(l.productId)) {
                        continue;
                    }
                    Fact x = new Fact();
                    x.order = o;
                    x.refund = r;
                    x.productId = l.productId;
                    x.name = l.name;
                    x.bottles = l.bottleNum;
                    x.amount = share;
                    out.add(x);
                }
                if (r.products.isEmpty() && f.productId == null && Store.dec(r.refundPrice).signum() != 0) {
                    Fact x = new Fact();
                    x.order = o;
                    x.refund = r;
                    x.productId = "";
                    x.name = "其他";
                    x.amount = r.refundPrice;
                    out.add(x);
                }
            }
        }
        return out;
    }

    // ============================================================================================ rows, replies

    /** One ranking row or day row: amount, bottles, orders, and the reply fields naming it. */
    private static final class Row {
        final String name;
        final Object[] fields;
        BigDecimal amount = BigDecimal.ZERO;
        long bottles;
        final Set<Order> orders = new HashSet<>();

        Row(String name, Object... fields) {
            this.name = name;
            this.fields = fields;
        }

        Row add(BigDecimal a, long b, Order o) {
            amount = amount.add(a == null ? BigDecimal.ZERO : a);
            bottles += b;
            if (o != null) {
                orders.add(o);
            }
            return this;
        }
    }

    private Row cityRow(Map<String, Row> rows, Order o) {
        String cid = nz(o.cityId);
        City city = s.city(cid);
        String name = city == null ? "未知地区" : nz(city.city);
        String pid = city == null ? nz(o.provinceId) : nz(city.provinceId);
        Store.Province prov = s.province(pid);
        return rows.computeIfAbsent("c" + cid, k -> new Row(name, "cityId", cid, "cityName", name,
                "provinceId", pid, "provinceName", prov == null ? "" : nz(prov.province)));
    }

    private Map<String, Row> productRows(List<Fact> facts) {
        Map<String, Row> rows = new LinkedHashMap<>();
        for (Fact x : facts) {
            String pid = nz(x.productId);
            String name = productName(pid, x.name);
            rows.computeIfAbsent("p" + pid, k -> new Row(name, "productId", pid, "productName", name))
                    .add(x.amount, x.bottles, x.order);
        }
        return rows;
    }

    private String productName(String productId, String fallback) {
        Product p = s.product(productId);
        return p != null ? nz(p.name) : fallback != null ? fallback : "";
    }

    /** The ranking reply: rows sorted by param type (2 = bottles, else amount), numbered, paged; count = rows. */
    private JsonObject ranking(Call c, Map<String, Row> rows) {
        boolean byBottles = c.num("type") == 2;
        Comparator<Row> byAmount = Comparator.comparing((Row r) -> r.amount);
        Comparator<Row> byCount = Comparator.comparingLong((Row r) -> r.bottles);
        Comparator<Row> cmp = byBottles ? byCount.thenComparing(byAmount) : byAmount.thenComparing(byCount);
        List<Row> sorted = new ArrayList<>(rows.values());
        sorted.sort(cmp.reversed().thenComparing(r -> r.name));
        List<JsonObject> items = new ArrayList<>();
        for (int i = 0; i < sorted.size(); i++) {
            Row r = sorted.get(i);
            JsonObject item = obj("number", String.valueOf(i + 1));
            Backend.put(item, r.fields);
            Backend.put(item, "totalPrice", r.amount, "totalCount", String.valueOf(r.bottles),
                    "orderCount", String.valueOf(r.orders.size()));
            items.add(item);
        }
        JsonArray page = new JsonArray();
        c.page(items).forEach(page::add);
        return ok("count", String.valueOf(items.size()), "rankList", page);
    }

    /** The per-day reply: rows newest first, paged; count = day rows. */
    private JsonObject dayList(Call c, Map<String, Row> days, Function<Row, String> count) {
        List<Row> sorted = new ArrayList<>(days.values());
        sorted.sort(Comparator.comparing((Row r) -> r.name).reversed());
        JsonArray list = new JsonArray();
        for (Row r : c.page(sorted)) {
            list.add(obj("date", r.name, "totalCount", count.apply(r), "totalPrice", r.amount,
                    "orderCount", String.valueOf(r.orders.size()), "bottleCount", String.valueOf(r.bottles)));
        }
        return ok("count", String.valueOf(sorted.size()), "dateList", list);
    }

    private static BigDecimal amount(List<Order> orders) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Order o : orders) {
            sum = sum.add(Store.dec(o.payPrice));
        }
        return sum;
    }

    /** part / whole x 100 with 1 decimal ("0.0" when whole is 0). */
    private static String rate(long part, long whole) {
        if (whole <= 0) {
            return "0.0";
        }
        return BigDecimal.valueOf(part * 100L).divide(BigDecimal.valueOf(whole), 1, RoundingMode.HALF_UP)
                .toPlainString();
    }

    /** Live members (type 0) who joined one of the merchants. */
    private int memberCount(List<Merchant> merchants) {
        Set<String> ids = new HashSet<>();
        merchants.forEach(m -> ids.add(m.id));
        return (int) s.users.stream().filter(u -> !u.deleted && "0".equals(u.type) && ids.contains(u.merchantId))
                .count();
    }

    /**
     * 开瓶率: the merchants' bottles = valid bottle codes (codeType "3") of the boxes in their storage-in orders;
     * opened = those scanned by a member; opened / bottles x 100, 1 decimal (range not applied: scans carry no
     * time of their own).
     */
    private String bottleOpenRate(List<Merchant> merchants) {
        Set<String> ids = new HashSet<>();
        merchants.forEach(m -> ids.add(m.id));
        Set<String> boxes = new HashSet<>();
        for (StorageOrder so : s.storageOrders) {
            if ("in".equals(so.direction) && ids.contains(so.merchantId)) {
                so.boxes.forEach(bx -> boxes.add(bx.boxCode));
            }
        }
        long total = 0;
        long opened = 0;
        for (Code code : s.codes) {
            if ("3".equals(code.codeType) && !"0".equals(code.valid) && boxes.contains(code.boxCode)) {
                total++;
                if (Store.notZero(code.scannedBy)) {
                    opened++;
                }
            }
        }
        return rate(opened, total);
    }
}
