/*
 * Shows station log entries as collapsible rows. Each row has a header with the reporter's name
 * that the user taps, and a body with name, code, update time, record time and the log text in a
 * read-only field. Whether a body is open is stored on each StationLogModel through isDisplay and
 * setDisplay, not on the view, so the state survives row recycling. getView applies that flag to
 * the body's visibility. A click listener, made fresh on each bind with the current holder and
 * position, flips the flag and the view together.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.stationLog.StationLogModel;

import java.util.List;

public class StationLogViewListAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Shared by getView and the click listener; the listener reads and writes the display flag of
     * items in this list by position.
     */
    private List<StationLogModel> list;

    public StationLogViewListAdapter(Activity activity, List<StationLogModel> list) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.custom_form_item_fill_station_log, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        StationLogModel model = list.get(position);
        holder.tv_title_reporter.setText(model.getUsername());
        holder.tv_value1.setText(model.getName());
        holder.tv_value2.setText(model.getCode());
        holder.tv_value3.setText(model.getUpdatetime());
        holder.tv_update_time.setText(model.getRecorddatetime());
        // The log text goes into an EditText that is then disabled, so it is shown but cannot be
        // edited.
        holder.et_content.setText(model.getLogcontent());
        holder.et_content.setEnabled(false);
        // A new listener replaces the old one on every bind, so a recycled header always toggles
        // the item now at this position, not the one it showed before.
        holder.re_title_reporter.setOnClickListener(new MyTitleClickListener(holder,position));

        // Visibility is set in both branches because a recycled row may still carry the open or
        // closed state of the item it showed before.
        if(model.isDisplay()){
            holder.ll_log_content.setVisibility(View.VISIBLE);
        }else{
            holder.ll_log_content.setVisibility(View.GONE);
        }


        return convertView;
    }

    static class ViewHolder {
        private TextView tv_title_reporter;
        private RelativeLayout re_title_reporter;
        private ImageView iv_isDisplay;
        private TextView tv_update_time;
        private TextView tv_value1;
        private TextView tv_value2;
        private TextView tv_value3;
        private EditText et_content;
        private LinearLayout ll_log_content;

        public ViewHolder(View view) {
            tv_title_reporter = view.findViewById(R.id.tv_item_title);
            re_title_reporter = view.findViewById(R.id.re_item_title);

            iv_isDisplay = view.findViewById(R.id.iv_isDisplay);
            tv_update_time = view.findViewById(R.id.tv_update_time);

            tv_value1 = view.findViewById(R.id.tv_value1);
            tv_value2 = view.findViewById(R.id.tv_value2);
            tv_value3 = view.findViewById(R.id.tv_value3);

            et_content = view.findViewById(R.id.et_log_content);
            ll_log_content = view.findViewById(R.id.ll_log_content);
        }
    }

    /**
     * Declared as an inner class, not static, because onClick needs the adapter's list.
     */
    class MyTitleClickListener implements View.OnClickListener{

        ViewHolder holder;
        int position;

        MyTitleClickListener(ViewHolder holder,int position) {
            this.holder = holder;
            this.position = position;
        }


        @Override
        public void onClick(View v) {

            // An open item is closed and gets the drop-up icon; a closed one is opened and gets
            // the drop-down icon. The model flag is flipped along with the view, so the next
            // getView for this position shows the same state.
            if(list.get(position).isDisplay()){
                holder.ll_log_content.setVisibility(View.GONE);
                holder.iv_isDisplay.setImageResource(R.drawable.icon_navbar_drop_up);
                list.get(position).setDisplay(false);
            }else{
                holder.ll_log_content.setVisibility(View.VISIBLE);
                holder.iv_isDisplay.setImageResource(R.drawable.icon_navbar_drop_down);
                list.get(position).setDisplay(true);
            }
        }
    }

}
