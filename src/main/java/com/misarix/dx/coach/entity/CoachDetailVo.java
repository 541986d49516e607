/*
 * Serializable coach detail: profile, counts, verification states, experience, photos and courses.
 * imgArray and coachCourseVoList start as empty lists, so an object built without them still
 * iterates safely, while sportType has no default and may be null.
 */
package com.misarix.dx.coach.entity;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * 教练详情
 */
@Getter
@Setter
@NoArgsConstructor
public class CoachDetailVo implements Serializable {
    Integer userID;
    String img;//头像
    String userName;
    String tel;//客服电话
    Integer courseNum;//课程数
    Integer studentNum;//学员数
    Integer coachLevel;//等级，从0开始
    Integer watchPeoples;//看过的人数
    Integer identityAuthentication;//身份认证状态，3为已认证
    Integer certification;//资质认证状态，3为已认证
    String experience;//教练经历
    Integer teachYear;//教龄
    ArrayList<String> sportType;//运动类型id
    ArrayList<String> imgArray = new ArrayList<>();//照片
    ArrayList<CoachLessonVo> coachCourseVoList = new ArrayList<>();//课程列表
}
