/*
 * Checks the launch path and a failed request on the home screen. The first test runs out the
 * splash screen's delay on the main looper, then follows into MainActivity while holding the
 * server's monitor. The second test holds that monitor past the client timeout, so the category
 * request fails.
 */
package com.calderel.voltemart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calderel.voltemart.ui.MainActivity;
import com.calderel.voltemart.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class HomeTest extends ShopTestBase {

    @Test
    public void launchShowsTheShopsHomeScreen() {
        SplashActivity splash = start(SplashActivity.class);
        // 1600 ms of main-looper time passes the splash delay, so the splash screen has already
        // started MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        MainActivity main;
        synchronized (server) { // the shop answers after the home screen's first layout, as over a slow network
            main = follow(splash, MainActivity.class);
        }

        // All three home lists must fill from the late replies.
        waitFor(() -> rows(main, R.id.categoryrec) == 6 && rows(main, R.id.featured_list) > 0 && rows(main, R.id.offer_list) > 0);
        assertEquals(6, rows(main, R.id.categoryrec));
        assertTrue(texts(main.findViewById(R.id.categoryrec)).size() > 0);
        settle();
        // After settling, each per-category product row on the home screen must show some text.
        for (int row : new int[]{R.id.products_by_category, R.id.footwear_recy, R.id.clothing_recy, R.id.electronics_recy, R.id.gifts_recy}) {
            assertTrue(texts(main.findViewById(row)).size() > 0);
        }
    }

    @Test
    public void failedCategoryRequestClosesItsProgressDialog() throws Exception {
        synchronized (server) { // the shop does not answer within the app's 10 s client timeout
            start(MainActivity.class);
            Thread.sleep(11000);
        }
        // A progress dialog with cp_pbar was shown for the request. Once the failure is handled,
        // none of those dialogs may still be showing.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.cp_pbar) != null));
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.findViewById(R.id.cp_pbar) != null && d.isShowing()));
    }
}
