/*
 * Lets a screen be closed or reloaded by broadcast. A screen builds an instance with itself and an
 * action string, and ReceiverHelper sends intents carrying that action plus an int "type" extra.
 * onReceive ignores any other action, then the type picks one of four jobs: finish the screen,
 * reload its data, refresh a card code, or call requestInit on NetWorkBaseAct screens. The
 * receiver works on the Context it was built with, not on the Context that onReceive is given.
 */
package com.misarix.dx.other.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.card.act.MonthsCardDetailAct;
import com.misarix.dx.card.act.RechargeCardDetailAct;
import com.misarix.dx.card.act.TimesCardDetailAct;
import com.misarix.dx.club.activitys.acts.ActivityDetailAct;
import com.misarix.dx.club.league.acts.ClubDetailAct;
import com.misarix.dx.club.league.acts.ClubMemberAllAct2;
import com.misarix.dx.club.league.acts.ClubMoreDetailAct;
import com.misarix.dx.club.withdraw.acts.FundMainAct;
import com.misarix.dx.course.acts.CourseDetailAct;
import com.misarix.dx.home.activity.ArticleDetailActivity;
import com.misarix.dx.home.activity.VideoDetailActivity;
import com.misarix.dx.match.act.MatchMainAct;
import com.misarix.dx.message.activity.InformListAct;
import com.misarix.dx.my.activity.CollectionListAct;

/**
 * 广播接收者
 */
public class BaseReceiver extends BroadcastReceiver{
    /**
     * The action this instance answers to. The no-arg constructor leaves it empty and leaves
     * mContext null.
     */
    private String RECEIVER_TAG ="";
    private Context mContext;

    /**
     * Values of the "type" extra. ReceiverHelper writes them and onReceive reads them.
     */
    public static final int TAG_Finish =1;
    public static final int TAG_Refresh =2;
    public static final int TAG_RefreshCode =3;
    public static final int TAG_RefreshActivity =4;

    public BaseReceiver(){
    }
    /**
     * Keeps the screen that the callbacks will act on and the action that addresses it.
     */
    public BaseReceiver(Context context,String TAG){
        this.mContext = context;
        RECEIVER_TAG = TAG;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // TextUtils.equals compares the two strings by content, so each instance reacts only to
        // broadcasts sent with its own tag, even when several receivers listen at once.
        if(TextUtils.equals(intent.getAction(), RECEIVER_TAG)){
            // With no "type" extra the value falls back to TAG_Finish, so a bare broadcast on
            // this action closes the screen.
            int type =intent.getIntExtra("type",TAG_Finish);
            switch (type){
                case TAG_Finish:
                    // Only BaseAct screens can be finished this way; for any other context a
                    // finish broadcast does nothing.
                    if(mContext instanceof BaseAct)
                        MyApplication.getInstance().removeAct((BaseAct)mContext);
                    break;
                // Each check is a separate if, not an else-if. A context matching several classes
                // would therefore run every matching reload. MatchMainAct uses getData, and both
                // detail activities reload the body and the comments.
                case TAG_Refresh:
                    if(mContext instanceof CourseDetailAct)
                        ((CourseDetailAct) mContext).initData();
                    if(mContext instanceof ClubMoreDetailAct)
                        ((ClubMoreDetailAct) mContext).initData();
                    if(mContext instanceof ClubMemberAllAct2)
                        ((ClubMemberAllAct2) mContext).initData();
                    if(mContext instanceof ActivityDetailAct)
                        ((ActivityDetailAct) mContext).initData();
                    if(mContext instanceof ClubDetailAct)
                        ((ClubDetailAct) mContext).initData();
                    if(mContext instanceof FundMainAct)
                        ((FundMainAct) mContext).initData();
                    if(mContext instanceof RechargeCardDetailAct)
                        ((RechargeCardDetailAct) mContext).initData();
                    if(mContext instanceof TimesCardDetailAct)
                        ((TimesCardDetailAct) mContext).initData();
                    if(mContext instanceof MonthsCardDetailAct)
                        ((MonthsCardDetailAct) mContext).initData();
                    if(mContext instanceof MatchMainAct)
                        ((MatchMainAct) mContext).getData();
                    if(mContext instanceof CollectionListAct)
                        ((CollectionListAct) mContext).initData();
                    if(mContext instanceof ArticleDetailActivity){
                        ((ArticleDetailActivity) mContext).refreshDetail();
                        ((ArticleDetailActivity) mContext).refreshComment();
                    }
                    if(mContext instanceof VideoDetailActivity){
                        ((VideoDetailActivity) mContext).refreshDetail();
                        ((VideoDetailActivity) mContext).refreshComment();
                    }
                    if(mContext instanceof InformListAct)
                        ((InformListAct) mContext).initData();
                    break;
                // Only the three card detail screens react to this type; every other screen
                // ignores it.
                case TAG_RefreshCode:
                    if(mContext instanceof RechargeCardDetailAct)
                        ((RechargeCardDetailAct) mContext).refreshCode();
                    if(mContext instanceof TimesCardDetailAct)
                        ((TimesCardDetailAct) mContext).refreshCode();
                    if(mContext instanceof MonthsCardDetailAct)
                        ((MonthsCardDetailAct) mContext).refreshCode();
                    break;
                case TAG_RefreshActivity:
                    if(mContext instanceof NetWorkBaseAct)
                        ((NetWorkBaseAct) mContext).requestInit();
                    break;

                // Unknown type values are ignored, with no error.
                default:
                    break;
            }
        }
    }

}
