/*
 * Serializable level number and name pair, with accessors, equals and hashCode generated by
 * Lombok.
 */
package com.misarix.dx.match.data;

import java.io.Serializable;

import lombok.Data;

@Data
public class MajorLevelInfo implements Serializable {
    Integer level;
    String name;
}
