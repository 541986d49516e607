package com.misarix.dx;

import com.misarix.dx.act.NetWorkBaseAct;

/**
 * Screens that share an object (activity, coach, venue, page): the share content request, the share
 * panel and the SSO callback all come from NetWorkBaseAct.
 */
public abstract class BaseAct_SSO extends NetWorkBaseAct {
}
