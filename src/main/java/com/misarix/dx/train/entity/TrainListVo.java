package com.misarix.dx.train.entity;

import java.util.ArrayList;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Constructor arguments follow field order, and unset boxed fields read as null rather than zero.
 */
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class TrainListVo {
    Integer trainCourseID;//课程id
    Integer trainID;//机构id
    String trainName;//机构名
    String courseName;//培训班名
    String courseImage;//图片
    Double originalPrice;//原价
    Double presentPrice;//现价
    Long courseBeginTime;//开课时间
    Long courseEndTime;//结课时间
    Integer courseStatus;//课程状态
    /**
     * Typed as ArrayList, so the setter and builder accept only an ArrayList.
     */
    ArrayList<Integer> sportTypes;//项目类型
    Integer hasLive;//是否有视频
    Double distance;//距离
    Integer senior;//是否认证过

}
