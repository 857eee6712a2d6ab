/*
 * Builds the candidate list for each connection attempt afresh from IpInfoManager and hands it out
 * in order through a cursor. getSessions() rebuilds the list and resets the cursor, so it must
 * come before getSessions(exclude, reason), which only moves the cursor on; the excluded address
 * and reason are only logged. Each get() returns a new provider with its own list and cursor.
 */
package com.kwai.chat.kwailink.session;

import com.kwai.chat.kwailink.config.IpInfoManager;
import com.kwai.chat.kwailink.debug.FileLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives the session manager the addresses to try, from IpInfoManager in this order: the recent
 * (or forced) address, the optimum list, the configured host, the backup list. Addresses with port
 * 0 are tried on each port of IpInfoManager.getPorts(). The first open tries the first two; each
 * failure brings the next untried one, and null once all were tried.
 */
public final class SessionProviderFactory {
    private SessionProviderFactory() {
    }

    public static SessionProvider get() {
        return new IpInfoSessionProvider();
    }

    static final class IpInfoSessionProvider implements SessionProvider {
        private static final int FIRST_TRIES = 2;
        private final List<ServerAddress> mCandidates = new ArrayList<>();
        private int mNext;

        @Override
        public synchronized boolean hasSession(ServerAddress addr) {
            // Knows only the list from the last getSessions() and matches by host, port and type.
            return mCandidates.contains(addr);
        }

        @Override
        public synchronized ServerAddress[] getSessions() {
            // Rebuilding on each first open lets a changed recent or optimum address take effect
            // from the next attempt.
            mCandidates.clear();
            mCandidates.addAll(collect());
            mNext = 0;
            // Example: five candidates give two addresses now with mNext at 2, then three single
            // retries; one candidate gives one address now and null on the first retry.
            int count = Math.min(FIRST_TRIES, mCandidates.size());
            ServerAddress[] result = new ServerAddress[count];
            for (int i = 0; i < count; i++) {
                result[i] = mCandidates.get(mNext++);
            }
            FileLogger.info("SessProvider", "getSessions, candidates=" + mCandidates.size() + ", first=" + count);
            return result;
        }

        @Override
        public synchronized ServerAddress[] getSessions(ServerAddress excludeAddress, int failReason) {
            // Once every candidate has been handed out, null ends the attempts until getSessions()
            // rebuilds the list.
            if (mNext >= mCandidates.size()) {
                return null;
            }
            ServerAddress next = mCandidates.get(mNext++);
            FileLogger.info("SessProvider", "next after " + excludeAddress + " (reason " + failReason + "): " + next);
            return new ServerAddress[] {next};
        }

        private static List<ServerAddress> collect() {
            IpInfoManager ipInfo = IpInfoManager.getInstance();
            List<ServerAddress> bases = new ArrayList<>();
            RecentServerInfo recent = ipInfo.getRecentServer();
            if (recent != null && recent.address != null) {
                bases.add(recent.address);
            }
            OptimumServerInfo optimum = ipInfo.getOptimumServer();
            if (optimum != null && optimum.addresses != null) {
                bases.addAll(optimum.addresses);
            }
            String host = ipInfo.getCurrentHost();
            if (host != null && host.length() > 0) {
                // The configured host gets port 0, type 1 (TCP) and priority 4, so it is expanded
                // over every configured port.
                bases.add(new ServerAddress(host, 0, 1, 4));
            }
            List<ServerAddress> backups = ipInfo.getBackupAddresses();
            if (backups != null) {
                bases.addAll(backups);
            }

            int[] ports = ipInfo.getPorts();
            List<ServerAddress> result = new ArrayList<>();
            for (ServerAddress base : bases) {
                // Entries without a host are skipped.
                if (base == null || base.host == null || base.host.length() == 0) {
                    continue;
                }
                // Example: host h with port 0 and ports {80, 443} yields h:80 then h:443; a later
                // address equal by host, port and type is dropped, so the earlier source's
                // priority is kept.
                if (base.port > 0) {
                    addUnique(result, base);
                } else {
                    for (int port : ports) {
                        addUnique(result, base.copyWithPort(port));
                    }
                }
            }
            return result;
        }

        private static void addUnique(List<ServerAddress> list, ServerAddress address) {
            // contains relies on ServerAddress.equals, which ignores priority and family.
            if (!list.contains(address)) {
                list.add(address);
            }
        }
    }
}
