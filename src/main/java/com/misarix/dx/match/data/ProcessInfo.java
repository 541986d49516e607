/*
 * One time point with its status. matchTime defaults to 0, while timeStatus can be null.
 */
package com.misarix.dx.match.data;

import lombok.Data;

@Data
public class ProcessInfo {
    long matchTime;
    Boolean timeStatus;
}
