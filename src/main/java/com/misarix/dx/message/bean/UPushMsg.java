/*
 * Holder for a status, a user card number and a URL, filled through constructors or setters.
 */
package com.misarix.dx.message.bean;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class UPushMsg {
    Integer status;
    Integer userCardNo;
    String url;
}
