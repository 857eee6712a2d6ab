/*
 * Finds emoji sequences in text with the EmojiUtils matcher and attaches an EmojiSpan to each one.
 * Each span's image comes from a PNG named by a hex key. The key is built from the token after it
 * is translated through GsonStringMap.parsedMap. The PNG is read from the bundled "emoji/" assets
 * or, failing that, from the downloaded emoji resource directory. Decoded bitmaps are shared
 * through the static bitmapCache by every lookup method here. loadOrder fills EmojiUtils.emojiList
 * from an emoji_order.txt file, and EmojiAdapter copies that list to show the emojis as images.
 */
package com.velbeno.gifshow.util.emoji;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.util.resource.ResourceManager;
import com.velbeno.gifshow.widget.BaseListAdapter;
import com.velbeno.utility.ChannelCodeUtils;
import com.velbeno.utility.LazyDrawable;
import com.velbeno.utility.ViewReference;
import com.velbeno.utility.io.FileUtils;
import com.velbeno.utility.io.FileUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EmojiHelper {
    /**
     * Decoded bitmaps keyed by the hex key from toHexCodePoints. A ConcurrentHashMap, so lookups
     * from different threads can share it.
     */
    static final Map<String, Bitmap> bitmapCache;
    /**
     * One ViewReference per caller-chosen key, filled by cacheView.
     */
    static HashMap<String, ViewReference> viewCache;

    static {
        EmojiHelper.viewCache = new HashMap<>();
        bitmapCache = new ConcurrentHashMap<>();
    }

    EmojiHelper() {
        super();
    }

    /**
     * Spans each matched emoji that doesn't start inside an existing ReplacementSpan, using
     * drawables from getEmojiDrawable. Returns null for null input. Returns the text unchanged
     * when it is empty, when resources is null, or when nothing matches.
     */
    public static CharSequence replaceEmojisWithResources(Resources resources, CharSequence text) {
        if(text == null) {
            return null;
        }

        int length = text.length();
        if(text.length() != 0 && resources != null && length > 0) {
            // covered marks every char index inside an existing ReplacementSpan; e.g. a span over
            // [2, 5) marks 2, 3 and 4. It stays null when there are no such spans, meaning nothing
            // is covered.
            boolean[] covered;
            if((text instanceof Spanned)) {
                Spanned spanned = ((Spanned)text);
                ReplacementSpan[] spans = spanned.getSpans(0, length, ReplacementSpan.class);
                if(spans != null && spans.length > 0) {
                    covered = new boolean[text.length()];
                    int spanCount = spans.length;
                    int spanIndex = 0;
                    while(spanIndex < spanCount) {
                        ReplacementSpan span = spans[spanIndex];
                        int charIndex = spanned.getSpanStart(span);
                        while(charIndex < spanned.getSpanEnd(span)) {
                            covered[charIndex] = true;
                            ++charIndex;
                        }

                        ++spanIndex;
                    }
                }
                else {
                    covered = null;
                }
            }
            else {
                covered = null;
            }

            EmojiTrie.Matcher2 matcher = EmojiUtils.matchEmoji(text.toString());
            Spannable spannable = null;
            while(matcher.find()) {
                // Only the match's start is tested against covered, so a match that begins before
                // a span and runs into it is still spanned.
                if(matcher.position >= 0 && matcher.end() <= length && (covered == null || !covered[matcher.position])) {
                    String token = matcher.token;
                    Drawable drawable = EmojiHelper.getEmojiDrawable(token);
                    // The Spannable is made on the first accepted match only. Text that is already
                    // Spannable gets its spans in place, changing the caller's object. Other text
                    // is copied into a SpannableString, so text with no match is returned as the
                    // same object.
                    if(spannable == null) {
                        if((text instanceof Spannable)) {
                            spannable = ((Spannable)text);
                        }
                        else {
                            spannable = new SpannableString(text);
                        }
                    }

                    // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge
                    // doesn't join the emoji's span.
                    spannable.setSpan(new EmojiSpan(drawable, token), matcher.position, matcher.end(), 33);
                }
            }

            if(spannable != null) {
                text = spannable;
            }
        }

        return text;
    }

    /**
     * Creates the key's ViewReference on first use and afterwards only swaps its weak reference.
     * Every holder of that reference therefore sees the newest view, and the cache doesn't keep
     * views alive.
     */
    public static ViewReference cacheView(String key, View view) {
        ViewReference reference = EmojiHelper.viewCache.get(key);
        if(reference == null) {
            reference = new ViewReference();
            EmojiHelper.viewCache.put(key, reference);
        }

        reference.view = new WeakReference<>(view);
        return reference;
    }

    /**
     * A cached bitmap is wrapped at once. Otherwise the returned LazyDrawable's createBitmap loads
     * the PNG itself. On failure it caches a 1x1 ARGB_8888 bitmap, whose pixels are all
     * transparent, so later lookups of that key don't retry the file.
     */
    public static Drawable getEmojiDrawable(String emoji) {
        String mapped = GsonStringMap.parsedMap.get(emoji);
        if(mapped == null) {
            mapped = emoji;
        }

        final String key = EmojiHelper.toHexCodePoints(mapped);
        if(EmojiHelper.bitmapCache.containsKey(key)) {
            return new BitmapDrawable(EmojiHelper.bitmapCache.get(key));
        }

        return new LazyDrawable() {
            @Override
            public final Bitmap createBitmap() {
                // Checked again because another lookup may have filled this key after the drawable
                // was made.
                Bitmap bitmap = EmojiHelper.bitmapCache.get(key);
                if(bitmap != null) {
                    return bitmap;
                }

                bitmap = EmojiHelper.loadBitmap(key);
                if(bitmap == null) {
                    DebugLog.debug("ks://EmojiHelper", "getNullBitmapFromFile:" + key, new Object[0]);
                    bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                }
                else {
                    DebugLog.debug("ks://EmojiHelper", "getBitmapFromFile:" + key, new Object[0]);
                }

                EmojiHelper.bitmapCache.put(key, bitmap);
                return bitmap;
            }
        };
    }

    /**
     * Same lookup as getEmojiDrawable, but the bitmap is loaded at once. A missing image gives a
     * fresh 1x1 placeholder that isn't cached, so each later call tries the file again.
     */
    public static Drawable getSoftBankDrawable(String emoji) {
        String mapped = GsonStringMap.parsedMap.get(emoji);
        if(mapped != null) {
            emoji = mapped;
        }

        String key = EmojiHelper.toHexCodePoints(emoji);
        if(!EmojiHelper.bitmapCache.containsKey(key)) {
            Bitmap bitmap = EmojiHelper.loadBitmap(key);
            if(bitmap == null) {
                return new BitmapDrawable(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
            }
            else {
                EmojiHelper.bitmapCache.put(key, bitmap);
                DebugLog.debug("ks://EmojiHelper", "getDrawableSupportSoftBank:" + key, new Object[0]);
            }
        }

        return new BitmapDrawable(EmojiHelper.bitmapCache.get(key));
    }

    // Reads the image from the bundled assets, falling back to the downloaded emoji resources
    static Bitmap loadBitmap(String name) {
        Bitmap bitmap = null;
        InputStream stream = null;
        try {
            // If the asset can't be opened, the file is tried next. If that file is missing too,
            // FileInputStream's exception reaches the outer catch and null is returned.
            // decodeStream also yields null for data it can't decode.
            try {
                stream = GifshowApplication.getAppContext().getAssets().open("emoji/" + name + ".png");
            }
            catch(IOException assetError) {
                stream = new FileInputStream(ResourceManager.getResourceDir2(ResourceManager.Category.EMOJI) + name + ".png");
            }

            bitmap = BitmapFactory.decodeStream(stream);
        }
        catch(IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
        finally {
            FileUtils.closeQuietly(stream);
        }

        return bitmap;
    }

    /**
     * Same asset-then-file lookup as loadBitmap, but the result is wrapped in a BitmapDrawable
     * built with resources so it takes their density. Returns null when neither source opens.
     */
    static Drawable loadDrawable(String name, Resources resources) {
        BitmapDrawable drawable = null;
        InputStream stream = null;
        try {
            try {
                stream = GifshowApplication.getAppContext().getAssets().open("emoji/" + name + ".png");
            }
            catch(IOException assetError) {
                stream = new FileInputStream(ResourceManager.getResourceDir2(ResourceManager.Category.EMOJI) + name + ".png");
            }

            drawable = new BitmapDrawable(resources, BitmapFactory.decodeStream(stream));
        }
        catch(IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
        finally {
            FileUtils.closeQuietly(stream);
        }

        return drawable;
    }

    /**
     * Adds, per UTF-16 char, "0x" plus its Integer.toHexString form after
     * ChannelCodeUtils.toLowerCase and padding. An emoji stored as a surrogate pair therefore
     * gives two groups.
     */
    private static String toHexCodePoints(String text) {
        StringBuilder builder = new StringBuilder();
        char[] chars = text.toCharArray();
        int index;
        for(index = 0; index < text.length(); ++index) {
            builder.append("0x" + EmojiHelper.padToFourDigits(ChannelCodeUtils.toLowerCase(Integer.toHexString(((int)chars[index])))));
        }

        return builder.toString();
    }

    /**
     * Left-pads with zeros, e.g. "41" becomes "0041" and "1f6" becomes "01f6". A char never needs
     * more than four hex digits.
     */
    private static String padToFourDigits(String hex) {
        if(hex.length() < 4) {
            StringBuilder builder = new StringBuilder(hex);
            while(builder.length() < 4) {
                builder.insert(0, "0");
            }

            hex = builder.toString();
        }

        return hex;
    }

    /**
     * Replaces EmojiUtils.emojiList with the downloaded emoji_order.txt when it exists, and
     * otherwise with the bundled copy. On IOException the list keeps its old content, because each
     * branch clears it only after its file is read.
     */
    public static void loadOrder() {
        try {
            // The order file is one of the directory's entries, hence the minus one. E.g. 120 PNGs
            // plus the order file give 121 entries, so the list is reloaded while it holds fewer
            // than 120 names.
            if((new File(ResourceManager.getResourceDir2(ResourceManager.Category.EMOJI) + "emoji_order.txt").exists()) && EmojiUtils.emojiList.size() < new File(ResourceManager.getResourceDir2(ResourceManager.Category.EMOJI)).list().length - 1) {
                final List<String> lines = FileUtils.readLines(new File(ResourceManager.getResourceDir2(ResourceManager.Category.EMOJI) + "emoji_order.txt"));
                final ArrayList<String> diffEmojis = new ArrayList<>();
                // An empty order file leaves emojiList untouched.
                if(lines.isEmpty()) {
                    return;
                }

                // Collects the images that the order file doesn't list; accepts no file
                new File(ResourceManager.getResourceDir2(ResourceManager.Category.EMOJI)).list(new FilenameFilter() {
                    @Override
                    public final boolean accept(File dir, String fileName) {
                        if(fileName.endsWith(".png")) {
                            fileName = fileName.replace(".png", "");
                            if(!lines.contains(fileName)) {
                                diffEmojis.add(fileName);
                            }
                        }

                        return false;
                    }
                });
                lines.removeAll(diffEmojis);
                // The old names are dropped as a whole, not merged.
                EmojiUtils.emojiList.clear();
                EmojiUtils.emojiList.addAll(lines);
                return;
            }

            // Returns when the downloaded file exists, meaning the list was already long enough,
            // or when emojiList's size equals the bundled "emoji/" entry count minus one. Only
            // otherwise is the bundled order loaded.
            if((new File(ResourceManager.getResourceDir2(ResourceManager.Category.EMOJI) + "emoji_order.txt").exists()) || EmojiUtils.emojiList.size() == GifshowApplication.getAppContext().getAssets().list("emoji/").length - 1) {
                return;
            }

            List<String> assetLines = FileUtils.readAssetLines("emoji/emoji_order.txt");
            EmojiUtils.emojiList.clear();
            EmojiUtils.emojiList.addAll(assetLines);
        }
        catch(IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Like replaceEmojisWithResources, but each bitmap is resolved at once through bitmapCache or
     * loadBitmap. A missing image gets an uncached 1x1 placeholder, so every later match of that
     * emoji loads it again.
     */
    public static CharSequence replaceEmojis(CharSequence text) {
        if(text != null && (text.length() != 0)) {
            boolean[] covered;
            if((text instanceof Spanned)) {
                Spanned spanned = ((Spanned)text);
                ReplacementSpan[] spans = spanned.getSpans(0, text.length(), ReplacementSpan.class);
                if(spans != null && spans.length > 0) {
                    covered = new boolean[text.length()];
                    int spanCount = spans.length;
                    int spanIndex = 0;
                    while(spanIndex < spanCount) {
                        ReplacementSpan span = spans[spanIndex];
                        int charIndex = spanned.getSpanStart(span);
                        while(charIndex < spanned.getSpanEnd(span)) {
                            covered[charIndex] = true;
                            ++charIndex;
                        }

                        ++spanIndex;
                    }
                }
                else {
                    covered = null;
                }
            }
            else {
                covered = null;
            }

            EmojiTrie.Matcher2 matcher = EmojiUtils.matchEmoji(text.toString());
            Spannable spannable = null;
            while(matcher.find()) {
                if(covered != null && covered[matcher.position]) {
                    continue;
                }

                String token = matcher.token;
                String mapped = GsonStringMap.parsedMap.get(token);
                if(mapped == null) {
                    mapped = token;
                }

                String key = EmojiHelper.toHexCodePoints(mapped);
                Bitmap bitmap = EmojiHelper.bitmapCache.get(key);
                if(bitmap == null) {
                    bitmap = EmojiHelper.loadBitmap(key);
                    if(bitmap == null) {
                        DebugLog.debug("ks://EmojiHelper", "getNullBitmapFromFile:" + key, new Object[0]);
                        bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                    }
                    else {
                        EmojiHelper.bitmapCache.put(key, bitmap);
                        DebugLog.debug("ks://EmojiHelper", "getBitmapFromFile:" + key, new Object[0]);
                    }

                }

                if(spannable == null) {
                    if((text instanceof Spannable)) {
                        spannable = ((Spannable)text);
                    }
                    else {
                        spannable = new SpannableString(text);
                    }

                }

                spannable.setSpan(new EmojiSpan(new BitmapDrawable(bitmap), token), matcher.position, matcher.end(), 33);
            }

            if(spannable != null) {
                text = spannable;
            }
        }

        return text;
    }

    public static class EmojiAdapter extends BaseListAdapter {
        private final List<String> emojis = new ArrayList<>();

        @Override
        public Object getItem(int position) {
            return getEmojiText(position);
        }

        /**
         * Copies emojiList right after loadOrder, so later changes to that list don't reach this
         * adapter.
         */
        public EmojiAdapter() {
            EmojiHelper.loadOrder();
            emojis.addAll(EmojiUtils.emojiList);
        }

        @Override
        public int getCount() {
            return emojis.size();
        }

        /**
         * Any exception, including an out-of-range position, yields null.
         */
        private String getEmojiText(int position) {
            String text = null;
            try {
                text = EmojiUtils.toEmojiText(emojis.get(position));
            } catch(Exception e) {
            }
            return text;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The layout's root must be an ImageView for the cast below. The drawable is read from
            // disk on every bind, bypassing bitmapCache.
            View itemView;
            if(convertView == null) {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_emoji, parent, false);
            }
            else {
                itemView = convertView;
            }

            ((ImageView)itemView).setImageDrawable(EmojiHelper.loadDrawable(emojis.get(position), GifshowApplication.getAppContext().getResources()));
            return itemView;
        }
    }
}
