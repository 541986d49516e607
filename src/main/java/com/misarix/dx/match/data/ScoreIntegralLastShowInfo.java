/*
 * Division tabs together with the standings summary of each group. Lombok builds the accessors.
 */
package com.misarix.dx.match.data;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class ScoreIntegralLastShowInfo {
    ArrayList<TimeMatchLiveInfo> scoreDivisionVoList;
    List<ScoreIntegralCompleteSummaryInfo> scoreIntegralCompleteSummaryVo;
}
