/*
 * Handles the slot bonus dialog that claimAward opens. Closing it hands the slot index to
 * resetSlot, which clears that slot's unlocked flag and cancels its shake. The double button does
 * nothing.
 */
package com.lanvelia.turntable;

import com.lanvelia.data.Task;

import app.ad.strategy.TaskRewardDialog;

public final class ContinueDismissListener implements TaskRewardDialog.RewardDialogListener {
    public final TurntableActivity activity;
    /**
     * Slot index 0 to 3, in the same order as the four award views.
     */
    public final int slot;

    public ContinueDismissListener(int threshold, Task task, TurntableActivity activity, int slot) {
        this.activity = activity;
        this.slot = slot;
    }

    @Override // app.ad.strategy.TaskRewardDialog.RewardDialogListener
    public void onDoubleClick() {
    }

    @Override // app.ad.strategy.TaskRewardDialog.RewardDialogListener
    public void onDismiss() {
        this.activity.resetSlot(this.slot);
    }
}
