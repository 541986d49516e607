/*
 * Holds one venue detail response, with one field per part of the page: basic info and opening
 * hours, facilities and sport types, tickets, courses, comments, coaches, live cameras, the
 * panorama and air quality. It has no behaviour beyond the getters and setters that Lombok's @Data
 * generates.
 */
package com.misarix.dx.venue.models;

import com.misarix.dx.course.models.CourseDetail;
import com.misarix.dx.venue.entity.AirQualityVo;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * A venue's detail page: images is a comma-separated list of file names.
 */
@Data
public class VenueDetailVo {
    private String venueName;
    private String venueAddress;
    private String content;
    private String images;
    private String tel;
    private String latitude;
    private String longitude;
    private Integer startHour;
    private Integer endHour;
    private Integer haveCard;
    private Integer commentCount;
    private List<String> supportingList;
    private List<String> sportTypeList;
    private ArrayList<SiteTicketListBean> siteTicketList;
    private List<CourseDetail> courseList;
    private List<VenueCommentVo> venueCommentList;
    private List<ACoach> venueCoachVos;
    private List<TVenueLiveVo> tVenueLiveList;
    private TVenuePanoramaVo tVenuePanoramaVo;
    private AirQualityVo airQualityVo;
}
