package app.ad.strategy;

/**
 * The lock that StrategyHelper's creation synchronizes on.
 */
public final class StrategyLock {
    private StrategyLock() {
    }
}
