/*
 * Robolectric tests that start the launcher activity, which must be YeuThich, and check its
 * favourites grid. They cover the seeded names and pictures, keeping an existing database,
 * searching only among favourites, tapping a cell to open WebViewActivity with that row's extras,
 * and the checkbox removing a row from the grid and adding it back. Each helper drains the main
 * looper before reading the grid, so work posted by creation or search is drawn first.
 */
package com.syrara.congthucnauche;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

// A tall screen, so that the grid has a cell for every row.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class YeuThichTest {
    private final Context context = RuntimeEnvironment.getApplication();

    // Starts the manifest's launcher activity, as Android does.
    private YeuThich moUngDung() throws Exception {
        // Resolving through the package manager makes asSubclass throw if the manifest's launcher
        // is not YeuThich.
        Intent i = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        Class<?> c = Class.forName(context.getPackageManager().resolveActivity(i, 0).activityInfo.name);
        // setup() runs the activity through create, start, resume and visible, so the grid is laid
        // out before it is read.
        return (YeuThich) Robolectric.buildActivity(c.asSubclass(YeuThich.class), i).setup().get();
    }

    private List<String> tenTrenLuoi(YeuThich a) {
        shadowOf(getMainLooper()).idle();
        GridView gv = a.findViewById(R.id.gvHinhAnh);
        List<String> ten = new ArrayList<>();
        // Only cells the grid has attached are counted, which is why the class asks for a tall
        // screen.
        for (int i = 0; i < gv.getChildCount(); i++) {
            ten.add(((TextView) gv.getChildAt(i).findViewById(R.id.txtTenHinh)).getText().toString());
        }
        return ten;
    }

    private SearchView timSearchView(View v) {
        if (v instanceof SearchView) return (SearchView) v;
        SearchView sv = null;
        // Depth-first search that stops at the first match; it returns null when none is found,
        // and timKiem would then throw.
        for (int i = 0; sv == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sv = timSearchView(((ViewGroup) v).getChildAt(i));
        }
        return sv;
    }

    private void timKiem(YeuThich a, String query, boolean submit) {
        shadowOf(getMainLooper()).idle();
        // Searching from the decor view finds the SearchView wherever it sits, including the
        // action bar.
        timSearchView(a.getWindow().getDecorView()).setQuery(query, submit);
    }

    private Intent cham(YeuThich a, int viTri) {
        GridView gv = a.findViewById(R.id.gvHinhAnh);
        // The shadow records the started intent instead of launching it, so the caller can inspect
        // its extras.
        gv.performItemClick(gv.getChildAt(viTri), viTri, viTri);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void moManHinhYeuThich() throws Exception {
        YeuThich a = moUngDung();
        assertTrue(a.getSupportActionBar().isShowing());
        // The database file exists once the first start has finished.
        assertTrue(a.getDatabasePath("QuanLy.sqlite").exists());
        // The seeded favourites appear in this order.
        assertEquals(asList("Chè Đậu Xanh", "Chè Thái", "Chè Ba Màu"), tenTrenLuoi(a));
        ImageView hinh = ((GridView) a.findViewById(R.id.gvHinhAnh)).getChildAt(1).findViewById(R.id.imgHinh);
        assertEquals(R.drawable.che_thai, shadowOf(hinh.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void csdlDaCoDuocGiuNguyen() throws Exception {
        // The database folder may not exist before the app has run, so it is created first.
        context.getDatabasePath("QuanLy.sqlite").getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("QuanLy.sqlite"), null);
        db.execSQL("CREATE TABLE DongVat (id INTEGER, tenhinh TEXT, linkhinh TEXT, youtube TEXT, love TEXT)");
        // The only row is flagged "1"; seeing only it proves the app neither replaces nor reseeds
        // a file that already exists.
        db.execSQL("INSERT INTO DongVat VALUES (9, 'Chè Chuối', '', '', '1')");
        db.close();
        assertEquals(asList("Chè Chuối"), tenTrenLuoi(moUngDung()));
    }

    // The search, and clearing it, keep to the favourites.
    @Test
    public void timKiemMonYeuThich() throws Exception {
        YeuThich a = moUngDung();
        // An upper-case query still finds "Chè Ba Màu", so matching ignores case.
        timKiem(a, "CHÈ B", false);
        assertEquals(asList("Chè Ba Màu"), tenTrenLuoi(a));
        timKiem(a, "", false);
        assertEquals(asList("Chè Đậu Xanh", "Chè Thái", "Chè Ba Màu"), tenTrenLuoi(a));
        // Submitting gives the same filtering as typing; "b" occurs only in "Chè Ba Màu".
        timKiem(a, "b", true);
        assertEquals(asList("Chè Ba Màu"), tenTrenLuoi(a));
        // Position 0 of the filtered grid is id 5, so a tap reads the filtered list rather than
        // the full one.
        assertEquals("5", cham(a, 0).getStringExtra("ID"));
    }

    @Test
    public void chamVaoMonYeuThich() throws Exception {
        YeuThich a = moUngDung();
        Intent i = cham(a, 1);
        assertEquals(WebViewActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("3", i.getStringExtra("ID"));
        assertEquals("1", i.getStringExtra("LOVE"));
        // The link ends in "thái", percent-encoded as UTF-8.
        assertTrue(i.getStringExtra("YOUTUBE").endsWith("th%C3%A1i"));
        // The list activity finishes itself after a tap.
        assertTrue(a.isFinishing());
    }

    @Test
    public void doiYeuThich() throws Exception {
        Intent i = cham(moUngDung(), 0);
        WebViewActivity w = Robolectric.buildActivity(WebViewActivity.class, i).setup().get();
        WebView webView = w.findViewById(R.id.webView);
        assertEquals(i.getStringExtra("YOUTUBE"), shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        CheckBox cb = w.findViewById(R.id.cbYeuThich);
        assertTrue(cb.isChecked());
        // Unticking writes "0", so a freshly started list leaves out Chè Đậu Xanh.
        cb.performClick();
        assertEquals(asList("Chè Thái", "Chè Ba Màu"), tenTrenLuoi(moUngDung()));
        // Ticking again writes "1", and the dish comes back in its first place.
        cb.performClick();
        assertEquals(asList("Chè Đậu Xanh", "Chè Thái", "Chè Ba Màu"), tenTrenLuoi(moUngDung()));
    }
}
