/*
 * Loads the link from the YOUTUBE extra inside an in-app WebView and lets the user toggle the
 * dish's favourite flag. The checkbox starts ticked only when the LOVE extra is "1". Each change
 * writes "1" or "0" to the love column of the row whose id equals the ID extra in QuanLy.sqlite,
 * opening and closing the database once per change.
 */
package com.syrara.congthucnauche;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Final so that the listener below can capture it.
        final String id = getIntent().getStringExtra("ID");

        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a client, following a link would hand it to an outside browser; a plain
        // WebViewClient keeps the page in this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("YOUTUBE"));

        CheckBox cbYeuThich = findViewById(R.id.cbYeuThich);
        cbYeuThich.setChecked("1".equals(getIntent().getStringExtra("LOVE")));
        cbYeuThich.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same database file and table that YeuThich reads.
                SQLiteDatabase database = openOrCreateDatabase("QuanLy.sqlite", MODE_PRIVATE, null);
                ContentValues values = new ContentValues();
                values.put(YeuThich.COLUM_LOVE, isChecked ? "1" : "0");
                // If no row has this id, update changes nothing and raises no error.
                database.update(YeuThich.TABLE_NAME_DONGVAT, values, YeuThich.COLUM_ID + " = ?", new String[]{id});
                database.close();
            }
        });
    }
}
