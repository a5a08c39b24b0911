/*
 * Lists pressure-test records and lets the user select at most one of them, reporting selection
 * changes to a ProcedureFormFragment2 listener. The constructor reads the current procedure's name
 * from HostApplication to set type. For pipeline strength, pipeline airtightness, pre-crossing
 * strength and pre-crossing airtightness tests, type is 1 to 4, and it picks the row layout and
 * which fields are bound. checkpos is shared by all rows: user taps on a checkbox change it and
 * redraw, and each bind syncs its checkbox to it. Tapping the row body opens
 * PressureTestDetailActivity with the record's gid and ecode.
 */
package com.zenbetia.xinao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.procedure.AProcedure2;
import com.zenbetia.xinao.network.response.model.GetPressureListResponse.GetSYGXBYRecordByConditionResponse;
import com.zenbetia.xinao.ui.notification.SmoothCheckBox;
import com.zenbetia.xinao.ui.procedureManagement.ProcedureFormFragment2;
import com.zenbetia.xinao2.ui.pressuretest.PressureTestDetailActivity;

import java.util.List;

public class YalijiAdapter extends BaseAdapter {

    private Context mContext;
    private List<GetSYGXBYRecordByConditionResponse.Record> recordList;
    /**
     * 1 to 4 from the procedure name, and 0 if no name matches. With 0, the strength layout is
     * used but its extra fields are left unbound.
     */
    private int type;
    private ProcedureFormFragment2.OnYalijiCheckListener onYalijiCheckListener;


    public YalijiAdapter(List<GetSYGXBYRecordByConditionResponse.Record> recordList, Context mContext, ProcedureFormFragment2.OnYalijiCheckListener onYalijiCheckListener) {
        this.recordList = recordList;
        this.mContext = mContext;
        this.onYalijiCheckListener = onYalijiCheckListener;
        // The current procedure must be set before this adapter is built, since its name is read
        // right away.
        AProcedure2 currentProcedure = HostApplication.getApplication().getCurrentProcedure();
        HostApplication.getApplication().getCurrentProject();
        if ("管道强度试验".equals(currentProcedure.getName())) {
            type = 1;
        } else if ("管道气密性试验".equals(currentProcedure.getName())) {
            type = 2;
        } else if ("穿越前强度试验".equals(currentProcedure.getName())) {
            type = 3;
        } else if ("穿越前气密试验".equals(currentProcedure.getName())) {
            type = 4;
        }
    }

    @Override
    public int getCount() {
        // recordList must be non-null; the adapter shows and indexes that list directly.
        return recordList.size();
    }

    @Override
    public Object getItem(int position) {
        return recordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Airtightness tests (2 and 4) use the qimi layout and all other types use the
            // standard one. type is fixed per adapter, so recycled rows always match.
            if (type == 2 || type == 4) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_item_yaliji_qimi, null);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_item_yaliji, null);
            }
            viewHolder.startTime = convertView.findViewById(R.id.startime);
            viewHolder.endTime = convertView.findViewById(R.id.endtime);
            viewHolder.zhqzwz = convertView.findViewById(R.id.zhqzwz);

            viewHolder.yalijinumber = convertView.findViewById(R.id.yalijinumber);
            viewHolder.shiyanjiezhi = convertView.findViewById(R.id.shiyanjiezhi);
            viewHolder.shejiyali = convertView.findViewById(R.id.shejiyali);
            viewHolder.gdggxh = convertView.findViewById(R.id.gdggxh);
            viewHolder.shiyanchangdu = convertView.findViewById(R.id.shiyanchangdu);
            viewHolder.guandaochangdu = convertView.findViewById(R.id.guandaochangdu);
            viewHolder.shiyanjielun = convertView.findViewById(R.id.shiyanjielun);
            viewHolder.shiyanyali = convertView.findViewById(R.id.shiyanyali);
            viewHolder.checkBox = convertView.findViewById(R.id.checkbox);
            viewHolder.ll_yaliji_list = convertView.findViewById(R.id.ll_yaliji_list);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Final so the listeners below can capture this row's record.
        final GetSYGXBYRecordByConditionResponse.Record record = (GetSYGXBYRecordByConditionResponse.Record) getItem(position);
        // The listener is replaced on each bind so it points at this row's position and record.
        // The isPressed check lets only user touches through, so the setChecked calls further down
        // do not fire it. Checking moves the selection here and redraws so other rows uncheck.
        // Unchecking acts only if this row held the selection, resetting it to -1.
        viewHolder.checkBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                if (checkBox.isPressed()) {
                    if (isChecked) {
                        checkpos = position;
                        notifyDataSetChanged();
                        onYalijiCheckListener.onCheck(record);
                    } else if (checkpos == position) {
                        checkpos = -1;
                        notifyDataSetChanged();
                        onYalijiCheckListener.onCancleAll(record);
                    }
                }
            }
        });

        viewHolder.ll_yaliji_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are read by the captured position, so they come from the record bound to
                // this row.
                String ekid = recordList.get(position).getGid();
                String ecode = recordList.get(position).getEcode();
                Intent intent = new Intent(mContext , PressureTestDetailActivity.class);
                intent.putExtra("gid" ,ekid);
                intent.putExtra("ecode" ,ecode);
                mContext.startActivity(intent);
            }
        });





        viewHolder.startTime.setText(record.getStime());

        viewHolder.endTime.setText(record.getEtime());

        viewHolder.yalijinumber.setText(record.getEcode());
        viewHolder.shiyanjiezhi.setText(record.getSyjz());
        viewHolder.shejiyali.setText(record.getSjyl());
        viewHolder.shiyanyali.setText(record.getSyyl());

        // Strength tests (1 and 3) fill the extra fields. A result of "1" shows as passed and
        // anything else as failed. A null result throws NullPointerException.
        if (type == 1 || type == 3) {

            viewHolder.gdggxh.setText(record.getGdggxh());
            viewHolder.shiyanchangdu.setText(record.getSycd());
            viewHolder.guandaochangdu.setText(record.getGdcd());
            viewHolder.shiyanjielun.setText(record.getZsyjl().equals("1") ? "合格" : "不合格");
            viewHolder.zhqzwz.setText(record.getZhqzwz());
        }


        // Recycled views keep their old check state, so each bind sets it from checkpos.
        if (checkpos != position) {
            viewHolder.checkBox.setChecked(false);
        } else {
            viewHolder.checkBox.setChecked(true);
        }

        // A record flagged isCheck is preselected once. The flag is cleared so later binds do not
        // repeat it. checkpos becomes this position, so after a redraw the mark stays on this row.
        if (record.isCheck()) {
            checkpos = position;
            record.setCheck(false);
            viewHolder.checkBox.setChecked(true);
            // The listener is told here, during binding, because the press filter above ignores
            // this programmatic check.
            onYalijiCheckListener.onCheck(record);
            // A preselected record that is not enabled is locked so the user cannot uncheck it.
            if (!record.isEnable()) {
                viewHolder.checkBox.setEnabled(false);
            }
        }

        return convertView;
    }

    //当前选中的位置
    private int checkpos = -1;

    /**
     * Caches the row's views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        TextView endTime, startTime, yalijinumber, shejiyali, shiyanjiezhi, gdggxh, shiyanchangdu, guandaochangdu, shiyanjielun, shiyanyali ,zhqzwz;
        SmoothCheckBox checkBox;
        LinearLayout ll_yaliji_list;
    }
}
