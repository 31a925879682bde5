// Part of the stand-in for the app's backend, which can't be had: branch.ws.
package com.valdetix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valdetix.backend.Backend.Call;
import com.valdetix.backend.Backend.Fail;
import com.valdetix.backend.Store.Branch;
import com.valdetix.backend.Store.Role;
import com.valdetix.backend.Store.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import static com.valdetix.backend.Backend.obj;
import static com.valdetix.backend.Backend.ok;
import static com.valdetix.backend.Store.nz;

/**
 * branch.ws: the platform companies (平台公司) as seen by head-company operators (type 3 only): list, detail,
 * add (with its first admin) and edit.
 */
public class BranchService {
    static final String WS = "branch.ws";
    /** The 平台公司管理 tile of head-company operators (needed to add or edit). */
    static final String BRANCH_PERM = "M_100300";

    private final Backend b;
    private final Store s;

    public BranchService(Backend b) {
        this.b = b;
        this.s = b.store();
        b.register(WS, "getBranchCompanyList", this::getBranchCompanyList);
        b.register(WS, "getBranchCompanyDetail", this::getBranchCompanyDetail);
        b.register(WS, "addBranchCompany", this::addBranchCompany);
    }

    /** getBranchCompanyList: keyword (name or phone), newest first, paging; items id, name, address (full). */
    JsonObject getBranchCompanyList(Call c) {
        c.requireType("3");
        String keyword = c.s("keyword").toLowerCase(Locale.ROOT);
        List<Branch> found = Store.where(s.branches, br -> keyword.isEmpty()
                || nz(br.name).toLowerCase(Locale.ROOT).contains(keyword) || nz(br.phone).contains(keyword));
        found.sort(Comparator.comparing((Branch br) -> nz(br.createTime)).reversed()
                .thenComparing(br -> -MemberService.idNum(br.id)));
        JsonArray items = new JsonArray();
        for (Branch br : c.page(found)) {
            items.add(obj("id", br.id, "name", br.name, "phone", nz(br.phone),
                    "address", s.fullAddress(br.provinceId, br.cityId, br.areaId, br.address)));
        }
        return ok("count", String.valueOf(found.size()), "companyList", items);
    }

    /** getBranchCompanyDetail: the display and edit fields of one platform company (id). */
    JsonObject getBranchCompanyDetail(Call c) {
        c.requireType("3");
        Branch br = s.branch(c.req("id", "平台公司不存在"));
        if (br == null) {
            throw new Fail("平台公司不存在");
        }
        return ok("id", br.id, "name", br.name, "phone", nz(br.phone), "provinceId", nz(br.provinceId),
                "cityId", nz(br.cityId), "areaId", nz(br.areaId),
                "addressName", s.regionName(br.provinceId, br.cityId, br.areaId), "address", nz(br.address),
                "adminPhone", nz(br.adminPhone), "manageMemberIds", String.join(",", br.manageMemberIds),
                "manageMemberStr", s.userNames(br.manageMemberIds, "/"), "createTime", nz(br.createTime),
                "merchantCount", String.valueOf(s.merchants.stream()
                        .filter(m -> br.id.equals(m.branchId) && "2".equals(m.auditStatus)).count()));
    }

    /**
     * addBranchCompany: no id = add a platform company plus its first admin (a type-2 user with adminPhone holding a new
     * role of that company with every H_ code); id = edit. Required as on the screen: name, phone, region, address,
     * adminPhone (add only), 1..10 分管商务 (head-company admins).
     */
    JsonObject addBranchCompany(Call c) {
        User me = c.requireType("3");
        if (!s.hasPerm(me, BRANCH_PERM)) {
            throw new Fail("无权限操作");
        }
        Branch br = null;
        if (c.hasId("id")) {
            br = s.branch(c.s("id"));
            if (br == null) {
                throw new Fail("平台公司不存在");
            }
        }
        String name = c.req("name", "请输入平台公司名称");
        String phone = c.req("phone", "请输入联系人手机号码");
        if (!c.hasId("areaId")) {
            throw new Fail("请选择平台公司地区");
        }
        String[] region = s.checkRegion(c.s("provinceId"), c.s("cityId"), c.s("areaId"));
        String address = c.req("address", "请输入平台公司详情地址");
        List<String> managers = new ArrayList<>();
        for (String id : c.ids("manageMemberIds")) {
            User admin = s.findUser(id);
            if (admin == null || !"3".equals(admin.type)) {
                throw new Fail("分管商务不存在");
            }
            if (!managers.contains(id)) {
                managers.add(id);
            }
        }
        if (managers.isEmpty()) {
            throw new Fail("请选择平台公司分管商务");
        }
        if (managers.size() > 10) {
            throw new Fail("最多选择10个分管商务");
        }

        User admin = null;
        String adminPhone = null;
        if (br == null) {
            adminPhone = c.req("adminPhone", "请输入平台公司管理员手机号");
            if (!adminPhone.matches("1\\d{10}")) {
                throw new Fail("请输入正确的管理员手机号");
            }
            admin = s.userByPhone(adminPhone);
            if (admin != null && !"0".equals(admin.type)) {
                throw new Fail("该手机号已被使用");
            }
        }

        String now = Store.now();
        if (br == null) {
            br = new Branch();
            br.id = s.newId();
            br.adminPhone = adminPhone;
            br.createTime = now;
            s.branches.add(br);

            Role role = new Role();
            role.id = s.newId();
            role.roleName = "平台管理员";
            role.type = "2";
            role.branchId = br.id;
            role.codes = Store.assignable("2").stream().map(p -> p.code).collect(Collectors.toList());
            s.roles.add(role);

            if (admin == null) {
                admin = new User();
                admin.userId = s.newId();
                admin.phone = adminPhone;
                admin.nickName = "管理员" + adminPhone.substring(adminPhone.length() - 4);
                admin.userPic = "";
                admin.createTime = now;
                s.users.add(admin);
            } else {
                // a plain member becomes the admin: the old login ends so the app picks up the new type
                admin.token = null;
                admin.merchantId = null;
            }
            admin.type = "2";
            admin.branchId = br.id;
            admin.roleId = role.id;
        }
        br.name = name;
        br.phone = phone;
        br.provinceId = region[0];
        br.cityId = region[1];
        br.areaId = region[2];
        br.address = address;
        br.manageMemberIds = managers;
        return ok("id", br.id);
    }
}
