package com.misarix.dx.dx.qiao.data;

import com.misarix.dx.match.data.LeaderMemberWithGameInfo;

/**
 * A player of a team entered by a match order: the match host's team member summary.
 */
public class TeamMemberSummaryInfo extends LeaderMemberWithGameInfo.TeamMemberSummary {
}
