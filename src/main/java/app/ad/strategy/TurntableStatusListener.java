package app.ad.strategy;

/** Told when the wheel's start control is tapped and when the wheel has stopped. */
public interface TurntableStatusListener {
    void onTurntableStart();

    void onTurntableStop();
}
