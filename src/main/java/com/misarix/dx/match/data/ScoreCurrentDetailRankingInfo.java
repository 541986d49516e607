/*
 * One ranking row: member name, score, team name and member photo.
 */
package com.misarix.dx.match.data;

import lombok.Data;

@Data
public class ScoreCurrentDetailRankingInfo {
    String leftMemberName;
    Integer leftScore;
    String teamLeftName;
    String memberPhoto;
}
