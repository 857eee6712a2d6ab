/*
 * Turns LRC text into a Lyrics: each input line is split into its leading time tags and its words,
 * one Line is made per tag, and after sorting by start each Line's duration is the gap to the
 * next.
 */
package com.velbeno.gifshow.music.lyrics;

import android.text.TextUtils;

import com.velbeno.gifshow.music.Lyrics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads LRC text: each line carries one or more [mm:ss.xx] tags followed by its words. A line
 * lasts until the next one starts; the last line has no duration.
 */
public class LyricsParser {
    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d{1,3}))?\\]");

    public Lyrics parse(String text) {
        Lyrics lyrics = new Lyrics();
        if (TextUtils.isEmpty(text)) {
            return lyrics;
        }
        List<Lyrics.Line> lines = new ArrayList<>();
        for (String raw : text.split("\\r?\\n")) {
            Matcher matcher = TIME_TAG.matcher(raw);
            List<Integer> starts = new ArrayList<>();
            int end = 0;
            // Only tags packed together from the line's start count: a tag after a gap or after
            // words ends the loop, and a line with no leading tag adds nothing.
            while (matcher.find() && matcher.start() == end) {
                int minutes = Integer.parseInt(matcher.group(1));
                int seconds = Integer.parseInt(matcher.group(2));
                int millis = 0;
                String fraction = matcher.group(3);
                if (fraction != null) {
                    millis = Integer.parseInt(fraction);
                    // One digit is tenths and two are hundredths: [01:02.5] gives 62000 + 500 =
                    // 62500 ms, [00:10.25] gives 10250; three digits count as ms.
                    if (fraction.length() == 1) {
                        millis *= 100;
                    } else if (fraction.length() == 2) {
                        millis *= 10;
                    }
                }
                starts.add((minutes * 60 + seconds) * 1000 + millis);
                end = matcher.end();
            }
            String words = raw.substring(end).trim();
            for (int start : starts) {
                Lyrics.Line line = new Lyrics.Line();
                line.mStart = start;
                line.mText = words;
                lines.add(line);
            }
        }
        // Collections.sort is stable, so lines with the same start keep their input order and get
        // duration 0.
        Collections.sort(lines, (a, b) -> Integer.compare(a.mStart, b.mStart));
        for (int i = 0; i + 1 < lines.size(); i++) {
            lines.get(i).mDuration = lines.get(i + 1).mStart - lines.get(i).mStart;
        }
        lyrics.mLines = lines;
        return lyrics;
    }
}
