/*
 * Past member row with id-card fields. selected defaults to false, and its getter is isSelected.
 */
package com.misarix.dx.match.data;

import lombok.Data;

@Data
public class MatchOfHistoryMemberInfo {
    Long memberID;
    String name;
    Integer sex;
    String idCardTypeName;
    String identityCard;
    String tel;
    boolean selected;
}
