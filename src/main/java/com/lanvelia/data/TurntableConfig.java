package com.lanvelia.data;

import java.util.List;

/** The wheel: its sectors and the four used-draw thresholds of the extra awards. */
public class TurntableConfig {
    private List<ConfigColumn> columns;
    private String[] extraNumList;

    public List<ConfigColumn> getColumns() {
        return columns;
    }

    public String[] getExtraNumList() {
        return extraNumList;
    }

    /** One sector: its label, award type (0 coins, 2 award ad, other nothing) and amount. */
    public static class ConfigColumn {
        public String name;
        public Integer awardType;
        public Integer award;
    }
}
