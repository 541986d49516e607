/*
 * Sub-match id, name and status as offered for sign-up.
 */
package com.misarix.dx.match.data;

import lombok.Data;

@Data
public class SubitemMatchApplyInfo {
    Long subitemMatchID;
    String subitemMatchName;
    Integer subitemMatchStatus;
}
