/*
 * Exercises the settings reached from the 我的 tab, and the screens behind them, under Robolectric.
 * Each test logs in against the backend's store and then checks both the views and the store.
 * Helpers open the user centre and the settings screen, confirm two-button dialogs, pick regions
 * level by level, and read rows of list views. MediaImages serves image rows to the image picker
 * through the media store authority. The tests cover logout, a token replaced elsewhere, account
 * cancellation, the per-user push switch, the agreement pages, profile edits with an uploaded
 * picture, delivery addresses and choosing an order's address.
 */
package com.valdetix.vertify.activity.member;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valdetix.app.AppTestBase;
import com.valdetix.app.HQCHApplication;
import com.valdetix.app.Main;
import com.valdetix.app.R;
import com.valdetix.backend.Store;
import com.valdetix.mcd.widget.dialog.DialogTwoBtn;
import com.valdetix.mcd.widget.dialog.LoginOffMemberDialog;
import com.valdetix.mcd.widget.dialog.SelectRegionDialog;
import com.valdetix.mcd.widget.imgpicker.MultiImageSelectorActivity;
import com.valdetix.vertify.activity.PublicWebView;
import com.valdetix.vertify.activity.purchase.PurchaseFreeAct;
import com.valdetix.vertify.activity.purchase.PurchaseOrderSubmitAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class MemberSettingTest extends AppTestBase {

    /** Logs in, opens the 我的 tab of the home screen; returns the home screen. */
    private PurchaseFreeAct openUserCenter(String phone) {
        // The post-login intent is started as PurchaseFreeAct, so the phone passed in must be one
        // whose login lands on that screen.
        PurchaseFreeAct home = start(PurchaseFreeAct.class, login(phone));
        click(home.tabBar.myLayout);
        return home;
    }

    /** Logs in and goes 我的 > 设置. */
    private MemberSettingAct openSettings(String phone) {
        return openSettings(openUserCenter(phone));
    }

    /**
     * Waits until the user info has a name and the settings row is on screen before clicking, then
     * takes the next started activity as the settings screen.
     */
    private MemberSettingAct openSettings(PurchaseFreeAct home) {
        View setting = home.findViewById(R.id.ll_setting);
        waitFor("the user centre", () -> HQCHApplication.userInfo.getUserName() != null && setting.isShown());
        click(setting);
        return startNext(MemberSettingAct.class);
    }

    /** Clicks the positive button of the latest DialogTwoBtn. */
    private void confirm() {
        // This works only for a dialog whose layout has R.id.dialog_yes, such as DialogTwoBtn;
        // taking the latest dialog confirms the one that was just opened.
        click(latestDialog().findViewById(R.id.dialog_yes));
    }

    @Test
    public void aMemberLogsOutFromTheSettings() {
        MemberSettingAct settings = openSettings("13800000000");
        // Logging in sets the push alias to user id "1". Logging out must clear that alias, clear
        // the id and reset the token to "0".
        assertEquals("1", JPushInterface.getAlias());
        click(settings.btn_loginOut);
        confirm();

        assertEquals(LoginAct.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertNull(HQCHApplication.userInfo.getUserId());
        assertEquals("0", HQCHApplication.userInfo.getUserToken());
        assertNull(JPushInterface.getAlias());
    }

    @Test
    public void aReplyWithSignStatusZeroEndsAnExpiredLogin() {
        Intent home = login("13800000001");
        // Issuing a new token for user "2" in the store leaves the app holding a stale token, so
        // the first server reply ends the session.
        backend.store().issueToken(backend.store().findUser("2")); // logged in on another device
        PurchaseFreeAct free = start(PurchaseFreeAct.class, home); // its first page asks the server

        waitFor("the logout", free::isFinishing);
        assertEquals("登录失效", toast());
        assertEquals(LoginAct.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(HQCHApplication.userInfo.getUserId());
        assertEquals("0", HQCHApplication.userInfo.getUserToken());
    }

    @Test
    public void aCancelledAccountCanNoLongerUseItsLogin() {
        MemberSettingAct settings = openSettings("13800000000");
        String token = HQCHApplication.userInfo.getUserToken();
        // Cancelling takes two confirmations: first the two-button dialog, then the
        // LoginOffMemberDialog. Its sure button does nothing until the ll_confirm box is ticked.
        click(settings.ll_settingLogOff);
        confirm();
        LoginOffMemberDialog dialog = settings.logOffDialog;
        click(dialog.btn_sure);
        assertTrue("nothing happens before the user agrees", dialog.isShowing());
        click(dialog.ll_confirm);
        // The same dialog instance is reused from settings.logOffDialog, and closing then
        // reopening it clears the agreement tick, as the next assertion checks.
        click(dialog.iv_close);
        click(settings.ll_settingLogOff);
        confirm();
        click(dialog.btn_sure);
        assertTrue("a reopened dialog asks for agreement again", dialog.isShowing());
        click(dialog.ll_confirm);
        click(dialog.btn_sure);

        waitFor("the cancellation", settings::isFinishing);
        assertEquals("注销成功", toast());
        assertEquals(LoginAct.class.getName(), nextStarted().getComponent().getClassName());
        // userByPhone returning null shows that the store removed the account.
        assertNull(backend.store().userByPhone("13800000000"));

        // the old login, as a stored one, is refused at the next start
        HQCHApplication.userInfo.updateUserId("1");
        HQCHApplication.userInfo.updateUserToken(token);
        // Main checks the stored login at startup; with the account gone, it finishes, opens
        // LoginAct and clears the user id.
        Main main = start(Main.class, new Intent(app(), Main.class));
        waitFor("the login check", main::isFinishing);
        assertEquals(LoginAct.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(HQCHApplication.userInfo.getUserId());
    }

    @Test
    public void thePushSwitchIsKeptPerUser() {
        MemberSettingAct settings = openSettings("13800000000");
        // getCreatedFromResId reports which drawable the switch background was built from; a fresh
        // login starts with it on.
        assertEquals(R.drawable.icon_switch_on, shadowOf(settings.iv_push.getBackground()).getCreatedFromResId());
        click(settings.ll_settingPush);
        assertEquals("0", HQCHApplication.userInfo.getPushStatus());
        // Restarting the screen with the same intent shows that the off state was stored, not only
        // drawn.
        settings.finish();
        settings = start(MemberSettingAct.class, settings.getIntent());
        assertEquals(R.drawable.icon_switch_off, shadowOf(settings.iv_push.getBackground()).getCreatedFromResId());

        // Logging out and then in as another phone shows that the switch is kept per user, because
        // that user's pushStatus is still "1".
        click(settings.btn_loginOut);
        confirm();
        nextStarted();
        assertEquals("another user's switch is on", "1", openSettings("13800000008").pushStatus);
    }

    @Test
    public void theAgreementAndPrivacyPagesOpenFromTheSettings() throws Exception {
        MemberSettingAct settings = openSettings("13800000000");
        click(settings.ll_settingAgreement);
        // Each page is checked three ways: the title bar, the URL the web view loaded together
        // with its requestFromJs bridge, and the HTML the backend serves at that URL.
        PublicWebView page = startNext(PublicWebView.class);
        assertEquals("隐私协议", page.navigationBar.titleView.getText().toString());
        ShadowWebView web = shadowOf(page.mWebView);
        assertEquals(HQCHApplication.PRIVACY_URL, web.getLastLoadedUrl());
        assertNotNull(web.getJavascriptInterface("requestFromJs"));
        assertTrue(fetch(web.getLastLoadedUrl()).contains("<title>隐私协议</title>"));

        click(settings.ll_settingPrivacy);
        page = startNext(PublicWebView.class);
        assertEquals("用户协议", page.navigationBar.titleView.getText().toString());
        assertTrue(fetch(shadowOf(page.mWebView).getLastLoadedUrl()).contains("<title>用户协议</title>"));
    }

    @Test
    public void aMemberChangesNameAndPictureInTheProfile() throws Exception {
        // Registering MediaImages under MediaStore.AUTHORITY sends the picker's media queries to
        // it. The dateAdded values 100 and 200 order the two folders with Screenshots first.
        MediaImages images = Robolectric.setupContentProvider(MediaImages.class, MediaStore.AUTHORITY);
        File camera = images.add("DCIM/Camera/IMG_1.png", 100);
        images.add("Pictures/Screenshots/S_1.png", 200);
        PurchaseFreeAct home = openUserCenter("13800000000");
        MemberSettingAct settings = openSettings(home);
        click(settings.ll_settingBase);
        MemberInfoSettingAct info = startNext(MemberInfoSettingAct.class);
        assertEquals("会员小王", info.et_userName.getText().toString());
        // Saving without a picture is refused before the name is checked.
        click(info.btn_save.submitButton);
        assertEquals("请上传头像", toast());

        click(info.gv_headFace.getChildAt(0)); // the "add" cell: the member has no picture yet
        MultiImageSelectorActivity picker = startNext(MultiImageSelectorActivity.class);
        // Before the permission is granted, the provider returns an empty cursor, so the picker
        // shows the no-images toast and asks for READ_EXTERNAL_STORAGE.
        assertEquals("没有找到图片", toast());
        ShadowActivity.PermissionsRequest asked = shadowOf(picker).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // Granting the permission and then delivering the result by hand makes the picker query
        // again, and this time it sees both rows.
        shadowOf(app()).grantPermissions(asked.requestedPermissions); // the user allows it in the system's dialog
        picker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(2, picker.imageAdapter.getCount());
        // Folder row 0 counts both pictures. Rows 1 and 2 are the folders, newest first, so Camera
        // (dateAdded 100) comes after Screenshots (200) at row 2.
        assertEquals("2张", ((TextView) folderRow(picker, 0).findViewById(R.id.size)).getText().toString());
        click(picker.tv_category);
        picker.lv_folder.performItemClick(folderRow(picker, 2), 2, 2); // folders, newest first
        assertEquals("Camera", picker.tv_category.getText().toString());
        assertEquals(1, picker.imageAdapter.getCount());
        // The first tap on an image finishes the picker, with select_result holding that file's
        // path.
        picker.gv_images.performItemClick(picker.gv_images.getChildAt(0), 0, 0);
        assertTrue(picker.isFinishing());
        assertEquals(camera.getPath(), shadowOf(picker).getResultIntent().getStringArrayListExtra("select_result").get(0));
        // receiveResult hands the picker's result to the profile screen, which prepares a file
        // under baseUploadPath; the bytes of that file are what the backend must end up storing.
        shadowOf(info).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        File upload = new File(info.selectedImages.get(0).getFilePath());
        assertTrue(upload.getPath().startsWith(HQCHApplication.baseUploadPath));
        // A blank name is refused only once a picture has been chosen.
        type(info.et_userName, " ");
        click(info.btn_save.submitButton);
        assertEquals("请填写昵称", toast());
        type(info.et_userName, "王小二");
        click(info.btn_save.submitButton);
        waitFor("the save", info::isFinishing);
        assertEquals("保存成功", toast());
        Store.User me = backend.store().findUser("1");
        assertEquals("王小二", me.nickName);
        // The stored picture is compared byte for byte with the prepared upload, reading it from
        // the backend's upload folder under me.userPic.
        assertArrayEquals(Files.readAllBytes(upload.toPath()), Files.readAllBytes(backend.uploadDir().resolve(me.userPic)));
        assertTrue("the user centre heard the broadcast", texts(home.getWindow().getDecorView()).contains("王小二"));

        // a fresh user centre shows what getUserInfo now answers
        HQCHApplication.userInfo.updateUserName(null);
        HQCHApplication.userInfo.updateUserHeadFace(null);
        // With the cached name and head face cleared, the new user centre can only show them by
        // asking getUserInfo again, and the wait below depends on that.
        home = start(PurchaseFreeAct.class, new Intent(app(), PurchaseFreeAct.class));
        click(home.tabBar.myLayout);
        waitFor("the user info", () -> HQCHApplication.userInfo.getUserName() != null);
        assertEquals("王小二", HQCHApplication.userInfo.getUserName());
        // The head face URL ends in /files/ followed by the stored file name.
        assertTrue(HQCHApplication.userInfo.getUserHeadFace().endsWith("/files/" + me.userPic));
    }

    @Test
    public void aMerchantKeepsDeliveryAddresses() {
        // Phone 13800000001 is user "2", who starts with two addresses, with address "1" as the
        // default shown in row 0.
        MemberSettingAct settings = openSettings("13800000001");
        click(settings.ll_settingAddress);
        ContactAddressAct list = startNext(ContactAddressAct.class);
        waitFor("the list", () -> list.adapter != null);
        assertEquals("广东省广州市越秀区北京路18号", text(row(list, 0), R.id.tv_contact_address));
        assertTrue(shown(row(list, 0), R.id.iv_default));

        click(list.btn_add.submitButton);
        ContactAddressEditAct edit = startNext(ContactAddressEditAct.class);
        type(edit.et_contactName, "王五");
        type(edit.et_contactPhone, "13912345678");
        // The form checks the region before the detail address, so the toasts appear in that
        // order.
        click(edit.btn_save.submitButton);
        assertEquals("请选择地区", toast());
        click(edit.ll_contactArea);
        SelectRegionDialog region = edit.regionDialog;
        // Each pick loads the next level, so the three calls go province, then city, then
        // district.
        pickRegion(region, "浙江省");
        pickRegion(region, "杭州市");
        pickRegion(region, "西湖区");
        click(region.btn_sure);
        assertEquals("浙江省杭州市西湖区", edit.tv_contactRegion.getText().toString());
        click(edit.btn_save.submitButton);
        assertEquals("请填写详情地址", toast());
        type(edit.et_contactAddress, "文三路1号");
        // Ticking default moves the flag, so the store clears it on address "1".
        click(edit.ll_default);
        click(edit.btn_save.submitButton);
        waitFor("the save", edit::isFinishing);
        assertEquals(3, backend.store().addresses.stream().filter(a -> "2".equals(a.userId)).count());
        assertEquals("0", backend.store().address("1").isDefault);

        reload(list, edit);
        assertEquals("浙江省杭州市西湖区文三路1号", text(row(list, 0), R.id.tv_contact_address));
        // The name line joins the contact name and the phone with four spaces.
        assertEquals("王五    13912345678", text(row(list, 0), R.id.tv_contact_name));
        assertTrue(shown(row(list, 0), R.id.iv_default));
        assertFalse(shown(row(list, 1), R.id.iv_default));

        click(row(list, 1).findViewById(R.id.iv_edit)); // 张仓管's warehouse
        edit = startNext(ContactAddressEditAct.class);
        // Opening an existing address loads its saved region into the form.
        assertEquals("广东省广州市天河区", edit.tv_contactRegion.getText().toString());
        type(edit.et_contactAddress, "天河北路88号");
        click(edit.btn_save.submitButton);
        waitFor("the save", edit::isFinishing);
        assertEquals("天河北路88号", backend.store().address("2").address);
        reload(list, edit);

        click(row(list, 1).findViewById(R.id.iv_delete));
        // texts() lists each text of the dialog's content view followed by a newline, which fixes
        // the exact wording and button order of the delete prompt.
        assertEquals("提示\n是否确认删除该地址吗?\n取消\n确定\n", texts(((DialogTwoBtn) latestDialog()).contentView));
        confirm();
        // After the delete, the list reloads and is down to two rows.
        waitFor("the reload", () -> list.addressList.size() == 2);
        assertNull(backend.store().address("2"));
    }

    @Test
    public void anOrderIsSentToTheAddressPickedFromTheList() {
        login("13800000001");
        // cartIds "1,2" names the cart rows that the order preview is built from.
        PurchaseOrderSubmitAct order = start(PurchaseOrderSubmitAct.class,
                new Intent(app(), PurchaseOrderSubmitAct.class).putExtra("cartIds", "1,2"));
        waitFor("the order preview", () -> order.address != null);
        click(order.ll_address);
        ContactAddressAct list = startNext(ContactAddressAct.class);
        waitFor("the list", () -> list.adapter != null);
        assertEquals("选择地址", list.navigationBar.titleView.getText().toString());
        // Opened from an order, the list has a choosing title and ticks the order's current
        // address in row 0.
        assertTrue("the order's address is ticked", shown(row(list, 0), R.id.iv_check));
        // Tapping a row finishes the list, with that address as its result.
        click(row(list, 1));
        assertTrue(list.isFinishing());
        shadowOf(order).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("广东省广州市天河区天河北路66号仓库", order.tv_contactAddress.getText().toString());

        click(order.btn_submit);
        confirm();
        waitFor("the order", order::isFinishing);
        // The newest order is the last entry in the store's list, and its contact and area must
        // come from the picked address.
        Store.Order placed = backend.store().orders.get(backend.store().orders.size() - 1);
        assertEquals("张仓管", placed.contactName);
        assertEquals("440106", placed.areaId);
    }

    /** Taps the entry of the region dialog's current level. */
    private void pickRegion(SelectRegionDialog region, String name) {
        // Waits for the adapter to fill and for the name to be listed, because a level's entries
        // arrive only after the previous pick.
        waitFor(name, () -> region.adapter.getCount() > 0 && texts(region.ll_regionList).contains(name));
        ListView rows = region.ll_regionList;
        // Only the child views that are laid out are searched, so an entry outside them ends in
        // the AssertionError.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (name.equals(text(rows.getChildAt(i), R.id.tv_title))) {
                click(rows.getChildAt(i));
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /** Hands the edit screen's result back to the list, which reloads. */
    private void reload(ContactAddressAct list, ContactAddressEditAct edit) {
        // The edit screen's result code is passed with no data intent; the list reloads from that
        // code alone.
        shadowOf(list).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), null);
        // pageIndex reaching 2 is taken as the sign that the reload has finished.
        waitFor("the reload", () -> list.pageIndex == 2);
    }

    /** The row the list shows for an address. */
    private static View row(ContactAddressAct list, int position) {
        ListView rows = list.ll_addressList;
        // Children are only the laid-out views, so the position is shifted forward by the header
        // count and back by the first visible position. For example, with one header and the top
        // row visible, position 1 is child 2.
        View row = rows.getChildAt(rows.getHeaderViewsCount() + position - rows.getFirstVisiblePosition());
        assertNotNull("row " + position + " is not shown", row);
        return row;
    }

    private static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The page the web view would show, as the backend serves it. */
    private static String fetch(String url) throws Exception {
        // Fetches the page over a plain HttpURLConnection rather than through the web view,
        // requires a 200 reply, and decodes the body as UTF-8.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, conn.getResponseCode());
        return new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static View folderRow(MultiImageSelectorActivity picker, int position) {
        // Builds a fresh row from the folder adapter instead of looking for a laid-out child, so
        // it also works while the folder list is hidden.
        return picker.folderAdapter.getView(position, null, picker.lv_folder);
    }

    /**
     * The device's media store: image rows whose files are written under the app's files folder,
     * listed only to an app holding the read permission.
     */
    public static class MediaImages extends ContentProvider {
        /**
         * One shared cursor holds every added image, and query returns this same cursor when the
         * read permission is held.
         */
        public MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED});

        public File add(String path, long dateAdded) throws Exception {
            // The relative path is placed under the app's files folder, so its parent folder
            // (Camera, Screenshots) becomes the folder the picker groups it into.
            File file = new File(getContext().getFilesDir(), path);
            file.getParentFile().mkdirs();
            // A blank 800 by 600 PNG is written, so the file on disk is a decodable image.
            BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
            ImageIO.write(image, "png", file);
            rows.addRow(new Object[]{file.getPath(), file.getName(), dateAdded});
            return file;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Without READ_EXTERNAL_STORAGE, an empty cursor with the same columns is returned,
            // which is why the picker reports no images before the grant.
            boolean allowed = getContext().checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
            return allowed ? rows : new MatrixCursor(rows.getColumnNames());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
