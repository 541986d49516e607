package com.misarix.dx.train.entity;

import java.util.ArrayList;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * 类型实体
 */
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
@Getter
public class TrainSportTypeVo {
//    id	类型ID
//    name	类型名称
//    selectMode	选择模式（1-单选 2-多选）
//    sportTypeVos	该类型下的子类型
    String id;
    String name;
    /**
     * 1 means single choice, 2 means multiple; a missing value reads as 0.
     */
    int selectMode;
    ArrayList<SportTypeVo> sportTypeVos;


}
