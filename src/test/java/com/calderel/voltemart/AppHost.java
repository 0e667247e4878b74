package com.calderel.voltemart;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calderel.voltemart.ui.MainActivity;
import com.calderel.voltemart.ui.SplashActivity;

import org.junit.Test;

import java.time.Duration;

/**
 * The start command's host, not a test: starts the shop stand-in, launches the app from its launcher
 * under Robolectric and prints what the home screen shows. Run: see README, "Start the app".
 */
public class AppHost extends ShopTestBase {

    @Test
    public void run() {
        System.out.println("Shop API stand-in: " + server.baseUrl());
        SplashActivity splash = start(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        MainActivity main = follow(splash, MainActivity.class);
        waitFor(() -> rows(main, R.id.categoryrec) > 0 && rows(main, R.id.featured_list) > 0 && rows(main, R.id.offer_list) > 0);
        settle();
        System.out.println("Home screen of " + main.getClass().getSimpleName());
        System.out.println("  categories: " + texts(main.findViewById(R.id.categoryrec)));
        System.out.println("  featured products: " + texts(main.findViewById(R.id.featured_list)));
        System.out.println("  offers: " + rows(main, R.id.offer_list) + " offer banners");
        System.out.println("  footwear row: " + texts(main.findViewById(R.id.footwear_recy)));
    }
}
