/*
 * Runs a lottery wheel with a daily draw limit. The presenter registered through setPresenter
 * sends the wheel layout and today's progress into turntableView, and each spin passes drawId and
 * drawToken to lotteryDraw. onRewardBack then stops TurntableFrameLayout on the award type, and
 * onTurntableStop either opens a coin dialog or shows the 295 strategy ad. Today's draw count is
 * compared with four extraNums thresholds to unlock four bonus slots, whose amounts sit in
 * awardCounts and pay once each. When the auto checkbox is ticked, closing a dialog or ad starts
 * the next spin, and canDraw keeps spins from overlapping or going past the limit.
 */
package com.lanvelia.turntable;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import ads.app.ac.AdAppAdapter;
import ads.app.ac.AdAppResult;
import ads.app.ac.InterstitialAdListener;
import app.common.LocalConfig;

import com.lanvelia.R;
import com.lanvelia.basic.AppBasicActivity;
import com.lanvelia.data.ReportReturn;
import com.lanvelia.data.Task;
import com.lanvelia.data.TurntableConfig;
import com.lanvelia.data.TurntableProcessConfig;
import com.lanvelia.data.TurntableProcessUaStatus;
import com.lanvelia.global.util.ActivityUtil;
import com.lanvelia.global.util.EliudLog;
import com.lanvelia.global.util.MachineUtil;
import com.lanvelia.stat.StatObject;
import com.lanvelia.stat.StatUtil;
import com.tpo.ad.stragegy.AdInfo;

import app.ad.strategy.AdCallback;
import app.ad.strategy.AdDialog;
import app.ad.strategy.AdManager;
import app.ad.strategy.AdView;
import app.ad.strategy.LoadingDialog;
import app.ad.strategy.StrategyHelper;
import app.ad.strategy.TaskAdHelper;
import app.ad.strategy.TaskRewardDialog;
import app.ad.strategy.TurntableStatusListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TurntableActivity extends AppBasicActivity implements TurntableStatusListener {

    /**
     * Static entry point whose startTurntable writes the extras that initData reads back.
     */
    public static final Launcher launcher = new Launcher(null);
    /**
     * Sum of coin awards won in this activity instance. After each coin win it is returned as
     * coin_count with result code 123.
     */
    public int coinCount;
    /**
     * Strategy entry from the ad_info extra. Only its bannerInterval (reload spacing) and bannerId
     * (logging) are read.
     */
    public AdInfo adInfo;
    /**
     * Set through turntableView.setPresenter. While it is null, requestData and drawLottery send
     * nothing.
     */
    public TurntableContract.Presenter presenter;
    /**
     * Draws used today as the server reports them. It drives the progress bar and is compared with
     * the extraNums thresholds.
     */
    public int usedCount;
    /**
     * drawId and drawToken come from onTurnProcessShow and are passed unchanged to every
     * lotteryDraw.
     */
    public Integer drawId;
    public String drawToken;
    /**
     * Daily draw limit from config.oneDayUseNum, or 0 when no config arrived.
     */
    public int totalCount;
    /**
     * Four threshold counts as strings, with index 0 to 3 matching the four slots. They are parsed
     * with Integer.parseInt wherever they are used, so a null or non-numeric entry throws
     * NumberFormatException, and an array shorter than four throws on the missing index.
     */
    public String[] extraNums;
    /**
     * True only while draws remain and no spin is waiting for its result. onTurntableStart clears
     * it, and onTurnProcessShow and onTurntableStop recompute it.
     */
    public boolean canDraw;
    /**
     * Lazily created map from view id to view, used by _$_findCachedViewById.
     */
    public HashMap viewCache;
    public Task task;
    /**
     * Maps a threshold count to its bonus amount from extraAwardConfig. claimAward removes an
     * entry as soon as its dialog shows, so each threshold pays at most once unless a later
     * onTurnProcessShow lists it again.
     */
    public HashMap<Integer, Integer> awardCounts = new HashMap<>();
    /**
     * Latest draw result. onTurntableStop reads its award type and amount, and a failed draw sets
     * it to null.
     */
    public TurntableProcessUaStatus processStatus;
    /**
     * Per-slot flags. unlockSlot sets a flag only on the draw that lands exactly on the slot's
     * threshold, and claimAward or resetSlot clears it. claimAward ignores any slot whose flag is
     * false.
     */
    public boolean fourthUnlocked;
    public boolean thirdUnlocked;
    public boolean secondUnlocked;
    public boolean firstUnlocked;
    /**
     * Ad id from the double_ad_id extra. It must be non-empty for the coin dialog to offer
     * doubling.
     */
    public String doubleAdId;
    /**
     * Endlessly repeating shake animators for the four slot views, kept so they can be cancelled
     * either by index or by view.
     */
    public ObjectAnimator firstAnimator;
    public ObjectAnimator secondAnimator;
    public ObjectAnimator thirdAnimator;
    public ObjectAnimator fourthAnimator;
    /**
     * 1 when launched with code turnTable, otherwise 2, and 0 if the extra is absent. Interstitial
     * stats are recorded only for 1.
     */
    public int gameType;
    public long startTime;
    /**
     * Counts wheel stops since creation. loadAdIfDue uses it to space bottom ad reloads.
     */
    public int adCounter;
    /**
     * Presenter callbacks that write into this activity's fields and views. onTurntableStop,
     * claimAward and refreshAwardPoints later read the state they set.
     */
    public final TurntableContract.View turntableView = new TurntableContract.View() {
        // Handles a draw result. With a status it updates usedCount and processStatus, rewrites
        // the count label and progress, records which threshold was just hit, unlocks slots and
        // stops the wheel on the award type. With null it stops the wheel on type 1 and no reward
        // follows.
        @Override
        public void onRewardBack(TurntableProcessUaStatus status) {
            String str;
            if (status != null) {
                TurntableActivity turntableActivity = TurntableActivity.this;
                turntableActivity.usedCount = status.getOneDayUsedNum();
                // Example: totalCount 10 and a reported usedCount 3 write 7 into the turntableNum
                // label.
                int leftCount = turntableActivity.totalCount - turntableActivity.usedCount;
                turntableActivity.processStatus = status;
                AppCompatTextView appCompatTextView = (AppCompatTextView) TurntableActivity.this._$_findCachedViewById(R.id.turntableNum);
                // Throws NullPointerException if the turntableNum view is missing.
                Intrinsics.checkNotNullExpressionValue(appCompatTextView, "turntableNum");
                StringBuilder sb = new StringBuilder();
                sb.append("剩余次数:");
                sb.append(leftCount);
                sb.append("次");
                appCompatTextView.setText(sb.toString());
                ProgressBar progressBar = (ProgressBar) TurntableActivity.this._$_findCachedViewById(R.id.turntableProgress);
                Intrinsics.checkNotNullExpressionValue(progressBar, "turntableProgress");
                progressBar.setProgress(TurntableActivity.this.usedCount);
                ProgressBar progressBar2 = (ProgressBar) TurntableActivity.this._$_findCachedViewById(R.id.turntableProgress);
                Intrinsics.checkNotNullExpressionValue(progressBar2, "turntableProgress");
                // The threshold checks below read the progress back from the bar rather than using
                // usedCount directly.
                int progress = progressBar2.getProgress();
                String[] nums = TurntableActivity.this.extraNums;
                // Records a stat only when progress equals a threshold exactly. Slots are checked
                // in order and only the first match is recorded. A null extraNums fails all four
                // checks, so nothing is recorded.
                if (nums == null || (str = nums[0]) == null || progress != Integer.parseInt(str)) {
                    String[] nums2 = TurntableActivity.this.extraNums;
                    String str2 = nums2 != null ? nums2[1] : null;
                    if (str2 == null || progress != Integer.parseInt(str2)) {
                        String[] nums3 = TurntableActivity.this.extraNums;
                        String str3 = nums3 != null ? nums3[2] : null;
                        if (str3 == null || progress != Integer.parseInt(str3)) {
                            String[] nums4 = TurntableActivity.this.extraNums;
                            String str4 = nums4 != null ? nums4[3] : null;
                            if (str4 != null && progress == Integer.parseInt(str4)) {
                                StatUtil.get().record("wheel_extra_getfour");
                            }
                        } else {
                            StatUtil.get().record("wheel_extra_getthree");
                        }
                    } else {
                        StatUtil.get().record("wheel_extra_gettwo");
                    }
                } else {
                    StatUtil.get().record("wheel_extra_getone");
                }
                // With unlock set to true, a slot whose threshold equals the new usedCount becomes
                // claimable and starts shaking here.
                TurntableActivity.this.refreshAwardPoints(true);
                TurntableProcessUaStatus.AwardBean award = status.getAward();
                // Without an award object, stopRotate is not called on this path.
                if (award != null) {
                    int awardType = award.getAwardType();
                    TurntableFrameLayout turntableFrameLayout = (TurntableFrameLayout) TurntableActivity.this._$_findCachedViewById(R.id.turntableLayout);
                    if (turntableFrameLayout != null) {
                        turntableFrameLayout.stopRotate(true, awardType);
                    }
                }
            } else {
                // A failed draw pays nothing: onTurntableStop must not find the last draw's award.
                TurntableActivity.this.processStatus = null;
                TurntableFrameLayout turntableFrameLayout3 = (TurntableFrameLayout) TurntableActivity.this._$_findCachedViewById(R.id.turntableLayout);
                if (turntableFrameLayout3 != null) {
                    turntableFrameLayout3.stopRotate(true, 1);
                }
            }
        }

        // Applies the wheel config. It stores extraNums, shows the four thresholds in the period
        // labels and gives the columns to the wheel. A null config blanks the labels and leaves
        // the wheel's columns as they were.
        @Override
        public void onTurnDetailShow(TurntableConfig turntableConfig) {
            List<TurntableConfig.ConfigColumn> list;
            if (turntableConfig != null) {
                list = turntableConfig.getColumns();
            } else {
                list = null;
            }
            TurntableActivity.this.extraNums = turntableConfig != null ? turntableConfig.getExtraNumList() : null;
            AppCompatTextView appCompatTextView = (AppCompatTextView) TurntableActivity.this._$_findCachedViewById(R.id.periodFirst);
            Intrinsics.checkNotNullExpressionValue(appCompatTextView, "periodFirst");
            String[] nums = TurntableActivity.this.extraNums;
            String str = null;
            // Once extraNums is non-null, it must have at least four entries, or these reads throw
            // ArrayIndexOutOfBoundsException.
            appCompatTextView.setText(nums != null ? nums[0] : null);
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) TurntableActivity.this._$_findCachedViewById(R.id.periodSecond);
            Intrinsics.checkNotNullExpressionValue(appCompatTextView2, "periodSecond");
            String[] nums2 = TurntableActivity.this.extraNums;
            appCompatTextView2.setText(nums2 != null ? nums2[1] : null);
            AppCompatTextView appCompatTextView3 = (AppCompatTextView) TurntableActivity.this._$_findCachedViewById(R.id.periodThird);
            Intrinsics.checkNotNullExpressionValue(appCompatTextView3, "periodThird");
            String[] nums3 = TurntableActivity.this.extraNums;
            appCompatTextView3.setText(nums3 != null ? nums3[2] : null);
            AppCompatTextView appCompatTextView4 = (AppCompatTextView) TurntableActivity.this._$_findCachedViewById(R.id.periodFour);
            Intrinsics.checkNotNullExpressionValue(appCompatTextView4, "periodFour");
            String[] nums4 = TurntableActivity.this.extraNums;
            if (nums4 != null) {
                str = nums4[3];
            }
            appCompatTextView4.setText(str);
            if (list != null) {
                int size = list.size();
                TurntableFrameLayout turntableFrameLayout = (TurntableFrameLayout) TurntableActivity.this._$_findCachedViewById(R.id.turntableLayout);
                // The column count passed is simply the list size.
                turntableFrameLayout.setColumns(size, list);
            }
        }

        // Applies today's progress. It fills awardCounts from extraAwardConfig, keeps the draw
        // credentials, and shows the remaining count and the progress. canDraw is set last, from
        // whether any draws remain.
        @Override
        public void onTurnProcessShow(Integer drawId, String drawToken, TurntableProcessUaStatus status, TurntableProcessConfig config) {
            List<TurntableProcessConfig.ExtraAwardConfig> list;
            int award;
            if (!(config == null || (list = config.extraAwardConfig) == null)) {
                for (TurntableProcessConfig.ExtraAwardConfig extraAwardConfig : list) {
                    HashMap<Integer, Integer> awardCounts = TurntableActivity.this.awardCounts;
                    Integer threshold = extraAwardConfig.num;
                    TurntableProcessConfig.ExtraAwardConfig.AwardConfig awardConfig = extraAwardConfig.awardConfig;
                    // An entry without an awardConfig is stored as 0, which claimAward treats as
                    // having no award.
                    if (awardConfig != null) {
                        award = awardConfig.award;
                    } else {
                        award = 0;
                    }
                    // Entries are only added or overwritten here, never cleared, so a threshold
                    // that claimAward removed comes back if a later call lists it again.
                    awardCounts.put(threshold, award);
                }
            }
            TurntableActivity.this.drawId = drawId;
            TurntableActivity.this.drawToken = drawToken;
            // With no config, totalCount is 0, so leftCount is zero or negative and canDraw ends
            // false.
            TurntableActivity.this.totalCount = config != null ? config.oneDayUseNum : 0;
            TurntableActivity.this.usedCount = status != null ? status.getOneDayUsedNum() : 0;
            int leftCount = TurntableActivity.this.totalCount - TurntableActivity.this.usedCount;
            AppCompatTextView appCompatTextView = (AppCompatTextView) TurntableActivity.this._$_findCachedViewById(R.id.turntableNum);
            Intrinsics.checkNotNullExpressionValue(appCompatTextView, "turntableNum");
            StringBuilder sb = new StringBuilder();
            sb.append("剩余次数:");
            sb.append(leftCount);
            sb.append("次");
            appCompatTextView.setText(sb.toString());
            ProgressBar progressBar = (ProgressBar) TurntableActivity.this._$_findCachedViewById(R.id.turntableProgress);
            Intrinsics.checkNotNullExpressionValue(progressBar, "turntableProgress");
            progressBar.setProgress(TurntableActivity.this.usedCount);
            // If extraNums has not arrived yet from onTurnDetailShow, this refresh does nothing.
            TurntableActivity.this.refreshAwardPoints(true);
            TurntableActivity.this.canDraw = leftCount > 0;
        }

        // Stores the presenter that requestData and drawLottery use.
        @Override
        public void setPresenter(TurntableContract.Presenter presenter) {
            TurntableActivity.this.presenter = presenter;
        }
    };

    /**
     * Static bridge called by the four slot click listeners with indices 0 to 3.
     */
    public static final void onAwardClick(TurntableActivity turntableActivity, int i) {
        turntableActivity.claimAward(i);
    }

    /**
     * Clears the slot's unlocked flag and cancels its shake. Indices outside 0 to 3 do nothing.
     * ContinueDismissListener calls this when the slot dialog closes.
     */
    public final void resetSlot(int i) {
        if (i == 0) {
            this.firstUnlocked = false;
        }
        if (i == 1) {
            this.secondUnlocked = false;
        }
        if (i == 2) {
            this.thirdUnlocked = false;
        }
        if (i == 3) {
            this.fourthUnlocked = false;
        }
        cancelAnimator(i);
    }

    /**
     * Shows the award ad from the 295 strategy entry: an AdDialog bound to the task when
     * typeSwitch is 1, or an interstitial loaded with insId when typeSwitch is 0. Other values, or
     * no entry, show nothing.
     * Nothing happens once the activity is no longer available.
     */
    public final void showAwardAd(boolean z) {
        if (!ActivityUtil.isAvailable(this)) {
            return;
        }
        // The strategy map is looked up again on every call rather than cached.
        Map<Integer, AdInfo> adInfos = StrategyHelper.companion.obtain(this).getAdInfos();
        if (adInfos != null) {
            AdInfo adInfo = adInfos.get(295);
            if (adInfo != null) {
                int i2 = adInfo.typeSwitch;
                if (i2 == 1) {
                    final AdDialog adDialog = new AdDialog(this);
                    Task task2 = this.task;
                    // A null task throws NullPointerException before any dialog shows.
                    if (task2 != null) {
                        adDialog.bind(adInfo, task2);
                        adDialog.show();
                        // The listener is attached after show(). On dismissal with auto ticked it
                        // starts the next spin, and a missing checkbox throws.
                        adDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public final void onDismiss(DialogInterface dialogInterface) {
                                Boolean bool;
                                CheckBox checkBox = (AppCompatCheckBox) TurntableActivity.this._$_findCachedViewById(R.id.autoCheck);
                                if (checkBox != null) {
                                    bool = Boolean.valueOf(checkBox.isChecked());
                                } else {
                                    bool = null;
                                }
                                if (bool != null) {
                                    boolean booleanValue = bool.booleanValue();
                                    if (booleanValue) {
                                        TurntableActivity.this.onTurntableStart();
                                        return;
                                    }
                                    return;
                                }
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        });
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else if (i2 == 0) {
                    String str = adInfo.insId;
                    // insId must be non-null, or this check throws before any loading starts.
                    Intrinsics.checkNotNullExpressionValue(str, "it.ins_id");
                    loadInterstitialAd(str);
                }
            }
        }
    }

    /**
     * Opens the bonus dialog for slot i when the slot is unlocked, a task and threshold exist, and
     * awardCounts holds a non-zero amount for that threshold. Opening it uses up the award before
     * the user closes the dialog. Example: extraNums[1] "20" with awardCounts {20=100} shows 100
     * and removes key 20.
     */
    public final void claimAward(int i) {
        if (i == 0 && !this.firstUnlocked) {
            return;
        }
        // The nested conditions return early for a locked slot 1 or 2 and carry on for every other
        // case.
        if (i != 1 || this.secondUnlocked) {
            if (i != 2 || this.thirdUnlocked) {
                if (i == 3 && !this.fourthUnlocked) {
                    return;
                }
                Task task2 = this.task;
                if (task2 == null) {
                    return;
                }
                String[] strArr = this.extraNums;
                if (strArr == null) {
                    return;
                }
                String str = strArr[i];
                if (str == null) {
                    return;
                }
                int parseInt = Integer.parseInt(str);
                // A threshold with no entry in awardCounts falls through silently, so no dialog
                // opens and nothing is logged.
                Integer num = this.awardCounts.get(parseInt);
                if (num != null) {
                    if (num.intValue() == 0) {
                        EliudLog.d("TurntableActivity", "awardCount NOT exists, ignore.");
                        return;
                    }
                    Intrinsics.checkNotNullExpressionValue(num, "awardCount");
                    int intValue = num.intValue();
                    TaskRewardDialog taskRewardDialog = new TaskRewardDialog(this, task2, intValue, true);
                    String string = getString(R.string.money_sdk_continue_get_coin);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.money_sdk_continue_get_coin)");
                    taskRewardDialog.setContinueText(string);
                    Map<Integer, AdInfo> adInfos = StrategyHelper.companion.obtain(this).getAdInfos();
                    AdInfo adInfo = adInfos != null ? adInfos.get(295) : null;
                    String doubleId = adInfo != null ? adInfo.dialogId : null;
                    // The native ad loads only when the 295 entry has a non-empty dialogId.
                    // showGoldDialog checks only that the entry exists.
                    if (!TextUtils.isEmpty(doubleId)) {
                        Map<Integer, AdInfo> adInfos3 = StrategyHelper.companion.obtain(this).getAdInfos();
                        if (adInfos3 != null) {
                            AdInfo adInfo2 = adInfos3.get(295);
                            if (adInfo2 != null) {
                                taskRewardDialog.loadNativeAd(adInfo2, adInfo2.dialogId);
                            }
                        }
                    }
                    // On dismissal, the listener calls resetSlot for i, which also cancels the
                    // slot's shake.
                    taskRewardDialog.setDialogListener(new ContinueDismissListener(parseInt, task2, this, i));
                    taskRewardDialog.show();
                    this.awardCounts.remove(Integer.valueOf(parseInt));
                    // This refresh runs while usedCount still equals the threshold, so it sets
                    // slot i's flag again and restarts its shake. The clears below then lock the
                    // slot once more, and the shake lasts until the dialog's dismissal calls
                    // resetSlot.
                    refreshAwardPoints(true);
                    if (i == 0) {
                        this.firstUnlocked = false;
                    }
                    if (i == 1) {
                        this.secondUnlocked = false;
                    }
                    if (i == 2) {
                        this.thirdUnlocked = false;
                    }
                    if (i == 3) {
                        this.fourthUnlocked = false;
                    }
                }
            }
        }
    }

    /**
     * True once usedCount is positive and at least the slot's threshold. Example: with threshold
     * 5, a usedCount of 7 gives true; a usedCount of 0 gives false even for threshold 0. A null
     * entry makes parseInt throw.
     */
    public final boolean isSlotReached(int i) {
        String[] strArr = this.extraNums;
        if (strArr == null) {
            return false;
        }
        if (this.usedCount <= 0 || this.usedCount < Integer.parseInt(strArr[i])) {
            return false;
        }
        return true;
    }

    /**
     * Shows the coin reward. Doubling is offered only when the double-reward switch is on and a
     * double ad id was passed in. AwardDialogListener handles dismissal and doubling.
     */
    public final void showGoldDialog(Task task2, ReportReturn reportReturn) {
        if (!ActivityUtil.isAvailable(this)) {
            return;
        }
        // Doubling needs both the global double switch and a non-empty doubleAdId.
        TaskRewardDialog taskRewardDialog = new TaskRewardDialog(this, task2, reportReturn, TaskAdHelper.signTaskHelper.isDoubleEnabled() && !TextUtils.isEmpty(this.doubleAdId), true);
        String continueText = getString(R.string.money_sdk_continue_get_coin);
        Intrinsics.checkNotNullExpressionValue(continueText, "getString(R.string.money_sdk_continue_get_coin)");
        taskRewardDialog.setContinueText(continueText);
        Map<Integer, AdInfo> adInfos = StrategyHelper.companion.obtain(this).getAdInfos();
        AdInfo adInfo = adInfos != null ? adInfos.get(295) : null;
        // The native ad loads whenever the 295 entry exists, using its dialogId as it stands.
        if (adInfo != null) {
            taskRewardDialog.loadNativeAd(adInfo, adInfo.dialogId);
        }
        // The listener holds the same reportReturn the dialog shows, so a doubling adds to the
        // displayed amount.
        taskRewardDialog.setDialogListener(new AwardDialogListener(this, task2, reportReturn, taskRewardDialog));
        taskRewardDialog.show();
        StatUtil.get().record("wheel_draw_goledialog");
    }

    /**
     * Cancels the stored animator of whichever slot view matches. Any other view does nothing. The
     * field keeps the cancelled animator until startShake replaces it.
     */
    public final void cancelAnimatorFor(View view) {
        if (Intrinsics.areEqual(view, _$_findCachedViewById(R.id.awardFirst)) && this.firstAnimator != null) {
            ObjectAnimator objectAnimator = this.firstAnimator;
            if (objectAnimator != null) {
                objectAnimator.cancel();
            }
        }
        if (Intrinsics.areEqual(view, _$_findCachedViewById(R.id.awardSecond)) && this.secondAnimator != null) {
            ObjectAnimator objectAnimator2 = this.secondAnimator;
            if (objectAnimator2 != null) {
                objectAnimator2.cancel();
            }
        }
        if (Intrinsics.areEqual(view, _$_findCachedViewById(R.id.awardThird)) && this.thirdAnimator != null) {
            ObjectAnimator objectAnimator3 = this.thirdAnimator;
            if (objectAnimator3 != null) {
                objectAnimator3.cancel();
            }
        }
        if (Intrinsics.areEqual(view, _$_findCachedViewById(R.id.awardFour)) && this.fourthAnimator != null) {
            ObjectAnimator objectAnimator4 = this.fourthAnimator;
            if (objectAnimator4 != null) {
                objectAnimator4.cancel();
            }
        }
    }

    /**
     * Shows a loading dialog with an Integer.MAX_VALUE timeout, then loads the interstitial at
     * adId and shows it once loaded. In this code, only onAdLoaded and onAdError dismiss the
     * loading dialog. Stats are recorded only when gameType is 1.
     */
    public final void loadInterstitialAd(String adId) {
        if (!ActivityUtil.isAvailable(this)) {
            return;
        }
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.setTimeout(Integer.MAX_VALUE);
        loadingDialog.show();
        AdAppAdapter.loadInterstitialAd(this, adId, new InterstitialAdListener() {
            @Override
            public void onAdImpression() {
                if (1 == TurntableActivity.this.gameType) {
                    StatUtil.get().record("wheel_ad_show");
                }
            }

            @Override
            public void onAdClicked(AdAppResult adAppResult) {
                if (1 == TurntableActivity.this.gameType) {
                    StatUtil.get().record("wheel_ad_click");
                }
                EliudLog.d("TurntableActivity", "onAdClicked");
            }

            // After the interstitial closes, this spins again if auto is ticked, refreshes the
            // slots and then passes the current 295 entry to updateStrategy. A missing checkbox
            // throws before the refresh.
            @Override
            public void onAdClosed(AdAppResult adAppResult) {
                Boolean bool;
                if (1 == TurntableActivity.this.gameType) {
                    StatUtil.get().record("wheel_ad_cloce");
                }
                CheckBox checkBox = (AppCompatCheckBox) TurntableActivity.this._$_findCachedViewById(R.id.autoCheck);
                if (checkBox != null) {
                    bool = Boolean.valueOf(checkBox.isChecked());
                } else {
                    bool = null;
                }
                if (bool != null) {
                    boolean booleanValue = bool.booleanValue();
                    if (booleanValue) {
                        TurntableActivity.this.onTurntableStart();
                    }
                    TurntableActivity.this.refreshAwardPoints(true);
                    Map<Integer, AdInfo> adInfos = StrategyHelper.companion.obtain(TurntableActivity.this).getAdInfos();
                    AdInfo adInfo = adInfos != null ? adInfos.get(295) : null;
                    if (adInfo != null) {
                        StrategyHelper.companion.obtain(TurntableActivity.this).updateStrategy(adInfo);
                        return;
                    }
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdLoaded(AdAppResult adAppResult) {
                if (1 == TurntableActivity.this.gameType) {
                    StatUtil.get().record("wheel_adload_success");
                }
                EliudLog.d("TurntableActivity", "onAdLoaded:" + adId);
                // The loading dialog is dismissed before the ad is shown.
                loadingDialog.dismiss();
                AdAppAdapter.showInterstitial(adAppResult);
            }

            @Override
            public void onAdOpened() {
            }

            // On failure the loading dialog closes and auto mode still spins, but the slots are
            // not refreshed and updateStrategy is not called.
            @Override
            public void onAdError(String str) {
                Boolean bool;
                loadingDialog.dismiss();
                if (1 == TurntableActivity.this.gameType) {
                    StatUtil.get().record("wheel_adload_fail");
                }
                CheckBox checkBox = (AppCompatCheckBox) TurntableActivity.this._$_findCachedViewById(R.id.autoCheck);
                if (checkBox != null) {
                    bool = Boolean.valueOf(checkBox.isChecked());
                } else {
                    bool = null;
                }
                if (bool != null) {
                    boolean booleanValue = bool.booleanValue();
                    if (booleanValue) {
                        TurntableActivity.this.onTurntableStart();
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        });
    }

    /**
     * Unlocks slot i only when usedCount equals its threshold exactly, so only the draw that
     * reaches the threshold sets the flag. A false result leaves an existing flag alone: an
     * unclaimed slot stays claimable after the next draw, but refreshAwardPoints stops its shake.
     * Example: with threshold 5, a usedCount of 5 gives true and 6 gives false.
     */
    public final boolean unlockSlot(int i) {
        String[] strArr = this.extraNums;
        if (strArr == null || !isSlotReached(i)) {
            return false;
        }
        int parseInt = Integer.parseInt(strArr[i]);
        int i2 = this.usedCount;
        boolean z = true;
        if (i2 != parseInt) {
            z = false;
        }
        if (z) {
            if (i == 0) {
                this.firstUnlocked = true;
            }
            if (i == 1) {
                this.secondUnlocked = true;
            }
            if (i == 2) {
                this.thirdUnlocked = true;
            }
            if (i == 3) {
                this.fourthUnlocked = true;
            }
        }
        return z;
    }

    /**
     * Loads the native ad for the bottom container. The id comes from the 295 strategy entry's
     * bannerId, while this.adInfo is only logged. With no entry or a null bannerId, no request is
     * made.
     */
    public final void loadBottomAd() {
        String str = null;
        AdInfo currentAdInfo = this.adInfo;
        // A missing bannerId on this.adInfo only logs a warning and does not block the request
        // below.
        if (TextUtils.isEmpty(currentAdInfo != null ? currentAdInfo.bannerId : null)) {
            EliudLog.w("TurntableActivity", "没有广告id");
        }
        StringBuilder sb = new StringBuilder();
        sb.append("id: ");
        AdInfo currentAdInfo2 = this.adInfo;
        sb.append(currentAdInfo2 != null ? currentAdInfo2.bannerId : null);
        EliudLog.d("TurntableActivity", sb.toString());
        Map<Integer, AdInfo> bottomAdInfos = StrategyHelper.companion.obtain(this).getAdInfos();
        if (bottomAdInfos == null) {
            return;
        }
        AdInfo bottomAdInfo = bottomAdInfos.get(295);
        // The request needs the 295 entry and its bannerId, and stops quietly without them.
        if (bottomAdInfo == null || bottomAdInfo.bannerId == null) {
            return;
        }
        AdCallback adCallback = new AdCallback() {
            @Override
            public void onAdImpression() {
                StatUtil.get().record("wheel_pagead_show");
            }

            @Override
            public void onAdLoaded(AdView adView) {
                StatUtil.get().record("wheel_pageadload_success");
                AdManager instance = AdManager.getInstance();
                TurntableActivity turntableActivity = TurntableActivity.this;
                int i = R.layout.ad_turntable_native_bottom;
                Map<Integer, AdInfo> adInfos = StrategyHelper.companion.obtain(turntableActivity).getAdInfos();
                AdInfo adInfo = adInfos != null ? adInfos.get(295) : null;
                View createView = instance.getNativeAdView(turntableActivity, i, adInfo != null ? adInfo.bannerId : null, null);
                FrameLayout frameLayout = (FrameLayout) TurntableActivity.this._$_findCachedViewById(R.id.turn_bottom_ad_layout);
                // The old view is removed even when no new view is created, leaving the container
                // empty.
                if (frameLayout != null) {
                    frameLayout.removeAllViews();
                }
                if (createView != null) {
                    FrameLayout frameLayout2 = (FrameLayout) TurntableActivity.this._$_findCachedViewById(R.id.turn_bottom_ad_layout);
                    if (frameLayout2 != null) {
                        frameLayout2.addView(createView);
                        frameLayout2.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onAdClosed() {
                ((FrameLayout) TurntableActivity.this._$_findCachedViewById(R.id.turn_bottom_ad_layout)).removeAllViews();
                FrameLayout frameLayout = (FrameLayout) TurntableActivity.this._$_findCachedViewById(R.id.turn_bottom_ad_layout);
                Intrinsics.checkNotNullExpressionValue(frameLayout, "turn_bottom_ad_layout");
                // Closing both empties and hides the container.
                frameLayout.setVisibility(View.GONE);
            }

            // A click empties the container and requests a fresh bottom ad right away.
            @Override
            public void onAdClicked() {
                StatUtil.get().record("wheel_pagead_click");
                FrameLayout frameLayout = (FrameLayout) TurntableActivity.this._$_findCachedViewById(R.id.turn_bottom_ad_layout);
                if (frameLayout != null) {
                    frameLayout.removeAllViews();
                }
                TurntableActivity.this.loadBottomAd();
            }

            @Override
            public void onAdEmpty() {
            }

            @Override
            public void onAdError(String str) {
                StatUtil.get().record("wheel_pageadload_fail");
            }
        };
        AdManager instance = AdManager.getInstance();
        TurntableActivity turntableActivity = this;
        String str2;
        Map<Integer, AdInfo> adInfos = StrategyHelper.companion.obtain(turntableActivity).getAdInfos();
        AdInfo adInfo = adInfos != null ? adInfos.get(295) : null;
        if (adInfo != null) {
            str2 = adInfo.bannerId;
        } else {
            str2 = null;
        }
        Map<Integer, AdInfo> adInfos2 = StrategyHelper.companion.obtain(turntableActivity).getAdInfos();
        if (adInfos2 != null) {
            AdInfo adInfo2 = adInfos2.get(295);
            if (adInfo2 != null) {
                str = adInfo2.bannerId;
            }
        }
        // Both id arguments receive the 295 entry's bannerId, looked up once for each.
        instance.loadAd(turntableActivity, str2, str, adCallback, 1);
    }

    /**
     * Decides after each stop whether to reload the bottom ad, using bannerInterval from the adInfo
     * passed in the intent. A null adInfo, or bannerInterval of -1, only logs a warning.
     */
    public final void loadAdIfDue() {
        AdInfo adInfo = this.adInfo;
        // Integer.valueOf never returns null, so this test only checks that adInfo is present.
        if ((adInfo != null ? Integer.valueOf(adInfo.bannerInterval) : null) != null) {
            AdInfo adInfo1 = this.adInfo;
            if (adInfo1 == null || adInfo1.bannerInterval != -1) {
                AdInfo adInfo2 = this.adInfo;
                if (adInfo2 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                int i = adInfo2.bannerInterval;
                // Loads the bottom ad on every (bannerInterval + 1)th stop. With 2 it fires when
                // adCounter is 3, 6 and 9; with 0 it fires on every stop. The -1 exit above also
                // keeps this modulus from being zero.
                if (this.adCounter % (i + 1) == 0) {
                    loadBottomAd();
                }
                return;
            }
        }
        EliudLog.w("TurntableActivity", "策略加載失敗，沒有廣告");
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public View immerseWhichView() {
        return rootView();
    }

    /**
     * Records the session length in whole seconds only for turnTable tasks, then cancels all four
     * shakes before handing on to super.
     */
    @Override
    public void onDestroy() {
        Task task2 = this.task;
        // Example: a start 95,500 ms earlier records 95, because the long division truncates.
        if (task2 != null && "turnTable".equals(task2.getCode())) {
            StatUtil.get().record("wheel_wheel_time",
                    new StatObject[]{new StatObject("wheel_wheel_time", (System.currentTimeMillis() - this.startTime) / 1000)});
        }
        // The award slots' shakes repeat until cancelled.
        for (int i = 0; i < 4; i++) {
            cancelAnimator(i);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * startTime is taken before any layout work. initViews builds the presenter and requests data
     * before initData reads the intent extras, and loadBottomAd runs last.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.startTime = System.currentTimeMillis();
        setContentView(R.layout.money_sdk_activity_turntable);
        initViews();
        initData();
        loadBottomAd();
    }

    public final void initViews() {
        // requestData below depends on presenter being set by this point. If it is still null,
        // nothing is fetched.
        new TurntablePresenter(this.turntableView);
        TurntableFrameLayout turntableFrameLayout = (TurntableFrameLayout) _$_findCachedViewById(R.id.turntableLayout);
        if (turntableFrameLayout != null) {
            turntableFrameLayout.setOnTurntableStatusListener(this);
        }
        requestData();
        ((ImageView) _$_findCachedViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TurntableActivity.this.finish();
            }
        });
        ((AppCompatImageView) _$_findCachedViewById(R.id.awardFirst)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TurntableActivity.onAwardClick(TurntableActivity.this, 0);
            }
        });
        ((AppCompatImageView) _$_findCachedViewById(R.id.awardSecond)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TurntableActivity.onAwardClick(TurntableActivity.this, 1);
            }
        });
        ((AppCompatImageView) _$_findCachedViewById(R.id.awardThird)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TurntableActivity.onAwardClick(TurntableActivity.this, 2);
            }
        });
        ((AppCompatImageView) _$_findCachedViewById(R.id.awardFour)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TurntableActivity.onAwardClick(TurntableActivity.this, 3);
            }
        });
    }

    /**
     * Reads the extras written by Launcher.startTurntable. It restores the auto checkbox from
     * LocalConfig key_automatic, which defaults to false.
     */
    public final void initData() {
        this.gameType = getIntent().getIntExtra("game_type", 0);
        Intent intent = getIntent();
        String str = null;
        this.task = intent != null ? (Task) intent.getParcelableExtra("task") : null;
        Intent intent2 = getIntent();
        if (intent2 != null) {
            intent2.getStringExtra("ad_id");
        }
        Intent intent3 = getIntent();
        this.adInfo = intent3 != null ? (AdInfo) intent3.getParcelableExtra("ad_info") : null;
        Intent intent4 = getIntent();
        this.doubleAdId = intent4 != null ? intent4.getStringExtra("double_ad_id") : str;
        AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) _$_findCachedViewById(R.id.autoCheck);
        if (appCompatCheckBox != null) {
            appCompatCheckBox.setChecked(LocalConfig.getInstance().getBoolean("key_automatic", false));
        }
        AppCompatCheckBox appCompatCheckBox2 = (AppCompatCheckBox) _$_findCachedViewById(R.id.autoCheck);
        if (appCompatCheckBox2 != null) {
            // The change listener is attached after setChecked, so restoring the saved value does
            // not trigger it.
            appCompatCheckBox2.setOnCheckedChangeListener(AutoCheckListener.INSTANCE);
        }
    }

    /**
     * Sends the layout request and the progress request as two separate calls. Slot refreshes need
     * extraNums from the layout result.
     */
    public final void requestData() {
        if (this.presenter != null) {
            this.presenter.getTurnDetail();
            this.presenter.getTurnProcess();
        }
    }

    /**
     * Sends the draw only when the wheel view exists and startRotate accepts the spin. Otherwise
     * nothing is sent, and canDraw stays false until the next onTurnProcessShow or
     * onTurntableStop.
     */
    public final void drawLottery() {
        TurntableFrameLayout turntableFrameLayout = (TurntableFrameLayout) _$_findCachedViewById(R.id.turntableLayout);
        if (turntableFrameLayout != null && turntableFrameLayout.startRotate()) {
            if (this.presenter != null) {
                this.presenter.lotteryDraw(this.drawId, this.drawToken);
            }
        }
    }

    /**
     * Also called from the dialog and ad close paths when auto is ticked. Clearing canDraw first
     * blocks a second spin until the stop recomputes it.
     */
    @Override
    public void onTurntableStart() {
        if (this.canDraw) {
            this.canDraw = false;
            drawLottery();
        }
    }

    /**
     * Runs when the wheel stops. Award type 0 pays coins, type 2 shows the strategy ad, and
     * anything else, including a null processStatus, pays nothing. In every case canDraw is then
     * recomputed, adCounter advanced and the bottom ad possibly reloaded.
     */
    @Override
    public void onTurntableStop() {
        TurntableProcessUaStatus turntableProcessUaStatus = this.processStatus;
        TurntableProcessUaStatus.AwardBean award;
        Integer num;
        if (turntableProcessUaStatus != null && (award = turntableProcessUaStatus.getAward()) != null) {
            num = award.getAwardType();
        } else {
            num = null;
        }
        if (num != null && num.intValue() == 0) {
            StatUtil.get().record("wheel_draw_gold");
            // Any Throwable in the coin branch, such as a null award amount or a null activityId,
            // is only logged, and the bookkeeping after this block still runs.
            try {
                int i = this.coinCount;
                TurntableProcessUaStatus turntableProcessUaStatus2 = this.processStatus;
                TurntableProcessUaStatus.AwardBean award2;
                Integer num2;
                if (turntableProcessUaStatus2 != null && (award2 = turntableProcessUaStatus2.getAward()) != null) {
                    num2 = award2.getAward();
                } else {
                    num2 = null;
                }
                if (num2 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // Example: a coinCount of 30 and an award of 20 give 50, returned as coin_count
                // with result 123. The result is set even when there is no task and so no dialog.
                this.coinCount = i + num2.intValue();
                Intent intent = new Intent();
                intent.putExtra("coin_count", this.coinCount);
                setResult(123, intent);
                Task task = this.task;
                if (task != null) {
                    ReportReturn reportReturn = new ReportReturn();
                    TurntableProcessUaStatus turntableProcessUaStatus3 = this.processStatus;
                    TurntableProcessUaStatus.AwardBean award3;
                    if (turntableProcessUaStatus3 != null && (award3 = turntableProcessUaStatus3.getAward()) != null) {
                        reportReturn.awardAmount = award3.getAward();
                    } else {
                        reportReturn.awardAmount = 0;
                    }
                    Integer activityId = task.getActivityId();
                    Intrinsics.checkNotNullExpressionValue(activityId, "task.activityId");
                    reportReturn.activityId = activityId;
                    reportReturn.code = task.getCode();
                    showGoldDialog(task, reportReturn);
                }
            } catch (Throwable th) {
                EliudLog.d("TurntableActivity", th.getMessage());
            }
        } else if (num != null && num.intValue() == 2) {
            StatUtil.get().record("wheel_draw_ad");
            showAwardAd(true);
        }
        // Uses the usedCount written by the latest onRewardBack.
        this.canDraw = this.totalCount - this.usedCount > 0;
        this.adCounter++;
        loadAdIfDue();
    }

    /**
     * Enables each threshold label when progress has reached it. With unlock, it also unlocks the
     * slot whose threshold equals usedCount, shakes it, and stops the shake on every other slot.
     * Once extraNums is set, it needs four non-null numeric entries; a null entry throws.
     */
    public final void refreshAwardPoints(boolean unlock) {
        String str;
        // With no extraNums yet, nothing is refreshed at all.
        if (this.extraNums != null) {
            AppCompatTextView appCompatTextView = (AppCompatTextView) _$_findCachedViewById(R.id.pointFirst);
            Intrinsics.checkNotNullExpressionValue(appCompatTextView, "pointFirst");
            ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(R.id.turntableProgress);
            Intrinsics.checkNotNullExpressionValue(progressBar, "turntableProgress");
            int progress = progressBar.getProgress();
            String[] strArr = this.extraNums;
            boolean z2 = true;
            Integer num = null;
            if (strArr != null) {
                str = strArr[0];
            } else {
                str = null;
            }
            if (str != null) {
                num = Integer.valueOf(Integer.parseInt(str));
            }
            // Each label is enabled when the bar's progress is at least its threshold. The checks
            // are nested, so each later one runs only after the earlier one passes.
            if (num != null) {
                if (progress >= num.intValue()) {
                    appCompatTextView.setEnabled(true);
                } else {
                    appCompatTextView.setEnabled(false);
                }
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) _$_findCachedViewById(R.id.pointSecond);
                Intrinsics.checkNotNullExpressionValue(appCompatTextView2, "pointSecond");
                ProgressBar progressBar2 = (ProgressBar) _$_findCachedViewById(R.id.turntableProgress);
                Intrinsics.checkNotNullExpressionValue(progressBar2, "turntableProgress");
                int progress2 = progressBar2.getProgress();
                String[] strArr2 = this.extraNums;
                String str2 = strArr2 != null ? strArr2[1] : null;
                Integer valueOf = str2 != null ? Integer.valueOf(Integer.parseInt(str2)) : null;
                if (valueOf != null) {
                    if (progress2 >= valueOf.intValue()) {
                        appCompatTextView2.setEnabled(true);
                    } else {
                        appCompatTextView2.setEnabled(false);
                    }
                    AppCompatTextView appCompatTextView3 = (AppCompatTextView) _$_findCachedViewById(R.id.pointThird);
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView3, "pointThird");
                    ProgressBar progressBar3 = (ProgressBar) _$_findCachedViewById(R.id.turntableProgress);
                    Intrinsics.checkNotNullExpressionValue(progressBar3, "turntableProgress");
                    int progress3 = progressBar3.getProgress();
                    String[] strArr3 = this.extraNums;
                    String str3 = strArr3 != null ? strArr3[2] : null;
                    Integer valueOf2 = str3 != null ? Integer.valueOf(Integer.parseInt(str3)) : null;
                    if (valueOf2 != null) {
                        if (progress3 >= valueOf2.intValue()) {
                            appCompatTextView3.setEnabled(true);
                        } else {
                            appCompatTextView3.setEnabled(false);
                        }
                        AppCompatTextView appCompatTextView4 = (AppCompatTextView) _$_findCachedViewById(R.id.pointFour);
                        Intrinsics.checkNotNullExpressionValue(appCompatTextView4, "pointFour");
                        ProgressBar progressBar4 = (ProgressBar) _$_findCachedViewById(R.id.turntableProgress);
                        Intrinsics.checkNotNullExpressionValue(progressBar4, "turntableProgress");
                        int progress4 = progressBar4.getProgress();
                        String[] strArr4 = this.extraNums;
                        String str4 = strArr4 != null ? strArr4[3] : null;
                        Integer valueOf3 = str4 != null ? Integer.valueOf(Integer.parseInt(str4)) : null;
                        if (valueOf3 != null) {
                            if (progress4 < valueOf3.intValue()) {
                                z2 = false;
                            }
                            appCompatTextView4.setEnabled(z2);
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
            // The slot images copy their labels' enabled state, so a slot becomes clickable once
            // its threshold is reached.
            AppCompatImageView appCompatImageView = (AppCompatImageView) _$_findCachedViewById(R.id.awardFirst);
            Intrinsics.checkNotNullExpressionValue(appCompatImageView, "awardFirst");
            AppCompatTextView appCompatTextView5 = (AppCompatTextView) _$_findCachedViewById(R.id.pointFirst);
            Intrinsics.checkNotNullExpressionValue(appCompatTextView5, "pointFirst");
            appCompatImageView.setEnabled(appCompatTextView5.isEnabled());
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) _$_findCachedViewById(R.id.awardSecond);
            Intrinsics.checkNotNullExpressionValue(appCompatImageView2, "awardSecond");
            AppCompatTextView appCompatTextView6 = (AppCompatTextView) _$_findCachedViewById(R.id.pointSecond);
            Intrinsics.checkNotNullExpressionValue(appCompatTextView6, "pointSecond");
            appCompatImageView2.setEnabled(appCompatTextView6.isEnabled());
            AppCompatImageView appCompatImageView3 = (AppCompatImageView) _$_findCachedViewById(R.id.awardThird);
            Intrinsics.checkNotNullExpressionValue(appCompatImageView3, "awardThird");
            AppCompatTextView appCompatTextView7 = (AppCompatTextView) _$_findCachedViewById(R.id.pointThird);
            Intrinsics.checkNotNullExpressionValue(appCompatTextView7, "pointThird");
            appCompatImageView3.setEnabled(appCompatTextView7.isEnabled());
            AppCompatImageView appCompatImageView4 = (AppCompatImageView) _$_findCachedViewById(R.id.awardFour);
            Intrinsics.checkNotNullExpressionValue(appCompatImageView4, "awardFour");
            AppCompatTextView appCompatTextView8 = (AppCompatTextView) _$_findCachedViewById(R.id.pointFour);
            Intrinsics.checkNotNullExpressionValue(appCompatTextView8, "pointFour");
            appCompatImageView4.setEnabled(appCompatTextView8.isEnabled());
            // For each slot, unlockSlot either starts a shake (the slot was just unlocked) or
            // cancels any running one. A false result does not clear the flag.
            if (unlock) {
                if (unlockSlot(0)) {
                    AppCompatImageView appCompatImageView5 = (AppCompatImageView) _$_findCachedViewById(R.id.awardFirst);
                    Intrinsics.checkNotNullExpressionValue(appCompatImageView5, "awardFirst");
                    startShake(appCompatImageView5);
                } else {
                    AppCompatImageView appCompatImageView6 = (AppCompatImageView) _$_findCachedViewById(R.id.awardFirst);
                    Intrinsics.checkNotNullExpressionValue(appCompatImageView6, "awardFirst");
                    cancelAnimatorFor(appCompatImageView6);
                }
                if (unlockSlot(1)) {
                    AppCompatImageView appCompatImageView7 = (AppCompatImageView) _$_findCachedViewById(R.id.awardSecond);
                    Intrinsics.checkNotNullExpressionValue(appCompatImageView7, "awardSecond");
                    startShake(appCompatImageView7);
                } else {
                    AppCompatImageView appCompatImageView8 = (AppCompatImageView) _$_findCachedViewById(R.id.awardSecond);
                    Intrinsics.checkNotNullExpressionValue(appCompatImageView8, "awardSecond");
                    cancelAnimatorFor(appCompatImageView8);
                }
                if (unlockSlot(2)) {
                    AppCompatImageView appCompatImageView9 = (AppCompatImageView) _$_findCachedViewById(R.id.awardThird);
                    Intrinsics.checkNotNullExpressionValue(appCompatImageView9, "awardThird");
                    startShake(appCompatImageView9);
                } else {
                    AppCompatImageView appCompatImageView10 = (AppCompatImageView) _$_findCachedViewById(R.id.awardThird);
                    Intrinsics.checkNotNullExpressionValue(appCompatImageView10, "awardThird");
                    cancelAnimatorFor(appCompatImageView10);
                }
                if (unlockSlot(3)) {
                    AppCompatImageView appCompatImageView11 = (AppCompatImageView) _$_findCachedViewById(R.id.awardFour);
                    Intrinsics.checkNotNullExpressionValue(appCompatImageView11, "awardFour");
                    startShake(appCompatImageView11);
                    // The return only skips the fourth slot's cancel branch, and nothing else
                    // follows.
                    return;
                }
                AppCompatImageView appCompatImageView12 = (AppCompatImageView) _$_findCachedViewById(R.id.awardFour);
                Intrinsics.checkNotNullExpressionValue(appCompatImageView12, "awardFour");
                cancelAnimatorFor(appCompatImageView12);
            }
        }
    }

    /**
     * Cancels any running shake on the view, then starts a 400 ms horizontal shake of 6 dp that
     * repeats forever. The animator is stored in the field of the matching slot view.
     */
    public final void startShake(View view) {
        cancelAnimatorFor(view);
        float dp2px = MachineUtil.dp2px(6.0f);
        // The keyframes 0, -d, 0, d, 0 bring the view back to its starting offset at the end of
        // each cycle.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, "translationX", 0.0f, -dp2px, 0.0f, dp2px, 0.0f);
        Intrinsics.checkNotNullExpressionValue(ofFloat, "oa");
        ofFloat.setRepeatCount(ObjectAnimator.INFINITE);
        ofFloat.setDuration(400L);
        ofFloat.start();
        if (Intrinsics.areEqual(view, _$_findCachedViewById(R.id.awardFirst))) {
            this.firstAnimator = ofFloat;
        }
        if (Intrinsics.areEqual(view, _$_findCachedViewById(R.id.awardSecond))) {
            this.secondAnimator = ofFloat;
        }
        if (Intrinsics.areEqual(view, _$_findCachedViewById(R.id.awardThird))) {
            this.thirdAnimator = ofFloat;
        }
        if (Intrinsics.areEqual(view, _$_findCachedViewById(R.id.awardFour))) {
            this.fourthAnimator = ofFloat;
        }
    }

    /**
     * Index-based counterpart of cancelAnimatorFor, used by resetSlot and onDestroy. Indices
     * outside 0 to 3 do nothing.
     */
    public final void cancelAnimator(int i) {
        if (i == 0) {
            ObjectAnimator objectAnimator = this.firstAnimator;
            if (objectAnimator != null) {
                objectAnimator.cancel();
            }
        }
        if (i == 1) {
            ObjectAnimator objectAnimator2 = this.secondAnimator;
            if (objectAnimator2 != null) {
                objectAnimator2.cancel();
            }
        }
        if (i == 2) {
            ObjectAnimator objectAnimator3 = this.thirdAnimator;
            if (objectAnimator3 != null) {
                objectAnimator3.cancel();
            }
        }
        if (i == 3) {
            ObjectAnimator objectAnimator4 = this.fourthAnimator;
            if (objectAnimator4 != null) {
                objectAnimator4.cancel();
            }
        }
    }

    /**
     * Empties the cache so that later lookups call findViewById again.
     */
    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view for the id and calls findViewById on a miss. A null result is
     * stored, but it reads back as a miss, so a missing view is searched for on every call.
     */
    @Override
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    public static final class Launcher {
        public Launcher() {
        }

        /**
         * Starts TurntableActivity for a result with request code 332. A null activity does
         * nothing, and a null task throws. Code turnTable gives game_type 1, and any other code
         * gives 2.
         */
        public final void startTurntable(Activity activity, Task task, String adId, AdInfo adInfo, String code, String doubleAdId) {
            Intrinsics.checkNotNullParameter(task, "task");
            if (activity != null) {
                Intent intent = new Intent(activity, TurntableActivity.class);
                intent.putExtra("task", task);
                intent.putExtra("ad_id", adId);
                intent.putExtra("ad_info", adInfo);
                if ("turnTable".equals(code)) {
                    intent.putExtra("game_type", 1);
                } else {
                    intent.putExtra("game_type", 2);
                }
                intent.putExtra("double_ad_id", doubleAdId);
                activity.startActivityForResult(intent, 332);
            }
        }

        /**
         * The marker argument is ignored. This constructor builds the static launcher field.
         */
        public Launcher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
