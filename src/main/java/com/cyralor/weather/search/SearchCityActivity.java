/*
 * Lets the user search a city list fetched from the app service and keep a saved selection. The
 * full list loads into cities once at start; typing filters it into currentList and the results
 * adapter, and tapping a result appends that city to the JSON list stored under "cityinfo" if it
 * is not already there. gridList is only filled from that stored JSON, so grid rows and stored
 * entries share one order, which delete-by-position in SelectedRecycleListener relies on. Opening
 * and closing the search view switches between the results list and the saved grid.
 */
package com.cyralor.weather.search;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyralor.weather.BaseActivity;
import com.cyralor.weather.R;
import com.cyralor.weather.entity.CityList;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.cyralor.weather.util.SharePreferencesHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class SearchCityActivity extends BaseActivity implements RecyclerOnItemClickListener.OnItemClickListener {
    RecyclerView recyclerView;
    RecyclerView recycleView_select;
    Toolbar toolbar;
    MaterialSearchView searchView;
    /**
     * Holds the full city list from the network; it starts empty and is replaced only when a
     * non-empty response arrives, so searches made before then find nothing.
     */
    private List<CityList.City> cities;

    private CityAdapter mAdapter;
    private CityAdapter2 gridAdapter;

    /**
     * Never filled in this class, so passing it to setFilter clears the results list.
     */
    private List<CityList.City> blankList;
    /**
     * Holds the last non-empty query's results; onItemClick looks clicked positions up here.
     */
    private List<CityList.City> currentList;
    private List<CityList.City> gridList;
    TextView temp_hasin;

    @Override
    public String getToolbarTitle() {
        return "城市搜索";
    }

    @Override
    public int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because the network callback writes into cities,
        // which initRecyclerView creates.
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recycler);
        recycleView_select = findViewById(R.id.recycler_grid);
        searchView = findViewById(R.id.search_view);
        temp_hasin = findViewById(R.id.temp_hasin);

        add.setVisibility(View.GONE);

        initRecyclerView();
        initSearchView();
    }

    private void initData() {
        Observable<CityList> observable = RetrofitUtil.getInstance().getAppService().getCityList();
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<CityList>() {
            @Override
            public void onHandleError(String errorInfo) {
                Toast.makeText(SearchCityActivity.this, errorInfo, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(CityList cityList) {
                // An empty or missing payload keeps whatever cities already holds.
                if (cityList.getData() != null && cityList.getData().size() != 0) {
                    cities.clear();
                    cities.addAll(cityList.getData());
                }
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        cities = new ArrayList<>();
        blankList = new ArrayList<>();
        currentList = new ArrayList<>();
        gridList = new ArrayList<>();
        mAdapter = new CityAdapter(blankList);
        recyclerView.setAdapter(mAdapter);
        // This second setAdapter replaces the first, so the list is shown through HeaderAdapter
        // wrapping mAdapter.
        HeaderAdapter headerAdapter = new HeaderAdapter(mAdapter);
        recyclerView.setAdapter(headerAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerOnItemClickListener(this, recyclerView, this));

        gridAdapter = new CityAdapter2(gridList);
        // The listener is set before setAdapter, so the first rows bound already get delete
        // handlers.
        gridAdapter.setmOnItemClickLitener(new SelectedRecycleListener());
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
        recycleView_select.setLayoutManager(gridLayoutManager);
        recycleView_select.setAdapter(gridAdapter);

        initGridData();


    }

    private void initGridData() {
        String cityList = SharePreferencesHelper.getInstance(SearchCityActivity.this).getString("cityinfo");
        // A missing or empty stored string leaves the grid as it is.
        if (!TextUtils.isEmpty(cityList)) {
            List<CityList.City> list = new Gson().fromJson(cityList, new TypeToken<List<CityList.City>>() {
            }.getType());
            // Any saved list, even an empty one, updates the grid.
            if (list != null) {
                gridList.clear();
                gridList.addAll(list);
                gridAdapter.notifyDataSetChanged();
            }

        }
    }

    private void initSearchView() {
        searchView.setVoiceSearch(false);
        searchView.setCursorDrawable(R.drawable.custom_cursor);
        searchView.setEllipsize(true);

        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Empty text shows no results rather than every city.
                if (TextUtils.isEmpty(newText)) {
                    mAdapter.setFilter(blankList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // currentList and the adapter get the same filtered rows, so click positions
                    // line up with what is shown.
                    final List<CityList.City> filteredModelList = filter(cities, newText);
                    currentList.clear();
                    currentList.addAll(filteredModelList);
                    mAdapter.setFilter(filteredModelList);
                    // Each new query starts the results at the top.
                    recyclerView.scrollToPosition(0);
                }

                return true;
            }
        });


        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                // While searching, only the results list is visible: the toolbar, the saved grid
                // and its label are hidden, and old results are cleared.
                toolbar.setVisibility(View.GONE);
                recycleView_select.setVisibility(View.GONE);
                temp_hasin.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                mAdapter.setFilter(blankList);
            }

            @Override
            public void onSearchViewClosed() {
                // Restores the saved-grid view and clears the results so the next opening starts
                // empty.
                toolbar.setVisibility(View.VISIBLE);
                recycleView_select.setVisibility(View.VISIBLE);
                temp_hasin.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                mAdapter.setFilter(blankList);
            }
        });
    }

    private String getAdress(CityList.City city) {
        return city.getProvince().substring(1)
                + "-" + city.getCity().substring(1)
                + "-" + city.getCounty().substring(1);
    }

    private List<CityList.City> filter(List<CityList.City> models, String query) {
        // The query is lowercased before the case-sensitive contains test against the address:
        // query "Ab" becomes "ab", which matches an address containing "ab".
        String print = query.toLowerCase();

        final List<CityList.City> filteredModelList = new ArrayList<>();
        for (CityList.City model : models) {
            final String text = getAdress(model);
            if (text.contains(print)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // Binds the search view to the toolbar's search action so that tapping the action opens
        // the search.
        searchView.setMenuItem(item);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search and leaves the screen only when search is already
        // closed.
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        SharePreferencesHelper helper = SharePreferencesHelper.getInstance(SearchCityActivity.this);
        String cityList = helper.getString("cityinfo");
        if (!TextUtils.isEmpty(cityList)) {
            // The stored JSON is parsed afresh on each click rather than taken from gridList.
            List<CityList.City> list = new Gson().fromJson(cityList, new TypeToken<List<CityList.City>>() {
            }.getType());
            // A stored literal null parses to null, so a new list is started.
            if (list == null) {
                list = new ArrayList<>();
            }
            // already saved: leave the search open
            if (list.contains(currentList.get(position))) {
                return;
            } else {
                // Duplicates are detected with List.contains, so detection depends on how City
                // defines equals.
                list.add(currentList.get(position));
                helper.putString("cityinfo", new Gson().toJson(list));
            }
        } else {
            // With nothing stored yet, the saved list starts with just the tapped city.
            List<CityList.City> temp = new ArrayList<>();
            temp.add(currentList.get(position));
            helper.putString("cityinfo", new Gson().toJson(temp));
        }

        // Runs only after a new city was stored; it closes the search and reloads the grid from
        // storage.
        showSelecter();
    }

    private void showSelecter() {
        recycleView_select.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        searchView.closeSearch();

        initGridData();
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    /**
     * Handles delete clicks from the saved grid: removes the entry at the clicked position from
     * the stored list, writes it back and reloads the grid. This depends on the grid being built
     * from the same stored list in the same order; for example, clicking row 1 of [A, B, C] stores
     * [A, C].
     */
    class SelectedRecycleListener implements OnRItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            SharePreferencesHelper helper = SharePreferencesHelper.getInstance(SearchCityActivity.this);
            String cityList = helper.getString("cityinfo");
            if (!TextUtils.isEmpty(cityList)) {
                List<CityList.City> list = new Gson().fromJson(cityList, new TypeToken<List<CityList.City>>() {
                }.getType());
                list.remove(position);
                helper.putString("cityinfo", new Gson().toJson(list));
            }
            // When nothing is stored, no removal happens and this reload leaves the grid
            // unchanged.
            initGridData();
        }

    }

    /**
     * Callback for the saved grid's delete buttons; position is the row's layout position at click
     * time.
     */
    public interface OnRItemClickListener {
        void onItemClick(View view, int position);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only voice-recognition results are handled here; voice search is turned off in
        // initSearchView, and every other result goes to the superclass.
        if (requestCode == MaterialSearchView.REQUEST_VOICE && resultCode == RESULT_OK) {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (matches != null && matches.size() > 0) {
                // Takes the first match and puts it in the search box without submitting it.
                String searchWrd = matches.get(0);
                if (!TextUtils.isEmpty(searchWrd)) {
                    searchView.setQuery(searchWrd, false);
                }
            }

            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
