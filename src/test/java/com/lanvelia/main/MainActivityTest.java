/*
 * Runs the app's start screen end to end under Robolectric. It waits for the ad strategy, then
 * starts the notification service by hand from the intent the screen sent. It then taps the quiz
 * and wheel tiles and builds each target screen from the intent the launcher recorded. Results do
 * not flow between separately built activities here, so the wheel's result is handed back to the
 * launcher explicitly. print walks each screen's visible views through collect and fails on a
 * screen that shows no text.
 */
package com.lanvelia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ad.strategy.StrategyHelper;

import com.lanvelia.R;
import com.lanvelia.Support;
import com.lanvelia.data.Task;
import com.lanvelia.service.NotificationService;
import com.lanvelia.turntable.TurntableActivity;
import com.lanvelia.turntable.TurntableFrameLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start: the launcher loads the strategy, posts the notification, opens the quiz and the wheel,
 * and shows the wheel's coins on return. Prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final Support support = new Support();

    @Test
    public void launcherOpensBothGamesAndShowsWheelCoins() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The strategy arrives asynchronously and the later taps expect it in place, so the test
        // waits until getAdInfos is non-null.
        Support.await(() -> StrategyHelper.getInstance().getAdInfos() != null);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NotificationService.class.getName(), service.getComponent().getClassName());
        // Robolectric only records startService, so the service is built from the recorded intent
        // and its start command is run with flags 0 and start id 1.
        Robolectric.buildService(NotificationService.class, service).create().startCommand(0, 1);
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Exactly one notification must be posted after that start.
        assertEquals(1, shadowOf(notifications).size());
        print("launcher", main);

        main.findViewById(R.id.main_idiom).performClick();
        // The tap only records the started intent; the quiz screen is built from it below, so it
        // receives the launcher's Task extra.
        Intent quizIntent = shadowOf(main).getNextStartedActivity();
        assertEquals("wordChain", ((Task) quizIntent.getParcelableExtra("task")).getCode());
        MoneyIdiomActivity quiz = Robolectric.buildActivity(MoneyIdiomActivity.class, quizIntent).setup().get();
        Support.await(() -> ((TextView) quiz.findViewById(R.id.idiom_answer_1)).length() > 0);
        print("quiz", quiz);

        main.findViewById(R.id.main_turntable).performClick();
        ShadowActivity.IntentForResult wheelIntent = shadowOf(main).getNextStartedActivityForResult();
        // The wheel is opened for a result with request code 332, and the same intent is used
        // later to route the result back.
        assertEquals(332, wheelIntent.requestCode);
        TurntableActivity wheel = Robolectric.buildActivity(TurntableActivity.class, wheelIntent.intent).setup().get();
        Support.await(() -> wheel.canDraw);
        print("wheel", wheel);
        TurntableFrameLayout layout = wheel.findViewById(R.id.turntableLayout);
        // The third child of the turntable layout is the control that starts a spin.
        layout.getChildAt(2).performClick();
        Support.await(() -> wheel.coinCount > 0);
        assertEquals(123, shadowOf(wheel).getResultCode());

        // Replays the wheel's result code and data into the launcher's result handling, since the
        // two activities were built apart.
        shadowOf(main).receiveResult(wheelIntent.intent, shadowOf(wheel).getResultCode(), shadowOf(wheel).getResultIntent());
        assertEquals("转盘金币: 30", ((TextView) main.findViewById(R.id.main_coins)).getText().toString());
        print("launcher after the wheel", main);
    }

    /**
     * Prints the screen label followed by each visible text prefixed with " | ", so texts A and B
     * give "[quiz] | A | B"; the assertion fails the test if the screen shows no text at all.
     */
    private static void print(String screen, Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("[" + screen + "]" + texts);
        assertTrue(texts.length() > 0);
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not VISIBLE hides its whole subtree, so neither it nor its children are
        // collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and other TextView subclasses count too; empty ones add nothing.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
