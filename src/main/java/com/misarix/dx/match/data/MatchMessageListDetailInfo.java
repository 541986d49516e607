/*
 * Title and content text of one announcement. Lombok @Data adds the accessors.
 */
package com.misarix.dx.match.data;

import lombok.Data;

@Data
public class MatchMessageListDetailInfo {
    String announcementTitle;
    String announcementContent;
}
