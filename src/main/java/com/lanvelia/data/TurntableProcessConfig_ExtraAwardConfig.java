package com.lanvelia.data;

/** The extra award paid once num draws have been used today. */
public class TurntableProcessConfig_ExtraAwardConfig {
    public Integer num;
    public TurntableProcessConfig_ExtraAwardConfig_AwardConfig awardConfig;
}
