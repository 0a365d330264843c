/*
 * Runs one ValueAnimator chosen by a view's drawable state. Animators are registered in order,
 * each with a state spec. updateState picks the first spec that matches, cancels the animator of
 * the previous choice and starts the new one. runningAnimator tracks the animator in progress, and
 * a shared listener clears it when that animator ends.
 */
package app.ad.strategy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.util.StateSet;

import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.Iterator;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public final class ViewStateAnimator {
    public ValueAnimator runningAnimator = null;
    public final ArrayList<StateAnimatorEntry> stateAnimators = new ArrayList<>();
    public StateAnimatorEntry activeEntry = null;
    // Clears runningAnimator only if the ending animator is still the current one, so a late end
    // from an older animator does not wipe a newer one.
    public final Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            if (ViewStateAnimator.this.runningAnimator == animation) {
                ViewStateAnimator.this.runningAnimator = null;
            }
        }
    };

    public static class StateAnimatorEntry {
        public final ValueAnimator animator;
        public final int[] stateSpec;

        public StateAnimatorEntry(int[] stateSpec, ValueAnimator animator) {
            this.stateSpec = stateSpec;
            this.animator = animator;
        }
    }

    public ViewStateAnimator() {
    }

    // Registration order is match priority in updateState. StateSet treats an empty spec as a
    // wildcard, so such an entry belongs last.
    public void addAnimator(int[] stateSpec, ValueAnimator animator) {
        StateAnimatorEntry entry = new StateAnimatorEntry(stateSpec, animator);
        animator.addListener(this.animatorListener);
        this.stateAnimators.add(entry);
    }

    // end() jumps the animator to its final value, unlike cancelAnimator, which stops it where it
    // is.
    public void endRunningAnimator() {
        if (this.runningAnimator != null) {
            this.runningAnimator.end();
            this.runningAnimator = null;
        }
    }

    // Switches to the first animator whose state spec matches the drawable state
    public void updateState(int[] drawableState) {
        StateAnimatorEntry match = null;
        Iterator it = this.stateAnimators.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            StateAnimatorEntry matchingStateAnimator = (StateAnimatorEntry) it.next();
            if (StateSet.stateSetMatches(matchingStateAnimator.stateSpec, drawableState)) {
                match = matchingStateAnimator;
                break;
            }
        }
        // An unchanged match does nothing, so repeated calls with the same state do not restart
        // the animation. When nothing matches, the old animator is cancelled and none starts.
        if (match != this.activeEntry) {
            if (this.activeEntry != null) {
                cancelAnimator();
            }
            this.activeEntry = match;
            if (this.activeEntry != null) {
                startAnimator(match);
            }
        }
    }

    public final void startAnimator(StateAnimatorEntry entry) {
        this.runningAnimator = entry.animator;
        this.runningAnimator.start();
    }

    public final void cancelAnimator() {
        if (this.runningAnimator != null) {
            this.runningAnimator.cancel();
            this.runningAnimator = null;
        }
    }
}
