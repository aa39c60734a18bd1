/*
 * Lets the user pick a city and returns its name. onCreate requests the province list. Each
 * province reply starts one city request, and each city reply appends names to cityNames and
 * rebuilds cityList. bindCityList groups names by pinyin initial with AlphabeticIndex and puts a
 * marker string before each group. LETTERS and MARKERS map side-bar letters to those header rows,
 * and the same markers keep headers out of clicks and search. Tapping a city, a search result or
 * the current city ends the screen through backWithCity.
 */
package com.quasalin.www.main;

import android.content.Intent;
import android.icu.text.AlphabeticIndex;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quasalin.www.R;
import com.quasalin.www.adapter.AreaRootAdapter;
import com.quasalin.www.adapter.AreaRootAdapter2;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.AreaRoot;
import com.quasalin.www.domain.AreaRootResultValue;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpGetRequest;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.view.quicksidebar.OnQuickSideBarTouchListener;
import com.quasalin.www.view.quicksidebar.QuickSideBarView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 选择城市：按首字母分组的城市列表，右侧字母条快速定位，可按名称搜索。
 * extras: "city" 当前城市，"isExperence" 从体验店页面进入。选中后以结果码17返回 "city"。
 * 数据：getAreaRoot 取省份，再用 getArea?parentId= 取每个省的城市。
 */
public class SelectCityActivity extends BaseActivity {

    /**
     * Result code sent with the chosen city. The starting screen must test for 17 to read the
     * "city" extra.
     */
    private final int RESULT_SELECT_CITY = 17;

    /**
     * 字母与 AreaRootAdapter 中分组标题的标记一一对应（AreaRootAdapter 把标记显示为字母标题）
     */
    private static final List<String> LETTERS = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "W", "X", "Y", "Z");
    /**
     * Entry i here pairs with LETTERS entry i, so both lists must keep the same 23 items in the
     * same order. A city name equal to a marker would be taken for a header, so it could not be
     * tapped or found by search.
     */
    private static final List<String> MARKERS = Arrays.asList("\u554a", "\u4e0d", "\u4ece", "\u7684", "\u989d", "\u53d1",
            "\u4e2a", "\u548c", "\u5c31", "\u770b", "\u4e86", "\u6ca1", "\u4f60", "\u54e6", "\u6015", "\u53bb", "\u4eba",
            "\u662f", "\u4ed6", "\u6211", "\u4e0b", "\u6709", "\u5728");

    private LinearLayout llBack;
    private TextView tvTitle;
    private TextView tvCurrentCity;
    private EditText edSearch;
    private ListView lvCity;
    private ListView lvSearch;
    private QuickSideBarView quickSideBarView;
    private TextView tvLetter;

    /**
     * 全部城市名称
     */
    private List<String> cityNames = new ArrayList<>();
    /**
     * 列表数据：字母标记 + 该字母下的城市
     */
    private List<String> cityList = new ArrayList<>();
    /**
     * Backs lvSearch. It is cleared and refilled on every text change, so its positions always
     * match that list's adapter.
     */
    private List<String> searchList = new ArrayList<>();

    /**
     * Both replies parse as AreaRootResultValue: what 1 carries provinces and what 2 carries one
     * province's cities. The Handler is made with the activity on the main thread, so these
     * updates touch views safely.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            AreaRootResultValue areaRootResultValue = new Gson().fromJson((String) msg.obj, AreaRootResultValue.class);
            // A resultCode other than "00", or a null list, drops the reply. For a what 2 reply,
            // this means that province's cities never appear.
            if (!"00".equals(areaRootResultValue.resultCode) || areaRootResultValue.getResultValue() == null) {
                return;
            }
            switch (msg.what) {
                case 1://省份
                    for (AreaRoot province : areaRootResultValue.getResultValue()) {
                        // One request goes out per province. Replies come back in any order and
                        // are handled one at a time as they arrive.
                        httpGetArea(province.getAreaId());
                    }
                    break;
                case 2://某省的城市，每返回一个省就刷新一次列表
                    for (AreaRoot city : areaRootResultValue.getResultValue()) {
                        // Names are appended with no duplicate check, so a name returned twice is
                        // listed twice.
                        cityNames.add(city.getAreaName());
                    }
                    // The list is rebuilt after each province. With three provinces the list is
                    // built three times, each build including every name received so far.
                    bindCityList();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        initView();
        myOnclick();
        // Starts the chain. Its reply arrives as what 1.
        new OkHttpPackage().httpGetManager(HttpUrl.getAreaRoot, true, this, new OkHttpGetRequest(handler, 1));
    }

    private void httpGetArea(int parentId) {
        // parentId is a province's areaId. The reply arrives as what 2.
        new OkHttpPackage().httpGetManager(HttpUrl.getArea + "?parentId=" + parentId, false, this,
                new OkHttpGetRequest(handler, 2));
    }

    /**
     * 按拼音首字母分组排序，组前插入字母标记
     */
    private void bindCityList() {
        // A new index is built from all names on every call. With Locale.CHINA it puts Chinese
        // names into buckets by pinyin initial and sorts the names within each bucket.
        AlphabeticIndex<String> index = new AlphabeticIndex<String>(Locale.CHINA);
        for (String name : cityNames) {
            index.addRecord(name, name);
        }
        cityList.clear();
        List<String> letters = new ArrayList<>();
        // The index also yields label buckets that hold no city. Those are skipped, so no header
        // appears for a letter without cities.
        for (AlphabeticIndex.Bucket<String> bucket : index) {
            if (bucket.size() == 0) {
                continue;
            }
            // A label missing from LETTERS, such as a non-letter bucket, gets no header row. Its
            // cities still follow, so they sit under the previous letter's header.
            int i = LETTERS.indexOf(bucket.getLabel());
            if (i >= 0) {
                cityList.add(MARKERS.get(i));
                // Only letters that have cities are collected, so the side bar offers only letters
                // that can be jumped to.
                letters.add(LETTERS.get(i));
            }
            for (AlphabeticIndex.Record<String> record : bucket) {
                cityList.add(record.getName().toString());
            }
        }
        // A new adapter is created on each rebuild so the list shows the latest cityList contents.
        lvCity.setAdapter(new AreaRootAdapter(this, cityList));
        quickSideBarView.setLetters(letters);
    }

    @Override
    public void initView() {
        llBack = (LinearLayout) findViewById(R.id.llBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvCurrentCity = (TextView) findViewById(R.id.tvCurrentCity);
        edSearch = (EditText) findViewById(R.id.edSearch);
        lvCity = (ListView) findViewById(R.id.lvCity);
        lvSearch = (ListView) findViewById(R.id.lvSearch);
        quickSideBarView = (QuickSideBarView) findViewById(R.id.quickSideBarView);
        tvLetter = (TextView) findViewById(R.id.tvLetter);

        // The title changes only when isExperence is true. Otherwise the layout's own title stays.
        if (getIntent().getBooleanExtra("isExperence", false)) {
            tvTitle.setText("选择体验店城市");
        }
        String city = getIntent().getStringExtra("city");
        // A missing or empty city shows the not-located text instead of an empty name.
        tvCurrentCity.setText(TextUtils.isEmpty(city) ? "当前城市：未定位" : "当前城市：" + city);
    }

    @Override
    public void myOnclick() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvCurrentCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap does nothing when no current city was passed in.
                String city = getIntent().getStringExtra("city");
                if (!TextUtils.isEmpty(city)) {
                    backWithCity(city);
                }
            }
        });
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 字母标题行不可选
                if (!MARKERS.contains(cityList.get(position))) {
                    backWithCity(cityList.get(position));
                }
            }
        });
        lvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // searchList also backs lvSearch's adapter, so the tapped position indexes the
                // right name.
                backWithCity(searchList.get(position));
            }
        });
        //搜索城市
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Input is trimmed first, so whitespace alone counts as empty and brings back the
                // full list.
                String key = s.toString().trim();
                if (key.length() == 0) {
                    lvSearch.setVisibility(View.GONE);
                    lvCity.setVisibility(View.VISIBLE);
                    return;
                }
                searchList.clear();
                // Searches cityList, which includes header markers, so markers are skipped
                // explicitly. Any name containing the key anywhere matches.
                for (String name : cityList) {
                    if (!MARKERS.contains(name) && name.contains(key)) {
                        searchList.add(name);
                    }
                }
                // Results reflect the names loaded at the time of typing. City batches that arrive
                // later show only after the next edit.
                lvSearch.setAdapter(new AreaRootAdapter2(SelectCityActivity.this, searchList));
                lvSearch.setVisibility(View.VISIBLE);
                lvCity.setVisibility(View.GONE);
            }
        });
        //字母条定位
        quickSideBarView.setOnQuickSideBarTouchListener(new OnQuickSideBarTouchListener() {
            @Override
            public void onLetterChanged(String letter, int position, int y) {
                tvLetter.setText(letter);
                // The letter's index in LETTERS picks the matching marker, and that marker's
                // position in cityList is the header row to scroll to.
                int index = cityList.indexOf(MARKERS.get(LETTERS.indexOf(letter)));
                // -1 means the header is not in the list yet, for example before that letter's
                // cities have loaded, so no scroll happens.
                if (index >= 0) {
                    lvCity.setSelection(index);
                }
            }

            @Override
            public void onLetterTouching(boolean touching) {
                // The big letter shows only while a finger is on the side bar.
                tvLetter.setVisibility(touching ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * 把选中的城市返回给上一界面
     */
    private void backWithCity(String city) {
        Intent intent = new Intent();
        intent.putExtra("city", city);
        // The result must be set before finish() for the starting screen to receive it.
        setResult(RESULT_SELECT_CITY, intent);
        finish();
        MyCutscenes.myOutAnim(this);
    }

    @Override
    public void onBackPressed() {
        // No result is set on this path, so the starting screen receives RESULT_CANCELED and no
        // city.
        super.onBackPressed();
        MyCutscenes.myOutAnim(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears replies already queued, so none is parsed after the views are gone. The null
        // token matches every message.
        handler.removeCallbacksAndMessages(null);
    }
}
