/*
 * Lets the user pick a city from a list fetched from the server and returns the choice to the
 * calling activity. The download is parsed, flattened from provinces into one list and sorted on a
 * background task, then shown with a letter header at the start of each group. A side letter bar
 * and user scrolling both flash a floating letter overlay, and a shared Handler hides it one
 * second later. Typing in the search box swaps the full list for a second list that a background
 * substring search fills. Tapping a row in either list ends the activity with that city in the
 * result Intent.
 */
package com.sybetro.pubmodle.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sybetro.pubmodle.Model.Output.SBCityOutput;
import com.sybetro.pubmodle.Model.SheBaoCity;
import com.sybetro.pubmodle.Model.SheBaoProvince;
import com.sybetro.pubmodle.R;
import com.sybetro.pubmodle.View.BaseActivity;
import com.sybetro.pubmodle.View.CityListLetterView;
import com.sybetro.pubmodle.callback.ObjectCallback;
import com.sybetro.pubmodle.product.ApiUrls;
import com.sybetro.pubmodle.http.HttpUtil;
import com.sybetro.pubmodle.database.PinyinUtil;
import com.sybetro.pubmodle.utils.SingleToast;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class ChoseCityActivity extends BaseActivity implements AbsListView.OnScrollListener {

    TextView centerTitle;
    ListView cityListView;
    CityListLetterView letterView;
    EditText searchInput;
    ListView searchListView;
    TextView noResultText;
    ImageView backButton;
    private BaseAdapter cityAdapter, searchAdapter;
    /**
     * Full city list. LoadCitiesTask fills and sorts it, and the main list, the search task and
     * the scroll handler all read it. It stays empty until a download succeeds.
     */
    private List<SheBaoCity> cities = new ArrayList<SheBaoCity>();
    /**
     * Backs the search adapter. SearchCitiesTask replaces its contents in place, so this must stay
     * the same list object the adapter was built with.
     */
    private List<SheBaoCity> searchResults = new ArrayList<SheBaoCity>();

    private Context context;

    /**
     * Maps a section letter to the index of its first city. Each CityAdapter constructor rebuilds
     * it, and the letter bar listener reads it.
     */
    private HashMap<String, Integer> letterPositions;
    /**
     * 首字母集
     */
    private String[] letters;
    private TextView overlayText;
    private Handler handler;
    private HideOverlayTask hideOverlayTask;
    /**
     * True once the overlay view has been added to the window. onDestroy uses it to remove the
     * view only once, and onScroll does nothing while it is false.
     */
    private boolean overlayReady;

    @Override
    protected int getLayoutId() {
        return R.layout.ssd_activity_shebao_city;
    }

    @Override
    protected void init() {
        context = this;
        findViews();
        initOverlay();
        bindListeners();
        initCityData();
    }

    private void findViews() {
        backButton = (ImageView) findViewById(R.id.back);
        centerTitle = (TextView) findViewById(R.id.center);
        cityListView = (ListView) this.findViewById(R.id.lv_city);
        letterView = (CityListLetterView) this.findViewById(R.id.city_letter);
        searchInput = (EditText) this.findViewById(R.id.sh);
        searchListView = (ListView) this.findViewById(R.id.lv_search);

        noResultText = (TextView) this.findViewById(R.id.tv_noresult);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ChoseCityActivity.this.finish();
            }
        });

        // The activity tracks scroll state itself so that onScroll shows the overlay only after
        // the user has dragged or flung the list.
        cityListView.setOnScrollListener(this);
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes straight into cities because the city adapter is built over
                // that same list.
                SheBaoCity city = cities.get(position);
                finishWithCity(city);
            }


        });

        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SheBaoCity city = searchResults.get(position);
                finishWithCity(city);
            }
        });
        letterView.setOnTouchingLetterChangedListener(new LetterChangeListener());
        searchInput.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Old results are cleared before each search so they are not shown with the new
                // keyword. Empty text brings back the full list.
                if (null != s.toString() && !"".equals(s.toString())) {
                    searchResults.clear();
                    searchAdapter.notifyDataSetChanged();
                    cityListView.setVisibility(View.GONE);
                    // Only the full list is hidden here. The search task decides whether the
                    // result list or the no-result text is shown.
                    searchCities(s.toString());
                } else {
                    cityListView.setVisibility(View.VISIBLE);
                    searchListView.setVisibility(View.GONE);
                    noResultText.setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Each keystroke starts a new task, so tasks can overlap. A task whose keyword no longer
     * matches the input drops its results when it finishes.
     */
    private void searchCities(String keyword) {
        SearchCitiesTask searchTask = new SearchCitiesTask(keyword);
        searchTask.execute();
    }

    private void initCityData() {
        letterPositions = new HashMap<>();
        handler = new Handler();
        hideOverlayTask = new HideOverlayTask();
        centerTitle.setText("选择城市");
        searchAdapter = new CityAdapter(context, searchResults);
        searchListView.setAdapter(searchAdapter);
        loadCities();

    }


    /**
     * Requests the province list with fixed uid, appid and secret parameters. When the parsed
     * response's flag is true, it is handed to LoadCitiesTask; otherwise the server's message is
     * shown as a toast.
     */
    private void loadCities() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", "0001");
        params.put("appid", "YOUR_CITY_APP_ID");
        params.put("secret", "YOUR_CITY_SECRET");

        HttpUtil.getLongTimeout(context, ApiUrls.CITY_LIST_URL, params,
                true, new ObjectCallback() {

                    @Override
                    public void onSuccess(Object object) {
                        Gson gson = new Gson();
                        SBCityOutput output = gson.fromJson(object.toString(),
                                SBCityOutput.class);
                        if (output.getFlag()) {
                            LoadCitiesTask task = new LoadCitiesTask(output);
                            task.execute();
                        } else {
                            SingleToast.show(context, output.getMsg());
                        }
                    }
                });
    }

    /**
     * Appends each province's cities to cities and sorts them off the UI thread, then attaches the
     * main list adapter on the UI thread. Until then the main list has no adapter, so no tap can
     * index the list while it is still filling.
     */
    private class LoadCitiesTask extends AsyncTask<Void, Void, Void> {
        private SBCityOutput output;

        public LoadCitiesTask(SBCityOutput output) {
            super();
            this.output = output;
        }

        @Override
        protected Void doInBackground(Void... params) {
            for (SheBaoProvince province : output.getDataRows()) {
                cities.addAll(province.getCityList());
            }

            Collections.sort(cities, cityComparator);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            applyCityAdapter(result);
        }

        protected void applyCityAdapter(Void result) {
            // Building a new CityAdapter over cities also rebuilds letterPositions for the sorted
            // order, so letter bar jumps start working only after this runs.
            super.onPostExecute(result);
            cityAdapter = new CityAdapter(context, cities);
            cityListView.setAdapter(cityAdapter);
        }

    }

    /**
     * Shows cities with a letter header on the first row of each letter group. Its constructor
     * also overwrites the activity's letterPositions and letters from the list it is given, so the
     * adapter built last owns those values.
     */
    public class CityAdapter extends BaseAdapter {
        final int viewTypeCount = 5;
        private LayoutInflater inflater;
        private List<SheBaoCity> items;
        private Context context;

        public CityAdapter(Context context, List<SheBaoCity> items) {
            this.inflater = LayoutInflater.from(context);
            this.items = items;
            this.context = context;
            letterPositions = new HashMap();
            // Sized to the list. Only the first index of each letter group gets an entry; the
            // others stay null.
            letters = new String[items.size()];
            String previousLetter;
            // For codes Beijing, Baoding, Chengdu the letters are B, B, C, which gives
            // letterPositions {B=0, C=2} and letters [B, null, C]. The first item is compared with
            // a blank, so it always starts a group.
            for (int i = 0; i < items.size(); i++) {
                String currentLetter = getLetterOf(items.get(i).getCode());
                if (i - 1 >= 0) {
                    previousLetter = getLetterOf(items.get(i - 1).getCode());
                } else {
                    previousLetter = " ";
                }
                if (!previousLetter.equals(currentLetter)) {
                    String l = getLetterOf(items.get(i).getCode());
                    letterPositions.put(l, i);
                    letters[i] = l;
                }

            }

        }

        @Override
        public int getViewTypeCount() {
            return viewTypeCount;
        }

        @Override
        public int getItemViewType(int position) {
            // Positions 0 to 3 each get their own view type, and every later position shares type
            // 4, matching the five types declared above.
            if (position >= 4) {
                return 4;
            }
            return position;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private class ViewHolder {
            TextView alphaText;
            TextView nameText;
        }

        ViewHolder holder;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            getItemViewType(position);

            // Reuses the row and its ViewHolder when the list recycles a view, so findViewById
            // runs only for newly inflated rows.
            if (convertView == null) {
                convertView = inflater
                        .inflate(R.layout.ssd_mt_city_list_item, null);
                holder = new ViewHolder();
                holder.alphaText = (TextView) convertView
                        .findViewById(R.id.alpha);
                holder.nameText = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (position >= 0) {
                holder.nameText.setText(items.get(position).getName());
                String previousLetter;
                String currentLetter = getLetterOf(items.get(position).getCode());
                if (position - 1 >= 0) {
                    previousLetter = getLetterOf(items.get(position - 1)
                            .getCode());
                } else {
                    previousLetter = " ";
                }
                // Applies the same rule as the constructor, so headers appear exactly at the
                // indices stored in letterPositions. Visibility is set on both branches because a
                // recycled row may still carry a header from its previous position.
                if (!previousLetter.equals(currentLetter)) {
                    holder.alphaText.setVisibility(View.VISIBLE);
                    holder.alphaText.setText(currentLetter);
                } else {
                    holder.alphaText.setVisibility(View.GONE);
                }
            }


            return convertView;
        }
    }

    /**
     * Jumps the main list to the first city of the touched letter and flashes that letter in the
     * overlay. Letters with no entry in letterPositions are ignored. Clearing scrolling makes
     * onScroll return early, so it cannot overwrite the overlay text when setSelection moves the
     * list.
     */
    private class LetterChangeListener implements CityListLetterView.OnTouchingLetterChangedListener {
        @Override
        public void onLetterChanged(String letter) {
            scrolling = false;
            if (letterPositions.get(letter) != null) {
                int position = letterPositions.get(letter);
                cityListView.setSelection(position);
                overlayText.setText(letter);
                overlayText.setVisibility(View.VISIBLE);
                // Cancels any pending hide first, so repeated touches keep the overlay up until
                // one second after the last touch.
                handler.removeCallbacks(hideOverlayTask);
                handler.postDelayed(hideOverlayTask, 1000);
            }
        }
    }

    /**
     * A single instance is posted and cancelled by both the letter listener and onScroll, so
     * removeCallbacks always targets the runnable that is actually pending.
     */
    private class HideOverlayTask implements Runnable {
        @Override
        public void run() {
            overlayText.setVisibility(View.GONE);
        }
    }

    /**
     * The search matches substrings in the name or code and is case-sensitive. Matches are
     * collected on a worker thread, then copied, sorted and shown on the UI thread.
     */
    private class SearchCitiesTask extends AsyncTask<List<String>, Void, List<String>> {

        /**
         * Kept so it can be compared with the current input when the task finishes.
         */
        String keyword;
        /**
         * Each task collects into its own list, so overlapping searches never mix their matches.
         */
        private List<SheBaoCity> matches = new ArrayList<SheBaoCity>();

        public SearchCitiesTask(String keyword) {
            super();
            this.keyword = keyword;
        }

        @Override
        protected List<String> doInBackground(List<String>... params) {
            // Reads the shared cities list from the worker thread. The task returns null, and the
            // matches field carries the output to onPostExecute.
            for (int i = 0; i < cities.size(); i++) {
                if (cities.get(i).getName().contains(keyword) || cities.get(i).getCode().contains(keyword)) {
                    matches.add(cities.get(i));
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<String> result) {
            showSearchResults(result);
        }

        protected void showSearchResults(List<String> result) {
            super.onPostExecute(result);
            // Example: typing B and then Be starts two tasks. If the B task finishes while the box
            // reads Be, it returns here and leaves the results of the newer task alone.
            if (!keyword.equals(searchInput.getText().toString())) {
                return;
            }
            searchResults.clear();
            searchResults.addAll(matches);
            Collections.sort(searchResults, cityComparator);
            // An empty result shows the no-result text instead of the list. The adapter is
            // notified only when there are rows to show; onTextChanged already notified it after
            // clearing.
            if (searchResults.size() <= 0) {
                noResultText.setVisibility(View.VISIBLE);
                searchListView.setVisibility(View.GONE);
            } else {
                noResultText.setVisibility(View.GONE);
                searchListView.setVisibility(View.VISIBLE);
                searchAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Adds the overlay TextView to the window manager as its own application window. It is sized
     * to its content, not focusable and not touchable, so it floats over the list without taking
     * any input. It starts invisible until the letter bar or a scroll shows it.
     */
    private void initOverlay() {
        overlayReady = true;
        overlayText = (TextView) LayoutInflater.from(this).inflate(R.layout.ssd_mt_city_overlay, null);
        overlayText.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        windowManager.addView(overlayText, lp);
    }

    @Override
    protected void onDestroy() {
        // The overlay lives outside the activity's view tree, so it has to be removed here.
        // Resetting the flag turns any later pass into a no-op.
        if (overlayReady) {
            overlayReady = false;
            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            windowManager.removeView(overlayText);
        }
        super.onDestroy();
    }

    /**
     * 返回首字母（大写），不是字母时返回 #
     */
    private String getLetterOf(String code) {
        String letter;
        // Examples: null or blank input gives #, "  shanghai" trims to s and gives S, and "1abc"
        // gives # because only the first character is tested against the pattern.
        if (code == null) {
            letter = "#";
        } else if (code.trim().length() == 0) {
            letter = "#";
        } else {
            char c = code.trim().substring(0, 1).charAt(0);
            //A-Z字母
            Pattern pattern = Pattern.compile("^[A-Za-z]+$");
            if (pattern.matcher(c + "").matches()) {
                letter = (c + "").toUpperCase();
            } else {
                letter = "#";
            }
        }
        return letter;
    }

    /**
     * Set when the user drags or flings the main list. Only a letter bar touch clears it.
     */
    private boolean scrolling = false;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 1 and 2 are the AbsListView touch-scroll and fling states. The idle state leaves the
        // flag unchanged.
        if (scrollState == 1 || scrollState == 2) {
            scrolling = true;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // While the user moves the list, shows the upper-cased first character that
        // PinyinUtil.toFirstLetters returns for the top visible city's code, then schedules the
        // overlay to hide one second later.
        if (!scrolling || !overlayReady) {
            return;
        }
        String currentName = cities.get(firstVisibleItem).getName();
        String currentCode = cities.get(firstVisibleItem).getCode();
        String previousName;
        if (firstVisibleItem < 0) {
            previousName = currentName;
        } else {
            previousName = PinyinUtil.toFirstLetters(currentCode).substring(0, 1).toUpperCase();
        }
        overlayText.setText(previousName);
        overlayText.setVisibility(View.VISIBLE);
        handler.removeCallbacks(hideOverlayTask);
        handler.postDelayed(hideOverlayTask, 1000);
    }

    /**
     * Orders cities by the first character of their code only, comparing char values, so upper
     * case sorts before lower case. Cities that share a first character keep their input order
     * because Collections.sort is stable. Example: Chengdu against Beijing compares C with B and
     * gives a positive result. An empty code makes substring throw.
     */
    Comparator cityComparator = new Comparator() {
        @Override
        public int compare(Object obj1, Object obj2) {
            return compareCities((SheBaoCity) obj1, (SheBaoCity) obj2);
        }

        public int compareCities(SheBaoCity city1, SheBaoCity city2) {

            String firstLetter = city1.getCode().substring(0, 1);
            String secondLetter = city2.getCode().substring(0, 1);
            int result = firstLetter.compareTo(secondLetter);
            if (result == 0) {
                return firstLetter.compareTo(secondLetter);
            }
            return result;
        }
    };

    /**
     * Returns the chosen city under the extra key city with result code 11, which the caller's
     * onActivityResult has to match.
     */
    private void finishWithCity(SheBaoCity city) {
        Intent result = new Intent();
        result.putExtra("city", city);
        setResult(11, result);
        finish();
    }
}
