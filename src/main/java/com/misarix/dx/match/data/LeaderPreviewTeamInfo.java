/*
 * Holds the team-name setting, invite code, unit, contact name and phone. Lombok @Data builds the
 * accessors.
 */
package com.misarix.dx.match.data;

import lombok.Data;

@Data
public class LeaderPreviewTeamInfo {
    Integer setTeamName;
    String inviteCode;
    String unitName;
    String name;
    String tel;
}
