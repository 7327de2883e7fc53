/*
 * Sets up the main screen and fills static fields that other code reads: theme colors, dark mode
 * and whether ads are off. isAdsRemoved starts from hasPurchased and is set to true by the billing
 * callbacks, which may arrive after onCreate returns. The navigation host's current destination
 * label becomes the toolbar title.
 */
package com.obdevia.apkextractor;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.color.MaterialColors;

import java.util.Map;

import unnamed.DonateBilling;
import unnamed.PurchaseListener;
import unnamed.PurchaseRecord;

/**
 * Hosts the toolbar and the navigation graph that starts at the list of installed apps.
 */
public class MainActivity extends AppCompatActivity {
    public static int themeColor;
    public static int accentColor;
    public static boolean isDarkTheme;
    public static boolean isAdsRemoved;
    public static boolean hasPurchased;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeColor = MaterialColors.getColor(this, androidx.appcompat.R.attr.colorPrimary, Color.BLUE);
        // Falls back to themeColor, so it must be read after the line above.
        accentColor = MaterialColors.getColor(this, com.google.android.material.R.attr.colorSecondary, themeColor);
        // e.g. a uiMode whose night bits equal UI_MODE_NIGHT_YES sets true; NO or UNDEFINED sets
        // false.
        isDarkTheme = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
        // Reset on each onCreate; only the callbacks below raise it to true.
        isAdsRemoved = hasPurchased;
        // Any donation that the store reports as owned removes the ads.
        new DonateBilling(this, new PurchaseListener() {
            @Override
            public void handlePurchase(PurchaseRecord purchase) {
                isAdsRemoved = true;
            }

            @Override
            public void handlePurchaseSuccess(PurchaseRecord purchase) {
                isAdsRemoved = true;
            }

            // Prices are not needed here, so the map is ignored.
            @Override
            public void updatePrices(Map map) {
            }
        }).connect();

        setContentView(R.layout.activity_main);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The cast needs nav_host_fragment to hold a NavHostFragment, or it throws.
        NavHostFragment host = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        NavController navController = host.getNavController();
        navController.addOnDestinationChangedListener((controller, destination, arguments) ->
                toolbar.setTitle(destination.getLabel()));
    }
}
