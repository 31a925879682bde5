/*
 * Carries one employee row with id, name, phone and role, labelled by the employee's name. Because
 * it is Serializable, a whole row can be put into an Intent extra and rebuilt on the receiving
 * screen.
 */
package com.valdetix.mcd.vo.manager;

import com.valdetix.mcd.vo.base.BaseCheckedItemVo;

import java.io.Serializable;

/**
 * 员工(管理员)列表条目; passed to ManagerEmpEditAct as the Serializable extra "empInfo".
 */
public class ManagerEmpItemVo extends BaseCheckedItemVo implements Serializable {
    /**
     * A fixed id keeps the serialized form compatible across rebuilds of this class; changing it
     * makes instances serialized before the change unreadable.
     */
    private static final long serialVersionUID = 3723745762764156093L;
    private String id;
    private String name;// 姓名
    private String phone;// 手机号
    /**
     * roleId and roleName are stored side by side, and setting one never updates the other.
     */
    private String roleId;// 角色id
    private String roleName;// 角色名称

    @Override
    public String getLabel() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
