package com.misarix.dx.act;

/**
 * A web page named by the "PassInfo" extra (title, url): the same screen as WebViewGiftAct, under
 * the name the older screens open it by.
 */
public class WebViewCodeAct extends WebViewGiftAct {
}
