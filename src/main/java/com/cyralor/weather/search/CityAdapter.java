/*
 * Feeds search results to a RecyclerView: each City becomes one holder_search_people row, bound
 * through SearchCityHolder as a hyphen-joined address. setFilter swaps in a copy of a new list and
 * redraws everything.
 */
package com.cyralor.weather.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyralor.weather.R;
import com.cyralor.weather.entity.CityList;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<SearchCityHolder> {
    private List<CityList.City> mList;

    public CityAdapter( List<CityList.City> list) {
        mList = list;
    }

    @Override
    public SearchCityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_search_people, parent, false);
        return new SearchCityHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchCityHolder holder, int position) {
        holder.bind(getAdress(mList.get(position)));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Because the items are copied, later edits to the caller's list stay invisible until
     * setFilter runs again.
     */
    public void setFilter(List<CityList.City> names) {
        mList = new ArrayList<>();
        mList.addAll(names);
        notifyDataSetChanged();
    }

    /**
     * Each part loses its first character before the parts are joined; an empty part makes
     * substring(1) throw.
     */
    private String getAdress(CityList.City city){
        return city.getProvince().substring(1)
                + "-" + city.getCity().substring(1)
                + "-" + city.getCounty().substring(1);
    }
}
