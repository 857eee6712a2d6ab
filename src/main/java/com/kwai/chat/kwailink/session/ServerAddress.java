package com.kwai.chat.kwailink.session;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One place the link may connect to. type 1 is TCP (0: none). priority tells where the address came
 * from: 1 optimum list, 3 forced or recently used, 4 the configured host, 5 backup list. Port 0
 * means "try each port of IpInfoManager.getPorts()".
 */
public final class ServerAddress {
    public String host;
    public int port;
    public int type;
    public int priority;
    /**
     * Address family for the socket: 1 IPv4.
     */
    public int family = 1;

    public ServerAddress() {
    }

    public ServerAddress(String host, int port, int type, int priority) {
        this.host = host;
        this.port = port;
        this.type = type;
        this.priority = priority;
    }

    /**
     * Reads what toJson wrote; missing keys keep their defaults.
     */
    public ServerAddress(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            this.host = obj.optString("host", null);
            this.port = obj.optInt("port", 0);
            this.type = obj.optInt("type", 0);
            this.priority = obj.optInt("priority", 0);
            this.family = obj.optInt("family", 1);
        } catch (JSONException e) {
            // an unreadable entry stays empty (type 0), which connect refuses
        }
    }

    public ServerAddress copyWithPort(int newPort) {
        ServerAddress copy = new ServerAddress(host, newPort, type, priority);
        copy.family = family;
        return copy;
    }

    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("host", host);
            obj.put("port", port);
            obj.put("type", type);
            obj.put("priority", priority);
            obj.put("family", family);
        } catch (JSONException e) {
            // keys and values are plain, put does not fail
        }
        return obj;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ServerAddress)) {
            return false;
        }
        ServerAddress other = (ServerAddress) o;
        return port == other.port && type == other.type
                && (host == null ? other.host == null : host.equals(other.host));
    }

    @Override
    public int hashCode() {
        return (host == null ? 0 : host.hashCode()) * 31 + port * 7 + type;
    }

    @Override
    public String toString() {
        return "ServerAddress[" + host + ":" + port + ", type=" + type + ", priority=" + priority + "]";
    }
}
