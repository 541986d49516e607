/*
 * Holds the match, game and leader ids with summaries of the team members. Only the two nested
 * types are Serializable, not the outer class.
 */
package com.misarix.dx.match.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class LeaderMemberWithGameInfo {
    LeaderMemberCommon leaderMemberCommonVo;
    List<TeamMemberSummary> teamMemberSummaryVoList;

    @Data
    public static class LeaderMemberCommon implements Serializable {
        Long matchID;
        Long gameID;
        Long leaderID;
    }

    @Data
    public static class TeamMemberSummary implements Serializable {
        Long memberID;
        String name;
        Integer sex;
        String identityCard;
        String certificateName;
        String tel;
        Integer roleType;
        /**
         * This is a primitive boolean, so it defaults to false, and Lombok names its getter
         * isSelected.
         */
        boolean selected;
    }
}
