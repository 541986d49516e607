/*
 * Renders the user's order list. For each order, OrderTypeUtil chosen by the order type sets the
 * title image and whether the quantity shows. AllUtil chosen by the status sets which action
 * buttons show and the status colour. Button taps go to the OrderListInterface set by the owner.
 * Type 10 uses the site block, with a nested list of venue sites and an optional insurance line.
 * Every other type uses the class block, with quantity and unit price. If either lookup fails, all
 * buttons and both blocks are hidden.
 */
package com.misarix.dx.dx.qiao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.club.views.MyMessageAlert;
import com.misarix.dx.dx.qiao.Interface.OrderListInterface;
import com.misarix.dx.dx.qiao.Utils.AllUtil;
import com.misarix.dx.dx.qiao.Utils.OrderTypeUtil;
import com.misarix.dx.dx.qiao.Utils.WayUtils;
import com.misarix.dx.dx.qiao.activity.SiteOrderDetailAct;
import com.misarix.dx.dx.qiao.data.OrderItemInfo;
import com.misarix.dx.dx.qiao.data.SiteItemInfo;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.utils.ImageLoadHelper;

import java.util.ArrayList;

public class OrderListAdapter extends LBaseAdapter<OrderItemInfo> {


    Context mContext;
    /**
     * Set by the owner through the setter. While it is null, each button handler ignores taps.
     */
    OrderListInterface orderListInterface;

    public OrderListInterface getOrderListInterface() {
        return orderListInterface;
    }

    public void setOrderListInterface(OrderListInterface orderListInterface) {
        this.orderListInterface = orderListInterface;
    }

    public OrderListAdapter(Context context) {
        super(context, R.layout.itemorderlist, null);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final OrderItemInfo orderItemInfo) {
        // The main photo path is appended to the image host. header_no is the fallback.
        ImageLoadHelper.loadPic(mContext, "http://image.sports.example/app/"+orderItemInfo.getMainPhoto(), (ImageView) baseViewHolder.getView(R.id.ivHead), R.mipmap.header_no);
        baseViewHolder.setText(R.id.order_item_tv_title, orderItemInfo.getSellerName())
                .setText(R.id.order_item_tv_type, AllUtil.getByCode((orderItemInfo.getOrderStatus())));
        final OrderTypeUtil orderTypeUtil = OrderTypeUtil.get(orderItemInfo.getOrderType());
        final AllUtil instance = AllUtil.get(orderItemInfo.getOrderStatus());
        // Both lookups must succeed, because the buttons and the colour below read fields from
        // both.
        if (orderTypeUtil != null && instance != null) {
            baseViewHolder.setVisible(R.id.order_item_iv_title, orderTypeUtil.isTitle)
                    .setImageResource(R.id.order_item_iv_title, orderTypeUtil.imageRes)
                    .setVisible(R.id.order_tv_class_quantity, orderTypeUtil.isQuantity)
                    .setVisible(R.id.order_item_bn_pay, instance.paymentButtonVisiable)
                    .setVisible(R.id.order_item_bn_away, instance.cancelButtonVisible)
                    .setVisible(R.id.order_item_bn_rate, instance.rateButtonVisiable)
                    .setVisible(R.id.order_item_bn_delete, instance.deleteButtonVisiable)
                    .setTextColor(R.id.order_item_tv_type, mContext.getResources().getColor(instance.textColor))
                    .setOnClickListener(R.id.order_item_bn_pay, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The pay tap passes only the order number.
                            if (orderListInterface != null) {
                                orderListInterface.btnPay(orderItemInfo.getOrderNo());
                            }
                        }
                    }).setOnClickListener(R.id.order_item_bn_away, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (orderListInterface != null) {
                        // Cancel taps are routed by status and amount. With status code 9 and a
                        // total of 0, btnRegisteredAway is called. With status 9 and a total of
                        // 12.5, or any other status, btnAway is called with the status and the
                        // number.
                        if (instance.code == 9 && orderItemInfo.getTotalAmount() == 0) {
                            orderListInterface.btnRegisteredAway(orderItemInfo.getOrderNo());
                        } else {
                            orderListInterface.btnAway(orderItemInfo.getOrderStatus(), orderItemInfo.getOrderNo());
                        }
                    }
                }
            }).setOnClickListener(R.id.order_item_bn_delete, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (orderListInterface != null) {
                        // The delete tap passes only the order number.
                        orderListInterface.btnDetel(orderItemInfo.getOrderNo());
                    }
                }
            })

                    .setOnClickListener(R.id.order_item_bn_rate, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (orderListInterface != null) {
                                // Rating also passes the order type, so the receiver can tell
                                // kinds of order apart.
                                orderListInterface.btnRate(orderItemInfo.getOrderNo(),orderItemInfo.getOrderType());
                            }
                        }
                    });
            // Type 10 selects the site layout, and all other types fall to the default class
            // layout.
            switch (orderItemInfo.getOrderType()) {
                case 10:
                    SiteListAdapter siteListAdapter = new SiteListAdapter(mContext);
                    ArrayList<SiteItemInfo> list = new ArrayList<SiteItemInfo>();
                    ArrayList<SiteItemInfo> bean = orderItemInfo.getBizContent().getVenueSiteInfo();
                    // When the order has no venue site info, the site adapter is left without data
                    // and its list shows nothing.
                    if (null != bean) {
                        siteListAdapter.setNewData(bean);
                    }
                    ListView lv = (ListView) baseViewHolder.getView(R.id.order_lv_content);
                    // Every site row opens the same SiteOrderDetailAct for the whole order. The
                    // tapped position is ignored.
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                            mContext.startActivity(new Intent(mContext, SiteOrderDetailAct.class).putExtra("orderNo", orderItemInfo.getOrderNo()));
                        }
                    });
                    // The null test comes first so the comparison with 0 never unboxes a null. The
                    // insurance line shows only for a nonzero cost, for example 0 hides it, and 5
                    // shows "¥" followed by the keep2Double value.
                    if (orderItemInfo.getBizContent().getInsuranceCosts() == null || orderItemInfo.getBizContent().getInsuranceCosts() == 0) {
                        baseViewHolder.setVisible(R.id.order_item_site_rl_insurance, false);
                    } else {
                        baseViewHolder.setVisible(R.id.order_item_site_rl_insurance, true)
                                .setText(R.id.order_tv_site_insurance, "¥" + WayUtils.keep2Double(orderItemInfo.getBizContent().getInsuranceCosts()));
                    }
                    // Both blocks' visibility is set in each branch. A recycled row that last
                    // showed a class order would otherwise keep that block visible.
                    baseViewHolder.setAdapter(R.id.order_lv_content, siteListAdapter)
                            .setText(R.id.order_tv_site_desc, orderItemInfo.getOrderDesc())
                            .setText(R.id.order_tv_site_amount, "合计：¥" + WayUtils.keep2Double(orderItemInfo.getTotalAmount()))
                            .setVisible(R.id.item_class, false)
                            .setVisible(R.id.item_site, true);
                    break;
                default:
                    // The class block shows the description, the total, "x" with the purchase
                    // quantity, and the unit price.
                    baseViewHolder.setText(R.id.order_tv_class_desc, orderItemInfo.getOrderDesc())
                            .setText(R.id.order_tv_class_amount, "合计：¥" + WayUtils.keep2Double(orderItemInfo.getTotalAmount()))
                            .setText(R.id.order_tv_class_quantity, "x" + orderItemInfo.getPurchaseQuantity())
                            .setText(R.id.order_tv_class_unitprice, "¥" + WayUtils.keep2Double(orderItemInfo.getUnitPrice()))
                            .setVisible(R.id.item_class, true)
                            .setVisible(R.id.item_site, false);
                    break;
            }
        } else {
            // Fallback when the type or the status is not recognised: the title image, quantity,
            // all four buttons and both content blocks are hidden.
            baseViewHolder.setVisible(R.id.order_item_iv_title, false)
                    .setVisible(R.id.order_tv_class_quantity, false)
                    .setVisible(R.id.order_item_bn_pay, false)
                    .setVisible(R.id.order_item_bn_away, false)
                    .setVisible(R.id.order_item_bn_rate, false)
                    .setVisible(R.id.order_item_bn_delete, false)
                    .setVisible(R.id.item_class, false)
                    .setVisible(R.id.item_site, false);
        }
    }

    /**
     * Shows a two-button alert with the given message, titled 温馨提示 with buttons 确认 and 取消. The
     * caller's listener receives the button taps.
     */
    public void Dialog(String message, MyMessageAlert.TwoBtnListener twoBtnListener) {
        MyMessageAlert myMessageAlert = new MyMessageAlert(mContext);
        myMessageAlert.showDialog(null, MyMessageAlert.showMessage("温馨提示", message, "确认", "取消"),
                twoBtnListener, 2);
    }
}
