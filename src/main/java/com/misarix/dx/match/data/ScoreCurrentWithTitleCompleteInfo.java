/*
 * Scores of one sub-match division. It carries the division's name, the rank rule inside the
 * nested title, the division tabs and one ScoreCurrentCompleteInfo row per pairing.
 */
package com.misarix.dx.match.data;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class ScoreCurrentWithTitleCompleteInfo {
    Integer subitemMatchDivision;
    String subitemMatchName;
    ScoreCurrentTitle scoreCurrentTitleVoForApp;
    ArrayList<TimeMatchLiveInfo> scoreDivisionVoList;
    List<ScoreCurrentCompleteInfo> scoreCurrentVo;

    @Data
    public static class ScoreCurrentTitle {
        /** 0: rank by games won, else by total score */
        int rankRules;
    }
}
