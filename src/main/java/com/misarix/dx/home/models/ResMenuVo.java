/*
 * Lombok data holder with generated accessors, builder and constructors.
 */
package com.misarix.dx.home.models;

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
public class ResMenuVo {
    Integer selectedRes;
    Integer unSelectedRes;
    /**
     * Because this is a primitive boolean, it starts false and Lombok names its getter
     * isSelectStatus.
     */
    boolean selectStatus;
    Integer lineRes;
}
