/*
 * Match and game ids with game type, name and photo. Lombok generates the accessors.
 */
package com.misarix.dx.match.data;

import lombok.Data;

@Data
public class MatchVoInfo {
    Long matchID;
    Long gameID;
    Integer gameType;
    String matchName;
    String matchPhoto;
}
