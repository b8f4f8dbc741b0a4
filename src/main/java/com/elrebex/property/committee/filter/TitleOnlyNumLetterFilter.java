/*
 * Keeps only the chars of the inserted text that pass BaseFilter's isLetter or isNumber checks.
 * Text carrying an UnderlineSpan is let through unchanged by returning null. Chars are copied one
 * at a time into a new builder, so source spans are dropped, and an insertion with no allowed
 * chars becomes empty.
 */
package com.elrebex.property.committee.filter;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.UnderlineSpan;

/**
 * 仅允许数字、字母输入
 */
public class TitleOnlyNumLetterFilter extends BaseFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        SpannableString str = new SpannableString(source);
        Object[] spans = str.getSpans(0, str.length(), Object.class);
        if (spans != null) {
            for (Object span : spans) {
                if (span instanceof UnderlineSpan) {
                    return null;
                }
            }
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Scans all of source, not only the [start, end) slice.
        for (int i = 0; i < source.length(); i++) {
            if (isLetter(source.charAt(i)) || isNumber(source.charAt(i))) {
                builder.append(source.charAt(i));
            }
        }
        return builder;
    }

}
