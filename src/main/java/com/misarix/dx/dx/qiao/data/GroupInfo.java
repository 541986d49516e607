package com.misarix.dx.dx.qiao.data;

import java.util.List;

import lombok.Data;

/**
 * A team entered by a match order, with its players.
 */
@Data
public class GroupInfo {
    private TeamCommonVo teamCommonVo;
    private List<TeamMemberSummaryInfo> teamSummaryMessageVoList;

    @Data
    public static class TeamCommonVo {
        private String teamName;
    }
}
