package com.velbeno.livestream.longconnection;

/**
 * One enter-room request: who enters which live stream, and the server to reach. The fields
 * become the CSEnterRoom sent once the connection is up.
 */
public class ConnectionConfig {
    public String liveStreamId = "";
    public String deviceId = "";
    public String token = "";
    public boolean isAuthor;
    public String appVersion = "";
    public int streamType;
    public double latitude;
    public double longitude;
    public int clientType;
    public Long userId;
    public String networkType = "";
    public String locale = "";
    public int retryCount;
    public int lastErrorCode;
    public int sourceType;
    public String sessionId = "";
    public ServerAddress serverAddress;

    /**
     * A live server as "host:port" (host holds both, as the server lists give them) and the speed
     * level it was ranked with ("fast", "slow", "none").
     */
    public static class ServerAddress {
        public String host;
        public String speedLevel;

        public ServerAddress(String host, String speedLevel) {
            this.host = host;
            this.speedLevel = speedLevel;
        }

        public String getHost() {
            int colon = host.lastIndexOf(':');
            return colon < 0 ? host : host.substring(0, colon);
        }

        public int getPort() {
            int colon = host.lastIndexOf(':');
            return colon < 0 ? 80 : Integer.parseInt(host.substring(colon + 1));
        }

        @Override
        public String toString() {
            return host + "(" + speedLevel + ")";
        }
    }
}
