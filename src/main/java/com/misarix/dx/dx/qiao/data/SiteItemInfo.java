package com.misarix.dx.dx.qiao.data;

import com.misarix.dx.refactoring.data.datainfo.SiteOrderDetailInfo;

/**
 * One booked court hour of an order in the order list: the same fields as a court order's detail row.
 */
public class SiteItemInfo extends SiteOrderDetailInfo.SiteOrderDetailList {
}
