/*
 * Works with review text that embeds HTML img tags. It pulls out their src URLs, rewrites tag
 * URLs, builds a half-screen-wide drawable from an image file, and splits text into an ordered
 * list of TextSegment and ImageSegment pieces for display. The two regex patterns are compiled
 * lazily and shared by extraction and parsing: the tag pattern captures everything inside an img
 * tag, and the src pattern then reads the first double-quoted src value from that capture.
 */
package com.velbeno.gifshow.gamelive;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.velbeno.gifshow.gamelive.model.QGameUrl;
import com.velbeno.gifshow.util.BitmapUtil;
import com.velbeno.utility.AppConfig;
import com.velbeno.utility.ArrayUtils;
import com.velbeno.utility.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HtmlImageUtils {
    private static Pattern imgTagPattern;
    private static Pattern srcPattern;

    public static Pattern getImgTagPattern() {
        if (imgTagPattern == null) {
            imgTagPattern = Pattern.compile("<\\s*img\\s+([^>]*)\\s*>");
        }
        return imgTagPattern;
    }

    public static Pattern getSrcPattern() {
        if (srcPattern == null) {
            srcPattern = Pattern.compile("src=\"([^\"]+)\"");
        }
        return srcPattern;
    }

    /**
     * Returns src values in document order and keeps duplicates; tags without a double-quoted src
     * are skipped. For example, <img src="a.png"> yields a.png.
     */
    public static List<String> extractImageUrls(CharSequence text) {
        List<String> urls = new ArrayList();
        Matcher matcherHtml = getImgTagPattern().matcher(text);
        while (matcherHtml.find()) {
            Matcher matcherImg = getSrcPattern().matcher(matcherHtml.group(1));
            if (matcherImg.find()) {
                String mUrl = matcherImg.group(1).replace("\"", "");
                if (!TextUtils.isEmpty(mUrl)) {
                    urls.add(mUrl);
                }
            }
        }
        return urls;
    }

    /**
     * Produces exactly the tag form that replaceImageTags searches for, with a space before the
     * closing />.
     */
    public static String buildImgTag(String url) {
        return "<img src=\"" + url + "\" />";
    }

    /**
     * Only tags written exactly as buildImgTag writes them are replaced. Each key in urlMap swaps
     * every occurrence of its tag for one that points at the mapped URL.
     */
    public static String replaceImageTags(String str, Map<String, String> urlMap) {
        for (String src : urlMap.keySet()) {
            str = str.replace(buildImgTag(src), buildImgTag(urlMap.get(src)));
        }
        return str;
    }

    /**
     * Bounds are half the screen width, with the height scaled to keep the aspect ratio. On a
     * 1080-pixel screen, a 200x100 bitmap gets bounds of 540 by 270.
     */
    public static BitmapDrawable createScaledDrawable(String path, boolean isLocalPath) {
        Bitmap picBitmap = BitmapUtil.decodeFilePath(path);
        picBitmap.setDensity(160);
        BitmapDrawable scaledBitmapDrawable = new BitmapDrawable(picBitmap);
        int EXPECTED_DISPLAY_WIDTH = (int) (((float) UiUtils.getScreenWidth(AppConfig.context)) * 0.5f);
        float scale = ((float) EXPECTED_DISPLAY_WIDTH) / ((float) picBitmap.getWidth());
        scaledBitmapDrawable.setBounds(0, 0, EXPECTED_DISPLAY_WIDTH, (int) (((float) picBitmap.getHeight()) * scale));
        return scaledBitmapDrawable;
    }

    /**
     * Null or empty text gives a single empty TextSegment. Otherwise the text between tags becomes
     * TextSegments, and each tag whose src matches the end of a url's first CDN URL becomes an
     * ImageSegment for the first such url.
     */
    public static List<Object> parseRichText(String originText, List<QGameUrl> urls) {
        List<Object> list = new ArrayList();
        if (TextUtils.isEmpty(originText)) {
            list.add(new TextSegment(""));
        } else {
            Matcher matcherHtml = getImgTagPattern().matcher(originText);
            int lastTextIndex = 0;
            while (matcherHtml.find()) {
                Matcher matcherImg = getSrcPattern().matcher(matcherHtml.group(1));
                // A tag with no usable src leaves lastTextIndex unchanged, so the tag's markup
                // ends up inside the next TextSegment.
                if (matcherImg.find()) {
                    String mStartUrl = matcherImg.group(1).replace("\"", "");
                    if (!TextUtils.isEmpty(mStartUrl)) {
                        // When two tags are back to back, start is not above lastTextIndex, so no
                        // empty text is added.
                        if (lastTextIndex < matcherHtml.start()) {
                            list.add(new TextSegment(originText.substring(lastTextIndex, matcherHtml.start())));
                        }
                        // A tag with no matching url adds no segment, but its markup is still
                        // dropped because lastTextIndex moves past it below.
                        for (QGameUrl mDisplayUrl : urls) {
                            if (!(ArrayUtils.isEmpty(mDisplayUrl.mCDNUrls) || mDisplayUrl.mCDNUrls[0] == null || TextUtils.isEmpty(mDisplayUrl.mCDNUrls[0].mUrl) || !mDisplayUrl.mCDNUrls[0].mUrl.endsWith(mStartUrl))) {
                                list.add(new ImageSegment(mDisplayUrl));
                                break;
                            }
                        }
                        // A single newline right after each tag is skipped. For example,
                        // "<img src=\"a\">\nrest" leaves text "rest".
                        lastTextIndex = matcherHtml.end();
                        if (lastTextIndex < originText.length() && originText.charAt(lastTextIndex) == '\n') {
                            lastTextIndex++;
                        }
                    }
                }
            }
            // Adds any text after the last consumed tag, so input without tags comes back as one
            // TextSegment.
            if (lastTextIndex < originText.length()) {
                list.add(new TextSegment(originText.substring(lastTextIndex, originText.length())));
            }
        }
        return list;
    }

    /**
     * Image piece of parsed text, holding the QGameUrl whose CDN URL matched the tag.
     */
    public static final class ImageSegment {
        public QGameUrl url;

        public ImageSegment(QGameUrl url) {
            this.url = url;
        }
    }

    /**
     * Plain-text piece of parsed text.
     */
    public static final class TextSegment {
        public String text;

        public TextSegment(String text) {
            this.text = text;
        }
    }
}
