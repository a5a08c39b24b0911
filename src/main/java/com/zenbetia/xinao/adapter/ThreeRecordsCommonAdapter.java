/*
 * Shows a list of WxzyRecordsModel records. Each row's title is the record's type, and its content
 * is three lines: applicant, approval status and work status. Rows come only from the list passed
 * to setDataSource. getView stores the adapter's context in mContext before building the text, so
 * the status helpers rely on a bind having run first. Row views are inflated once and reused
 * through a ViewHolder kept in the view's tag.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao2.model.business.WxzyRecordsModel;

import java.util.List;

public class ThreeRecordsCommonAdapter extends ArrayListAdapter<WxzyRecordsModel> {

    /**
     * Held separately from any storage in ArrayListAdapter; getCount and getView read only this
     * list.
     */
    private List<WxzyRecordsModel> mInfos;
    private LayoutInflater mInflater;
    private Activity mContext;

    public ThreeRecordsCommonAdapter(Activity context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference and redraws. Passing null yields zero rows.
     */
    public void setDataSource(List<WxzyRecordsModel> infos) {
        this.mInfos = infos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mInfos == null ? 0 : mInfos.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.lv_item_single_selection_nofengexian, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Set on each bind because getDataDesc and the status helpers read mContext. They must not
        // be called before the first getView.
        mContext = getContext();
        WxzyRecordsModel workModel = mInfos.get(position);

        viewHolder.tvTitle.setText(workModel.getType());
        viewHolder.tvContent.setText(getDataDesc(workModel));
        return convertView;
    }

    private CharSequence getDataDesc(WxzyRecordsModel workModel) {
        String delimeter = mContext.getString(R.string.title_content_delimeter);

        //申请人
        //审批状态
        //办理状态
        String strBuilder = mContext.getString(R.string.raised_by) + delimeter + getSqr(workModel) + "\n"
                + mContext.getString(R.string.check_status) + delimeter + getCheckStatus(workModel) + "\n"
                + mContext.getString(R.string.zy_status) + delimeter +getZySatus(workModel.getFrstate());
        return strBuilder;
    }


    private String getSqr(WxzyRecordsModel workModel) {
        // A null applicant is shown as an empty string.
        return workModel.getSqr() == null ? "" : workModel.getSqr();
    }

    /**
     * Maps "1", "2" and "3" to work-type resources. Other values leave the id at 0 before
     * getString is called.
     */
    private Object getProType(String zytype) {
        //工作类型
        int worktype = 0;
        if ("1".equals(zytype)) {
            worktype = R.string.gsh;
        } else if ("2".equals(zytype)) {
            worktype = R.string.myh;
        } else if ("3".equals(zytype)) {
            worktype = R.string.szzy;
        }
        return mContext.getString(worktype);
    }


    /**
     * -1 shows deleted, 1 to 4 show the stages from not started to finished, and any other value,
     * such as 0 or 5, shows an empty string.
     */
    private Object getZySatus(int frstate) {
        String zystate = "";
        switch (frstate) {
            case -1:
            zystate = mContext.getString(R.string.delete);
            break;
            case 1:
                zystate = mContext.getString(R.string.no_operation);
                break;
            case 2:
                zystate = mContext.getString(R.string.working);
                break;
            case 3:
                zystate = mContext.getString(R.string.delay);
                break;
            case 4:
                zystate = mContext.getString(R.string.finish_work);
                break;
        }
        return zystate;
    }

    private String getCheckStatus(WxzyRecordsModel workModel) {
        //审批状态
        String wspstate;
        // "-1" means not approved and "0" means rejected. Every other value, including null, shows
        // as passed, because "-1".equals(null) is false.
        if ("-1".equals(workModel.getWspstate())) {
            wspstate = mContext.getString(R.string.no_approval);
        } else if ("0".equals(workModel.getWspstate())) {
            wspstate = mContext.getString(R.string.reject);
        } else {
            wspstate = mContext.getString(R.string.pass);
        }
        return wspstate;
    }

    /**
     * Holds the row's three text views, looked up once when the row is inflated.
     */
    public class ViewHolder {

        private TextView tvTitle;
        private TextView tvContent;
        private TextView tvDistance;

        public ViewHolder(View convertView) {
            tvTitle = convertView.findViewById(R.id.tv_first);
            tvContent = convertView.findViewById(R.id.tv_second);
            tvDistance = convertView.findViewById(R.id.tv_distance);
        }

    }

}
