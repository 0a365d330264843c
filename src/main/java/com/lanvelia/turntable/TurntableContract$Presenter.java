package com.lanvelia.turntable;

public interface TurntableContract$Presenter {
    void getTurnDeatil();

    void getTurnProcess();

    void lotteryDraw(Integer drawId, String drawToken);
}
