/*
 * Binds the views of an inflated layout to the matching fields of a MyFrg3, routes their clicks to
 * that fragment's single onClick handler, and later clears those fields again. inject runs once
 * per created view hierarchy, with the fragment as target and the root view as source. reset is
 * its counterpart and must run when that hierarchy goes away. Both methods write the fragment's
 * package-private fields directly, so the field names here and in MyFrg3 must stay in step. Every
 * lookup goes through the Finder, so what "source" means depends on the finder the caller passes
 * in.
 */
package com.misarix.dx.my.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.view.CircularImage;

public class MyFrg3$$ViewInjector {

    /**
     * Each lookup uses findRequiredView, so a layout that lacks one of these ids fails at once
     * with the quoted description in the error, instead of leaving a null field behind. The
     * lookups run in a fixed order, and the first missing id stops all later ones, which leaves
     * the later fields unset. The shared local view is reused for each id that also gets a
     * listener.
     */
    public static void inject(ButterKnife.Finder finder, final com.misarix.dx.my.fragment.MyFrg3 target, Object source) {
        View view;
        // The description string only feeds the error message; the form "field ... and method
        // 'onClick'" marks ids that get both a field and a click listener.
        view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
        target.ivHead = (CircularImage) view;
        // Every listener passes the tapped view on unchanged, so MyFrg3.onClick has to tell the
        // sources apart by view.getId(). Each listener holds the final target, so the fragment
        // stays reachable from the view for as long as the view keeps its listener.
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        // Ids bound only to a field are cast straight from the lookup and get no listener; if the
        // layout's widget type differs from the field type, the cast throws ClassCastException
        // here.
        target.tvName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
        target.tvDesc = (TextView) view;
        // Like each id whose description names onClick, tvEdit is stored and then wired to the
        // same forwarding listener. The set of ids wired here has to match the ids listed in
        // MyFrg3's @OnClick, or a declared click would never arrive.
        view = finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onClick'");
        target.tvEdit = (TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.tv_check_order, "field 'tvCheckOrder' and method 'onClick'");
        target.tvCheckOrder = (TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onClick'");
        target.ivSetting = (ImageView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        // ivWallet and ivDevice are stored without a listener; the onClick cases for the wallet
        // and the device go through the ll_wallet and ll_device ids wired further down.
        target.ivWallet = (ImageView) finder.findRequiredView(source, R.id.iv_wallet, "field 'ivWallet'");
        view = finder.findRequiredView(source, R.id.iv_device, "field 'ivDevice'");
        target.ivDevice = (ImageView) view;
        view = finder.findRequiredView(source, R.id.ll_active, "field 'llActive' and method 'onClick'");
        target.llActive = (LinearLayout) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.ll_match, "field 'llMatch' and method 'onClick'");
        target.llMatch = (LinearLayout) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.ll_health, "field 'llHealth' and method 'onClick'");
        target.llHealth = (LinearLayout) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );

        // The order of lookups does not change the result when every id resolves; it only decides
        // which missing id gets reported first.
        view = finder.findRequiredView(source, R.id.ll_invite_code, "field 'llInviteCode' and method 'onClick'");
        target.llInviteCode = (LinearLayout) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );

        target.tvCollection = (TextView) finder.findRequiredView(source, R.id.tv_collection, "field 'tvCollection'");
        view = finder.findRequiredView(source, R.id.tv_collection_num, "field 'tvCollectionNum'");
        target.tvCollectionNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
        target.tvOrderNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_collection, "field 'llCollection' and method 'onClick'");
        target.llCollection = (LinearLayout) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
        target.tvLogin = (TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.tv_reginster, "field 'tvReginster' and method 'onClick'");
        target.tvReginster = (TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.ll_order, "field 'llOrder' and method 'onClick'");
        target.llOrder = (LinearLayout) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.ll_wallet, "field 'llWallet' and method 'onClick'");
        target.llWallet = (LinearLayout) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.ll_device, "field 'llDevice' and method 'onClick'");
        target.llDevice = (LinearLayout) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        // llLogin and llLogout need no listener, because MyFrg3.hideLoginResi switches their
        // visibility so that only one of them shows at a time.
        target.llLogin = (LinearLayout) finder.findRequiredView(source, R.id.ll_login, "field 'llLogin'");
        view = finder.findRequiredView(source, R.id.ll_logout, "field 'llLogout'");
        target.llLogout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.ll_vip_card, "field 'llVipCard' and method 'onClick'");
        target.llVipCard = (LinearLayout) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
    }

    /**
     * Nulls each field that inject set, so the fragment stops referencing the views of a destroyed
     * layout; the listeners stay attached to the views themselves. After this call, any fragment
     * code that touches these fields throws NullPointerException until inject runs again.
     */
    public static void reset(com.misarix.dx.my.fragment.MyFrg3 target) {
        target.ivHead = null;
        target.tvName = null;
        target.tvDesc = null;
        target.tvEdit = null;
        target.tvCheckOrder = null;
        target.ivSetting = null;
        target.ivWallet = null;
        target.ivDevice = null;
        target.llActive = null;
        target.llMatch = null;
        target.llHealth = null;
        target.llInviteCode = null;
        target.tvCollection = null;
        target.tvCollectionNum = null;
        target.tvOrderNum = null;
        target.llCollection = null;
        target.tvLogin = null;
        target.tvReginster = null;
        target.llOrder = null;
        target.llWallet = null;
        target.llDevice = null;
        target.llLogin = null;
        target.llLogout = null;
        target.llVipCard = null;
    }
}
