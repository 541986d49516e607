/*
 * Holds one request's fields in a HashMap.
 */
package sdk.utils;

import java.util.HashMap;

/**
 * The form fields of one request.
 */
public class RequestParam {
    private final HashMap<String, String> params = new HashMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    public void putAll(HashMap<String, String> map) {
        if (map != null) {
            params.putAll(map);
        }
    }

    /**
     * Returns the map itself, so changes through it change this request.
     */
    public HashMap<String, String> getParams() {
        return params;
    }
}
