/*
 * Lists the saved cities, one item_hasselect_city row each, showing the hyphen-joined address with
 * a delete button. A click on that button reports the row's current position to an
 * OnRItemClickListener, which the owner must set before rows are bound. setFilter replaces the
 * list with a copy and redraws.
 */
package com.cyralor.weather.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyralor.weather.R;
import com.cyralor.weather.entity.CityList;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter2 extends RecyclerView.Adapter<CityAdapter2.SelecterViewHolder> {
    private List<CityList.City> mList;
    private SearchCityActivity.OnRItemClickListener onRItemClickListener;

    public CityAdapter2(List<CityList.City> list) {
        mList = list;
    }

    @Override
    public SelecterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hasselect_city, parent, false);
        return new SelecterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SelecterViewHolder holder, final int position) {
        holder.cityName.setText(getAdress(mList.get(position)));
        // The listener is attached at bind time, so rows bound before setmOnItemClickLitener was
        // called get no click handler until they are rebound.
        if (onRItemClickListener != null) {
            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time rather than the one captured at bind time,
                    // so it stays correct after rows shift.
                    int pos = holder.getLayoutPosition();
                    onRItemClickListener.onItemClick(v, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setFilter(List<CityList.City> names) {
        mList = new ArrayList<>();
        mList.addAll(names);
        notifyDataSetChanged();
    }

    public void setmOnItemClickLitener(SearchCityActivity.OnRItemClickListener mOnItemClickLitener) {
        this.onRItemClickListener = mOnItemClickLitener;
    }

    /**
     * Uses the same format as CityAdapter: the first character of province, city and county is
     * dropped, then the parts are joined with hyphens.
     */
    private String getAdress(CityList.City city) {
        return city.getProvince().substring(1)
                + "-" + city.getCity().substring(1)
                + "-" + city.getCounty().substring(1);
    }

    class SelecterViewHolder extends RecyclerView.ViewHolder {
        private TextView cityName;
        private TextView btnDelete;

        public SelecterViewHolder(View itemView) {
            super(itemView);
            cityName = itemView.findViewById(R.id.cityName);
            btnDelete = itemView.findViewById(R.id.btnDelete);

        }
    }
}
