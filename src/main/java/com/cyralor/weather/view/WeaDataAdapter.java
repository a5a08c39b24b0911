/*
 * RecyclerView adapter that renders one forecast day per item: date, weekday, day and night text
 * and icons, wind, and a WeatherLineView chart segment. Every item's line view gets the same
 * overall low and high range. It also gets three points per curve: the midpoint with the previous
 * day, this day, and the midpoint with the next day. This lets adjacent items meet at a shared
 * edge value, with 100 marking a missing neighbour at either end of the list.
 */
package com.cyralor.weather.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyralor.weather.R;
import com.cyralor.weather.entity.WeaDetail;
import com.cyralor.weather.util.WeatherUtil;

import java.util.List;

public class WeaDataAdapter extends RecyclerView.Adapter<WeaDataAdapter.WeatherDataViewHolder> {
    /**
     * Forecast days in display order, kept by reference rather than copied; changes to the list
     * need an adapter notification.
     */
    private List<WeaDetail.DataBean.WeatherBean> mDatas ;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Overall range from the constructor; note that lowtem comes before hightem. It is passed
     * unchanged to every item's line view.
     */
    private int mHighestTem;
    private int mLowestTem;

    public WeaDataAdapter(Context context, List<WeaDetail.DataBean.WeatherBean> datats, int lowtem, int hightem) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mDatas = datats;
        this.mLowestTem = lowtem;
        this.mHighestTem = hightem;
    }

    @Override
    public WeatherDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = mInflater.inflate(R.layout.item_weather_item, parent,false);
        WeatherDataViewHolder viewHolder = new WeatherDataViewHolder(view);
        viewHolder.dateText = ((TextView) view.findViewById(R.id.id_date_text_tv));
        viewHolder.dayIcon = view.findViewById(R.id.id_day_icon_iv);
        viewHolder.weatherLineView = view.findViewById(R.id.wea_line);
        viewHolder.nighticon = view.findViewById(R.id.id_night_icon_iv);
        viewHolder.nightWeaText = ((TextView) view.findViewById(R.id.id_night_text_tv));
        viewHolder.weekText = ((TextView) view.findViewById(R.id.id_week_text_tv));
        viewHolder.weaText = ((TextView) view.findViewById(R.id.id_day_text_tv));
        viewHolder.nightWindText = ((TextView) view.findViewById(R.id.id_wind_text_tv));
        viewHolder.nightWindLevText = ((TextView) view.findViewById(R.id.id_level_text_tv));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(WeatherDataViewHolder holder, int position) {
        WeaDetail.DataBean.WeatherBean  weatherModel = mDatas.get(position);
        // Turns a "X月Y日" report time into "X/Y".
        holder.dateText.setText(weatherModel.getReportTime().replace("月","/").replace("日",""));
        holder.nightWeaText.setText(weatherModel.getNightWeather());
        holder.weaText.setText(weatherModel.getDayWeather());
        holder.nightWindText.setText(weatherModel.getWindDirection());
        holder.nightWindLevText.setText(weatherModel.getWindPower());

        holder.weekText.setText(weatherModel.getWeak());

        // Type 1 selects the day picture and type 0 the night picture in WeatherUtil.
        holder.dayIcon.setImageResource(WeatherUtil.getWeatherIcon(weatherModel.getDayWeather(),1));
        holder.nighticon.setImageResource(WeatherUtil.getWeatherIcon(weatherModel.getNightWeather(),0));

        holder.weatherLineView.setLowHighestData(mLowestTem, mHighestTem);
        // Slot 0 is the left edge, 1 the day itself, 2 the right edge. Example: adjacent lows 4
        // and 7 give 5 at their shared edge, since integer division truncates toward zero.
        int[] low = new int[3];
        int[] high = new int[3];
        low[1] = getLow(weatherModel);
        high[1] = getHight(weatherModel);
        // The first item has no left neighbour, so its left edge gets 100. The last item does the
        // same on its right.
        if (position <= 0) {
            low[0] = 100;
            high[0] = 100;
        } else {
            WeaDetail.DataBean.WeatherBean weatherModelLeft = mDatas.get(position - 1);
            low[0] = (getLow(weatherModelLeft) + getLow(weatherModel)) / 2;
            high[0] = (getHight(weatherModelLeft) + getHight(weatherModel)) / 2;
        }
        if (position >= mDatas.size()-1) {
            low[2] = 100;
            high[2] = 100;
        } else {
            WeaDetail.DataBean.WeatherBean weatherModelRight = mDatas.get(position + 1);
            low[2] = (getLow(weatherModel) + getLow(weatherModelRight)) / 2;
            high[2] = (getHight(weatherModel) + getHight(weatherModelRight)) / 2;
        }
        holder.weatherLineView.setLowHighData(low, high);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    private int getLow(WeaDetail.DataBean.WeatherBean weatherModel) {
        // The temperature must read low～high with a full-width tilde, for example "3～10℃", which
        // gives 3. A unit after the low value would make parseInt throw.
        return Integer.parseInt(weatherModel.getTemperature().split("\uff5e")[0]);
    }

    private int getHight(WeaDetail.DataBean.WeatherBean weatherModel) {
        // The last character of the high part is dropped, so "10℃" becomes 10. A string without
        // the tilde throws ArrayIndexOutOfBoundsException.
        String highString = weatherModel.getTemperature().split("\uff5e")[1];
        return Integer.parseInt(highString.substring(0, highString.length() - 1));
    }
    /**
     * Plain holder whose view fields are filled once in onCreateViewHolder rather than in its
     * constructor.
     */
    public static class WeatherDataViewHolder extends RecyclerView.ViewHolder {
        TextView dateText ;
        ImageView dayIcon;
        WeatherLineView weatherLineView;
        ImageView nighticon;
        TextView weekText;
        TextView nightWeaText;
        TextView weaText;
        TextView nightWindText;
        TextView nightWindLevText;


        public WeatherDataViewHolder(View itemView) {
            super(itemView);
        }
    }
}
