/*
 * One standings row: rank, team name, wins, losses and points won.
 */
package com.misarix.dx.match.data;

import lombok.Data;

@Data
public class ScoreIntegralCompleteInfo {
    Integer rank;
    String teamName;
    Integer winNum;
    Integer failNum;
    Integer winScore;
}
