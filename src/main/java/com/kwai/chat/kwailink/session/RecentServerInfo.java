package com.kwai.chat.kwailink.session;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The address last connected to (or forced by the server) on one network, and when.
 */
public final class RecentServerInfo {
    public ServerAddress address;
    private long mTime;

    public RecentServerInfo() {
    }

    public RecentServerInfo(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            mTime = obj.optLong("time", 0L);
            String addr = obj.optString("address", "");
            if (addr.length() > 0) {
                address = new ServerAddress(addr);
            }
        } catch (JSONException e) {
            // an unreadable entry has no address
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
            if (address != null) {
                obj.put("address", address.toJson().toString());
            }
        } catch (JSONException e) {
            // plain values, put does not fail
        }
        return obj;
    }
}
