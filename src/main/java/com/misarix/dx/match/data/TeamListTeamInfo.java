/*
 * Team id and name for a team list, with Lombok accessors.
 */
package com.misarix.dx.match.data;

import lombok.Data;

@Data
public class TeamListTeamInfo {
    Long teamID;
    String teamName;
}
