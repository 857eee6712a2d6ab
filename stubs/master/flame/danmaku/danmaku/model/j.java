/*
 * Stand-in for DanmakuFlameMaster's item collection (master.flame.danmaku, not served by Maven
 * Central): what a parser hands the view before it starts.
 */
package master.flame.danmaku.danmaku.model;

import java.util.Collection;

public interface j extends Collection<d> {
}
