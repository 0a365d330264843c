/*
 * Handles the coin reward dialog that TurntableActivity.showGoldDialog opens. Closing the dialog
 * starts the next spin when the auto checkbox is ticked. The double button starts a double-coin
 * task, and its DoubleCoinCallback adds the extra coins to this listener's reportReturn and
 * rebinds this listener's dialog. Both fields therefore have to be the same objects the dialog was
 * built with.
 */
package com.lanvelia.turntable;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.lanvelia.R;
import com.lanvelia.data.ReportReturn;
import com.lanvelia.data.Task;
import com.lanvelia.task.DoubleCoinTaskHelper;

import app.ad.strategy.TaskAdHelper;
import app.ad.strategy.TaskRewardDialog;

import kotlin.jvm.internal.Intrinsics;

public final class AwardDialogListener implements TaskRewardDialog.RewardDialogListener {
    public final TurntableActivity activity;
    public final TaskRewardDialog dialog;
    public final ReportReturn reportReturn;
    public final Task task;

    public AwardDialogListener(TurntableActivity turntableActivity, Task task, ReportReturn reportReturn, TaskRewardDialog taskRewardDialog) {
        this.activity = turntableActivity;
        this.task = task;
        this.reportReturn = reportReturn;
        this.dialog = taskRewardDialog;
    }

    @Override // app.ad.strategy.TaskRewardDialog.RewardDialogListener
    public void onDismiss() {
        AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) this.activity._$_findCachedViewById(R.id.autoCheck);
        Boolean valueOf = appCompatCheckBox != null ? Boolean.valueOf(appCompatCheckBox.isChecked()) : null;
        // Any value of the checkbox is handled, but a missing autoCheck view throws a
        // NullPointerException. An unticked box does nothing.
        if (valueOf != null) {
            if (valueOf.booleanValue()) {
                this.activity.onTurntableStart();
            }
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    @Override // app.ad.strategy.TaskRewardDialog.RewardDialogListener
    public void onDoubleClick() {
        DoubleCoinTaskHelper doubleCoinTaskHelper = DoubleCoinTaskHelper.INSTANCE;
        TurntableActivity turntableActivity = this.activity;
        String doubleAdId = turntableActivity.doubleAdId;
        // A null doubleAdId is passed as an empty string. showGoldDialog offers doubling only when
        // this id is non-empty.
        if (doubleAdId == null) {
            doubleAdId = "";
        }
        Task task = this.task;
        // DoubleCoinCallback keeps this listener so that it can reach reportReturn and dialog when
        // the task finishes.
        doubleCoinTaskHelper.startDoubleTask(turntableActivity, doubleAdId, task, TaskAdHelper.signTaskHelper.getDoubleParams(this.activity, task), new DoubleCoinCallback(this));
    }
}
