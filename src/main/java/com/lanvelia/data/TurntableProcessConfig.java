package com.lanvelia.data;

import java.util.List;

public class TurntableProcessConfig {
    public List<ExtraAwardConfig> extraAwardConfig;
    public int oneDayUseNum;

    /** The extra award paid once num draws have been used today. */
    public static class ExtraAwardConfig {
        public Integer num;
        public AwardConfig awardConfig;

        public static class AwardConfig {
            public int award;
        }
    }
}
