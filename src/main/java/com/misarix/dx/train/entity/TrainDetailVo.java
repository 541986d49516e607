/*
 * Lombok object that groups one course, its organization, its camera entries and its sport types
 * into one detail result.
 */
package com.misarix.dx.train.entity;

import java.util.List;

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
public class TrainDetailVo {
    private TrainCourseVo trainCourse;
    private TrainInfoVo trainInfo;
    private List<TrainLiveVo> trainCameraDevices;
    /**
     * Sport types are held as Integer codes here, while SportTypeVo holds its code as a String.
     */
    private List<Integer> sportTypes;
    private Integer favorite;


}
