/*
 * Lombok value object for one course, tied to its organization through trainID, with a generated
 * builder, setters and both constructors.
 */
package com.misarix.dx.train.entity;

import java.util.ArrayList;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class TrainCourseVo {
    Integer trainCourseID;
    Integer trainID;
    String courseName;
    Double presentPrice;
    /**
     * The begin and end times are boxed Long values, so either may be null when it is not set.
     */
    Long courseBeginTime;
    Long courseEndTime;
    ArrayList<String> schoolSessions;
    String courseAddress;
    Integer maxPeopleCount;
    Double longitude;
    Double latitude;
    Integer courseStatus;
    String courseUrl;
    String shareUrl;
    String courseImage;


}
