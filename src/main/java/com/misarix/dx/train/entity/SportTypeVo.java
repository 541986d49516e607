/*
 * Lombok value holder that pairs a sport type code with its display name, both kept as strings.
 */
package com.misarix.dx.train.entity;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class SportTypeVo {
    String sportType;
    String sportTypeName;
}
