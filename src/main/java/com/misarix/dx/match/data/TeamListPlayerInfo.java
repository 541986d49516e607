/*
 * Player row of a team list: name, sex, level, role and photo.
 */
package com.misarix.dx.match.data;

import lombok.Data;

@Data
public class TeamListPlayerInfo {
    String name;
    Integer sex;
    Integer level;
    Integer roleType;
    String memberPhoto;
}
