// Part of the stand-in for the app's backend, which can't be had: the in-memory data of the server.
package com.valdetix.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The in-memory data of the stand-in backend: typed entities (static nested classes with public fields) in public
 * lists, loaded with Gson from data/seed.json (a fresh copy per Backend instance), id generators and helpers.
 *
 * Conventions:
 * - ids are strings; seeded ids stay below 10000, new ids come from {@link #newId()} (10000, 10001, ...).
 * - pictures are stored as file NAMES (data/files/ or uploads), turned into URLs by Backend.Call.url/urls.
 * - money is BigDecimal, formatted by {@link #money} ("12.50"); flags are "1"/"0" strings.
 * - times are strings "yyyy-MM-dd HH:mm:ss" ({@link #now()}); in seed.json any String field may be written
 *   "@-N HH:mm" (N days ago at that time, "@0 09:30" = today) and orders may give "daysAgo" (+ optional "hour"),
 *   both converted at load.
 * - "deleted" users (cancelled accounts, deleted admins) stay in the list for history; lookups by phone/token skip them.
 * Every access happens under synchronized(store) (Backend.dispatch does that for handlers).
 */
public class Store {

    // ============================================================================================ entities

    /** The head company (总公司); type-3 users belong to it. */
    public static class HeadCompany {
        public String name;
        public String phone;
        public String address;
    }

    /** A platform company (平台公司, "branch", "belongMerchant" in statistics); type-2 users belong to one. */
    public static class Branch {
        public String id;
        public String name;
        public String phone;
        public String provinceId;
        public String cityId;
        public String areaId;
        public String address;
        /** Phone of its first admin (given when created). */
        public String adminPhone;
        /** Head-company admins (type-3 user ids) in charge of it (对接商务). */
        public List<String> manageMemberIds = new ArrayList<>();
        public String createTime;
    }

    /** A user/member of any type: "0" member, "1" merchant, "2" platform-company staff, "3" head-company operator. */
    public static class User {
        public String userId;
        public String phone;
        public String nickName;
        /** Picture file name ("" = none). */
        public String userPic;
        public String type;
        /** Current login token (null = logged out); a new login replaces it. */
        public String token;
        /** Type 1: own merchant; type 0: merchant joined via invitation (may be null). */
        public String merchantId;
        /** Type 2: its platform company. */
        public String branchId;
        /** Types 2/3: role. */
        public String roleId;
        public String createTime;
        /** Cancelled account / deleted admin: cannot log in, lookups by phone/token skip it. */
        public boolean deleted;
    }

    /** A role of a company: type "3" (head company, M_ codes) or "2" (platform company branchId, H_ codes). */
    public static class Role {
        public String id;
        public String roleName;
        public String type;
        public String branchId;
        /** Selected permission codes (tiles and sub-actions). */
        public List<String> codes = new ArrayList<>();
    }

    /** A merchant (商户): applies via mini program (auditStatus "1"), approved "2" or rejected "3". */
    public static class Merchant {
        public String id;
        public String name;
        /** Contact person. */
        public String nickName;
        public String phone;
        public String provinceId;
        public String cityId;
        public String areaId;
        public String address;
        public String identityId;
        public String labelId;
        /** Platform-company admins (type-2 user ids) in charge (分管商务). */
        public List<String> manageMemberIds = new ArrayList<>();
        public String remark;
        /** Business licence pictures (file names). */
        public List<String> qualificationsPics = new ArrayList<>();
        public String auditStatus;
        public String rejectContent;
        public String applyTime;
        public String enterTime;
        public String auditTime;
        /** Its platform company. */
        public String branchId;
        /** The merchant's own user (type 1). */
        public String userId;
        public String invitationCode;
        /** Mini-program code picture (file name) for inviting members. */
        public String wxMiniAppPic;
    }

    public static class Province {
        public String provinceId;
        public String province;
    }

    public static class City {
        public String cityId;
        public String city;
        public String provinceId;
    }

    public static class Area {
        public String areaId;
        public String area;
        public String cityId;
    }

    /** A contact/shipping address of a user. */
    public static class Address {
        public String id;
        public String userId;
        public String userName;
        public String contactPhone;
        public String provinceId;
        public String cityId;
        public String areaId;
        public String address;
        public String isDefault = "0";
    }

    public static class Category {
        public String typeId;
        public String name;
        public String pic;
    }

    public static class Banner {
        public String id;
        public String pic;
        /** "0"/"" none, "1" product detail. */
        public String linkType;
        public String linkId;
    }

    public static class Product {
        public String productId;
        public String typeId;
        public String name;
        public String pic;
        /** Detail gallery (file names); empty = [pic]. */
        public List<String> pics = new ArrayList<>();
        /** Price per box (折扣价) and original price per box. */
        public BigDecimal price;
        public BigDecimal oriPrice;
        /** Per bottle: retail price and purchase price (进货价). */
        public BigDecimal retailPrice;
        public BigDecimal purchasePrice;
        public int bottlesPerBox;
        public String star;
        public String starTotalCount;
        public int soldNum;
        /** Detail HTML (not encoded; "{base}" = server base URL). */
        public String detail;
        /** Boxes available as gifts (赠品库存). */
        public int giftStock;
    }

    /** A shopping-cart line. */
    public static class CartLine {
        public String id;
        public String userId;
        public String productId;
        /** Boxes. */
        public int num;
        public String createTime;
    }

    /** A product line of an order or of a package. */
    public static class OrderLine {
        public String orderProductId;
        public String productId;
        public String name;
        public String pic;
        /** Boxes. */
        public int num;
        /** Bottles (num x bottles per box). */
        public int bottleNum;
        /** Per box. */
        public BigDecimal price;
        /** Per bottle. */
        public BigDecimal retailPrice;
        public BigDecimal purchasePrice;
        /** "1" gift line (no price). */
        public String haveGift = "0";
        /** Boxes already assigned to packages (配仓). */
        public int storedNum;
    }

    /** A refund (售后) of an order or of a package. */
    public static class Refund {
        /** "1" pending, "2" approved, "3" rejected. */
        public String refundStatus;
        public String refundApplyTime;
        public String remark;
        public List<String> pics = new ArrayList<>();
        public List<RefundLine> products = new ArrayList<>();
        public BigDecimal refundPrice;
        public String vertifyTime;
        public String rejectContent;
        public String applyUserId;
        public String auditUserId;
    }

    public static class RefundLine {
        public String orderProductId;
        public String productId;
        public String name;
        public String pic;
        /** Refunded bottles. */
        public int bottleNum;
        /** Price per bottle used for the refund. */
        public BigDecimal price;
    }

    /** A package (sub-order) made by warehouse assignment. */
    public static class Pack {
        public String packageOrderId;
        public String packageOrderNumber;
        public String storeId;
        public String storeName;
        /** "20" awaiting shipment, "30" shipped, "40" completed. */
        public String packageStatus;
        public String expressId;
        public String expressName;
        public String expressNo;
        public String shipTime;
        public String shipUserId;
        public String receiptTime;
        public List<OrderLine> products = new ArrayList<>();
        public Refund refund;
        public String createTime;
    }

    /** A purchase order. */
    public static class Order {
        public String orderId;
        public String number;
        /** "1" bought by a merchant (type-1 user), "2" by a platform company (type-2 user). */
        public String buyerType;
        /** The buying user. */
        public String userId;
        /** buyerType "1": the merchant. */
        public String merchantId;
        /** The platform company: the merchant's, or the buying company. */
        public String branchId;
        /** "10" submitted, "11" second review, "12" warehouse assignment, "20" to ship, "30" shipped, "40" done, "50" closed. */
        public String orderStatus;
        /** "1" handled by the head company. */
        public String haveTransfer = "0";
        public String transferTime;
        public String transferUserId;
        /** Set at the head company's first audit ("1"/"2"). */
        public String payType;
        /** Sum of line prices (boxes x price per box), gifts excluded. */
        public BigDecimal price;
        public BigDecimal preferencePrice;
        /** Amount to pay = price - preferencePrice. */
        public BigDecimal payPrice;
        /** Sum of bottles x purchase price, gifts excluded. */
        public BigDecimal purchasePrice;
        public String orderTime;
        /** Seed only: order placed N days ago (orderTime computed at load), optional hour of day. */
        public Integer daysAgo;
        public Integer hour;
        /** Address snapshot. */
        public String contactName;
        public String contactPhone;
        public String contactAddress;
        public String provinceId;
        public String cityId;
        public String areaId;
        public List<OrderLine> products = new ArrayList<>();
        public List<Pack> packages = new ArrayList<>();
        /** Payment certificate pictures (file names). */
        public List<String> payPics = new ArrayList<>();
        public String payPicTime;
        /** With status 50: "1" buyer cancel, "2" first-audit reject, "3" second-review reject. */
        public String cancelType;
        public String cancelTime;
        public String rejectContent;
        public String auditUserId;
        public String auditTime;
        public String reviewUserId;
        public String reviewTime;
        public String storeTime;
        public String expressId;
        public String expressName;
        public String expressNo;
        public String shipTime;
        public String shipUserId;
        public String receiptTime;
        /** "1" a refund may be applied (set at receipt). */
        public String canRefund = "0";
        public Refund refund;
    }

    public static class Express {
        public String id;
        public String name;
        public String code;
    }

    /** A warehouse (仓库, "store" in the API). */
    public static class Warehouse {
        public String id;
        public String name;
        public String address;
    }

    /** Merchant identity / label. */
    public static class Named {
        public String id;
        public String name;
    }

    /** A box code (codeType "1", 箱码) or a bottle inner code (codeType "3", 瓶内码). */
    public static class Code {
        public String code;
        public String codeType;
        public String productId;
        /** Bottle code: the box it belongs to. */
        public String boxCode;
        /** "1" valid, "0" void. */
        public String valid = "1";
        /** Bottle code: cash prize when scanned (null/0 = none). */
        public BigDecimal prizeAmount;
        /** Bottle code: already scanned by a user (id). */
        public String scannedBy;
    }

    /** A storage order of a merchant: direction "in" (入库) or "out" (出库). */
    public static class StorageOrder {
        public String id;
        public String merchantId;
        public String userId;
        public String direction;
        public String title;
        public String createTime;
        public String remark;
        public List<Box> boxes = new ArrayList<>();
    }

    public static class Box {
        public String id;
        public String boxCode;
        public String productId;
        public String productName;
    }

    /** A prize record (参加活动) of a member. */
    public static class Prize {
        public String id;
        public String userId;
        public String icon;
        public String title;
        public String bottleCode;
        public String createTime;
        /** "1" cash. */
        public String type;
        public BigDecimal totalPrice;
        /** "1", "2", other: badge images (meaning not in the app's code). */
        public String status;
    }

    /** The account (记账汇总) of a merchant. */
    public static class Account {
        public String merchantId;
        /** Withdrawable. */
        public BigDecimal balance = BigDecimal.ZERO;
        /** Total earned. */
        public BigDecimal totalBalance = BigDecimal.ZERO;
        /** Bound WeChat account name ("" = not bound). */
        public String bindAccount;
        public List<AccountRecord> records = new ArrayList<>();
    }

    public static class AccountRecord {
        public String id;
        public String title;
        /** Signed amount (+ income, - withdrawal). */
        public BigDecimal amount;
        public String remark;
        public String createTime;
        /** "income" / "withdraw". */
        public String kind;
    }

    /** The newest app version (checkApp). */
    public static class AppVersion {
        public String versionCode;
        public String versionName;
        public String verUpdateContent;
        public String isForced;
        /** File name under /files/. */
        public String file;
    }

    /** Fixed settings: mini-program ids/paths. */
    public static class Config {
        public String xcxOriginId;
        /** Mini program page of the merchant application (重新申请). */
        public String applyXcxPath;
        /** Mini program page that binds the WeChat account (提现 绑定). */
        public String bindXcxPath;
        /** Bottle-scan page name under /pages/ (activityUrl). */
        public String activityPage;
    }

    /** One permission of the catalogue: kind "group", "tile" or "action" (order sub-action). */
    public static class Perm {
        public final String code;
        public final String name;
        public final String parent;
        public final String kind;

        Perm(String code, String name, String parent, String kind) {
            this.code = code;
            this.name = name;
            this.parent = parent;
            this.kind = kind;
        }
    }

    // ============================================================================================ data

    public HeadCompany headCompany = new HeadCompany();
    public Config config = new Config();
    public AppVersion appVersion = new AppVersion();
    public List<Branch> branches = new ArrayList<>();
    public List<User> users = new ArrayList<>();
    public List<Role> roles = new ArrayList<>();
    public List<Merchant> merchants = new ArrayList<>();
    public List<Province> provinces = new ArrayList<>();
    public List<City> cities = new ArrayList<>();
    public List<Area> areas = new ArrayList<>();
    public List<Address> addresses = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public List<Product> products = new ArrayList<>();
    public List<CartLine> cartLines = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Express> expressCompanies = new ArrayList<>();
    public List<Warehouse> warehouses = new ArrayList<>();
    public List<Named> identities = new ArrayList<>();
    public List<Named> labels = new ArrayList<>();
    public List<Code> codes = new ArrayList<>();
    public List<StorageOrder> storageOrders = new ArrayList<>();
    public List<Prize> prizes = new ArrayList<>();
    public List<Account> accounts = new ArrayList<>();

    /** SMS codes by phone (readable by tests), and when each was issued (millis). */
    public transient Map<String, String> smsCodes = new HashMap<>();
    public transient Map<String, Long> smsCodeTimes = new HashMap<>();
    /** Device logs received (deviceLog params). */
    public transient List<JsonObject> deviceLogs = new ArrayList<>();

    private transient AtomicLong ids = new AtomicLong(10000);

    public static final Gson GSON = new GsonBuilder().create();
    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    public static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    /** SMS codes expire after this many milliseconds. */
    public static final long SMS_TTL = 10 * 60 * 1000L;

    // ============================================================================================ loading

    /** Reads dataDir/seed.json into a fresh Store and completes it (times, order totals, numbers). */
    public static Store load(Path dataDir) throws IOException {
        String json = new String(Files.readAllBytes(dataDir.resolve("seed.json")), StandardCharsets.UTF_8);
        Store s = GSON.fromJson(json, Store.class);
        s.smsCodes = new HashMap<>();
        s.smsCodeTimes = new HashMap<>();
        s.deviceLogs = new ArrayList<>();
        s.ids = new AtomicLong(10000);
        s.complete();
        return s;
    }

    private void complete() {
        LocalDateTime now = LocalDateTime.now();
        for (Order o : orders) {
            if (o.orderTime == null && o.daysAgo != null) {
                int h = o.hour == null ? 10 : o.hour;
                o.orderTime = TIME.format(LocalDate.now().minusDays(o.daysAgo).atTime(h, 15, 0));
            }
            o.daysAgo = null;
            o.hour = null;
        }
        for (Object list : new Object[]{branches, users, merchants, orders, cartLines, storageOrders, prizes, accounts}) {
            for (Object item : (List<?>) list) {
                fixTimes(item, now, 0);
            }
        }
        for (Order o : orders) {
            if (o.number == null) {
                o.number = "PO" + day(o.orderTime).replace("-", "") + String.format("%04d", Integer.parseInt(o.orderId));
            }
            for (OrderLine l : o.products) {
                fillLine(l);
            }
            for (int i = 0; i < o.packages.size(); i++) {
                Pack pk = o.packages.get(i);
                for (OrderLine l : pk.products) {
                    fillLine(l);
                }
                if (pk.packageOrderNumber == null) {
                    pk.packageOrderNumber = o.number + "-" + (i + 1);
                }
                if (pk.storeName == null && warehouse(pk.storeId) != null) {
                    pk.storeName = warehouse(pk.storeId).name;
                }
                if (pk.expressName == null && express(pk.expressId) != null) {
                    pk.expressName = express(pk.expressId).name;
                }
            }
            if (o.expressName == null && express(o.expressId) != null) {
                o.expressName = express(o.expressId).name;
            }
            recalc(o);
        }
    }

    /** Replaces "@-N HH:mm" strings (recursively in entity fields and lists) by absolute times. */
    private void fixTimes(Object item, LocalDateTime now, int depth) {
        if (item == null || depth > 4 || item instanceof String || item instanceof Number) {
            return;
        }
        for (Field f : item.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            try {
                Object v = f.get(item);
                if (v instanceof String && ((String) v).startsWith("@")) {
                    f.set(item, relTime((String) v));
                } else if (v instanceof List) {
                    for (Object x : (List<?>) v) {
                        fixTimes(x, now, depth + 1);
                    }
                } else if (v != null && v.getClass().getName().startsWith(Store.class.getName() + "$")) {
                    fixTimes(v, now, depth + 1);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** "@-3 14:20" -> the time 3 days ago at 14:20 ("@-3" = at 10:00). */
    public static String relTime(String rel) {
        String t = rel.substring(1).trim();
        String[] parts = t.split("\\s+");
        int days = Integer.parseInt(parts[0]);
        LocalTime lt = parts.length > 1 ? LocalTime.parse(parts[1]) : LocalTime.of(10, 0);
        return TIME.format(LocalDate.now().plusDays(days).atTime(lt));
    }

    /** Fills name/pic/bottles/prices of a line from its product where missing. */
    public void fillLine(OrderLine l) {
        Product p = product(l.productId);
        if (p == null) {
            return;
        }
        if (l.name == null) l.name = p.name;
        if (l.pic == null) l.pic = p.pic;
        if (l.bottleNum == 0) l.bottleNum = l.num * p.bottlesPerBox;
        if (l.retailPrice == null) l.retailPrice = p.retailPrice;
        if (l.purchasePrice == null) l.purchasePrice = p.purchasePrice;
        if (l.price == null) l.price = "1".equals(l.haveGift) ? BigDecimal.ZERO : p.price;
        if (l.orderProductId == null) l.orderProductId = newId();
    }

    /** Recomputes price, purchasePrice, payPrice (= price - preferencePrice) of an order from its non-gift lines. */
    public void recalc(Order o) {
        BigDecimal price = BigDecimal.ZERO;
        BigDecimal purchase = BigDecimal.ZERO;
        for (OrderLine l : o.products) {
            if ("1".equals(l.haveGift)) {
                continue;
            }
            price = price.add(dec(l.price).multiply(BigDecimal.valueOf(l.num)));
            purchase = purchase.add(dec(l.purchasePrice).multiply(BigDecimal.valueOf(l.bottleNum)));
        }
        o.price = price;
        o.purchasePrice = purchase;
        if (o.preferencePrice == null) {
            o.preferencePrice = BigDecimal.ZERO;
        }
        o.payPrice = price.subtract(o.preferencePrice).max(BigDecimal.ZERO);
    }

    // ============================================================================================ ids, time, money, paging

    /** A new unique id ("10000", "10001", ...). */
    public String newId() {
        return String.valueOf(ids.getAndIncrement());
    }

    /** A new order-like number: prefix + yyyyMMddHHmmss + a new id, e.g. "PO20250101103000" + "1003". */
    public String newNumber(String prefix) {
        return prefix + DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(LocalDateTime.now()) + newId();
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return TIME.format(LocalDateTime.now());
    }

    /** Today as "yyyy-MM-dd". */
    public static String today() {
        return DAY.format(LocalDate.now());
    }

    /** The day part "yyyy-MM-dd" of a stored time (null -> ""). */
    public static String day(String time) {
        return time == null || time.length() < 10 ? "" : time.substring(0, 10);
    }

    /** Parses a stored time ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"); null on failure. */
    public static LocalDateTime parseTime(String time) {
        if (time == null || time.isEmpty()) {
            return null;
        }
        try {
            return time.length() <= 10 ? LocalDate.parse(time, DAY).atStartOfDay() : LocalDateTime.parse(time, TIME);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** True when the stored time's day lies in [startDay, endDay] ("yyyy-MM-dd", both inclusive, blank = open). */
    public static boolean inDays(String time, String startDay, String endDay) {
        String d = day(time);
        if (d.isEmpty()) {
            return false;
        }
        if (startDay != null && !startDay.isEmpty() && d.compareTo(day(startDay)) < 0) {
            return false;
        }
        return endDay == null || endDay.isEmpty() || d.compareTo(day(endDay)) <= 0;
    }

    /** Money text with 2 decimals ("12.50"); null -> "0.00". */
    public static String money(BigDecimal v) {
        return (v == null ? BigDecimal.ZERO : v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Null-safe BigDecimal (null -> 0). */
    public static BigDecimal dec(BigDecimal v) {
        return v == null ? BigDecimal.ZERO : v;
    }

    /** Parses money text; null/blank/garbage -> 0. */
    public static BigDecimal dec(String v) {
        if (v == null || v.trim().isEmpty()) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(v.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** The app's "zero": null, "" or "0" (also "0.00"). */
    public static boolean isZero(String v) {
        if (v == null || v.trim().isEmpty()) {
            return true;
        }
        try {
            return new BigDecimal(v.trim()).signum() == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean notZero(String v) {
        return !isZero(v);
    }

    /** One page (currPage 1-based) of the list; out of range -> empty. */
    public static <T> List<T> page(List<T> list, int currPage, int pageSize) {
        int from = Math.max(0, (currPage - 1) * pageSize);
        if (from >= list.size() || pageSize <= 0) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + pageSize)));
    }

    /** Items matching the predicate (a new list). */
    public static <T> List<T> where(Collection<T> items, Predicate<? super T> test) {
        return items.stream().filter(test).collect(Collectors.toList());
    }

    private static <T> T first(Collection<T> items, Predicate<? super T> test) {
        return items.stream().filter(test).findFirst().orElse(null);
    }

    // ============================================================================================ users, login

    /** A live (not deleted) user by id, or null. */
    public User findUser(String userId) {
        return userId == null ? null : first(users, u -> !u.deleted && userId.equals(u.userId));
    }

    /** Any user by id, deleted ones too (for names in history), or null. */
    public User anyUser(String userId) {
        return userId == null ? null : first(users, u -> userId.equals(u.userId));
    }

    /** The live user with that phone, or null. */
    public User userByPhone(String phone) {
        return phone == null ? null : first(users, u -> !u.deleted && phone.equals(u.phone));
    }

    /** The live user whose id AND current token match, or null (null/"0" token -> null). */
    public User userByToken(String memberId, String token) {
        if (memberId == null || token == null || token.isEmpty() || "0".equals(token)) {
            return null;
        }
        User u = findUser(memberId);
        return u != null && token.equals(u.token) ? u : null;
    }

    /** Issues a new token for the user (the previous one stops working) and returns it. */
    public String issueToken(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        return u.token;
    }

    /** Logs a user in by phone without SMS (for tests): issues and returns a token; null for an unknown phone. */
    public String loginForTest(String phone) {
        User u = userByPhone(phone);
        return u == null ? null : issueToken(u);
    }

    /** Display name of a user id (nickName, also for deleted users; "" unknown). */
    public String userName(String userId) {
        User u = anyUser(userId);
        return u == null ? "" : nz(u.nickName);
    }

    /** Names of user ids joined with sep ("A/B"); unknown ids skipped. */
    public String userNames(List<String> ids, String sep) {
        if (ids == null) {
            return "";
        }
        return ids.stream().map(this::anyUser).filter(Objects::nonNull).map(u -> nz(u.nickName))
                .collect(Collectors.joining(sep));
    }

    /** The user's merchant (type 1 own / type 0 joined), or null. */
    public Merchant merchantOf(User u) {
        return u == null ? null : merchant(u.merchantId);
    }

    /** The user's platform company: type 2 its company, type 1/0 their merchant's company; else null. */
    public Branch branchOf(User u) {
        if (u == null) {
            return null;
        }
        if ("2".equals(u.type)) {
            return branch(u.branchId);
        }
        Merchant m = merchantOf(u);
        return m == null ? null : branch(m.branchId);
    }

    /** Company name of a type 2/3 user (platform company / head company), else the merchant's name or "". */
    public String companyName(User u) {
        if (u == null) {
            return "";
        }
        if ("3".equals(u.type)) {
            return nz(headCompany.name);
        }
        if ("2".equals(u.type)) {
            Branch b = branch(u.branchId);
            return b == null ? "" : nz(b.name);
        }
        Merchant m = merchantOf(u);
        return m == null ? "" : nz(m.name);
    }

    /** True when both users are admins of the same company (same type 2/3 and, for 2, same platform company). */
    public static boolean sameCompany(User a, User b) {
        if (a == null || b == null || !Objects.equals(a.type, b.type)) {
            return false;
        }
        if ("3".equals(a.type)) {
            return true;
        }
        return "2".equals(a.type) && Objects.equals(a.branchId, b.branchId);
    }

    /** Live admins (users) of the caller's company, by id. */
    public List<User> adminsOf(User caller) {
        return where(users, u -> !u.deleted && sameCompany(caller, u));
    }

    /** Live admins of a platform company (type 2 with that branchId). */
    public List<User> staffOf(String branchId) {
        return where(users, u -> !u.deleted && "2".equals(u.type) && Objects.equals(branchId, u.branchId));
    }

    // ============================================================================================ lookups

    public Merchant merchant(String id) {
        return id == null ? null : first(merchants, m -> id.equals(m.id));
    }

    public Branch branch(String id) {
        return id == null ? null : first(branches, b -> id.equals(b.id));
    }

    public Role role(String id) {
        return id == null ? null : first(roles, r -> id.equals(r.id));
    }

    public Product product(String id) {
        return id == null ? null : first(products, p -> id.equals(p.productId));
    }

    public Category category(String typeId) {
        return typeId == null ? null : first(categories, c -> typeId.equals(c.typeId));
    }

    public Address address(String id) {
        return id == null ? null : first(addresses, a -> id.equals(a.id));
    }

    public CartLine cartLine(String id) {
        return id == null ? null : first(cartLines, c -> id.equals(c.id));
    }

    public Order order(String id) {
        return id == null ? null : first(orders, o -> id.equals(o.orderId));
    }

    /** The package with that id (in any order), or null. */
    public Pack pack(String packageOrderId) {
        if (packageOrderId == null) {
            return null;
        }
        for (Order o : orders) {
            for (Pack p : o.packages) {
                if (packageOrderId.equals(p.packageOrderId)) {
                    return p;
                }
            }
        }
        return null;
    }

    /** The order that holds the package, or null. */
    public Order orderOfPack(String packageOrderId) {
        return packageOrderId == null ? null
                : first(orders, o -> o.packages.stream().anyMatch(p -> packageOrderId.equals(p.packageOrderId)));
    }

    /** An order by order id OR package id (the order holding it), or null. */
    public Order orderByAnyId(String id) {
        Order o = order(id);
        return o != null ? o : orderOfPack(id);
    }

    public Express express(String id) {
        return id == null ? null : first(expressCompanies, e -> id.equals(e.id));
    }

    public Warehouse warehouse(String id) {
        return id == null ? null : first(warehouses, w -> id.equals(w.id));
    }

    public Named identity(String id) {
        return id == null ? null : first(identities, n -> id.equals(n.id));
    }

    public Named label(String id) {
        return id == null ? null : first(labels, n -> id.equals(n.id));
    }

    /** A box/bottle code (exact text; case-insensitive), or null. */
    public Code code(String code) {
        return code == null ? null : first(codes, c -> code.trim().equalsIgnoreCase(c.code));
    }

    public StorageOrder storageOrder(String id) {
        return id == null ? null : first(storageOrders, s -> id.equals(s.id));
    }

    /** The merchant's account, created empty when missing. */
    public Account account(String merchantId) {
        Account a = first(accounts, x -> Objects.equals(merchantId, x.merchantId));
        if (a == null) {
            a = new Account();
            a.merchantId = merchantId;
            a.bindAccount = "";
            accounts.add(a);
        }
        return a;
    }

    /** Number of live users holding the role. */
    public int roleNumber(Role r) {
        return (int) users.stream().filter(u -> !u.deleted && r.id.equals(u.roleId)).count();
    }

    /** Roles of the caller's company (type 3: head-company roles; type 2: roles of its platform company). */
    public List<Role> rolesOf(User caller) {
        return where(roles, r -> roleInCompany(r, caller));
    }

    public static boolean roleInCompany(Role r, User caller) {
        if (r == null || caller == null || !Objects.equals(r.type, caller.type)) {
            return false;
        }
        return "3".equals(r.type) || ("2".equals(r.type) && Objects.equals(r.branchId, caller.branchId));
    }

    // ============================================================================================ regions

    public Province province(String id) {
        return id == null ? null : first(provinces, p -> id.equals(p.provinceId));
    }

    public City city(String id) {
        return id == null ? null : first(cities, c -> id.equals(c.cityId));
    }

    public Area area(String id) {
        return id == null ? null : first(areas, a -> id.equals(a.areaId));
    }

    public List<City> citiesOf(String provinceId) {
        return where(cities, c -> Objects.equals(provinceId, c.provinceId));
    }

    public List<Area> areasOf(String cityId) {
        return where(areas, a -> Objects.equals(cityId, a.cityId));
    }

    /** Province+city+area names without separator (as SelectRegionDialog builds it); unknown parts skipped. */
    public String regionName(String provinceId, String cityId, String areaId) {
        StringBuilder b = new StringBuilder();
        Province p = province(provinceId);
        City c = city(cityId);
        Area a = area(areaId);
        if (p != null) b.append(p.province);
        if (c != null) b.append(c.city);
        if (a != null) b.append(a.area);
        return b.toString();
    }

    /**
     * Checks that the three ids form one region (area in city in province) and throws Backend.Fail otherwise.
     * A missing province/city is derived from the area. Returns {provinceId, cityId, areaId}.
     */
    public String[] checkRegion(String provinceId, String cityId, String areaId) {
        Area a = area(areaId);
        if (a == null) {
            throw new Backend.Fail("请选择地区");
        }
        City c = city(a.cityId);
        if (c == null || (notZero(cityId) && !cityId.equals(c.cityId))
                || (notZero(provinceId) && !provinceId.equals(c.provinceId))) {
            throw new Backend.Fail("地区信息有误");
        }
        return new String[]{c.provinceId, c.cityId, a.areaId};
    }

    /** Full address text: region names + detail. */
    public String fullAddress(String provinceId, String cityId, String areaId, String detail) {
        return regionName(provinceId, cityId, areaId) + nz(detail);
    }

    // ============================================================================================ permissions

    /** The permission catalogue in display order (names as in the app's PermissionCode). */
    public static final List<Perm> PERMS = List.of(
            new Perm("M_100000", "总公司管理", "", "group"),
            new Perm("M_100100", "订单管理", "M_100000", "tile"),
            new Perm("M_100101", "订单管理-初审", "M_100100", "action"),
            new Perm("M_100102", "订单管理-发货", "M_100100", "action"),
            new Perm("M_100103", "订单管理-售后", "M_100100", "action"),
            new Perm("M_100104", "订单管理-复审", "M_100100", "action"),
            new Perm("M_100105", "订单管理-配仓", "M_100100", "action"),
            new Perm("M_100200", "平台订单", "M_100000", "tile"),
            new Perm("M_100300", "平台公司管理", "M_100000", "tile"),
            new Perm("M_100400", "权限管理", "M_100000", "tile"),
            new Perm("M_200000", "统计", "", "group"),
            new Perm("M_200100", "榜单", "M_200000", "tile"),
            new Perm("M_200200", "订单/销售额", "M_200000", "tile"),
            new Perm("M_200300", "商品单品", "M_200000", "tile"),
            new Perm("M_200400", "平台公司/商户", "M_200000", "tile"),
            new Perm("M_200500", "售后", "M_200000", "tile"),
            new Perm("H_100000", "平台公司管理", "", "group"),
            new Perm("H_100100", "订单管理", "H_100000", "tile"),
            new Perm("H_100101", "订单管理-审核", "H_100100", "action"),
            new Perm("H_100102", "订单管理-发货", "H_100100", "action"),
            new Perm("H_100103", "订单管理-售后", "H_100100", "action"),
            new Perm("H_100200", "商户管理", "H_100000", "tile"),
            new Perm("H_100300", "权限管理", "H_100000", "tile"),
            new Perm("H_100400", "全部订单", "H_100000", "tile"),
            new Perm("H_200000", "统计", "", "group"),
            new Perm("H_200100", "榜单", "H_200000", "tile"),
            new Perm("H_200200", "订单/销售额", "H_200000", "tile"),
            new Perm("H_200300", "商品单品", "H_200000", "tile"),
            new Perm("H_200400", "商户", "H_200000", "tile"),
            new Perm("H_200500", "售后", "H_200000", "tile"));

    private static final Map<String, Perm> PERM_BY_CODE = PERMS.stream()
            .collect(Collectors.toMap(p -> p.code, p -> p, (a, b) -> a, LinkedHashMap::new));

    public static Perm perm(String code) {
        return code == null ? null : PERM_BY_CODE.get(code);
    }

    /** Code prefix of a user type: "3" -> "M_", "2" -> "H_", others "" (no codes). */
    public static String permPrefix(String type) {
        return "3".equals(type) ? "M_" : "2".equals(type) ? "H_" : "";
    }

    /** The assignable codes (tiles and sub-actions, no groups) of a user type, catalogue order. */
    public static List<Perm> assignable(String type) {
        String prefix = permPrefix(type);
        if (prefix.isEmpty()) {
            return new ArrayList<>();
        }
        return where(PERMS, p -> p.code.startsWith(prefix) && !"group".equals(p.kind));
    }

    /** The codes the user holds through its role (empty for types 0/1 or no role); only the user type's prefix. */
    public List<String> codesOf(User u) {
        if (u == null) {
            return new ArrayList<>();
        }
        Role r = role(u.roleId);
        String prefix = permPrefix(u.type);
        if (r == null || prefix.isEmpty()) {
            return new ArrayList<>();
        }
        return where(r.codes, c -> c.startsWith(prefix));
    }

    /** True when the user's role holds the code (e.g. "M_100101"). */
    public boolean hasPerm(User u, String code) {
        return codesOf(u).contains(code);
    }

    /**
     * The permission tree of selected codes (getUserInfo.permissionList): groups with at least one selected tile,
     * each selected tile, and under each tile its selected sub-actions; every node {code, name, badge 0,
     * isSelect "1", parentCode, childList (never null)}.
     */
    public static JsonArray permissionTree(Collection<String> selected, String prefix) {
        JsonArray tree = new JsonArray();
        for (Perm g : PERMS) {
            if (!"group".equals(g.kind) || !g.code.startsWith(prefix) || prefix.isEmpty()) {
                continue;
            }
            JsonArray tiles = new JsonArray();
            for (Perm t : PERMS) {
                if (!"tile".equals(t.kind) || !g.code.equals(t.parent) || !selected.contains(t.code)) {
                    continue;
                }
                JsonArray actions = new JsonArray();
                for (Perm a : PERMS) {
                    if ("action".equals(a.kind) && t.code.equals(a.parent) && selected.contains(a.code)) {
                        actions.add(permNode(a, new JsonArray()));
                    }
                }
                tiles.add(permNode(t, actions));
            }
            if (tiles.size() > 0) {
                tree.add(permNode(g, tiles));
            }
        }
        return tree;
    }

    private static JsonObject permNode(Perm p, JsonArray children) {
        JsonObject o = new JsonObject();
        o.addProperty("code", p.code);
        o.addProperty("name", p.name);
        o.addProperty("badge", 0);
        o.addProperty("isSelect", "1");
        o.addProperty("parentCode", p.parent);
        o.add("childList", children);
        return o;
    }

    // ============================================================================================ misc

    /** null -> "". */
    public static String nz(String s) {
        return s == null ? "" : s;
    }

    /** List of the given strings (mutable). */
    public static List<String> list(String... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
