/*
 * Carries the full detail of one article, with its counters, file path, share path and embedded
 * ArticleCommentVo list; Lombok supplies accessors and constructors but, unlike the list models
 * here, no builder.
 */
package com.misarix.dx.home.models;

import java.util.ArrayList;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Setter
@NoArgsConstructor
@AllArgsConstructor
@Getter
public class ArticleDetailVo {
    Long articleID;
    Integer commentNum;
    Integer favoriteNum;
    String filePath;
    Integer likeNum;
    String summary;
    String title;
    Integer viewNum;
    ArrayList<String> people;
    ArrayList<ArticleCommentVo> articleCommentVos;
    Integer liked;
    Integer isFavorite;
    String img;
    String sharePath;
    Integer allowComment;
}
