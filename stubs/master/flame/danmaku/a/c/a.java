/*
 * Stand-in for DanmakuFlameMaster's view callback (master.flame.danmaku, not served by Maven
 * Central).
 */
package master.flame.danmaku.a.c;

public interface a {
    /** The view has its items and context and may be started. */
    void a();
}
