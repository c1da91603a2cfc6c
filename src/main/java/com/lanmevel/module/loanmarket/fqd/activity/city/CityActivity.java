package com.lanmevel.module.loanmarket.fqd.activity.city;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmevel.module.loanmarket.core.R;
import com.lanmevel.module.loanmarket.fqd.bean.City;

import java.util.ArrayList;
import java.util.List;

/**
 * City picker: type a city or pick a recent one. Answers result code 12 with the City under
 * "city"; picked cities are kept in the recent-city table.
 */
public class CityActivity extends AppCompatActivity {
    public static final int RESULT_CITY = 12;
    private SQLiteDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lm_activity_city);
        db = new CityTablesDbHelper(this).getWritableDatabase();
        String current = getIntent().getStringExtra("cityName");
        ((TextView) findViewById(R.id.tv_current)).setText(current == null ? "" : current);
        final EditText input = (EditText) findViewById(R.id.et_city);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = input.getText().toString().trim();
                if (name.length() > 0) {
                    pick(name);
                }
            }
        });
        final List<String> recent = loadRecent();
        ListView list = (ListView) findViewById(R.id.lv_recent);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, recent));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(recent.get(position));
            }
        });
    }

    private List<String> loadRecent() {
        List<String> names = new ArrayList<>();
        Cursor c = db.query("recentcity", new String[]{"name"}, null, null, "name", null, "MAX(date) DESC", "10");
        while (c.moveToNext()) {
            names.add(c.getString(0));
        }
        c.close();
        return names;
    }

    private void pick(String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("date", System.currentTimeMillis());
        db.insert("recentcity", null, values);
        setResult(RESULT_CITY, new Intent().putExtra("city", new City(0, name, PinyinUtils.toFullPinyin(name), 0)));
        finish();
    }

    @Override
    protected void onDestroy() {
        db.close();
        super.onDestroy();
    }
}
