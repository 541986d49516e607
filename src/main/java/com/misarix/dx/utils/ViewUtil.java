/*
 * Static helpers for the app's Android screens. They set gender icons and check states, draw star
 * rows, and build full-screen popup windows that list selectable entries (sport categories,
 * districts, cities, SelInfo lists). They also check login and switch between data and empty
 * views. The list popups share one path: inflate a layout, fill a LinearLayout with inflated rows
 * whose clicks call IPopupWindow.onItemOnclick with a (group, key, text) triple, let a tap on the
 * container view hide the window through hidePop, then show it and forward dismissal to
 * onPopDismiss. Shared data comes from HelpUtils' static lists and the MyApplication singleton
 * (screen width, current city, login state). Callers keep the returned PopupWindow so they can
 * close it later with hidePop.
 */
package com.misarix.dx.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.LoginAct;
import com.misarix.dx.data.datainfo.CityInfo;
import com.misarix.dx.data.datainfo.SelInfo;
import com.misarix.dx.home.models.CityModel;
import com.misarix.dx.iinterface.IPopupWindow;
import com.misarix.dx.utils.helper.HelpUtils;
import com.misarix.dx.venue.models.BaseCategory;
import com.misarix.dx.view.SupportPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and no fields of its own; every piece of state it touches lives in
 * MyApplication, HelpUtils or the views passed in.
 */
public class ViewUtil {


    /**
     * 设置性别ImageView
     *
     * @param iv
     * @param sex
     */
    public static final void setSex(ImageView iv, int sex) {
        // Only 0 selects the female icon; 1, 2, -1 or any other value falls through to the male
        // icon.
        if (sex == 0) {
            iv.setImageResource(R.mipmap.coach_ic_female_nor);
        } else {
            iv.setImageResource(R.mipmap.coach_ic_man_nor);
        }
    }

    /**
     * 0 取消选中，1 选中，其他值不变
     *
     * @param cb
     * @param i
     */
    public static final void setChk(CheckBox cb, int i) {
        if (i == 0) {
            cb.setChecked(false);
        } else if (i == 1) {
            cb.setChecked(true);
        }
    }

    /**
     * Rebuilds the row as exactly five inflated views, chosen from two layout resource ids: index
     * i gets v_star when i <= star, otherwise v_star_g. So star = 2 gives three v_star views then
     * two v_star_g; star = 0 still gives one v_star; star = -1 gives none; star >= 4 gives five.
     */
    public static final void setStars(LinearLayout ll, int star, int v_star, int v_star_g, LayoutInflater inflater) {
        // Clearing first keeps repeated calls from stacking more than five views in the row.
        ll.removeAllViews();
        for (int i = 0; i < 5; i++) {
            if (i <= star) {
                // Inflating with a null root drops the layout's own root layout params, so addView
                // gives the view LinearLayout's default wrap_content params.
                View v = inflater.inflate(v_star, null, false);
                ll.addView(v);
            } else {
                View v = inflater.inflate(v_star_g, null, false);
                ll.addView(v);
            }
        }
    }



    /**
     * Shows a dropdown under v that lists every category from HelpUtils.baseCategories, with each
     * category's children spread over four columns. A tap on the top "不限" entry reports group 0
     * and key -99. A tap on a child reports group 0 and the child's id parsed as an int.
     */
    public static PopupWindow showSportTypePop(final Activity activity, final IPopupWindow iPopupWindow, View v, LayoutInflater layoutInflater, final int count) {

        View view = layoutInflater.inflate(R.layout.v_sporttype, null);
        // Measures the content with unspecified specs. The window is then created with -1 for
        // width and height, the value of MATCH_PARENT.
        view.measure(0, 0);
        final PopupWindow mPop = new SupportPopupWindow(view, -1, -1);

        TextView tvAll = (TextView) view.findViewById(R.id.tvName);
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Key -99 stands for the unrestricted choice; callers must tell it apart from real
                // category ids.
                iPopupWindow.onItemOnclick(0, -99, "不限");
            }
        });


        // This reads the shared static list at call time. When it is null or empty, the popup
        // holds only the "不限" entry.
        final ArrayList<BaseCategory> sportType = HelpUtils.baseCategories;
        LinearLayout llTypes = (LinearLayout) view.findViewById(R.id.llItems);
        if (sportType != null && sportType.size() != 0) {

            for (int j = 0; j < sportType.size(); j++) {
                View typeView = layoutInflater.inflate(R.layout.v_sporttype_item, null, false);
                TextView tvTypeName = (TextView) typeView.findViewById(R.id.tvName);

                View lineView = typeView.findViewById(R.id.lineView);
                tvTypeName.setText(sportType.get(j).getText());
                // Hides the divider on the last category only, so the list does not end with a
                // trailing line.
                if (j == sportType.size() - 1) {
                    lineView.setVisibility(View.GONE);
                } else {
                    lineView.setVisibility(View.VISIBLE);
                }

                LinearLayout ll0 = (LinearLayout) typeView.findViewById(R.id.ll0);
                LinearLayout ll1 = (LinearLayout) typeView.findViewById(R.id.ll1);
                LinearLayout ll2 = (LinearLayout) typeView.findViewById(R.id.ll2);
                LinearLayout ll3 = (LinearLayout) typeView.findViewById(R.id.ll3);

                //设置项目子类
                for (int i = 0; i < sportType.get(j).getChildren().size(); i++) {
                    final BaseCategory.ChildrenBean sportProInfo = sportType.get(j).getChildren().get(i);
                    View proView = layoutInflater.inflate(R.layout.v_sporttype_item_tv, null, false);
                    TextView tvName = (TextView) proView.findViewById(R.id.tvName);
                    tvName.setText(sportProInfo.getText());

                    tvName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The child id must be a decimal integer string. Otherwise parseInt
                            // throws NumberFormatException when the item is tapped, not while the
                            // popup is built.
                            iPopupWindow.onItemOnclick(0, Integer.parseInt(sportProInfo.getId()), sportProInfo.getText());
                        }
                    });

                    // Children are dealt round-robin into the columns by i % 4. With six children,
                    // column 0 gets 0 and 4, column 1 gets 1 and 5, column 2 gets 2 and column 3
                    // gets 3. The TextView itself is added, not proView, so tvName must be the
                    // root of v_sporttype_item_tv: Android refuses to add a view that already has
                    // a parent.
                    if (i % 4 == 0) {
                        ll0.addView(tvName);
                    } else if (i % 4 == 1) {
                        ll1.addView(tvName);
                    } else if (i % 4 == 2) {
                        ll2.addView(tvName);
                    } else if (i % 4 == 3) {
                        ll3.addView(tvName);
                    }

                    // Each name gets a 20 pixel bottom margin as vertical spacing within its
                    // column.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    params.setMargins(0, 0, 0, 20);
                    tvName.setLayoutParams(params);
                }

                llTypes.addView(typeView);
            }
        }

        mPop.setTouchable(true);
        // An empty drawable is set because PopupWindow relies on a background for a touch outside
        // the window to dismiss it, together with setOutsideTouchable.
        mPop.setBackgroundDrawable(new BitmapDrawable());
        mPop.setOutsideTouchable(true);
        mPop.showAsDropDown(v, 0, 0);
        // The listener is registered after showing. It still fires, because dismissal can only
        // happen later.
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iPopupWindow.onPopDismiss();
            }
        });
        return mPop;
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        // Changes the window's current attributes and writes them back. Changing lp alone has no
        // effect until setAttributes is called.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Dropdown with a single column of the current city's districts, sized to sit under one of
     * count equal tabs. With widthPX 1080, count 3 and clickindex 2, the column is 360 px wide
     * with a 720 px left margin. count must not be 0, or the integer division throws
     * ArithmeticException.
     */
    @Deprecated
    private static PopupWindow showAreaListPop(final Activity activity, final IPopupWindow iPopupWindow, View v, LayoutInflater layoutInflater, final int count, final int clickindex) {

        View view = layoutInflater.inflate(R.layout.v_area, null);
        view.measure(0, 0);
        final PopupWindow mPop = new SupportPopupWindow(view, -1, -1);
        ScrollView svItems = (ScrollView) view.findViewById(R.id.svItems);

        LinearLayout llItem = (LinearLayout) view.findViewById(R.id.llItem);
        LinearLayout llAreas = (LinearLayout) view.findViewById(R.id.llItems);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MyApplication.getInstance().widthPX / count, -2);
        // Tab 0 needs no offset; a negative clickindex also leaves the margin at zero.
        if (clickindex > 0) {
            params.setMargins(MyApplication.getInstance().widthPX / count * clickindex, 0, 0, 0);
        }
        svItems.setLayoutParams(params);

        TextView tvCity = (TextView) view.findViewById(R.id.tvName);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(MyApplication.getInstance().widthPX / count, -2);
        if (clickindex > 0) {
            params2.setMargins(MyApplication.getInstance().widthPX / count * clickindex, 0, 0, 0);
        }
        tvCity.setLayoutParams(params2);

        // myCityInfo and its areas list must both be non-null: the name is read here and the list
        // is iterated below without checks.
        final CityInfo cityInfo = MyApplication.getInstance().myCityInfo;
        tvCity.setText(cityInfo.cityname);

        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Group 1 with key -99 selects the whole city rather than one of its districts.
                iPopupWindow.onItemOnclick(1, -99, cityInfo.cityname);
            }
        });


        for (int i = 0; i < cityInfo.areas.size(); i++) {


            // The listener keeps only the index and looks up cityInfo.areas again at click time,
            // so changing that list after showing changes which district gets reported.
            final int index = i;
            View areaView = layoutInflater.inflate(R.layout.v_list_item, null, false);
            TextView tvName = (TextView) areaView.findViewById(R.id.tvName);
            tvName.setText(cityInfo.areas.get(i).cityname);

            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iPopupWindow.onItemOnclick(1, cityInfo.areas.get(index).citycode, cityInfo.areas.get(index).cityname);
                }
            });

            llAreas.addView(areaView);
        }



        // A tap on the container view llItem closes the window. Rows are clickable views that take
        // their own taps, so those taps do not reach this listener.
        llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePop(mPop);
            }
        });

        mPop.setTouchable(true);
        mPop.setBackgroundDrawable(new BitmapDrawable());
        mPop.setOutsideTouchable(true);
        mPop.showAsDropDown(v, 0, 0);
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iPopupWindow.onPopDismiss();
            }
        });
        return mPop;
    }

    /**
     * Builds the same four-column district grid as the public overload with an areas parameter,
     * but reads the districts from MyApplication's myCityInfo.
     */
    @Deprecated
    private static PopupWindow showAreaList2Pop(final Activity activity, final IPopupWindow iPopupWindow, View v, LayoutInflater layoutInflater, final int count, final int clickindex) {

        View view = layoutInflater.inflate(R.layout.v_area2, null);
        view.measure(0, 0);
        final PopupWindow mPop = new SupportPopupWindow(view, -1, -1);

        LinearLayout llItem = (LinearLayout) view.findViewById(R.id.llItem);
        TextView tv0 = (TextView) view.findViewById(R.id.tv0);

        LinearLayout ll0 = (LinearLayout) view.findViewById(R.id.ll0);
        LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.ll1);
        LinearLayout ll2 = (LinearLayout) view.findViewById(R.id.ll2);
        LinearLayout ll3 = (LinearLayout) view.findViewById(R.id.ll3);

        llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePop(mPop);
            }
        });

        final CityInfo cityInfo = MyApplication.getInstance().myCityInfo;

        tv0.setText(cityInfo.cityname);
        tv0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iPopupWindow.onItemOnclick(1, -99, cityInfo.cityname);
            }
        });

        for (int i = 0; i < cityInfo.areas.size(); i++) {

            final int index = i;
            View areaView = layoutInflater.inflate(R.layout.v_city_list_item, null, false);
            TextView tvName = (TextView) areaView.findViewById(R.id.tvName);
            tvName.setText(cityInfo.areas.get(i).cityname);

            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iPopupWindow.onItemOnclick(1, cityInfo.areas.get(index).citycode, cityInfo.areas.get(index).cityname);
                }
            });

            // Districts are dealt round-robin into four columns by index mod 4, so row k of the
            // grid holds entries 4k to 4k+3.
            if (i % 4 == 0) {
                ll0.addView(areaView);
            } else if (i % 4 == 1) {
                ll1.addView(areaView);
            } else if (i % 4 == 2) {
                ll2.addView(areaView);
            } else if (i % 4 == 3) {
                ll3.addView(areaView);
            }

        }

        mPop.setTouchable(true);
        mPop.setBackgroundDrawable(new BitmapDrawable());
        mPop.setOutsideTouchable(true);
        mPop.showAsDropDown(v, 0, 0);
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iPopupWindow.onPopDismiss();
            }
        });
        return mPop;
    }

    /**
     * Shows a dropdown titled "行政区域". Its first entry, tv0, is the current city, with key -99. The
     * districts passed in as areas follow in a four-column grid, and each reports group 1 with its
     * citycode and cityname. areas must be non-null.
     */
    public static PopupWindow showAreaList2Pop(final Activity activity, final IPopupWindow iPopupWindow, View v, LayoutInflater layoutInflater, final int count, final int clickindex, final ArrayList<CityInfo> areas) {

        View view = layoutInflater.inflate(R.layout.v_area2, null);
        view.measure(0, 0);
        final PopupWindow mPop = new SupportPopupWindow(view, -1, -1);

        LinearLayout llItem = (LinearLayout) view.findViewById(R.id.llItem);
        TextView tv0 = (TextView) view.findViewById(R.id.tv0);

        LinearLayout ll0 = (LinearLayout) view.findViewById(R.id.ll0);
        LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.ll1);
        LinearLayout ll2 = (LinearLayout) view.findViewById(R.id.ll2);
        LinearLayout ll3 = (LinearLayout) view.findViewById(R.id.ll3);

        TextView tvTitleName = (TextView) view.findViewById(R.id.tvName);
        tvTitleName.setText("行政区域");

        llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePop(mPop);
            }
        });

        // The label is read now, but the click handler reads myCityInfo again when tapped. If the
        // current city changes while the popup is open, the reported name can differ from the one
        // shown.
        tv0.setText(MyApplication.getInstance().myCityInfo.cityname);
        tv0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iPopupWindow.onItemOnclick(1, -99, MyApplication.getInstance().myCityInfo.cityname);
            }
        });

        for (int i = 0; i < areas.size(); i++) {

            final int index = i;
            View areaView = layoutInflater.inflate(R.layout.v_city_list_item, null, false);
            TextView tvName = (TextView) areaView.findViewById(R.id.tvName);
            tvName.setText(areas.get(i).cityname);

            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up areas by index at click time. The caller's list must not shrink
                    // while the popup is open, or get(index) throws.
                    iPopupWindow.onItemOnclick(1, areas.get(index).citycode, areas.get(index).cityname);
                }
            });

            if (i % 4 == 0) {
                ll0.addView(areaView);
            } else if (i % 4 == 1) {
                ll1.addView(areaView);
            } else if (i % 4 == 2) {
                ll2.addView(areaView);
            } else if (i % 4 == 3) {
                ll3.addView(areaView);
            }

        }

        mPop.setTouchable(true);
        mPop.setBackgroundDrawable(new BitmapDrawable());
        mPop.setOutsideTouchable(true);
        mPop.showAsDropDown(v, 0, 0);
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iPopupWindow.onPopDismiss();
            }
        });
        return mPop;
    }


    /**
     * Shows a list anchored at the top of v's window. It starts with a "热门城市" header and the hot
     * cities, then lists all cities grouped under a header for each leading spell character. The
     * scroll area is widthPX * p wide, truncated: p = 0.8 on a 1080 px screen gives 864 px. Every
     * city row reports group 0 with the city id and name.
     */
    public static PopupWindow showCityListPopCenter(final Activity activity, final IPopupWindow iPopupWindow, View v, LayoutInflater layoutInflater, float p) {

        View view = layoutInflater.inflate(R.layout.v_list_center, null);
        view.measure(0, 0);
        final PopupWindow mPop = new SupportPopupWindow(view, -1, -1);
        ScrollView svItems = (ScrollView) view.findViewById(R.id.svItems);

        LinearLayout llItem = (LinearLayout) view.findViewById(R.id.llItem);
        LinearLayout llCities = (LinearLayout) view.findViewById(R.id.llItems);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (MyApplication.getInstance().widthPX * p), -2);
        svItems.setLayoutParams(params);

        View areaView = layoutInflater.inflate(R.layout.v_list_title_item, null, false);
        ((TextView) areaView.findViewById(R.id.tvName)).setText("热门城市");
        llCities.addView(areaView);
        // An exception from the hot-city section, such as a null hotCityList, is printed and
        // skipped. Rows already added stay, and the alphabetical section is still built.
        try {
            for (int i = 0; i < HelpUtils.hotCityList.size(); i++) {

                final CityModel cityModel = HelpUtils.hotCityList.get(i);
                areaView = layoutInflater.inflate(R.layout.v_list_item, null, false);
                TextView tvName = (TextView) areaView.findViewById(R.id.tvName);
                tvName.setText(cityModel.getCityName());
                tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iPopupWindow.onItemOnclick(0, cityModel.getCityID(), cityModel.getCityName());
                    }
                });
                llCities.addView(areaView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 按拼音首字母分组，首字母变化时插入标题
        char One = 0;
        for (int i = 0; i < HelpUtils.cityList.size(); i++) {
            final CityModel cityModel = HelpUtils.cityList.get(i);

            LOG.RING2(cityModel.getSpell().charAt(0) + "");
            // Every city's spell must be a non-empty string, because charAt(0) on an empty string
            // throws.
            if (cityModel.getSpell().charAt(0) != One) {
                areaView = layoutInflater.inflate(R.layout.v_list_title_item, null, false);
                TextView tvName = (TextView) areaView.findViewById(R.id.tvName);
                tvName.setText(cityModel.getSpell().charAt(0) + "");
                llCities.addView(areaView);

                One = cityModel.getSpell().charAt(0);

                areaView = layoutInflater.inflate(R.layout.v_list_item, null, false);
                tvName = (TextView) areaView.findViewById(R.id.tvName);
                tvName.setText(cityModel.getCityName());
                tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iPopupWindow.onItemOnclick(0, cityModel.getCityID(), cityModel.getCityName());
                    }
                });
                llCities.addView(areaView);
            } else {
                areaView = layoutInflater.inflate(R.layout.v_list_item, null, false);
                TextView tvName = (TextView) areaView.findViewById(R.id.tvName);
                tvName.setText(cityModel.getCityName());
                tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iPopupWindow.onItemOnclick(0, cityModel.getCityID(), cityModel.getCityName());
                    }
                });
                llCities.addView(areaView);
            }
            LOG.RING2(cityModel.getCityName().toString());

        }

        llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePop(mPop);
            }
        });

        mPop.setBackgroundDrawable(new ColorDrawable());
        mPop.setOutsideTouchable(true);//触摸popupwindow外部，popupwindow消失。这个要求你的popupwindow要有背景图片才可以成功，如上
        // A focusable PopupWindow takes key input, so the back key closes it as well.
        mPop.setFocusable(true);
        // With outside touch enabled, a touch outside the content arrives as ACTION_OUTSIDE. It is
        // consumed and closes the window; every other event returns false and is handled normally.
        mPop.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mPop.dismiss();
                    return true;
                }
                return false;
            }
        });
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iPopupWindow.onPopDismiss();
            }
        });

        // v only supplies the window token here, so it must already be attached. The content is
        // placed with Gravity.TOP in that window.
        mPop.showAtLocation(v, Gravity.TOP, 0, 0);

        return mPop;
    }


    /**
     * Dropdown under v with one row per SelInfo, each showing its value. A tap reports the entry's
     * index, key and clickRetValue, so each SelInfo carries everything the callback receives.
     */
    public static PopupWindow showListPop(final Activity activity, final IPopupWindow iPopupWindow, View v, LayoutInflater layoutInflater, final int count, List<SelInfo> sels) {

        View view = layoutInflater.inflate(R.layout.v_list, null);
        final PopupWindow mPop = new SupportPopupWindow(view, -1, -1);

        LinearLayout llItem = (LinearLayout) view.findViewById(R.id.llItem);
        LinearLayout llAreas = (LinearLayout) view.findViewById(R.id.llItems);

        for (int i = 0; i < sels.size(); i++) {
            final int index = i;
            View itemsView = layoutInflater.inflate(R.layout.v_list_item, null, false);
            TextView tvName = (TextView) itemsView.findViewById(R.id.tvName);
            tvName.setText(sels.get(i).value);

            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads sels again at click time, so the list must keep its entries while the
                    // popup is open.
                    SelInfo sel = sels.get(index);
                    iPopupWindow.onItemOnclick(sel.index, sel.key, sel.clickRetValue);
                }
            });

            llAreas.addView(itemsView);
        }

        llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePop(mPop);
            }
        });

        mPop.setTouchable(true);
        mPop.setBackgroundDrawable(new BitmapDrawable());
        mPop.setOutsideTouchable(true);
        mPop.showAsDropDown(v, 0, 0);
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iPopupWindow.onPopDismiss();
            }
        });
        return mPop;
    }

    /**
     * Builds the same dropdown as the shorter overload: the SelInfo rows, the container tap that
     * hides, and the dismiss forwarding to onPopDismiss.
     */
    public static PopupWindow showListPop(final Activity activity, final IPopupWindow iPopupWindow, View v, LayoutInflater layoutInflater, final int count, List<SelInfo> sels, boolean hasBack, int padding) {

        View view = layoutInflater.inflate(R.layout.v_list, null);
        view.measure(0, 0);
        final PopupWindow mPop = new SupportPopupWindow(view, -1, -1);

        LinearLayout llItem = (LinearLayout) view.findViewById(R.id.llItem);
        LinearLayout llAreas = (LinearLayout) view.findViewById(R.id.llItems);

        for (int i = 0; i < sels.size(); i++) {
            final int index = i;

            View itemsView = layoutInflater.inflate(R.layout.v_list_item, null, false);

            TextView tvName = (TextView) itemsView.findViewById(R.id.tvName);
            tvName.setText(sels.get(i).value);

            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelInfo sel = sels.get(index);
                    iPopupWindow.onItemOnclick(sel.index, sel.key, sel.clickRetValue);
                }
            });

            llAreas.addView(itemsView);
        }

        llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePop(mPop);
            }
        });

        mPop.setTouchable(true);
        mPop.setBackgroundDrawable(new BitmapDrawable());
        mPop.setOutsideTouchable(true);

        mPop.showAsDropDown(v, 0, 0);
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iPopupWindow.onPopDismiss();
            }
        });
        return mPop;
    }

    /**
     * Shows SelInfo rows with an optional icon in a scroll area widthPX * p wide, placed with
     * Gravity.TOP in v's window. Taps report index, key and clickRetValue, as in showListPop.
     */
    public static PopupWindow showListPopCenter(final Activity activity, final IPopupWindow iPopupWindow, View v, LayoutInflater layoutInflater, float p, List<SelInfo> sels) {

        View view = layoutInflater.inflate(R.layout.v_list_center, null);
        view.measure(0, 0);
        final PopupWindow mPop = new SupportPopupWindow(view, -1, -1);
        ScrollView svItems = (ScrollView) view.findViewById(R.id.svItems);

        LinearLayout llItem = (LinearLayout) view.findViewById(R.id.llItem);
        LinearLayout llAreas = (LinearLayout) view.findViewById(R.id.llItems);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (MyApplication.getInstance().widthPX * p), -2);
        svItems.setLayoutParams(params);

        for (int i = 0; i < sels.size(); i++) {
            final int index = i;
            View itemsView = layoutInflater.inflate(R.layout.v_friend_list_item, null, false);
            ImageView ivType = (ImageView) itemsView.findViewById(R.id.ivType);
            TextView tvName = (TextView) itemsView.findViewById(R.id.tvName);
            // img is used as a drawable resource id only when positive. For 0 or a negative value
            // the icon keeps whatever visibility v_friend_list_item gives it.
            if (sels.get(index).img > 0) {
                ivType.setImageResource(sels.get(index).img);
                ivType.setVisibility(View.VISIBLE);
            }


            tvName.setText(sels.get(i).value);

            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelInfo sel = sels.get(index);
                    iPopupWindow.onItemOnclick(sel.index, sel.key, sel.clickRetValue);
                }
            });

            llAreas.addView(itemsView);
        }

        llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePop(mPop);
            }
        });

        mPop.setTouchable(true);
        mPop.setBackgroundDrawable(new BitmapDrawable());
        mPop.setOutsideTouchable(true);
        mPop.showAtLocation(v, Gravity.TOP, 0, 0);

        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iPopupWindow.onPopDismiss();
            }
        });
        return mPop;
    }

    /**
     * Same rows, icons and callbacks as showListPopCenter, but inflated from v_list_bottom and
     * placed with Gravity.BOTTOM in v's window.
     */
    public static PopupWindow showListPopBottom(final Activity activity, final IPopupWindow iPopupWindow, View v, LayoutInflater layoutInflater, float p, List<SelInfo> sels) {

        View view = layoutInflater.inflate(R.layout.v_list_bottom, null);
        view.measure(0, 0);
        final PopupWindow mPop = new SupportPopupWindow(view, -1, -1);
        ScrollView svItems = (ScrollView) view.findViewById(R.id.svItems);

        LinearLayout llItem = (LinearLayout) view.findViewById(R.id.llItem);
        LinearLayout llAreas = (LinearLayout) view.findViewById(R.id.llItems);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (MyApplication.getInstance().widthPX * p), -2);
        svItems.setLayoutParams(params);

        for (int i = 0; i < sels.size(); i++) {
            final int index = i;
            View itemsView = layoutInflater.inflate(R.layout.v_friend_list_item, null, false);
            ImageView ivType = (ImageView) itemsView.findViewById(R.id.ivType);
            TextView tvName = (TextView) itemsView.findViewById(R.id.tvName);
            if (sels.get(index).img > 0) {
                ivType.setImageResource(sels.get(index).img);
                ivType.setVisibility(View.VISIBLE);
            }


            tvName.setText(sels.get(i).value);

            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelInfo sel = sels.get(index);
                    iPopupWindow.onItemOnclick(sel.index, sel.key, sel.clickRetValue);
                }
            });

            llAreas.addView(itemsView);
        }

        llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePop(mPop);
            }
        });

        mPop.setTouchable(true);
        mPop.setBackgroundDrawable(new BitmapDrawable());
        mPop.setOutsideTouchable(true);
        mPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);

        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iPopupWindow.onPopDismiss();
            }
        });
        return mPop;
    }

    /**
     * Centered popup holding an EditText with OK and Cancel views. It takes no IPopupWindow, and
     * its dismiss listener does nothing.
     */
    @Deprecated
    public static PopupWindow showEtPopCenter(final Activity activity, View v, LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.v_input, null);
        view.measure(0, 0);
        final PopupWindow mPop = new SupportPopupWindow(view, -1, -1);
        FrameLayout flItem = (FrameLayout) view.findViewById(R.id.flItem);

        final EditText text = (EditText) view.findViewById(R.id.etMsg);
        TextView tvOK = (TextView) view.findViewById(R.id.tvOK);
        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are routed by view id; flItem and tvCancel both close the window through
                // hidePop.
                switch (view.getId()) {
                    case R.id.flItem:
                    case R.id.tvCancel:
                        hidePop(mPop);
                        break;

                    default:
                        break;
                }
            }
        };

        flItem.setOnClickListener(onClickListener);
        tvOK.setOnClickListener(onClickListener);
        tvCancel.setOnClickListener(onClickListener);

        mPop.setTouchable(true);
        // Focusable together with INPUT_METHOD_NEEDED lets the EditText take keyboard input.
        // ADJUST_RESIZE resizes the window when the keyboard appears instead of covering the
        // field.
        mPop.setFocusable(true);
        mPop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPop.setBackgroundDrawable(new BitmapDrawable());

        mPop.showAtLocation(v, Gravity.CENTER, 0, 0);
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        return mPop;
    }


    /**
     * A null window or one that is already hidden is ignored, so several close paths can all call
     * this.
     */
    public static void hidePop(PopupWindow mPop) {
        if (mPop != null && mPop.isShowing()) {
            mPop.dismiss();
        }
    }

    /**
     * Checks the box at pos. Any other box is unchecked only when its tag, stored under its own
     * view id as key, is the Integer 1001; untagged boxes keep their state, so several can stay
     * checked. A pos outside the array checks nothing and still clears the tagged boxes.
     */
    public static void setCbs(CheckBox cbs[], int pos) {
        for (int i = 0; i < cbs.length; i++) {
            if (i == pos) {
                cbs[i].setChecked(true);
            } else {
                Object o = cbs[i].getTag(cbs[i].getId());
                // instanceof is already false for null, so the combined test rejects missing tags
                // and tags that are not Integers.
                if (o != null && o instanceof Integer) {
                    if ((int) o == 1001) {
                        cbs[i].setChecked(false);
                    }
                }
            }
        }
    }

    /**
     * Unlike the array version, this unchecks every other box regardless of tag, so pos = -1
     * clears the whole list.
     */
    public static void setCbs(ArrayList<CheckBox> cbs, int pos) {
        for (int i = 0; i < cbs.size(); i++) {
            if (i == pos) {
                cbs.get(i).setChecked(true);
            } else {
                cbs.get(i).setChecked(false);
            }
        }
    }

    /**
     * Clears only the boxes tagged with 1001 under their own id and leaves the rest as they are.
     */
    public static void cleanCbs(CheckBox cbs[]) {
        for (int i = 0; i < cbs.length; i++) {
            Object o = cbs[i].getTag(cbs[i].getId());
            if (o != null && o instanceof Integer) {
                if ((int) o == 1001) {
                    cbs[i].setChecked(false);
                }
            }
        }
    }


    /**
     * Makes the RadioButton at pos the only checked one in the list; a pos out of range unchecks
     * all of them.
     */
    public static void setRbs(ArrayList<RadioButton> rbs, int pos) {
        for (int i = 0; i < rbs.size(); i++) {
            if (i == pos) {
                rbs.get(i).setChecked(true);
            } else {
                rbs.get(i).setChecked(false);

            }

        }
    }

    /**
     * Starts LoginAct for a result, passing login_umeng under the extra key "login_umeng". The
     * outcome comes back to act's onActivityResult with reqCode.
     */
    public static void toLogin(Activity act, int reqCode, int login_umeng) {
        Intent intent = new Intent(act, LoginAct.class);
        intent.putExtra("login_umeng", login_umeng);

        act.startActivityForResult(intent, reqCode);
    }

    /**
     * Returns true when a user is logged in. Otherwise it opens the login screen as a side effect
     * and returns false, so the caller should stop the action it was about to take.
     */
    public static boolean isLogin(Activity act, int reqCode, int login_umeng) {
        boolean isLogin = true;
        if (!MyApplication.getInstance().isLogin()) {

            isLogin = false;

            toLogin(act, reqCode, login_umeng);
        }
        return isLogin;
    }

    /**
     * When not logged in, starts LoginAct with no result expected and passes act to
     * MyApplication.removeAct, then returns false.
     */
    public static boolean isLogin(Activity act) {
        boolean isLogin = true;
        if (!MyApplication.getInstance().isLogin()) {

            isLogin = false;

            act.startActivity(new Intent(act, LoginAct.class));
            MyApplication.getInstance().removeAct(act);
        }
        return isLogin;
    }

    /**
     * Same check with no side effects: nothing is started when logged out.
     */
    public static boolean isLogin() {
        boolean isLogin = true;
        if (!MyApplication.getInstance().isLogin()) {
            isLogin = false;
        }
        return isLogin;
    }

    /**
     * With threshold 0, an empty list shows vNoData and any non-empty list shows vData.
     */
    public static void checkNoData(List<?> mInfos, View vData, View vNoData) {
        checkNoData(mInfos, 0, vData, vNoData);
    }

    /**
     * Shows vData only when the size is greater than hideC. With hideC = 1, a one-element list
     * still shows vNoData and two elements show vData. mInfos must be non-null, and the two views
     * always end up with opposite visibility.
     */
    public static void checkNoData(List<?> mInfos, int hideC, View vData, View vNoData) {
        if (mInfos.size() > hideC) {
            vData.setVisibility(View.VISIBLE);
            vNoData.setVisibility(View.GONE);
        } else {

            vData.setVisibility(View.GONE);
            vNoData.setVisibility(View.VISIBLE);
        }
    }

    public static void checkNoData(Object[] mInfos, View vData, View vNoData) {
        checkNoData(mInfos, 0, vData, vNoData);
    }

    /**
     * Array form of the list check, with the same threshold rule.
     */
    public static void checkNoData(Object[] mInfos, int hideC, View vData, View vNoData) {
        if (mInfos.length > hideC) {
            vData.setVisibility(View.VISIBLE);
            vNoData.setVisibility(View.GONE);
        } else {
            vData.setVisibility(View.GONE);
            vNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 滑动透明度
     *
     * @param v
     * @param y
     */
    public static void setAplha(View v, int y) {

        // Maps a scroll offset to background alpha as y / 2, clamped to 0..255. y = 100 gives 50;
        // any y of 510 or more gives 255. Negative y gives a negative or zero value that clamps to
        // 0.
        int aplha = y / 2;
        if (aplha > 255) {
            aplha = 255;
        } else {
            if (aplha < 0) {
                aplha = 0;
            }
        }
        // Only the alpha varies; the background keeps the fixed RGB 249, 94, 0.
        v.setBackgroundColor(Color.argb(aplha, 249, 94, 0));
    }


}
