/*
 * Binds camera entries: each row gets the camera name, a status icon, and the picture from getImg
 * loaded into item_img through ImageLoadHelper.
 */
package com.misarix.dx.train.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.train.entity.TrainLiveVo;

public class TrainLiveAdapter extends LBaseAdapter<TrainLiveVo> {

    public TrainLiveAdapter(Context context) {
        super(context,  R.layout.item_train_direct_seeding,null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TrainLiveVo directSeedVo) {
        // The name is set first and independently of the status, so it shows even when the status
        // is null.
        baseViewHolder.setText(R.id.tv_direct_name,directSeedVo.getCameraName());
        // 1 (visible) shows live; null and any other value show the paused icon.
        if(directSeedVo.getCameraStatus()== null || directSeedVo.getCameraStatus() != 1){
            baseViewHolder.setImageResource(R.id.iv_status, R.mipmap.service_lab_pause_live);
        }else if(directSeedVo.getCameraStatus() == 1){
            baseViewHolder.setImageResource(R.id.iv_status, R.mipmap.service_lab_living);
        }
        // The picture loads on every bind whatever the status, so paused cameras still show their
        // image.
        ImageLoadHelper.loadPic(mContext,directSeedVo.getImg(), (ImageView) baseViewHolder.getView(R.id.item_img));
    }
}
