package com.elrebex.property.committee.helper;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.EditText;

import com.elrebex.property.committee.filter.BaseFilter;
import com.elrebex.property.committee.filter.TitleOnlyCharLetterNumberSymbolFilter;

import java.util.regex.Matcher;

/**
 * @描述 给输入框添加输入过滤器；保留输入框已有的过滤器（如xml中的maxLength）
 */
public class InputFilterHelper {

    /**
     * 名称、标题：仅允许汉字、数字、字母、符号，不能输入表情和空白
     */
    public static void setEditTextNameFilter(EditText editText) {
        addFilter(editText, new TitleOnlyCharLetterNumberSymbolFilter());
    }

    /**
     * 多行内容：不能输入表情，其余（含换行）不限
     */
    public static void setEditTextEmojiFilter(EditText editText) {
        addFilter(editText, new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher matcher = TitleOnlyCharLetterNumberSymbolFilter.EMOJI_PATTERN.matcher(source.subSequence(start, end));
                if (!matcher.find()) {
                    return null;
                }
                SpannableStringBuilder builder = new SpannableStringBuilder();
                int last = 0;
                do {
                    builder.append(source.subSequence(start + last, start + matcher.start()));
                    last = matcher.end();
                } while (matcher.find());
                return builder.append(source.subSequence(start + last, end));
            }
        });
    }

    /**
     * 用户姓名：仅允许汉字和字母
     */
    public static void setUserNameChineseLetterFilter(EditText editText) {
        addFilter(editText, new BaseFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder builder = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (isChineseChar(c) || isLetter(c)) {
                        builder.append(c);
                    }
                }
                return builder.length() == end - start ? null : builder;
            }
        });
    }

    private static void addFilter(EditText editText, InputFilter filter) {
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        // First in the chain, so a length limit counts the filtered text.
        filters[0] = filter;
        System.arraycopy(old, 0, filters, 1, old.length);
        editText.setFilters(filters);
    }
}
