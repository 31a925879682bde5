/*
 * Drives the user-centre tab of the home screen for two logged-in accounts and checks two flows: a
 * member's prize history, and a merchant's invitation dialog whose picture is saved to storage.
 * myTab is the shared entry point: it starts the home activity with a login intent and taps the
 * tab. Each test then taps a tile and inspects the screen or dialog that opens.
 */
package com.valdetix.vertify.activity.purchase;

import static com.valdetix.vertify.activity.purchase.AccountTest.row;
import static com.valdetix.vertify.activity.purchase.AccountTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.valdetix.app.AppTestBase;
import com.valdetix.app.R;
import com.valdetix.mcd.widget.dialog.InviteMemberDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PrizeAndInviteTest extends AppTestBase {

    @Test
    public void aMemberSeesTheirPrizeHistory() {
        PurchaseFreeAct home = myTab("13800000000");
        click(home.findViewById(R.id.ll_participate));
        PurchasePrizeListAct prizes = startNext(PurchasePrizeListAct.class);
        // The list fills asynchronously, so rows are read only once exactly three records are
        // present; row 0 is a cash prize and row 2 a points prize.
        waitFor("the records", () -> rows(prizes.ll_prizeList) == 3);
        View cash = row(prizes.ll_prizeList, 0);
        assertTrue(texts(cash).startsWith("典藏白酒扫码红包\n瓶码:PZ20000010\n"));
        assertTrue(texts(cash).endsWith("\n+5.00元\n"));
        assertTrue(cash.findViewById(R.id.iv_status).getVisibility() == View.VISIBLE);
        View points = row(prizes.ll_prizeList, 2);
        assertTrue(texts(points).startsWith("干红葡萄酒扫码积分\n瓶码:PZ20000012\n"));
        // A points prize has no money amount, so no 元 may appear, and its status icon stays
        // hidden, unlike the cash row's.
        assertFalse(texts(points).contains("元"));
        assertFalse(points.findViewById(R.id.iv_status).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aMerchantInvitesMembersAndSavesTheInvitationPicture() {
        PurchaseFreeAct home = myTab("13800000001");
        click(home.findViewById(R.id.ll_invite));
        InviteMemberDialog invite = (InviteMemberDialog) latestDialog();
        // Picasso hands its results over in batches 200 ms apart on its own (paused) clock.
        waitFor("the invitation picture", () -> {
            // Each poll advances the paused main looper by 250 ms, which is longer than the 200 ms
            // batch gap, so every poll lets at least one Picasso batch through.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Drawable shown = invite.iv_picUrl.getDrawable();
            // A null drawable, or one of any other class, keeps the wait going.
            return shown != null && "PicassoDrawable".equals(shown.getClass().getSimpleName());
        });
        assertEquals("HY8888", invite.tv_inviteCode.getText().toString());

        click(invite.btn_sure);
        assertEquals("下载成功", toast());
        // The confirm button saves the picture under the app's external pictures dir in
        // yygy/savePic, where exactly one file named img, digits and .png must appear.
        File folder = new File(app().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "yygy/savePic");
        String[] saved = folder.list();
        assertEquals(1, saved.length);
        assertTrue(saved[0].matches("img\\d+\\.png"));
    }

    private PurchaseFreeAct myTab(String phone) {
        PurchaseFreeAct home = start(PurchaseFreeAct.class, login(phone));
        click(home.tabBar.myLayout);
        return home;
    }
}
