package com.velbeno.gifshow.music;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A photo's lyrics track: lines in time order, each with its start and duration in milliseconds.
 */
public class Lyrics implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<Line> mLines = new ArrayList<>();

    public static class Line implements Serializable {
        private static final long serialVersionUID = 1L;

        public int mStart;
        public int mDuration;
        public String mText;
    }
}
