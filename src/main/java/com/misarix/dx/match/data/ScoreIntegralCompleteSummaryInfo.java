/*
 * The standings rows of one draw group, labelled by drawGroupCode.
 */
package com.misarix.dx.match.data;

import java.util.List;

import lombok.Data;

@Data
public class ScoreIntegralCompleteSummaryInfo {
    String drawGroupCode;
    List<ScoreIntegralCompleteInfo> scoreIntegralDetailList;
}
