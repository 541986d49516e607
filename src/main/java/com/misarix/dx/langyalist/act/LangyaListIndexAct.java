/*
 * Shows the cities that offer the ranking board and, when one is tapped, asks the server whether
 * that city has the board open. initView builds the adapter over the cityInfos list, sends the
 * city-list request and builds a message popup once for later reuse. Server replies come back
 * through notifyData. A city-list reply refills the list. A check reply either opens LangyaListAct
 * for the city kept in saveCityID or shows the server's message in the popup.
 */
package com.misarix.dx.langyalist.act;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.langyalist.adapter.LangyaListCityAdapter;
import com.misarix.dx.langyalist.data.datainfo.CityInfo;
import com.misarix.dx.langyalist.data.datareq.CityInfoReq;
import com.misarix.dx.langyalist.data.datareq.HasCityReq;
import com.misarix.dx.langyalist.data.datareturn.CityInfoRet;
import com.misarix.dx.langyalist.data.datareturn.HasCityRet;
import com.misarix.dx.langyalist.http.HcHttpRequest;
import com.misarix.dx.view.SupportPopupWindow;

import java.util.ArrayList;

public class LangyaListIndexAct extends LangyaBaseAct implements LangyaListCityAdapter.CallBack {
    ListView lvList;
    TextView contentTv;
    View isHasCityPopup;
    ImageView closeIv;
    TextView isHasCityMessageTv;
    TextView setTv;
    PopupWindow isHasCityPop;
    LangyaListCityAdapter mAdapter;
    /**
     * The adapter is built over this list, and notifyData refills it in place with clear and
     * addAll and then calls notifyDataSetChanged.
     */
    ArrayList<CityInfo> cityInfos = new ArrayList<CityInfo>();
    /**
     * Set by cityClick before the check request is sent, and read by notifyData when a positive
     * reply opens the board screen. It holds the most recently tapped city.
     */
    public int saveCityID = 0; //保存点击的城市id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.langyalistindex);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The popup is built in initView, which onCreate calls, so it is not null here. Dismissing
        // it keeps a showing popup from staying attached to a window that is going away.
        isHasCityPop.dismiss();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setLeftBack();
        topBar.setTitle("动享·琅琊榜");
        contentTv = (TextView) findViewById(R.id.contentTv);
        lvList = (ListView) findViewById(R.id.lvList);
        // A divider height of zero removes the lines between city rows.
        lvList.setDividerHeight(0);
        mAdapter = new LangyaListCityAdapter(this, cityInfos, this);
        lvList.setAdapter(mAdapter);
        //获取琅琊榜开通的城市
        CityInfoReq cityInfoReq = new CityInfoReq();
        // Asks for the cities that have the board; the CityInfoRet reply is handled in notifyData.
        HcHttpRequest.getInstance().doReq(REQCODE.LANGYA_CITYLIST, cityInfoReq, new CityInfoRet(), this, this);

        // The popup layout is inflated without a parent. Tapping anywhere on its root view
        // dismisses it.
        isHasCityPopup = getLayoutInflater().inflate(R.layout.challenge_popup, null, true); //加载challenge_popup布局
        isHasCityPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isHasCityPop.dismiss();
            }
        });
        closeIv = (ImageView) isHasCityPopup.findViewById(R.id.closeIv);
        isHasCityMessageTv = (TextView) isHasCityPopup.findViewById(R.id.messageTv);
        setTv = (TextView) isHasCityPopup.findViewById(R.id.challengeTv);
        // Both the close icon and the confirm text are routed to this activity's onClick, which
        // dismisses the popup for either id.
        closeIv.setOnClickListener(this);
        setTv.setOnClickListener(this);
        // The popup covers the whole window and is created non-focusable (last argument false).
        isHasCityPop = new SupportPopupWindow(isHasCityPopup, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, false); //创建提示弹出层
        // A background drawable is set so that the outside-touch setting on the next line takes
        // effect.
        isHasCityPop.setBackgroundDrawable(new BitmapDrawable());
        isHasCityPop.setOutsideTouchable(true);

        //填写文本
        contentTv.setText(("　　" + "琅琊榜" + "是动享网推出的国内最具权威的专业羽毛球竞技排名榜，挑战者两两组队，以2人制双打形式，通过在动享网APP上报名约战，挑战琅琊上榜者；琅琊榜以场馆榜为基础，将陆续推出城市榜、大区榜及全国榜，层层竞技快感，重重挑战精彩，让打榜者真正成为实至名归的羽林英雄！这一次，让我们为荣誉而战！")
                .replaceAll(" ", ""));
    }

    //点击城市，查询该城市是否开通琅琊榜
    @Override
    public void cityClick(int cityID) {
        // The id is stored before the request because the HasCityRet reply handled in notifyData
        // is what starts the next screen.
        saveCityID = cityID;
        HasCityReq isHasCityReq = new HasCityReq(cityID);
        HcHttpRequest.getInstance().doReq(REQCODE.LANGYA_HASCITY, isHasCityReq, new HasCityRet(), this, this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The close icon and the confirm button do the same thing; each only closes the popup.
        if (v.getId() == R.id.closeIv || v.getId() == R.id.challengeTv) {
            isHasCityPop.dismiss();
        }
    }

    @Override
    protected void notifyData(Object data) {
        super.notifyData(data);

        // A city-list reply replaces the whole list rather than appending, so repeated replies do
        // not duplicate rows.
        if (data instanceof CityInfoRet) {
            CityInfoRet cityInfoRet = (CityInfoRet) data;
            cityInfos.clear();
            cityInfos.addAll(cityInfoRet.cityList);
            mAdapter.notifyDataSetChanged();
        }
        if (data instanceof HasCityRet) {
            HasCityRet hasCityRet = (HasCityRet) data;
            // Only the first entry of the reply is read, and an empty mInfos list would throw
            // here. A true infobean opens the board for the saved city; otherwise the popup shows
            // the server message.
            if (hasCityRet.mInfos.get(0).infobean) {
                Intent intent = new Intent(this, LangyaListAct.class);
                intent.putExtra("cityID", saveCityID);
                startActivity(intent);
            } else {
                isHasCityMessageTv.setText(hasCityRet.mInfos.get(0).getMessage());
                // The confirm label is set on every show, so the popup always offers a single
                // confirm action.
                setTv.setText("确定");
                try {
                    // A PopupWindow that is already showing must be dismissed before
                    // showAtLocation is called again. This lets a second negative reply replace
                    // the message in place.
                    if (isHasCityPop.isShowing()) {
                        isHasCityPop.dismiss();
                    }
                    // Anchoring to the decor view centres the popup on the whole window, not on a
                    // single child view.
                    View parent = getWindow().getDecorView();
                    isHasCityPop.showAtLocation(parent, Gravity.CENTER, 0, 0);
                } catch (Exception e) {

                    // If showing fails, the error is only printed and the user sees no popup.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 全角转换为半角
     */
    public static String ToDBC(String input) {
        // Converts full-width characters to their half-width forms.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // The full-width ideographic space (U+3000) becomes an ordinary ASCII space.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Only the range 65281 to 65374 is shifted down by 65248. For example, full-width 'Ａ'
            // (65313) becomes 65, which is 'A'. Characters outside the range are left as they are.
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        // A null input throws at toCharArray; an empty input returns an empty string.
        return new String(c);
    }

}
