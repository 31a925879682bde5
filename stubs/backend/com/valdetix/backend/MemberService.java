// Part of the stand-in for the app's backend, which can't be had: member.ws and the upload
// updateUserBaseInfo, plus the pages agreement.html and privacy.html.
package com.valdetix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valdetix.backend.Backend.Call;
import com.valdetix.backend.Backend.Fail;
import com.valdetix.backend.Store.Address;
import com.valdetix.backend.Store.Area;
import com.valdetix.backend.Store.Branch;
import com.valdetix.backend.Store.City;
import com.valdetix.backend.Store.Merchant;
import com.valdetix.backend.Store.Perm;
import com.valdetix.backend.Store.Province;
import com.valdetix.backend.Store.Role;
import com.valdetix.backend.Store.User;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import static com.valdetix.backend.Backend.obj;
import static com.valdetix.backend.Backend.ok;
import static com.valdetix.backend.Store.nz;

/** member.ws: device log, app version, SMS login, profile, addresses, regions, admins and roles. */
public class MemberService {
    static final String WS = "member.ws";

    private final Store s;
    private final SecureRandom random = new SecureRandom();

    public MemberService(Backend b) {
        this.s = b.store();
        b.registerOpen(WS, "deviceLog", this::deviceLog);
        b.registerOpen(WS, "checkApp", this::checkApp);
        b.registerOpen(WS, "checkLoginStatus", this::checkLoginStatus);
        b.registerOpen(WS, "getVerificationCode", this::getVerificationCode);
        b.registerOpen(WS, "getSmsLogin", this::getSmsLogin);
        b.register(WS, "getUserInfo", this::getUserInfo);
        b.register(WS, "cancelUserAccount", this::cancelUserAccount);
        b.register(WS, "getAddressList", this::getAddressList);
        b.register(WS, "editAddress", this::editAddress);
        b.register(WS, "deleteAddress", this::deleteAddress);
        b.register(WS, "getProvinceList", this::getProvinceList);
        b.register(WS, "getCityList", this::getCityList);
        b.register(WS, "getAreaList", this::getAreaList);
        b.register(WS, "getAdminList", this::getAdminList);
        b.register(WS, "addOrUpdateAdmin", this::addOrUpdateAdmin);
        b.register(WS, "deleteAdmin", this::deleteAdmin);
        b.register(WS, "getRoleList", this::getRoleList);
        b.register(WS, "addOrUpdateRole", this::addOrUpdateRole);
        b.register(WS, "deleteRole", this::deleteRole);
        b.register(WS, "getRolePermissionList", this::getRolePermissionList);
        b.register(Backend.UPLOAD, "updateUserBaseInfo", this::updateUserBaseInfo);
        b.page("agreement.html", (q, base) -> Backend.html("用户协议", AGREEMENT));
        b.page("privacy.html", (q, base) -> Backend.html("隐私协议", PRIVACY));
    }

    // ------------------------------------------------------------------------------------------------ pre-login

    /** deviceLog: screen metrics; kept in Store.deviceLogs. */
    JsonObject deviceLog(Call c) {
        JsonObject log = c.p.deepCopy();
        log.addProperty("time", Store.now());
        s.deviceLogs.add(log);
        return ok();
    }

    /** checkApp: the newest version; versionCode equal to the app's own means "no update". */
    JsonObject checkApp(Call c) {
        Store.AppVersion v = s.appVersion;
        return ok("versionCode", v.versionCode, "versionName", v.versionName,
                "verUpdateContent", v.verUpdateContent, "isForced", nz(v.isForced).isEmpty() ? "0" : v.isForced,
                "verUrl", c.url(v.file));
    }

    /** checkLoginStatus: whether memberId+token is a live login; never answers signStatus "0". */
    JsonObject checkLoginStatus(Call c) {
        User u = c.user;
        if (u == null) {
            return ok("loginStatus", "0", "type", "", "merchantId", "", "auditStatus", "");
        }
        return ok("loginStatus", "1", "type", u.type, "merchantId", merchantIdOf(u), "auditStatus", auditStatusOf(u));
    }

    /** getVerificationCode: a 6-digit code per phone, printed as "SMS phone code" (stand-in for the SMS gateway). */
    JsonObject getVerificationCode(Call c) {
        String phone = c.req("phone", "请填写手机号码");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("请填写正确的手机号码");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        s.smsCodes.put(phone, code);
        s.smsCodeTimes.put(phone, System.currentTimeMillis());
        System.out.println("SMS " + phone + " " + code);
        System.out.flush();
        return ok();
    }

    /** getSmsLogin: checks the code, issues a new token; an unknown phone becomes a new member (type "0"). */
    JsonObject getSmsLogin(Call c) {
        String phone = c.req("phone", "请填写手机号码");
        String code = c.req("smsCode", "请填写6位短信验证码");
        String expected = s.smsCodes.get(phone);
        if (expected == null) {
            throw new Fail("请先获取短信验证码");
        }
        Long issued = s.smsCodeTimes.get(phone);
        if (issued == null || System.currentTimeMillis() - issued > Store.SMS_TTL) {
            s.smsCodes.remove(phone);
            s.smsCodeTimes.remove(phone);
            throw new Fail("验证码已过期,请重新获取");
        }
        if (!expected.equals(code)) {
            throw new Fail("验证码错误");
        }
        s.smsCodes.remove(phone);
        s.smsCodeTimes.remove(phone);
        User u = s.userByPhone(phone);
        if (u == null) {
            u = new User();
            u.userId = s.newId();
            u.phone = phone;
            u.nickName = "用户" + phone.substring(phone.length() - 4);
            u.userPic = "";
            u.type = "0";
            u.createTime = Store.now();
            s.users.add(u);
        }
        s.issueToken(u);
        return ok("userId", u.userId, "nickName", u.nickName, "token", u.token, "phone", u.phone,
                "userPic", c.url(u.userPic), "type", u.type, "merchantId", merchantIdOf(u),
                "auditStatus", auditStatusOf(u));
    }

    private String merchantIdOf(User u) {
        return "0".equals(u.type) || "1".equals(u.type) ? nz(u.merchantId) : "";
    }

    private String auditStatusOf(User u) {
        if (!"1".equals(u.type)) {
            return "";
        }
        Merchant m = s.merchant(u.merchantId);
        return m == null ? "" : nz(m.auditStatus);
    }

    // ------------------------------------------------------------------------------------------------ profile

    /** getUserInfo: nickName, userPic, merchantName (merchant / company), roleName, type, permission tree. */
    JsonObject getUserInfo(Call c) {
        User u = c.me();
        Role r = s.role(u.roleId);
        boolean admin = "2".equals(u.type) || "3".equals(u.type);
        JsonArray tree = admin ? Store.permissionTree(s.codesOf(u), Store.permPrefix(u.type)) : new JsonArray();
        return ok("nickName", displayName(u), "userPic", c.url(u.userPic), "merchantName", s.companyName(u),
                "roleName", admin && r != null ? r.roleName : "", "type", u.type, "phone", u.phone,
                "permissionList", tree);
    }

    private static String displayName(User u) {
        return nz(u.nickName).isEmpty() ? "用户" + nz(u.phone).replaceAll(".*(.{4})$", "$1") : u.nickName;
    }

    /** updateUserBaseInfo (upload): nickName and an optional picture (the first file replaces userPic). */
    JsonObject updateUserBaseInfo(Call c) {
        User u = c.me();
        String nick = c.req("nickName", "请填写昵称");
        if (nick.length() > 20) {
            throw new Fail("昵称不能超过20个字");
        }
        u.nickName = nick;
        if (!c.files.isEmpty()) {
            u.userPic = c.files.get(0);
        }
        return ok("nickName", u.nickName, "userPic", c.url(u.userPic), "type", u.type);
    }

    /** cancelUserAccount: types 0/1 only; the account is closed, its token stops working, the phone may register anew. */
    JsonObject cancelUserAccount(Call c) {
        User u = c.requireType("0", "1");
        u.deleted = true;
        u.token = null;
        s.addresses.removeIf(a -> u.userId.equals(a.userId));
        s.cartLines.removeIf(l -> u.userId.equals(l.userId));
        return ok("retMsg", "注销成功");
    }

    // ------------------------------------------------------------------------------------------------ addresses

    JsonObject getAddressList(Call c) {
        User u = c.me();
        List<Address> mine = Store.where(s.addresses, a -> u.userId.equals(a.userId));
        // default first, then newest first
        mine.sort(Comparator.comparing((Address a) -> !"1".equals(a.isDefault))
                .thenComparing(a -> -idNum(a.id)));
        JsonArray items = new JsonArray();
        for (Address a : c.page(mine)) {
            items.add(addressJson(a));
        }
        return ok("count", mine.size(), "addressList", items);
    }

    /** One MemberContactItemVo. */
    JsonObject addressJson(Address a) {
        return obj("id", a.id, "userName", a.userName, "contactPhone", a.contactPhone, "provinceId", a.provinceId,
                "cityId", a.cityId, "areaId", a.areaId, "addressName", s.regionName(a.provinceId, a.cityId, a.areaId),
                "address", a.address, "isDefault", "1".equals(a.isDefault) ? "1" : "0");
    }

    JsonObject editAddress(Call c) {
        User u = c.me();
        String userName = c.req("userName", "请填写收件人姓名");
        String phone = c.req("contactPhone", "请填写收件人手机号码");
        if (!c.has("areaId")) {
            throw new Fail("请选择地区");
        }
        String[] region = s.checkRegion(c.s("provinceId"), c.s("cityId"), c.s("areaId"));
        String detail = c.req("address", "请填写详情地址");
        Address a;
        if (c.hasId("id")) {
            a = s.address(c.s("id"));
            if (a == null || !u.userId.equals(a.userId)) {
                throw new Fail("地址不存在");
            }
        } else {
            a = new Address();
            a.id = s.newId();
            a.userId = u.userId;
            s.addresses.add(a);
        }
        a.userName = userName;
        a.contactPhone = phone;
        a.provinceId = region[0];
        a.cityId = region[1];
        a.areaId = region[2];
        a.address = detail;
        a.isDefault = "1".equals(c.s("isDefault")) ? "1" : "0";
        if ("1".equals(a.isDefault)) {
            for (Address other : s.addresses) {
                if (other != a && u.userId.equals(other.userId)) {
                    other.isDefault = "0";
                }
            }
        }
        return ok("id", a.id);
    }

    JsonObject deleteAddress(Call c) {
        User u = c.me();
        Address a = s.address(c.req("id", "请选择地址"));
        if (a == null || !u.userId.equals(a.userId)) {
            throw new Fail("地址不存在");
        }
        s.addresses.remove(a);
        return ok();
    }

    // ------------------------------------------------------------------------------------------------ regions

    JsonObject getProvinceList(Call c) {
        JsonArray list = new JsonArray();
        for (Province p : s.provinces) {
            list.add(obj("provinceId", p.provinceId, "province", p.province));
        }
        return ok("provinceList", list);
    }

    JsonObject getCityList(Call c) {
        JsonArray list = new JsonArray();
        for (City city : s.citiesOf(c.s("provinceId"))) {
            list.add(obj("cityId", city.cityId, "city", city.city, "provinceId", city.provinceId));
        }
        return ok("cityList", list);
    }

    JsonObject getAreaList(Call c) {
        JsonArray list = new JsonArray();
        for (Area a : s.areasOf(c.s("cityId"))) {
            list.add(obj("areaId", a.areaId, "area", a.area, "cityId", a.cityId));
        }
        return ok("areaList", list);
    }

    // ------------------------------------------------------------------------------------------------ admins

    /** The 权限管理 tile of the caller's company (M_100400 / H_100300). */
    private static String authorityCode(User u) {
        return "3".equals(u.type) ? "M_100400" : "H_100300";
    }

    private User requireAuthority(Call c) {
        User u = c.requireType("2", "3");
        if (!s.hasPerm(u, authorityCode(u))) {
            throw new Fail("无权限操作");
        }
        return u;
    }

    /** getAdminList: admins of the caller's company (types 2/3), oldest first. */
    JsonObject getAdminList(Call c) {
        User me = c.requireType("2", "3");
        List<User> admins = s.adminsOf(me);
        admins.sort(Comparator.comparingLong(u -> idNum(u.userId)));
        JsonArray items = new JsonArray();
        for (User u : c.page(admins)) {
            items.add(adminJson(u));
        }
        return ok("count", String.valueOf(admins.size()), "adminList", items);
    }

    JsonObject adminJson(User u) {
        Role r = s.role(u.roleId);
        return obj("id", u.userId, "name", displayName(u), "phone", u.phone, "roleId", nz(u.roleId),
                "roleName", r == null ? "" : r.roleName);
    }

    /** addOrUpdateAdmin: add (no id) = a user of the caller's type and company with the role; edit = name and role. */
    JsonObject addOrUpdateAdmin(Call c) {
        User me = requireAuthority(c);
        String name = c.req("nickName", "请填写管理员姓名");
        if (!c.hasId("roleId")) {
            throw new Fail("请选择角色");
        }
        Role role = s.role(c.s("roleId"));
        if (!Store.roleInCompany(role, me)) {
            throw new Fail("角色不存在");
        }
        if (c.hasId("id")) {
            User u = s.findUser(c.s("id"));
            if (u == null || !Store.sameCompany(me, u)) {
                throw new Fail("管理员不存在");
            }
            u.nickName = name;
            u.roleId = role.id;
            return ok("id", u.userId);
        }
        String phone = c.req("phone", "请填写手机号码");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("请填写正确的手机号码");
        }
        User u = s.userByPhone(phone);
        if (u != null && !"0".equals(u.type)) {
            throw new Fail("该手机号已被使用");
        }
        if (u == null) {
            u = new User();
            u.userId = s.newId();
            u.phone = phone;
            u.userPic = "";
            u.createTime = Store.now();
            s.users.add(u);
        } else {
            // a plain member becomes an admin: the old login ends so the app picks up the new type
            u.token = null;
            u.merchantId = null;
        }
        u.nickName = name;
        u.type = me.type;
        u.branchId = "2".equals(me.type) ? me.branchId : null;
        u.roleId = role.id;
        return ok("id", u.userId);
    }

    /**
     * deleteAdmin: refused (retFlag 1 with a non-empty merchantList) while the admin still manages merchants (type 2
     * caller) or platform companies (type 3 caller); else the admin is deleted and merchantList is empty.
     */
    JsonObject deleteAdmin(Call c) {
        User me = requireAuthority(c);
        User u = s.findUser(c.req("id", "请选择管理员"));
        if (u == null || !Store.sameCompany(me, u)) {
            throw new Fail("管理员不存在");
        }
        JsonArray managed = new JsonArray();
        if ("2".equals(u.type)) {
            for (Merchant m : s.merchants) {
                if (m.manageMemberIds.contains(u.userId)) {
                    managed.add(obj("id", m.id, "name", m.name,
                            "address", s.fullAddress(m.provinceId, m.cityId, m.areaId, m.address)));
                }
            }
        } else {
            for (Branch br : s.branches) {
                if (br.manageMemberIds.contains(u.userId)) {
                    managed.add(obj("id", br.id, "name", br.name,
                            "address", s.fullAddress(br.provinceId, br.cityId, br.areaId, br.address)));
                }
            }
        }
        if (managed.size() > 0) {
            return ok("merchantList", managed, "retMsg", "该管理员还有分管的" + ("2".equals(u.type) ? "商户" : "平台公司"));
        }
        u.deleted = true;
        u.token = null;
        return ok("merchantList", new JsonArray());
    }

    // ------------------------------------------------------------------------------------------------ roles

    JsonObject getRoleList(Call c) {
        User me = c.requireType("2", "3");
        List<Role> roles = s.rolesOf(me);
        roles.sort(Comparator.comparingLong(r -> idNum(r.id)));
        JsonArray items = new JsonArray();
        for (Role r : c.page(roles)) {
            items.add(obj("id", r.id, "roleName", r.roleName, "number", String.valueOf(s.roleNumber(r))));
        }
        return ok("count", String.valueOf(roles.size()), "roleList", items);
    }

    /** addOrUpdateRole: roleName (>= 2 chars) and codes ("A,B", only the caller's assignable codes are kept). */
    JsonObject addOrUpdateRole(Call c) {
        User me = requireAuthority(c);
        String name = c.req("roleName", "请输入角色名称");
        if (name.length() < 2) {
            throw new Fail("请输入至少2位角色名称");
        }
        Set<String> allowed = Store.assignable(me.type).stream().map(p -> p.code).collect(Collectors.toSet());
        List<String> codes = new ArrayList<>();
        for (String code : c.ids("codes")) {
            if (allowed.contains(code) && !codes.contains(code)) {
                codes.add(code);
            }
        }
        if (codes.isEmpty()) {
            throw new Fail("至少选中一种权限");
        }
        Role r;
        if (c.hasId("roleId")) {
            r = s.role(c.s("roleId"));
            if (!Store.roleInCompany(r, me)) {
                throw new Fail("角色不存在");
            }
        } else {
            r = new Role();
            r.id = s.newId();
            r.type = me.type;
            r.branchId = "2".equals(me.type) ? me.branchId : null;
            s.roles.add(r);
        }
        r.roleName = name;
        r.codes = codes;
        return ok("id", r.id);
    }

    /** deleteRole: refused while admins hold the role. */
    JsonObject deleteRole(Call c) {
        User me = requireAuthority(c);
        Role r = s.role(c.req("id", "请选择角色"));
        if (!Store.roleInCompany(r, me)) {
            throw new Fail("角色不存在");
        }
        if (s.roleNumber(r) > 0) {
            throw new Fail("该角色下还有管理员,不能删除");
        }
        s.roles.remove(r);
        return ok();
    }

    /** getRolePermissionList: flat list of the caller's assignable codes, isSelect from the role (none for a new one). */
    JsonObject getRolePermissionList(Call c) {
        User me = c.requireType("2", "3");
        List<String> selected = new ArrayList<>();
        if (c.hasId("roleId")) {
            Role r = s.role(c.s("roleId"));
            if (!Store.roleInCompany(r, me)) {
                throw new Fail("角色不存在");
            }
            selected = r.codes;
        }
        JsonArray list = new JsonArray();
        for (Perm p : Store.assignable(me.type)) {
            list.add(obj("code", p.code, "name", p.name, "isSelect", selected.contains(p.code) ? "1" : "0",
                    "parentCode", p.parent, "badge", 0, "childList", new JsonArray()));
        }
        return ok("permissionList", list);
    }

    // ------------------------------------------------------------------------------------------------ helpers

    static long idNum(String id) {
        try {
            return Long.parseLong(Objects.requireNonNull(id));
        } catch (RuntimeException e) {
            return Long.MAX_VALUE;
        }
    }

    static final String AGREEMENT = "<p>欢迎使用本应用。本协议是您与平台之间关于使用本应用服务的约定。</p>"
            + "<p>1. 您应使用本人手机号注册并妥善保管账号,因账号保管不善造成的损失由您自行承担。</p>"
            + "<p>2. 您在本应用中提交的订单、付款凭证、售后申请等信息应真实有效。</p>"
            + "<p>3. 平台可根据业务需要调整服务内容,调整后将在应用内公示。</p>"
            + "<p>4. 您可随时在\"设置\"中注销账号,注销后账号数据将不再保留。</p>";

    static final String PRIVACY = "<p>我们重视您的个人信息保护。本协议说明我们如何收集、使用和保护您的信息。</p>"
            + "<p>1. 我们收集的信息:手机号(用于登录)、昵称与头像、收货地址、订单信息、设备信息(用于适配与统计)。</p>"
            + "<p>2. 信息的使用:仅用于提供订货、发货、售后、统计等服务,不会出售给第三方。</p>"
            + "<p>3. 相机与存储权限仅用于扫码、上传图片和保存邀请码图片。</p>"
            + "<p>4. 您可以查询、更正您的信息,也可以注销账号。</p>";
}
