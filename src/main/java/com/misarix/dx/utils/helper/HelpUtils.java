/*
 * Holds app-wide data in static fields: loadAppInit fills them from the app/init reply, and the
 * lookup methods read them. Sport type names come from mapSportType first and from the category
 * tree second; cities come from cityList and cityDistrict. Until loadAppInit has run, or when the
 * reply lacks a part, the matching fields stay null and the lookups return null, "" or empty
 * results instead of failing. downDict fetches server dictionaries asynchronously into a private
 * cache, so getDictValuesByKeys only sees a dictionary after its reply has arrived.
 */
package com.misarix.dx.utils.helper;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.home.models.CityModel;
import com.misarix.dx.other.okhttps.OkHttpActionHelper;
import com.misarix.dx.other.okhttps.OnActionListener;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.venue.models.BaseCategory;
import com.misarix.dx.venue.models.DetailCategory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * What the app/init reply (infobean) and the dictionaries bring: banners, ads, app version, cities,
 * sport categories. app/init infobean keys: topBanner, bottomAdvertisement, popAdvertisement,
 * recommendVenueList (arrays), appVersion (object), cityList and popularCity ([CityModel]),
 * mapDict{"common:sportType":{id:name}}, treeDict{"common:sportType":[BaseCategory]}.
 */
public class HelpUtils {
    public static JSONObject appVersion;
    public static JSONArray mHomeTopBanner;
    public static JSONArray popAdvertisement;
    public static JSONArray mHomeBottomAd;
    public static JSONArray mChangguanList;
    public static ArrayList<CityModel> cityList;
    public static ArrayList<CityModel> hotCityList;
    /** appDistrict reply: [{id, cityID (city code; else id is the code), text, children: [{id, text} districts]}]. */
    public static JSONArray cityDistrict;
    public static ArrayList<BaseCategory> baseCategories;
    /** Sport type id to name. */
    public static JSONObject mapSportType;
    /**
     * This is the same object as mapSportType, not a copy, and both fields are replaced together
     * whenever a reply carries mapDict.
     */
    public static JSONObject mapList;

    /**
     * Dictionaries keyed by name, filled only by successful downDict replies; a name stays absent
     * until then.
     */
    private static final HashMap<String, JSONObject> dicts = new HashMap<>();

    public static void loadAppInit(String ret) {
        if (StrUtil.isEmpty(ret)) {
            return;
        }
        JSONObject res;
        // Malformed JSON throws a fastjson RuntimeException, and a null parse result makes the
        // chained call throw. In either case the reply is ignored and the earlier data stays.
        try {
            res = JSON.parseObject(ret).getJSONObject("infobean");
        } catch (RuntimeException e) {
            return;
        }
        if (res == null) {
            return;
        }
        JSONObject mapDict = res.getJSONObject("mapDict");
        JSONObject treeDict = res.getJSONObject("treeDict");
        // Without mapDict the previous mapSportType and mapList are kept. If mapDict is present
        // but lacks the sport key, both fields become null.
        if (mapDict != null) {
            mapSportType = mapDict.getJSONObject("common:sportType");
            mapList = mapSportType;
        }
        if (treeDict != null && treeDict.getJSONArray("common:sportType") != null) {
            // The array is serialised and parsed again to turn plain JSON objects into
            // BaseCategory instances.
            baseCategories = new ArrayList<>(JSON.parseArray(treeDict.getJSONArray("common:sportType").toJSONString(), BaseCategory.class));
        }
        // These five fields are replaced unconditionally, so a key missing from this reply sets
        // its field to null instead of keeping the old value.
        mHomeTopBanner = res.getJSONArray("topBanner");
        mChangguanList = res.getJSONArray("recommendVenueList");
        mHomeBottomAd = res.getJSONArray("bottomAdvertisement");
        popAdvertisement = res.getJSONArray("popAdvertisement");
        appVersion = res.getJSONObject("appVersion");
        // Unlike the banners, the city lists keep their previous contents when the reply has no
        // such array.
        if (res.getJSONArray("cityList") != null) {
            cityList = new ArrayList<>(JSON.parseArray(res.getJSONArray("cityList").toJSONString(), CityModel.class));
        }
        if (res.getJSONArray("popularCity") != null) {
            hotCityList = new ArrayList<>(JSON.parseArray(res.getJSONArray("popularCity").toJSONString(), CityModel.class));
        }
    }

    /**
     * The chosen city with its districts, as a new list the caller may change; null before the
     * appDistrict reply or when the city is not in it.
     */
    public static ArrayList<BaseCategory> findCity() {
        if (cityDistrict == null) {
            return null;
        }
        String code = "" + MyApplication.getInstance().myCityInfo.citycode;
        for (int i = 0; i < cityDistrict.size(); i++) {
            JSONObject city = cityDistrict.getJSONObject(i);
            // The first entry whose cityID or id equals the code wins. Concatenating with "" above
            // makes the code a string so it can be compared with the JSON values.
            if (city != null && (code.equals(city.getString("cityID")) || code.equals(city.getString("id")))) {
                ArrayList<BaseCategory> list = new ArrayList<>();
                // Parsing the entry's JSON text builds a fresh BaseCategory, so changes to the
                // returned list or item do not reach cityDistrict.
                list.add(JSON.parseObject(city.toJSONString(), BaseCategory.class));
                return list;
            }
        }
        return null;
    }

    public static CityModel getCityById(int cityId) {
        if (cityList != null) {
            for (CityModel city : cityList) {
                // Linear search by numeric id that returns the first match.
                if (city.getCityID() == cityId) {
                    return city;
                }
            }
        }
        return null;
    }

    /** Name of a sport type id, from mapSportType, else from the category tree; "" if unknown. */
    public static String getSportTypeNameById2(String id) {
        if (id == null) {
            return "";
        }
        if (mapSportType != null && mapSportType.getString(id) != null) {
            return mapSportType.getString(id);
        }
        // Categories are searched in list order, and each category is checked before its own
        // children, so a top-level id shadows a child with the same id.
        if (baseCategories != null) {
            for (BaseCategory category : baseCategories) {
                if (id.equals(category.getId())) {
                    return category.getText();
                }
                if (category.getChildren() != null) {
                    for (BaseCategory.ChildrenBean child : category.getChildren()) {
                        if (id.equals(child.getId())) {
                            return child.getText();
                        }
                    }
                }
            }
        }
        return "";
    }

    public static ArrayList<String> getSportTypeNameById(List<Integer> ids) {
        ArrayList<String> names = new ArrayList<>();
        if (ids != null) {
            for (Integer id : ids) {
                String name = getSportTypeNameById2("" + id);
                // Unknown ids resolve to "" and are dropped, so the result can be shorter than
                // ids. For example, ids [1, 99] with only 1 known give one name.
                if (!StrUtil.isEmpty(name)) {
                    names.add(name);
                }
            }
        }
        return names;
    }

    public static ArrayList<String> getSportTypeNameByStringId(List<String> ids) {
        ArrayList<String> names = new ArrayList<>();
        if (ids != null) {
            for (String id : ids) {
                // Same filtering as getSportTypeNameById, but the ids are used as given, so a null
                // id yields "" and is skipped.
                String name = getSportTypeNameById2(id);
                if (!StrUtil.isEmpty(name)) {
                    names.add(name);
                }
            }
        }
        return names;
    }

    /** The sport entries (children of the categories) with these ids. */
    public static ArrayList<BaseCategory.ChildrenBean> getSportTypeById(List<Integer> ids) {
        ArrayList<BaseCategory.ChildrenBean> list = new ArrayList<>();
        if (ids == null || baseCategories == null) {
            return list;
        }
        // Results follow the order of ids. A repeated id, or an id found under several categories,
        // is added once per match, and top-level categories are never matched.
        for (Integer id : ids) {
            for (BaseCategory category : baseCategories) {
                if (category.getChildren() == null) {
                    continue;
                }
                for (BaseCategory.ChildrenBean child : category.getChildren()) {
                    if (("" + id).equals(child.getId())) {
                        list.add(child);
                    }
                }
            }
        }
        return list;
    }

    /** One unselected tab per sport type id. */
    public static ArrayList<DetailCategory> getNameById(ArrayList<?> ids) {
        ArrayList<DetailCategory> list = new ArrayList<>();
        if (ids != null) {
            for (Object id : ids) {
                // Unknown ids are kept as tabs with an empty name, unlike in the name lists, so
                // the tab count equals the size of ids.
                list.add(new DetailCategory("" + id, getSportTypeNameById2("" + id), false));
            }
        }
        return list;
    }

    /**
     * Fetches a dictionary once (GET downDict?dictName=..., infobean {key: value}) and keeps it for
     * getDictValuesByKeys.
     */
    public static void downDict(final String dictName) {
        // Only a stored reply counts as fetched. A failed, non-200 or still pending request leaves
        // no entry, so calling again during the first request or after a failure sends another
        // request.
        if (dicts.containsKey(dictName)) {
            return;
        }
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(false);
        map.put("dictName", dictName);
        new OkHttpActionHelper().get(0, "downDict", map, new OnActionListener() {
            @Override
            public void onActionSuccess(int action, String json) {
                try {
                    JSONObject object = JSON.parseObject(json);
                    // Replies without status 200, or without an infobean object, are dropped.
                    if (object.getIntValue("status") == 200 && object.getJSONObject("infobean") != null) {
                        dicts.put(dictName, object.getJSONObject("infobean"));
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onActionFailed(int action, int code) {
            }

            @Override
            public void onActionException(int action, String msg) {
            }
        });
    }

    /** The values of these keys in a fetched dictionary; keys it does not hold are left out. */
    public static ArrayList<String> getDictValuesByKeys(String dictName, List<String> keys) {
        ArrayList<String> values = new ArrayList<>();
        // Returns an empty list until downDict's reply for this name is stored; the values keep
        // the order of keys.
        JSONObject dict = dicts.get(dictName);
        if (dict != null && keys != null) {
            for (String key : keys) {
                if (dict.getString(key) != null) {
                    values.add(dict.getString(key));
                }
            }
        }
        return values;
    }

    public static void configImageLoader(Context context) {
        // The global image loader is initialised once; later calls, whatever their context, leave
        // the first configuration in place. The application context is passed, so the loader holds
        // no reference to the calling screen.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }
}
