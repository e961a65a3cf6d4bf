package com.symenex.technical.core.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.annotation.ColorInt;

import java.util.List;

/**
 * 文字样式：下划线、高亮、可点击拨号
 */
public class SpanStringUtils {

    /**
     * 给text中的part加下划线
     */
    public static CharSequence getUnderline(String text, String part) {
        if (text == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        int start = part == null ? -1 : text.indexOf(part);
        if (start >= 0) {
            spannable.setSpan(new UnderlineSpan(), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * 给text中的part着色
     */
    public static CharSequence getHightLightText(@ColorInt int color, String text, String part) {
        if (text == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        int start = part == null ? -1 : text.indexOf(part);
        if (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * text中的每个电话号码可点击，点击打开拨号界面；TextView需设置LinkMovementMethod
     */
    public static CharSequence addClickablePart(final Context context, String text, List<String> parts) {
        if (text == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        if (parts == null) {
            return spannable;
        }
        for (final String part : parts) {
            if (StringUtils.isEmpty(part)) {
                continue;
            }
            int start = text.indexOf(part);
            while (start >= 0) {
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + part));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }, start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = text.indexOf(part, start + part.length());
            }
        }
        return spannable;
    }
}
