/*
 * Lombok data holder whose annotations generate accessors, a builder and both constructors;
 * VideoDetailVo holds a list of these.
 */
package com.misarix.dx.home.models;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
@Getter
public class MoreVideoVo {
    Integer commentNum;
    Long createTime;
    String imgs;
    Integer likeNum;
    Integer primaryID;
    Integer recommendType;
    String summary;
    String title;
    Integer top;
    Integer viewNum;
}
