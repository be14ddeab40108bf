/*
 * Lets the user pick one city from the lists passed in the Intent and returns its name and id as
 * the activity result. loadCities turns each name into uppercase pinyin, gives it a sort letter
 * and fills allCities, then copies that list into shownCities. The search box narrows shownCities,
 * and both the list adapter and the side bar read it. Taps on the located city, a hot city or a
 * list row all end in pick, which sets the result and finishes.
 */
package com.garvorio;

import android.content.Intent;
import android.graphics.Color;
import android.icu.text.Transliterator;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvorio.bean.AppBean;
import com.garvorio.utils.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The city picker EasySideBarBuilder opens: the located city, hot cities, all cities grouped by pinyin initial,
 * a search box (city name or pinyin) and a letter side bar. The chosen city returns as "selected", "selectedIds".
 */
public class SortCityActivity extends AppCompatActivity {

    /**
     * One side bar entry per letter plus '#', which collects names whose pinyin does not start
     * with A to Z.
     */
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    /** headview_hotcity.xml's numColumns: the grid knows its own only once it is measured. */
    private static final int HOT_CITY_COLUMNS = 3;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.country_lvcountry)
    ListView listView;
    @BindView(R.id.sidebar)
    LinearLayout sideBar;

    private final List<AppBean.City> allCities = new ArrayList<>();
    /**
     * The rows the list shows: allCities filtered by the search key, kept in allCities' order so
     * each letter's cities stay together.
     */
    private final List<AppBean.City> shownCities = new ArrayList<>();
    /**
     * Both maps are keyed by city name, so for two cities with the same name the later one's id
     * and pinyin win.
     */
    private final Map<String, String> idsByName = new HashMap<>();
    private final Map<String, String> pinyinByName = new HashMap<>();
    private CityAdapter cityAdapter;
    /**
     * How far, in px, the touched side bar letter shifts left; 0 when the extra is absent.
     */
    private int maxOffsetPx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort_city);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        maxOffsetPx = (int) (intent.getIntExtra(EasySideBarBuilder.EXTRA_MAX_OFFSET, 0)
                * getResources().getDisplayMetrics().density);

        tvTitle.setText(intent.getStringExtra(EasySideBarBuilder.EXTRA_TITLE));

        loadCities(intent.getStringArrayListExtra(EasySideBarBuilder.EXTRA_CITY),
                intent.getStringArrayListExtra(EasySideBarBuilder.EXTRA_CITY_IDS));
        // Headers are added before the adapter is set, which older ListView versions require.
        addHeaders(intent);
        cityAdapter = new CityAdapter();
        listView.setAdapter(cityAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list counts its header views in position, so taps on the location or hot
                // city headers give a negative index and are skipped.
                int index = position - listView.getHeaderViewsCount();
                if (index >= 0 && index < shownCities.size()) {
                    pick(shownCities.get(index).getText(), shownCities.get(index).getId());
                }
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString().trim());
            }
        });
        initSideBar(intent.getIntExtra(EasySideBarBuilder.EXTRA_INDEX_COLOR, Color.GRAY));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    private void loadCities(List<String> names, List<String> ids) {
        if (names == null) {
            return;
        }
        // Chinese characters become Latin pinyin, accents are dropped and the result is
        // uppercased; with spaces removed, 合肥市 gives HEFEISHI and sort letter H.
        Transliterator toPinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Upper");
        for (int i = 0; i < names.size(); i++) {
            String name = names.get(i);
            // A missing ids list, or one shorter than names, leaves the city's id null.
            String id = ids != null && i < ids.size() ? ids.get(i) : null;
            String pinyin = toPinyin.transliterate(name).replace(" ", "");
            AppBean.City city = new AppBean.City();
            city.setText(name);
            city.setId(id);
            String first = pinyin.length() > 0 ? pinyin.substring(0, 1) : "#";
            // An empty pinyin, or one starting with a digit or sign, sorts under '#'.
            city.setSortLetters(first.matches("[A-Z]") ? first : "#");
            allCities.add(city);
            idsByName.put(name, id);
            pinyinByName.put(name, pinyin);
        }
        Collections.sort(allCities, new PinyinComparator());
        shownCities.addAll(allCities);
    }

    private void addHeaders(Intent intent) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View location = inflater.inflate(R.layout.headview_loaction, listView, false);
        final String current = intent.getStringExtra(EasySideBarBuilder.EXTRA_CURRENT);
        TextView tvLocation = (TextView) location.findViewById(R.id.tv_location_city);
        // With no located city the header shows 定位中, and a tap on it does nothing.
        tvLocation.setText(current == null || current.length() == 0 ? "定位中" : current);
        tvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The located city is picked only when it is one of the listed cities and has a
                // non-null id.
                if (current != null && idsByName.get(current) != null) {
                    pick(current, idsByName.get(current));
                }
            }
        });
        location.findViewById(R.id.gv_ed_city).setVisibility(View.GONE);
        listView.addHeaderView(location);

        final ArrayList<String> hot = intent.getStringArrayListExtra(EasySideBarBuilder.EXTRA_HOT_CITY);
        final ArrayList<String> hotIds = intent.getStringArrayListExtra(EasySideBarBuilder.EXTRA_HOT_CITY_IDS);
        // The hot city header is added only for a non-empty list, which also gives fitHeight a
        // first cell to measure.
        if (hot != null && !hot.isEmpty()) {
            View hotView = inflater.inflate(R.layout.headview_hotcity, listView, false);
            GridView gvHot = (GridView) hotView.findViewById(R.id.gv_hot_city);
            gvHot.setAdapter(new ArrayAdapter<>(this, R.layout.gridview_items, R.id.tv_city, hot));
            fitHeight(gvHot, hot.size());
            gvHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The id comes from the hot id list at the same position when there is one.
                    // Otherwise it comes from the listed city with that name, and may be null.
                    pick(hot.get(position), hotIds != null && position < hotIds.size() ? hotIds.get(position) : idsByName.get(hot.get(position)));
                }
            });
            listView.addHeaderView(hotView);
        }
    }

    /** A GridView in the list shows all its rows: its height is set to fit them all. */
    private void fitHeight(GridView grid, int count) {
        // Every cell is taken to be as tall as the first one.
        View cell = grid.getAdapter().getView(0, null, grid);
        cell.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Ceiling division: 7 hot cities in 3 columns give 3 rows, so the height is 3 cells, 2
        // vertical spacings and the grid's padding.
        int rows = (count + HOT_CITY_COLUMNS - 1) / HOT_CITY_COLUMNS;
        ViewGroup.LayoutParams lp = grid.getLayoutParams();
        lp.height = rows * cell.getMeasuredHeight() + (rows - 1) * grid.getVerticalSpacing()
                + grid.getPaddingTop() + grid.getPaddingBottom();
        grid.setLayoutParams(lp);
    }

    private void filter(String key) {
        shownCities.clear();
        // Names match on the raw key and pinyin on the uppercased one, so 合肥 and hef both keep
        // 合肥市; an empty key brings every city back.
        String upper = key.toUpperCase();
        for (AppBean.City city : allCities) {
            if (key.length() == 0 || city.getText().contains(key) || pinyinByName.get(city.getText()).startsWith(upper)) {
                shownCities.add(city);
            }
        }
        cityAdapter.notifyDataSetChanged();
    }

    private void initSideBar(int color) {
        for (int i = 0; i < LETTERS.length(); i++) {
            TextView letter = new TextView(this);
            letter.setText(String.valueOf(LETTERS.charAt(i)));
            letter.setTextColor(color);
            letter.setTextSize(11);
            letter.setGravity(Gravity.CENTER);
            sideBar.addView(letter, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        sideBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch's share of the bar's height picks one of 27 letters: on a 540 px bar,
                // y = 100 gives 100 / 540 × 27 = 5, the letter F. The clamp keeps a finger dragged
                // above or below the bar on A or #.
                int index = (int) (event.getY() / sideBar.getHeight() * LETTERS.length());
                index = Math.max(0, Math.min(LETTERS.length() - 1, index));
                boolean up = event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL;
                for (int i = 0; i < sideBar.getChildCount(); i++) {
                    // While the finger is down, only the touched letter is shifted; up or cancel
                    // puts every letter back.
                    sideBar.getChildAt(i).setTranslationX(!up && i == index ? -maxOffsetPx : 0);
                }
                if (!up) {
                    int position = positionOf(String.valueOf(LETTERS.charAt(index)));
                    // A letter with no shown city leaves the list where it is.
                    if (position >= 0) {
                        listView.setSelection(position + listView.getHeaderViewsCount());
                    }
                }
                // Returning true keeps the move and up events coming to this listener.
                return true;
            }
        });
    }

    /**
     * Index of the first shown city with this sort letter, or -1.
     */
    private int positionOf(String letter) {
        for (int i = 0; i < shownCities.size(); i++) {
            if (letter.equals(shownCities.get(i).getSortLetters())) {
                return i;
            }
        }
        return -1;
    }

    private void pick(String name, String id) {
        setResult(RESULT_OK, new Intent().putExtra("selected", name).putExtra("selectedIds", id));
        finish();
    }

    private class CityAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return shownCities.size();
        }

        @Override
        public Object getItem(int position) {
            return shownCities.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so an id changes whenever the filter does.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(SortCityActivity.this).inflate(R.layout.item_select_city, parent, false);
            }
            AppBean.City city = shownCities.get(position);
            TextView tvCatagory = (TextView) convertView.findViewById(R.id.tv_catagory);
            tvCatagory.setText(city.getSortLetters());
            // The letter heading shows only on the first row of its group, since positionOf
            // returns that row for every city in the group.
            tvCatagory.setVisibility(positionOf(city.getSortLetters()) == position ? View.VISIBLE : View.GONE);
            ((TextView) convertView.findViewById(R.id.tv_city_name)).setText(city.getText());
            return convertView;
        }
    }
}
