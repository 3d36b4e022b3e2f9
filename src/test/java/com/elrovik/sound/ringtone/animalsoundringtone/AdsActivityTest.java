package com.elrovik.sound.ringtone.animalsoundringtone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrovik.sound.ringtone.animalsoundringtone.Utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

public class AdsActivityTest extends HostTest {
    @Before
    public void launch() {
        host.grantStorage();
        host.launch();
    }

    @Test
    public void mergesThePhotoSetIntoTheCacheOnceEachWithoutThisApp() {
        PrefUtils.setAdsData(host.app, "[{\"appname\":\"Old Game\",\"packagename\":\"com.example.old\",\"appicon\":\"x\"},"
                + "{\"appname\":\"Zoo Quiz\",\"packagename\":\"com.example.zoo.quiz\",\"appicon\":\"x\"}]");
        host.menu("nav_ad");
        List<String> apps = List.of("Old Game", "Zoo Quiz", "Farm Puzzle", "Bird Calls");
        assertEquals(apps, host.texts("tvappname"));
        assertEquals(3, ((GridLayoutManager) ((RecyclerView) host.find("listApps").get(0)).getLayoutManager()).getSpanCount());
        host.back();
        host.menu("nav_ad");
        assertEquals(apps, host.texts("tvappname"));
    }

    @Test
    public void offlineShowsTheCacheOrNoData() {
        host.online(false);
        host.menu("nav_ad");
        assertEquals(1, host.find("tvNoData").size());
        host.back();
        host.online(true);
        host.menu("nav_ad");
        host.back();
        host.online(false);
        host.menu("nav_ad");
        assertEquals(List.of("Zoo Quiz", "Farm Puzzle", "Bird Calls"), host.texts("tvappname"));
        assertTrue(host.find("tvNoData").isEmpty());
    }

    @Test
    public void anAppOpensItsStorePageAndCloseOrBackReturnOk() {
        Activity ads = host.menu("nav_ad");
        host.tap("tvappname", 1);
        Intent store = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.farm.puzzle", store.getDataString());
        host.tap("ivadcolse");
        assertEquals(Activity.RESULT_OK, shadowOf(ads).getResultCode());
        assertTrue(ads.isFinishing());
        ads = host.menu("nav_ad");
        host.back();
        assertEquals(Activity.RESULT_OK, shadowOf(ads).getResultCode());
        assertTrue(ads.isFinishing());
    }
}
