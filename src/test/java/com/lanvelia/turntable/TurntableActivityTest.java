/*
 * Exercises the lucky-wheel screen, always opened from the launcher's wheel tile after the ad
 * strategy arrives. Support.start(seed) chooses the draws the server hands out, and
 * Support.strategy edits the ad strategy before the launcher reads it. The Choreographer is
 * paused, so animations move only as the local await steps the main looper in 10 ms slices. spin
 * waits for adCounter to grow, which the tests treat as the wheel having stopped, and dialogs are
 * then closed through their continue or close controls to let the next step run.
 */
package com.lanvelia.turntable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import app.ad.strategy.AdDialog;
import app.ad.strategy.StrategyHelper;
import app.ad.strategy.TaskRewardDialog;

import com.lanvelia.R;
import com.lanvelia.Support;
import com.lanvelia.main.MainActivity;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TurntableActivityTest {

    @Rule
    public final Support support = new Support();

    @Before
    public void setUp() {
        // While paused, frame callbacks run only as the looper clock is advanced, which keeps
        // spins under the test's control.
        ShadowChoreographer.setPaused(true);
    }

    private static TurntableActivity open(long seed) throws Exception {
        // The seed fixes the sequence of draws: seed 2 yields +50 then +200 coins, and seed 5 an
        // award-ad result.
        Support.start(seed);
        return open();
    }

    private static TurntableActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> StrategyHelper.getInstance().getAdInfos() != null);
        main.findViewById(R.id.main_turntable).performClick();
        TurntableActivity w = Robolectric.buildActivity(TurntableActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        // The wheel's config (its columns and thresholds) and its progress arrive by separate requests.
        await(() -> w.canDraw && !text(w, R.id.periodFirst).isEmpty());
        return w;
    }

    private static void await(BooleanSupplier condition) {
        Support.await(() -> {
            // Each check first advances the main looper 10 ms; without this a spin under the
            // paused Choreographer would never finish.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    private static TurntableFrameLayout wheel(TurntableActivity w) {
        return w.findViewById(R.id.turntableLayout);
    }

    private static void spin(TurntableActivity w) {
        int stops = w.adCounter;
        wheel(w).getChildAt(2).performClick();
        // adCounter grows once per stop, so this returns after the wheel has come to rest.
        await(() -> w.adCounter > stops);
    }

    private static String text(Object owner, int id) {
        // Any owner that is neither a Dialog nor a TurntableActivity fails with a
        // ClassCastException.
        View v = owner instanceof Dialog ? ((Dialog) owner).findViewById(id) : ((TurntableActivity) owner).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static void tapContinue() {
        ShadowDialog.getLatestDialog().findViewById(R.id.continue_btn).performClick();
        // The 50 ms idle lets the dialog's dismissal, and whatever it posts, run.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    private static boolean logged(String event) {
        // Matches log messages under the StatUtil tag by prefix.
        return ShadowLog.getLogsForTag("StatUtil").stream().anyMatch(l -> l.msg.startsWith(event));
    }

    // Columns, thresholds and remaining draws show
    @Test
    public void showsColumnsThresholdsAndDrawsLeft() throws Exception {
        TurntableActivity w = open();
        Method count = wheel(w).getChildAt(0).getClass().getMethod("getCount");
        count.setAccessible(true);
        // The wheel's first child reports eight sectors of 45 degrees each, which the sector
        // arithmetic in the spin test depends on.
        assertEquals(8, count.invoke(wheel(w).getChildAt(0)));
        assertEquals("5", text(w, R.id.periodFirst));
        assertEquals("10", text(w, R.id.periodSecond));
        assertEquals("15", text(w, R.id.periodThird));
        assertEquals("20", text(w, R.id.periodFour));
        assertEquals("剩余次数:20次", text(w, R.id.turntableNum));
    }

    // A spin draws, stops on a sector of the award's type and counts the draw
    @Test
    public void spinStopsOnAwardSector() throws Exception {
        TurntableActivity w = open(5);
        spin(w);
        // Maps the wheel's rotation to the sector under the pointer: a rotation of 270 gives (90 %
        // 360) / 45 = 2.
        int sector = (int) Math.floor(((360 - wheel(w).getChildAt(0).getRotation()) % 360) / 45);
        // Sectors 1 and 5 both hold the type-2 award that seed 5 draws.
        assertTrue(sector == 1 || sector == 5);
        assertEquals(2, (int) w.processStatus.getAward().getAwardType());
        assertEquals(1, w.usedCount);
        // One draw used out of 20 leaves 19.
        assertEquals("剩余次数:19次", text(w, R.id.turntableNum));
    }

    // Coin awards open the reward dialog and return the running total
    @Test
    public void coinAwardsShowDialogAndReturnTotal() throws Exception {
        TurntableActivity w = open(2);
        spin(w);
        assertTrue(ShadowDialog.getLatestDialog() instanceof TaskRewardDialog);
        assertEquals("+50金币", text(ShadowDialog.getLatestDialog(), R.id.reward_amount));
        tapContinue();
        spin(w);
        assertEquals("+200金币", text(ShadowDialog.getLatestDialog(), R.id.reward_amount));
        assertEquals(123, shadowOf(w).getResultCode());
        // The result carries the running total, 50 + 200 = 250, under coin_count with result code
        // 123.
        assertEquals(250, shadowOf(w).getResultIntent().getIntExtra("coin_count", 0));
    }

    // a failed draw stops the wheel without paying the last award again
    @Test
    public void failedDrawPaysNothing() throws Exception {
        TurntableActivity w = open(2);
        spin(w);
        tapContinue();
        Dialog paid = ShadowDialog.getLatestDialog();
        Support.stop();
        spin(w);
        // After the server stops, the spin still ends but no new dialog opens, and the total stays
        // at the first 50.
        assertTrue(paid == ShadowDialog.getLatestDialog());
        assertEquals(50, shadowOf(w).getResultIntent().getIntExtra("coin_count", 0));
    }

    // An award-ad result shows the AdDialog (type_switch 1) or the interstitial (0)
    @Test
    public void awardAdShowsDialogOrInterstitial() throws Exception {
        TurntableActivity w = open(5);
        spin(w);
        Dialog ad = ShadowDialog.getLatestDialog();
        // With type_switch 1 in the strategy the award ad is an AdDialog, whose close control
        // appears only after its ad loads.
        assertTrue(ad instanceof AdDialog);
        await(() -> ad.findViewById(R.id.native_ad_close_action) != null);
        ad.findViewById(R.id.native_ad_title).performClick();
        assertTrue(logged("award_ad_click"));
        ad.findViewById(R.id.native_ad_close_action).performClick();
        assertFalse(ad.isShowing());

        Support.start(5);
        // Sets type_switch to 0 in the first config of service_295, turning the award ad into an
        // interstitial.
        Support.strategy(s -> s.getJSONObject("service_295").getJSONArray("configs").getJSONObject(0).put("type_switch", 0));
        w = open();
        spin(w);
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog ins = (AlertDialog) ShadowDialog.getLatestDialog();
        // The interstitial's only view is its title TextView, and tapping it counts as the ad
        // click.
        TextView title = (TextView) shadowOf(ins).getView();
        assertEquals("广告：wheel_interstitial", title.getText().toString());
        title.performClick();
        assertTrue(logged("wheel_ad_click"));
        ins.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The close log is written on dismissal, so the looper is idled before checking.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertFalse(ins.isShowing());
        assertTrue(logged("wheel_ad_cloce"));
    }

    // a strategy without the wheel's service 295 shows no ads, and an award-ad draw just ends
    @Test
    public void playsWithoutItsAdService() throws Exception {
        Support.start(5);
        // Without service_295 no dialog opens at all, no bottom ad loads, and the wheel is ready
        // to draw again.
        Support.strategy(s -> s.remove("service_295"));
        TurntableActivity w = open();
        spin(w);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, ((ViewGroup) w.findViewById(R.id.turn_bottom_ad_layout)).getChildCount());
        assertTrue(w.canDraw);
    }

    // Doubling plays the reward video and adds the extra coins
    @Test
    public void doublingAddsExtraCoins() throws Exception {
        TurntableActivity w = open();
        spin(w);
        Dialog reward = ShadowDialog.getLatestDialog();
        // With the default draws the first award is 30 coins; closing the video dialog titled 视频广告
        // doubles it to 60.
        assertEquals("+30金币", text(reward, R.id.reward_amount));
        reward.findViewById(R.id.double_reward).performClick();
        await(() -> ShadowDialog.getLatestDialog() != reward);
        AlertDialog video = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("视频广告", shadowOf(video).getTitle().toString());
        video.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> text(reward, R.id.reward_amount).equals("+60金币"));
        assertEquals(View.GONE, reward.findViewById(R.id.double_reward_layout).getVisibility());
    }

    // The fifth draw shakes the first slot, whose tap pays 50 coins once
    @Test
    public void thresholdShakesSlotAndPaysOnce() throws Exception {
        TurntableActivity w = open(2);
        for (int i = 0; i < 4; i++) {
            spin(w);
            tapContinue();
        }
        // The first slot is not yet shaking after four draws.
        assertNull(w.firstAnimator);
        wheel(w).getChildAt(2).performClick();
        // The fifth draw is counted as soon as it starts, and by then the first slot's animator is
        // running.
        await(() -> w.usedCount == 5);
        assertTrue(w.firstAnimator.isRunning());
        await(() -> w.adCounter == 5);
        tapContinue();
        // Tapping the shaking slot pays its 50 coins in a new reward dialog.
        w.findViewById(R.id.awardFirst).performClick();
        Dialog extra = ShadowDialog.getLatestDialog();
        assertTrue(extra.isShowing());
        assertEquals("+50金币", text(extra, R.id.reward_amount));
        tapContinue();
        // Continuing stops the shake, and a second tap shows no further dialog.
        assertFalse(w.firstAnimator.isRunning());
        int shown = ShadowDialog.getShownDialogs().size();
        w.findViewById(R.id.awardFirst).performClick();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    // Auto-spin draws again after each dialog closes and is kept for the next visit
    @Test
    public void autoSpinContinuesAndIsKept() throws Exception {
        TurntableActivity w = open();
        w.findViewById(R.id.autoCheck).performClick();
        spin(w);
        tapContinue();
        // With auto-spin on, closing the reward dialog starts the second draw without a tap; its
        // result is an ad dialog.
        await(() -> w.adCounter == 2);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad instanceof AdDialog);
        await(() -> ad.findViewById(R.id.native_ad_close_action) != null);
        ad.findViewById(R.id.native_ad_close_action).performClick();
        // Closing that ad dialog starts the third draw on its own.
        await(() -> w.usedCount == 3);
        // A new wheel screen reads the auto-spin choice back as checked.
        CheckBox again = open().findViewById(R.id.autoCheck);
        assertTrue(again.isChecked());
    }

    // With no draws left a tap starts nothing
    @Test
    public void noDrawsLeftWontStart() throws Exception {
        TurntableActivity w = open();
        // Twenty spins use up every draw; the reward dialogs left open do not block further spins.
        for (int i = 0; i < 20; i++) {
            spin(w);
        }
        assertEquals("剩余次数:0次", text(w, R.id.turntableNum));
        float rotation = wheel(w).getChildAt(0).getRotation();
        int stops = w.adCounter;
        wheel(w).getChildAt(2).performClick();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // A tap with no draws left neither turns the wheel nor counts a stop or a draw, even after
        // a second of looper time.
        assertEquals(rotation, wheel(w).getChildAt(0).getRotation(), 0f);
        assertEquals(stops, w.adCounter);
        assertEquals(20, w.usedCount);
    }

    // Back closes the screen
    @Test
    public void backCloses() throws Exception {
        TurntableActivity w = open();
        w.findViewById(R.id.back).performClick();
        assertTrue(w.isFinishing());
    }

    // The bottom ad shows; its close control empties and hides its container
    @Test
    public void bottomAdShowsAndCloses() throws Exception {
        TurntableActivity w = open();
        ViewGroup bottom = w.findViewById(R.id.turn_bottom_ad_layout);
        await(() -> bottom.getChildCount() == 1);
        // The title is looked up through the screen, which finds the bottom ad's view.
        assertEquals("广告：wheel_bottom_native", text(w, R.id.native_ad_title));
        bottom.findViewById(R.id.native_ad_close_action).performClick();
        // The close control removes the ad view and hides its container.
        assertEquals(0, bottom.getChildCount());
        assertEquals(View.GONE, bottom.getVisibility());
    }
}
