/*
 * Drives the permission-management screens through Robolectric as a logged-in user. Each test logs
 * in by phone, opens the user-centre tab and taps its 权限管理 tile, then works either the staff list
 * (pager page 0) or the role list (page 1, reached through the pager's right-hand top text). The
 * add and edit screens are opened for a result, so after a save returnTo passes that result back
 * to the screen below before the list is checked. Assertions check both the rows as shown and the
 * backend store's users and roles, which the screens change through the server. The helpers find,
 * row and clickText search only visible views, then climb from a matched text to its list row or
 * to a clickable ancestor.
 */
package com.valdetix.vertify.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.valdetix.app.AppTestBase;
import com.valdetix.app.R;
import com.valdetix.backend.Store;
import com.valdetix.mcd.widget.dialog.DialogTwoBtn;
import com.valdetix.mcd.widget.dialog.SelectRoleDialog;
import com.valdetix.vertify.activity.purchase.PurchaseFreeAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 权限管理 (ManagerPagerAct type "permission", opened from the user centre's tile): staff and roles, and a role's
 * tiles in the user centre. A tall screen, so the permission lists are laid out whole.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ManagerPermissionTest extends AppTestBase {

    @Test
    public void staffAreListedAddedEditedAndDeleted() {
        // Page 0 of the pager is the staff list; the cast depends on that order of pageFragments.
        ManagerPagerAct pager = openPermission("13800000003");
        ManagerEmpListFragment emps = (ManagerEmpListFragment) pager.pageFragments.get(0);
        // The wait is on the second seeded admin, so both seeded rows are laid out before either
        // row is read.
        waitFor("the admins", () -> find(emps.getView(), "陈专员") != null);
        // A staff row reads as the name's first character, the name, the phone in parentheses and
        // the role name, each followed by a newline.
        assertEquals("李\n李经理\n(13800000003)\n平台管理员\n", texts(row(emps.getView(), "李经理")));
        assertEquals("陈\n陈专员\n(13800000005)\n订单专员\n", texts(row(emps.getView(), "陈专员")));

        click(emps.btn_add.submitButton);
        ManagerEmpEditAct add = startNext(ManagerEmpEditAct.class);
        assertEquals("新增管理员", add.navigationBar.titleView.getText().toString());
        type(add.et_empPhone, "13800000900");
        type(add.et_empName, "王小新");
        pickRole(add, "统计查看");
        click(add.btn_save.submitButton);
        // The add screen was started for a result, so returnTo hands that result to the pager
        // before the list is searched for the new row.
        returnTo(pager, add);
        waitFor("the new admin", () -> find(emps.getView(), "王小新") != null);
        Store.User added = backend.store().userByPhone("13800000900");
        // The three fields are compared as one list so that a failure shows all of them: type 2,
        // branch 1, and role id 6, which is the id of 统计查看 (the last test deletes role 6 under
        // that name).
        assertEquals(Arrays.asList("2", "1", "6"), Arrays.asList(added.type, added.branchId, added.roleId));

        click(row(emps.getView(), "王小新").findViewById(R.id.iv_edit));
        ManagerEmpEditAct edit = startNext(ManagerEmpEditAct.class);
        assertEquals("编辑管理员", edit.navigationBar.titleView.getText().toString());
        // When editing, the phone field is disabled, so only the name and the role can change.
        assertFalse(edit.et_empPhone.isEnabled());
        assertEquals("统计查看", edit.tv_roleName.getText().toString());
        type(edit.et_empName, "王大新");
        pickRole(edit, "订单专员");
        click(edit.btn_save.submitButton);
        returnTo(pager, edit);
        waitFor("the edited admin", () -> find(emps.getView(), "王大新") != null);
        assertEquals("王\n王大新\n(13800000900)\n订单专员\n", texts(row(emps.getView(), "王大新")));
        // added is the same store object that was read after the add, so the edit's switch to 订单专员
        // shows up in it as role id 3 without reading the store again.
        assertEquals("3", added.roleId);

        click(row(emps.getView(), "王大新").findViewById(R.id.iv_delete));
        confirm("是否确定删除该管理员?");
        // The toast arrives before the list reloads, so the removal of the row is waited for
        // separately.
        waitFor("the delete", () -> "删除成功".equals(toast()));
        waitFor("the reload", () -> find(emps.getView(), "王大新") == null);
        // Deleting an admin only sets its deleted flag; the store keeps the user, so the old
        // reference can still be checked.
        assertTrue(added.deleted);
    }

    @Test
    public void rolesAreListedAddedEditedAndDeleted() {
        ManagerRoleListFragment roles = openRoles("13800000004");
        // A role row shows the role name and then its number of admins; a new role shows 0.
        assertEquals("总公司管理员\n1\n", texts(row(roles.getView(), "总公司管理员")));

        click(roles.btn_add.submitButton);
        ManagerRoleEditAct add = startNext(ManagerRoleEditAct.class);
        waitFor("the permissions", add.rv_permissionList::isShown);
        assertEquals("新增角色", add.navigationBar.titleView.getText().toString());
        // The type 3 account sees this set of permission names; the type 2 account in the
        // role-refusal test sees a different set.
        assertEquals("订单管理\n订单管理-初审\n订单管理-发货\n订单管理-售后\n订单管理-复审\n订单管理-配仓\n平台订单\n"
                + "平台公司管理\n权限管理\n榜单\n订单/销售额\n商品单品\n平台公司/商户\n售后\n", texts(add.rv_permissionList));
        type(add.et_roleName, "仓库专员");
        // Each click toggles one permission by its visible text; the saved codes then follow the
        // list's order, as checked below.
        for (String name : new String[]{"订单管理", "订单管理-配仓", "平台订单"}) {
            clickText(add.rv_permissionList, name);
        }
        click(add.btn_save.submitButton);
        returnTo(roles.getActivity(), add);
        waitFor("the new role", () -> find(roles.getView(), "仓库专员") != null);
        assertEquals("仓库专员\n0\n", texts(row(roles.getView(), "仓库专员")));
        // A new role is appended to the end of the store's roles, so the last entry is the one
        // just saved.
        Store.Role role = backend.store().roles.get(backend.store().roles.size() - 1);
        assertEquals(Arrays.asList("3", "仓库专员", "[M_100100, M_100105, M_100200]"),
                Arrays.asList(role.type, role.roleName, role.codes.toString()));

        // the edit screen shows the role's codes selected: un-ticking 平台订单 leaves the other two
        click(row(roles.getView(), "仓库专员").findViewById(R.id.iv_edit));
        ManagerRoleEditAct edit = startNext(ManagerRoleEditAct.class);
        waitFor("the permissions", edit.rv_permissionList::isShown);
        assertEquals("编辑角色", edit.navigationBar.titleView.getText().toString());
        assertEquals("仓库专员", edit.et_roleName.getText().toString());
        type(edit.et_roleName, "配仓专员");
        clickText(edit.rv_permissionList, "平台订单");
        click(edit.btn_save.submitButton);
        returnTo(roles.getActivity(), edit);
        waitFor("the edited role", () -> find(roles.getView(), "配仓专员") != null);
        // role is the same store object, updated in place by the edit, so only the two remaining
        // codes are left in it.
        assertEquals("[M_100100, M_100105]", role.codes.toString());

        click(row(roles.getView(), "配仓专员").findViewById(R.id.iv_delete));
        confirm("是否确定删除该角色?");
        waitFor("the delete", () -> "删除成功".equals(toast()));
        waitFor("the reload", () -> find(roles.getView(), "配仓专员") == null);
        // Unlike an admin, a deleted role is removed from the store's list.
        assertFalse(backend.store().roles.contains(role));
    }

    @Test
    public void aStaffMemberSeesExactlyTheTilesOfTheRole() {
        // Before the change, the staff account sees the tiles of its role in user-centre order.
        assertEquals(Arrays.asList("我的订单", "下单统计", "订单管理", "榜单"), tilesAfterLogin("13800000005"));

        // the platform admin changes the role 订单专员 of 陈专员: 订单管理 off, 商户管理 on
        ManagerRoleListFragment roles = openRoles("13800000003");
        click(row(roles.getView(), "订单专员").findViewById(R.id.iv_edit));
        ManagerRoleEditAct edit = startNext(ManagerRoleEditAct.class);
        waitFor("the permissions", edit.rv_permissionList::isShown);
        clickText(edit.rv_permissionList, "订单管理");
        clickText(edit.rv_permissionList, "商户管理");
        click(edit.btn_save.submitButton);
        // The role list isn't checked again, so waiting for the edit screen to finish is enough,
        // and no returnTo is needed.
        waitFor("the save", edit::isFinishing);

        // A new login rebuilds the user centre from the saved role: 商户管理 takes 订单管理's place and
        // the other tiles keep their order.
        assertEquals(Arrays.asList("我的订单", "下单统计", "商户管理", "榜单"), tilesAfterLogin("13800000005"));
    }

    @Test
    public void theAdminScreenRefusesAnAdminWithoutPhoneNameOrRole() {
        ManagerEmpListFragment emps = openAdmins("13800000003");
        click(emps.btn_add.submitButton);
        ManagerEmpEditAct add = startNext(ManagerEmpEditAct.class);
        // Each step types a phone and a name and expects the toast of the first failing check: no
        // phone, a name of only a space, a one-character name once its spaces are trimmed, and
        // then a valid form with no role picked.
        String[][] steps = {
                {"", "", "请输入管理员手机号"},
                {"13800000901", " ", "请输入管理员名称"},
                {"13800000901", " 王 ", "请输入至少2位管理员名称"},
                {"13800000901", "王小新", "请选择角色"}};
        for (String[] step : steps) {
            type(add.et_empPhone, step[0]);
            type(add.et_empName, step[1]);
            click(add.btn_save.submitButton);
            assertEquals(step[2], toast());
        }
        // After the refusals settle, no user with that phone has been created.
        settle();
        assertNull(backend.store().userByPhone("13800000901"));

        // a phone that already belongs to an admin is refused by the server; the screen stays open
        type(add.et_empPhone, "13800000005");
        pickRole(add, "统计查看");
        click(add.btn_save.submitButton);
        waitFor("the refusal", () -> "该手机号已被使用".equals(toast()));
        assertFalse(add.isFinishing());
        // The existing holder of the phone keeps role 3, so the refused save changed nothing.
        assertEquals("3", backend.store().userByPhone("13800000005").roleId);
    }

    @Test
    public void anAdminWhoStillManagesMerchantsOrCompaniesIsKeptAndTheyAreShown() {
        View shown = refusedDelete("13800000003", "陈专员");
        assertEquals("当前管理员已对接以下商户", texts(shown.findViewById(R.id.tv_title)).trim());
        assertNotNull(find(shown, "鸿运烟酒商行"));
        // User 6 still exists undeleted after the refused delete, and user 8 below likewise.
        assertFalse(backend.store().findUser("6").deleted);

        shown = refusedDelete("13800000004", "吴审核");
        assertEquals("当前管理员已对接以下平台公司", texts(shown.findViewById(R.id.tv_title)).trim());
        assertNotNull(find(shown, "杭州润和商贸有限公司"));
        assertFalse(backend.store().findUser("8").deleted);
    }

    @Test
    public void aRoleInUseIsNotDeletedAndTheRoleScreenRefusesWithoutNameOrPermission() {
        ManagerRoleListFragment roles = openRoles("13800000003");
        // A role whose row counts admins is refused at once with a toast, and no confirm dialog
        // opens.
        click(row(roles.getView(), "订单专员").findViewById(R.id.iv_delete));
        assertEquals("角色已绑定管理员，无法删除", toast());

        // 统计查看 was listed with 0 admins, then one got it: the server refuses
        backend.store().findUser("6").roleId = "6";
        click(row(roles.getView(), "统计查看").findViewById(R.id.iv_delete));
        confirm("是否确定删除该角色?");
        waitFor("the refusal", () -> "该角色下还有管理员,不能删除".equals(toast()));
        assertNotNull(backend.store().role("6"));

        click(roles.btn_add.submitButton);
        ManagerRoleEditAct add = startNext(ManagerRoleEditAct.class);
        waitFor("the permissions", add.rv_permissionList::isShown);
        // The type 2 account's permission list differs from the one shown to the type 3 account in
        // the role test above.
        assertEquals("订单管理\n订单管理-审核\n订单管理-发货\n订单管理-售后\n商户管理\n权限管理\n全部订单\n"
                + "榜单\n订单/销售额\n商品单品\n商户\n售后\n", texts(add.rv_permissionList));
        // Trimmed, " 仓 " has one character and is refused; "仓库" passes the name check but has no
        // permission ticked.
        type(add.et_roleName, " 仓 ");
        click(add.btn_save.submitButton);
        assertEquals("请输入至少2位角色名称", toast());
        type(add.et_roleName, "仓库");
        click(add.btn_save.submitButton);
        assertEquals("至少选中一种权限", toast());
    }

    @Test
    public void theAdminListLoadsTheNextPageOfTwenty() {
        // 25 extra admins of branch 1, added after the two seeded ones, make 27 rows: a first page
        // of 20 and a second of 7.
        for (int i = 0; i < 25; i++) {
            Store.User u = new Store.User();
            u.userId = String.valueOf(900 + i);
            u.phone = "13800000" + (900 + i);
            u.nickName = "员工" + i;
            u.type = "2";
            u.branchId = "1";
            u.roleId = "6";
            backend.store().users.add(u);
        }
        ManagerEmpListFragment emps = openAdmins("13800000003");
        waitFor("page 1", () -> emps.empList != null);
        assertEquals(20, emps.empList.size());
        // footCanLoad stays true while more pages may follow and turns false once a short page has
        // arrived.
        assertTrue(emps.ll_empList.footCanLoad);
        // loadMoreIfNeeded asks the list for its next page, the one a scroll to its foot would
        // load.
        emps.ll_empList.loadMoreIfNeeded();
        waitFor("page 2", () -> emps.empList.size() == 27);
        // The added admins come after the seeded ones in order, so the last of the 27 rows, at
        // index 26, is 员工24.
        assertEquals("员工24", emps.empList.get(26).getName());
        assertFalse(emps.ll_empList.footCanLoad);
    }

    // ------------------------------------------------------------------------------------------- helpers

    private ManagerEmpListFragment openAdmins(String phone) {
        ManagerEmpListFragment emps = (ManagerEmpListFragment) openPermission(phone).pageFragments.get(0);
        // A non-null adapter marks the first load as arrived.
        waitFor("the admins", () -> emps.adapter != null);
        return emps;
    }

    private ManagerRoleListFragment openRoles(String phone) {
        ManagerPagerAct pager = openPermission(phone);
        // Tapping the right-hand top text switches the pager to page 1, the role list.
        click(pager.topType.rightText);
        ManagerRoleListFragment roles = (ManagerRoleListFragment) pager.pageFragments.get(1);
        // The role list is ready once its ListView has an adapter.
        waitFor("the roles", () -> roles.ll_roleList.getAdapter() != null);
        return roles;
    }

    /** Deletes the admin from the list; returns the dialog of the merchants/companies it still manages. */
    private View refusedDelete(String phone, String name) {
        ManagerEmpListFragment emps = openAdmins(phone);
        click(row(emps.getView(), name).findViewById(R.id.iv_delete));
        confirm("是否确定删除该管理员?");
        // Instead of removing the row, a refused delete shows merchantDialog listing what the
        // admin still manages.
        waitFor("the managed list", () -> emps.merchantDialog != null && emps.merchantDialog.isShowing());
        settle();
        // The row is still in the list, so nothing was removed on screen.
        assertNotNull(find(emps.getView(), name));
        // The dialog's decor view is returned so callers can search its title and names.
        return emps.merchantDialog.getWindow().getDecorView();
    }

    /** Logs in and returns the titles of the tiles the user centre shows, in order. */
    private List<String> tilesAfterLogin(String phone) {
        View centre = userCentre(phone);
        // The first expected tile stands as the sign that the tiles have been loaded.
        waitFor("the tiles", () -> find(centre, "我的订单") != null);
        List<String> tiles = new ArrayList<>();
        collectTiles(centre, tiles);
        return tiles;
    }

    private static void collectTiles(View view, List<String> tiles) {
        // The children of each fl_sub_permission container are tiles whose tv_title is read;
        // elsewhere the walk goes depth-first, so titles from several containers come in layout
        // order.
        if (view.getId() == R.id.fl_sub_permission) {
            ViewGroup flex = (ViewGroup) view;
            for (int i = 0; i < flex.getChildCount(); i++) {
                tiles.add(((TextView) flex.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTiles(((ViewGroup) view).getChildAt(i), tiles);
        }
    }

    /** Logs in and opens the tab 我的 (the user centre). */
    private View userCentre(String phone) {
        PurchaseFreeAct home = start(PurchaseFreeAct.class, login(phone));
        click(home.tabBar.myLayout);
        // Index 4 of the home screen's fragments is the user centre shown by the 我的 tab.
        return home.fragments.get(4).getView();
    }

    /** Logs in, opens 我的 and taps the 权限管理 tile of the user centre. */
    private ManagerPagerAct openPermission(String phone) {
        View centre = userCentre(phone);
        waitFor("the 权限管理 tile", () -> find(centre, "权限管理") != null);
        clickText(centre, "权限管理");
        return startNext(ManagerPagerAct.class);
    }

    private void pickRole(ManagerEmpEditAct edit, String roleName) {
        click(edit.ll_role);
        // Picking a role closes the dialog and copies its name into tv_roleName, as the two checks
        // below confirm.
        SelectRoleDialog dialog = edit.roleDialog;
        waitFor("the roles", () -> find(dialog.getWindow().getDecorView(), roleName) != null);
        clickText(dialog.getWindow().getDecorView(), roleName);
        assertFalse(dialog.isShowing());
        assertEquals(roleName, edit.tv_roleName.getText().toString());
    }

    private void confirm(String message) {
        DialogTwoBtn dialog = (DialogTwoBtn) latestDialog();
        assertEquals(message, dialog.messageView.getText().toString());
        // dialog_yes is the confirm button of the two-button dialog.
        click(dialog.contentView.findViewById(R.id.dialog_yes));
    }

    /** Waits for a screen opened for a result to finish and hands its result to the screen below. */
    private void returnTo(Activity below, Activity finished) {
        waitFor("the save", finished::isFinishing);
        // receiveResult hands the finished screen's intent, result code and result data to
        // onActivityResult of the screen below; idling the main looper then runs whatever that
        // posts.
        shadowOf(below).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull(text + " is not shown", view);
        // Climbs from the matched text to the nearest ancestor with a click listener, since many
        // labels aren't clickable themselves.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** The list row that shows the text. */
    private static View row(View root, String text) {
        View view = find(root, text);
        assertNotNull(text + " is not shown", view);
        // Climbs until the parent is the list itself, so the returned view is the whole row item
        // that holds iv_edit and iv_delete.
        while (!(view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static TextView find(View view, String text) {
        // A view that isn't VISIBLE is skipped along with its whole subtree, so hidden rows never
        // match; contentEquals requires the whole text to be equal.
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
