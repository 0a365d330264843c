package com.lanvelia.data;

import java.util.List;

public class TurntableProcessConfig {
    public List<TurntableProcessConfig_ExtraAwardConfig> extraAwardConfig;
    public int oneDayUseNum;
}
