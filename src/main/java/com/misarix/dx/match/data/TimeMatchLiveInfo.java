/*
 * Holds one sub-item match's division number, ID and name as a plain value object. Lombok adds the
 * no-argument and all-argument constructors and the builder, while the hand-written accessors and
 * toString take the place of the ones @Data and @ToString would generate.
 */
package com.misarix.dx.match.data;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
@ToString
public class TimeMatchLiveInfo {  //定时刷新比分数据包装
    Integer subitemMatchDivision;
    String subitemMatchID;
    String subitemMatchName;

    public void setSubitemMatchDivision(Integer subitemMatchDivision) {
        this.subitemMatchDivision = subitemMatchDivision;
    }

    public void setSubitemMatchID(String subitemMatchID) {
        this.subitemMatchID = subitemMatchID;
    }

    public void setSubitemMatchName(String subitemMatchName) {
        this.subitemMatchName = subitemMatchName;
    }

    public Integer getSubitemMatchDivision() {

        return subitemMatchDivision;
    }

    public String getSubitemMatchID() {
        return subitemMatchID;
    }

    public String getSubitemMatchName() {
        return subitemMatchName;
    }

    @Override
    public String toString() {
        // Reads each field through its getter, so division 2, ID a1 and name x print as
        // TimeMatchLiveInfo(subitemMatchDivision=2, subitemMatchID=a1, subitemMatchName=x), and a
        // null field prints as null.
        return "TimeMatchLiveInfo(subitemMatchDivision=" + this.getSubitemMatchDivision() + ", subitemMatchID=" + this.getSubitemMatchID() + ", subitemMatchName=" + this.getSubitemMatchName() + ")";
    }
}
