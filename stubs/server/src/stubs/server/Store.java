package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory collections of JSON records for the server stand-in, seeded from the class-path files
 * data/*.json. A data file maps collection names to a plain array of records (id field "id") or to
 * {"id": "venueID", "records": [...]} naming the id field. Callers lock on Store.class.
 */
final class Store {
    static final Map<String, List<JSONObject>> cols = new HashMap<>();
    static final Map<String, String> ids = new HashMap<>();

    static synchronized void load(List<String> texts) {
        cols.clear();
        ids.clear();
        for (String text : texts) {
            JSONObject part = JSON.parseObject(text, Feature.OrderedField);
            for (String name : part.keySet()) {
                Object v = part.get(name);
                JSONArray recs = v instanceof JSONArray ? (JSONArray) v : ((JSONObject) v).getJSONArray("records");
                if (v instanceof JSONObject && ((JSONObject) v).containsKey("id")) ids.put(name, ((JSONObject) v).getString("id"));
                // A record whose id the collection already holds (from an earlier file) adds its fields to that one.
                for (int i = 0; recs != null && i < recs.size(); i++) {
                    JSONObject r = recs.getJSONObject(i), same = ids.containsKey(name) ? find(name, idField(name), r.getString(idField(name))) : null;
                    if (same != null) same.putAll(r);
                    else col(name).add(r);
                }
            }
        }
    }

    static List<JSONObject> col(String name) {
        return cols.computeIfAbsent(name, k -> new ArrayList<>());
    }

    static String idField(String name) {
        return ids.getOrDefault(name, "id");
    }

    /** The record whose field equals value (compared as text), or null. */
    static JSONObject find(String name, String field, String value) {
        if (value == null) return null;
        for (JSONObject r : col(name)) if (r.get(field) != null && value.equals(String.valueOf(r.get(field)))) return r;
        return null;
    }

    /** One more than the largest numeric id in the collection, 1 for an empty one. */
    static long nextId(String name) {
        long max = 0;
        for (JSONObject r : col(name)) {
            try {
                max = Math.max(max, Long.parseLong(String.valueOf(r.get(idField(name)))));
            } catch (NumberFormatException ignored) {
            }
        }
        return max + 1;
    }
}
