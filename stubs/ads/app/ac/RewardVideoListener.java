// Stand-in for the ad SDK's reward-video listener (the SDK itself can't be had).
package ads.app.ac;

/** What a reward video shown by AdAppAdapter.showRewardVideo reports. */
public interface RewardVideoListener {
    void onAdImpression();

    /** The video was watched to its end: the reward is due. */
    void onRewarded();

    void onAdClosed();
}
