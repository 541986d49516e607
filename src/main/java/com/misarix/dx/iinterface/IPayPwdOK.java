/*
 * Callback that passes a password String to the implementer's onOKClick.
 */
package com.misarix.dx.iinterface;

/**
 * 支付密码设置
 *
 */
public interface IPayPwdOK {

        public void onOKClick(String pwd);
}
