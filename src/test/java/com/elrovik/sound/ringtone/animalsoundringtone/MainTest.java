package com.elrovik.sound.ringtone.animalsoundringtone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.elrovik.sound.ringtone.animalsoundringtone.Activity.AdsActivity;
import com.elrovik.sound.ringtone.animalsoundringtone.Activity.MainActivity;
import com.elrovik.sound.ringtone.animalsoundringtone.Activity.PermissionActivity;
import com.elrovik.sound.ringtone.animalsoundringtone.Activity.Set_Ringtone_Show;
import com.elrovik.sound.ringtone.animalsoundringtone.Utils.AdManager;
import com.elrovik.sound.ringtone.animalsoundringtone.Utils.Constant;
import com.elrovik.sound.ringtone.animalsoundringtone.Utils.Prefrncemanager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

public class MainTest extends HostTest {
    @Test
    public void withoutStorageAsksForItAndAGrantOpensTheList() {
        assertTrue(host.launch() instanceof PermissionActivity);
        assertEquals("Animal Sound Ringtone", ((Toolbar) host.find("toolbar").get(0)).getTitle());
        host.tap("tvAllow");
        ShadowActivity.PermissionsRequest request = shadowOf(host.top()).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertTrue(host.permission(true) instanceof MainActivity);
        assertEquals(List.of("Cow", "Sheep"), host.texts("tvTitle"));
    }

    @Test
    public void aDenialStaysOnThePermissionScreenTillAllowFindsItGrantedInSettings() {
        host.launch();
        host.tap("tvAllow");
        assertTrue(host.permission(false) instanceof PermissionActivity);
        host.grantStorage();
        assertTrue(host.tap("tvAllow") instanceof MainActivity);
    }

    @Test
    public void showsATabPerCategoryAndEveryListStaysAsItWasAfterSwitching() {
        host.grantStorage();
        host.launch();
        assertEquals(List.of("Farm", "Wild", "Birds"), host.texts("tab_name"));
        host.tap("Birds");
        assertEquals(List.of("Owl", "Crow"), host.texts("tvTitle"));
        host.tap("Farm");
        assertEquals(List.of("Cow", "Sheep"), host.texts("tvTitle"));
        assertEquals(List.of("Herbivore", "Herbivore"), host.texts("tvTropologicalname"));
        assertEquals(List.of("750 kg", "80 kg"), host.texts("tvMass"));
        RecyclerView list = (RecyclerView) host.find("animal_recycler").get(0);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(R.id.nativeAdsRecyclerview, list.findViewHolderForAdapterPosition(1).itemView.getId());
        host.rotate();
        assertEquals(List.of("Cow", "Sheep"), host.texts("tvTitle"));
        Constant.Animal_Url = host.server.base + "/files/Empty_Category.json";
        host.launch();
        assertEquals(List.of("Sea"), host.texts("tab_name"));
        assertTrue(host.find("tvTitle").isEmpty());
    }

    @Test
    public void offlineOrWithoutTheListShowsNoData() {
        host.grantStorage();
        host.online(false);
        host.launch();
        assertEquals(1, host.find("tvNoData").size());
        host.online(true);
        Constant.Animal_Url = host.server.base + "/files/missing.json";
        host.launch();
        assertEquals(1, host.find("tvNoData").size());
        assertTrue(host.find("tab_name").isEmpty());
    }

    @Test
    public void startsTheApplicationFirstAndCreatesTheInterstitial() {
        AdManager.getInstance().interstitialAd = null;
        host.grantStorage();
        host.launch();
        assertTrue(host.app instanceof Prefrncemanager);
        assertTrue(Prefrncemanager.GetRate());
        assertEquals(host.app.getString(R.string.admob_interstitial_id), AdManager.getInstance().getAd().getAdUnitId());
    }

    @Test
    public void menuOpensMyRingtonesAndMoreApps() {
        host.grantStorage();
        host.launch();
        assertTrue(host.menu("nav_ringtone") instanceof Set_Ringtone_Show);
        host.back();
        assertTrue(host.menu("nav_ad") instanceof AdsActivity);
    }

    @Test
    public void backAsksToRateThenShowsMoreAppsAndClosesOnItsResult() {
        host.grantStorage();
        host.launch();
        host.back();
        host.tap("Rate");
        assertFalse(Prefrncemanager.GetRate());
        assertEquals("https://play.google.com/store/apps/details?id=" + host.app.getPackageName(),
                host.outside.get(host.outside.size() - 1).getDataString());
        assertTrue(host.back() instanceof AdsActivity);
        assertNull(host.back());
    }
}
