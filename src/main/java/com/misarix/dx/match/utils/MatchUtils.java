/*
 * Caches the major-level dictionary in the static majorLevels list and looks up level names in it.
 * downDict starts one GET to "/major_level" through a lazily created listener, which stores the
 * parsed infobean array when the status is 200. Until that reply arrives, or after any failed
 * attempt, majorLevels stays null and getDictValuesByKeys returns an empty string, so callers may
 * call downDict again.
 */
package com.misarix.dx.match.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.match.data.MajorLevelInfo;
import com.misarix.dx.match.MatchHttpHelper;
import com.misarix.dx.other.okhttps.OnActionListener;
import com.misarix.dx.ring.util.LOG;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MatchUtils {
    public static ArrayList<MajorLevelInfo> majorLevels = null;

    public static String getDictValuesByKeys(Integer level) {
        // Returns an empty string both when the dictionary is not loaded and when no entry has the
        // given level.
        if (majorLevels != null) {
            for (MajorLevelInfo majorLevel : majorLevels) {
                if (majorLevel.getLevel() == level) {
                    return majorLevel.getName();
                }
            }
        }
        return "";
    }

    //字典
    public static void downDict() {
        // Once the list is loaded no further request is made, and a null list lets a later call
        // retry.
        if (majorLevels == null)
            IActionListener.getInstacnce().start();
    }

    static class IActionListener implements OnActionListener {

        static IActionListener actionListener;

        public static IActionListener getInstacnce() {
            if (actionListener == null) {
                actionListener = new IActionListener();
            }
            return actionListener;
        }

        public boolean isStart;

        @Override
        public void onActionFailed(int actionId, int httpStatus) {
            isStart = false;
        }

        @Override
        public void onActionSuccess(int actionId, String ret) {

            JSONObject jsonObject = JSON.parseObject(ret);
            int status = jsonObject.getIntValue("status");
            // isStart is cleared before the status check, so a reply other than 200 still allows
            // another start.
            isStart = false;
            if (status == 200) {
                switch (actionId) {
                    case 1:
                        LOG.D("TAG", "进入了返回值");
                        JSONArray array = jsonObject.getJSONArray("infobean");
                        if (array != null) {
                            majorLevels = (ArrayList<MajorLevelInfo>) JSON.parseArray(array.toJSONString(), MajorLevelInfo.class);
                        }

                        break;
                }
            }
        }

        @Override
        public void onActionException(int actionId, String exception) {
            isStart = false;
        }

        public void start() {
            // isStart blocks a second request while one is outstanding, and each of the three
            // callbacks clears it.
            if (!isStart) {
                isStart = true;
                HashMap<String, String> requestMap = ZhUtils.getLoginRequestMap(false);
                MatchHttpHelper.getInstance().get(1, "/major_level", requestMap, this);

            }
        }
    }
}
