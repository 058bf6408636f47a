package com.alex.win555b.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alex.win555b.testing.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    @Test
    public void probe() {
        Host.freshProcess();
        Host.signIn("p@example.com", "secret1");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity main = Host.follow(splash);
        for (int i = 0; i < 30; i++) { shadowOf(Looper.getMainLooper()).idle(); Host.pause(100); }
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        print(root, "");
        android.support.v7.widget.RecyclerView strip = main.findViewById(com.alex.win555b.R.id.recycler_sports);
        strip.getChildAt(0).findViewById(com.alex.win555b.R.id.view_main).performClick();
        Activity sport = Host.follow(main);
        show(sport);
        android.support.v7.widget.RecyclerView events = sport.findViewById(com.alex.win555b.R.id.recycler_view_events);
        events.getChildAt(1).findViewById(com.alex.win555b.R.id.content_item).performClick();
        Activity event = Host.follow(sport);
        show(event);
        android.support.v7.widget.RecyclerView markets = event.findViewById(com.alex.win555b.R.id.rv_content);
        System.out.println("markets count " + markets.getAdapter().getItemCount());
        markets.getChildAt(2).findViewById(com.alex.win555b.R.id.tv_home).performClick();
        Activity slip = Host.follow(event);
        show(slip);
        ((android.widget.EditText) slip.findViewById(com.alex.win555b.R.id.editText_stake)).setText("10");
        slip.findViewById(com.alex.win555b.R.id.button_place_bet).performClick();
        Host.waitFor("finish", slip::isFinishing);
        System.out.println("credit " + Host.server().getBetCredit("p@example.com"));
        System.out.println("result " + shadowOf(slip).getResultCode() + " " + shadowOf(slip).getResultIntent());
        shadowOf(event).receiveResult(slip.getIntent(), shadowOf(slip).getResultCode(), shadowOf(slip).getResultIntent());
        show(event);
        android.support.design.widget.NavigationView nav = main.findViewById(com.alex.win555b.R.id.nav_view);
        ((android.support.v4.widget.DrawerLayout) main.findViewById(com.alex.win555b.R.id.drawer_layout)).openDrawer(android.view.Gravity.START, false);
        nav.getMenu().performIdentifierAction(com.alex.win555b.R.id.nav_wallet, 0);
        show(main);
        System.out.println("settled " + Host.server().settle(10003, 1, 0));
        nav.getMenu().performIdentifierAction(com.alex.win555b.R.id.nav_account, 0);
        show(main);
        System.out.println("credit " + Host.server().getBetCredit("p@example.com"));
    }

    static void show(Activity a) {
        for (int i = 0; i < 30; i++) { shadowOf(Looper.getMainLooper()).idle(); Host.pause(100); }
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        System.out.println("=== " + a.getClass().getSimpleName());
        print(root, "");
    }

    static void print(View v, String ind) {
        if (!v.isShown()) return;
        String s = ind + v.getClass().getSimpleName() + (v.getId() > 0 ? " " + v.getResources().getResourceEntryName(v.getId()) : "") + (v.isShown() ? "" : " (hidden)");
        if (v instanceof TextView) s += " '" + ((TextView) v).getText() + "'";
        System.out.println(s);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), ind + " ");
    }
}
