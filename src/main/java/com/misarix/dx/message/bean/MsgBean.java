/*
 * Lombok-backed data holder that pairs notice, comment and favour counts with two summaries, a
 * notice ID and a user ID.
 */
package com.misarix.dx.message.bean;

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
public class MsgBean {
    Integer noticeNum;
    Integer commentNum;
    Integer favourNum;
    Integer noticeID;
    String commentSummary;
    String favourSummary;
    String userID;
}
