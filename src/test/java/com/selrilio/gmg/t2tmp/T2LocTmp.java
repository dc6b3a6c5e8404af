package com.selrilio.gmg.t2tmp;

import android.Manifest;
import android.app.Activity;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.content.Context;

import com.obvetix.gmgapi.commons.PrefManagerAPI;
import com.selrilio.gmg.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class T2LocTmp {
    @Test
    public void probe() {
        AppHost host = AppHost.withStore();
        Activity main = host.launchSignedIn("player1@example.com", "Secret123");
        System.out.println("PROBE requested " + shadowOf(main).getLastRequestedPermission());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location l = new Location(LocationManager.NETWORK_PROVIDER);
        l.setLatitude(51.5); l.setLongitude(-0.12); l.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).simulateLocation(l);
        host.launchSignedIn("player1@example.com", "Secret123");
        host.run(5000);
        System.out.println("PROBE lat " + PrefManagerAPI.getLocationLatitude() + " city " + PrefManagerAPI.getLocationCity());
    }
}
