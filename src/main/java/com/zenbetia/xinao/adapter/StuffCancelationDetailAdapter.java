/*
 * Read-only list of write-off detail rows from a GetWLHXById response, each row showing one
 * StuffCancelationDetailInfo as a single multi-line text. Rows are recycled through convertView. A
 * holder is kept in the view's tag, and the text is rebuilt on every bind.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.network.response.model.GetWLHXByIdResponse.StuffCancelationDetailInfo;

import java.util.List;

public class StuffCancelationDetailAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<StuffCancelationDetailInfo> list;
    private Activity activity;

    public StuffCancelationDetailAdapter(Activity act, List<StuffCancelationDetailInfo> dl) {
        inflater = LayoutInflater.from(act);
        list = dl;
        activity = act;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a newly inflated row hides its right arrow. A recycled row comes back with the
        // arrow already hidden.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_material_requisition_item, null);
            // 隐藏右侧箭头
            ImageView ivDelete = convertView.findViewById(R.id.iv_right_arrow);
            ivDelete.setVisibility(View.GONE);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each line is a label string, the delimiter and the value. StringBuilder writes a null
        // value as "null".
        String CONTENT_DELIMETER = activity.getResources().getString(R.string.title_content_delimeter);

        StuffCancelationDetailInfo project = list.get(position);

        StringBuilder leftBuilder = new StringBuilder();

        String code = project.getCode();
        leftBuilder.append(activity.getString(R.string.stuff_cancelation_material_code))
                .append(CONTENT_DELIMETER).append(code).append("\n");
        String des = project.getDes();
        leftBuilder.append(activity.getString(R.string.material_requisition_name))
                .append(CONTENT_DELIMETER).append(des).append("\n");
        String hxylnumber = project.getHxylnumber();
        leftBuilder.append(activity.getString(R.string.stuff_cancelation_after_code))
                .append(CONTENT_DELIMETER).append(hxylnumber).append("\n");
        leftBuilder.append(activity.getString(R.string.stuff_cancelation_sum))
                .append(CONTENT_DELIMETER).append(project.getHxcount()).append("\n");
        leftBuilder.append(activity.getString(R.string.stuff_cancelation_local)).append(CONTENT_DELIMETER)
                .append(project.getStorageloc()).append("\n");

        // Way codes: "1" adds a 退库 line, and "2" adds 转料 plus a line with the target project from
        // getHxto. A null or other code adds no way line, so the text then ends with the newline
        // after the storage location.
        String hxWay = project.getHxway();
        if(hxWay!=null){
            if(hxWay.equals("1")){//"退库","转料"
                leftBuilder.append(activity.getString(R.string.stuff_cancelation_hx_way))
                        .append(CONTENT_DELIMETER).append("退库");
            }else if(hxWay.equals("2")){//"退库","转料"
                leftBuilder.append(activity.getString(R.string.stuff_cancelation_hx_way))
                        .append(CONTENT_DELIMETER).append("转料").append("\n");
                leftBuilder.append(activity.getString(R.string.stuff_cancelation_hx_to_project))
                        .append(CONTENT_DELIMETER).append(project.getHxto());
            }
        }



        holder.tvFirst.setText(leftBuilder.toString());
        return convertView;
    }

    /**
     * Holds the row's single text view, found once when the row is inflated.
     */
    static class ViewHolder {
        private TextView tvFirst;

        public ViewHolder(View convertView) {

            tvFirst = convertView.findViewById(R.id.tv_first);

        }
    }

}
