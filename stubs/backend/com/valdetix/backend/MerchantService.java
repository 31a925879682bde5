// Part of the stand-in for the app's backend, which can't be had: merchant.ws and the upload updateMerchantInfo.
package com.valdetix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valdetix.backend.Backend.Call;
import com.valdetix.backend.Backend.Fail;
import com.valdetix.backend.Store.Branch;
import com.valdetix.backend.Store.Merchant;
import com.valdetix.backend.Store.Named;
import com.valdetix.backend.Store.User;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import static com.valdetix.backend.Backend.obj;
import static com.valdetix.backend.Backend.ok;
import static com.valdetix.backend.Store.nz;

/**
 * merchant.ws: a merchant's own application result; for managers the merchant list (managed merchants /
 * pending applications), application and merchant details, rejecting an application, identities and labels; and the
 * upload updateMerchantInfo: approve an application (type "1"), edit (type "2") or add (type "3") a merchant.
 * Scope: platform-company staff (type 2) see and handle the merchants of their own platform company, head-company
 * operators (type 3) see all merchants; audit, edit and add are done by staff holding H_100200 商户管理.
 */
public class MerchantService {
    static final String WS = "merchant.ws";
    /** The 商户管理 tile of platform-company staff. */
    static final String MERCHANT_PERM = "H_100200";
    /** Mini-program code picture given to merchants added in the app (the real one comes from WeChat). */
    static final String DEFAULT_MINI_APP_PIC = "green.png";

    private final Backend b;
    private final Store s;
    private final SecureRandom random = new SecureRandom();

    public MerchantService(Backend b) {
        this.b = b;
        this.s = b.store();
        b.register(WS, "getMerchantApplyEnterResult", this::getMerchantApplyEnterResult);
        b.register(WS, "getMerchantList", this::getMerchantList);
        b.register(WS, "getVerifyMerchantApply", this::getVerifyMerchantApply);
        b.register(WS, "getMerchantDetail", this::getMerchantDetail);
        b.register(WS, "rejectMerchantApply", this::rejectMerchantApply);
        b.register(WS, "getMerchantIdentityList", this::getMerchantIdentityList);
        b.register(WS, "getMerchantLabelList", this::getMerchantLabelList);
        b.register(Backend.UPLOAD, "updateMerchantInfo", this::updateMerchantInfo);
    }

    // ------------------------------------------------------------------------------------------------ the merchant itself

    /**
     * getMerchantApplyEnterResult: the application state of the caller's own merchant (merchantId from the login):
     * auditStatus, belongMerchantName (its platform company), rejectContent, and the mini program to apply again.
     */
    JsonObject getMerchantApplyEnterResult(Call c) {
        User u = c.me();
        Merchant m = c.hasId("merchantId") ? s.merchant(c.s("merchantId")) : s.merchantOf(u);
        boolean own = m != null && (Objects.equals(m.userId, u.userId) || Objects.equals(m.id, u.merchantId));
        if (!own) {
            throw new Fail("商户不存在");
        }
        Branch br = s.branch(m.branchId);
        return ok("auditStatus", nz(m.auditStatus), "belongMerchantName", br == null ? "" : br.name,
                "rejectContent", nz(m.rejectContent), "xcxOriginId", nz(s.config.xcxOriginId),
                "xcxPath", nz(s.config.applyXcxPath), "merchantId", m.id, "name", m.name);
    }

    // ------------------------------------------------------------------------------------------------ managers

    /** True when the manager (type 2/3) may see the merchant: type 3 all, type 2 its platform company's. */
    private static boolean inScope(User me, Merchant m) {
        return m != null && ("3".equals(me.type) || ("2".equals(me.type) && Objects.equals(me.branchId, m.branchId)));
    }

    /** A merchant the manager may see, or Fail. */
    private Merchant visible(User me, String id) {
        Merchant m = s.merchant(id);
        if (!inScope(me, m)) {
            throw new Fail("商户不存在");
        }
        return m;
    }

    /** Platform-company staff holding 商户管理 (audit, edit, add). */
    private User requireMerchantManager(Call c) {
        User me = c.requireType("2");
        if (!s.hasPerm(me, MERCHANT_PERM)) {
            throw new Fail("无权限操作");
        }
        return me;
    }

    private static Comparator<Merchant> newestFirst() {
        return Comparator.comparing((Merchant m) -> nz(m.applyTime)).reversed()
                .thenComparing(m -> -MemberService.idNum(m.id));
    }

    /**
     * getMerchantList: type "2" (default) = approved merchants, "1" = pending applications; keyword (name, contact,
     * phone), branchId (type 3 only: one platform company), paging. waitVertifyCount / vertifyMerchantId: pending
     * applications in the caller's scope (the newest one's id).
     */
    JsonObject getMerchantList(Call c) {
        User me = c.requireType("2", "3");
        String type = "1".equals(c.s("type")) ? "1" : "2";
        String status = "1".equals(type) ? "1" : "2";
        String keyword = c.s("keyword").toLowerCase(Locale.ROOT);
        String branchId = "3".equals(me.type) && c.hasId("branchId") ? c.s("branchId") : null;
        List<Merchant> found = new ArrayList<>();
        List<Merchant> pending = new ArrayList<>();
        for (Merchant m : s.merchants) {
            if (!inScope(me, m) || (branchId != null && !branchId.equals(m.branchId))) {
                continue;
            }
            if ("1".equals(m.auditStatus)) {
                pending.add(m);
            }
            if (!status.equals(m.auditStatus)) {
                continue;
            }
            if (!keyword.isEmpty() && !(nz(m.name).toLowerCase(Locale.ROOT).contains(keyword)
                    || nz(m.nickName).toLowerCase(Locale.ROOT).contains(keyword) || nz(m.phone).contains(keyword))) {
                continue;
            }
            found.add(m);
        }
        found.sort(newestFirst());
        pending.sort(newestFirst());
        JsonArray items = new JsonArray();
        for (Merchant m : c.page(found)) {
            items.add(obj("id", m.id, "name", m.name, "nickName", nz(m.nickName), "phone", nz(m.phone),
                    "address", s.fullAddress(m.provinceId, m.cityId, m.areaId, m.address),
                    "auditStatus", nz(m.auditStatus)));
        }
        return ok("count", String.valueOf(found.size()), "merchantList", items,
                "waitVertifyCount", String.valueOf(pending.size()),
                "vertifyMerchantId", pending.isEmpty() ? "" : pending.get(0).id);
    }

    /** One ManagerMerchantDetailVo (display and edit fields). */
    JsonObject detail(Call c, Merchant m) {
        Named identity = s.identity(m.identityId);
        Named label = s.label(m.labelId);
        Branch br = s.branch(m.branchId);
        return ok("id", m.id, "name", m.name, "nickName", nz(m.nickName), "phone", nz(m.phone),
                "provinceId", nz(m.provinceId), "cityId", nz(m.cityId), "areaId", nz(m.areaId),
                "addressName", s.regionName(m.provinceId, m.cityId, m.areaId), "address", nz(m.address),
                "merchantIdentityId", identity == null ? "" : identity.id,
                "merchantIdentityName", identity == null ? "" : identity.name,
                "merchantLabelId", label == null ? "" : label.id, "merchantLabelName", label == null ? "" : label.name,
                "manageMemberIds", String.join(",", m.manageMemberIds),
                "manageMemberName", s.userNames(m.manageMemberIds, "/"), "remark", nz(m.remark),
                "qualificationsPicUrl", c.urls(m.qualificationsPics), "auditStatus", nz(m.auditStatus),
                "rejectContent", nz(m.rejectContent), "applyTime", nz(m.applyTime), "enterTime", nz(m.enterTime),
                "belongMerchantId", nz(m.branchId), "belongMerchantName", br == null ? "" : br.name);
    }

    /** getVerifyMerchantApply: the application (merchantId) with every field the audit and edit screens need. */
    JsonObject getVerifyMerchantApply(Call c) {
        User me = c.requireType("2", "3");
        return detail(c, visible(me, c.req("merchantId", "商户不存在")));
    }

    /** getMerchantDetail: the merchant (param id) with every field the detail and edit screens need. */
    JsonObject getMerchantDetail(Call c) {
        User me = c.requireType("2", "3");
        return detail(c, visible(me, c.req("id", "商户不存在")));
    }

    /** rejectMerchantApply: a pending application (merchantId) gets auditStatus "3" and the reason (required). */
    JsonObject rejectMerchantApply(Call c) {
        User me = requireMerchantManager(c);
        Merchant m = visible(me, c.req("merchantId", "商户不存在"));
        String reason = c.req("rejectContent", "请输入驳回原因");
        if (!"1".equals(m.auditStatus)) {
            throw new Fail("该申请已处理");
        }
        m.auditStatus = "3";
        m.rejectContent = reason;
        m.auditTime = Store.now();
        return ok();
    }

    JsonObject getMerchantIdentityList(Call c) {
        return ok("identityList", named(s.identities));
    }

    JsonObject getMerchantLabelList(Call c) {
        return ok("labelList", named(s.labels));
    }

    private static JsonArray named(List<Named> list) {
        JsonArray a = new JsonArray();
        for (Named n : list) {
            a.add(obj("id", n.id, "name", n.name));
        }
        return a;
    }

    // ------------------------------------------------------------------------------------------------ upload

    /**
     * updateMerchantInfo (upload): type "1" approves a pending application (auditStatus "2", enterTime), "2" edits a
     * merchant, "3" adds an approved merchant in the caller's platform company together with its merchant user (the
     * phone). Required as on the screen: name, phone, region, address, identity, label, 1..10 对接商务 (staff of the
     * merchant's platform company), a business licence (stored or uploaded), remark. An uploaded picture replaces
     * the stored licence pictures.
     */
    JsonObject updateMerchantInfo(Call c) {
        User me = requireMerchantManager(c);
        String type = c.s("type");
        if (!type.equals("1") && !type.equals("2") && !type.equals("3")) {
            throw new Fail("操作类型错误");
        }
        Merchant m = null;
        if (!"3".equals(type)) {
            m = visible(me, c.req("merchantId", "商户不存在"));
            if ("1".equals(type) && !"1".equals(m.auditStatus)) {
                throw new Fail("该申请已处理");
            }
            if ("2".equals(type) && !"2".equals(m.auditStatus)) {
                throw new Fail("该商户尚未入驻");
            }
        }
        String name = c.req("name", "请填写商户名称");
        String phone = c.req("phone", "请填写商户手机号码");
        if (!c.hasId("areaId")) {
            throw new Fail("请选择商户地区");
        }
        String[] region = s.checkRegion(c.s("provinceId"), c.s("cityId"), c.s("areaId"));
        String address = c.req("address", "请填写商户详细地址");
        if (!c.hasId("merchantIdentityId")) {
            throw new Fail("请选择商户身份");
        }
        Named identity = s.identity(c.s("merchantIdentityId"));
        if (identity == null) {
            throw new Fail("商户身份不存在");
        }
        if (!c.hasId("merchantLabelId")) {
            throw new Fail("请选择商户标签");
        }
        Named label = s.label(c.s("merchantLabelId"));
        if (label == null) {
            throw new Fail("商户标签不存在");
        }
        String branchId = m == null ? me.branchId : m.branchId;
        List<String> managers = new ArrayList<>();
        for (String id : c.ids("manageMemberIds")) {
            User admin = s.findUser(id);
            if (admin == null || !"2".equals(admin.type) || !Objects.equals(branchId, admin.branchId)) {
                throw new Fail("对接商务不存在");
            }
            if (!managers.contains(id)) {
                managers.add(id);
            }
        }
        if (managers.isEmpty()) {
            throw new Fail("请选择对接商务");
        }
        if (managers.size() > 10) {
            throw new Fail("最多选择10个对接商务");
        }
        if (c.files.isEmpty() && (m == null || m.qualificationsPics.isEmpty())) {
            throw new Fail("请上传营业执照");
        }
        String remark = c.req("remark", "请填写备注");

        User owner = null;
        if (m == null) {
            if (!phone.matches("1\\d{10}")) {
                throw new Fail("请填写正确的手机号码");
            }
            owner = s.userByPhone(phone);
            if (owner != null && !"0".equals(owner.type)) {
                throw new Fail("该手机号已被使用");
            }
        }

        String now = Store.now();
        if (m == null) {
            if (owner == null) {
                owner = new User();
                owner.userId = s.newId();
                owner.phone = phone;
                owner.nickName = "用户" + phone.substring(phone.length() - 4);
                owner.userPic = "";
                owner.createTime = now;
                s.users.add(owner);
            } else {
                // a plain member becomes the merchant: the old login ends so the app picks up the new type
                owner.token = null;
            }
            m = new Merchant();
            m.id = s.newId();
            m.branchId = me.branchId;
            m.userId = owner.userId;
            m.nickName = owner.nickName;
            m.applyTime = now;
            m.enterTime = now;
            m.auditTime = now;
            m.auditStatus = "2";
            m.invitationCode = newInvitationCode();
            m.wxMiniAppPic = DEFAULT_MINI_APP_PIC;
            owner.type = "1";
            owner.merchantId = m.id;
            owner.branchId = null;
            owner.roleId = null;
            s.merchants.add(m);
        } else if ("1".equals(type)) {
            m.auditStatus = "2";
            m.enterTime = now;
            m.auditTime = now;
            m.rejectContent = null;
        }
        m.name = name;
        m.phone = phone;
        m.provinceId = region[0];
        m.cityId = region[1];
        m.areaId = region[2];
        m.address = address;
        m.identityId = identity.id;
        m.labelId = label.id;
        m.manageMemberIds = managers;
        m.remark = remark;
        if (!c.files.isEmpty()) {
            m.qualificationsPics = new ArrayList<>(c.files);
        }
        return ok("merchantId", m.id);
    }

    /** A new 6-character invitation code not used by another merchant. */
    private String newInvitationCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                code.append(letters.charAt(random.nextInt(letters.length())));
            }
            String text = code.toString();
            if (s.merchants.stream().noneMatch(x -> text.equalsIgnoreCase(x.invitationCode))) {
                return text;
            }
        }
    }
}
