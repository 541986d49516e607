/*
 * Data record for a game entry, with Lombok supplying getters, setters, a builder and both
 * constructors, but no equals or hashCode.
 */
package com.misarix.dx.match.data;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class MatchListOneInfo {
    Long gameID;
    Integer gameStatus;
    Integer gameType;
    String gameName;
    String photo;
    String describe;
}
