/*
 * Starts the notification service with a box opening time stored in LocalConfig and checks the
 * ongoing notification it posts under id 123. The tests cover its text in both the collapsed and
 * expanded views, the countdown as the main looper's clock moves, the broadcast each button sends,
 * and its removal on destroy. Every test calls start, so tearDown always has a service to destroy.
 */
package com.lanvelia.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.view.View;
import android.widget.*;
import app.common.LocalConfig;
import com.lanvelia.R;
import com.lanvelia.out.OngoingNotificationActions;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

/**
 * Instrumenting com.lanvelia.task makes its System.currentTimeMillis calls read Robolectric's
 * clock, the same one ShadowSystem reads here and idleMainLooper advances.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lanvelia.task")
public class NotificationServiceTest {
    private static final String TIME_UP = "宝箱可以开启了，快来领金币吧";
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<NotificationService> service;

    @After
    public void tearDown() {
        service.destroy();
    }

    private Notification start(long boxOpensIn) {
        // The open time is stored as epoch milliseconds in a string, boxOpensIn ms after the
        // shadow clock's now; 0 means the box can already be opened.
        LocalConfig.getInstance().putString("key_box_open_time", String.valueOf(ShadowSystem.currentTimeMillis() + boxOpensIn));
        service = Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        return posted();
    }

    private Notification posted() {
        // Null when nothing is posted under id 123.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(123);
    }

    private View apply(RemoteViews views) {
        // Inflates the remote views into a throwaway parent so they can be searched and clicked.
        return views.apply(app, new FrameLayout(app));
    }

    private String text(Notification n) {
        String big = ((TextView) apply(n.bigContentView).findViewById(R.id.text_1)).getText().toString();
        // Both layouts must show the same text in text_1.
        assertEquals(big, ((TextView) apply(n.contentView).findViewById(R.id.text_1)).getText().toString());
        return big;
    }

    private void advance(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    // Starting the service posts the ongoing notification with the time-up text.
    @Test
    public void startPostsOngoingNotification() {
        Notification n = start(0);
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(TIME_UP, text(n));
    }

    // The box's countdown shows the minutes left, updates as time passes, then says time's up.
    @Test
    public void countdownShowsMinutesLeft() {
        // 270 000 ms is 4.5 minutes and shows as 5; a minute later 3.5 minutes show as 4; at zero
        // the time-up text appears.
        assertEquals("宝箱5分钟后可开启", text(start(270_000)));
        advance(60_000);
        assertEquals("宝箱4分钟后可开启", text(posted()));
        advance(210_000);
        assertEquals(TIME_UP, text(posted()));
    }

    // Each button sends its action's broadcast with its route code, in both views.
    @Test
    public void buttonsBroadcastTheirActions() {
        Notification n = start(0);
        int[] buttons = {R.id.ll_box, R.id.ll_read, R.id.ll_game};
        String[] actions = {OngoingNotificationActions.ACTION_BOX, OngoingNotificationActions.ACTION_READ, OngoingNotificationActions.ACTION_GAME};
        for (RemoteViews views : new RemoteViews[] {n.contentView, n.bigContentView}) {
            View root = apply(views);
            for (int i = 0; i < 3; i++) {
                // performClick returns true only when a click listener is set, so each button must
                // carry one.
                assertTrue(root.findViewById(buttons[i]).performClick());
                List<Intent> sent = shadowOf(app).getBroadcastIntents();
                Intent last = sent.get(sent.size() - 1);
                assertEquals(actions[i], last.getAction());
                // Route codes follow the array order: box 1, read 2, game 3; 0 would mean the
                // extra is missing.
                assertEquals(i + 1, last.getIntExtra("route_code", 0));
            }
        }
    }

    // Stopping the service removes the notification and its box listener.
    @Test
    public void destroyRemovesNotificationAndListener() {
        start(270_000);
        service.destroy();
        assertNull(posted());
        // A minute later nothing is reposted, so the countdown no longer runs.
        advance(60_000);
        assertNull(posted());
    }
}
