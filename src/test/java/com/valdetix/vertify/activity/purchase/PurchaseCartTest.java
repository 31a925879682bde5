/*
 * Exercises the cart fragment of the home screen against the test backend: quantities changed
 * through the plus, minus and number dialog, totals that follow the checked lines, and submission
 * of the checked lines. Most taps go through reload, which snapshots the fragment's text, runs the
 * tap and waits for the loading dialog to close and the text to change. Assertions read both the
 * rows on screen and the stored cart lines, where cart id "2" is row 0 and cart id "1" is row 1.
 */
package com.valdetix.vertify.activity.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.valdetix.app.AppTestBase;
import com.valdetix.app.R;
import com.valdetix.backend.Store;
import com.valdetix.mcd.widget.dialog.CartNumberDialog;
import com.valdetix.mcd.widget.dialog.DialogTwoBtn;
import com.valdetix.vertify.activity.purchase.adapter.PurchaseCartAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseCartTest extends AppTestBase {

    /**
     * Set by openCart and read by every helper, so openCart must run first in each test.
     */
    private PurchaseCartFragment cart;

    @Test
    public void theCartChangesQuantitiesFollowsTheSelectionAndSettles() {
        openCart("13800000001");
        assertEquals("精酿啤酒 330ml ¥192.00 1", line(0));
        assertEquals("典藏白酒 500ml ¥1188.00 2", line(1));
        // Nothing is checked yet, so the total is zero and the discount line is hidden.
        assertEquals("¥0.00", cart.tv_totalPrice.getText().toString());
        assertEquals(View.GONE, cart.tv_preferencePrice.getVisibility());

        reload(() -> click(row(0).itemView));
        assertEquals("¥192.00", cart.tv_totalPrice.getText().toString());
        // Checking row 0 gives 1 × 192.00, and its line contributes a discount of 48.00.
        assertEquals("优惠:¥48.00", cart.tv_preferencePrice.getText().toString());
        reload(() -> click(row(0).iv_cartAdd));
        assertEquals(2, stored("2").num);
        assertEquals("¥384.00", cart.tv_totalPrice.getText().toString());

        reload(() -> click(cart.tv_allCheck));
        // With everything checked: 2 × 192.00 + 2 × 1188.00 = 384 + 2376 = 2760.00; the discount
        // of 496.00 is 2 × 48.00 plus 400.00 from the second line.
        assertEquals("¥2760.00", cart.tv_totalPrice.getText().toString());
        assertEquals("优惠:¥496.00", cart.tv_preferencePrice.getText().toString());
        click(row(1).rl_cartNum);
        CartNumberDialog dialog = (CartNumberDialog) latestDialog();
        assertEquals("2", dialog.et_number.getText().toString());
        type(dialog.et_number, "5");
        reload(() -> click(dialog.btn_sure));
        assertEquals(5, stored("1").num);
        assertEquals("典藏白酒 500ml ¥1188.00 5", line(1));
        // 384.00 + 5 × 1188.00 = 6324.00; unchecking row 0 then leaves 5940.00, and only cart id
        // "1" goes to the submit screen.
        assertEquals("¥6324.00", cart.tv_totalPrice.getText().toString());

        reload(() -> click(row(0).itemView));
        assertEquals("¥5940.00", cart.tv_totalPrice.getText().toString());
        click(cart.btn_submit);
        Intent submit = nextStarted();
        assertEquals(PurchaseOrderSubmitAct.class.getName(), submit.getComponent().getClassName());
        assertEquals("1", submit.getStringExtra("cartIds"));
    }

    @Test
    public void quantitiesStayWithinOneTo9999AndTheLastBoxIsRemovedOnlyAfterConfirming() {
        stored("1").num = 9999;
        openCart("13800000001");
        // At 9999 the plus button is refused with a toast and nothing reloads, which is why this
        // tap is not wrapped in reload.
        click(row(1).iv_cartAdd);
        assertEquals("单件商品最大不超过9999件", toast());
        click(row(1).rl_cartNum);
        CartNumberDialog dialog = (CartNumberDialog) latestDialog();
        // Each pair is an entry and the toast it must raise: zero, the unchanged quantity, and one
        // above the cap.
        for (String[] refused : new String[][]{{"0", "请填写购买数量"}, {"9999", "购买数量与原购物车数量一致"},
                {"10000", "单件商品最大不超过9999件"}}) {
            type(dialog.et_number, refused[0]);
            click(dialog.btn_sure);
            assertEquals(refused[1], toast());
        }
        // None of the refusals may change the stored quantity.
        settle();
        assertEquals(9999, stored("1").num);
        type(dialog.et_number, "1");
        reload(() -> click(dialog.btn_sure));
        assertEquals(1, stored("1").num);

        reload(() -> click(cart.iv_allCheck));
        // Both lines now hold one unit each: 192.00 + 1188.00 = 1380.00. The second tap unchecks
        // everything again.
        assertEquals("¥1380.00", cart.tv_totalPrice.getText().toString());
        reload(() -> click(cart.iv_allCheck));
        assertEquals("¥0.00", cart.tv_totalPrice.getText().toString());

        click(row(0).iv_cartMinus);
        // Cancelling the removal dialog keeps the last box of the line.
        click(((DialogTwoBtn) latestDialog()).contentView.findViewById(R.id.dialog_cancel));
        settle();
        assertEquals(1, stored("2").num);
        // The first confirmation removes row 0, and the second removes the line that moved up into
        // row 0. User "2" is left with no cart lines, so the empty tip replaces the ordering bar.
        for (int i = 0; i < 2; i++) {
            click(row(0).iv_cartMinus);
            reload(() -> click(((DialogTwoBtn) latestDialog()).contentView.findViewById(R.id.dialog_yes)));
        }
        assertTrue(backend.store().cartLines.stream().noneMatch(l -> "2".equals(l.userId)));
        assertEquals(View.VISIBLE, cart.dataTips.getVisibility());
        assertEquals(View.GONE, cart.rl_ordering.getVisibility());
    }

    private void openCart(String phone) {
        PurchaseFreeAct act = start(PurchaseFreeAct.class, login(phone));
        click(act.tabBar.cartLayout);
        cart = (PurchaseCartFragment) act.currentFragment;
        waitFor("the cart", () -> cart.rv_productList.getChildCount() > 0 && !cart.loadDialog.isShowing());
    }

    /** Runs a tap that ends in a cart reload and waits for it. */
    private void reload(Runnable tap) {
        String before = texts(cart.getView());
        tap.run();
        // The tap must change the visible text, or this wait never ends.
        waitFor("the cart reloaded", () -> !cart.loadDialog.isShowing() && !texts(cart.getView()).equals(before));
    }

    private PurchaseCartAdapter.CartViewHolder row(int i) {
        return (PurchaseCartAdapter.CartViewHolder) cart.rv_productList.findViewHolderForAdapterPosition(i);
    }

    private String line(int i) {
        PurchaseCartAdapter.CartViewHolder row = row(i);
        return row.tv_productTitle.getText() + " " + row.tv_productPrice.getText() + " " + row.tv_cartNum.getText();
    }

    private Store.CartLine stored(String id) {
        return backend.store().cartLine(id);
    }
}
