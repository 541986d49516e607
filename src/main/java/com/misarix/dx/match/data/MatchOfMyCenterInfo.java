/*
 * Personal-centre view of one match: leader and sign flags, the match, the registered team and the
 * order rows. Both flags are primitive booleans, so they default to false.
 */
package com.misarix.dx.match.data;

import java.util.List;

import lombok.Data;

@Data
public class MatchOfMyCenterInfo {
    boolean leader;
    boolean signStatus;
    MatchVoInfo matchVo;
    MatchTeamSummaryMessageInfo.RegisterTeam registerTeamVo;
    List<OrderInfoFoMyCener> orderInfoVo;

    @Data
    public static class OrderInfoFoMyCener {
        String orderNo;
        String subitemMatchName;
    }
}
