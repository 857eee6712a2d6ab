/*
 * Tracks per-filter display state for pose triggers. update checks a PoseKey against each active
 * condition's priority and the current item's id, then applies a mask and keep limits. It records
 * the results per filter in wasApplied, wasEnabled and shouldClose. update clears dirty once an
 * active condition matches a level; while dirty is still set and nothing matched, the key's
 * requireMatch is the fallback. onClick forwards to the current item, then to every condition.
 */
package com.velbeno.plugin.magicemoji.filter.logic.trigger;

import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import com.velbeno.plugin.magicemoji.module.filter.FilterObservers;

public final class PoseState {
    public FilterObservers renderer;
    public List<PoseCondition> items;
    public Set<Integer> selectedIds;
    public Map<PoseCondition, Boolean> activeItems;
    public Map<GPUImageFilter, Boolean> wasApplied;
    public Map<GPUImageFilter, Boolean> wasEnabled;
    public Map<GPUImageFilter, Boolean> shouldClose;
    public ScriptState config;
    public Map<PoseKey, String> labels;
    public boolean ready;
    public int mask;
    public int level;
    public boolean dirty;
    public boolean playing;
    public long startTime;
    public long[] timestamps;
    public PoseItem current;

    /**
     * Works out whether the target filter should be shown for the given key and
     * records the result in the state maps.
     */
    public final void update(PoseKey key, GPUImageFilter target) {
        boolean priorityMatch = false;
        // A missing map entry counts as not applied.
        boolean activated = this.wasApplied.get(target) != null && this.wasApplied.get(target).booleanValue();
        for (PoseCondition condition : this.activeItems.keySet()) {
            condition.setEnabled(key.active);
            int[] criteria;
            // Without time indices the legacy code is the only criterion, so empty timeIndices
            // with legacyCode 2 match a condition of priority 2.
            if (key.timeIndices == null || key.timeIndices.length <= 0) {
                criteria = new int[]{key.legacyCode};
            } else {
                criteria = key.timeIndices;
            }
            int level = condition.getPriority();
            int len = criteria.length;
            boolean levelMatch = false;
            for (int i = 0; i < len; i++) {
                if (criteria[i] == level) {
                    levelMatch = true;
                    break;
                }
            }
            if (levelMatch) {
                // Only an active condition decides; a level match on an inactive one carries over
                // the previous applied state.
                if (this.activeItems.get(condition) != null && this.activeItems.get(condition).booleanValue()) {
                    if (this.playing && this.current != null) {
                        this.playing = false;
                    }
                    int id = this.current != null ? this.current.getId() : -1;
                    criteria = key.frameIndices;
                    // Empty frame indices match any current item. Otherwise the current id, or -1
                    // when there is no item, must be listed, so {4,7} matches id 7.
                    if (criteria == null || criteria.length == 0) {
                        priorityMatch = true;
                    } else {
                        priorityMatch = false;
                        len = criteria.length;
                        for (int i = 0; i < len; i++) {
                            if (criteria[i] == id) {
                                priorityMatch = true;
                                break;
                            }
                        }
                    }
                    this.wasApplied.put(target, Boolean.valueOf(priorityMatch));
                    this.dirty = false;
                    if (priorityMatch) {
                        // A match stops the scan; otherwise later conditions can still replace the
                        // result.
                        break;
                    }
                } else {
                    priorityMatch = activated;
                }
            }
        }
        // While dirty and nothing matched, fall back to the key's own default
        if (!priorityMatch && this.dirty) {
            priorityMatch = key.requireMatch;
        }
        // requiredMask must contain every bit of mask, so mask 0b101 passes with 0b111 but fails
        // with 0b100.
        if ((key.requiredMask & this.mask) != this.mask) {
            priorityMatch = false;
        }
        boolean pendingShouldBeEnabled = key.pending != priorityMatch;
        boolean isEnabled = this.wasEnabled.get(target) != null && this.wasEnabled.get(target).booleanValue();
        // Inside this block priorityMatch is the opposite of pending. For a filter already
        // enabled, the frame rule therefore yields checkAutoCloseAfterFrames when pending and its
        // negation otherwise, and the time rule then runs on that result.
        if (!this.dirty && pendingShouldBeEnabled) {
            if (isEnabled) {
                if (key.keepFrameCount > 0) {
                    priorityMatch = key.pending ?  (priorityMatch || !target.checkAutoCloseAfterFrames()) ? false : true : (!priorityMatch || target.checkAutoCloseAfterFrames()) ? false : true;
                }
                if (key.keepFrameTime > 0) {
                    priorityMatch = key.pending ? !priorityMatch && target.checkAutoCloseAfterTime() : priorityMatch && !target.checkAutoCloseAfterTime();
                }
            } else {
                // A filter not yet enabled is first given the key's keep limits; zero or negative
                // limits are skipped.
                if (key.keepFrameCount > 0) {
                    target.setKeepFrameCount(key.keepFrameCount);
                }
                if (key.keepFrameTime > 0) {
                    target.setKeepFrameTime(key.keepFrameTime);
                }
            }
        }
        // wasEnabled stores the comparison from before the keep rules, while shouldClose uses the
        // result after them.
        this.wasEnabled.put(target, Boolean.valueOf(pendingShouldBeEnabled));
        this.shouldClose.put(target, Boolean.valueOf(key.pending != priorityMatch));
    }

    public final void stop() {
        this.playing = false;
        for (PoseCondition condition : this.items) {
        }
    }

    public final void onClick() {
        if (this.current != null) {
            this.current.onClick();
        }
        for (PoseCondition condition : this.items) {
            condition.onClick();
        }
    }
}
