/*
 * Data record linking a game id to one match's id, photo, name, status and type, with
 * Lombok-supplied accessors, builder and constructors.
 */
package com.misarix.dx.match.data;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Data
public class MatchListTwoInfo {
    Long gameID;
    Long matchID;
    String matchPhoto;
    String matchName;
    Integer matchStatus;
    Integer matchType;
}
