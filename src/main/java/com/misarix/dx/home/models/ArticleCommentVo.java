/*
 * Holds one comment on an article: author and addressee ids and names, text, time, avatar and like
 * data, with Lombok-generated accessors, builder and both constructors.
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
public class ArticleCommentVo {
    String articleCommentID;
    Integer articleID;
    Integer assesseeID;
    String assesseeName;
    Integer assessorID;
    String assessorName;
    String commentContent;
    Long commentTime;
    ArrayList<Integer> likeList;
    Integer liked;
    Integer likeNum;
    String profilePicture;
}
