/*
 * Plain data record whose Lombok annotations supply accessors, equals, hashCode, toString, a
 * builder and both constructors.
 */
package com.misarix.dx.match.data;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class MatchListInfo {
    /**计分模式**/
    Integer scoringModel;
    /**赛事或子项id**/
    Long subitemMatchID;
    /**子项或赛事名字**/
    String subitemMatchName;
}
