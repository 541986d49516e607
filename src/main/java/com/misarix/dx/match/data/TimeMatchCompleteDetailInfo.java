/*
 * One game's two scores, held as strings, with the member names on each side.
 */
package com.misarix.dx.match.data;

import java.util.ArrayList;

import lombok.Data;

@Data
public class TimeMatchCompleteDetailInfo {
    String leftScore;
    String rightScore;
    ArrayList<String> leftMemberName;
    ArrayList<String> rightMemberName;
}
