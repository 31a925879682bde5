/*
 * End-to-end tests of the platform-company and merchant screens. Each one logs in a seeded user
 * against the backend replacement and reaches its screen through the user centre's tile
 * (openTile). Screens started for a result are started by hand from the recorded intent, and
 * returnResult passes the finished screen's result back to its caller, because Robolectric does
 * not deliver it. Pickers are dialogs worked through latestDialog and tapText, which finds a shown
 * text and climbs to its nearest clickable ancestor. Assertions check both the screen texts and
 * the backend store, so a step that never reached the server is caught.
 */
package com.valdetix.vertify.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valdetix.app.AppTestBase;
import com.valdetix.app.HQCHApplication;
import com.valdetix.app.R;
import com.valdetix.backend.Store;
import com.valdetix.mcd.widget.dialog.SelectEmpDialog;
import com.valdetix.mcd.widget.dialog.SelectMerchantIdentityDialog;
import com.valdetix.mcd.widget.dialog.SelectMerchantLabelDialog;
import com.valdetix.mcd.widget.dialog.SelectRegionDialog;
import com.valdetix.mcd.widget.imgpicker.ImageSelectedItemAdapter;
import com.valdetix.mcd.widget.imgpicker.MultiImageSelectorActivity;
import com.valdetix.mcd.widget.photoview.PhotoViewPagerActivity;
import com.valdetix.mcd.widget.system.SearchBar;
import com.valdetix.vertify.activity.purchase.PurchaseFreeAct;
import com.valdetix.vertify.activity.purchase.PurchaseMerchantApplyResultAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Platform companies (head-company operator, type 3) and merchants (platform-company staff, type 2), run from the
 * user centre's permission tiles as the app joins its screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerCompanyMerchantTest extends AppTestBase {

    @Test
    public void anOperatorAddsACompanyAndEditsItFromItsDetail() {
        ManagerBranchListAct list = openTile("13800000004", "平台公司管理", ManagerBranchListAct.class);
        // Two companies are seeded; the one added below makes three.
        waitFor("the companies", () -> list.branchItems != null && list.branchItems.size() == 2);

        // The add button is a wrapper whose submitButton takes the click; its intent is kept so
        // returnResult can answer exactly that request.
        click(list.btn_add.submitButton);
        Intent addIntent = nextStarted();
        ManagerBranchEditAct add = start(ManagerBranchEditAct.class, addIntent);
        type(add.et_branchTitle, "深圳新城商贸有限公司");
        type(add.et_branchPhone, "13800000801");
        pickRegion(add.ll_branchRegion, "广东省", "深圳市", "南山区");
        type(add.et_branchAddress, "深南大道1号");
        type(add.et_adminPhone, "13800000802");
        pickAdmins(add.ll_branchManager, "吴审核");
        click(add.btn_save.submitButton);
        waitFor("the save", add::isFinishing);
        returnResult(list, addIntent, add);
        waitFor("the list again", () -> list.branchItems.size() == 3);
        // texts puts each shown text on its own line, so a row reads as the name, then the region
        // names joined to the address.
        assertTrue(texts(list.ll_branchList).contains("深圳新城商贸有限公司\n广东省深圳市南山区深南大道1号"));
        Store.User admin = backend.store().userByPhone("13800000802");
        // Saving a company also creates its admin user with type "2" (platform-company staff),
        // tied to the new branch.
        assertEquals("2", admin.type);
        assertEquals("深圳新城商贸有限公司", backend.store().branch(admin.branchId).name);

        tapText(list.ll_branchList, "深圳新城商贸有限公司");
        ManagerPagerAct pager = startNext(ManagerPagerAct.class);
        // pageFragments holds the detail page at index 0 and the statistics page at index 1.
        ManagerBranchDetailFragment detail = (ManagerBranchDetailFragment) pager.pageFragments.get(0);
        waitFor("the detail", () -> detail.branchVo != null);
        assertTrue(texts(pager.viewPager).contains("13800000801\n所在地区\n广东省深圳市南山区\n详细地址\n深南大道1号\n"
                + "管理员手机号\n13800000802\n分管商务\n吴审核"));

        click(detail.btn_edit.submitButton);
        Intent editIntent = nextStarted();
        ManagerBranchEditAct edit = start(ManagerBranchEditAct.class, editIntent);
        assertEquals("深圳新城商贸有限公司", edit.et_branchTitle.getText().toString());
        // The admin block is hidden when editing, so the admin phone can only be set when the
        // company is created.
        assertEquals(View.GONE, edit.ll_admin.getVisibility());
        type(edit.et_branchTitle, "深圳新城商贸集团");
        // Only the area level is tapped, because the dialog opens on the stored region (see
        // pickRegion).
        pickRegion(edit.ll_branchRegion, "福田区");
        pickAdmins(edit.ll_branchManager, "赵总");
        click(edit.btn_save.submitButton);
        waitFor("the save", edit::isFinishing);
        returnResult(pager, editIntent, edit);
        waitFor("the detail again", () -> "深圳新城商贸集团".contentEquals(detail.tv_branchTitle.getText()));
        assertEquals("广东省深圳市福田区", detail.tv_branchRegion.getText().toString());
        // The newly checked manager is added to the one already stored, and the names are joined
        // with a slash.
        assertEquals("赵总/吴审核", detail.tv_branchManager.getText().toString());

        // The title bar's right text switches the pager to its second page.
        click(pager.topType.rightText);
        assertEquals(1, pager.viewPager.getCurrentItem());
        ManagerStatisticsMerchantFragment stats = (ManagerStatisticsMerchantFragment) pager.pageFragments.get(1);
        waitFor("the company's statistics", () -> stats.summaryVo != null);
        // The statistics page is scoped to the company: merchantId holds the branch id of the
        // admin created above.
        assertEquals(admin.branchId, stats.merchantId);

        // a rotation re-creates both pages for the same company
        ManagerPagerAct rotated = recreate(pager);
        // After the re-creation the restored pages are looked up by the fragment tags "f0" and
        // "f1", not through the old pageFragments list.
        ManagerBranchDetailFragment detailAgain = (ManagerBranchDetailFragment) rotated.getSupportFragmentManager().findFragmentByTag("f0");
        ManagerStatisticsMerchantFragment statsAgain = (ManagerStatisticsMerchantFragment) rotated.getSupportFragmentManager().findFragmentByTag("f1");
        waitFor("the pages after the rotation", () -> detailAgain.branchVo != null && statsAgain.summaryVo != null);
        assertEquals("深圳新城商贸集团", detailAgain.tv_branchTitle.getText().toString());
        // The company's type and id must survive the re-creation so that the statistics page loads
        // the same company again.
        assertEquals(2, statsAgain.merchantType);
        assertEquals(admin.branchId, statsAgain.merchantId);

        // The first list was left in the background; calling onRefresh reloads it, so the renamed
        // company shows with its new area.
        list.ll_branchList.onRefresh();
        waitFor("the list again", () -> texts(list.ll_branchList).contains("深圳新城商贸集团\n广东省深圳市福田区深南大道1号"));
    }

    @Test
    public void theCompanyScreensRefuseAnIncompleteFormAndPageToTheCount() {
        Store s = backend.store();
        // 21 added plus 2 seeded makes 23; page 1 holds 20 of them, so page 2 brings the last 3.
        addCompanies(s, 21);
        ManagerBranchListAct list = openTile("13800000004", "平台公司管理", ManagerBranchListAct.class);
        waitFor("page 1", () -> list.branchItems != null && list.branchItems.size() == 20);
        // loadMoreIfNeeded requests the next page directly, without scrolling.
        list.ll_branchList.loadMoreIfNeeded();
        waitFor("page 2", () -> list.branchItems.size() == 23);
        list.ll_branchList.loadMoreIfNeeded();
        settle();
        // The list already holds the server's full count, so a third call must leave currentPage
        // and the item count unchanged.
        assertEquals("no page after the count", 3, list.currentPage);
        assertEquals(23, list.branchItems.size());

        // a search without a match shows the tip; a tap there opens nothing
        View row = find(list.ll_branchList, "广州鸿达商贸有限公司");
        search(list.searchBar, "不存在");
        waitFor("the empty search", () -> list.branchItems.isEmpty());
        // tapThroughTip checks that the tip covers the list, and no started screen shows that the
        // tap did not reach the old row.
        tapThroughTip(list.dataTips, list.ll_branchList, row);
        assertNull(nextStarted());

        click(list.btn_add.submitButton);
        ManagerBranchEditAct add = startNext(ManagerBranchEditAct.class);
        click(add.btn_save.submitButton);
        // Each save checks one field, in the order name, contact phone, region, admin phone,
        // managers, and the toast names the first one missing.
        assertEquals("请输入平台公司名称", toast());
        type(add.et_branchTitle, "深圳新城商贸有限公司");
        click(add.btn_save.submitButton);
        assertEquals("请输入联系人手机号码", toast());
        type(add.et_branchPhone, "13800000801");
        click(add.btn_save.submitButton);
        assertEquals("请选择平台公司地区", toast());
        pickRegion(add.ll_branchRegion, "广东省", "深圳市", "南山区");
        type(add.et_branchAddress, "深南大道1号");
        click(add.btn_save.submitButton);
        assertEquals("请输入平台公司管理员手机号", toast());
        // This phone already belongs to a seeded user, which only the server can detect.
        type(add.et_adminPhone, "13800000001");
        click(add.btn_save.submitButton);
        assertEquals("请选择平台公司分管商务", toast());
        // settle, then the count confirms that none of the refused saves reached the server.
        settle();
        assertEquals(23, s.branches.size());

        // the server refuses a phone that already belongs to a merchant
        pickAdmins(add.ll_branchManager, "赵总");
        click(add.btn_save.submitButton);
        waitFor("the refusal", () -> "该手机号已被使用".equals(toast()));
        // After the server refuses, the screen stays open so the phone can be changed, and no
        // branch is added.
        assertFalse(add.isFinishing());
        assertEquals(23, s.branches.size());
    }

    @Test
    public void staffListSearchAndOpenThePendingApplications() {
        // The extra pending application raises the audit count to 2, while pending applications
        // stay out of the main list.
        addPendingApplication();
        ManagerMerchantListAct list = openTile("13800000003", "商户管理", ManagerMerchantListAct.class);
        waitFor("the merchants", () -> list.merchants != null);
        assertEquals(Collections.singletonList("鸿运烟酒商行"), names(list));
        assertTrue(texts(list.ll_merchantList).contains("鸿运烟酒商行\n(张老板)\n广东省广州市越秀区北京路18号"));
        // tv_auditNumber counts the applications waiting at this staff member's company.
        assertEquals("2", list.tv_auditNumber.getText().toString());
        assertTrue(list.btn_add.isShown());

        View row = find(list.ll_merchantList, "鸿运烟酒商行");
        // The owner's nick name matches as well; the wait is for the loading view to hide, because
        // the result equals the list already shown.
        search(list.searchBar, "张老板");
        waitFor("the search", () -> !list.loadData.isShown());
        assertEquals(Collections.singletonList("鸿运烟酒商行"), names(list));
        search(list.searchBar, "福满楼");
        waitFor("the empty search", () -> list.merchants.isEmpty());
        tapThroughTip(list.dataTips, list.ll_merchantList, row);
        assertNull(nextStarted());
        // Clearing the search restores the full list without pressing the search key.
        click(list.searchBar.clearButton);
        waitFor("the list again", () -> list.merchants.size() == 1 && list.ll_merchantList.isShown());

        click(list.ll_auditMerchant);
        ManagerMerchantListAct pending = startNext(ManagerMerchantListAct.class);
        waitFor("the applications", () -> pending.merchants != null);
        // The same activity class serves the pending list, with its own title and no add button.
        assertEquals("待审核商户列表", pending.listTitle);
        // The newer application, added with Store.now(), lists before the seeded one.
        assertTrue(texts(pending.ll_merchantList).contains("悦来酒坊\n(马老板)\n广东省广州市天河区体育东路1号\n福\n福满楼酒家"));
        assertFalse(pending.btn_add.isShown());
        tapText(pending.ll_merchantList, "福满楼酒家");
        ManagerMerchantAuditAct audit = startNext(ManagerMerchantAuditAct.class);
        waitFor("the application", () -> audit.merchantDetail != null);
        assertEquals("福满楼酒家", audit.tv_merchantName.getText().toString());
    }

    @Test
    public void approvingAnApplicationThroughTheEditScreenLetsTheMerchantIn() {
        ManagerMerchantListAct list = openTile("13800000003", "商户管理", ManagerMerchantListAct.class);
        waitFor("the merchants", () -> list.merchants != null);
        click(list.ll_auditMerchant);
        ManagerMerchantAuditAct audit = startNext(ManagerMerchantAuditAct.class);
        waitFor("the application", () -> audit.merchantDetail != null);
        assertTrue(texts(audit.getWindow().getDecorView()).contains("福满楼酒家\n联系电话\n13800000002\n所在地区\n"
                + "广东省深圳市南山区\n详细地址\n科技园路8号\n资质证明\n备注\n申请入驻,主营粤菜\n驳回\n通过"));
        click(audit.iv_merchantQualification);
        PhotoViewPagerActivity photos = startNext(PhotoViewPagerActivity.class);
        // The qualification picture opens as a full URL under the backend's files path.
        assertEquals(Collections.singletonList(HQCHApplication.IP_CMS + "/files/gray.png"), photos.picUrls);

        click(audit.btn_pass);
        Intent passIntent = nextStarted();
        ManagerMerchantEditAct edit = start(ManagerMerchantEditAct.class, passIntent);
        // Approving opens the edit screen with operationType "1" and the applicant's identity
        // filled in; a manager must still be picked before the save goes through.
        assertEquals("1", edit.operationType);
        assertEquals("餐饮店", edit.tv_merchantIdentity.getText().toString());
        click(edit.btn_save.submitButton);
        assertEquals("请选择对接商务", toast());
        pickAdmins(edit.ll_merchantManager, "李经理");
        click(edit.btn_save.submitButton);
        waitFor("the approval", edit::isFinishing);
        returnResult(audit, passIntent, edit);
        // The audit screen closes itself once the edit screen's result reaches it.
        assertTrue(audit.isFinishing());
        Store.Merchant merchant = backend.store().merchant("2");
        // auditStatus "2" means approved, and the picked manager's member id is stored with the
        // merchant.
        assertEquals("2", merchant.auditStatus);
        assertEquals(Collections.singletonList("4"), merchant.manageMemberIds);

        // comeBackTo resumes the list so it reloads; the audit row hides once nothing is pending.
        comeBackTo(list);
        waitFor("the list again", () -> list.merchants.size() == 2);
        assertEquals(View.GONE, list.ll_auditMerchant.getVisibility());
        assertTrue(texts(list.ll_merchantList).contains("福满楼酒家"));

        // Once approved, the applicant's login leads to the purchasing home screen.
        assertEquals(PurchaseFreeAct.class.getName(), login("13800000002").getComponent().getClassName());
    }

    @Test
    public void aRejectionNeedsAReasonAndSendsTheMerchantBackToItsResult() {
        ManagerMerchantListAct list = openTile("13800000003", "商户管理", ManagerMerchantListAct.class);
        waitFor("the merchants", () -> list.merchants != null);
        click(list.ll_auditMerchant);
        ManagerMerchantAuditAct audit = startNext(ManagerMerchantAuditAct.class);
        waitFor("the application", () -> audit.merchantDetail != null);
        click(audit.btn_reject);
        Intent rejectIntent = nextStarted();
        ManagerMerchantAuditRejectAct reject = start(ManagerMerchantAuditRejectAct.class, rejectIntent);
        // A reason made only of spaces counts as empty, and the status stays "1" (pending) even
        // after replies have had time to arrive.
        type(reject.et_rejectContent, "  ");
        click(reject.btn_save.submitButton);
        assertEquals("请输入驳回原因", toast());
        settle();
        assertEquals("1", backend.store().merchant("2").auditStatus);

        type(reject.et_rejectContent, "门头照片不清晰");
        click(reject.btn_save.submitButton);
        waitFor("the rejection", reject::isFinishing);
        assertEquals("驳回成功", toast());
        returnResult(audit, rejectIntent, reject);
        assertTrue(audit.isFinishing());
        // Rejection sets status "3" and stores the reason typed on the screen.
        assertEquals("3", backend.store().merchant("2").auditStatus);
        assertEquals("门头照片不清晰", backend.store().merchant("2").rejectContent);
        comeBackTo(list);
        waitFor("the list again", () -> list.ll_auditMerchant.getVisibility() == View.GONE);

        // The rejected applicant's login intent opens the apply-result screen, which shows the
        // stored reason.
        PurchaseMerchantApplyResultAct result = start(PurchaseMerchantApplyResultAct.class, login("13800000002"));
        waitFor("the apply result", () -> "门头照片不清晰".contentEquals(result.tv_rejectContent.getText()));
        assertTrue(result.ll_auditReject.isShown());
    }

    @Test
    public void staffEditAMerchantWithItsDialogsAndANewLicence() throws IOException {
        ManagerMerchantListAct list = openTile("13800000003", "商户管理", ManagerMerchantListAct.class);
        tapText(list.ll_merchantList, "鸿运烟酒商行");
        ManagerPagerAct pager = startNext(ManagerPagerAct.class);
        ManagerMerchantDetailFragment detail = (ManagerMerchantDetailFragment) pager.pageFragments.get(0);
        waitFor("the detail", () -> detail.merchantDetail != null);
        // The entry time is read from the loaded detail, not fixed in the test.
        assertTrue(texts(pager.viewPager).contains("商户身份\n烟酒店\n商户标签\n重点客户\n入驻时间\n"
                + detail.merchantDetail.getEnterTime() + "\n对接商务\n李经理/陈专员\n"));

        click(detail.btn_edit.submitButton);
        Intent editIntent = nextStarted();
        ManagerMerchantEditAct edit = start(ManagerMerchantEditAct.class, editIntent);
        click(edit.ll_merchantIdentity);
        SelectMerchantIdentityDialog identity = (SelectMerchantIdentityDialog) latestDialog();
        waitFor("the identities", () -> identity.rl_pickerList.getAdapter().getItemCount() == 5);
        // the row under the top one is picked: scroll 商超便利 (identity 3) there
        ((LinearLayoutManager) identity.rl_pickerList.getLayoutManager()).scrollToPositionWithOffset(2, 0);
        // Lets the scroll and the selection it causes finish before the choice is confirmed.
        settle();
        click(identity.btn_sure);
        pickLabel(edit.ll_merchantLabel, "连锁门店");
        // A tap toggles, so naming a manager who is already checked unchecks them and leaves only
        // the other one.
        pickAdmins(edit.ll_merchantManager, "李经理");
        pickRegion(edit.ll_merchantRegion, "天河区");
        assertEquals("商超便利\n连锁门店\n陈专员\n广东省广州市天河区", edit.tv_merchantIdentity.getText() + "\n"
                + edit.tv_merchantLabel.getText() + "\n" + edit.tv_merchantManager.getText() + "\n" + edit.tv_merchantRegion.getText());

        // the licence: delete the stored one, pick a new one
        settle();
        // Tapping the stored licence's icon removes it, so qualificationImages is empty and
        // pickLicence's new file becomes item 0.
        click(edit.gv_merchantQualification.getChildAt(0).findViewById(R.id.iv_icon));
        pickLicence(edit);

        click(edit.btn_save.submitButton);
        waitFor("the save", edit::isFinishing);
        assertEquals("编辑成功", toast());
        returnResult(pager, editIntent, edit);
        waitFor("the detail again", () -> "商超便利".contentEquals(detail.tv_merchantIdentity.getText()));
        assertEquals("连锁门店\n陈专员\n广东省广州市天河区", detail.tv_merchantLabel.getText() + "\n"
                + detail.tv_merchantManager.getText() + "\n" + detail.tv_merchantRegion.getText());
        Store.Merchant merchant = backend.store().merchant("1");
        // Only the new upload is left, the detail's URL is built from its stored file name, and
        // the uploaded file is not empty.
        assertEquals(1, merchant.qualificationsPics.size());
        assertEquals(Collections.singletonList(HQCHApplication.IP_CMS + "/files/" + merchant.qualificationsPics.get(0)),
                detail.qualificationPicUrls);
        assertTrue(backend.uploadDir().resolve(merchant.qualificationsPics.get(0)).toFile().length() > 0);

        // a rotation re-creates the page for the same merchant
        ManagerPagerAct rotated = recreate(pager);
        // The detail page is looked up again by its tag "f0" in the re-created pager.
        ManagerMerchantDetailFragment again = (ManagerMerchantDetailFragment) rotated.getSupportFragmentManager().findFragmentByTag("f0");
        waitFor("the detail after the rotation", () -> again.merchantDetail != null);
        assertEquals("鸿运烟酒商行", again.tv_merchantName.getText().toString());
    }

    @Test
    public void eachManagerSeesOnlyTheMerchantsInItsScope() {
        // Another company's staff member sees only that company's merchant and has no pending
        // applications.
        ManagerMerchantListAct other = openTile("13800000006", "商户管理", ManagerMerchantListAct.class);
        waitFor("the merchants", () -> other.merchants != null);
        assertEquals(Collections.singletonList("西湖便利店"), names(other));
        assertEquals(View.GONE, other.ll_auditMerchant.getVisibility());

        // the head company reaches a company's merchants through its push (msgType 3)
        HQCHApplication.launchType = 3;
        HQCHApplication.launchParams = "{\"msgType\":\"3\",\"merchantId\":\"1\"}";
        start(PurchaseFreeAct.class, login("13800000004"));
        ManagerMerchantListAct head = startNext(ManagerMerchantListAct.class);
        waitFor("the merchants", () -> head.merchants != null);
        assertEquals(Collections.singletonList("鸿运烟酒商行"), names(head));
        // For the head company the list and the detail are read-only: no add, audit or edit
        // buttons are shown.
        assertFalse(head.btn_add.isShown());
        assertFalse(head.ll_auditMerchant.isShown());
        tapText(head.ll_merchantList, "鸿运烟酒商行");
        ManagerPagerAct pager = startNext(ManagerPagerAct.class);
        ManagerMerchantDetailFragment detail = (ManagerMerchantDetailFragment) pager.pageFragments.get(0);
        waitFor("the detail", () -> detail.merchantDetail != null);
        assertEquals("鸿运烟酒商行", detail.tv_merchantName.getText().toString());
        assertFalse(detail.btn_edit.isShown());
    }

    @Test
    public void staffAddAMerchantOnlyWithALicence() throws IOException {
        ManagerMerchantListAct list = openTile("13800000003", "商户管理", ManagerMerchantListAct.class);
        waitFor("the merchants", () -> list.merchants != null);
        click(list.btn_add.submitButton);
        ManagerMerchantEditAct add = startNext(ManagerMerchantEditAct.class);
        // operationType "3" marks a new merchant, unlike "1" for an approval.
        assertEquals("3", add.operationType);
        type(add.et_merchantTitle, "新开酒行");
        type(add.et_merchantPhone, "13800000803");
        pickRegion(add.ll_merchantRegion, "广东省", "深圳市", "福田区");
        type(add.et_merchantAddress, "福华路2号");
        click(add.ll_merchantIdentity);
        SelectMerchantIdentityDialog identity = (SelectMerchantIdentityDialog) latestDialog();
        waitFor("the identities", () -> identity.rl_pickerList.getAdapter().getItemCount() == 5);
        // Confirming without scrolling takes the top identity, which is stored as identityId 1.
        click(identity.btn_sure);
        pickLabel(add.ll_merchantLabel, "新客户");
        pickAdmins(add.ll_merchantManager, "陈专员");
        type(add.et_merchantRemark, "新开业");
        click(add.btn_save.submitButton);
        // Every other field is filled, so only the missing licence blocks the save, and no user is
        // created.
        assertEquals("请上传营业执照", toast());
        settle();
        assertNull(backend.store().userByPhone("13800000803"));

        pickLicence(add);
        click(add.btn_save.submitButton);
        waitFor("the save", add::isFinishing);
        assertEquals("新增成功", toast());
        comeBackTo(list);
        waitFor("the list again", () -> list.merchants.size() == 2);
        // With no nick name given, the list shows one made from the phone's last four digits,
        // 0803.
        assertTrue(texts(list.ll_merchantList).contains("新开酒行\n(用户0803)\n广东省深圳市福田区福华路2号"));
        Store.Merchant merchant = backend.store().merchant(list.merchants.get(0).getId());
        // Added by staff, the merchant is approved at once (status 2) in the staff member's
        // company 1, with identity 1, label 2, manager id 6 and one picture.
        assertEquals("2|1|1|2|[6]|1", merchant.auditStatus + "|" + merchant.branchId + "|" + merchant.identityId + "|"
                + merchant.labelId + "|" + merchant.manageMemberIds + "|" + merchant.qualificationsPics.size());
        assertEquals(PurchaseFreeAct.class.getName(), login("13800000803").getComponent().getClassName());
    }

    // ------------------------------------------------------------------------------------------------ helpers

    /** Logs in, opens the user centre and taps the permission tile; returns the screen it opens. */
    private <T extends Activity> T openTile(String phone, String tile, Class<T> screen) {
        // login returns the home intent; the tab bar's "my" layout shows the user centre, where
        // the permission tiles are.
        PurchaseFreeAct free = start(PurchaseFreeAct.class, login(phone));
        click(free.tabBar.myLayout);
        tapText(free.getWindow().getDecorView(), tile);
        return startNext(screen);
    }

    /** A second application (悦来酒坊) waiting at platform company 1, newer than 福满楼酒家's. */
    private void addPendingApplication() {
        // Store.now() makes this application newer than the seeded one, so it lists first.
        Store.Merchant m = new Store.Merchant();
        m.id = "800";
        m.name = "悦来酒坊";
        m.nickName = "马老板";
        m.phone = "13800000800";
        m.provinceId = "440000";
        m.cityId = "440100";
        m.areaId = "440106";
        m.address = "体育东路1号";
        m.identityId = "1";
        m.labelId = "2";
        m.qualificationsPics.add("gray.png");
        m.remark = "申请入驻";
        m.auditStatus = "1";
        m.applyTime = Store.now();
        m.branchId = "1";
        backend.store().merchants.add(m);
    }

    /** Adds n platform companies older than the seeded ones (ids 800 up), so they list after them. */
    static void addCompanies(Store s, int n) {
        for (int i = 0; i < n; i++) {
            Store.Branch br = new Store.Branch();
            // The shared early createTime places these companies after the seeded ones.
            br.id = String.valueOf(800 + i);
            br.name = "测试平台公司" + i;
            br.createTime = "2020-01-01 09:00:00";
            s.branches.add(br);
        }
    }

    private static List<String> names(ManagerMerchantListAct list) {
        List<String> names = new ArrayList<>();
        list.merchants.forEach(m -> names.add(m.getName()));
        return names;
    }

    /** Checks the people in SelectEmpDialog (a tap toggles) and confirms. */
    private void pickAdmins(View field, String... names) {
        // A tap toggles a person, so the names given must be the ones whose state should change.
        click(field);
        SelectEmpDialog dialog = (SelectEmpDialog) latestDialog();
        for (String name : names) {
            tapText(dialog.ll_empList, name);
        }
        click(dialog.btn_sure);
    }

    private void pickLabel(View field, String name) {
        click(field);
        SelectMerchantLabelDialog dialog = (SelectMerchantLabelDialog) latestDialog();
        tapText(dialog.rv_labelList, name);
        click(dialog.btn_sure);
    }

    /**
     * Taps the grid's add cell and hands the screen what MultiImageSelectorActivity returns (it lists MediaStore
     * images): the path of a small real picture under the app's files.
     */
    private void pickLicence(ManagerMerchantEditAct edit) throws IOException {
        settle();
        // The add cell comes after the selected images, so its index equals the current image
        // count.
        click(edit.gv_merchantQualification.getChildAt(edit.qualificationImages.size()));
        Intent pick = nextStarted();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // The screen asks the picker for at most one picture.
        assertEquals(1, pick.getIntExtra("max_select_count", 0));
        File picture = new File(app().getFilesDir(), "licence.png");
        // A real 40×30 PNG is written so that the upload sends actual bytes, which the backend
        // then stores.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        // receiveResult stands in for the picker's answer: "select_result" carries the list of
        // chosen paths.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(picture.getPath()))));
        assertEquals(ImageSelectedItemAdapter.IMAGE_TYPE_FILE, edit.qualificationImages.get(0).getImgType());
    }

    /** Picks the region in SelectRegionDialog level by level. */
    private void pickRegion(View field, String... names) {
        click(field);
        SelectRegionDialog region = (SelectRegionDialog) latestDialog();
        for (String name : names) {
            tapText(region.ll_regionList, name);
        }
        // an edit opens on the stored area and loads the three levels at once: 确定 names all three
        waitFor("the region names", () -> region.provinceList != null && region.cityList != null);
        click(region.btn_sure);
    }

    /** Types the keyword and presses the keyboard's search key. */
    private void search(SearchBar bar, String keyword) {
        type(bar.searchEdit, keyword);
        // onEditorAction with IME_ACTION_SEARCH triggers the same handling as the keyboard's
        // search key, and the loading view must show at once.
        bar.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(bar.getRootView().findViewById(R.id.load_data).isShown());
    }

    /** Waits for the text, then taps the clickable view holding it (a tile, a list row, a dialog row). */
    private void tapText(View root, String text) {
        waitFor(text, () -> find(root, text) != null);
        View view = find(root, text);
        // Climbs from the text to the nearest ancestor that has a click listener, such as a whole
        // row or tile.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    private static View find(View view, String text) {
        // Only shown TextViews whose text matches exactly are returned, and the first one in
        // depth-first order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Hands the finished screen's result to the screen that started it for a result. */
    private void returnResult(Activity caller, Intent request, Activity finished) {
        // Passes the finished screen's recorded result code and intent to the caller, then idles
        // so the caller's result handling runs.
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user comes back to a screen left in the background. */
    private void comeBackTo(Activity activity) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                // Pause then resume runs the screen's resume handling again, which the tests rely
                // on to reload the list.
                controller.pause().resume();
            }
        }
    }
}
