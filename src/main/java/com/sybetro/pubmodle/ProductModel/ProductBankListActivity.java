/*
 * Shows a scrollable list of banks fetched from the server, with a letter header before each run
 * of banks that share a pinyin initial, a touchable letter index, and a floating overlay letter.
 * Typing in the search box hides the list and filters the fetched banks on a background task.
 * Picking a bank from either list returns it to the caller and finishes. The bank request fills
 * and sorts the lists, then builds SectionBankAdapter, whose constructor rebuilds the
 * letter-to-position map used by the index. The overlay window is added in setupOverlay and
 * removed in onDestroy.
 */
package com.sybetro.pubmodle.ProductModel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.widget.ListView;
import android.widget.TextView;

import com.sybetro.pubmodle.AppConfig;
import com.sybetro.pubmodle.Model.Output.ProductBankOutput;
import com.sybetro.pubmodle.Model.ProductBank;
import com.sybetro.pubmodle.R;
import com.sybetro.pubmodle.View.CityListLetterView;
import com.sybetro.pubmodle.callback.ObjectCallback;
import com.sybetro.pubmodle.database.PinyinUtil;
import com.sybetro.pubmodle.http.ProductHttpUtil;
import com.sybetro.pubmodle.product.ApiUrls;
import com.sybetro.pubmodle.utils.SingleToast;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通过搜索输入框查询银行，无搜索结果时显示提示并保留搜索输入框
 */
public class ProductBankListActivity extends Activity implements AbsListView.OnScrollListener{
	
	/**
	 * Stays null until bindAdapter builds a SectionBankAdapter after the bank request succeeds.
	 */
	private BaseAdapter bankAdapter;
	private ListView bankListView;
	/**
	 * Backs the main list, so click and scroll handlers index it by list position.
	 */
	private ArrayList<ProductBank> allBanks;  // 所有银行的集合
	private ArrayList<ProductBank> pinnedBanks; // "当前","最近","热门"区域银行
    private ArrayList<ProductBank> otherBanks; // 其它银行
	private EditText searchInput;
	private TextView overlayText;
	private CityListLetterView letterListView;
	
	private ListView searchResultView;
	private SearchResultAdapter searchAdapter;
	private ArrayList<ProductBank> searchResults;  // 搜索后的返回的数据
	/**
	 * Source for search; it holds the same fetched banks as allBanks, in the same sorted order.
	 */
	private ArrayList<ProductBank> fetchedBanks;
	private TextView noResultText;
	/**
	 * Maps an index letter to the position of the first bank with that initial; each
	 * SectionBankAdapter constructor replaces it.
	 */
	private HashMap<String, Integer> letterPositions;
	/**
	 * True after the user drags or flings the list; the letter index clears it so onScroll only
	 * shows the overlay for user scrolls.
	 */
	private boolean scrolling;
	private Handler handler;
	private HideOverlayTask hideOverlayTask;
	private boolean overlayReady;
	private boolean listReady;
	private String[] Letters;
	private int page = 1;
	private Context context;
	private String keyword;
	/**
	 * The most recent search; a finishing task publishes only if it is still this one, and null
	 * means the box is empty.
	 */
	private SearchTask searchTask;
	
	/**
	 * 排序比较类
	 */
	Comparator pinyinComparator =  new Comparator() {

		@Override
		public int compare(Object arg0, Object arg1) {
			return comparePinyin((ProductBank) arg0, (ProductBank) arg1);
		}
		
		public int comparePinyin(ProductBank bank1,ProductBank bank2){
			String initial1 = bank1.getPinyin().substring(0, 1);
			String initial2 = bank2.getPinyin().substring(0, 1);
			int flag = initial1.compareTo(initial2);  
			if (flag == 0) {  
			        return initial1.compareTo(initial2);  
			} else {  
			        return flag;  
			}  
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ssd_add_card_bank);
		context = this;
		
		bankListView = (ListView) findViewById(R.id.list_view);
		allBanks = new ArrayList<ProductBank>();
		fetchedBanks = new ArrayList<ProductBank>();
		pinnedBanks = new ArrayList<ProductBank>();
		searchResults = new ArrayList<ProductBank>();
		otherBanks = new ArrayList<ProductBank>();
		
		
		searchResultView = (ListView) findViewById(R.id.search_result);
		searchInput = (EditText) findViewById(R.id.sh);
		noResultText = (TextView) findViewById(R.id.tv_noresult);
		
		searchInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
				// An empty box restores the index and main list, and nulls searchTask so a task
				// still running discards its results.
				if (s.toString() == null || "".equals(s.toString())) {
					letterListView.setVisibility(View.VISIBLE);
					bankListView.setVisibility(View.VISIBLE);
					
					searchResultView.setVisibility(View.GONE);
					noResultText.setVisibility(View.GONE);
					searchTask = null;
				}else{
					// Results are cleared here on the UI thread; only the latest SearchTask copies
					// its own matches into the list.
					searchResults.clear();
					searchAdapter.notifyDataSetChanged();
					letterListView.setVisibility(View.GONE);
					bankListView.setVisibility(View.GONE);
					
					// 在已加载的银行中搜索并显示结果
					searchBanks(s.toString());
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		letterListView = (CityListLetterView) findViewById(R.id.MyLetterListView01);
		letterListView.setOnTouchingLetterChangedListener(new LetterChangedListener());
		letterPositions = new HashMap<String, Integer>();
		handler = new Handler();
		hideOverlayTask = new HideOverlayTask();
		listReady = true;

		bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// Positions match because the section adapter displays allBanks row for row.
				if (position >= 0) {
					ProductBank bank = allBanks.get(position);
					returnBank(bank);
				} 
			}
		});
		page = 1;
		// bankAdapter is still null here; bindAdapter sets the real adapter once the banks arrive.
		bankListView.setAdapter(bankAdapter);
		bankListView.setOnScrollListener(this);
		
		searchAdapter = new SearchResultAdapter(this, searchResults);
		searchResultView.setAdapter(searchAdapter);
		searchResultView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				ProductBank bank = searchResults.get(position);
				returnBank(bank);
			}
		});
		
		setupOverlay();
		loadBanks();
	}
	
	/**
	 * Hands the chosen bank back under the "bank" extra with result code 11.
	 */
	private void returnBank(ProductBank bank) {
		Intent intent = new Intent();
		intent.putExtra("bank", bank);
		setResult(11, intent);
		finish();
	}
	public void back(View v){
		finish();
	}
	
	private void loadBanks() {
		requestBankList();
	}
	
	/**
	 * 获取银行列表
	 */
	@SuppressWarnings("unchecked")
	private void requestBankList() {
		final AppConfig appConfig = AppConfig.getInstance();
		HashMap<String, Object> params = new HashMap<>();
		// The server is asked for the banks of the product whose trade number AppConfig holds.
		params.put("productID", appConfig.getTradeNo());
		ProductHttpUtil.getLongTimeout(context, ApiUrls.BANK_INFO_LIST_URL, params, true, new ObjectCallback() {
			
			@Override
			public void onSuccess(Object result) {
				Gson gson = new Gson();
				// If Gson yields null nothing happens; if the flag is false the server message is
				// toasted and the list stays empty.
				ProductBankOutput bankOutput = gson.fromJson(result.toString(),ProductBankOutput.class);
				if (bankOutput != null) {
					if (bankOutput.getFlag()) {
						// Both lists are appended to, not replaced; onCreate requests only once,
						// so each holds one copy of the data.
						fetchedBanks.addAll(bankOutput.getData());
						allBanks.addAll(fetchedBanks);
						Collections.sort(fetchedBanks, pinyinComparator);
						Collections.sort(allBanks, pinyinComparator);
						bindAdapter(allBanks,pinnedBanks,otherBanks);
					} else {
						SingleToast.show(context, bankOutput.getMsg());
					}
				}
			}
		});
	}
	
	/**
	 * 在后台搜索银行
	 */
	private void searchBanks(final String keyword) {
		// A new task starts on every non-empty text change and replaces the field; earlier tasks
		// still run but showResults ignores them.
		searchTask = new SearchTask(keyword);
		searchTask.execute();
	}
	
	
	/**
	 * The parameters shadow the fields of the same names.
	 */
	private void bindAdapter(List<ProductBank> allBanks, List<ProductBank> pinnedBanks, List<ProductBank> otherBanks) {
		
		bankAdapter = new SectionBankAdapter(this, allBanks, pinnedBanks,otherBanks);
		bankListView.setAdapter(bankAdapter);
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).removeView(overlayText);
		super.onDestroy();
	}
	
	@SuppressWarnings("deprecation")
	private void setupOverlay() {
		overlayReady = true;
		overlayText = (TextView) LayoutInflater.from(this).inflate(R.layout.ssd_mt_city_overlay, null);
		overlayText.setVisibility(View.INVISIBLE);
		// The window is neither focusable nor touchable, so keys and touches reach the list
		// beneath it.
		int type = WindowManager.LayoutParams.TYPE_APPLICATION;
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				type,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		
		((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).addView(overlayText, params);
	}

	/**
	 * Returns the uppercased first non-blank character if it is an ASCII letter, else "#".
	 * Examples: " zhaoshang" gives "Z", "3d" gives "#", and null or blank gives "#".
	 */
	private String getInitialLetter(String string) {
		if (string == null) {
			return "#";
		}
		if (string.trim().length() == 0) {
			return "#";
		}
		char initialLetter = string.trim().substring(0, 1).charAt(0);
		Pattern pat = Pattern.compile("^[A-Za-z]+$");
		Matcher mat = pat.matcher(new StringBuilder().append(initialLetter).toString());
		String initial;
		if (mat.matches()) {
			initial = new StringBuilder().append(initialLetter).toString().toUpperCase();
		} else {
			initial = "#";
		}
		return initial;
	}
	
	private class LetterChangedListener implements CityListLetterView.OnTouchingLetterChangedListener {

		@Override
		public void onLetterChanged(String s) {
			scrolling = false;
			if (letterPositions.get(s) != null) {
				int position = letterPositions.get(s);
				bankListView.setSelection(position);
				overlayText.setText(s);
				overlayText.setVisibility(View.VISIBLE);
				// Removing the pending hide first means rapid touches keep the overlay up for a
				// full second after the last one.
				handler.removeCallbacks(hideOverlayTask);
				handler.postDelayed(hideOverlayTask, 1000);
			}
		}
	}
	
	private class HideOverlayTask implements Runnable {

		@Override
		public void run() {
			overlayText.setVisibility(View.GONE);
		}
	}
	
	
	@Override
	public void onScrollStateChanged(AbsListView arg0, int scrollState) {
		// The idle state does not reset the flag, so it stays true until a letter is touched.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			scrolling = true;
		}
	}
	
	@Override
	public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
		String curString;
		int pos = 0;
		
		// The overlay shows the uppercased first character of PinyinUtil.toFirstLetters applied to
		// the first visible bank's pinyin, and hides one second after the last update.
		if (scrolling && overlayReady) {
			pos = firstVisibleItem;
			String name  = allBanks.get(firstVisibleItem).getBankname();// 获取银行名称
			String pinyin = allBanks.get(firstVisibleItem).getPinyin();
			if (pos < 0) {
				curString = name;  //display bank name as index string
			} else {
				curString = PinyinUtil.toFirstLetters(pinyin).substring(0, 1).toUpperCase();  //display first char as index string
			}
			overlayText.setText(curString);
			overlayText.setVisibility(View.VISIBLE);
			handler.removeCallbacks(hideOverlayTask);
			handler.postDelayed(hideOverlayTask, 1000);
		}

	}
	public class SectionBankAdapter extends BaseAdapter {
		
		private List<ProductBank> banks; 
		private LayoutInflater inflater;
		private Context context;
		private List<ProductBank> pinnedBanks; 
		private List<ProductBank> otherBanks; 
		private class SectionViewHolder {
			TextView alphaView;
			TextView nameView;
		}
		/**
		 * Walks the banks once and records each position where the initial differs from the
		 * previous row, the first row being compared with " ". Example: initials A, A, B, # give
		 * A→0, B→2, #→3. If an initial came back later in the list, its later position would
		 * overwrite the earlier one.
		 */
		public SectionBankAdapter(Context context, List<ProductBank> banks, List<ProductBank> pinnedBanks, List<ProductBank> otherBanks) {
			inflater = LayoutInflater.from(context);
			this.banks = banks;
			this.context = context;
			this.pinnedBanks = pinnedBanks;
			this.otherBanks = otherBanks;
			letterPositions = new HashMap<String, Integer>();
			Letters = new String[banks.size()];
			
			for (int i = 0; i < banks.size(); i++) {
				String currentStr = getInitialLetter(banks.get(i).getPinyin());
				String previewStr = (i - 1) >= 0 ? getInitialLetter(banks.get(i - 1).getPinyin()) : " ";
				if (!previewStr.equals(currentStr)) {
					String indexStr = getInitialLetter(banks.get(i).getPinyin());
					letterPositions.put(indexStr, i);
					Letters[i] = indexStr;
				}
			}
		}
		/**
		 * Rows 0 to 3 each get their own view type and all later rows share type 4. Every type
		 * inflates the same layout, so this only splits the recycling pools.
		 */
		final int viewTypeCount = 5;

		@Override
		public int getViewTypeCount() {
			return viewTypeCount;
		}
		
		@Override
		public int getItemViewType(int position) {
			return position >= 4 ? 4 : position;
		}
		@Override
		public int getCount() {
			return banks.size();
		}

		@Override
		public Object getItem(int arg0) {
			return banks.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}
		
		/**
		 * One holder field is shared by all rows and reassigned on every getView call.
		 */
		SectionViewHolder holder;
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			int type = getItemViewType(position);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.ssd_mt_city_list_item, null);
				holder = new SectionViewHolder();
				holder.alphaView = (TextView) convertView.findViewById(R.id.alpha);
				holder.nameView = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			} else { 
				holder = (SectionViewHolder) convertView.getTag();
			}
			// Uses the same previous-row test as the constructor, so headers appear exactly where
			// letterPositions points. The else branch is needed because a recycled row may still
			// show a header.
			if (position >= 0) {
				holder.nameView.setText(banks.get(position).getBankname());
				String currentStr = getInitialLetter(banks.get(position).getPinyin());
				String previewStr = (position - 1) >= 0 ? getInitialLetter(banks.get(position - 1).getPinyin()) : " ";
				if (!previewStr.equals(currentStr)) {
					holder.alphaView.setVisibility(View.VISIBLE);
					holder.alphaView.setText(currentStr);
				} else {
					holder.alphaView.setVisibility(View.GONE);
				}
			}
			return convertView;
		}

	}
	
	/**
	 * Inflates a fresh row on every call without reusing convertView; getItem returns the
	 * position, not the bank.
	 */
	class CityAdapter extends BaseAdapter {
		private List<ProductBank> cities;
		private LayoutInflater inflater;
		private Context context;

		public CityAdapter(Context context, List<ProductBank> cities) {
			this.context = context;
			inflater = LayoutInflater.from(this.context);
			this.cities = cities;
		}

		@Override
		public int getCount() {
			return cities.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			view = inflater.inflate(R.layout.ssd_mt_city_item_city, null);
			TextView text = (TextView) view.findViewById(R.id.city);
			text.setText(cities.get(position).getBankname());	
			return view;
		}
	}
	
	/**
	 * 查询结果适配器
	 *
	 */
	private class SearchResultAdapter extends BaseAdapter{
		
		private LayoutInflater inflater;
		private ArrayList<ProductBank> banks = new ArrayList<ProductBank>();
		
		/**
		 * Keeps the activity's searchResults list itself, so clearing or filling that list and
		 * calling notifyDataSetChanged redraws this adapter.
		 */
		public SearchResultAdapter(Context context, ArrayList<ProductBank> banks) {
			super();
			this.inflater = LayoutInflater.from(context);
			this.banks = banks;
		}

		@Override
		public int getCount() {
			return banks.size();
		}

		@Override
		public Object getItem(int arg0) {
			// Returns the position; the click handler reads searchResults directly.
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SearchResultViewHolder viewHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.ssd_mt_city_list_item, null);
				viewHolder = new SearchResultViewHolder();
				viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (SearchResultViewHolder) convertView.getTag();
			}
			viewHolder.nameView.setText(banks.get(position).getBankname());
			return convertView;
		}
		
		class SearchResultViewHolder{
			TextView nameView;
		}
	}
	
	/**
	 * 搜索结果异步任务
	 *
	 */
	private class SearchTask extends AsyncTask<List<String>, Void, List<String>> {
		/**
		 * Each task keeps its own keyword and matches, so overlapping tasks never write into a
		 * shared list.
		 */
		String keyword;
		ArrayList<ProductBank> matches = new ArrayList<ProductBank>();
		public SearchTask(String key) {
			keyword = key;
		}
		@Override
		protected List<String> doInBackground(List<String>... params) {
			return filterBanks(params);
		}
		
		@Override
		protected void onPostExecute(List<String> result) {
			showResults(result);
		}
		
		/**
		 * Matching is a case-sensitive substring test on bank name or pinyin over fetchedBanks.
		 * Matches are collected in this task's own list and copied into searchResults on the UI
		 * thread. The returned value is not used.
		 */
		protected List<String> filterBanks(List<String>... params) {
			// search from banks
			for (int i = 0; i < fetchedBanks.size(); i++) {
				// contains is case-sensitive and checks the bank name or the pinyin. Example:
				// "gong" matches pinyin "gongshang" but "Gong" does not. Before the banks arrive
				// fetchedBanks is empty, so every search shows the no-result text.
				if (fetchedBanks.get(i).getBankname().contains(keyword) || 
					fetchedBanks.get(i).getPinyin().contains(keyword)) {
					matches.add(fetchedBanks.get(i));
				}
			}
			
			return null;
		}
		
		/**
		 * Runs on the UI thread through onPostExecute. The identity check drops tasks that a later
		 * keystroke replaced or that an emptied box cancelled.
		 */
		protected void showResults(List<String> results) {
			super.onPostExecute(results);
			if (this != searchTask) {
				return;
			}
			searchResults.clear();
			searchResults.addAll(matches);
			
			// Sorting by initial keeps the results in the same order as the main list.
			Collections.sort(searchResults, pinyinComparator);
			// With no match the hint replaces the result list, while the search box stays visible.
			if (searchResults.size() <= 0) {
				noResultText.setVisibility(View.VISIBLE);
				searchResultView.setVisibility(View.GONE);
			}else{
				noResultText.setVisibility(View.GONE);
				searchResultView.setVisibility(View.VISIBLE);
				searchAdapter.notifyDataSetChanged();
			}
			
		}
	}
	
	/**
	 * Behaves the same as CityAdapter: one new row per call showing the bank name, with the
	 * position as item and id.
	 */
	class CityAdapterDuplicate extends BaseAdapter {
		private List<ProductBank> cities;
		private LayoutInflater inflater;
		private Context context;

		public CityAdapterDuplicate(Context context, List<ProductBank> cities) {
			this.context = context;
			inflater = LayoutInflater.from(this.context);
			this.cities = cities;
		}

		@Override
		public int getCount() {
			return cities.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			view = inflater.inflate(R.layout.ssd_mt_city_item_city, null);
			TextView text = (TextView) view.findViewById(R.id.city);
			text.setText(cities.get(position).getBankname());	
			return view;
		}
	}
}
