/*
 * Maps request codes to server path strings. getCode takes a REQCODE, picks a path in a switch and
 * returns it, and keeps no state between calls. Several codes share one path. The switch covers
 * only the codes listed, so for any other constant reqcode keeps its initial value.
 */
package com.misarix.dx.ring.Data;

import com.misarix.dx.data.REQCODE;

public class ReqUtil {

    /**
     * Passing null throws NullPointerException, because a switch on an enum dereferences its
     * argument.
     */
    public final static String getCode(REQCODE code) {
        String reqcode = "";
        switch (code) {
            // 监测数据上传
            case RING_CONNECTACT:
                reqcode = "/bracelet/monitor/post";
                break;
            // 实时心率上传
            case RING_HEARTTEST:
                reqcode = "/bracelet/realTimeHeartRate/post";
                break;
            // 首页获取活动数据
            case RING_MAINACT:
                reqcode = "/bracelet/monitor/getByDate";
                break;
            // 首页睡眠
            case RING_MAINDARKACT:
                reqcode = "/bracelet/sleep/getByDate";
                break;
            // 实时心率分页获取
            case RING_LISTLIGHT:
            // Two codes fall through to the same paging path here, and the sleep list codes below
            // repeat that pattern.
            case RING_LISTLIGHT_RESH:
                reqcode = "/bracelet/realTimeHeartRate/findByPage";
                break;
            // 睡眠分页获取
            case RING_LISTDARK:
            case RING_LISTDARK_RESH:
                reqcode = "/bracelet/sleep/findByPage";
                break;
            // 一个心率详情
            case RING_HEARTTHIRD:
                reqcode = "/bracelet/realTimeHeartRate/getByEventNum";
                break;
            // 设置步行目标
            case RING_SAVESTEPGOAL:
                reqcode = "/bracelet/target/postStepNum";
                break;
            // 获取步行目标
            case RING_GETSTEPGOAL:
                reqcode = "/bracelet/target/getStepNum";
                break;
            // 步行每天
            case RING_DAYBARCHART:
                // The three step chart codes differ only in the last path segment (ByDay, ByWeek
                // or ByMonth), and the sleep chart codes below follow the same pattern.
                reqcode = "/bracelet/monitor/findStepNumByDay";
                break;
            // 步行每周
            case RING_WEEKBARCHART:
                reqcode = "/bracelet/monitor/findStepNumByWeek";
                break;
            // 步行每月
            case RING_MONTHBARCHART:
                reqcode = "/bracelet/monitor/findStepNumByMonth";
                break;
            // 睡眠天
            case RING_DAYLINECHART:
                reqcode = "/bracelet/sleep/findSleepStateByDay";
                break;
            // 睡眠周
            case RING_WEEKLINECHART:
                reqcode = "/bracelet/sleep/findSleepStateByWeek";
                break;
            // 睡眠月
            case RING_MONTHLINECHART:
                reqcode = "/bracelet/sleep/findSleepStateByMonth";
                break;
            // 睡眠创建
            case RING_ADDSLEEP:
                // Three sleep codes use separate paths under /bracelet/sleep (post, upload and
                // acquisition). Each keeps its own case with a break, so none of them falls
                // through to another.
                reqcode = "/bracelet/sleep/post";
                break;
            // 动态睡眠上传
            case RING_ADDSLEEP_UPLOAD:
                reqcode = "/bracelet/sleep/upload";
                break;
          // 动态睡眠完成
        case RING_ADDSLEEP_ACQUISITION:
          reqcode = "/bracelet/sleep/acquisition";
          break;
            // 设置睡眠目标
            case RING_SAVESLEEPGOAL:
                reqcode = "/bracelet/target/postSleepDuration";
                break;
            // 获取睡眠目标
            case RING_GETSLEEPGOAL:
                reqcode = "/bracelet/target/getSleepDuration";
                break;
            // 获取睡眠质量
            case RING_SLEEPQUALITY:
                reqcode = "/bracelet/sleep/findByID";
                break;
        }
        return reqcode;
    }


}
