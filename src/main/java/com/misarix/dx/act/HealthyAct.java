package com.misarix.dx.act;

import com.misarix.dx.ring.Act.ContentAct_Light;

/**
 * 我的 → 健康：手环的健康首页（步数、睡眠、心率入口），即手环首页 ContentAct_Light。
 */
public class HealthyAct extends ContentAct_Light {
}
