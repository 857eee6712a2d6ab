/*
 * Stand-in for DanmakuFlameMaster's item list (master.flame.danmaku, not served by Maven Central).
 */
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;

import master.flame.danmaku.danmaku.model.d;
import master.flame.danmaku.danmaku.model.j;

/** A plain list of barrage items; an empty one means the view starts with nothing. */
public class e extends ArrayList<d> implements j {
}
