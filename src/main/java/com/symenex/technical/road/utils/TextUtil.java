package com.symenex.technical.road.utils;

/**
 * 文本判断
 */
public class TextUtil {

    /**
     * True for a non-blank text that is not the literal "null".
     */
    public static boolean isValidate(String text) {
        return text != null && text.trim().length() > 0 && !"null".equals(text.trim());
    }
}
