/*
 * A single-method callback whose implementers receive a Long id and a name and start the matching
 * screen.
 */
package com.misarix.dx.match.interfaces;

public interface MatchListInterfaces {
    //开启一个具体的界面， id为对应的项目id，name为对应的项目名称
    public void startAct(Long id, String name);
}
