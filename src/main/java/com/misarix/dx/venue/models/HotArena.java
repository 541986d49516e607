/*
 * Lombok-generated data holder for one venue entry: an id, a name, two prices kept as text, an
 * image string and a type code, built either through the builder or field by field.
 */
package com.misarix.dx.venue.models;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 必须有无参构造器
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class HotArena {

    /**
     * venueID is a primitive int and reads 0 when never set, while venueType below is boxed and
     * can be null.
     */
    private int venueID;  //场馆id
    private String venueName; //场馆名
    /**
     * Both prices are strings, so any arithmetic or comparison on them needs parsing first.
     */
    private String originalPrice;
    private String presentPrice;
    private String img;
    private Integer venueType;  //场馆类型

}
