// Stand-in for the ad SDK's strategy entry com.tpo.ad.stragegy.AdInfo (the SDK itself can't be
// had): the fields app.ad.strategy.AdInfoParser fills from one "service_<id>" config.
package com.tpo.ad.stragegy;

import android.os.Parcel;
import android.os.Parcelable;

public class AdInfo implements Parcelable {
    /** The service id the entry came from. */
    public int id;
    public boolean adSwitch;
    /** Whether the strategy is fetched again after its ad was used. */
    public boolean idChangeTarget;
    /** 1: the award ad is an AdDialog; 0: an interstitial (insId). */
    public int typeSwitch;
    public String insId;
    public String nativeId;
    public String bannerId;
    public String dialogId;
    public String doubleId;
    public int adStyle;
    public String adId;
    /** 1: the whole native ad view takes clicks. */
    public int clickArea;
    public int clickChange;
    public int clickInterval;
    /** -1: the bottom ad is never reloaded. */
    public int bannerInterval = -1;
    public int nativeDelay = -1;
    /** Only service 293 (the idiom game) has one. */
    public Idiom idiom;

    public AdInfo() {
    }

    protected AdInfo(Parcel in) {
        id = in.readInt();
        adSwitch = in.readInt() == 1;
        idChangeTarget = in.readInt() == 1;
        typeSwitch = in.readInt();
        insId = in.readString();
        nativeId = in.readString();
        bannerId = in.readString();
        dialogId = in.readString();
        doubleId = in.readString();
        adStyle = in.readInt();
        adId = in.readString();
        clickArea = in.readInt();
        clickChange = in.readInt();
        clickInterval = in.readInt();
        bannerInterval = in.readInt();
        nativeDelay = in.readInt();
        idiom = in.readParcelable(Idiom.class.getClassLoader());
    }

    /** Whether the strategy's click area makes the whole native ad view clickable. */
    public boolean nativeOption() {
        return clickArea == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(adSwitch ? 1 : 0);
        dest.writeInt(idChangeTarget ? 1 : 0);
        dest.writeInt(typeSwitch);
        dest.writeString(insId);
        dest.writeString(nativeId);
        dest.writeString(bannerId);
        dest.writeString(dialogId);
        dest.writeString(doubleId);
        dest.writeInt(adStyle);
        dest.writeString(adId);
        dest.writeInt(clickArea);
        dest.writeInt(clickChange);
        dest.writeInt(clickInterval);
        dest.writeInt(bannerInterval);
        dest.writeInt(nativeDelay);
        dest.writeParcelable(idiom, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdInfo> CREATOR = new Creator<AdInfo>() {
        @Override
        public AdInfo createFromParcel(Parcel in) {
            return new AdInfo(in);
        }

        @Override
        public AdInfo[] newArray(int size) {
            return new AdInfo[size];
        }
    };

    /** The idiom game's ads: bottom (page), interstitial (dialog) and warning ad. */
    public static class Idiom implements Parcelable {
        public String pageAdId;
        public String dialogAdId;
        public String warnAdId;
        /** Correct answers skipped between interstitials, as text. */
        public String rightAdInterval;
        /** Reports between bottom-ad reloads; -1: never. */
        public int pageAdInterval = -1;
        public int warnAdDelay = -1;

        public Idiom() {
        }

        protected Idiom(Parcel in) {
            pageAdId = in.readString();
            dialogAdId = in.readString();
            warnAdId = in.readString();
            rightAdInterval = in.readString();
            pageAdInterval = in.readInt();
            warnAdDelay = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(pageAdId);
            dest.writeString(dialogAdId);
            dest.writeString(warnAdId);
            dest.writeString(rightAdInterval);
            dest.writeInt(pageAdInterval);
            dest.writeInt(warnAdDelay);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Idiom> CREATOR = new Creator<Idiom>() {
            @Override
            public Idiom createFromParcel(Parcel in) {
                return new Idiom(in);
            }

            @Override
            public Idiom[] newArray(int size) {
                return new Idiom[size];
            }
        };
    }
}
