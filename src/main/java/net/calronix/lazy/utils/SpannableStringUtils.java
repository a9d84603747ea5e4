/*
 * Builds styled text one segment at a time. The builder holds a pending segment and its colour,
 * and flush moves both into the result when append or create is called.
 */
package net.calronix.lazy.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public final class SpannableStringUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    /**
     * Builds text segment by segment; a style set after getBuilder or append applies to that segment only.
     */
    public static class Builder {
        private final SpannableStringBuilder result = new SpannableStringBuilder();
        private CharSequence text;
        private Integer foregroundColor;

        private Builder(CharSequence text) {
            this.text = text;
        }

        public Builder setForegroundColor(int color) {
            foregroundColor = color;
            return this;
        }

        public Builder append(CharSequence text) {
            flush();
            this.text = text;
            return this;
        }

        public SpannableStringBuilder create() {
            flush();
            return result;
        }

        /**
         * Appends the pending text (a null text becomes an empty segment) and colours exactly its
         * range. Exclusive bounds keep text inserted later at either edge uncoloured. Clearing
         * both fields stops a colour from carrying on, so
         * getBuilder("a").setForegroundColor(c).append("b") colours only "a".
         */
        private void flush() {
            int start = result.length();
            result.append(text == null ? "" : text);
            if (foregroundColor != null) {
                result.setSpan(new ForegroundColorSpan(foregroundColor), start, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            text = null;
            foregroundColor = null;
        }
    }
}
