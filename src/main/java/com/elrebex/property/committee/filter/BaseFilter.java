package com.elrebex.property.committee.filter;

import android.text.InputFilter;

/**
 * 输入过滤器的基类，提供字符类型判断
 */
public abstract class BaseFilter implements InputFilter {

    protected boolean isNumber(char c) {
        return c >= '0' && c <= '9';
    }

    protected boolean isLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    /**
     * 常用汉字（基本区）
     */
    protected boolean isChineseChar(char c) {
        return c >= '\u4e00' && c <= '\u9fa5';
    }

    /**
     * 字母或半角可见符号（不含空格）
     */
    protected boolean isLetterOrSymbol(char c) {
        return isLetter(c) || (c >= '!' && c <= '~' && !isNumber(c));
    }
}
