/*
 * Acts as the dashboard: it shows four counts read from shared preferences and opens the four
 * feature screens, an identification dialog and a catalog dialog. It also offers the same connect
 * and call links as the other screens. onCreate starts the Mint session, stores this instance in
 * the static activity field and fills the views. Other screens read that static field to finish
 * this activity when they navigate home, so it has to be set before any of them opens.
 */
package com.fenvavex.partsmart_040615.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.fenvavex.partsmart_040615.R;
import com.fenvavex.partsmart_040615.utility.BackgroundService;
import com.fenvavex.partsmart_040615.utility.BookUtil;
import com.fenvavex.partsmart_040615.utility.CommonMethods;
import com.fenvavex.partsmart_040615.utility.MyTextView;
import com.fenvavex.partsmart_040615.utility.PartSmartSharedPreferences;
import com.fenvavex.partsmart_040615.utility.PreferenceConstants;
import com.splunk.mint.Mint;

import java.util.Date;

public class MainActivity extends AppCompatActivity {

    /**
     * Set to the current instance in onCreate; the feature screens call finish on it.
     */
    public static MainActivity activity;
    MyTextView partscategorycount, fastmovingkitscount, partspricingcount, alternatepartscount;
    Animation blink;
    Button genuineParts;
    MyTextView fenvavexConnect, fenvavexCall,homenavigate;
    PartSmartSharedPreferences sharedPreferences;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Mint.initAndStartSession(this.getApplication(), "YOUR_MINT_API_KEY");
        blink = AnimationUtils.loadAnimation(this, R.anim.blink);
        activity = this;
        sharedPreferences = new PartSmartSharedPreferences(this);
        genuineParts = findViewById(R.id.clickherebutton);
        fenvavexConnect = findViewById(R.id.gmtext_main);
        fenvavexCall = findViewById(R.id.gmcall_main);
        homenavigate = findViewById(R.id.hometext_main);
        partscategorycount = findViewById(R.id.partscategorycount);
        // Each count is the stored string for its preference key, shown as is; nothing here
        // recomputes it.
        partscategorycount.setText(sharedPreferences.getDefaultString(PreferenceConstants.CATEGORIES_COUNT));
        fastmovingkitscount = findViewById(R.id.fastmovingkitscount);
        fastmovingkitscount.setText(sharedPreferences.getDefaultString(PreferenceConstants.FASTMOVING_KITS_COUNT));
        partspricingcount = findViewById(R.id.partspricingcount);
        partspricingcount.setText(sharedPreferences.getDefaultString(PreferenceConstants.PARTS_PRICING_COUNT));
        alternatepartscount = findViewById(R.id.alternatepartscount);
        alternatepartscount.setText(sharedPreferences.getDefaultString(PreferenceConstants.ALTERNATE_PARTS_COUNT));


        // The pattern uses hh, a 12-hour field with no AM/PM marker, so 14:05:09 is logged as
        // 02:05:09. The value is only written to the info log.
        CharSequence s= DateFormat.format("dd-MM-yyyy hh:mm:ss", new Date());
        Log.i("TAG", s.toString());

        fenvavexConnect.setText(CommonMethods.getGMtextContent());
        fenvavexCall.setText(CommonMethods.getGMcallContent());
        fenvavexConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonMethods.openConnectLink(MainActivity.this);
            }
        });
        fenvavexCall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CommonMethods.outgoingRecord(MainActivity.this);
            }
        });
        genuineParts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog();
            }
        });

        homenavigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideKeyboard();
                // On the dashboard the home text behaves like the back key and closes this
                // activity.
                onBackPressed();
            }
        });
        findViewById(R.id.ivBook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the call, so BookUtil already sees it set while
                // openCatalogDialog runs.
                BookUtil.checkpdf=true;
                BookUtil.openCatalogDialog(MainActivity.this);
            }
        });
    }

    /**
     * Inflates the identification layout into an alert dialog with one Cancel button. Any
     * exception while building or showing it is logged, and then no dialog appears.
     */
    private void openDialog() {
        try {
            LayoutInflater layout = LayoutInflater.from(this);
            View view = layout.inflate(
                    R.layout.bajaj_identification_dialog, null);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setView(view);
            dialogBuilder.setCancelable(true);
            // The builder keeps the last value set, so the dialog does not close on back or
            // outside touch and closes only through Cancel.
            dialogBuilder.setCancelable(false).setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.show();
        } catch (Exception e) {

            e.printStackTrace();
        }

    }
    /**
     * These public methods each take a single View, the shape an android:onClick handler needs.
     * Each one starts one feature screen on top of the dashboard, which stays open beneath it.
     */
    public void partsCategory(View view){
        startActivity(new Intent(MainActivity.this, PartsCategoryActivity.class));
    }

    public void fastMovingKits(View view) {
        startActivity(new Intent(MainActivity.this, FastMovingKitsActivity.class));
    }

    public void partsPricing(View view) {
        startActivity(new Intent(MainActivity.this, PartsPricingActivity.class));
    }

    public void alternateParts(View view) {
        startActivity(new Intent(MainActivity.this, AlternateKitsActivity.class));
    }

    @Override
    public void onBackPressed() {
        // finish follows the default back handling so this activity closes either way.
        super.onBackPressed();
        finish();
    }

    public void HideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same BackgroundService stop as the other screens' onDestroy.
        stopService(new Intent(getApplicationContext(), BackgroundService.class));
    }
}
