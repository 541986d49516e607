/*
 * Holds the display fields of one coach list entry: image, name, price, star level, category names
 * and read count, with Lombok-generated accessors, builder and constructors.
 */
package com.misarix.dx.home.models;

import java.util.ArrayList;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
@Getter
public class CoachListVo {
    String img;
    String name;
    Double price;
    Integer starLevel;
    ArrayList<String> categories;
    Integer readNum;
}
