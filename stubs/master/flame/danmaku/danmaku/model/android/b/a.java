/*
 * Stand-in for DanmakuFlameMaster's renderer cache proxy (master.flame.danmaku, not served by
 * Maven Central). This stand-in keeps no drawing caches, so the proxy has no hooks.
 */
package master.flame.danmaku.danmaku.model.android.b;

public abstract class a {
}
