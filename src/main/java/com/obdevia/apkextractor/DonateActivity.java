/*
 * Shows five donation buttons, each beside a price label. DonateBilling gets an observer holding
 * all labels and buttons plus this activity. Each button's click asks billing to buy that button's
 * product id, and connect runs only after every listener is in place.
 */
package com.obdevia.apkextractor;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;

import unnamed.DonateBilling;
import unnamed.DonatePurchaseObserver;

/**
 * Lists the five donations with their store prices; buying any of them removes the ads.
 */
public class DonateActivity extends AppCompatActivity {
    /**
     * Kept as a field so the click lambdas, run later, reach the instance made in onCreate.
     */
    DonateBilling billing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donate);
        MaterialButton coffee = findViewById(R.id.btnCoffee);
        MaterialButton sandwich = findViewById(R.id.btnSandwich);
        MaterialButton lunch = findViewById(R.id.btnLunch);
        MaterialButton huge = findViewById(R.id.btnHuge);
        MaterialButton sponsor = findViewById(R.id.btnSponsor);
        // Labels and buttons are passed in the same order: coffee, sandwich, lunch, huge, sponsor.
        billing = new DonateBilling(this, new DonatePurchaseObserver(
                (TextView) findViewById(R.id.txtCoffeePrice), (TextView) findViewById(R.id.txtSandwichPrice),
                (TextView) findViewById(R.id.txtLunchPrice), (TextView) findViewById(R.id.txtHugePrice),
                (TextView) findViewById(R.id.txtSponsorPrice), this, coffee, sandwich, lunch, huge, sponsor));
        coffee.setOnClickListener(v -> billing.purchase(this, "donate_coffee"));
        sandwich.setOnClickListener(v -> billing.purchase(this, "donate_sandwich"));
        lunch.setOnClickListener(v -> billing.purchase(this, "donate_lunch"));
        huge.setOnClickListener(v -> billing.purchase(this, "donate_huge"));
        // The sponsor button buys "donate_sponsor2"; the other four ids follow their button names.
        sponsor.setOnClickListener(v -> billing.purchase(this, "donate_sponsor2"));
        billing.connect();
    }

    /** Shows a donation's button as bought. */
    public void markPurchased(MaterialButton button) {
        button.setText(R.string.purchased);
        // Disabled so that donation cannot be started again from this screen.
        button.setEnabled(false);
    }
}
