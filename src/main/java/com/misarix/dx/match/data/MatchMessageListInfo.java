/*
 * One announcement list row: id, title, type and top flag. Lombok supplies the accessors.
 */
package com.misarix.dx.match.data;

import lombok.Data;

@Data
public class MatchMessageListInfo {
    Long announcementID;
    String announcementTitle;
    Integer announcementType;
    Integer top;
}
