/*
 * Division tabs as a list of TimeMatchLiveInfo, plus the current detailed ranking rows.
 */
package com.misarix.dx.match.data;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class RankingInfo {
    ArrayList<TimeMatchLiveInfo> subitemMatchDivisionVoList;
    List<ScoreCurrentDetailRankingInfo> scoreCurrentDetailRanking;
}
