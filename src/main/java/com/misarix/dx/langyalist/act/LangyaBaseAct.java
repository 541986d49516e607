package com.misarix.dx.langyalist.act;

import com.misarix.dx.BaseAct;
import com.misarix.dx.R;
import com.misarix.dx.data.RetData;
import com.misarix.dx.langyalist.data.datareturn.ChallengeRet;
import com.misarix.dx.langyalist.view.LangyaTopBar;

/**
 * BaseAct for the Langya screens: their layouts hold a LangyaTopBar as vTopBar.
 */
public abstract class LangyaBaseAct extends BaseAct {

    protected LangyaTopBar topBar;

    @Override
    protected void initView() {
        topBar = (LangyaTopBar) findViewById(R.id.vTopBar);
    }

    @Override
    public void notify(Object data) {
        // A refused challenge (status 400) carries its reason, which the screen shows in a popup.
        if (data instanceof ChallengeRet && ((RetData) data).status == 400) {
            stopDialog();
            notifyData(data);
        } else {
            super.notify(data);
        }
    }
}
