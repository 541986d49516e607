/*
 * Holds the match id, name, photo and sign status, with a list of ProcessInfo time entries. Lombok
 * generates the accessors.
 */
package com.misarix.dx.match.data;

import java.util.ArrayList;

import lombok.Data;

@Data
public class MatchMainInfo {
    Long matchID;
    String matchName;
    String matchPhoto;
    Integer signStatus;
    ArrayList<ProcessInfo> matchTimeStatusShows;
}
