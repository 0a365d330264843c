package com.lanvelia.data;

public class TurntableProcessConfig_ExtraAwardConfig_AwardConfig {
    public int award;
}
