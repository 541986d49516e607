/*
 * Serializable holder for three records about a team leader: a member preview, a registered team
 * and a leader-common record. It can be filled in one step through the three-argument constructor,
 * or field by field through setters after the no-argument constructor. No values are checked, so
 * any field may be null.
 */
package com.misarix.dx.match.data;

import java.io.Serializable;

/**
 * Serializing an instance also needs all three field types to be serializable.
 */
public class JoinLeaderMemberInfo implements Serializable {
    MatchMemberPriviewInfo leaderMember;
    MatchTeamSummaryMessageInfo.RegisterTeam registerTeamVo;
    LeaderMemberWithGameInfo.LeaderMemberCommon leaderMemberCommonVo;
    public void setLeaderMember(MatchMemberPriviewInfo leaderMember) {
        this.leaderMember = leaderMember;
    }

    public void setLeaderMemberCommonVo(LeaderMemberWithGameInfo.LeaderMemberCommon leaderMemberCommonVo) {
        this.leaderMemberCommonVo = leaderMemberCommonVo;
    }

    public void setRegisterTeamVo(MatchTeamSummaryMessageInfo.RegisterTeam registerTeamVo) {
        this.registerTeamVo = registerTeamVo;
    }
    public JoinLeaderMemberInfo() {
    }

    /**
     * Stores the references exactly as given.
     */
    public JoinLeaderMemberInfo(MatchMemberPriviewInfo leaderMember, MatchTeamSummaryMessageInfo.RegisterTeam registerTeamVo, LeaderMemberWithGameInfo.LeaderMemberCommon leaderMemberCommonVo) {
        this.leaderMember = leaderMember;
        this.registerTeamVo = registerTeamVo;
        this.leaderMemberCommonVo = leaderMemberCommonVo;
    }
    public MatchMemberPriviewInfo getLeaderMember() {
        return leaderMember;
    }

    public MatchTeamSummaryMessageInfo.RegisterTeam getRegisterTeamVo() {
        return registerTeamVo;
    }

    public LeaderMemberWithGameInfo.LeaderMemberCommon getLeaderMemberCommonVo() {
        return leaderMemberCommonVo;
    }
}
