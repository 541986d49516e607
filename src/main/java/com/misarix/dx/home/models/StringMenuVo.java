/*
 * Lombok data holder pairing a name with a boxed Boolean flag, which stays null unless set.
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
public class StringMenuVo {
    String name;
    Boolean select;
}
