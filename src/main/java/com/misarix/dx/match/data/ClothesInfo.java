/*
 * Serializable code and name pair. Lombok @Data supplies getters, setters and equals.
 */
package com.misarix.dx.match.data;

import java.io.Serializable;

import lombok.Data;

@Data
public class ClothesInfo implements Serializable {
    Integer code;
    String name;
}
