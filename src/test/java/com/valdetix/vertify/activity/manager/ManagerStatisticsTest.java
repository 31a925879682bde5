/*
 * Checks the statistics screens against figures that the test works out itself from the backend
 * store. counted keeps orders whose status is not 50, that pass a scope predicate and whose order
 * day falls in an inclusive range; amount, bottles and sum then turn these into the strings the
 * screens show. Each test logs in, opens a tile through open, waits for the progress views to turn
 * GONE and compares the totals and ranking rows on screen. Expected ranges come from
 * DateUtil.getSelectTimeRangeByType: type 1 is the 近7天 choice and type 2 is 近30天. Some tests first
 * add orders to the store, copied from seeded ones, so both the server and the test's sums include
 * them.
 */
package com.valdetix.vertify.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valdetix.app.AppTestBase;
import com.valdetix.app.R;
import com.valdetix.backend.Store;
import com.valdetix.backend.Store.Order;
import com.valdetix.backend.Store.Pack;
import com.valdetix.backend.Store.Refund;
import com.valdetix.mcd.util.DateUtil;
import com.valdetix.mcd.vo.manager.ManagerBranchItemVo;
import com.valdetix.mcd.vo.manager.ManagerProductItemVo;
import com.valdetix.mcd.vo.manager.ManagerStatisticsRankingItemVo;
import com.valdetix.mcd.widget.dialog.DatePickerDialog;
import com.valdetix.mcd.widget.dialog.SelectBranchDialog;
import com.valdetix.mcd.widget.dialog.SelectProductDialog;
import com.valdetix.mcd.widget.dialog.StatisticsFilterDialog;
import com.valdetix.vertify.activity.purchase.PurchaseFreeAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The statistics tiles (M_/H_200100..200500) as a type 3 operator and a type 2 staff member use them. Expected figures
 * are summed here from the orders and refunds the backend holds: orders not closed (status 50), by order day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // tall enough for the statistics tiles and the lists to be laid out
public class ManagerStatisticsTest extends AppTestBase {
    private static final String OPERATOR = "13800000004"; // type 3, every M_ permission
    private static final String STAFF = "13800000003"; // type 2 of platform company 1, every H_ permission

    @Test
    public void rankingsAreOrderedAndOpenTheFullListsDownToOneCitysProducts() {
        ManagerStatisticsAct stat = open(OPERATOR, "榜单", ManagerStatisticsAct.class);
        waitFor("the summary", () -> stat.rankingAdapter != null);
        // A null range counts orders of any day, the same span as the screen's default 实时 view.
        List<Order> all = counted(o -> true, null, null);
        assertEquals(String.valueOf(all.size()), stat.tv_totalCount.getText().toString());
        assertEquals(amount(all), stat.tv_totalPrice.getText().toString());
        for (int i = 0; i < 5; i++) { // city, category, product, platform company, merchant
            // With smoothScroll false the page switches at once, and each page loads its own data,
            // so the wait is on that page's loadData.
            stat.viewPager.setCurrentItem(i, false);
            ManagerStatisticsRankingFragment page = stat.rankingFragments.get(i);
            waitFor("ranking page " + i, () -> page.loadData != null && gone(page.loadData));
            assertRanked(page.rankingList, false);
        }
        stat.viewPager.setCurrentItem(0, false); // page 0 left the pager's cache on the way to page 4
        // The page is waited on until it is visible again and has reloaded before its rows are
        // checked.
        waitFor("ranking page 0 again", () -> stat.rankingFragments.get(0).isVisible() && gone(stat.rankingFragments.get(0).loadData));
        assertRanked(stat.rankingFragments.get(0).rankingList, false);
        ManagerStatisticsRankingAct cities = openFullList(stat, 0);
        assertRanked(cities.rankingList, false);
        assertEquals(amount(all), sum(cities.rankingList)); // every counted order lies in one city

        // The first-ranked city's row opens the product ranking of that one city.
        String city = cities.rankingList.get(0).getCityName();
        clickText(cities.ll_rankingList, city);
        ManagerStatisticsRankingAct products = startNext(ManagerStatisticsRankingAct.class);
        assertEquals(city + "单品排行", products.navigationBar.titleView.getText().toString());
        waitFor("the products", () -> gone(products.loadData));
        // rt_totalCount re-sorts the list by bottle count, so the check below compares
        // getTotalCount rather than the price.
        click(products.rt_totalCount);
        waitFor("the products by volume", () -> gone(products.loadData));
        assertRanked(products.rankingList, true);
        String first = products.rankingList.get(0).getProductName() + "\n" + products.rankingList.get(0).getTotalCount();
        // The row shows the product name, a newline, and then the count followed by 瓶.
        assertTrue(texts(products.ll_rankingList).contains(first + "瓶"));
    }

    @Test
    public void theOrderSummaryOfAStaffMemberCountsOnlyItsOwnCompanysOrdersPerDay() {
        // The copy of order 8 is dated today, so it falls inside the range and must be left out
        // only by the company scope.
        addOrder("1100", "8", 0); // today, platform company 2
        ManagerStatisticsOrderSummaryAct summary = open(STAFF, "订单/销售额", ManagerStatisticsOrderSummaryAct.class);
        waitForSummary(summary.loadData, summary.ll_detailList);
        List<String> range = DateUtil.getSelectTimeRangeByType(1);
        List<Order> own = counted(o -> "1".equals(o.branchId), range.get(0), range.get(1));
        assertEquals(String.valueOf(own.size()), text(summary.ll_detailList, R.id.tv_order_count));
        assertEquals(amount(own), text(summary.ll_detailList, R.id.tv_order_price));

        // The day strings have a fixed width, so the TreeMap sorts them oldest first. Each day's
        // row must then appear before the last one found, so the list runs newest first: if the
        // older day is found at 300, the newer one must be found below 300.
        Map<String, List<Order>> days = new TreeMap<>(own.stream().collect(Collectors.groupingBy(o -> day(o.orderTime))));
        String rows = texts(summary.ll_detailList);
        // The search starts from the end of the text, so the oldest day may sit anywhere in it.
        int at = rows.length();
        for (Map.Entry<String, List<Order>> d : days.entrySet()) { // oldest day last in the list
            // A day row reads as the day, then the order count followed by 单, then ¥ and the
            // amount.
            int row = rows.indexOf(d.getKey() + "\n" + d.getValue().size() + "单\n¥" + amount(d.getValue()));
            assertTrue(d.getKey() + " in\n" + rows, row >= 0 && row < at);
            at = row;
        }
    }

    @Test
    public void theProductSummaryFollowsThePickedProductAndACustomRange() {
        ManagerStatisticsProductSummaryAct summary = open(OPERATOR, "商品单品", ManagerStatisticsProductSummaryAct.class);
        waitForSummary(summary.loadData, summary.ll_detailList);
        List<String> range = DateUtil.getSelectTimeRangeByType(1);
        List<Order> week = counted(o -> true, range.get(0), range.get(1));
        // With no product given, bottles sums every line of the week's orders except gift lines.
        assertEquals(bottles(week, null), text(summary.ll_detailList, R.id.tv_order_count));
        assertEquals(amount(week), text(summary.ll_detailList, R.id.tv_order_price));

        click(summary.ll_selectSource);
        SelectProductDialog products = summary.productDialog;
        waitFor("the products", () -> !products.products.isEmpty());
        // pick scrolls to product 301, found by its index in the dialog's products, so that its
        // row is laid out before it is clicked.
        pick(products.ll_productList, products.products.stream().map(ManagerProductItemVo::getProductId), "301", "精酿啤酒 330ml");
        click(products.btn_sure);
        waitForSummary(summary.loadData, summary.ll_detailList);
        assertEquals("(ID:301)精酿啤酒 330ml", summary.tv_selectSource.getText().toString());
        assertEquals(bottles(week, "301"), text(summary.ll_detailList, R.id.tv_order_count));

        click(summary.ll_selectTime); // start on the range's last day: only today is left
        click(summary.dateDialog.tv_startTime);
        DatePickerDialog picker = summary.dateDialog.datePickerDialog;
        // The start picker opens on the current range's first day.
        assertEquals("opens on the current start", range.get(0), DateUtil.formatDate(picker.selectedYear, picker.selectedMonth, picker.selectedDay));
        // Choosing the max year, month and day picks the last day that can be chosen, which the
        // title check below shows is the range's end.
        picker.selectYear(picker.maxYear);
        picker.selectMonth(picker.maxMonth);
        picker.selectDay(picker.maxDay);
        click(picker.btn_sure);
        click(summary.dateDialog.btn_sure);
        waitForSummary(summary.loadData, summary.ll_detailList);
        // The time text joins the start and end with 至; both are now the range's last day.
        assertEquals(range.get(1) + "至" + range.get(1), summary.tv_selectTime.getText().toString());
        List<Order> today = counted(o -> true, range.get(1), range.get(1));
        assertEquals(bottles(today, "301"), text(summary.ll_detailList, R.id.tv_order_count));
    }

    @Test
    public void theMerchantSummaryFiltersByPlatformCompany() {
        ManagerCompanyMerchantTest.addCompanies(backend.store(), 19); // 21 companies: the picker's second page holds the last one
        ManagerStatisticsMerchantSummaryAct summary = open(OPERATOR, "平台公司/商户", ManagerStatisticsMerchantSummaryAct.class);
        waitForSummary(summary.loadData, summary.ll_detailList);
        click(summary.btn_edit);
        StatisticsFilterDialog filter = summary.filterDialog;
        click(filter.ll_branch);
        SelectBranchDialog branches = filter.branchDialog;
        // The first page fills the list to 21 entries, and loading the next page brings it to 22.
        waitFor("the platform companies", () -> branches.branchList != null && branches.branchList.size() == 21);
        branches.ll_branchList.loadMoreIfNeeded();
        waitFor("the last company", () -> branches.branchList.size() == 22);
        // Company id 2 is picked by its position in branchList once the second page is in.
        pick(branches.ll_branchList, branches.branchList.stream().map(ManagerBranchItemVo::getId), "2", "杭州润和商贸有限公司");
        click(branches.btn_sure);
        click(filter.btn_sure);
        waitForSummary(summary.loadData, summary.ll_detailList);

        assertEquals("杭州润和商贸有限公司", summary.tv_branchTitle.getText().toString());
        List<String> range = DateUtil.getSelectTimeRangeByType(1);
        List<Order> company = counted(o -> "2".equals(o.branchId), range.get(0), range.get(1));
        assertEquals(String.valueOf(company.size()), text(summary.ll_detailList, R.id.tv_order_count));
        assertEquals(amount(company), text(summary.ll_detailList, R.id.tv_order_price));
        assertRanked(summary.rankItems, false);
        // The ranking rows of the filtered company add up to its whole amount.
        assertEquals(amount(company), sum(summary.rankItems));
    }

    @Test
    public void aMerchantOrCompanyRowOfTheRankingsOpensItsOwnFigures() {
        ManagerStatisticsAct stat = open(OPERATOR, "榜单", ManagerStatisticsAct.class);
        waitFor("the summary", () -> stat.rankingAdapter != null);
        List<String> range = DateUtil.getSelectTimeRangeByType(1);

        // Page 4 holds the merchant ranking and page 3 the platform-company ranking; both open the
        // same screen class under different titles.
        ManagerStatisticsMerchantAct merchant = openRow(stat, 4, "鸿运烟酒商行");
        assertEquals("商户统计", merchant.navigationBar.titleView.getText().toString());
        // The expected figures for the merchant are the week's orders with merchantId 1.
        assertFigures(merchant, counted(o -> "1".equals(o.merchantId), range.get(0), range.get(1)));

        ManagerStatisticsMerchantAct company = openRow(stat, 3, "杭州润和商贸有限公司");
        assertEquals("平台公司统计", company.navigationBar.titleView.getText().toString());
        assertFigures(company, counted(o -> "2".equals(o.branchId), range.get(0), range.get(1)));
    }

    @Test
    public void theRefundSummaryCountsApprovedRefundsAppliedInTheRange() {
        ManagerStatisticsRefundSummaryAct summary = open(OPERATOR, "售后", ManagerStatisticsRefundSummaryAct.class);
        waitForSummary(summary.loadData, summary.ll_detailList);
        click(summary.ll_selectTime);
        click(summary.dateRangeDialog.tv_timeType2); // 近30天
        click(summary.dateRangeDialog.btn_sure);
        waitForSummary(summary.loadData, summary.ll_detailList);

        List<String> range = DateUtil.getSelectTimeRangeByType(2);
        long bottles = 0;
        BigDecimal money = BigDecimal.ZERO;
        // approvedRefunds gathers both order-level and package-level refunds with status 2 whose
        // application day is in the range; their lines give the bottle count and refundPrice gives
        // the money.
        for (Refund r : approvedRefunds(range.get(0), range.get(1))) {
            bottles += r.products.stream().mapToInt(l -> l.bottleNum).sum();
            money = money.add(r.refundPrice);
        }
        assertTrue("the seed holds an approved refund in the last 30 days", bottles > 0);
        assertEquals(String.valueOf(bottles), text(summary.ll_detailList, R.id.tv_refund_count));
        // Money is compared at two decimals, as the screen shows it.
        assertEquals(money.setScale(2).toPlainString(), text(summary.ll_detailList, R.id.tv_refund_price));
        assertRanked(summary.rankItems, false);
        assertEquals(money.setScale(2).toPlainString(), sum(summary.rankItems));
    }

    @Test
    public void anOrderOutsideTheRangeOrClosedIsLeftOutOfTheFiguresAlsoAfterARotation() {
        Order old = addOrder("1101", "9", 8); // before 近7天 begins, the only order in 宁波市
        old.cityId = "330200";
        Order closed = addOrder("1102", "9", 0); // today but closed, the only order in 深圳市
        closed.cityId = "440300";
        closed.orderStatus = "50";
        ManagerStatisticsAct before = open(OPERATOR, "榜单", ManagerStatisticsAct.class);
        waitFor("the summary", () -> before.rankingAdapter != null);
        // The checks run on the recreated activity, so its newly loaded fragments must still leave
        // out the closed order.
        ManagerStatisticsAct stat = recreate(before);
        waitFor("the summary again", () -> stat.rankingAdapter != null);
        ManagerStatisticsRankingFragment cities = stat.rankingFragments.get(0);
        waitFor("the cities", () -> gone(cities.loadData));
        // Under 实时 the eight-day-old order is counted, so its city is ranked.
        assertTrue(cityNames(cities).contains("宁波市")); // 实时: all time
        assertFalse(cityNames(cities).contains("深圳市"));

        click(stat.topType.rightText); // 按时间, 近7天
        // A change of range reloads both the header totals and the city page, so both progress
        // views must be GONE.
        waitFor("the range", () -> gone(stat.loadData) && gone(cities.loadData));
        List<String> range = DateUtil.getSelectTimeRangeByType(1);
        List<Order> week = counted(o -> true, range.get(0), range.get(1));
        assertEquals(String.valueOf(week.size()), stat.tv_totalCount.getText().toString());
        assertEquals(amount(week), stat.tv_totalPrice.getText().toString());
        assertFalse(cityNames(cities).contains("宁波市"));
        assertFalse(cityNames(cities).contains("深圳市"));

        backend.store().orders.forEach(o -> o.orderStatus = "50"); // every order closed: no city is left
        // Back to 实时; with every order closed, the city page must reload into its empty state, and
        // data_tips is shown.
        click(stat.topType.leftText);
        waitFor("the empty ranking", () -> gone(stat.loadData) && gone(cities.loadData) && cities.data_tips.isShown());
        assertTrue(cities.rankingList.isEmpty());
    }

    @Test
    public void aFullRankingOpenedOnACustomRangeShowsItAndCanChangeIt() {
        login(OPERATOR);
        // The full ranking can also be started directly: statistics type 1, time type 2, and an
        // explicit start and end day that its time text then shows joined by 至.
        Intent intent = new Intent(app(), ManagerStatisticsRankingAct.class);
        intent.putExtra(ManagerStatisticsRankingAct.PARAMS_KEY_STATISTICS_TYPE, 1);
        intent.putExtra(ManagerStatisticsRankingAct.PARAMS_KEY_TIME_TYPE, 2);
        intent.putExtra(ManagerStatisticsRankingAct.PARAMS_KEY_START_TIME, "2026-01-01");
        intent.putExtra(ManagerStatisticsRankingAct.PARAMS_KEY_END_TIME, "2026-01-31");
        ManagerStatisticsRankingAct ranking = start(ManagerStatisticsRankingAct.class, intent);
        waitFor("the ranking", () -> gone(ranking.loadData));
        assertEquals("2026-01-01至2026-01-31", ranking.tv_selectTime.getText().toString());
        click(ranking.ll_selectTime);
        // Tapping the time opens the range dialog, so the given range can still be changed.
        assertTrue(ranking.dateRangeDialog.isShowing());
    }

    // ------------------------------------------------------------------------------------------ screens

    private <T extends Activity> T open(String phone, String tile, Class<T> type) {
        PurchaseFreeAct home = start(PurchaseFreeAct.class, login(phone));
        click(home.tabBar.myLayout);
        // The tile is searched for in the whole window of the home screen, after the 我的 tab has
        // been opened.
        clickText(home.getWindow().getDecorView(), tile);
        return startNext(type);
    }

    /** From a ranking page of ManagerStatisticsAct to its full list, then a row to ManagerStatisticsMerchantAct. */
    private ManagerStatisticsMerchantAct openRow(ManagerStatisticsAct stat, int page, String name) {
        ManagerStatisticsRankingAct ranking = openFullList(stat, page);
        clickText(ranking.ll_rankingList, name);
        return startNext(ManagerStatisticsMerchantAct.class);
    }

    /** A ranking page of ManagerStatisticsAct, swiped to, opens its full list by its title. */
    private ManagerStatisticsRankingAct openFullList(ManagerStatisticsAct stat, int page) {
        stat.viewPager.setCurrentItem(page, false);
        ManagerStatisticsRankingFragment fragment = stat.rankingFragments.get(page);
        // ll_title being shown means the page has been laid out; clicking it opens that page's
        // full list.
        waitFor("page " + page, () -> fragment.ll_title != null && fragment.ll_title.isShown());
        click(fragment.ll_title);
        ManagerStatisticsRankingAct ranking = startNext(ManagerStatisticsRankingAct.class);
        waitFor("the full list", () -> gone(ranking.loadData));
        return ranking;
    }

    private void assertFigures(ManagerStatisticsMerchantAct screen, List<Order> orders) {
        ManagerStatisticsMerchantFragment figures = screen.merchantFragment;
        // The figures are ready only when headerView exists and both the fragment's and the
        // header's progress views are GONE.
        waitFor("the figures", () -> figures.headerView != null && gone(figures.loadData) && gone(figures.headerView.loadData));
        assertEquals(String.valueOf(orders.size()), figures.headerView.tv_orderCount.getText().toString());
        assertEquals(amount(orders), figures.headerView.tv_orderPrice.getText().toString());
        assertRanked(figures.rankList, false);
        assertEquals(amount(orders), sum(figures.rankList));
    }

    /** Until the screen's summary and its list (under the summary header) have arrived. */
    private void waitForSummary(View progress, ListView list) {
        // The list's own load_data view, below its summary header, must also be gone before the
        // rows are read.
        waitFor("the summary and its list", () -> gone(progress) && gone(list.findViewById(R.id.load_data)));
    }

    private static boolean gone(View progress) {
        // A view that is null counts as not gone, so a wait on a view that hasn't been created yet
        // keeps waiting.
        return progress != null && progress.getVisibility() == View.GONE;
    }

    /** In a picker's list, scrolls to the item with that id (as the user's swipe would) and clicks its row. */
    private void pick(ListView list, Stream<String> ids, String id, String text) {
        // ListView positions count header views, so the header count is added to the item's index
        // in ids; the stream is used up here.
        list.setSelection(list.getHeaderViewsCount() + ids.collect(Collectors.toList()).indexOf(id));
        clickText(list, text);
    }

    private void clickText(View root, String text) {
        // This version waits for the text to appear first. If no ancestor has a click listener,
        // the climb stops at the root view and clicks that.
        waitFor(text, () -> find(root, text) != null);
        View view = find(root, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    private static TextView find(View view, String text) {
        // isShown requires this view and all its ancestors to be visible, so a hidden TextView
        // never matches even though hidden groups are still walked.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<String> cityNames(ManagerStatisticsRankingFragment page) {
        return page.rankingList.stream().map(ManagerStatisticsRankingItemVo::getCityName).collect(Collectors.toList());
    }

    private static void assertRanked(List<ManagerStatisticsRankingItemVo> rows, boolean byVolume) {
        assertFalse("no rows", rows.isEmpty());
        for (int i = 0; i < rows.size(); i++) {
            // getNumber must run 1, 2, 3 … in list order.
            assertEquals(String.valueOf(i + 1), rows.get(i).getNumber());
            if (i > 0) {
                // Neighbouring rows must not increase, so ties are allowed.
                assertTrue("row " + (i + 1) + " ranks above row " + i,
                        value(rows.get(i - 1), byVolume).compareTo(value(rows.get(i), byVolume)) >= 0);
            }
        }
    }

    private static BigDecimal value(ManagerStatisticsRankingItemVo row, boolean byVolume) {
        // Parsing both values as BigDecimal compares them as numbers: "10" ranks above "9", which
        // a string comparison would reverse.
        return new BigDecimal(byVolume ? row.getTotalCount() : row.getTotalPrice());
    }

    private static String sum(List<ManagerStatisticsRankingItemVo> rows) {
        // Adds the price of every row; setScale(2) pads the total to two decimals, as the screens
        // show it.
        return rows.stream().map(r -> new BigDecimal(r.getTotalPrice())).reduce(BigDecimal.ZERO, BigDecimal::add)
                .setScale(2).toPlainString();
    }

    // ------------------------------------------------------------------------------------------ the backend's data

    /** A copy of a seeded order under a new id, placed the given number of days ago. */
    private Order addOrder(String id, String likeId, int daysAgo) {
        // A round trip through GSON gives a separate copy, so the new id, time, city or status set
        // on it leave the seeded order unchanged.
        Order order = Store.GSON.fromJson(Store.GSON.toJson(backend.store().order(likeId)), Order.class);
        order.orderId = id;
        // The order time is 10:15 on the day that lies daysAgo before today, written in
        // Store.TIME's format.
        order.orderTime = Store.TIME.format(LocalDate.now().minusDays(daysAgo).atTime(10, 15));
        backend.store().orders.add(order);
        return order;
    }

    /** Orders not closed, in scope, with an order day in [start, end] (null: all time). */
    private List<Order> counted(Predicate<Order> scope, String start, String end) {
        // Status 50 is always left out. When start is null, no day filter applies and end isn't
        // read; otherwise both bounds are inclusive and compared as day strings.
        return backend.store().orders.stream().filter(o -> !"50".equals(o.orderStatus) && scope.test(o)
                && (start == null || day(o.orderTime).compareTo(start) >= 0 && day(o.orderTime).compareTo(end) <= 0))
                .collect(Collectors.toList());
    }

    private List<Refund> approvedRefunds(String start, String end) {
        List<Refund> refunds = new ArrayList<>();
        for (Order o : backend.store().orders) {
            // Both the order's refund and each package's refund are collected; null ones are
            // dropped by the filter below.
            refunds.add(o.refund);
            for (Pack p : o.packages) {
                refunds.add(p.refund);
            }
        }
        return refunds.stream().filter(r -> r != null && "2".equals(r.refundStatus)
                && day(r.refundApplyTime).compareTo(start) >= 0 && day(r.refundApplyTime).compareTo(end) <= 0)
                .collect(Collectors.toList());
    }

    private static String day(String time) {
        // The first ten characters of the timestamp are its day part, which is compared as a
        // string against the range's day strings.
        return time.substring(0, 10);
    }

    private static String amount(List<Order> orders) {
        // Sums payPrice to two decimals: orders of 12.5 and 30 give "42.50".
        return orders.stream().map(o -> o.payPrice).reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2).toPlainString();
    }

    /** Bottles of the orders' lines (gifts are no sale), of one product or all. */
    private static String bottles(List<Order> orders, String productId) {
        // Lines with haveGift "1" aren't counted; a non-null productId keeps only that product's
        // lines.
        return String.valueOf(orders.stream().flatMap(o -> o.products.stream())
                .filter(l -> !"1".equals(l.haveGift) && (productId == null || productId.equals(l.productId)))
                .mapToInt(l -> l.bottleNum).sum());
    }
}
