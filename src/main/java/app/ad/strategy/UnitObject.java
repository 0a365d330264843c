package app.ad.strategy;

/**
 * The one value of a block that returns nothing.
 */
public final class UnitObject {
    public static final UnitObject INSTANCE = new UnitObject();

    private UnitObject() {
    }
}
