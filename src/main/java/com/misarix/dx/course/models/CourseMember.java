/*
 * A course sign-up member: user id, display name and relative avatar path.
 */
package com.misarix.dx.course.models;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * 课程报名成员
 */
@Getter
@Setter
@NoArgsConstructor
public class CourseMember {
    Integer userID;
    String img;//头像（相对路径）
    String userName;
}
