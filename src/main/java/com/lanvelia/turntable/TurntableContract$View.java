package com.lanvelia.turntable;

import com.lanvelia.data.TurntableConfig;
import com.lanvelia.data.TurntableProcessConfig;
import com.lanvelia.data.TurntableProcessUaStatus;

/** The wheel screen as its presenter sees it; a failed request hands null. */
public interface TurntableContract$View {
    void onRewardBack(TurntableProcessUaStatus status);

    void onTurnDetailShow(TurntableConfig config);

    void onTurnProcessShow(Integer drawId, String drawToken, TurntableProcessUaStatus status, TurntableProcessConfig config);

    void setPresenter(TurntableContract$Presenter presenter);
}
