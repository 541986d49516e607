/*
 * Lombok-backed data holder for a typed message with a title, content, hint and unread count.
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
public class Msg {
    Integer type;
    String title;
    String content;
    String hint;
    Integer unReadNum;
}
