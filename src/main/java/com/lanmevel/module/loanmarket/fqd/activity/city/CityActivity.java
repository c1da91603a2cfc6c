/*
 * City picker screen that lists the located city, up to ten recently picked cities, and every row
 * of the bundled city database grouped under pinyin initials. Typing narrows the list by name or
 * pinyin on each keystroke. Picking any city records it in the recent-city table, returns it under
 * "city" with result code 12, and closes the screen. Both databases stay open for the activity's
 * lifetime and are closed in onDestroy.
 */
package com.lanmevel.module.loanmarket.fqd.activity.city;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmevel.module.loanmarket.core.LoanMarketManager;
import com.lanmevel.module.loanmarket.core.R;
import com.lanmevel.module.loanmarket.fqd.bean.City;
import com.lanmevel.module.loanmarket.fqd.bean.CityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * City picker: the located city, the recent ones, and every city of the module's city database
 * (cities.db, copied from the assets by CityDbHelper) under its pinyin letter, narrowed by what is
 * typed (name or pinyin). Answers result code 12 with the City under "city"; picked cities are
 * kept in the recent-city table.
 */
public class CityActivity extends AppCompatActivity {
    /**
     * A custom result code rather than RESULT_OK, so callers must compare against 12.
     */
    public static final int RESULT_CITY = 12;
    /**
     * Writable database holding the recentcity table; written in pick, read in showRecent.
     */
    private SQLiteDatabase db;
    /**
     * Read-only city list; every search goes through query on it.
     */
    private SQLiteDatabase cities;
    /**
     * Runs parallel to the adapter's items, index for index: a String is a heading or the
     * not-found row, a City is selectable. Both lists must change together in showCities.
     */
    private final List<Object> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private City located;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lm_activity_city);
        db = new CityTablesDbHelper(this).getWritableDatabase();
        cities = new CityDbHelper(this, "cities.db").getReadableDatabase();
        // The caller's current city name; a missing extra shows as blank.
        String current = getIntent().getStringExtra("cityName");
        ((TextView) findViewById(R.id.tv_current)).setText(current == null ? "" : current);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showLocated();
        showRecent();
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = (ListView) findViewById(R.id.lv_city);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Headings and the not-found row are Strings, so clicks on them do nothing.
                if (rows.get(position) instanceof City) {
                    pick((City) rows.get(position));
                }
            }
        });
        ((EditText) findViewById(R.id.et_city)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCities(s.toString().trim());
            }
        });
        // Fills the full list before anything is typed.
        showCities("");
    }

    /** The city the host located, matched in the city database when it is there. */
    private void showLocated() {
        CityInfo info = null;
        try {
            // getInstance throws IllegalStateException when the module was not started; that case
            // is treated as no location.
            info = LoanMarketManager.getInstance().getCityInfo();
        } catch (IllegalStateException e) {
            // the module was not started: nothing located
        }
        TextView locatedText = (TextView) findViewById(R.id.tv_located);
        if (info == null || TextUtils.isEmpty(info.getCityName())) {
            // Shown as "location failed"; the label stays unclickable because no listener is set.
            locatedText.setText("定位失败");
            return;
        }
        List<City> found = query("name = ?", new String[]{info.getCityName()});
        // A name missing from the database still becomes pickable, with area id 0, province id 0
        // and pinyin computed from the name.
        located = found.isEmpty() ? new City(0, info.getCityName(), PinyinUtils.toFullPinyin(info.getCityName()), 0) : found.get(0);
        locatedText.setText(located.getName());
        locatedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick(located);
            }
        });
    }

    /** The last ten cities picked, newest first, each a button. */
    private void showRecent() {
        LinearLayout recent = (LinearLayout) findViewById(R.id.ll_recent);
        // Grouping by name collapses repeated picks of one city, and MAX(date) orders each city by
        // its latest pick, newest first, limited to ten.
        Cursor c = db.query("recentcity", new String[]{"name", "areaId", "provinceId"}, null, null, "name", null, "MAX(date) DESC", "10");
        while (c.moveToNext()) {
            final City city = new City(c.getInt(1), c.getString(0), PinyinUtils.toFullPinyin(c.getString(0)), c.getInt(2));
            TextView button = (TextView) getLayoutInflater().inflate(R.layout.lm_item_city_recent, recent, false);
            button.setText(city.getName());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pick(city);
                }
            });
            recent.addView(button);
        }
        c.close();
        // Hides the recent title when there were no recent rows.
        findViewById(R.id.tv_recent_title).setVisibility(recent.getChildCount() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Every city whose name holds the typed text or whose pinyin starts with it, by pinyin, each
     * letter heading its cities.
     */
    private void showCities(String typed) {
        // The name matches anywhere, while pinyin matches only as a lower-cased prefix; for
        // example "bei" matches pinyin "beijing" but not "nanbei".
        List<City> found = typed.isEmpty() ? query(null, null)
                : query("name LIKE ? OR pinyin LIKE ?", new String[]{"%" + typed + "%", typed.toLowerCase() + "%"});
        rows.clear();
        List<String> texts = new ArrayList<>();
        String letter = "";
        for (City city : found) {
            // Relies on the pinyin ordering from query: a new heading row is added whenever the
            // initial changes, so "baoding" and "beijing" share one "B" heading.
            String first = city.getPinyin().substring(0, 1).toUpperCase();
            if (!first.equals(letter)) {
                letter = first;
                rows.add(letter);
                texts.add(letter);
            }
            rows.add(city);
            texts.add(city.getName());
        }
        // An empty result adds a single "not found" row holding the typed text, with an empty
        // String in rows so it cannot be picked.
        if (found.isEmpty()) {
            rows.add("");
            texts.add("没有找到“" + typed + "”");
        }
        // Clearing and refilling replaces the items shown; rows was rebuilt above to match.
        adapter.clear();
        adapter.addAll(texts);
    }

    private List<City> query(String where, String[] args) {
        List<City> found = new ArrayList<>();
        // Sorted by pinyin so that showCities can group cities by initial in one pass.
        Cursor c = cities.query("city", new String[]{"id", "name", "pinyin", "provinceId"}, where, args, null, null, "pinyin");
        while (c.moveToNext()) {
            found.add(new City(c.getInt(0), c.getString(1), c.getString(2), c.getInt(3)));
        }
        c.close();
        return found;
    }

    private void pick(City city) {
        ContentValues values = new ContentValues();
        values.put("name", city.getName());
        values.put("areaId", city.getId());
        values.put("provinceId", city.getProvinceId());
        values.put("date", System.currentTimeMillis());
        // Each pick adds a new row with the current time, even for a city picked before;
        // showRecent groups these by name.
        db.insert("recentcity", null, values);
        // City travels as an Intent extra, read by the caller under "city".
        setResult(RESULT_CITY, new Intent().putExtra("city", city));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Both databases opened in onCreate are closed here.
        db.close();
        cities.close();
        super.onDestroy();
    }
}
