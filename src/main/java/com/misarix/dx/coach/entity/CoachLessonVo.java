/*
 * Serializable course entry held in CoachDetailVo.coachCourseVoList, with its id, name,
 * description and hourly price.
 */
package com.misarix.dx.coach.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * 教练详情里的课程
 */
@Getter
@Setter
@NoArgsConstructor
public class CoachLessonVo implements Serializable {
    Integer coachCourseID;//课程id
    String courseName;//课程名
    String courseDesc;//课程描述
    Double coursePrice;//课程价格（每小时）
}
