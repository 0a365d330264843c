package app.ad.strategy;

/**
 * Marks the constructors that stand for a call with default arguments.
 */
public final class DefaultArgsMarker {
    private DefaultArgsMarker() {
    }
}
