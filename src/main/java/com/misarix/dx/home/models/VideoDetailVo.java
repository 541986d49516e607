/*
 * Lombok data holder for one video with its counts, links and author, plus a nested list of
 * MoreVideoVo items.
 */
package com.misarix.dx.home.models;

import java.util.ArrayList;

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
public class VideoDetailVo {

    Integer commentNum;
    Long createTime;
    String describe;
    String imgUrl;
    Integer isFavorite;
    Integer likeNum;
    Integer liked;
    Integer playCount;
    Long videoID;
    String videoName;
    Long videoSize;
    String videoUrl;
    String shareUrl;
    /**
     * This list is null until it is set, and Lombok's setter and builder store the list passed in
     * rather than a copy.
     */
    ArrayList<MoreVideoVo> recommendVoList;
    String author;
    Integer allowComment;
}
