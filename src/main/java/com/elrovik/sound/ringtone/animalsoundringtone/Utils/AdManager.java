/*
 * Handles the app's ads. A lazily created shared instance owns one interstitial ad, which is
 * loaded up front and loaded again each time it is closed. A static helper loads a native ad into
 * a template view. getAd returns null until createAd has run on that instance.
 */
package com.elrovik.sound.ringtone.animalsoundringtone.Utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;

import com.elrovik.sound.ringtone.animalsoundringtone.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdManager {
    public InterstitialAd interstitialAd;
    private static AdManager singleton;

    /**
     * Creates the instance on the first call and hands back that same one on every later call.
     */
    public static AdManager getInstance() {
        if (singleton == null) {
            singleton = new AdManager();
        }
        return singleton;
    }

    public void createAd(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.admob_interstitial_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // After a close, the same ad object loads a fresh ad, so the next show has one ready. Only
        // these reloads carry the MA content-rating extra; the first load in createAd sends a
        // plain request.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Bundle extras = new Bundle();
                extras.putString("max_ad_content_rating", "MA");
                interstitialAd.loadAd(
                        new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
            }
        });
    }

    public InterstitialAd getAd() {
        return interstitialAd;
    }
    /**
     * template must contain a TemplateView with id my_template. That view is filled only when an
     * ad arrives, using a white main background. No failure callback is set, so a failed load
     * leaves the view as it was.
     */
    public static void ShowNativeAdvance(final Context context, final ViewGroup template) {
        final ColorDrawable background = new ColorDrawable(Color.WHITE);
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(context, context.getResources().getString(R.string.admob_native_id))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(background).build();
                        TemplateView templateView = template.findViewById(R.id.my_template);
                        templateView.setStyles(styles);
                        templateView.setNativeAd(unifiedNativeAd);
                    }
                });

        // The network extras cap the content rating of the returned ad at MA for this request.
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "MA");
        adLoaderBuilder.build().loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
    }
}
