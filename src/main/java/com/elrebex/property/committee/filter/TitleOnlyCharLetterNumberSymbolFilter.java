/*
 * Strips emoji from inserted text, then keeps only the chars that pass isCjkChar, isNumber or
 * isLetterOrSymbol. It acts as an Android InputFilter through BaseFilter. filter returns null,
 * which keeps the input unchanged, when the source carries an UnderlineSpan. Otherwise it runs
 * removeEmoji over source[start, end) and copies the surviving allowed chars one at a time.
 * removeEmoji uses EMOJI_PATTERN twice: a find over the whole source decides whether any removal
 * is needed, then whole matches on one- and two-char windows decide what to drop.
 */
package com.elrebex.property.committee.filter;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.UnderlineSpan;

import java.util.regex.Pattern;

/**
 * 仅允许汉字、数字、字母输入
 */
public class TitleOnlyCharLetterNumberSymbolFilter extends BaseFilter {
    public static final Pattern EMOJI_PATTERN = Pattern.compile("(?:" +
            "[\ud83c\udf00-\ud83d\uddff]|" +
            "[\ud83e\udd00-\ud83e\uddff]|" +
            "[\ud83d\ude00-\ud83d\ude4f]|" +
            "[\ud83d\ude80-\ud83d\udeff]|" +
            "[\u2600-\u26ff]\ufe0f?|" +
            "[\u2700-\u27bf]\ufe0f?|" +
            "\u24c2\ufe0f?|" +
            "[\ud83c\udde6-\ud83c\uddff]{1,2}|" +
            "[\ud83c\udd70\ud83c\udd71\ud83c\udd7e\ud83c\udd7f\ud83c\udd8e\ud83c\udd91-\ud83c\udd9a]\ufe0f?|" +
            "[#*0-9]\ufe0f?\u20e3|" +
            "[\u2194-\u2199\u21a9-\u21aa]\ufe0f?|" +
            "[\u2b05-\u2b07\u2b1b\u2b1c\u2b50\u2b55]\ufe0f?|" +
            "[\u2934\u2935]\ufe0f?|" +
            "[\u3030\u303d]\ufe0f?|" +
            "[\u3297\u3299]\ufe0f?|" +
            "[\ud83c\ude01\ud83c\ude02\ud83c\ude1a\ud83c\ude2f\ud83c\ude32-\ud83c\ude3a\ud83c\ude50\ud83c\ude51]\ufe0f?|" +
            "[\u203c\u2049]\ufe0f?|" +
            "[\u25aa\u25ab\u25b6\u25c0\u25fb-\u25fe]\ufe0f?|" +
            "[\u00a9\u00ae]\ufe0f?|" +
            "[\u2122\u2139]\ufe0f?|" +
            "\ud83c\udc04\ufe0f?|" +
            "\ud83c\udccf\ufe0f?|" +
            "[\u231a\u231b\u2328\u23cf\u23e9-\u23f3\u23f8-\u23fa]\ufe0f?" +
            ")", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

    /**
     * 判断字符是否是汉字或中文标点
     *
     * @param c char型字
     * @return boolean值
     */
    private boolean isCjkChar(char c) {
        // UnicodeBlock.of works on a single UTF-16 unit, so a surrogate half never falls in these
        // blocks. For example, '中' is in CJK_UNIFIED_IDEOGRAPHS and passes. A full-width comma '，'
        // passes through HALFWIDTH_AND_FULLWIDTH_FORMS.
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // A null return from an InputFilter accepts the insertion as is, so text with any
        // UnderlineSpan skips all filtering below.
        SpannableString str = new SpannableString(source);
        Object[] spans = str.getSpans(0, str.length(), Object.class);
        if (spans != null) {
            for (Object span : spans) {
                if (span instanceof UnderlineSpan) {
                    return null;
                }
            }
        }
        // Chars are copied one by one, so spans on the source are not carried over. If no char is
        // allowed, the empty builder replaces the insertion.
        SpannableStringBuilder builderF = new SpannableStringBuilder();
        SpannableStringBuilder filterEmoji = removeEmoji(source, start, end);
        for (int i = 0; i < filterEmoji.length(); i++) {
            if (isCjkChar(filterEmoji.charAt(i)) || isNumber(filterEmoji.charAt(i)) || isLetterOrSymbol(filterEmoji.charAt(i))) {
                builderF.append(filterEmoji.charAt(i));
            }
        }
        return builderF;
    }

    /**
     * Example: for "a😀b" with start 0 and end 4, the emoji is two chars. The window (1,3) matches,
     * so "a" is appended, segmentStart becomes 3 and i skips ahead. The tail "b" is appended after
     * the loop, giving "ab".
     */
    private SpannableStringBuilder removeEmoji(CharSequence source, int start, int end) {
        SpannableStringBuilder spStrBuilder = new SpannableStringBuilder();
        if (containsEmoji(source)) {
            int segmentStart = start;
            for (int i = start; i < end; i++) {
                if (isEmoji(String.valueOf(source.charAt(i)))) {
                    if (i != segmentStart) {
                        spStrBuilder.append(source.subSequence(segmentStart, i));
                    }
                    segmentStart = i + 1;
                } else if (i + 2 <= end) {
                    try {
                        // 由两个字符组成的表情
                        if (isEmoji(source.subSequence(i, i + 2))) {
                            if (i != segmentStart) {
                                spStrBuilder.append(source.subSequence(segmentStart, i));
                            }
                            segmentStart = i + 2;
                            // Skips the second half of the matched pair so it is not tested again
                            // as a lone char.
                            i++;
                        }
                    } catch (Exception e) {
                        // If the two-char window cannot be read, the
                        // exception is logged and that char is kept.
                        e.printStackTrace();
                    }
                }
            }
            // Appends the run after the last removed emoji. Without this, text after it would be
            // lost.
            if (segmentStart < end) {
                spStrBuilder.append(source.subSequence(segmentStart, end));
            }
        } else {
            // When the pattern finds nothing anywhere in source, all of source is appended, not
            // just [start, end).
            spStrBuilder.append(source);
        }
        return spStrBuilder;
    }

    /**
     * @return true if the input char sequence contains emoji
     */
    private boolean containsEmoji(CharSequence source) {
        return EMOJI_PATTERN.matcher(source).find();
    }

    /**
     * @return true if the input char sequence is an emoji.
     */
    private boolean isEmoji(CharSequence str) {
        return EMOJI_PATTERN.matcher(str).matches();
    }
}
