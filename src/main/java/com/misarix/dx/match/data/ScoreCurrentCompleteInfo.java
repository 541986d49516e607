package com.misarix.dx.match.data;

import java.util.List;

import lombok.Data;

@Data
public class ScoreCurrentCompleteInfo {
    Long subitemMatchID;
    Long teamLeftID;
    Long teamRightID;
    String teamLeftName;
    String teamRightName;
    String teamLeftPhoto;
    String teamRightPhoto;
    String teamLeftWinNum;
    String teamRightWinNum;
    String teamLeftTotalScore;
    String teamRightTotalScore;
    /** client side: the row is expanded and its detail rows are loaded */
    boolean open;
    List<TimeMatchCompleteDetailInfo> timeMatchCompleteDetailInfos;
}
