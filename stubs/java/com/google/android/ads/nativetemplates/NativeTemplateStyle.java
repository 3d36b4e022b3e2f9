/*
 * Stand-in for the native-ad template style (a sample module, not served by any registry here):
 * it carries only the main background that AdManager gives it.
 */
package com.google.android.ads.nativetemplates;

import android.graphics.drawable.ColorDrawable;

public class NativeTemplateStyle {
    ColorDrawable mainBackgroundColor;

    public static class Builder {
        private final NativeTemplateStyle style = new NativeTemplateStyle();

        public Builder withMainBackgroundColor(ColorDrawable background) {
            style.mainBackgroundColor = background;
            return this;
        }

        public NativeTemplateStyle build() {
            return style;
        }
    }
}
