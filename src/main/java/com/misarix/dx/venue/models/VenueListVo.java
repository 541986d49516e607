/*
 * Plain data record for one venue in a listing; Lombok generates accessors, equals, hashCode,
 * toString, both constructors and a builder.
 */
package com.misarix.dx.venue.models;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class VenueListVo {

    /**
     * Primitive int, so an unset id reads as 0, while the wrapper fields below read as null when
     * absent.
     */
    private int venueID; //场馆id
    private String venueName; //团馆名字
    private String venueAddress; //团馆地址
    private String img;  //场馆图片
    private Double distance; //距离
    private String starLevel; //星星等级
    private Integer venueType; //场馆类型 int
    private List<String> showInfoList; //场馆信息list
    private String venueDescribe; //场馆描述
    private Integer liveID;  //视频流id
    private Integer panoramaID;  //全景图片id


}
