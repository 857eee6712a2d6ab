/*
 * Keeps messages in a map keyed by sender, session and seq, plus a set of seq ranges known to be
 * complete, and rebuilds two newest-first views after each insert, update or delete. Informational
 * messages are never stored; their extra range is merged into seqRanges. Removed messages leave
 * single-seq ranges so their holes are not taken for gaps. rebuildIndex walks messages by
 * descending seq and stops at the first hole no range covers, recording it in gapRange. messageMap
 * and seqRanges are each guarded by locking on themselves.
 */
package com.kwai.imsdk.internal;

import android.text.TextUtils;

import com.kwai.chat.sdk.internal.common.StatusCodes;
import com.kwai.chat.sdk.internal.data.SeqRange;
import com.kwai.imsdk.internal.util.MessageTimeMarker;
import com.kwai.imsdk.message.BaseMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class MessageSeqCache {
  /**
   * Keyed by buildKey, so a message with the same sender, session and seq replaces the earlier
   * one.
   */
  private final HashMap<String, BaseMessage> messageMap = new HashMap<>(32);
  /**
   * Newest message per sender+session key, rebuilt by rebuildIndex and left as it was when the map
   * empties.
   */
  volatile List<BaseMessage> dedupedMessages;
  final SeqRangeSet seqRanges = new SeqRangeSet();
  /**
   * Set by rebuildIndex to the missing seqs between the last accepted message and the first
   * uncovered one below it.
   */
  public volatile SeqRange gapRange = null;
  /**
   * Messages above the first uncovered gap, at most one per sender+session key, sorted by
   * sequenceComparator; null when the map is empty.
   */
  volatile List<BaseMessage> pendingMessages;
  /**
   * startSeq, endSeq and hasMore are only passed on to MessageTimeMarker by rebuildIndex here.
   */
  public long startSeq = -1;
  public long endSeq = -1;
  public volatile boolean hasMore = false;

  /**
   * Orders ranges by max seq descending, then min descending, nulls first. For example, [5,12]
   * sorts after [10,20], and [8,20] sorts after [10,20]. addRange depends on this order.
   */
  private static final Comparator rangeComparator = new Comparator() {
    public int compare(Object a, Object b) {
      SeqRange first = (SeqRange) a;
      SeqRange second = (SeqRange) b;
      if (first == null && second != null) {
        return -1;
      }
      if (first != null && second == null) {
        return 1;
      }
      if (first != null || second != null) {
        if (first.equals(second)) {
          return 0;
        } else {
          if (first.getMaxSeq() > second.getMaxSeq()) {
            return -1;
          }
          if (first.getMaxSeq() < second.getMaxSeq()) {
            return 1;
          }
          if ((first.getMinSeq() > second.getMinSeq())) {
            return -1;
          }
          if ((first.getMinSeq() < second.getMinSeq())) {
            return 1;
          }
          return 0;
        }
      }
      return 0;
    }
  };

  /**
   * Newest first by sort key, then newer createTime, then lower readState, with nulls first. A
   * zero sort key is filled from msgSeq, which changes the message itself.
   */
  private static final Comparator sequenceComparator = new Comparator() {
    public int compare(Object a, Object b) {
      BaseMessage first = (BaseMessage) a;
      BaseMessage second = (BaseMessage) b;
      if (first == null && second != null) {
        return -1;
      }
      if (first != null && second == null) {
        return 1;
      }
      if (first != null || second != null) {
        if (first.getSortKey() == 0) {
          first.setSortKey(first.getMsgSeq());
        }
        if (second.getSortKey() == 0) {
          second.setSortKey(second.getMsgSeq());
        }
        if (first.getSortKey() > second.getSortKey()) {
          return -1;
        }
        if (first.getSortKey() < second.getSortKey()) {
          return 1;
        }
        if (first.getCreateTime() > second.getCreateTime()) {
          return -1;
        }
        if (first.getCreateTime() < second.getCreateTime()) {
          return 1;
        }
        if (first.getReadState() < second.getReadState()) {
          return -1;
        }
        if (first.getReadState() > second.getReadState()) {
          return 1;
        }
        return 0;
      }
      return 0;
    }
  };

  /**
   * Same tie-breaks as sequenceComparator but on msgSeq alone, leaving sort keys untouched.
   */
  private static final Comparator messageComparator = new Comparator() {
    public int compare(Object a, Object b) {
      BaseMessage first = (BaseMessage) a;
      BaseMessage second = (BaseMessage) b;
      if (first == null && second != null) {
        return -1;
      }
      if (first != null && second == null) {
        return 1;
      }
      if (first != null || second != null) {
        if (first.getMsgSeq() > second.getMsgSeq()) {
          return -1;
        }
        if (first.getMsgSeq() < second.getMsgSeq()) {
          return 1;
        }
        if (first.getCreateTime() > second.getCreateTime()) {
          return -1;
        }
        if (first.getCreateTime() < second.getCreateTime()) {
          return 1;
        }
        if (first.getReadState() < second.getReadState()) {
          return -1;
        }
        if (first.getReadState() > second.getReadState()) {
          return 1;
        }
        return 0;
      }
      return 0;
    }
  };

  /**
   * Matches on class, status, conversation, sender and session but not seq, so removeDuplicates
   * drops every cached message sharing those fields.
   */
  private static final ItemEquality<BaseMessage> equalityChecker
          = new ItemEquality<BaseMessage>() {
    public boolean areEqual(BaseMessage a, BaseMessage b) {
      if (a == b) {
        return true;
      }
      if (a != null && b != null) {
        if (!a.getClass().equals(b.getClass())) {
          return false;
        }
        if (a.getStatus() != b.getStatus()) {
          return false;
        }
        if (!TextUtils.equals(a.getConversationId(), b.getConversationId())) {
          return false;
        }
        if (!TextUtils.equals(a.getSenderId(), b.getSenderId())) {
          return false;
        }
        return a.getSessionId() == b.getSessionId();
      }
      return false;
    }
  };

  final static class SeqRangeSet {
    List<SeqRange> ranges = new ArrayList<SeqRange>();

    // merges the new range into the list, overlapping ranges are joined
    public final void addRange(SeqRange range) {
      // Null ranges and ranges failing isValid are ignored.
      if (range != null && range.isValid()) {
        if (this.ranges.isEmpty()) {
          this.ranges.add(range);
          return;
        }
        this.ranges.add(range);
        // After this sort each group's first range has its largest max, so only minSeq is widened
        // while a range's max reaches the current min. Trace: [10,20] plus [5,12] gives one range
        // [5,20]. Adding [1,3] then finds 3 < 5, emits [5,20] and keeps [1,3] apart. Touching
        // ranges such as [4,4] and [5,20] also stay apart; containsSeq's one-seq margin covers
        // them.
        Collections.sort(this.ranges, rangeComparator);
        List<SeqRange> merged = new ArrayList<SeqRange>();
        long minSeq = this.ranges.get(0).getMinSeq();
        long maxSeq = this.ranges.get(0).getMaxSeq();
        int i = 0;
        while (i < this.ranges.size()) {
          if (this.ranges.get(i).getMaxSeq() >= minSeq) {
            minSeq = Math.min(minSeq, this.ranges.get(i).getMinSeq());
          } else {
            merged.add(new SeqRange(minSeq, maxSeq));
            minSeq = this.ranges.get(i).getMinSeq();
            maxSeq = this.ranges.get(i).getMaxSeq();
          }
          i += 1;
        }
        this.ranges = merged;
        // The last open group is never emitted inside the loop, so it is appended here.
        ranges.add(new SeqRange(minSeq, maxSeq));
      }
    }

    // a seq right next to a range also counts as covered
    public final boolean containsSeq(long seq) {
      if (this.ranges != null && !this.ranges.isEmpty()) {
        int i = 0;
        while (i < this.ranges.size()) {
          SeqRange range = this.ranges.get(i);
          long minSeq = range.getMinSeq();
          long maxSeq = range.getMaxSeq();
          // Ranges starting at 0 or below get no lower margin: [0,3] covers 0 to 4, while [5,9]
          // covers 4 to 10.
          if (minSeq <= 0L) {
            if (seq >= minSeq && seq <= maxSeq + 1L) {
              return true;
            }
          } else if (seq >= minSeq - 1L && seq <= maxSeq + 1L) {
            return true;
          }
          i += 1;
        }
      }
      return false;
    }
  }

  private interface ItemEquality<T> {
    boolean areEqual(T a, T b);
  }

  /**
   * Parts joined with '_'. For sender "a1", session 2 and seq 3 the key is "a1_2_3".
   * A null message gives "".
   */
  private static String buildKey(BaseMessage data) {
    if (data == null) {
      return "";
    }
    final StringBuilder builder = new StringBuilder(48);
    return builder.append(data.getSenderId()).append('_').append(data.getSessionId())
            .append('_').append(data.getMsgSeq()).toString();
  }

  private void storeMessage(BaseMessage data, boolean deduplication) {
    if (data == null) {
      return;
    }
    // Informational messages only add their getExtra range to seqRanges and are never stored; one
    // with a null extra is ignored.
    if (StatusCodes.isInformational(data.getMsgType())) {
      if (data.getExtra() != null) {
        synchronized (seqRanges) {
          seqRanges.addRange(data.getExtra());
        }
        if (deduplication) {
          // With deduplication, a stored message under the same key is removed together with every
          // entry equal to it.
          BaseMessage found = messageMap.get(buildKey(data));
          if (found != null) {
            removeDuplicates(found);
          }
        }
      }
    } else {
      synchronized (messageMap) {
        messageMap.put(buildKey(data), data);
      }
    }
  }

  private void removeDuplicates(BaseMessage data) {
    if (data == null || StatusCodes.isInformational(data.getMsgType())) {
      return;
    }
    final ArrayList<BaseMessage> list = new ArrayList<>();
    synchronized (messageMap) {
      final ArrayList<BaseMessage> values
              = new ArrayList<BaseMessage>(messageMap.values());
      for (int ii = 0; ii < values.size(); ++ii) {
        BaseMessage v = values.get(ii);
        if (equalityChecker.areEqual(data, v)) {
          list.add(v);
        }
      }
      if (!list.isEmpty()) {
        for (BaseMessage l : list) {
          messageMap.remove(buildKey(l));
        }
      }
    }
    // Each removed seq becomes a one-seq range, so rebuildIndex treats its hole as covered instead
    // of stopping there.
    synchronized (seqRanges) {
      if (!list.isEmpty()) {
        for (BaseMessage l : list) {
          seqRanges.addRange(new SeqRange(l.getMsgSeq(), l.getMsgSeq()));
        }
      }
    }
  }

  private void rebuildIndex() {
    long lastSequence = -1;
    synchronized (messageMap) {
      // An empty map clears pendingMessages but leaves dedupedMessages as it was.
      if (messageMap.isEmpty()) {
        pendingMessages = null;
        return;
      }
      final ArrayList<BaseMessage> messages = new ArrayList<>(messageMap.values());

      // Both passes below rely on descending seq: the first message seen per key is its newest,
      // and gaps are measured downward.
      Collections.sort(messages, messageComparator);

      dedupedMessages = new ArrayList<>(messageMap.size());
      HashSet<String> replicas = new HashSet<String>(messageMap.size());

      for (int ii = 0; ii < messages.size(); ++ii) {
        BaseMessage t = messages.get(ii);
        final String key = t.getSenderId() + t.getSessionId();
        if (!replicas.contains(key)) {
          dedupedMessages.add(t);
          replicas.add(key);
        }
      }
      if (!replicas.isEmpty()) {
        // Cleared so the second pass can reuse the set to allow one message per key.
        replicas.clear();
      }

      pendingMessages = new ArrayList<>(messages.size());
      for (int ii = 0; ii < messages.size(); ++ii) {
        BaseMessage t = messages.get(ii);
        final String key = t.getSenderId() + t.getSessionId();
        // Seq 0 with read state 2 is taken without a gap check and does not move lastSequence.
        if (t.getMsgSeq() == 0 && 2 == t.getReadState()) {
          if (!replicas.contains(key)) {
            pendingMessages.add(t);
            replicas.add(key);
          }
        } else if (lastSequence != -1 && lastSequence - t.getMsgSeq() > 1) {
          // stop at the first gap that no known range covers
          boolean covered;
          synchronized (seqRanges) {
            // A difference above 1 means seqs are missing. After 10 and 9, a next seq of 6 leaves
            // 7 and 8 missing, and unless containsSeq(6) holds, gapRange becomes [7,8] and 6 and
            // everything below it are left out.
            covered = seqRanges.containsSeq(t.getMsgSeq());
          }
          if (!covered) {
            gapRange = new SeqRange(t.getMsgSeq() + 1, lastSequence - 1);
            break;
          } else {
            if (!replicas.contains(key)) {
              pendingMessages.add(t);
              replicas.add(key);
            }
            lastSequence = t.getMsgSeq();
          }
        } else {
          if (!replicas.contains(key)) {
            pendingMessages.add(t);
            replicas.add(key);
          }
          lastSequence = t.getMsgSeq();
        }
      }

      if ((pendingMessages != null) && (pendingMessages.size() > 0)) {
        Collections.sort(pendingMessages, sequenceComparator);
        // Runs only when something was collected; the list is re-sorted by sort key before the
        // marker sees it.
        MessageTimeMarker.markTimeBoundaries(startSeq, pendingMessages, endSeq, hasMore);
      }
    }
  }

  public final void deleteMessages(List<BaseMessage> tagMessage) {
    // tagMessage must be non-null. Each entry and everything equal to it under equalityChecker is
    // removed, followed by one rebuild.
    if (!tagMessage.isEmpty()) {
      for (int ii = 0; ii < tagMessage.size(); ++ii) {
        removeDuplicates(tagMessage.get(ii));
      }
      rebuildIndex();
    }
  }

  public final void updateExistingMessages(List<BaseMessage> tagMessage) {
    if (!tagMessage.isEmpty()) {
      for (int ii = 0; ii < tagMessage.size(); ++ii) {
        // Only messages with a valid read state that are already cached under the same key are
        // stored, with deduplication on; unknown ones are ignored.
        if (!StatusCodes.isInvalid(tagMessage.get(ii).getReadState())) {
          if (messageMap.containsKey(buildKey(tagMessage.get(ii)))) {
            storeMessage(tagMessage.get(ii), true);
          }
        }
      }
      rebuildIndex();
    }
  }

  public final void insertMessages(List<BaseMessage> tagMessage) {
    // A null or empty list does nothing; entries with an invalid read state are skipped and the
    // rest are stored without deduplication before one rebuild.
    if (tagMessage != null && !tagMessage.isEmpty()) {
      for (int ii = 0; ii < tagMessage.size(); ++ii) {
        if (!StatusCodes.isInvalid(tagMessage.get(ii).getReadState())) {
          storeMessage(tagMessage.get(ii), false);
        }
      }
      rebuildIndex();
    }
  }
}
