/*
 * A pair of per-position callbacks: open carries the ScoreCurrentCompleteInfo for that list
 * position, and close takes only the position.
 */
package com.misarix.dx.match.interfaces;

import com.misarix.dx.match.data.ScoreCurrentCompleteInfo;

public interface TimeMatchInterface {           //设置具体的接口，实现定时刷新直播比分
    void open(int position, ScoreCurrentCompleteInfo scoreCurrentCompleteInfo);      //发送请求

    void close(int position);                  //关闭请求
}
