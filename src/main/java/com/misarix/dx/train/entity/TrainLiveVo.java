package com.misarix.dx.train.entity;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * 訓練课程直播视频实体
 */
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
@Getter
public class TrainLiveVo {
//    cameraName	摄像头的名字
//    cameraStatus	摄像头状态（1-可见 2-不可见）
//    cameraUrl	摄像头的地址
//    deviceID	设备ID
//    img	图片地址
//    trainID	训练机构ID
    String cameraName;
    /**
     * 1 means visible, 2 means not visible; null when the response omits it.
     */
    Integer cameraStatus;
    String cameraUrl;
    Integer deviceID;
    String img;
    String trainID;


}
