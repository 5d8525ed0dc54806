/*
 * Shows, in a grid, the favourite dishes (rows whose love column is "1") from a SQLite database
 * bundled in the app's assets, with a search box and tap-to-open. onStart copies the database file
 * if it is not there yet, binds the adapter to arrRecent, and reads every DongVat row into
 * mangHinhAnh. It then filters those rows into mangHinhAnhYeuThich and copies them into arrRecent;
 * onResume repeats the read and the filter. The search callbacks filter mangHinhAnhYeuThich by
 * lowercased name, pass the result to the adapter and replace arrRecent. The click listener reads
 * arrRecent, so it indexes whatever the last search left there.
 */
package com.syrara.congthucnauche;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SearchView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class YeuThich extends AppCompatActivity implements SearchView.OnQueryTextListener {
    /**
     * Table and column names that getAllHinhAnh resolves through getColumnIndex.
     */
    public static final String TABLE_NAME_DONGVAT = "DongVat";//ten bang
    public static final String COLUM_TENHINH = "tenhinh";
    public static final String COLUM_LINKHINH = "linkhinh";
    public static final String COLUM_YOUTUBE = "youtube";
    public static final String COLUM_ID = "id";
    public static final String COLUM_LOVE = "love";
    private GridView gvHinhAnh;//khai bao gridview voi bien gvHinhAnh
    /**
     * mangHinhAnh holds every row, and mangHinhAnhYeuThich holds the subset with love "1".
     */
    private ArrayList<HinhAnh> mangHinhAnh = new ArrayList<>();
    private ArrayList<HinhAnh> mangHinhAnhYeuThich = new ArrayList<>();
    /**
     * The adapter is built over this list object in onStart, but the search callbacks replace the
     * field with new lists.
     */
    private ArrayList<HinhAnh> arrRecent = new ArrayList<HinhAnh>();
    private HinhAnhAdapter adapter = null;
    String DATABASE_NAME = "QuanLy.sqlite";
    String DB_PATH_SUFFIX = "/databases/";
    SQLiteDatabase database = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yeu_thich);

    }

    /**
     * Keeps rows in their source order; for love values "1","0","1" it keeps the first and third.
     * A null love value throws here, and adapter must already be set by onStart.
     */
    private void getAllLove() {
        mangHinhAnhYeuThich.clear();
        for (int i = 0; i < mangHinhAnh.size(); i++) {
            if (mangHinhAnh.get(i).getLove().equals("1")) {
                mangHinhAnhYeuThich.add(mangHinhAnh.get(i));
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The asset copy has to run before getAllHinhAnh, which queries the DongVat table in this
        // file; an existing file is kept as it is.
        xuLySaoChepCSDLTuAcssetsVaoHeThongMobile();
        gvHinhAnh = findViewById(R.id.gvHinhAnh);
        adapter = new HinhAnhAdapter(this, R.layout.gridview, arrRecent);
        gvHinhAnh.setAdapter(adapter);
        getAllHinhAnh();
        getAllLove();

        // Refilled in place rather than reassigned, so the list object given to the adapter above
        // gets the favourites.
        arrRecent.clear();
        arrRecent.addAll(mangHinhAnhYeuThich);
        ClickView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getAllHinhAnh();
        getAllLove();
        arrRecent.clear();
        arrRecent.addAll(mangHinhAnhYeuThich);
        Log.e("YeuThich ", "size : " + arrRecent.size());

    }

    private void ClickView() {
        gvHinhAnh.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("ndt", "size image : " + mangHinhAnhYeuThich.size());
                Intent i = new Intent(getApplicationContext(), WebViewActivity.class);
                i.putExtra("YOUTUBE", arrRecent.get(position).getYoutube());
                i.putExtra("LOVE", arrRecent.get(position).getLove());

                // The id is sent as a String by appending an empty string to the int.
                i.putExtra("ID", arrRecent.get(position).getID() + "");

                Log.e("yeu thich", "id : " + arrRecent.get(position).getID() + "    isLove : " + arrRecent.get(position).getLove());
                startActivity(i);
                // Ends this screen, so it is not left on the back stack under WebViewActivity.
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.search, menu);
        MenuItem searchItem = menu.findItem(R.id.mnuSeach);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    public void openData() {
        // Opens by name in the app's database directory, the same file getDatabasePath checks. If
        // the file is missing, an empty database is created and the DongVat query then fails.
        database = openOrCreateDatabase(DATABASE_NAME, MODE_PRIVATE, null);
    }

    public void closeData() {
        database.close();
    }

    public ArrayList<HinhAnh> getAllHinhAnh() {
        mangHinhAnh.clear();
        // lay toan bo du lieu hinh anh
        openData();
        // All-null arguments select every column and every row.
        Cursor cursor = database.query(TABLE_NAME_DONGVAT, null, null, null, null, null, null);
        // On an empty table, moveToFirst leaves isAfterLast true, so the loop is skipped and the
        // list stays empty.
        cursor.moveToFirst();
        //lay chi so cua cac cot
        int indexTenHinh = cursor.getColumnIndex(COLUM_TENHINH);
        int indexLinkHinh = cursor.getColumnIndex(COLUM_LINKHINH);
        int indexYoutube = cursor.getColumnIndex(COLUM_YOUTUBE);
        int indexLove = cursor.getColumnIndex(COLUM_LOVE);
        int indexId = cursor.getColumnIndex(COLUM_ID);

        while (cursor.isAfterLast() == false) {
            HinhAnh hinhAnh = new HinhAnh();
            hinhAnh.setTenHinh(cursor.getString(indexTenHinh));
            hinhAnh.setLinkHinh(cursor.getString(indexLinkHinh));
            hinhAnh.setYoutube(cursor.getString(indexYoutube));
            hinhAnh.setLove(cursor.getString(indexLove));
            hinhAnh.setID(cursor.getInt(indexId));
            mangHinhAnh.add(hinhAnh);
            cursor.moveToNext();
        }
        cursor.close();
        closeData();
        return mangHinhAnh;
    }

    /**
     * An empty query returns all of source and also refills arrRecent with it. Otherwise it keeps
     * names whose lowercased form contains newText. The match is case-sensitive, so callers
     * lowercase the query first: "ga" matches "Canh Ga".
     */
    public ArrayList<HinhAnh> locHinhAnh(ArrayList<HinhAnh> source, String newText) {
        final ArrayList<HinhAnh> filteredList = new ArrayList<>();
        if (newText.length() == 0) {
            filteredList.clear();
            arrRecent.clear();
            filteredList.addAll(source);
            arrRecent.addAll(source);
            return filteredList;
        } else {

            filteredList.clear();
            for (HinhAnh value : source) {
                final String text = value.getTenHinh().toLowerCase();
                if (text.contains(newText)) {
                    filteredList.add(value);
                }
            }
            return filteredList;
        }

    }

    /**
     * A RuntimeException from CopyDataBaseFromAsset is caught here and shown as a long Toast, not
     * passed up.
     */
    private void xuLySaoChepCSDLTuAcssetsVaoHeThongMobile() {
        Log.e("yeu thich", "xuLySaoChepCSDLTuAcssetsVaoHeThongMobile");
        File file = getDatabasePath(DATABASE_NAME);
        if (file.exists() == false) {
            try {
                Log.e("yeu thich", "copy");
                CopyDataBaseFromAsset();
            } catch (Exception e) {
                Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();

            }
        }
    }

    private void CopyDataBaseFromAsset() {
        // Mo 1 luong co chua CSDL trong asserts
        try {
            InputStream myInput = getAssets().open(DATABASE_NAME);
            //duong dan luu tru csdl
            String outFileName = layDuongDanLuuTru();
            // mkdir creates only this one level, and FileOutputStream needs the folder to exist
            // before it can open the file.
            File f = new File(this.getApplicationInfo().dataDir + DB_PATH_SUFFIX);
            if (f.exists() == false) {
                f.mkdir();
            }
            //mo luong ghi file rong
            OutputStream myOutput = new FileOutputStream(outFileName);
            //chuyen du lieu
            byte[] buffer = new byte[1024];
            int lenght;
            // read returns -1 at the end of the stream, which ends the loop; 0 would also end it.
            while ((lenght = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, lenght);
            }
            myOutput.flush();
            myOutput.close();
            myInput.close();

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private String layDuongDanLuuTru() {
        // For example, a dataDir of /data/data/x gives /data/data/x/databases/QuanLy.sqlite.
        return this.getApplicationInfo().dataDir + DB_PATH_SUFFIX + DATABASE_NAME;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Search runs over the favourites alone, the rows this screen shows.
        adapter.setFilter(locHinhAnh(mangHinhAnhYeuThich, query.toLowerCase()));
        // The filter runs a second time, so the adapter and arrRecent get separate lists with the
        // same elements.
        arrRecent = locHinhAnh(mangHinhAnhYeuThich, query.toLowerCase());
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        Log.e("ndt", "text : " + newText);
        adapter.setFilter(locHinhAnh(mangHinhAnhYeuThich, newText.toLowerCase()));
        arrRecent = locHinhAnh(mangHinhAnhYeuThich, newText.toLowerCase());
        Log.e("ndt", "arrrecent size : " + arrRecent.size());
        // Called after setFilter so the grid redraws on every keystroke.
        adapter.notifyDataSetChanged();
        return true;
    }


}
