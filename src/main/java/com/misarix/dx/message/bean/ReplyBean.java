/*
 * Lombok-backed data holder for a comment entry, with the commenter's details, comment texts, type
 * flags and fastjson reply parameters.
 */
package com.misarix.dx.message.bean;

import com.alibaba.fastjson.JSONObject;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class ReplyBean {
    String commentUserName;
    Long createTime;
    String ownComment;
    String commentContent;
    String commentUserProfilePicture;
    Integer commentUserID;
    Integer dependentID;
    Integer commentType;
    /**
     * The Lombok getter and setter pass this JSONObject by reference, so changes made through
     * either side are shared.
     */
    JSONObject replyParam;
    Integer allowComment;
}
