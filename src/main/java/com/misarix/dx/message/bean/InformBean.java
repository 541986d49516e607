/*
 * Plain data holder for a message type, text content and creation time, with Lombok-generated
 * accessors, constructors and builder.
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
public class InformBean {
    Integer messageType;
    String content;
    Long createTime;
}
