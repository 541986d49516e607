package com.misarix.dx.dx.qiao.data;

import java.util.ArrayList;

import lombok.Data;

/**
 * One order in my order list (order/list). bizContent holds what only court orders (type 10) have.
 */
@Data
public class OrderItemInfo {
    private String orderNo;
    private Integer orderType;
    private Integer orderStatus;
    private String orderDesc;
    private String sellerName;
    private String mainPhoto;
    private Double totalAmount;
    private Double unitPrice;
    private Integer purchaseQuantity;
    private BizContent bizContent;

    @Data
    public static class BizContent {
        private ArrayList<SiteItemInfo> venueSiteInfo;
        private Double insuranceCosts;
    }
}
