/*
 * Common base for the app's activities. It gives empty defaults for the MainView callbacks, starts
 * the heartbeat service on every start, and offers a progress overlay that blocks touch while it
 * is shown. When the resumed activity is a MainActivity, it asks for coarse location permission
 * or, once that is granted, reads the last known location. It then stores the coordinates and a
 * geocoded country, region, postal code and city through PrefManagerAPI. The permission answer is
 * kept in a static flag, so all instances share it for the life of the process.
 */
package com.selrilio.gmg.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.obvetix.gmgapi.commons.PrefManagerAPI;
import com.obvetix.gmgapi.heartbeat.HeartbeatService;
import com.obvetix.gmgapi.retrofit.beans.NewsDigest;
import com.obvetix.gmgapi.retrofit.beans.PDPDetailsResult;
import com.obvetix.gmgapi.retrofit.beans.SKUEntity;
import com.obvetix.gmgapi.retrofit.beans.enums.DrawerEntry;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.greenmangaming.android.R;
import com.selrilio.gmg.view.activity.views.MainView;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class ActivityBase extends AppCompatActivity implements MainView {

    private static final String TAG = ActivityBase.class.getSimpleName();

    private static boolean locationEnabled;
    /**
     * Starts true so the first MainActivity resume asks for permission. After a denial it stays
     * false, because only a new request could set it back, so no later resume asks again or reads
     * location until the process restarts.
     */
    private static boolean locationPermissionGranted = true;

    /**
     * Empty defaults so subclasses override only the MainView callbacks they use.
     */
    @Override
    public void showPageName(String name) {}
    @Override
    public void showDrawerEntry(DrawerEntry entry, SKUEntity skuEntity, NewsDigest newsDigest, List<PDPDetailsResult> related, String... params) {}


    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every onStart of every subclass and passes the current Firebase instance token
        // as the firebase_token extra.
        Intent intent = new Intent(ActivityBase.this, HeartbeatService.class);
        intent.putExtra("firebase_token", FirebaseInstanceId.getInstance().getToken());
        startService(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Location is gathered only for MainActivity, and only while the permission has not been
        // denied.
        if (this instanceof MainActivity && locationPermissionGranted) {

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 must match the case handled in onRequestPermissionsResult. No
                // location is read on this pass; Android resumes the activity after the dialog
                // closes, and with the permission granted that next onResume takes the else
                // branch.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        1);

            } else {
                // The last known location can be null, for example when the device has no recent
                // fix; handleLocation then stores nothing.
                fusedLocationClient.getLastLocation()
                        .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                            @Override
                            public void onSuccess(Location location) {
                                handleLocation(location);
                            }

                            public void handleLocation(Location location) {
                                if (location != null) {
                                    // Coordinates are stored before geocoding, so they are kept
                                    // even when the address lookup fails.
                                    PrefManagerAPI.setLocationLatitude(location.getLatitude());
                                    PrefManagerAPI.setLocationLongitude(location.getLongitude());

                                    Geocoder geocoder = new Geocoder(ActivityBase.this, Locale.US);

                                    List<Address> addresses;
                                    try {
                                        // Asks for at most one address. An IOException is only
                                        // logged, so the stored country, region, postal code and
                                        // city keep their earlier values.
                                        addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

                                        if (!addresses.isEmpty()) {
                                            if (addresses.get(0) != null) {
                                                PrefManagerAPI.setLocationContry(addresses.get(0).getCountryCode());
                                                // Region is the sub-admin area of the address; any
                                                // of these four fields may be null and is stored as
                                                // returned.
                                                PrefManagerAPI.setLocationRegion(addresses.get(0).getSubAdminArea());
                                                PrefManagerAPI.setLocationPostalCode(addresses.get(0).getPostalCode());
                                                PrefManagerAPI.setLocationCity(addresses.get(0).getLocality());
                                            }
                                        }

                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });

            }
        }
    }

    @Override
    public void showProgressOverlay() {
        // Layouts without a progressbar view get no overlay, and touch stays enabled.
        if (findViewById(R.id.progressbar) != null) {
            findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
            // FLAG_NOT_TOUCHABLE makes the window ignore every touch until hideProgressOverlay
            // clears it, so each show needs a matching hide.
            getWindow().
                    setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Check if no view has focus:
            View view = getCurrentFocus();
            if (view != null && imm != null) {

                // HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
    }

    @Override
    public void hideProgressOverlay() {
        // The same progressbar check as showProgressOverlay, so the flag is only cleared where
        // showProgressOverlay could have set it.
        if (findViewById(R.id.progressbar) != null) {
            findViewById(R.id.progressbar).setVisibility(View.GONE);
            getWindow().
                    clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    protected static void setLocationEnabled(boolean locationEnabled) {
        ActivityBase.locationEnabled = locationEnabled;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1: {

                // An empty grantResults, which Android gives when the request is interrupted,
                // counts as a denial. Other request codes are ignored.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.i(TAG, "Location - PERMISSION_GRANTED");
                    locationPermissionGranted = true;
                } else {
                    Log.i(TAG, "Location - PERMISSION_DENIED");
                    locationPermissionGranted = false;
                }
            }

        }
    }


}
