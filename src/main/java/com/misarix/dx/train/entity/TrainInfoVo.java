/*
 * Lombok value object holding an organization's identity and contact details, keyed by the same
 * trainID that TrainCourseVo holds.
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
public class TrainInfoVo {
    Integer trainID;//机构id
    String trainName;//培训机构名称
    String logo;//图标
    Integer senior;//是否认证过
    String phone;//电话
    String trainAddress;//地址
}
