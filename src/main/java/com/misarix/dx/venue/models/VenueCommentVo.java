package com.misarix.dx.venue.models;

import java.util.List;

import lombok.Data;

/**
 * A comment on a venue or course (time in seconds), with its photos and replies.
 */
@Data
public class VenueCommentVo {
    private String commentID;
    private String assessorName;
    private String profilePicture;
    private String commentContent;
    private Long commentTime;
    private List<String> pictures;
    private String starLevel;
    private Boolean liked;
    private List<SubCommentListBean> subCommentList;

    @Data
    public static class SubCommentListBean {
        private Integer subAssessorID;
        private String subAssessorName;
        private Integer subAssesseeID;
        private String subAssesseeName;
        private String commentContent;
        private Long currentTime;
    }
}
