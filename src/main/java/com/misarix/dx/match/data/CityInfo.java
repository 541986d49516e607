/*
 * Serializable id and name pair. Lombok @Data generates getters, setters, equals and toString.
 */
package com.misarix.dx.match.data;

import java.io.Serializable;

import lombok.Data;

@Data
public class CityInfo implements Serializable {
    Integer id;
    String name;
}
