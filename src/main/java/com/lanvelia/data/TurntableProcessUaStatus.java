/*
 * A read-only holder for the wheel's status JSON, filled by Gson from field names. Missing fields
 * keep their defaults: 0 used draws and a null award.
 */
package com.lanvelia.data;

/** Draws used today and the award of the last draw. */
public class TurntableProcessUaStatus {
    private int oneDayUsedNum;
    private AwardBean award;

    public int getOneDayUsedNum() {
        return oneDayUsedNum;
    }

    public AwardBean getAward() {
        return award;
    }

    public static class AwardBean {
        private Integer awardType;
        private Integer award;

        public Integer getAwardType() {
            return awardType;
        }

        public Integer getAward() {
            return award;
        }
    }
}
