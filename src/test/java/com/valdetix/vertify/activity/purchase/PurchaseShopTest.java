/*
 * Robolectric tests that drive the purchase shop screens against the local test backend from
 * AppTestBase. Each test logs in by phone, starts PurchaseFreeAct, switches tabs through its tab
 * bar, waits for the asynchronous loads, and then checks both the views and the backend's Store
 * (products, cart lines) plus the app's broadcasts. Grid rows are read through the ViewHolder tags
 * the adapter sets on each child, so only rows the ListView has laid out can be inspected. Backend
 * data is changed before the screen is opened or before the tap that reloads it, since the screens
 * read the server only at those points.
 */
package com.valdetix.vertify.activity.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListView;

import com.valdetix.app.AppTestBase;
import com.valdetix.app.R;
import com.valdetix.backend.Store;
import com.valdetix.mcd.vo.purchase.PurchaseProductItemVo;
import com.valdetix.vertify.activity.purchase.adapter.PurchaseProductGridListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

@RunWith(RobolectricTestRunner.class)
public class PurchaseShopTest extends AppTestBase {

    @Test
    public void theHomeTabShowsTheFirstPageAndOpensDetailSearchAndScan() {
        // Pointing product 103 at a file the server lacks makes its picture load fail, which the
        // placeholder check below depends on; it must happen before home() so the first page
        // already carries this path.
        backend.store().product("103").pic = "missing.png";
        PurchaseFreeAct act = home("13800000001");
        PurchaseIndexFragment index = (PurchaseIndexFragment) act.currentFragment;
        // The page arrives asynchronously; reading the view before the list fills would show only
        // the fixed headers.
        waitFor("the first page", () -> index.productList != null && !index.productList.isEmpty());
        String shown = texts(index.getView());
        // texts() joins the visible text in view order, so this one check fixes the category strip
        // and the first two products with their counts in parentheses.
        assertTrue(shown, shown.contains("白酒\n葡萄酒\n啤酒\n典藏白酒 500ml\n(128)\n小酌白酒 125ml\n(45)"));
        // Banner picture paths are resolved against the backend's address, so the expected URL is
        // built from base() rather than a fixed port.
        assertEquals(base() + "/files/banner1.png", index.bannerAdapter.itemList.get(0).getPicUrl());

        // pictures come from the server's URLs; a missing one leaves the placeholder
        PurchaseProductGridListAdapter.ViewHolder row = row(index.ll_productList, 0);
        // Product 101 is the left cell of row 0; its picture only counts as shown once a
        // BitmapDrawable replaces the placeholder.
        showPictures(row.iv_productPic1);
        // The right cell of the same row is product 103, whose picture never loads, so its
        // drawable is still the one created from default_store_img.
        assertEquals(R.drawable.default_store_img, shadowOf(row.iv_productPic2.getDrawable()).getCreatedFromResId());

        // The first banner links to product 101, so the detail screen is started with that id.
        click(index.headerView.rv_banner.getChildAt(0).findViewById(R.id.iv_banner));
        assertEquals("101", nextStarted().getStringExtra("productId"));
        click(row.tv_productTitle2);
        assertEquals("103", nextStarted().getStringExtra("productId"));
        click(index.rl_search);
        assertEquals(PurchaseProductSearchAct.class.getName(), nextStarted().getComponent().getClassName());

        // the scan tab asks for the camera first and opens the scanner once it is granted
        click(act.tabBar.scanIcon);
        // With the camera still denied, the scan icon must ask for the permission instead of
        // opening the scanner.
        assertEquals(PackageManager.PERMISSION_DENIED, app().checkSelfPermission(Manifest.permission.CAMERA));
        assertEquals(Manifest.permission.CAMERA, shadowOf(act).getLastRequestedPermission().requestedPermissions[0]);
        // The permission request itself shows up as a started intent, so it is drained here; the
        // null next proves no scanner was started alongside it.
        nextStarted(); // the system's permission screen
        assertNull(nextStarted());
        // Granting in the shadow app first keeps checkSelfPermission in line with the result fed
        // by hand next, which reuses the last request's code.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        act.onRequestPermissionsResult(shadowOf(act).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Only after the granted result does the scanner start.
        startNext(PurchaseScanAct.class);
        // Launching the scanner leaves the home tab in place.
        assertTrue(index.isVisible());
    }

    @Test
    public void theCategoryTabListsACategorysProductsAndAddsToTheCart() {
        PurchaseFreeAct act = home("13800000001");
        click(act.tabBar.cartLayout);
        PurchaseCartFragment cart = (PurchaseCartFragment) act.currentFragment;
        // The cart tab is opened first so its fragment holds the user's two lines; it is reopened
        // at the end to see the added one.
        waitFor("the cart", () -> cart.rv_productList.getChildCount() == 2);

        click(act.tabBar.categoryLayout);
        PurchaseCategoryFragment category = (PurchaseCategoryFragment) act.currentFragment;
        waitFor("the products", () -> category.productAdapter != null);
        // The category tab opens on the first category, listing its spirits in server order.
        assertEquals("典藏白酒 500ml,经典白酒 500ml,小酌白酒 125ml", names(category.productList));
        // Child 1 of the category list is the second category; waiting on isLoading too avoids
        // reading a list a pending page could still grow.
        click(category.rv_categoryList.getChildAt(1));
        waitFor("the wines", () -> category.productList.size() == 2 && !category.isLoading);
        PurchaseProductGridListAdapter.ViewHolder row = row(category.ll_productList, 0);
        assertEquals("干红葡萄酒 750ml", row.tv_productTitle1.getText().toString());
        // The current price is shown bare, the original price with the ¥ sign.
        assertEquals("768.00", row.tv_productPrice1.getText().toString());
        assertEquals("¥888.00", row.tv_productOriPrice1.getText().toString());

        // The right cell of the first row is product 202; its cart button adds one unit for user
        // 2.
        click(row.tv_productCart2);
        waitFor("the cart line", () -> "加入购物车成功".equals(toast()));
        assertEquals(1, line("2", "202").num);
        // A successful add also sends a broadcast with the app's cart action.
        assertTrue(shadowOf(app()).getBroadcastIntents().stream().anyMatch(i -> "com.valdetix.app.cart".equals(i.getAction())));
        click(act.tabBar.cartLayout);
        // Reopening the cart tab reloads it, now with three lines.
        waitFor("the cart reloaded", () -> cart.rv_productList.getChildCount() == 3);
    }

    @Test
    public void categoryPagingStopsAtTheServersCountAndAnEmptyCategoryShowsItsTip() {
        // 23 extra products in category 3 bring it to 25, so with pages of 20 the first page is
        // full and the second holds the remaining 5.
        for (int i = 0; i < 23; i++) {
            Store.Product p = new Store.Product();
            p.productId = String.valueOf(500 + i);
            p.typeId = "3";
            p.name = "啤酒" + i;
            p.pic = "cyan.png";
            p.price = p.oriPrice = new BigDecimal("100.00");
            backend.store().products.add(p);
        }
        PurchaseFreeAct act = home("13800000001");
        click(act.tabBar.categoryLayout);
        PurchaseCategoryFragment category = (PurchaseCategoryFragment) act.currentFragment;
        waitFor("the products", () -> category.productAdapter != null);
        // Child 2 of the category list is the category with type id 3.
        click(category.rv_categoryList.getChildAt(2));
        waitFor("page 1", () -> category.productList.size() == 20 && !category.isLoading);
        // After a full page of 20 the footer still allows loading more.
        assertTrue(category.ll_productList.footCanLoad);
        category.ll_productList.loadMoreIfNeeded();
        waitFor("page 2", () -> category.productList.size() == 25 && !category.isLoading);
        // Reaching the server's count of 25 turns the footer off.
        assertFalse(category.ll_productList.footCanLoad);
        // A further request with the footer off starts no load.
        category.ll_productList.loadMoreIfNeeded();
        assertFalse(category.isLoading);
        // 25 distinct ids show the second page neither repeated nor overlapped the first.
        assertEquals(25, category.productList.stream().map(p -> p.getProductId()).distinct().count());

        // an empty category shows the tip over the earlier rows, which no longer take taps
        backend.store().products.removeIf(p -> "2".equals(p.typeId));
        // The holder is taken before the switch so the stale cart button's position is still
        // known.
        PurchaseProductGridListAdapter.ViewHolder stale = row(category.ll_productList, 0);
        click(category.rv_categoryList.getChildAt(1));
        waitFor("the empty category", () -> category.dataTips.isShown());
        // The tap lands where the stale row's first cart button was; the tip must take it.
        tapThroughTip(category.dataTips, category.ll_productList, stale.tv_productCart1);
        settle();
        // Three lines means the tap through the tip added nothing.
        assertEquals(3, backend.store().cartLines.size());
    }

    @Test
    public void aSearchListsTheMatchingProductsOnly() {
        PurchaseFreeAct act = home("13800000001");
        PurchaseIndexFragment index = (PurchaseIndexFragment) act.currentFragment;
        waitFor("the first page", () -> index.productAdapter != null);
        click(index.rl_search);
        PurchaseProductSearchAct search = startNext(PurchaseProductSearchAct.class);

        // A blank keyword only raises a toast.
        search(search, "  ");
        assertEquals("请输入关键词", toast());
        search(search, "葡萄酒");
        waitFor("the results", () -> search.adapter != null);
        assertEquals("干红葡萄酒 750ml,干白葡萄酒 750ml", names(search.productList));
        search(search, "白酒");
        // A new search replaces the results instead of appending, so the list holds exactly the
        // three spirits.
        waitFor("the new results", () -> search.productList.size() == 3);
        assertEquals("典藏白酒 500ml,经典白酒 500ml,小酌白酒 125ml", names(search.productList));
        PurchaseProductGridListAdapter.ViewHolder stale = row(search.ll_productList, 0);
        search(search, "可乐");
        // A search with no match empties the list and shows dataTips.
        waitFor("no results", () -> search.dataTips.getVisibility() == View.VISIBLE);
        assertTrue(search.productList.isEmpty());
        // the tip covers the earlier results: a tap where a stale row's cart button was adds nothing
        tapThroughTip(search.dataTips, search.ll_productList, stale.tv_productCart1);
        settle();
        assertEquals(3, backend.store().cartLines.size());
    }

    @Test
    public void theProductDetailShowsTheProductAndAddsOneBoxToTheCart() {
        PurchaseFreeAct act = home("13800000001");
        PurchaseIndexFragment index = (PurchaseIndexFragment) act.currentFragment;
        waitFor("the first page", () -> index.productAdapter != null && !index.productList.isEmpty());
        // Tapping the first cell's picture opens the detail of product 101.
        click(row(index.ll_productList, 0).iv_productPic1);
        PurchaseProductDetailAct detail = startNext(PurchaseProductDetailAct.class);
        waitFor("the detail", () -> detail.bannerAdapter != null);
        // Title, price and sold count are read together so one check covers all three.
        assertEquals("典藏白酒 500ml\n1188.00\n售出:860", String.join("\n", detail.tv_productTitle.getText(),
                detail.tv_productPrice.getText(), detail.tv_productSold.getText()));
        // The detail banner shows the product's pictures in order, each resolved against the
        // backend's address.
        assertEquals(base() + "/files/red.png," + base() + "/files/orange.png",
                detail.bannerAdapter.itemList.stream().map(b -> b.getPicUrl()).collect(Collectors.joining(",")));
        // The description is loaded into the web view as HTML data, not as a URL.
        assertTrue(shadowOf(detail.mv_productDetail).getLastLoadDataWithBaseURL().data.contains("典藏白酒,纯粮酿造"));

        click(detail.btn_cart.submitButton);
        waitFor("the cart line", () -> "加入购物车成功".equals(toast()));
        // line() fails the test when no such line exists, so this also proves the add reached the
        // server.
        assertEquals(3, line("2", "101").num);
        assertTrue(shadowOf(app()).getBroadcastIntents().stream().anyMatch(i -> "com.valdetix.app.cart".equals(i.getAction())));
    }

    @Test
    public void onlyMerchantsAndStaffSeeCartButtons() {
        // This account sees no cart button, neither in the category grid nor on the detail screen.
        PurchaseFreeAct act = home("13800000000");
        click(act.tabBar.categoryLayout);
        PurchaseCategoryFragment category = (PurchaseCategoryFragment) act.currentFragment;
        waitFor("the products", () -> category.productAdapter != null);
        assertEquals(View.GONE, row(category.ll_productList, 0).tv_productCart1.getVisibility());
        // The detail is started straight from an intent under the same login.
        PurchaseProductDetailAct detail = start(PurchaseProductDetailAct.class,
                new Intent(app(), PurchaseProductDetailAct.class).putExtra("productId", "101"));
        waitFor("the detail", () -> detail.bannerAdapter != null);
        assertEquals(View.GONE, detail.btn_cart.getVisibility());

        // detailIntentAs logs in a different account before the screen starts, so each detail
        // reads that user; the first sees the cart button, the second does not.
        PurchaseProductDetailAct staff = start(PurchaseProductDetailAct.class, detailIntentAs("13800000003"));
        assertEquals(View.VISIBLE, staff.btn_cart.getVisibility());
        PurchaseProductDetailAct operator = start(PurchaseProductDetailAct.class, detailIntentAs("13800000004"));
        assertEquals(View.GONE, operator.btn_cart.getVisibility());
    }

    private Intent detailIntentAs(String phone) {
        login(phone);
        return new Intent(app(), PurchaseProductDetailAct.class).putExtra("productId", "101");
    }

    private PurchaseFreeAct home(String phone) {
        return start(PurchaseFreeAct.class, login(phone));
    }

    private String base() {
        return "http://127.0.0.1:" + backend.port();
    }

    /** Lets Picasso's batch reach the main thread (it posts with a delay) and waits for the picture. */
    private void showPictures(ImageView view) {
        waitFor("the picture", () -> {
            // Each poll moves the main looper's clock 250 ms further, so the wait keeps time
            // advancing until the bitmap lands.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return view.getDrawable() instanceof BitmapDrawable;
        });
    }

    /** The shown grid row (two products), in list order. */
    private static PurchaseProductGridListAdapter.ViewHolder row(ListView list, int row) {
        // skip(row) counts only children tagged with a ViewHolder, so untagged children such as a
        // header are passed over; orElseThrow fails the test when the row is not laid out.
        return IntStream.range(0, list.getChildCount()).mapToObj(i -> list.getChildAt(i).getTag())
                .filter(t -> t instanceof PurchaseProductGridListAdapter.ViewHolder)
                .map(t -> (PurchaseProductGridListAdapter.ViewHolder) t).skip(row).findFirst().orElseThrow();
    }

    /**
     * Names are joined with commas in list order, so the checks also fix the order.
     */
    private static String names(List<PurchaseProductItemVo> products) {
        return products.stream().map(p -> p.getName()).collect(Collectors.joining(","));
    }

    /**
     * orElseThrow fails the test when the user has no line for the product.
     */
    private Store.CartLine line(String userId, String productId) {
        return backend.store().cartLines.stream()
                .filter(l -> userId.equals(l.userId) && productId.equals(l.productId)).findFirst().orElseThrow();
    }

    private void search(PurchaseProductSearchAct search, String keyword) {
        type(search.searchBar.searchEdit, keyword);
        // The search is triggered as the keyboard's search key would; idling then runs the
        // main-thread work it posts.
        search.searchBar.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
