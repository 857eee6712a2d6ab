/*
 * Holds one network's optimum server list and the time it was stored, and converts both to and
 * from JSON. In that JSON each address is itself a JSON string inside the addresses array, and
 * toJson writes the form the String constructor reads back.
 */
package com.kwai.chat.kwailink.session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The optimum addresses the server gave for one network, and when it gave them.
 */
public final class OptimumServerInfo {
    public List<ServerAddress> addresses = new ArrayList<>();
    private long mTime;

    public OptimumServerInfo() {
    }

    public OptimumServerInfo(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            // A missing time reads as 0.
            mTime = obj.optLong("time", 0L);
            JSONArray array = obj.optJSONArray("addresses");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // Elements are strings that hold one address's JSON each; if any element
                    // fails, the loop stops and the addresses read before it stay in the list.
                    addresses.add(new ServerAddress(array.getString(i)));
                }
            }
        } catch (JSONException e) {
            // an unreadable entry has no addresses
        }
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("time", mTime);
            JSONArray array = new JSONArray();
            // addresses is public and may be null; it then becomes an empty array, and null
            // entries are skipped.
            if (addresses != null) {
                for (ServerAddress address : addresses) {
                    if (address != null) {
                        array.put(address.toJson().toString());
                    }
                }
            }
            obj.put("addresses", array);
        } catch (JSONException e) {
            // plain values, put does not fail
        }
        return obj;
    }
}
