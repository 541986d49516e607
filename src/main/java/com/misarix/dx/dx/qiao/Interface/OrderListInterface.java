/*
 * Callback contract for actions on one order in an order list; each method receives the order
 * number, and btnRate and btnAway also receive an int integral value.
 */
package com.misarix.dx.dx.qiao.Interface;

public interface OrderListInterface{
     void btnRate(String orderNo,int integral);
     void btnDetel(String orderNo);
     void btnAway(int integral,String orderNo);
     void btnRegisteredAway(String orderNo);
     void btnPay(String orderNo);
}
