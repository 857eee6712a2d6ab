/*
 * Runs one client connection to a link server as a state machine that connects, handshakes,
 * registers, and then pings, keeps alive, sends requests and disconnects or closes. Public calls
 * and connection callbacks become a SessionAction handed to the current SessionState. Its act
 * method either works inline or posts a numbered message that comes back through onMsgProc to
 * connect, send, scan for timeouts or disconnect. setState stores the new state, notifies the
 * SessionListener, then runs the state's autoAct. Incoming bytes go through PacketParser into
 * decoderCallback, which matches replies to pendingRequests by sequence.
 */
package com.kwai.chat.kwailink.session;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.proto.basic.AccessPoint;
import com.kuaishou.im.proto.basic.AccessPointsConfig;
import com.kuaishou.im.proto.basic.AppInfo;
import com.kuaishou.im.proto.basic.DeviceInfo;
import com.kuaishou.im.proto.basic.HandshakeRequest;
import com.kuaishou.im.proto.basic.HandshakeResponse;
import com.kuaishou.im.proto.basic.KeepAliveRequest;
import com.kuaishou.im.proto.basic.KeepAliveResponse;
import com.kuaishou.im.proto.basic.PresenceStatus;
import com.kuaishou.im.proto.basic.PushServiceToken;
import com.kuaishou.im.proto.basic.RegisterRequest;
import com.kuaishou.im.proto.basic.RegisterResponse;
import com.kuaishou.im.proto.basic.UnregisterRequest;
import com.kwai.chat.components.utils.DeviceUtils;
import com.kwai.chat.components.utils.HashUtils;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.chat.kwailink.account.LinkAccountManager;
import com.kwai.chat.kwailink.base.AppContext;
import com.kwai.chat.kwailink.base.NetworkState;
import com.kwai.chat.kwailink.common.CmdFilter;
import com.kwai.chat.kwailink.common.ErrorCodes;
import com.kwai.chat.kwailink.config.IpInfoManager;
import com.kwai.chat.kwailink.config.LinkConfig;
import com.kwai.chat.kwailink.connect.IConnection;
import com.kwai.chat.kwailink.connect.IConnectionCallback;
import com.kwai.chat.kwailink.connect.MsgProcessor;
import com.kwai.chat.kwailink.connect.TcpConnection;
import com.kwai.chat.kwailink.debug.FileLogger;
import com.kwai.chat.kwailink.debug.RttMonitor;
import com.kwai.chat.kwailink.debug.TrafficMonitor;
import com.kwai.chat.kwailink.dns.HostResolver;
import com.kwai.chat.kwailink.model.LinkPacket;
import com.kwai.chat.kwailink.model.TokenInfo;
import com.kwai.chat.kwailink.monitor.LinkMonitor;
import com.kwai.chat.kwailink.os.network.NetworkMonitor;
import com.kwai.chat.kwailink.service.SuicideHelper;
import com.kwai.chat.kwailink.session.codec.SessionCodec;
import com.kwai.chat.kwailink.util.IpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves as the IConnectionCallback for socket events and as the MsgProcessor that receives the
 * messages this session posts to its connection.
 */
public final class Session implements IConnectionCallback, MsgProcessor {
    /**
     * Outcome notifications. onConnectResult, onRegisterResult and onDisconnected are raised only
     * from setState with the error code given there. onInvalidPacket is raised from onRecv when
     * the parser throws InvalidPacketExecption.
     */
    interface SessionListener {
        void onConnectResult(Session sess, boolean success, int errCode);

        void onRegisterResult(Session sess, boolean success, int errCode);

        void onDisconnected(Session sess);

        void onInvalidPacket(Session sess, int errCode);
    }

    /**
     * Shared by every Session, so each new instance takes the next number starting at 1.
     * getAndIncrement keeps the numbers distinct even when sessions are built on several threads.
     */
    protected static AtomicInteger sessionIdCounter = new AtomicInteger(1);
    protected int sessionNo;
    /**
     * Value 2 means abandoned (see isAbandoned). The constructor starts it at 0, and setFlag
     * rebuilds logTag so log lines show the current flag.
     */
    protected int flag;
    protected String logTag;
    protected ServerAddress serverProfile;
    /**
     * volatile so that a state written through setState on one thread is seen by the next act call
     * made on another thread.
     */
    protected volatile SessionState state;
    protected SessionListener listener;
    /**
     * Rebuilt on every connect attempt (a TcpConnection for profile type 1) and set to null when
     * stopped or closed. postMessage and sendRequestImpl check for null before using it.
     */
    protected IConnection connection;
    protected PacketParser packetParser;
    /**
     * Requests waiting for a reply, keyed by the packet timestamp that serves as the sequence
     * number. Entries are added in onMsgProc case 2. They are removed when a reply is matched, by
     * the timeout scan in case 3, or in bulk by onDisconnect and onError.
     */
    protected final ConcurrentHashMap<Long, SessionRequest> pendingRequests = new ConcurrentHashMap<Long, SessionRequest>(32);

    /**
     * Set in onMsgProc case 1 just before the socket connect. onConnect subtracts it from the
     * current time to report how long the connect took.
     */
    protected long connectStartTime = 0;
    /**
     * Set to elapsedRealtime whenever STATE_HANDSHAKED is entered with notify set.
     */
    protected long handshakeTime = 0;
    /**
     * Counts reRegister calls since the last register reply reached registerCallback.onReceived,
     * which resets it to 0.
     */
    protected int reRegisterCount = 0;

    /**
     * Every decoded packet goes through this dispatcher together with its matching request, and is
     * flushed straight away in onPacket.
     */
    protected final ResponseDispatcher recvDispatcher = new ResponseDispatcher();

    /**
     * Bound to packetParser in the constructor. The parser calls it for each complete frame it
     * extracts from onRecv data, and when its buffer grows or fails to grow.
     */
    protected PacketParser.Callback decoderCallback = new PacketParser.Callback() {
        @Override
        public boolean onPacket(byte[] packetBytes) {
            LinkPacket pkt = null;
            try {
                pkt = SessionCodec.decode(packetBytes);
            } catch (RuntimeException ise) {
                FileLogger.verbose(logTag, "onRecvDS decode failed", ise);
            }

            if (pkt == null) {
                return false;
            }

            // Closes the RTT sample that onSendBegin opened for this sequence, so RttMonitor's
            // averageLatency covers the round trip.
            RttMonitor.getInstance().finishSample(pkt.getTimestamp());

            FileLogger.verbose(logTag, " onRecvDS cmd=" + pkt.getTopic()
                    + ", seq=" + pkt.getTimestamp()
                    + ", errCode=" + pkt.getType()
                    + ", errMsg=" + pkt.getTag()
            );

            TrafficMonitor.getInstance().record(pkt.getTopic(), packetBytes.length);

            // Replies are matched by sequence, and an unsolicited push finds no entry, leaving req
            // null. Removing the entry here keeps the timeout scan in case 3 from failing a
            // request that was answered.
            SessionRequest req = pendingRequests.get(pkt.getTimestamp());
            if (req != null) {
                pendingRequests.remove(pkt.getTimestamp());
            }

            // The ack reuses the push's topic and sequence, with no body and no callback. It is
            // encoded with flag 2 and takes the same queued path as any other request, through
            // message 2.
            if (pkt.isAckRequired()) {
                // 对Push消息说明了需要ack
                LinkPacket ack = new LinkPacket();
                ack.setTopic(pkt.getTopic());
                ack.setTimestamp(pkt.getTimestamp());
                ack.setHeader(null);

                SessionRequest ackReq = new SessionRequest(ack, null, true, (byte) 2, false);

                FileLogger.verbose(logTag, "send push ack, seq=" + ackReq.packet.getTimestamp());
                sendRequestImpl(ackReq);
            }

            // The delivered packet's flags are overwritten with RttMonitor's current average
            // latency, whatever the decoded flags held.
            pkt.setFlags(RttMonitor.getInstance().averageLatency);


            // req may be null for pushes. The session is passed along to the dispatcher, and flush
            // runs at once so delivery does not wait for the next packet.
            recvDispatcher.dispatch(pkt, req, Session.this);
            recvDispatcher.flush();

            return true;
        }

        @Override
        public void onBufIncreased(long seq) {

            RttMonitor.getInstance().finishSample(seq);

            FileLogger.verbose(logTag, "addRTimeout, seq=" + seq);
            SessionRequest pendingReq = null;
            if (seq > 0) {
                pendingReq = pendingRequests.get(seq);
                if (pendingReq != null) {
                    pendingReq.extendTimeout(LinkConfig.getRequestTimeout());
                }
            }

            Iterator<SessionRequest> iter = pendingRequests.values().iterator();
            while (iter.hasNext()) {
                SessionRequest req = iter.next();
                if (req != pendingReq) {
                    if (req.timeout < LinkConfig.getRequestTimeout() * 3) {
                        req.extendTimeout(LinkConfig.getRequestTimeout());
                    }
                }
            }
        }

        @Override
        public void onBufIncreasedFail() {
            FileLogger.warn(logTag, "onBufIncreasedFail");
            disconnect();
            SuicideHelper.suicide();
        }
    };

    /**
     * Shared by both handshake paths in STATE_CONNECTED: the explicit ACTION_HANDSHAKE and autoAct
     * on entry.
     */
    protected ResponseCallback handshakeCallback = new ResponseCallback() {
        @Override
        public void onReceived(LinkPacket pkt) {
            FileLogger.verbose(logTag, "handshake onReceived. " + serverProfile
                    + ", seq=" + pkt.getTimestamp()
                    + ", errCode=" + pkt.getType());

            // The state advances, and the listener gets onConnectResult(true, -1), before the body
            // is parsed. A handshake reply with an unreadable body therefore still counts as
            // connected.
            setState(SessionState.STATE_HANDSHAKED, true, -1);

            HandshakeResponse resp = null;
            try {
                resp = HandshakeResponse.parseFrom(pkt.getHeader());
            } catch (Exception e) {
                FileLogger.warn(logTag, e.toString());
            }

            if (resp == null) {
                FileLogger.warn(logTag, "handshake succ but response is null");
                return;
            }

            // An abandoned session (flag 2) still completes its handshake but does not touch the
            // process-wide server time or client IP.
            if (isAbandoned()) {
                FileLogger.verbose(logTag, "handshake succ but this sess is abandoned, don't need update optmum and backup ip list.");
                return;
            }

            // The server timestamp and client IP are stored in AppContext for the whole process.
            // The IP arrives as an int and is turned into a string by IpUtils.intToIpString.
            AppContext.setServerTime(resp.serverTimestamp);
            AppContext.setClientIp(IpUtils.intToIpString(resp.clientIp));

            FileLogger.verbose(logTag, "clientIp:" + AppContext.getClientIp() + ", serverTS=" + resp.serverTimestamp);
        }

        @Override
        public void onFailed(int errCode, LinkPacket lp) {
            FileLogger.verbose(logTag, "handshake onFailed. " + serverProfile + ", errCode= " + errCode);
            // Code 3 reaches the listener as onConnectResult(false, 3). STATE_NO_CONNECT has no
            // autoAct, so any retry has to come from outside.
            setState(SessionState.STATE_NO_CONNECT, true, 3);
        }
    };

    /**
     * Shared by the normal ping and the fast ping sent in STATE_REGISTERED. A reply refreshes
     * server time and client IP exactly as the handshake does, but without the abandoned check.
     */
    private ResponseCallback pingCallback = new ResponseCallback() {
        @Override
        public void onReceived(LinkPacket pkt) {
            FileLogger.verbose(logTag, "ping onReceived. " + serverProfile
                    + ", seq=" + pkt.getTimestamp()
            );

            HandshakeResponse resp = null;
            try {
                resp = HandshakeResponse.parseFrom(pkt.getHeader());
            } catch (Exception e) {
                FileLogger.warn(logTag, e.toString());
            }

            if (resp == null) {
                FileLogger.warn(logTag, "ping succ but resp is null");
                return;
            }

            AppContext.setServerTime(resp.serverTimestamp);
            AppContext.setClientIp(IpUtils.intToIpString(resp.clientIp));

            FileLogger.verbose(logTag, "clientIp:" + AppContext.getClientIp() + ", serverTS=" + resp.serverTimestamp);
        }

        @Override
        public void onFailed(int errCode, LinkPacket lp) {
            FileLogger.verbose(logTag, "ping onFailed. " + serverProfile + ", errCode= " + errCode);
            // Only codes that ErrorCodes.needReconnect accepts tear the connection down. A timeout
            // from the case 3 scan arrives here as -1000 and is judged by the same rule.
            if (ErrorCodes.needReconnect(errCode)) {
                disconnect();
            }
        }
    };

    /**
     * Attached to the Basic.Register request built in registerImpl. It decides whether the session
     * moves to STATE_REGISTERED or STATE_REGISTERED_FAIL.
     */
    private ResponseCallback registerCallback = new ResponseCallback() {
        @Override
        public void onReceived(LinkPacket pkt) {
            // Any reply that reaches onReceived resets the re-register counter, even one whose
            // body then fails to parse.
            reRegisterCount = 0;

            FileLogger.verbose(logTag, "register onReceived. " + serverProfile
                    + ", seq=" + pkt.getTimestamp()
                    + ", errCode=" + pkt.getType());

            RegisterResponse resp = null;
            try {
                // A body that fails to parse leaves resp null, and the session ends in
                // STATE_REGISTERED_FAIL with code 6 in the else branch below.
                resp = RegisterResponse.parseFrom(pkt.getHeader());
            } catch (InvalidProtocolBufferNanoException e) {
                // nothing to do
            }

            if (resp != null) {
                if (resp.accessPointsConfig != null) {
                    AccessPointsConfig apcInfo = resp.accessPointsConfig;

                    // Only entries with addressType 0 become optimum servers, all with port 0. The
                    // stored list is replaced whenever the array is non-empty, even if every entry
                    // is filtered out and an empty list is stored.
                    if (apcInfo.optimumAccessPoints != null && apcInfo.optimumAccessPoints.length > 0) {
                        ArrayList<ServerAddress> optIps = new ArrayList<ServerAddress>();
                        for (int i = 0; i < apcInfo.optimumAccessPoints.length; i++) {
                            AccessPoint apcIpInfo = apcInfo.optimumAccessPoints[i];
                            if (apcIpInfo.addressType == 0) {
                                ServerAddress optIp = new ServerAddress(IpUtils.intToIpString(apcIpInfo.ipV4), 0, 1, 1);
                                optIps.add(optIp);
                                FileLogger.verbose(logTag, "updateAPC, optIp=" + optIp.host);
                            }
                        }
                        IpInfoManager.getInstance().setOptimumServers(optIps);
                    }

                    // addressType 0 entries become backup IPs with port 0. addressType 2 carries a
                    // domain, which goes to setBackupHost, one call per such entry, instead of
                    // into the list. Other types are dropped.
                    if (apcInfo.backupAccessPoints != null && apcInfo.backupAccessPoints.length > 0) {
                        ArrayList<ServerAddress> backupIps = new ArrayList<ServerAddress>();
                        for (int i = 0; i < apcInfo.backupAccessPoints.length; i++) {
                            AccessPoint apcIpInfo = apcInfo.backupAccessPoints[i];
                            if (apcIpInfo.addressType == 0) {
                                ServerAddress backupIp = new ServerAddress(IpUtils.intToIpString(apcIpInfo.ipV4), 0, 1, 5);
                                backupIps.add(backupIp);
                                FileLogger.verbose(logTag, "updateAPC, backupIp=" + backupIp.host);
                            } else if (apcIpInfo.addressType == 2) {
                                ServerAddress backupIp = new ServerAddress(apcIpInfo.domain, 0, 1, 4);
                                IpInfoManager.getInstance().setBackupHost(backupIp);
                                FileLogger.verbose(logTag, "updateAPC, backupHost=" + apcIpInfo.domain);
                            }
                        }
                        IpInfoManager.getInstance().setBackupAddresses(backupIps);
                    }

                    // The forced access point is the only entry here that keeps the port sent by
                    // the server. It becomes the recent server address in IpInfoManager.
                    if (apcInfo.forceAccessPoint != null) {
                        // force connect ip
                        AccessPoint apcForceIp = apcInfo.forceAccessPoint;
                        ServerAddress forceConIp = new ServerAddress(IpUtils.intToIpString(apcForceIp.ipV4), apcForceIp.port, 1, 3);
                        IpInfoManager.getInstance().setRecentServerAddress(forceConIp);
                        FileLogger.verbose(logTag, "updateAPC, foreceConIp=" + forceConIp.host);
                    }

                    // A non-empty port array replaces the remote port list. A missing or empty
                    // array leaves the previous ports in place.
                    if(apcInfo.ports != null && apcInfo.ports.length > 0) {
                        List<Integer> ports = new ArrayList<>(apcInfo.ports.length);
                        for (int port : apcInfo.ports) {
                            ports.add(port);
                        }
                        IpInfoManager.getInstance().setRemotePorts(ports);
                    }

                    FileLogger.verbose(logTag, "register updateAPC");
                }

                LinkAccountManager accountManager = LinkAccountManager.getInstance();
                // The session key from the reply is stored on the current account. With no current
                // account it is only logged and dropped.
                byte[] sessionKey = resp.sessKey;
                if (accountManager.currentAccount != null) {
                    accountManager.currentAccount.setSessionKey(sessionKey);
                } else {
                    FileLogger.verbose("KwaiLinkAccountManager", "setSessionKey but curAccount is null");
                }

                // The instance id is kept in LinkConfig, and registerImpl sends it back in the
                // next RegisterRequest.
                LinkConfig.setInstanceId(resp.instanceId);
                FileLogger.verbose(logTag, "instanceId=" + resp.instanceId);

                if (resp.sdkOption != null) {
                    // The LZ4 threshold from sdkOption is what sets LinkConfig's max buffer size.
                    // Without sdkOption the previous value stays.
                    LinkConfig.setMaxBufferSize(resp.sdkOption.lz4CompressionThresholdBytes);
                    FileLogger.verbose(logTag, "lz4CompressTB=" + resp.sdkOption.lz4CompressionThresholdBytes);
                }

                // Entering STATE_REGISTERED notifies onRegisterResult(true, -1). This state has no
                // autoAct of its own.
                setState(SessionState.STATE_REGISTERED, true, -1);
            } else {
                setState(SessionState.STATE_REGISTERED_FAIL, true, 6);
            }
        }

        @Override
        public void onFailed(int errCode, LinkPacket pkt) {
            FileLogger.verbose(logTag, "register onFailed." + serverProfile
                    + ", errCode= " + errCode);

            if (pkt != null) {
                RegisterResponse resp = null;
                try {
                    resp = RegisterResponse.parseFrom(pkt.getHeader());
                } catch (InvalidProtocolBufferNanoException e) {
                    // nothing to do
                }

                if (resp != null) {
                    // Same rules as in onReceived: IPv4 optimum servers, backup IPs and domains,
                    // the forced address with its own port, and the port list.
                    if (resp.accessPointsConfig != null) {
                        AccessPointsConfig apcInfo = resp.accessPointsConfig;

                        if (apcInfo.optimumAccessPoints != null && apcInfo.optimumAccessPoints.length > 0) {
                            ArrayList<ServerAddress> optIps = new ArrayList<ServerAddress>();
                            for (int i = 0; i < apcInfo.optimumAccessPoints.length; i++) {
                                AccessPoint apcIpInfo = apcInfo.optimumAccessPoints[i];
                                if (apcIpInfo.addressType == 0) {
                                    ServerAddress optIp = new ServerAddress(IpUtils.intToIpString(apcIpInfo.ipV4), 0, 1, 1);
                                    optIps.add(optIp);
                                    FileLogger.verbose(logTag, "updateAPC, optIp=" + optIp.host);
                                }
                            }
                            IpInfoManager.getInstance().setOptimumServers(optIps);
                        }

                        if (apcInfo.backupAccessPoints != null && apcInfo.backupAccessPoints.length > 0) {
                            ArrayList<ServerAddress> backupIPs = new ArrayList<ServerAddress>();
                            for (int i = 0; i < apcInfo.backupAccessPoints.length; i++) {
                                AccessPoint apcIpInfo = apcInfo.backupAccessPoints[i];
                                if (apcIpInfo.addressType == 0) {
                                    ServerAddress backupIp = new ServerAddress(IpUtils.intToIpString(apcIpInfo.ipV4), 0, 1, 5);
                                    backupIPs.add(backupIp);
                                    FileLogger.verbose(logTag, "updateAPC, backupIp=" + backupIp.host);
                                } else if (apcIpInfo.addressType == 2) {
                                    ServerAddress backupIp = new ServerAddress(apcIpInfo.domain, 0, 1, 4);
                                    IpInfoManager.getInstance().setBackupHost(backupIp);
                                    FileLogger.verbose(logTag, "updateAPC, backupHost=" + apcIpInfo.domain);
                                }
                            }
                            IpInfoManager.getInstance().setBackupAddresses(backupIPs);
                        }

                        if (apcInfo.forceAccessPoint != null) {
                            // force connect ip
                            AccessPoint apcForceIp = apcInfo.forceAccessPoint;
                            ServerAddress forceConIp = new ServerAddress(IpUtils.intToIpString(apcForceIp.ipV4), apcForceIp.port, 1, 3);
                            IpInfoManager.getInstance().setRecentServerAddress(forceConIp);
                            FileLogger.verbose(logTag, "updateAPC, foreceConIp=" + forceConIp.host);
                        }

                        if(apcInfo.ports != null && apcInfo.ports.length > 0) {
                            List<Integer> ports = new ArrayList<>(apcInfo.ports.length);
                            for (int port : apcInfo.ports) {
                                ports.add(port);
                            }
                            IpInfoManager.getInstance().setRemotePorts(ports);
                        }

                        FileLogger.verbose(logTag, "register updateAPC");
                    }
                }

                // Example: a failure reported with errCode -1 and a packet of type 5 reaches the
                // listener as onRegisterResult(false, 5).
                errCode = pkt.getType();
            }

            // STATE_REGISTERED_FAIL's autoAct then queues message 4, so every failed registration
            // also drops the connection.
            setState(SessionState.STATE_REGISTERED_FAIL, true, errCode);
        }
    };

    /**
     * Attached to Basic.KeepAlive requests sent in STATE_REGISTERED. A successful reply is only
     * logged.
     */
    private ResponseCallback keepAliveCallback = new ResponseCallback() {
        @Override
        public void onReceived(LinkPacket pkt) {
            FileLogger.verbose(logTag, "keepalive onReceived.");
        }

        @Override
        public void onFailed(int errCode, LinkPacket pkt) {
            FileLogger.verbose(logTag, "keepalive onFailed." + serverProfile
                    + ", errCode= " + errCode);

            // Only a reply packet whose type ErrorCodes.needReconnect accepts is acted on.
            // Failures with no packet, such as timeouts and disconnects, are only logged above.
            if (pkt != null && ErrorCodes.needReconnect(pkt.getType())) {

                KeepAliveResponse resp = null;
                try {
                    resp = KeepAliveResponse.parseFrom(pkt.getHeader());
                } catch (InvalidProtocolBufferNanoException e) {
                    // nothing to do
                }

                if (resp != null) {
                    // Access point updates follow the same rules as in the register reply, except
                    // that no closing updateAPC line is logged.
                    if (resp.accessPointsConfig != null) {
                        AccessPointsConfig apcInfo = resp.accessPointsConfig;

                        if (apcInfo.optimumAccessPoints != null && apcInfo.optimumAccessPoints.length > 0) {
                            ArrayList<ServerAddress> optIps = new ArrayList<ServerAddress>();
                            for (int i = 0; i < apcInfo.optimumAccessPoints.length; i++) {
                                AccessPoint apcIpInfo = apcInfo.optimumAccessPoints[i];
                                if (apcIpInfo.addressType == 0) {
                                    ServerAddress optIp = new ServerAddress(IpUtils.intToIpString(apcIpInfo.ipV4), 0, 1, 1);
                                    optIps.add(optIp);
                                    FileLogger.verbose(logTag, "updateAPC, optIp=" + optIp.host);
                                }
                            }
                            IpInfoManager.getInstance().setOptimumServers(optIps);
                        }

                        if (apcInfo.backupAccessPoints != null && apcInfo.backupAccessPoints.length > 0) {
                            ArrayList<ServerAddress> backupIPs = new ArrayList<ServerAddress>();
                            for (int i = 0; i < apcInfo.backupAccessPoints.length; i++) {
                                AccessPoint apcIpInfo = apcInfo.backupAccessPoints[i];
                                if (apcIpInfo.addressType == 0) {
                                    ServerAddress backupIp = new ServerAddress(IpUtils.intToIpString(apcIpInfo.ipV4), 0, 1, 5);
                                    backupIPs.add(backupIp);
                                    FileLogger.verbose(logTag, "updateAPC, backupIp=" + backupIp.host);
                                } else if (apcIpInfo.addressType == 2) {
                                    ServerAddress backupIp = new ServerAddress(apcIpInfo.domain, 0, 1, 4);
                                    IpInfoManager.getInstance().setBackupHost(backupIp);
                                    FileLogger.verbose(logTag, "updateAPC, backupHost=" + apcIpInfo.domain);
                                }
                            }
                            IpInfoManager.getInstance().setBackupAddresses(backupIPs);
                        }

                        if (apcInfo.forceAccessPoint != null) {
                            // force connect ip
                            AccessPoint apcForceIp = apcInfo.forceAccessPoint;
                            ServerAddress forceConIp = new ServerAddress(IpUtils.intToIpString(apcForceIp.ipV4), apcForceIp.port, 1, 3);
                            IpInfoManager.getInstance().setRecentServerAddress(forceConIp);
                            FileLogger.verbose(logTag, "updateAPC, foreceConIp=" + forceConIp.host);
                        }

                        if(apcInfo.ports != null && apcInfo.ports.length > 0) {
                            List<Integer> ports = new ArrayList<>(apcInfo.ports.length);
                            for (int port : apcInfo.ports) {
                                ports.add(port);
                            }
                            IpInfoManager.getInstance().setRemotePorts(ports);
                        }
                    }
                }

                FileLogger.verbose(logTag, "keepalive need reconnect");

                // -1001 is the code that onDisconnect and onError pass to pending callbacks once
                // the link is already gone, so no further disconnect is queued for it.
                if (errCode != -1001) {
                    disconnect();
                }
            }
        }
    };

    /**
     * A new session starts in STATE_NO_CONNECT with no connection or server, and connect must come
     * first. Each session gets its own parser bound to decoderCallback, so parse buffers are never
     * shared.
     */
    public Session(SessionListener listener) {
        this.flag = 0;
        this.state = SessionState.STATE_NO_CONNECT;
        this.listener = listener;

        this.sessionNo = sessionIdCounter.getAndIncrement();
        this.logTag = "Sess" + String.format("No:%d,Flag:%d", this.sessionNo, this.flag);

        this.connection = null;
        this.serverProfile = null;
        this.packetParser = new PacketParser(decoderCallback);
    }

    public final int getSessionNo() {
        return this.sessionNo;
    }

    public final ServerAddress getServerProfile() {
        return this.serverProfile;
    }

    /**
     * Abandoned sessions still work normally, except that a handshake reply does not update the
     * shared server time and client IP.
     */
    public final boolean isAbandoned() {
        return this.flag == 2;
    }

    /**
     * Rebuilds logTag on each change so later log lines carry the new flag.
     */
    public final void setFlag(int flag) {
        this.flag = flag;
        this.logTag = "Sess" + String.format("[No:%d, Flag:%d]", this.sessionNo, this.flag);
    }

    public final boolean isRegistered() {
        return this.state == SessionState.STATE_REGISTERED;
    }

    /**
     * Used by onDisconnect and onError to ignore events that arrive after close.
     */
    private boolean isClosed() {
        return this.state == SessionState.STATE_CLOSED;
    }

    /**
     * Takes effect only in STATE_NO_CONNECT or STATE_DISCONNECT, where a new connection to
     * serverAddress is started. Every other state logs the action as ignored, except STATE_CLOSED,
     * which drops it silently.
     */
    public final void connect(ServerAddress serverAddress) {
        this.state.act(SessionAction.ACTION_CONNECT, serverAddress, this);
    }

    /**
     * Handled only in STATE_HANDSHAKED and STATE_REGISTERED_FAIL. Both call registerImpl with the
     * current server profile.
     */
    public final void register() {
        this.state.act(SessionAction.ACTION_REGISTER, this.serverProfile, this);
    }

    /**
     * Trace: with the count at 0 the call re-registers and the count becomes 1. At 1 it
     * re-registers and becomes 2. At 2 the session disconnects instead. The disconnect path leaves
     * the counter at 2, so later calls keep disconnecting until a register reply resets it.
     */
    public final void reRegister() {
        if (reRegisterCount > 1) {
            //重新注册次数已超过2次，快速失败。触发重连
            this.state.act(SessionAction.ACTION_DISCONNECT, this.serverProfile, this);
        } else {
            reRegisterCount++;
            this.state.act(SessionAction.ACTION_RE_REGISTER, this.serverProfile, this);
        }
    }

    /**
     * In STATE_REGISTERED this sends Basic.KeepAlive. In STATE_CONNECTED and STATE_HANDSHAKED it
     * starts a registration instead.
     */
    public final void keepAlive() {
        this.state.act(SessionAction.ACTION_KEEP_ALIVE, null, this);
    }

    /**
     * Only STATE_REGISTERED sends Basic.Unregister. Other states ignore it.
     */
    public final void unregister() {
        this.state.act(SessionAction.ACTION_UNREGISTER, null, this);
    }

    /**
     * Only STATE_REGISTERED forwards the request. In any other state it is logged as ignored
     * (silently dropped when closed) and its callback is never called.
     */
    public final void sendRequest(SessionRequest req) {
        this.state.act(SessionAction.ACTION_SEND_REQUEST, req, this);
    }

    /**
     * Queues the message 3 scan only when something is pending. It is ignored in STATE_NO_CONNECT,
     * STATE_DISCONNECT and STATE_CLOSED.
     */
    public final void checkRequestTimeout() {
        this.state.act(SessionAction.ACTION_CHECK_REQUEST_TIME_OUT, null, this);
    }

    /**
     * If a connection exists, the state becomes STATE_CLOSED without a listener call and the
     * connection is stopped. A session with no connection keeps its state.
     */
    public final void close() {
        this.state.act(SessionAction.ACTION_CLOSE, null, this);
    }

    /**
     * Goes through the state machine, so it is ignored in STATE_NO_CONNECT, STATE_DISCONNECT and
     * STATE_CLOSED, and queued as message 4 elsewhere.
     */
    private void disconnect() {
        this.state.act(SessionAction.ACTION_DISCONNECT, null, this);
    }

    /**
     * The steps run in this order: the state is stored, then the listener is told (only when
     * notify is true, and only for states that map to a callback), then the new state's autoAct
     * runs even when notify is false. autoAct can call setState again. For example,
     * STATE_CONNECTED sends the handshake and moves straight on to STATE_HANDSHAKING.
     */
    private void setState(SessionState state, boolean notify, int errCode) {
        this.state = state;

        if (notify && this.listener != null) {
            switch (this.state) {
                case STATE_CONNECTED:
                    break;

                case STATE_HANDSHAKING:
                    break;

                case STATE_HANDSHAKED:
                    // Recorded only on a notifying entry, which is the one made by
                    // handshakeCallback.
                    handshakeTime = SystemClock.elapsedRealtime();
                    this.listener.onConnectResult(this, true, errCode);
                    break;

                case STATE_REGISTERING:
                    break;
                case STATE_REGISTERED:
                    this.listener.onRegisterResult(this, true, errCode);
                    break;
                case STATE_REGISTERED_FAIL:
                    this.listener.onRegisterResult(this, false, errCode);
                    break;
                case STATE_DISCONNECT:
                    this.listener.onDisconnected(this);
                    break;

                case STATE_NO_CONNECT:
                    this.listener.onConnectResult(this, false, errCode);
                    break;

                case STATE_CLOSED:
                    break;
            }
        }

        // Runs last, so the listener has already seen the state before any automatic follow-up
        // such as the handshake or the queued disconnect.
        this.state.autoAct(this);
    }

    /**
     * Returns false when there is no connection, when the connection refuses the message, or when
     * a NullPointerException occurs along the way. Callers do not check the result.
     */
    private boolean postMessage(int uMsg, Object lP) {
        boolean bResult = false;

        if (connection == null) {
            FileLogger.error(logTag, "postMsg uMsg=" + uMsg + ", mConn == null!");
            return bResult;
        }

        try {
            // The session passes itself as the processor, matching onMsgProc, and wP is always 0.
            // A false result is logged as a full message queue.
            bResult = connection.postMessage(uMsg, lP, 0, this);

            if (!bResult) {
                FileLogger.error(logTag, "mMessage must be full! uMsg= " + uMsg);
            }
        } catch (NullPointerException e) {
            FileLogger.error(logTag, "postMsg uMsg=" + uMsg + ", NullPointerException");
        }


        return bResult;
    }

    /**
     * Re-registration entry point used by STATE_REGISTERED. It shares the session's lock with
     * registerImpl.
     */
    private synchronized void registerAsync() {
        registerImpl();
    }

    /**
     * Builds and queues Basic.Register unless the state is already STATE_REGISTERING. synchronized
     * so two threads cannot both pass that check before the state is changed.
     */
    private synchronized void registerImpl() {
        if (this.state != SessionState.STATE_REGISTERING) {
            RegisterRequest req = new RegisterRequest();

            AppInfo appInfo = new AppInfo();
            appInfo.appName = StringUtils.emptyIfNull(AppContext.getClientInfo().getAppName());
            appInfo.appVersion = StringUtils.emptyIfNull(AppContext.getClientInfo().getAppVersion());
            appInfo.releaseChannel = StringUtils.emptyIfNull(AppContext.getClientInfo().getReleaseChannel());
            // sdkVersion is copied into its own field only when the key is present. The whole
            // extension map is attached only when it is non-empty.
            if (AppContext.getClientInfo().getExtensionInfo() != null && AppContext.getClientInfo().getExtensionInfo().size() > 0) {
                if (AppContext.getClientInfo().getExtensionInfo().containsKey("sdkVersion")) {
                    appInfo.sdkVersion = StringUtils.emptyIfNull(AppContext.getClientInfo().getExtensionInfo().get("sdkVersion"));
                }
                appInfo.extensionInfo = AppContext.getClientInfo().getExtensionInfo();
            }
            req.appInfo = appInfo;

            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.platform = 1;
            deviceInfo.model = Build.MODEL;
            deviceInfo.deviceId = AppContext.getClientInfo().getDeviceId();
            // A device id that is empty or "N/A" is replaced by a hash of the DeviceUtils id. The
            // result becomes an empty string if the hash is null.
            if (TextUtils.isEmpty(deviceInfo.deviceId) || "N/A".equals(deviceInfo.deviceId)) {
                String devId = DeviceUtils.getDeviceId(AppContext.getContext());
                deviceInfo.deviceId = StringUtils.emptyIfNull(HashUtils.hash(devId));
            }
            deviceInfo.osVersion = StringUtils.emptyIfNull(AppContext.getClientInfo().getOsVersion());
            deviceInfo.deviceName = StringUtils.emptyIfNull(AppContext.getClientInfo().getDeviceName());
            deviceInfo.manufacturer = Build.MANUFACTURER;
            req.deviceInfo = deviceInfo;

            PresenceStatus presenceStatus = new PresenceStatus();
            presenceStatus.status = 1;
            req.presenceStatus = presenceStatus;

            List<TokenInfo> tokens = LinkConfig.getPushTokens();
            ArrayList<PushServiceToken> infos = new ArrayList<>();
            // Tokens with empty text are skipped. The field is set only when at least one token
            // remains.
            if (tokens != null && !tokens.isEmpty()) {
                for (TokenInfo info : tokens) {
                    if (!TextUtils.isEmpty(info.token)) {
                        PushServiceToken pushToken = new PushServiceToken();
                        pushToken.type = info.type;
                        pushToken.passThrough = info.passthrough;

                        byte[] tokenPush = getPushTokenBytes(info.token);
                        if (tokenPush != null) {
                            pushToken.token = tokenPush;
                        }
                        infos.add(pushToken);

                        FileLogger.verbose(logTag, "register info.type=" + info.type + "，tokenPush.size=" + tokenPush.length);
                    }
                }
            }

            if (infos.size() > 0) {
                req.pushServiceToken = infos.toArray(new PushServiceToken[infos.size()]);
            }

            req.platformType = 1;
            // networkType is 1 on Wi-Fi and 2 otherwise, the same rule keep-alive uses.
            req.networkType = NetworkState.isWifi() ? 1 : 2;
            req.instanceId = LinkConfig.getInstanceId();

            LinkPacket pkt = new LinkPacket();
            pkt.setTopic("Basic.Register");
            // The packet timestamp serves as the sequence key: it is the pendingRequests key, the
            // seq passed to sendData, and the value the RTT samples and reply matching use.
            pkt.setTimestamp(AppContext.getProcessId());
            pkt.setHeader(RegisterRequest.toByteArray(req));
            SessionRequest sessionRequest = new SessionRequest(pkt, registerCallback, true, (byte) 1, false);
            FileLogger.verbose(logTag, "start register, seq=" + sessionRequest.packet.getTimestamp() + ", instId=" + LinkConfig.getInstanceId() + ", devId=" + deviceInfo.deviceId);

            // The request is queued before the state changes, and setState runs without notify.
            // STATE_REGISTERING has no autoAct and ignores further register actions until
            // registerCallback moves it on.
            sendRequestImpl(sessionRequest);
            setState(SessionState.STATE_REGISTERING, false, -1);
        } else {
            FileLogger.verbose(logTag, "is registering, cancel registerAImpl");
        }
    }

    /**
     * Only queues the request. Encoding, tracking in pendingRequests and the actual send happen
     * later in onMsgProc case 2. A null request is logged and dropped.
     */
    private void sendRequestImpl(SessionRequest req) {
        if (req == null) {
            FileLogger.error(logTag, "sendReqAImpl request is null");
            return;
        }

        FileLogger.verbose(logTag, "sendReqAImpl, seq=" + req.packet.getTimestamp() + ", " + this.serverProfile);

        if (connection != null) {
            // The connection is woken before the message is posted so that it handles the send.
            connection.wakeUp();
        }

        postMessage(2, req);
    }

    @Override
    public final void onMsgProc(int uMsg, Object lP, int wP) {
        switch (uMsg) {
            case 1: {
                FileLogger.verbose(logTag, "onMsgProc, uMsg=" + uMsg + ", lP=" + lP + ", wP=" + wP);

                if (this.serverProfile == null) {
                    FileLogger.error(logTag, "onMsgProc mServerProfile is null");
                    this.setState(SessionState.STATE_NO_CONNECT, true, 2);
                    return;
                }

                String ip = "";
                // A host that IpInfoManager recognises is resolved to an IP by HostResolver, and
                // the profile's host is overwritten with it so later logs and reports show the IP.
                // A failed lookup ends in STATE_NO_CONNECT with code 2, the same code as a missing
                // profile.
                if (IpInfoManager.getInstance().matchesHost(this.serverProfile.host)) {
                    ip = HostResolver.getInstance().resolve(this.serverProfile.host);
                    if (ip == null) {
                        this.setState(SessionState.STATE_NO_CONNECT, true, 2);
                        return;
                    }
                    this.serverProfile.host = ip;
                } else {
                    ip = this.serverProfile.host;
                }

                FileLogger.info(logTag, "connect to " + this.serverProfile);

                // The start time is taken after resolution, so onConnect's report covers only the
                // socket connect and not the lookup.
                this.connectStartTime = SystemClock.elapsedRealtime();
                if (this.connection != null) {
                    this.connection.connect(
                            ip,
                            this.serverProfile.port,
                            this.serverProfile.family,
                            this.serverProfile.priority,
                            LinkConfig.getConnectTimeout(),
                            0
                    );
                }
                break;
            }

            case 2: {
                FileLogger.verbose(logTag, "onMsgProc, uMsg=" + uMsg + ", lP=" + lP + ", wP=" + wP);

                SessionRequest req = (SessionRequest) lP;
                if (req != null) {
                    // sendTime is stamped when the message is processed, not when sendRequest was
                    // called.
                    req.sendTime = SystemClock.elapsedRealtime();

                    String cmd = req.packet.getTopic();
                    byte[] data = SessionCodec.encode(req.packet, req.encodeFlag);
                    // Basic.Unregister and any command CmdFilter marks as not tracked are sent
                    // without being stored. They never time out and never receive a matched reply
                    // request.
                    if (!"Basic.Unregister".equals(cmd) && !CmdFilter.isNoTrack(cmd)) {
                        pendingRequests.put(req.packet.getTimestamp(), req);
                    }

                    if (data != null) {
                        FileLogger.verbose(logTag, "send req");
                        // The sequence is narrowed to int for the connection, and req.timeout
                        // travels with it. Traffic is recorded only when sendData reports success.
                        boolean sendSucc = connection.sendData(data, (int) req.packet.getTimestamp(), req.timeout);

                        if (sendSucc) {
                            TrafficMonitor.getInstance().record(cmd, data.length);
                        }
                    } else {
                        FileLogger.warn(logTag, "send req, but data = null, cmd=" + cmd + ", seq=" + req.packet.getTimestamp());

                        // When encoding yields no bytes, the callback fails at once with -1003.
                        if (req.callback != null) {
                            req.callback.onFailed(-1003, null);
                        }
                    }
                }

                break;
            }

            case 3: {
                // Timed-out requests are collected first and failed only after the pendingRequests
                // loop, so callbacks never run while the map is being iterated.
                ConcurrentLinkedQueue<SessionRequest> timeoutRequest = new ConcurrentLinkedQueue<SessionRequest>();
                SessionRequest request = null;
                boolean hasFastPing = false;
                boolean isTest = false;
                for (Long reqId : pendingRequests.keySet()) {
                    request = pendingRequests.get(reqId);
                    if (request != null) {
                        // A pending Basic.Ping whose timeout is exactly 6000 counts as the fast
                        // ping set up by ACTION_FAST_PING. hasFastPing means one is outstanding,
                        // and isTest means it has itself timed out.
                        if (request.packet != null && "Basic.Ping".equals(request.packet.getTopic())) {
                            if (request.timeout == 6000) {
                                hasFastPing = true;
                                if (request.isTimedOut()) {
                                    isTest = true;
                                }
                            }
                        }

                        if (request.isTimedOut()) {
                            pendingRequests.remove(reqId);
                            timeoutRequest.add(request);
                        }
                    }
                }

                boolean hasTimeoutRequest = false;
                for (SessionRequest timeouted : timeoutRequest) {
                    FileLogger.error(logTag, "req read timeout, seq= " + timeouted.packet.getTimestamp());
                    if (timeouted.callback != null) {
                        // Each timed-out request fails with -1000 and is reported to LinkMonitor
                        // with its topic, sequence, elapsed time and current network.
                        timeouted.callback.onFailed(-1000, null);
                    }

                    LinkMonitor.report(AppContext.getClientIp(),
                            serverProfile != null ? serverProfile.host : "",
                            serverProfile != null ? serverProfile.port : 0,
                            timeouted.packet.getTopic(),
                            -1000,
                            timeouted.getElapsedMillis(),
                            timeouted.packet.getTimestamp(),
                            NetworkMonitor.getNetworkType(),
                            NetworkMonitor.getNetworkName());
                    hasTimeoutRequest = true;
                }
                timeoutRequest.clear();
                // A timed-out fast ping disconnects the session. Otherwise, any timeout triggers a
                // fast ping as long as none is outstanding. Example: a send times out with no fast
                // ping pending, so ACTION_FAST_PING is issued, and only STATE_REGISTERED acts on
                // it. If a later scan finds that ping past its 6000 ms, the session disconnects.
                if (isTest) {
                    FileLogger.error(logTag, "M_CHECK_TIMEOUT, fast ping timeout, disconnect");
                    disconnect();
                } else if (!hasFastPing && hasTimeoutRequest) {
                    state.act(SessionAction.ACTION_FAST_PING, this.serverProfile, this);
                }
                break;
            }

            case 4: {
                FileLogger.verbose(logTag, "onMsgProc, uMsg=" + uMsg + ", lP=" + lP + ", wP=" + wP);
                // Any Exception or Error thrown by the connection's disconnect is caught and
                // discarded here.
                try {
                    if (connection != null) {
                        FileLogger.error(logTag,"M_DISCONNECT start " + uMsg);
                        connection.disconnect();
                    }
                } catch (Exception | Error e) {

                }

                break;
            }

            default:
                FileLogger.error(logTag, "onMsgProc, unknow uMsg= " + uMsg);
                break;
        }
    }

    @Override
    public final boolean onStart() {
        // Nothing happens on start, and false is returned.
        return false;
    }

    @Override
    public final boolean onConnect(boolean succ, int errCode) {
        FileLogger.info(logTag, "onConnect succ=" + succ + ", errCode=" + errCode);

        // Success moves to STATE_CONNECTED, whose autoAct sends the handshake at once. Failure
        // becomes STATE_NO_CONNECT, and the listener sees code 1.
        if (succ) {
            this.setState(SessionState.STATE_CONNECTED, true, -1);
        } else {
            this.setState(SessionState.STATE_NO_CONNECT, true, 1);
        }

        // Each socket attempt, successful or not, is reported to LinkMonitor under KwaiLink.Socket
        // with the time elapsed since connectStartTime.
        long now = SystemClock.elapsedRealtime();
        LinkMonitor.report(AppContext.getClientIp(),
                serverProfile != null ? serverProfile.host : "",
                serverProfile != null ? serverProfile.port : 0,
                "KwaiLink.Socket",
                errCode,
                (int) (now - connectStartTime),
                now,
                NetworkMonitor.getNetworkType(),
                NetworkMonitor.getNetworkName()
        );

        return true;
    }

    @Override
    public final boolean onDisconnect() {
        // After close the state is STATE_CLOSED, so late disconnect events change nothing and
        // pending callbacks are not failed again.
        if (this.isClosed()) {
            FileLogger.info(logTag, "OnDisconnect, but has been closed");
            return true;
        }

        FileLogger.info(logTag, "OnDisconnect");

        // Resetting the parser offset discards any partial frame from the old socket so it is not
        // joined to bytes from the next one.
        packetParser.bufferOffset = 0;

        // Every pending callback fails with -1001 before the map is cleared. STATE_DISCONNECT then
        // raises onDisconnected on the listener.
        Iterator<Long> iterator = pendingRequests.keySet().iterator();
        SessionRequest req = null;
        while (iterator.hasNext()) {
            Long reqId = iterator.next();
            req = pendingRequests.get(reqId);
            if (req != null && req.callback != null) {
                req.callback.onFailed(-1001, null);
            }
        }
        pendingRequests.clear();

        this.setState(SessionState.STATE_DISCONNECT, true, 5);
        return true;
    }

    @Override
    public final boolean onError(int socketStatus) {
        if (this.isClosed()) {
            FileLogger.info(logTag, "onError, but has been closed");
            return true;
        }

        FileLogger.error(logTag, "onError socketStatus=" + socketStatus + ", curState=" + this.state);

        // Pending requests are failed with -1001 and dropped, but the state is not changed here.
        Iterator<Long> iterator = pendingRequests.keySet().iterator();
        while (iterator.hasNext()) {
            Long reqId = iterator.next();
            SessionRequest req = pendingRequests.get(reqId);
            if (req != null && req.callback != null) {
                req.callback.onFailed(-1001, null);
            }
        }
        pendingRequests.clear();

        return true;
    }

    @Override
    public final boolean onTimeOut(int seq, int nReason) {
        FileLogger.verbose(logTag, "send timeout: seq=" + seq + ", nReason=" + nReason);
        return false;
    }

    @Override
    public final boolean onRecv(byte[] data) {
        FileLogger.verbose(logTag, "onRecv data:" + data.length);

        // Bytes go to the parser, which calls decoderCallback once per complete packet. A
        // malformed stream raises InvalidPacketExecption, its code goes to the listener, and false
        // is returned.
        if (this.packetParser != null) {
            try {
                this.packetParser.parse(data);
            } catch (InvalidPacketExecption ipe) {
                FileLogger.verbose(logTag, "onRecv data but invalid packet, errCode=" + ipe.errCode);
                if (this.listener != null) {
                    this.listener.onInvalidPacket(this, ipe.errCode);
                }
                return false;
            }
        }

        return true;
    }

    @Override
    public final boolean onSendBegin(int seq) {
        FileLogger.verbose(logTag, "send begin: seq=" + seq);

        RttMonitor rttMonitor = RttMonitor.getInstance();
        try {
            long sampleSeq = seq;
            // ring buffer of send samples; a reused slot is settled before being overwritten
            int index = rttMonitor.pendingCount++ % rttMonitor.samples.length;
            if (rttMonitor.samples[index] == null) {
                rttMonitor.samples[index] = new RttMonitor.Sample();
            } else {
                rttMonitor.finishSample(rttMonitor.samples[index].requestId);
            }
            rttMonitor.samples[index].requestId = sampleSeq;
            rttMonitor.samples[index].startTime = SystemClock.elapsedRealtime();
            rttMonitor.samples[index].elapsedMillis = 0;
        } catch (Throwable e) {
        }
        return false;
    }

    @Override
    public final boolean onSendEnd(int seq) {
        FileLogger.verbose(logTag, "send end: seq=" + seq);
        return false;
    }

    /**
     * Returns the token's UTF-8 bytes, or null if encoding throws; the failure is logged under the
     * tag Sess.
     */
    private static byte[] getPushTokenBytes(String tokenPush) {
        byte[] data = null;

        try {
            data = tokenPush.getBytes("UTF-8");
        } catch (Exception e) {
            FileLogger.error("Sess", "get push token bytes fail " + e);
        }

        return data;
    }

    /**
     * Each constant overrides act with the actions allowed in that state and logs the rest as
     * ignored. autoAct runs after every setState into the state. STATE_CLOSED keeps both empty
     * defaults, so a closed session ignores every action without logging.
     */
    enum SessionState {
        STATE_NO_CONNECT {
            @Override
            final void act(SessionAction action, Object param, Session sess) {
                switch (action) {
                    case ACTION_CONNECT:
                    case ACTION_PING:
                    case ACTION_HANDSHAKE: {
                        // For these three actions param must be a ServerAddress. connect passes
                        // the caller's address, and the other paths pass serverProfile.
                        ServerAddress profile = (ServerAddress) param;
                        FileLogger.verbose(sess.logTag, "connectAImpl");

                        // A missing profile, or one with type 0, fails at once with code 2, and no
                        // connection is created.
                        if (profile == null || profile.type == 0) {
                            // 无有效的服务器Profile
                            sess.setState(SessionState.STATE_NO_CONNECT, true, 2);
                            return;
                        }

                        FileLogger.verbose(sess.logTag, "connectAImpl sp=" + profile);

                        // Any earlier connection is stopped and dropped before the new one is
                        // made, so an old socket is not left running beside it.
                        if (sess.connection != null) {
                            sess.connection.stop();
                            sess.connection = null;
                        }

                        // Only type 1 gets a TcpConnection. Any other non-zero type leaves
                        // connection null, so start() throws inside the try, result stays false,
                        // and the session ends in STATE_NO_CONNECT with code 4.
                        if (profile.type == 1) {
                            sess.connection = new TcpConnection(sess, sess.sessionNo);
                        }

                        // serverProfile is set before start so that onMsgProc case 1 can read it
                        // when the connect message is processed.
                        sess.serverProfile = profile;

                        // 开始连接操作
                        boolean result = false;
                        try {
                            result = sess.connection.start();
                        } catch (Exception e) {
                            FileLogger.verbose(sess.logTag, "connectAImpl start failed", e);
                        }

                        if (!result) {
                            if (sess.connection != null) {
                                sess.connection.stop();
                                sess.connection = null;
                            }
                            sess.setState(SessionState.STATE_NO_CONNECT, true, 4);
                            return;
                        }

                        // 启动connect操作线程成功
                        sess.postMessage(1, null);
                        break;
                    }

                    // STATE_CLOSED is set before the connection stops, so any disconnect or error
                    // event after that hits the isClosed checks and returns early. Without a
                    // connection the state is left unchanged.
                    case ACTION_CLOSE: {
                        if (sess.connection == null) {
                            FileLogger.verbose(sess.logTag, "closeAImpl mConn is null");
                        } else {
                            // 关闭Session
                            FileLogger.verbose(sess.logTag, "closeAImpl");

                            sess.setState(SessionState.STATE_CLOSED, false, -1);
                            sess.connection.stop();
                            sess.connection = null;
                            sess.serverProfile = null;
                        }
                        break;
                    }

                    default: {
                        FileLogger.error(sess.logTag, this.name() + " ignore " + action);
                        break;
                    }
                }
            }
        },

        STATE_CONNECTED {

            @Override
            final void act(SessionAction action, Object param, Session sess) {
                switch (action) {
                    // Sends the same handshake as autoAct (type 1, subtype 0, handshakeCallback)
                    // and moves to STATE_HANDSHAKING without notifying.
                    case ACTION_HANDSHAKE: {
                        HandshakeRequest req = new HandshakeRequest();
                        req.type = 1;
                        req.subType = 0;

                        LinkPacket pkt = new LinkPacket();
                        pkt.setTopic("Basic.Handshake");
                        pkt.setTimestamp(AppContext.getProcessId());
                        pkt.setHeader(HandshakeRequest.toByteArray(req));
                        SessionRequest sessionRequest = new SessionRequest(pkt, sess.handshakeCallback, true, (byte) 0, true);
                        FileLogger.verbose(sess.logTag, "start handshake, seq=" + sessionRequest.packet.getTimestamp());

                        sess.sendRequestImpl(sessionRequest);
                        sess.setState(SessionState.STATE_HANDSHAKING, false, -1);
                        break;
                    }

                    case ACTION_PING:
                    // In this state a ping or keep-alive starts a registration directly, even
                    // though no handshake has completed yet.
                    case ACTION_KEEP_ALIVE: {
                        sess.registerImpl();
                        break;
                    }

                    case ACTION_CLOSE: {
                        if (sess.connection == null) {
                            FileLogger.verbose(sess.logTag, "closeAImpl mConn is null");
                        } else {
                            // 关闭Session
                            FileLogger.verbose(sess.logTag, "closeAImpl");

                            sess.setState(SessionState.STATE_CLOSED, false, -1);
                            sess.connection.stop();
                            sess.connection = null;
                            sess.serverProfile = null;
                        }
                        break;
                    }

                    case ACTION_CHECK_REQUEST_TIME_OUT: {
                        // With nothing pending there is nothing to scan, so no message is posted.
                        // The other states that handle this action follow the same rule.
                        if (sess.pendingRequests.isEmpty()) {
                            return;
                        }

                        sess.postMessage(3, null);
                        break;
                    }

                    case ACTION_DISCONNECT: {
                        // The disconnect is queued as message 4 rather than done inline, so it
                        // runs through onMsgProc like the other messages.
                        sess.postMessage(4, null);
                        break;
                    }

                    default: {
                        FileLogger.error(sess.logTag, this.name() + " ignore " + action);
                        break;
                    }
                }
            }

            @Override
            final void autoAct(Session sess) {
                HandshakeRequest req = new HandshakeRequest();
                req.type = 1;
                req.subType = 0;

                LinkPacket pkt = new LinkPacket();
                pkt.setTopic("Basic.Handshake");
                pkt.setTimestamp(AppContext.getProcessId());
                pkt.setHeader(HandshakeRequest.toByteArray(req));
                SessionRequest sessionRequest = new SessionRequest(pkt, sess.handshakeCallback, true, (byte) 0, true);
                FileLogger.verbose(sess.logTag, "start handshake, seq=" + sessionRequest.packet.getTimestamp());

                sess.sendRequestImpl(sessionRequest);
                sess.setState(SessionState.STATE_HANDSHAKING, false, -1);
            }
        },

        /**
         * Waits for the handshake reply. Register, ping, keep-alive and send requests are all
         * ignored here, and only the timeout scan, disconnect and close act.
         */
        STATE_HANDSHAKING {

            @Override
            final void act(SessionAction action, Object param, Session sess) {
                switch (action) {
                    case ACTION_CHECK_REQUEST_TIME_OUT: {
                        if (sess.pendingRequests.isEmpty()) {
                            return;
                        }

                        sess.postMessage(3, null);
                        break;
                    }

                    case ACTION_DISCONNECT: {
                        sess.postMessage(4, null);
                        break;
                    }

                    case ACTION_CLOSE: {
                        if (sess.connection == null) {
                            FileLogger.verbose(sess.logTag, "closeAImpl mConn is null");
                        } else {
                            // 关闭Session
                            FileLogger.verbose(sess.logTag, "closeAImpl");

                            sess.setState(SessionState.STATE_CLOSED, false, -1);
                            sess.connection.stop();
                            sess.connection = null;
                            sess.serverProfile = null;
                        }
                        break;
                    }

                    default: {
                        FileLogger.error(sess.logTag, this.name() + " ignore " + action);
                        break;
                    }
                }
            }
        },

        /**
         * Entered from handshakeCallback.onReceived. From here, registration can start through
         * several actions.
         */
        STATE_HANDSHAKED {
            @Override
            final void act(SessionAction action, Object param, Session sess) {
                switch (action) {
                    case ACTION_REGISTER:
                    case ACTION_PING:
                    case ACTION_KEEP_ALIVE:
                    // All four actions start the same registration. registerImpl still checks that
                    // none is already in flight.
                    case ACTION_RE_REGISTER: {
                        sess.registerImpl();
                        break;
                    }

                    case ACTION_CHECK_REQUEST_TIME_OUT: {
                        if (sess.pendingRequests.isEmpty()) {
                            return;
                        }

                        sess.postMessage(3, null);
                        break;
                    }

                    case ACTION_DISCONNECT: {
                        sess.postMessage(4, null);
                        break;
                    }

                    case ACTION_CLOSE: {
                        if (sess.connection == null) {
                            FileLogger.verbose(sess.logTag, "closeAImpl mConn is null");
                        } else {
                            // 关闭Session
                            FileLogger.verbose(sess.logTag, "closeAImpl");

                            sess.setState(SessionState.STATE_CLOSED, false, -1);
                            sess.connection.stop();
                            sess.connection = null;
                            sess.serverProfile = null;
                        }
                        break;
                    }

                    default: {
                        FileLogger.error(sess.logTag, this.name() + " ignore " + action);
                        break;
                    }
                }
            }
        },

        /**
         * Waits for the register reply. Only close, the timeout scan and disconnect act, and a
         * second register is ignored.
         */
        STATE_REGISTERING {

            @Override
            final void act(SessionAction action, Object param, Session sess) {
                switch (action) {
                    case ACTION_CLOSE: {
                        if (sess.connection == null) {
                            FileLogger.verbose(sess.logTag, "closeAImpl mConn is null");
                        } else {
                            // 关闭Session
                            FileLogger.verbose(sess.logTag, "closeAImpl");

                            sess.setState(SessionState.STATE_CLOSED, false, -1);
                            sess.connection.stop();
                            sess.connection = null;
                            sess.serverProfile = null;
                        }
                        break;
                    }

                    case ACTION_CHECK_REQUEST_TIME_OUT: {
                        if (sess.pendingRequests.isEmpty()) {
                            return;
                        }

                        sess.postMessage(3, null);
                        break;
                    }

                    case ACTION_DISCONNECT: {
                        sess.postMessage(4, null);
                        break;
                    }

                    default: {
                        FileLogger.error(sess.logTag, this.name() + " ignore " + action);
                        break;
                    }
                }
            }
        },

        /**
         * The only state that sends user requests, pings, fast pings, keep-alives and unregister.
         */
        STATE_REGISTERED {
            @Override
            final void act(SessionAction action, Object param, Session sess) {
                switch (action) {
                    // A normal ping uses type 2, subtype 1 and the SessionRequest's own timeout.
                    // Its last constructor argument is true, while the fast ping passes false.
                    case ACTION_PING: {
                        HandshakeRequest req = new HandshakeRequest();
                        req.type = 2;
                        req.subType = 1;

                        LinkPacket pkt = new LinkPacket();
                        pkt.setTopic("Basic.Ping");
                        pkt.setTimestamp(AppContext.getProcessId());
                        pkt.setHeader(HandshakeRequest.toByteArray(req));
                        SessionRequest sessionRequest = new SessionRequest(pkt, sess.pingCallback, true, (byte) 0, true);
                        FileLogger.verbose(sess.logTag, "start ping, seq=" + sessionRequest.packet.getTimestamp());

                        sess.sendRequestImpl(sessionRequest);
                        break;
                    }

                    // Subtype 2 with a 6000 ms timeout. The case 3 scan recognises a fast ping by
                    // exactly that timeout and disconnects if it expires.
                    case ACTION_FAST_PING: {
                        HandshakeRequest req = new HandshakeRequest();
                        req.type = 2;
                        req.subType = 2;

                        LinkPacket pkt = new LinkPacket();
                        pkt.setTopic("Basic.Ping");
                        pkt.setTimestamp(AppContext.getProcessId());
                        pkt.setHeader(HandshakeRequest.toByteArray(req));
                        SessionRequest fastPing = new SessionRequest(pkt, sess.pingCallback, true, (byte) 0, false);
                        fastPing.setTimeout(6000);
                        FileLogger.verbose(sess.logTag, "start fastPing, seq=" + fastPing.packet.getTimestamp());

                        sess.sendRequestImpl(fastPing);
                        break;
                    }

                    case ACTION_RE_REGISTER: {
                        // registerImpl's guard passes because the state is STATE_REGISTERED. The
                        // state then becomes STATE_REGISTERING until registerCallback settles it.
                        sess.registerAsync();
                        break;
                    }

                    case ACTION_KEEP_ALIVE: {
                        // Uses the same presence, network type and push token rules as
                        // registration. keepAliveCallback handles failures, and successes are only
                        // logged.
                        KeepAliveRequest req = new KeepAliveRequest();
                        req.presenceStatus = 1;
                        req.networkType = NetworkState.isWifi() ? 1 : 2;

                        List<TokenInfo> tokens = LinkConfig.getPushTokens();
                        ArrayList<PushServiceToken> infos = new ArrayList<>();
                        if (tokens != null && !tokens.isEmpty()) {
                            for (TokenInfo info : tokens) {
                                if (!TextUtils.isEmpty(info.token)) {
                                    PushServiceToken pushToken = new PushServiceToken();
                                    pushToken.type = info.type;

                                    byte[] tokenPush = getPushTokenBytes(info.token);
                                    if (tokenPush != null) {
                                        pushToken.token = tokenPush;
                                    }
                                    pushToken.passThrough = info.passthrough;
                                    infos.add(pushToken);

                                    FileLogger.verbose(sess.logTag, "keepalive info.type=" + info.type + "，tokenPush.size=" + tokenPush.length);
                                }
                            }
                        }

                        if (infos.size() > 0) {
                            req.pushServiceToken = infos.toArray(new PushServiceToken[infos.size()]);
                        }

                        LinkPacket pkt = new LinkPacket();
                        pkt.setTopic("Basic.KeepAlive");
                        pkt.setTimestamp(AppContext.getProcessId());
                        pkt.setHeader(KeepAliveRequest.toByteArray(req));
                        SessionRequest sessionRequest = new SessionRequest(pkt, sess.keepAliveCallback, true, (byte) 2, false);
                        FileLogger.verbose(sess.logTag, "start keepAlive, seq=" + sessionRequest.packet.getTimestamp());

                        sess.sendRequestImpl(sessionRequest);
                        break;
                    }

                    case ACTION_UNREGISTER: {
                        // Carries no callback, and onMsgProc case 2 never stores Basic.Unregister
                        // in pendingRequests, so nothing waits for or times out on it.
                        UnregisterRequest req = new UnregisterRequest();
                        LinkPacket pkt = new LinkPacket();
                        pkt.setTopic("Basic.Unregister");
                        pkt.setTimestamp(AppContext.getProcessId());
                        pkt.setHeader(UnregisterRequest.toByteArray(req));
                        SessionRequest sessionRequest = new SessionRequest(pkt, null, true, (byte) 2, false);
                        FileLogger.verbose(sess.logTag, "start unregister, seq=" + sessionRequest.packet.getTimestamp());

                        sess.sendRequestImpl(sessionRequest);
                        break;
                    }

                    case ACTION_SEND_REQUEST: {
                        // The request is forwarded as is. A null request is logged and dropped in
                        // sendRequestImpl.
                        sess.sendRequestImpl((SessionRequest) param);
                        break;
                    }

                    case ACTION_CHECK_REQUEST_TIME_OUT: {
                        if (sess.pendingRequests.isEmpty()) {
                            return;
                        }

                        sess.postMessage(3, null);
                        break;
                    }

                    case ACTION_DISCONNECT: {
                        sess.postMessage(4, null);
                        break;
                    }

                    case ACTION_CLOSE: {
                        if (sess.connection == null) {
                            FileLogger.verbose(sess.logTag, "closeAImpl mConn is null");
                        } else {
                            // 关闭Session
                            FileLogger.verbose(sess.logTag, "closeAImpl");

                            sess.setState(SessionState.STATE_CLOSED, false, -1);
                            sess.connection.stop();
                            sess.connection = null;
                            sess.serverProfile = null;
                        }
                        break;
                    }

                    default:
                        FileLogger.error(sess.logTag, this.name() + " ignore " + action);
                        break;
                }
            }
        },

        /**
         * After a failed registration, only a new register, the timeout scan, disconnect and close
         * are accepted.
         */
        STATE_REGISTERED_FAIL {

            @Override
            final void act(SessionAction action, Object param, Session sess) {
                switch (action) {
                    case ACTION_REGISTER: {
                        sess.registerImpl();
                        break;
                    }

                    case ACTION_CHECK_REQUEST_TIME_OUT: {
                        if (sess.pendingRequests.isEmpty()) {
                            return;
                        }

                        sess.postMessage(3, null);
                        break;
                    }

                    case ACTION_DISCONNECT: {
                        sess.postMessage(4, null);
                        break;
                    }

                    case ACTION_CLOSE: {
                        if (sess.connection == null) {
                            FileLogger.verbose(sess.logTag, "closeAImpl mConn is null");
                        } else {
                            // 关闭Session
                            FileLogger.verbose(sess.logTag, "closeAImpl");

                            sess.setState(SessionState.STATE_CLOSED, false, -1);
                            sess.connection.stop();
                            sess.connection = null;
                            sess.serverProfile = null;
                        }
                        break;
                    }

                    default: {
                        FileLogger.error(sess.logTag, this.name() + " ignore " + action);
                        break;
                    }
                }
            }

            @Override
            final void autoAct(Session sess) {
                sess.postMessage(4, null);
            }
        },

        /**
         * Reached from onDisconnect. A connect or ping with a valid ServerAddress builds a new
         * connection exactly as in STATE_NO_CONNECT, but ACTION_HANDSHAKE is not accepted here.
         */
        STATE_DISCONNECT {

            @Override
            final void act(SessionAction action, Object param, Session sess) {
                switch (action) {
                    case ACTION_CONNECT:
                    case ACTION_PING: {
                        ServerAddress profile = (ServerAddress) param;
                        FileLogger.verbose(sess.logTag, "connectAImpl");

                        if (profile == null || profile.type == 0) {
                            // 无有效的服务器Profile
                            sess.setState(SessionState.STATE_NO_CONNECT, true, 2);
                            return;
                        }

                        FileLogger.verbose(sess.logTag, "connectAImpl sp=" + profile);

                        if (sess.connection != null) {
                            sess.connection.stop();
                            sess.connection = null;
                        }

                        if (profile.type == 1) {
                            sess.connection = new TcpConnection(sess, sess.sessionNo);
                        }

                        sess.serverProfile = profile;

                        // 开始连接操作
                        boolean result = false;
                        try {
                            result = sess.connection.start();
                        } catch (Exception e) {
                            FileLogger.verbose(sess.logTag, "connectAImpl start failed", e);
                        }

                        if (!result) {
                            if (sess.connection != null) {
                                sess.connection.stop();
                                sess.connection = null;
                            }
                            sess.setState(SessionState.STATE_NO_CONNECT, true, 4);
                            return;
                        }

                        // 启动connect操作线程成功
                        sess.postMessage(1, null);
                        break;
                    }

                    case ACTION_CLOSE: {
                        if (sess.connection == null) {
                            FileLogger.verbose(sess.logTag, "closeAImpl mConn is null");
                        } else {
                            // 关闭Session
                            FileLogger.verbose(sess.logTag, "closeAImpl");

                            sess.setState(SessionState.STATE_CLOSED, false, -1);
                            sess.connection.stop();
                            sess.connection = null;
                            sess.serverProfile = null;
                        }
                        break;
                    }

                    default: {
                        FileLogger.error(sess.logTag, this.name() + " ignore " + action);
                        break;
                    }
                }
            }
        },

        /**
         * Terminal state set by close. The empty defaults below make it ignore every action and
         * run no autoAct.
         */
        STATE_CLOSED;

        /**
         * Default used by STATE_CLOSED, the only constant that does not override act.
         */
        void act(SessionAction action, Object param, Session sess) {

        }

        /**
         * No-op default. Only STATE_CONNECTED and STATE_REGISTERED_FAIL override it.
         */
        void autoAct(Session sess) {

        }
    }

    /**
     * Each public call maps to one of these, plus internal uses such as ACTION_FAST_PING from the
     * timeout scan. Whether an action does anything depends only on the current state's switch.
     */
    enum SessionAction {
        ACTION_CONNECT,
        ACTION_HANDSHAKE,
        ACTION_REGISTER,
        ACTION_PING,
        ACTION_FAST_PING,
        ACTION_UNREGISTER,
        ACTION_KEEP_ALIVE,

        ACTION_CHECK_REQUEST_TIME_OUT,
        ACTION_SEND_REQUEST,

        ACTION_DISCONNECT,
        /**
         * Acted on only in STATE_HANDSHAKED and STATE_REGISTERED, both of which end in
         * registerImpl.
         */
        ACTION_RE_REGISTER,
        ACTION_CLOSE,
    }
}
