/*
 * Drives the home search screen: a keyword box above one list that switches between a three-column
 * grid of hot searches and a linear list of suggestions, with a search history list below it
 * loaded from the app database. Typing non-blank text rebuilds the suggestions and swaps the
 * adapter, and clearing the text swaps back and shows history again. Which adapter rvHotSearch
 * currently holds acts as the mode flag tested by loadHistorySearchData, myInitialState and
 * mySearchHintShow. initView must run before myOnclick and loadData because both use the views and
 * adapters it creates.
 */
package com.quasalin.www.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.quasalin.www.ConsumerApp;
import com.quasalin.www.R;
import com.quasalin.www.adapter.MyHistorySearchAdapter;
import com.quasalin.www.adapter.MyHotSearchAdapter;
import com.quasalin.www.adapter.MySearchHintAdapter;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.HistorySearch;
import com.quasalin.www.domain.HotSearch;
import com.quasalin.www.domain.SearchHint;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.utils.MyOffKeyboard;
import com.quasalin.www.view.FullyGridLayoutManager;
import com.quasalin.www.view.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 首页搜索
 */
public class HomeSearchActivity extends BaseActivity{
	/**
	 * The adapters get these lists by reference. They are only changed in place and followed by
	 * notifyDataSetChanged, never reassigned, so each adapter keeps seeing current data.
	 */
	private List<HotSearch> listHot = new ArrayList<>();
	private List<HistorySearch> listHistory = new ArrayList<>();
	private List<SearchHint> listSearchHint = new ArrayList<>();
	private RelativeLayout rlBack,rlClearHistory;
	private EditText edSearch;
	private MyHotSearchAdapter myHotSearchAdapter;
	private MyHistorySearchAdapter myHistorySearchAdapter;
	private MySearchHintAdapter mySearchHintAdapter;
	private RecyclerView rvHotSearch,rvHistorySearch;
	/**
	 * Database handle taken from the application object; here it is used only for HistorySearch
	 * rows.
	 */
	private DbUtils historyDb;
	private TextView tvHotSearch,tvHistorySearch;
	private ImageView ivClean;
	private TextWatcher watcher;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_search);
		initView();
		myOnclick();
		loadData();
	}
	/** 热门数据*/
	private void loadData() {
		// Appends nine identical entries with one fixed title. It is called once from onCreate; a
		// second call would add nine more rather than replace them.
		for (int i = 0; i < 9; i++) {
			HotSearch hotSearch = new HotSearch();
			hotSearch.setTitle("5U售后");
			listHot.add(hotSearch);
		}
		myHotSearchAdapter.notifyDataSetChanged();
	}
	/** 历史数据*/
	private void loadHistorySearchData() {
		// Skipped while suggestions are showing, since the history views are hidden then. The
		// ivClean handler calls this again after the hot grid is restored.
		if (rvHotSearch.getAdapter() != mySearchHintAdapter) {
			try {
				List<HistorySearch> list = historyDb.findAll(HistorySearch.class);
				// A null or empty result leaves listHistory and the header visibility exactly as
				// they were.
				if (list != null && list.size() > 0) {
					listHistory.clear();
					// Reverses the order findAll returned, so rows A, B, C display as C, B, A.
					Collections.reverse(list);
					listHistory.addAll(list);
					Log.d("sss", listHistory.size() + "");
					rlClearHistory.setVisibility(View.VISIBLE);
					tvHistorySearch.setVisibility(View.VISIBLE);
					myHistorySearchAdapter.notifyDataSetChanged();
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void initView() {
		historyDb = ConsumerApp.dbUtils;
		ivClean = (ImageView) findViewById(R.id.ivClean);
		rlBack = (RelativeLayout) findViewById(R.id.rlBack);
		edSearch = (EditText) findViewById(R.id.edSearch);
		rlClearHistory = (RelativeLayout) findViewById(R.id.rlClearHistory);
		//热门搜索
		tvHotSearch = (TextView) findViewById(R.id.tvHotSearch);
		rvHotSearch = (RecyclerView) findViewById(R.id.rvHotSearch);
		// The screen starts in hot-search mode with a three-column grid. The suggestion adapter is
		// created below but stays unattached until text is typed.
		FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3);
		rvHotSearch.setLayoutManager(manager);
		myHotSearchAdapter = new MyHotSearchAdapter(listHot);
		rvHotSearch.setAdapter(myHotSearchAdapter);
		//历史搜索
		tvHistorySearch = (TextView) findViewById(R.id.tvHistorySearch);
		rvHistorySearch = (RecyclerView) findViewById(R.id.rvHistorySearch);
		rvHistorySearch.setLayoutManager(new FullyLinearLayoutManager(this));
		myHistorySearchAdapter = new MyHistorySearchAdapter(listHistory);
		rvHistorySearch.setAdapter(myHistorySearchAdapter);

		//搜索关联布局
		mySearchHintAdapter = new MySearchHintAdapter(listSearchHint,this);
	}
	@Override
	public void myOnclick() {
		ivClean.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the text fires the watcher first, which restores the hot grid. Only
				// after that can loadHistorySearchData pass its adapter check and refill the
				// history.
				edSearch.setText(null);
				loadHistorySearchData();
			}
		});
		rlClearHistory.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// deleteAll is skipped when nothing is listed, but the list is cleared and the
					// header hidden either way.
					if (listHistory.size() > 0) {
						historyDb.deleteAll(HistorySearch.class);
					}
					listHistory.clear();
					rlClearHistory.setVisibility(View.GONE);
					tvHistorySearch.setVisibility(View.GONE);
					myHistorySearchAdapter.notifyDataSetChanged();
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		});
		edSearch.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down of Enter counts, so one press starts one search. Returning
				// true consumes the key; blank text or any other key returns false and leaves the
				// key to the EditText.
				if(keyCode==KeyEvent.KEYCODE_ENTER&&event.getAction()==KeyEvent.ACTION_DOWN){
					Log.d("1111",edSearch.getText().toString().trim());
					if (!TextUtils.isEmpty(edSearch.getText().toString().trim())) {
						Intent intent = new Intent(HomeSearchActivity.this,HomeSearchResultActivity.class);
						intent.putExtra("type", edSearch.getText().toString().trim());
						startActivity(intent);
						MyCutscenes.myEntryAnim(HomeSearchActivity.this);
						return true;
					}
				}
				return false;
			}
		});
		rlBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		watcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (TextUtils.isEmpty(s.toString().trim())) {
					myInitialState();
				}else {
					// For non-blank text such as "ab", the header is retitled with that text,
					// sixteen suggestions from ab案例0 to ab案例15 are rebuilt, and the screen
					// switches to suggestion mode if it is not already there.
					tvHotSearch.setText("搜索“"+s.toString().trim()+"”相关工程案例");
					loadSearchHint(s.toString().trim());
					mySearchHintShow();
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		};
		edSearch.addTextChangedListener(watcher);
		myHotSearchAdapter.setOnItemListener(new MyHotSearchAdapter.OnItemListener() {
			@Override
			public void onClick(View v, int pos, HotSearch item) {
				Intent intent = new Intent(HomeSearchActivity.this,SearchResultActivity.class);
				intent.putExtra("tag", "1级");
				intent.putExtra("type", item.getTitle());
				startActivity(intent);
				MyCutscenes.myEntryAnim(HomeSearchActivity.this);
			}
		});
		myHistorySearchAdapter.setOnItemListener(new MyHistorySearchAdapter.OnItemListener() {
			@Override
			public void onClick(View v, int pos, HistorySearch item) {
				Log.d("type", item.getTitle());
				Intent intent = new Intent(HomeSearchActivity.this,HomeSearchResultActivity.class);
				intent.putExtra("type", item.getTitle());
				startActivity(intent);
				MyCutscenes.myEntryAnim(HomeSearchActivity.this);
				// The tapped row is deleted from the database after the result screen starts.
				// listHistory is not touched here; onResume reloads it from the database.
				try {
					historyDb.delete(item);
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		});
		mySearchHintAdapter.setOnItemListener(new MySearchHintAdapter.OnItemListener() {
			@Override
			public void onClick(View v, int pos, SearchHint item) {
				Log.d("SearchData", item.getTitle());
				Intent intent = new Intent(HomeSearchActivity.this,SearchResultActivity.class);
				intent.putExtra("tag", "1级");
				intent.putExtra("type", item.getTitle());
				startActivity(intent);
				MyCutscenes.myEntryAnim(HomeSearchActivity.this);
			}
		});
	}
	/**
	 *加载搜索关联数据
	 */
	private void loadSearchHint(String trim) {
		listSearchHint.clear();
		// Always produces sixteen entries, each the typed text plus a fixed suffix and its index,
		// so mySearchHintShow's size check passes after this call.
		for (int i = 0; i < 16; i++) {
			SearchHint searchHint = new SearchHint();
			searchHint.setTitle(trim + "案例" + i);
			listSearchHint.add(searchHint);
		}
		mySearchHintAdapter.notifyDataSetChanged();
	}
	/**
	 * 初始状态
	 */
	private void myInitialState() {
		// The adapter check turns repeated empty-text events into no-ops. A new grid manager is
		// needed because suggestion mode replaced it with a linear one.
		if (rvHotSearch.getAdapter() != myHotSearchAdapter) {
			tvHotSearch.setText("热门搜索");
			ivClean.setVisibility(View.INVISIBLE);
			FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3);
			rvHotSearch.setLayoutManager(manager);
			rvHotSearch.setAdapter(myHotSearchAdapter);
			rvHistorySearch.setVisibility(View.VISIBLE);
			rlClearHistory.setVisibility(View.VISIBLE);
			tvHistorySearch.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 搜索关联出现时
	 */
	private void mySearchHintShow() {
		if (listSearchHint != null && listSearchHint.size() > 0) {
			// Once in suggestion mode, later keystrokes change only the data; the layout and
			// visibility switch runs once per entry into the mode.
			if (rvHotSearch.getAdapter() != mySearchHintAdapter) {
				ivClean.setVisibility(View.VISIBLE);
				rvHotSearch.setLayoutManager(new FullyLinearLayoutManager(this));
				rvHotSearch.setAdapter(mySearchHintAdapter);
				rvHistorySearch.setVisibility(View.GONE);
				rlClearHistory.setVisibility(View.GONE);
				tvHistorySearch.setVisibility(View.GONE);
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// History is reloaded every time the screen returns, for example after a history item was
		// tapped and its row deleted.
		loadHistorySearchData();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The soft keyboard is hidden after the superclass has handled the back press.
		MyOffKeyboard.offKeyboard(HomeSearchActivity.this);
	}
}
