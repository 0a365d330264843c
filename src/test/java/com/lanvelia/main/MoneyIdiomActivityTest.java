/*
 * Drives the idiom-chain quiz screen under Robolectric, always reaching it the way a user does:
 * the launcher loads the ad strategy, its quiz tile is tapped, and the quiz is built from the
 * intent that tap recorded. Each test answers by tapping an option and lets the main looper run
 * past the half-second delay before the answer is reported. It then waits for the dialog that
 * report opens. Stopped servers, held requests and edited strategies come from Support and show
 * how the screen reacts to a failed load, a failed or late report, and an absent ad service.
 */
package com.lanvelia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ad.strategy.StrategyHelper;
import app.ad.strategy.TaskRewardDialog;
import app.common.SimpleAdDialog;

import com.lanvelia.R;
import com.lanvelia.Support;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MoneyIdiomActivityTest {
    /**
     * Screen under test; open replaces it, and every view lookup through q reads from it.
     */
    private MoneyIdiomActivity quiz;

    @Rule
    public final Support support = new Support();

    /**
     * Builds the quiz from the intent the launcher started, so it receives the launcher's task
     * extra.
     */
    private void open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Support.await(() -> StrategyHelper.getInstance().getAdInfos() != null);
        main.findViewById(R.id.main_idiom).performClick();
        quiz = Robolectric.buildActivity(MoneyIdiomActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private View q(int id) {
        return quiz.findViewById(id);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private void awaitQuestion(String chain) {
        // The question shows the chain so far followed by " → ____", so awaitQuestion("一心一意 →
        // 意气风发") waits for "一心一意 → 意气风发 → ____".
        Support.await(() -> text(q(R.id.idiom_view)).equals(chain + " → ____"));
    }

    private TaskRewardDialog answer(int option) {
        // The dialog shown before the tap is remembered so the wait below accepts only a newer
        // one; otherwise the previous question's reward dialog would satisfy it at once.
        Dialog before = ShadowDialog.getLatestDialog();
        q(option).performClick();
        // The answer is reported only after half a second, so the looper is moved forward that far
        // before waiting.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Support.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof TaskRewardDialog);
        return (TaskRewardDialog) ShadowDialog.getLatestDialog();
    }

    // Without a task the screen closes.
    @Test
    public void noTaskCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoneyIdiomActivity.class);
        // No task extra is set, and create alone already leaves the activity finishing.
        assertTrue(Robolectric.buildActivity(MoneyIdiomActivity.class, intent).create().get().isFinishing());
    }

    // The question, the remaining count and four options show.
    @Test
    public void showsQuestion() {
        open();
        awaitQuestion("一心一意 → 意气风发");
        // The remaining count starts at five and the index at one.
        assertEquals("今天剩余答题次数: 5", text(q(R.id.idiom_answer_left)));
        assertEquals("第1题", text(q(R.id.idiom_answer_index)));
        String options = text(q(R.id.idiom_answer_1)) + "," + text(q(R.id.idiom_answer_2)) + ","
                + text(q(R.id.idiom_answer_3)) + "," + text(q(R.id.idiom_answer_4));
        // Options are read in id order; option 1 is the right answer and option 2 a wrong one, as
        // the tests below use them.
        assertEquals("发扬光大,大公无私,光明正大,风调雨顺", options);
    }

    // A right answer shows the reward dialog with 30 coins; continuing brings the next question.
    @Test
    public void rightAnswerRewardsAndContinues() {
        open();
        awaitQuestion("一心一意 → 意气风发");
        TaskRewardDialog dialog = answer(R.id.idiom_answer_1);
        assertEquals("+30金币", text(dialog.findViewById(R.id.reward_amount)));
        assertEquals(View.GONE, dialog.findViewById(R.id.wrong_answer).getVisibility());
        dialog.findViewById(R.id.continue_btn).performClick();
        // Continuing dismisses the reward dialog before the next question loads.
        assertFalse(dialog.isShowing());
        awaitQuestion("画蛇添足 → 足智多谋");
        // One answered question lowers the remaining count from 5 to 4.
        assertEquals("今天剩余答题次数: 4", text(q(R.id.idiom_answer_left)));
    }

    // A wrong answer shows the wrong-answer dialog; closing it brings the next question.
    @Test
    public void wrongAnswerShowsWrongDialogAndContinues() {
        open();
        awaitQuestion("一心一意 → 意气风发");
        TaskRewardDialog dialog = answer(R.id.idiom_answer_2);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.wrong_answer).getVisibility());
        // On a wrong answer the amount is INVISIBLE, not GONE, while the wrong-answer text shows.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.reward_amount).getVisibility());
        dialog.findViewById(R.id.continue_btn).performClick();
        awaitQuestion("画蛇添足 → 足智多谋");
    }

    // Double plays the reward video and adds the extra coins to the amount shown.
    @Test
    public void doubleAddsVideoReward() {
        open();
        awaitQuestion("一心一意 → 意气风发");
        TaskRewardDialog dialog = answer(R.id.idiom_answer_1);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.double_reward_layout).getVisibility());
        dialog.findViewById(R.id.double_reward).performClick();
        // The reward video shows as a plain alert dialog; its positive button closes it, which
        // pays the extra reward.
        Support.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog video = (AlertDialog) ShadowDialog.getLatestDialog();
        video.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Support.await(() -> text(dialog.findViewById(R.id.reward_amount)).equals("+60金币"));
        // After use the double option is hidden while the reward dialog itself stays open.
        assertEquals(View.GONE, dialog.findViewById(R.id.double_reward_layout).getVisibility());
        assertTrue(dialog.isShowing());
    }

    // Once the day's five answers are used, the finished view shows and the options hide.
    @Test
    public void quotaUsedUpShowsFinished() {
        open();
        for (int i = 1; i <= 5; i++) {
            // Wrong answers use up the quota too: each round waits for its own index, 第1题 to 第5题,
            // answers with option 2 and continues. index is a fresh local each round because the
            // lambda cannot capture the changing i.
            String index = "第" + i + "题";
            Support.await(() -> text(q(R.id.idiom_answer_index)).equals(index));
            answer(R.id.idiom_answer_2).findViewById(R.id.continue_btn).performClick();
        }
        // After the fifth answer the count reads 0 and all four options are GONE.
        Support.await(() -> q(R.id.idiom_suc).getVisibility() == View.VISIBLE);
        assertEquals("今天剩余答题次数: 0", text(q(R.id.idiom_answer_left)));
        for (int id : new int[] {R.id.idiom_answer_1, R.id.idiom_answer_2, R.id.idiom_answer_3, R.id.idiom_answer_4}) {
            assertEquals(View.GONE, q(id).getVisibility());
        }
    }

    // With the server down the network-error view shows.
    @Test
    public void serverDownShowsNetworkError() {
        // The server is stopped before the screen opens, so its first load already fails.
        Support.stop();
        open();
        Support.await(() -> q(R.id.idiom_network_failed).getVisibility() == View.VISIBLE);
    }

    // A failed answer report shows the network-error view instead of a dialog.
    @Test
    public void failedReportShowsNetworkError() {
        open();
        awaitQuestion("一心一意 → 意气风发");
        // Here the question has loaded, and only the answer report meets the stopped server.
        Support.stop();
        q(R.id.idiom_answer_1).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Support.await(() -> q(R.id.idiom_network_failed).getVisibility() == View.VISIBLE);
        // The failed report must not open a reward dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof TaskRewardDialog);
    }

    // Back within the half second before the report sends no answer; an answer that comes back
    // after the screen closed opens no dialog.
    @Test
    public void leavingReportsNothingAndOpensNoDialog() {
        open();
        awaitQuestion("一心一意 → 意气风发");
        // Requests now queue on the returned scheduler until triggerActions runs them.
        TestScheduler io = Support.holdRequests();
        q(R.id.idiom_answer_1).performClick();
        // Back comes before the half-second delay ends, so no report should be sent even once the
        // queue is run.
        q(R.id.idiom_back).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        io.triggerActions();
        // Restores Rx's default schedulers before the screen is opened again.
        RxJavaPlugins.reset();
        open();
        awaitQuestion("一心一意 → 意气风发");
        // Five are still left on the fresh screen, so the first answer was never counted.
        assertEquals("今天剩余答题次数: 5", text(q(R.id.idiom_answer_left)));
        io = Support.holdRequests();
        q(R.id.idiom_answer_1).performClick();
        // This time the delay passes, so the report is queued before back closes the screen.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        q(R.id.idiom_back).performClick();
        // The report's answer arrives after the screen has closed and must not show a dialog.
        io.triggerActions();
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog() instanceof TaskRewardDialog);
    }

    // A second tap before the next question reports nothing: one dialog, for the first answer.
    @Test
    public void secondTapReportsNothing() {
        open();
        awaitQuestion("一心一意 → 意气风发");
        TestScheduler io = Support.holdRequests();
        q(R.id.idiom_answer_1).performClick();
        // The second tap lands before the first tap's delay ends.
        q(R.id.idiom_answer_2).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        io.triggerActions();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof TaskRewardDialog).count());
        // Only the first option joined the chain; the second tap changed nothing.
        assertEquals("一心一意 → 意气风发 → 发扬光大", text(q(R.id.idiom_view)));
    }

    // A strategy without the quiz's service 293 shows no ads, and the quiz still plays.
    @Test
    public void playsWithoutItsAdService() throws Exception {
        // Removes the quiz's service_293 entry from the strategy before the launcher loads it.
        Support.strategy(s -> s.remove("service_293"));
        open();
        awaitQuestion("一心一意 → 意气风发");
        answer(R.id.idiom_answer_1).findViewById(R.id.continue_btn).performClick();
        awaitQuestion("画蛇添足 → 足智多谋");
        // No bottom ad is placed, yet the answer still led to a reward dialog.
        assertEquals(0, ((ViewGroup) q(R.id.idiom_bottom_ad_layout)).getChildCount());
        assertTrue(ShadowDialog.getLatestDialog() instanceof TaskRewardDialog);
    }

    // Back closes the screen.
    @Test
    public void backCloses() {
        open();
        q(R.id.idiom_back).performClick();
        assertTrue(quiz.isFinishing());
    }

    // The bottom ad shows with its reward badge; a click on it, and each answer, load a fresh
    // one; its close control hides it.
    @Test
    public void bottomAdShowsAndReloads() {
        open();
        awaitQuestion("一心一意 → 意气风发");
        ViewGroup layout = (ViewGroup) q(R.id.idiom_bottom_ad_layout);
        // The bottom ad loads asynchronously into the layout, which holds one ad view at a time.
        Support.await(() -> layout.getChildCount() == 1);
        View ad = layout.getChildAt(0);
        assertEquals("广告：idiom_page_native", text(ad.findViewById(R.id.native_ad_title)));
        assertEquals(View.VISIBLE, ad.findViewById(R.id.native_ad_reward_badge).getVisibility());
        ad.performClick();
        // Clicking the ad replaces it with a new view; the check compares references, not content.
        Support.await(() -> layout.getChildCount() == 1 && layout.getChildAt(0) != ad);
        View reloaded = layout.getChildAt(0);
        // Even a wrong answer loads a fresh bottom ad.
        answer(R.id.idiom_answer_2);
        Support.await(() -> layout.getChildCount() == 1 && layout.getChildAt(0) != reloaded);
        layout.getChildAt(0).findViewById(R.id.native_ad_close_action).performClick();
        // The close control hides the whole layout.
        assertEquals(View.GONE, layout.getVisibility());
    }

    // The reward dialog shows its ad; the interstitial after a right answer closes by its control.
    @Test
    public void rewardDialogAdAndInterstitial() {
        open();
        awaitQuestion("一心一意 → 意气风发");
        TaskRewardDialog dialog = answer(R.id.idiom_answer_1);
        ViewGroup container = dialog.findViewById(R.id.ad_container);
        // The reward dialog's own native ad arrives after the dialog shows.
        Support.await(() -> container.getChildCount() == 1);
        assertEquals("广告：reward_dialog_native", text(container.getChildAt(0).findViewById(R.id.native_ad_title)));
        dialog.findViewById(R.id.continue_btn).performClick();
        // After a right answer, continuing leads to a SimpleAdDialog holding the
        // idiom_dialog_native ad.
        Support.await(() -> ShadowDialog.getLatestDialog() instanceof SimpleAdDialog);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertEquals("广告：idiom_dialog_native", text(ad.findViewById(R.id.native_ad_title)));
        ad.findViewById(R.id.native_ad_close_action).performClick();
        assertFalse(ad.isShowing());
    }
}
