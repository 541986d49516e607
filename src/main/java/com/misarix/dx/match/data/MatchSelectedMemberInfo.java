/*
 * A team name with the chosen members, stored as LeaderMemberWithGameInfo.TeamMemberSummary rows.
 */
package com.misarix.dx.match.data;

import java.util.ArrayList;

import lombok.Data;

@Data
public class MatchSelectedMemberInfo {
    String teamName;
    ArrayList<LeaderMemberWithGameInfo.TeamMemberSummary> teamMemberList;
}
