/*
 * Lombok-backed data holder for a favour entry: user name, picture, content, type, creation time
 * and comment content.
 */
package com.misarix.dx.message.bean;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class ParseBean {
    String favourUserName;
    Long createTime;
    String favourContent;
    String favourUserProfilePicture;
    Integer dependentID;
    Integer favourType;
    String commentContent;
}
