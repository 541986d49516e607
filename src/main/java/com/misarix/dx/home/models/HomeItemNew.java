/*
 * Represents one home feed entry and tells the multi-type list adapter, through getItemType, which
 * of three layouts to use. Besides counts and text it carries the image list, a top flag and a
 * dislike flag.
 */
package com.misarix.dx.home.models;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * 新的首页文章列表实体
 */

@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
@Getter
public class HomeItemNew implements MultiItemEntity {
    Integer primaryID;//id
    Integer recommendType;//类型，2：视频
    Integer commentNum;//评论
    Long createTime;//创建时间
    Integer favoriteNum;//收藏次数
    ArrayList<String> imgs;//图片列表
    Integer likeNum;//点赞的人数
    String summary;//简介
    String title;//标题
    Integer viewNum;//阅读次数
    Integer top;//是否已置顶
    /**
     * A primitive boolean, so it starts false rather than null.
     */
    boolean dislike;//是否已经标记为不喜欢

    public static final int SINGLE_IMG = 1;
    public static final int MULTI_IMG = 2;
    public static final int VIDEO = 3;

    @Override
    public int getItemType() {
        // Type 2 gives VIDEO whatever the images; otherwise up to two images give SINGLE_IMG, e.g.
        // type 1 with 3 images gives MULTI_IMG. A null recommendType or imgs throws
        // NullPointerException.
        return recommendType == 2 ? VIDEO : imgs.size() <= 2 ? SINGLE_IMG : MULTI_IMG;
    }
}
