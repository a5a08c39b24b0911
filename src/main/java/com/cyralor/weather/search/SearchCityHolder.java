/*
 * Holds one search-result row: the constructor finds its cityName TextView once, and bind puts the
 * already formatted address text into it.
 */
package com.cyralor.weather.search;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyralor.weather.R;

import java.util.ArrayList;
import java.util.List;

public class SearchCityHolder extends RecyclerView.ViewHolder {
    TextView cityName;

    public SearchCityHolder(View itemView) {
        super(itemView);
        cityName = itemView.findViewById(R.id.cityName);
    }

    public void bind(String name) {
        List<String> temp = new ArrayList<>();
        cityName.setText(name);
    }
}
