/*
 * Team sign-up summary: the number of joined teams, the match, the registered team, and the
 * sub-match with its cost and team-or-personal mode. Of the nested types only RegisterTeam is
 * Serializable, so it alone can travel in an Intent. MatchOfMyCenterInfo reuses it for the same
 * data.
 */
package com.misarix.dx.match.data;

import java.io.Serializable;

import lombok.Data;

@Data
public class MatchTeamSummaryMessageInfo {
    Integer joinTeamNum;
    MatchCommon matchCommonVo;
    RegisterTeam registerTeamVo;
    SubitemMatchApply subitemMatchCommonVo;

    @Data
    public static class MatchCommon {
        Long matchID;
        String matchName;
    }

    @Data
    public static class RegisterTeam implements Serializable {
        Long leaderID;
        String unitName;
        String name;
        String tel;
        String inviteCode;
        String teamPhoto;
        /** 1: the teams are named uniformly after the unit */
        Integer setTeamName;
    }

    @Data
    public static class SubitemMatchApply {
        String subitemMatchName;
        Double registrationCost;
        /** 0: each person signs up alone, else per team */
        Integer teamOrPersonal;
    }
}
