/*
 * Removes whitespace from text being inserted, as an InputFilter implemented directly rather than
 * through BaseFilter. filter lets UnderlineSpan text through by returning null. It returns source
 * unchanged when WHITESPACE_PATTERN finds no match anywhere. Otherwise removeWhiteSpace rebuilds
 * source[start, end) from the runs between whitespace chars. Any exception along the way falls
 * back to returning source, which keeps the insertion as typed.
 */
package com.elrebex.property.committee.filter;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.UnderlineSpan;

import java.util.regex.Pattern;

/**
 * 过滤输入内容中的空白符（包括换行）
 */
public class TitleWithEmojiFilter implements InputFilter {

    /**
     * Each alternative matches one char. \s already covers \n and \t, so the class matches
     * whitespace only.
     */
    private final static String WHITESPACE_REGEX = "[\n\t\\s]";
    private final static Pattern WHITESPACE_PATTERN = Pattern.compile(WHITESPACE_REGEX, Pattern.CASE_INSENSITIVE);

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            SpannableString str = new SpannableString(source);
            Object[] spans = str.getSpans(0, str.length(), Object.class);
            if (spans != null) {
                for (Object span : spans) {
                    if (span instanceof UnderlineSpan) {
                        return null;
                    }
                }
            }
            // find scans the whole source, so only input with at least one whitespace char pays
            // for the rebuild.
            if (!containsWhitespace(source)) { // 当前输入内容不包含空白符
                return source;
            } else {
                return removeWhiteSpace(source, start, end);
            }
        } catch (Exception ignored) {
        }
        // Reached only after an exception is swallowed, so the text is kept as typed.
        return source;
    }

    /**
     * Example: for "a b\n" with start 0 and end 4, the space at 1 flushes "a" and moves
     * segmentStart to 2. The '\n' at 3 flushes "b" and moves it to 4. The result is "ab", and
     * nothing is left for the tail append.
     */
    private CharSequence removeWhiteSpace(CharSequence source, int start, int end) {

        // 输入内容包含空白符 需要删除
        SpannableStringBuilder spStrBuilder = new SpannableStringBuilder();

        int segmentStart = start;
        for (int i = start; i < end; i++) {
            if (isWhitespace(String.valueOf(source.charAt(i)))) {
                if (i != segmentStart) {
                    spStrBuilder.append(source.subSequence(segmentStart, i));
                }
                segmentStart = i + 1;
            } else if (i + 1 < end && isWhitespace(source.subSequence(i, i + 2))) {
                if (i != segmentStart) {
                    spStrBuilder.append(source.subSequence(segmentStart, i));
                }
                segmentStart = i + 2;
                i++;
            }
        }
        if (segmentStart < end) {
            // 将剩余的内容添加至字符串中
            spStrBuilder.append(source.subSequence(segmentStart, end));
        }
        return spStrBuilder;
    }


    /**
     * @return true if the input char sequence contains whitespace
     */
    private boolean containsWhitespace(CharSequence source) {
        return WHITESPACE_PATTERN.matcher(source).find();
    }

    /**
     * @return true if the input char sequence is whitespace.
     */
    private boolean isWhitespace(CharSequence str) {
        return WHITESPACE_PATTERN.matcher(str).matches();
    }

}
