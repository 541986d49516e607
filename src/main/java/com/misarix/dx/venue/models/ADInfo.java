package com.misarix.dx.venue.models;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One banner picture: its image url and what a tap on it opens (serial = open type, openparam, needLogin 0/1).
 */
@Data
@NoArgsConstructor
public class ADInfo {
    private String imgUrl;
    private int serial = -1;
    private String content;
    private String openparam;
    private String name;
    private Integer needLogin;

    public ADInfo(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
