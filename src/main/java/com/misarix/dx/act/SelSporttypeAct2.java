/*
 * Lets the user pick up to five sports from the category list held in HelpUtils.baseCategories.
 * Sports whose ids arrive in the "sportInt" integer-list extra start out selected. initView
 * inflates one block per category and spreads its child sports over four columns. Each sport's
 * label toggles the bean's isChecked flag and its place in sportPros, then calls addSels to
 * rebuild the strip of selected names. The top bar's right button returns sportPros as
 * "SportProInfos" with RESULT_OK; the left one finishes without setting a result.
 */
package com.misarix.dx.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.R;
import com.misarix.dx.utils.LOG;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.helper.HelpUtils;
import com.misarix.dx.venue.models.BaseCategory;

import java.util.ArrayList;
import java.util.List;

public class SelSporttypeAct2 extends BaseAct {

    LinearLayout llItems, llSels;
    LayoutInflater layoutInflater;
    /**
     * Selected sports in the order they were picked. This order drives the strip built by addSels
     * and the list returned on save.
     */
    ArrayList<BaseCategory.ChildrenBean> sportPros;
    ArrayList<BaseCategory> sportType;

    public SelSporttypeAct2() {
        sportPros = new ArrayList<>();
        // Holds a reference to the shared category list, so the isChecked flags changed below live
        // on beans other screens can also see.
        sportType = HelpUtils.baseCategories;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selsporttype);
        layoutInflater = getLayoutInflater();
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("添加运动爱好");

        topBar.setLeft("取消", 0, this);
        topBar.setRight("保存", 0, this);

        Intent intent = getIntent();
        List<Integer> sportInt = intent.getIntegerArrayListExtra("sportInt");

        llSels = (LinearLayout) findViewById(R.id.llSels);
        llItems = (LinearLayout) findViewById(R.id.llItems);


        // With no categories the screen stays empty, and the selection strip is never built.
        if (sportType == null||sportType.size() ==0) {
            return;
        }

        for (int j = 0; j < sportType.size(); j++) {
            View view = layoutInflater.inflate(R.layout.v_sporttype_item, null, false);
            TextView tvTypeName = (TextView) view.findViewById(R.id.tvName);
            tvTypeName.setText(sportType.get(j).getText());
            view.findViewById(R.id.lineView).setVisibility(View.VISIBLE);
            LinearLayout ll0 = (LinearLayout) view.findViewById(R.id.ll0);
            LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.ll1);
            LinearLayout ll2 = (LinearLayout) view.findViewById(R.id.ll2);
            LinearLayout ll3 = (LinearLayout) view.findViewById(R.id.ll3);
            for (int i = 0; i < sportType.get(j).getChildren().size(); i++) {
                final BaseCategory.ChildrenBean sportProInfo = sportType.get(j).getChildren().get(i);
                // Clears any flag left on the shared bean by an earlier visit, so only ids passed
                // in this time start out checked.
                boolean check = sportProInfo.isChecked = false;
                for (int z = 0; z < sportInt.size(); z++) {
                    // Ids are matched as text. For example, the Integer 12 becomes "12" and
                    // matches a bean whose getId() is "12". A duplicate id only sets the flag
                    // again, and the bean is still added once below.
                    if (String.valueOf(sportInt.get(z)).equals(sportProInfo.getId())) {
                        check = sportProInfo.isChecked = true;
                    }
                }
                if (check) {
                    sportPros.add(sportProInfo);
                }
                View proView = layoutInflater.inflate(R.layout.v_sporttype_item_tv, null, false);
                final TextView tvName = (TextView) proView.findViewById(R.id.tvName);
                tvName.getPaddingLeft();
                tvName.setText(sportProInfo.getText());
                tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LOG.D("" + sportProInfo.isChecked);
                        if (sportProInfo.isChecked) {
                            sportProInfo.isChecked = false;
                            // Removing the bean keeps sportPros in step with the cleared flag, so
                            // addSels drops the name from the strip.
                            sportPros.remove(sportProInfo);
                            tvName.setBackgroundResource(R.drawable.btn_challengeone_backgroud);
                            tvName.setTextColor(getResources().getColor(R.color.text_gray93));
                            // Replaces the label's layout params with MATCH_PARENT and a bottom
                            // margin of 20, the same values applied when the label is first
                            // placed.
                            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            layoutParams2.setMargins(0, 0, 0, 20);
                            tvName.setLayoutParams(layoutParams2);

                            addSels();
                        } else {
                            // The five-item cap is checked only here, on a tap; sports preselected
                            // from the extra are not counted against it in advance.
                            if (sportPros.size() >= 5) {
                                ToastUtil.showToast("不能选择超过5项运动");
                            } else {
                                sportProInfo.isChecked = true;
                                sportPros.add(sportProInfo);
                                tvName.setBackgroundResource(R.drawable.btn_challengetwo_backgroud);
                                tvName.setTextColor(getResources().getColor(R.color.stand_orange));
                                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                layoutParams2.setMargins(0, 0, 0, 20);
                                tvName.setLayoutParams(layoutParams2);

                                addSels();
                            }
                        }
                    }
                });

                // Sets the starting look from the flag computed above: the "two" background with
                // orange text for selected sports, the "one" background with gray text otherwise.
                if (sportProInfo.isChecked) {
                    tvName.setBackgroundResource(R.drawable.btn_challengetwo_backgroud);
                    tvName.setTextColor(getResources().getColor(R.color.stand_orange));
                } else {
                    tvName.setBackgroundResource(R.drawable.btn_challengeone_backgroud);
                    tvName.setTextColor(getResources().getColor(R.color.text_gray93));
                }

                // Deals sports to the columns round-robin by their index within the category.
                // Index 5 gives 5 % 4 = 1 and goes to ll1; index 8 goes to ll0.
                if (i % 4 == 0) {
                    ll0.addView(tvName);

                } else if (i % 4 == 1) {
                    ll1.addView(tvName);

                } else if (i % 4 == 2) {

                    ll2.addView(tvName);
                } else if (i % 4 == 3) {
                    ll3.addView(tvName);

                }
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams2.setMargins(0, 0, 0, 20);
                tvName.setLayoutParams(layoutParams2);
            }
            llItems.addView(view);

        }


        // Shows the preselected sports once every category has been built.
        addSels();
    }

    /**
     * Clears the strip and re-inflates one item per entry in sportPros, so the strip always
     * matches the list after each toggle.
     */
    private void addSels() {
        llSels.removeAllViews();
        for (int i = 0; i < sportPros.size(); i++) {
            BaseCategory.ChildrenBean sportProInfo = sportPros.get(i);
            View view = layoutInflater.inflate(R.layout.item_sporttype_sel, null);
            TextView tvName = (TextView) view.findViewById(R.id.tvName);
            tvName.setText(sportProInfo.getText());

            llSels.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vLeft) {
            finish();
        } else if (v.getId() == R.id.vRight) {
            // Reuses the incoming intent, so the original "sportInt" extra goes back to the caller
            // along with the selection.
            Intent intent = getIntent();
            intent.putExtra("SportProInfos", sportPros);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Turns comma-separated text into integers, for example "3,7" becomes [3, 7]. An empty string
     * or a padded part such as " 7" makes Integer.valueOf throw NumberFormatException.
     */
    public List<Integer> getList(String text) {
        String[] ss = text.split(",");
        List<Integer> integers = new ArrayList<Integer>();
        for (int i = 0; i < ss.length; i++) {
            integers.add(Integer.valueOf(ss[i]));
        }
        return integers;
    }
}
