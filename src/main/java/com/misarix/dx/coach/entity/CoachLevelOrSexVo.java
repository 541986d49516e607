/*
 * Filter choice pairing a request value with a label; the builder and all-args constructor let
 * choices be built inline.
 */
package com.misarix.dx.coach.entity;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * 教练列表筛选项（等级或性别）：id 是请求参数值，-1 表示不限
 */
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class CoachLevelOrSexVo {
    Integer id;
    String name;
}
