/*
 * Receives the result of the double-coin task started by AwardDialogListener.onDoubleClick. It
 * adds that award to the listener's reportReturn, rebinds the dialog with the new total and turns
 * the dialog's double state off.
 */
package com.lanvelia.turntable;

import com.lanvelia.data.ReportReturn;
import com.lanvelia.data.Task;
import com.lanvelia.task.DoubleCoinTaskHelper;

import kotlin.jvm.internal.Intrinsics;

public final class DoubleCoinCallback implements DoubleCoinTaskHelper.Callback {
    public final AwardDialogListener listener;

    public DoubleCoinCallback(AwardDialogListener awardDialogListener) {
        this.listener = awardDialogListener;
    }

    @Override // com.lanvelia.task.DoubleCoinTaskHelper.Callback
    public void onFinish(Task task, ReportReturn reportReturn) {
        // The task must be non-null, or this throws before any amount changes.
        Intrinsics.checkNotNullParameter(task, "doubleTask");
        // A null report adds zero. Example: 50 shown plus a report of 50 rebinds the dialog with
        // 100.
        int i = reportReturn != null ? reportReturn.awardAmount : 0;
        this.listener.reportReturn.awardAmount += i;
        this.listener.dialog.bindRewardAmount(this.listener.reportReturn);
        // This also runs when reportReturn was null, so a double that returned nothing still sets
        // the double state to false.
        this.listener.dialog.updateDoubleRewardState(false);
    }
}
