/*
 * Binds ServeFragment's layout views to its fields and click handler. inject looks up each
 * required view by id in the source and casts it into the matching field. It also routes clicks on
 * the city label, the search bar and the QR-code entry to target.onClick. reset sets the same
 * seven fields back to null, so the fragment holds no views once its view is gone.
 */
package com.misarix.dx.home.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;

public class ServeFragment$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final ServeFragment target, Object source) {

        // The description string names the field and method that need this id, so a lookup failure
        // can say which binding it was for.
        View view = finder.findRequiredView(source, R.id.tv_home_city, "field 'tvHomeCity' and method 'onClick'");
        //noinspection ConstantConditions
        target.tvHomeCity = (TextView) view;
        // Each listener captures the final target and forwards the clicked view, so a single
        // onClick that switches on the view id serves all three views.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rv_menu, "field 'rvMenu'");
        target.rvMenu = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.ll_space, "field 'llSpace'");
        target.llSpace = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
        target.ivClose = (ImageView) view;
        view = finder.findRequiredView(source, R.id.fl_ad, "field 'flAd'");
        target.flAd = (FrameLayout) view;
        view = finder.findRequiredView(source, R.id.iv_ad, "field 'ivAd'");
        target.ivAd = (ImageView) view;
        view = finder.findRequiredView(source, R.id.rv_home, "field 'rvHome'");
        target.rvHome = (RecyclerView) view;

        // These two views are bound only for clicks, so they get no field and reset has nothing to
        // clear for them.
        view = finder.findRequiredView(source, R.id.ll_home_search, "method 'onClick'");
        //noinspection ConstantConditions
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_home_qr_code, "method 'onClick'");
        //noinspection ConstantConditions
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    /**
     * Clears only the field bindings; the click listeners stay on the views.
     */
    public static void reset(ServeFragment target) {
        target.tvHomeCity = null;
        target.rvMenu = null;
        target.llSpace = null;
        target.ivClose = null;
        target.flAd = null;
        target.ivAd = null;
        target.rvHome = null;
    }

}
