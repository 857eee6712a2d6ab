/*
 * Holds one resolved IP for a host with its absolute expiry time, a resolver value and a priority
 * used for ordering. Equality and hashing go by IP alone, so entries for different hosts with the
 * same IP are equal and collapse in hash-based sets.
 */
package com.velbeno.httpdns;

import android.support.annotation.NonNull;

/**
 * Description: 解析后的域名
 */
public final class ResolvedHost implements Comparable {
    /**
     * 域名.
     */
    public final String host;

    /**
     * 域名解析后的ip地址.
     */
    public final String ip;

    /**
     *  域名解析后的value值.
     */
    public String resolverValue;

    /**
     * 域名解析后的过期时间.
     */
    public final long expireTime;

    /**
     * 域名解析后的连接优先级.
     */
    public long priority;

    /**
     * 构造一个ResolvedHost对象.
     * @param host 域名
     * @param ip 域名解析后的ip
     * @param type IP解析器类型
     * @param ttl 域名ttl
     */
    public ResolvedHost(String host, String ip, ResolverType type, long ttl) {
        this.host = host;
        this.ip = ip;
        this.resolverValue = type.mValue;
        // ttl is relative, so the expiry is fixed at construction: a ttl of 30000 built at clock T
        // expires at T+30000.
        this.expireTime = System.currentTimeMillis() + ttl;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof ResolvedHost && this.ip.equals(((ResolvedHost) o).ip);
    }

    @Override
    public final int hashCode() {
        return ip.hashCode();
    }

    @Override
    public final int compareTo(@NonNull Object o) {
        ResolvedHost another = (ResolvedHost) o;
        // Orders by ascending priority, so priority 3 sorts before 10.
        return (int) (this.priority - another.priority);
    }

    @Override
    public final String toString() {
        return ip;
    }
}
