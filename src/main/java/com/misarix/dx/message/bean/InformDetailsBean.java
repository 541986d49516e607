/*
 * Lombok-backed data holder for content, creation time, a message name and an ID, with a
 * hand-written toString that prints all four.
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
public class InformDetailsBean {
    String content;
    Long createTime;
    String messageName;
    String messageID;

    /**
     * Null fields print as null, and string values are wrapped in single quotes without any
     * escaping.
     */
    @Override
    public String toString() {
        return "InformDetailsBean{content='" + content + "', createTime=" + createTime + ", messageName='" + messageName
                + "', messageID='" + messageID + "'}";
    }
}
