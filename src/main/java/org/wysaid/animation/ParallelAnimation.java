/*
 * Builds a group whose children all run side by side, with the group's duration stretched to cover
 * the child that finishes last, counting each child's start offset.
 */
package org.wysaid.animation;

import java.util.ArrayList;

public final class ParallelAnimation extends AnimationGroup<AnimationTarget> {

    @SafeVarargs
    public static ParallelAnimation of(Animation<AnimationTarget> ... cs) {
        ParallelAnimation group = new ParallelAnimation(false);
        for (Animation<AnimationTarget> c : cs) {
            ArrayList<Animation<AnimationTarget>> children = group.children;
            children.add(c);
            // The constructor passes false, so this bit is off for groups built here and children
            // keep their own interpolators.
            if ((group.flags & 0x0010) == 0x0010) {
                c.setInterpolator(group.interpolator);
            }
            if ((group.flags & 0x0020) == 0x0020) {
                group.totalDuration = group.startOffset + group.duration;
            } else {
                if (children.size() == 1) {
                    group.duration = c.startOffset + c.getDuration();
                    group.totalDuration = group.startOffset + group.duration;
                } else {
                    // Example: children with offset 0 and duration 300, then offset 100 and
                    // duration 400, give 300 and then max(300, 500) = 500.
                    group.totalDuration = Math.max(group.totalDuration,
                            c.startOffset + c.getDuration());
                    group.duration = group.totalDuration - group.startOffset;
                }
            }
        }
        return group;
    }

    private ParallelAnimation(boolean b) {
        super(false);
    }
}
