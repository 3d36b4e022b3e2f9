/*
 * Stand-in for the native-ad template view (a sample module, not served by any registry here):
 * a plain text view that shows the headline and body of the native ad it is given, on the
 * style's background.
 */
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class TemplateView extends TextView {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
        if (styles.mainBackgroundColor != null) {
            setBackground(styles.mainBackgroundColor);
        }
    }

    /**
     * Only the headline and body become text here, and a missing one shows as the word null; the
     * sample's view also fills the icon, media, rating and call to action, and it registers the ad
     * view so that clicks and impressions are recorded.
     */
    public void setNativeAd(UnifiedNativeAd nativeAd) {
        setText(nativeAd.getHeadline() + "\n" + nativeAd.getBody());
    }
}
