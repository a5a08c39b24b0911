/*
 * Binds each Suggestion into a row showing its title, four label/value pairs (name, code,
 * creator's real name, formatted creation date), a reply count and an agree count. Row reuse is
 * keyed by suggestion id, stored under its own tag key next to the holder in the default tag.
 * getDescription builds comparable multi-line text from string resources and adds an adopted
 * marker when the suggestion was adopted.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.suggestion.Suggestion;
import com.zenbetia.xinao.util.DateUtil;

/**
 * 建议列表适配器
 *
 */
public class SuggestionListAdapter extends ArrayListAdapter<Suggestion> {
    /**
     * Created once from the activity in the constructor and reused for each inflate.
     */
    private LayoutInflater inflater;

    public SuggestionListAdapter(Activity context) {
        super(context);

        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Suggestion suggestion = getList().get(position);

        ViewHolder holder;
        // A recycled view is reused only when its id tag equals this suggestion's id. A view last
        // bound to another suggestion is dropped and a new row inflated. An untagged view compares
        // against null, which equals treats as unequal. getId must be non-null.
        if (convertView == null || !suggestion.getId().equals(convertView.getTag(R.id.lv_item_view_tag_key))) {
            convertView = inflater.inflate(R.layout.lv_item_youhuajianyi, null);
            holder = new ViewHolder(convertView);
            // Both tags are needed: the keyed tag holds the id for the check above, and the
            // default tag holds the holder fetched in the else branch.
            convertView.setTag(R.id.lv_item_view_tag_key, suggestion.getId());
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //optimizationAdvice
        holder.pro_name.setText(suggestion.getTitle());
        holder.tv_left1.setText("项目名称：");
        holder.tv_right1.setText(suggestion.getName());
        holder.tv_left2.setText("项目定义：");
        holder.tv_right2.setText(suggestion.getCode());
        holder.tv_left3.setText("发起人："); //建议发起人
        // getCreatedBy must be non-null, since its real name is read directly.
        holder.tv_right3.setText(suggestion.getCreatedBy().getRealName());
        holder.tv_left4.setText("创建日期：");

        // DateUtil decides the date format. The same call is used in getDescription, so both show
        // the date alike.
        String date = DateUtil.getDate(suggestion.getCreatedOn());
        holder.tv_right4.setText(date);
        // Concatenating with "" turns the count into text, so the CharSequence overload of setText
        // is used. A bare int would make TextView look the number up as a string resource id.
        holder.liuyanshu.setText(suggestion.getReplyCount() + "");
        holder.dianzanshu.setText(suggestion.getAgreeCount() + "");

        return convertView;
    }

    /**
     * Builds five lines from string resources joined by "\n". The last line holds the comment
     * count and agree count separated by four spaces. Example: 2 replies and 5 agrees give label,
     * delimiter, 2, four spaces, label, delimiter, 5. The adopted label follows, after four more
     * spaces, only when isAdopted is true.
     */
    private String getDescription(Suggestion suggestion) {
        StringBuilder strBuilder = new StringBuilder();
        String delimeter = getContext().getString(R.string.title_content_delimeter);

        strBuilder.append(getContext().getString(R.string.project_name));
        strBuilder.append(delimeter);
        strBuilder.append(suggestion.getName());

        strBuilder.append("\n");
        strBuilder.append(getContext().getString(R.string.project_definition));
        strBuilder.append(delimeter);
        strBuilder.append(suggestion.getCode());

        strBuilder.append("\n");
        strBuilder.append(getContext().getString(R.string.raised_by));
        strBuilder.append(delimeter);
        strBuilder.append(suggestion.getCreatedBy().getRealName());

        strBuilder.append("\n");
        String date = DateUtil.getDate(suggestion.getCreatedOn());
        strBuilder.append(getContext().getString(R.string.created_on));
        strBuilder.append(delimeter);
        strBuilder.append(date);

        strBuilder.append("\n");
        strBuilder.append(getContext().getString(R.string.suggestions_comment));
        strBuilder.append(delimeter);
        strBuilder.append(suggestion.getReplyCount());
        strBuilder.append("    ");
        strBuilder.append(getContext().getString(R.string.suggestions_agree));
        strBuilder.append(delimeter);
        strBuilder.append(suggestion.getAgreeCount());
        // Adopted suggestions get one extra marker. For the rest, the line ends after the agree
        // count.
        if (suggestion.isAdopted()) {
            strBuilder.append("    ");
            strBuilder.append(getContext().getString(R.string.suggestions_adopted));
        }
        return strBuilder.toString();
    }


    /**
     * The view holder
     */
    static class ViewHolder {
        private RelativeLayout rl_4;
        private ImageView img_dianzan;
        private TextView liuyanshu;//留言数
        private TextView dianzanshu;//点赞数
        private TextView pro_name;//项目名
        private TextView tv_left1;
        private TextView tv_right1;
        private TextView tv_left2;
        private TextView tv_right2;
        private TextView tv_left3;//发起人
        private TextView tv_right3;
        private TextView tv_left4;//建议的创建时间
        private TextView tv_right4;

        /**
         * Runs once per inflated row, so each new row gets rl_4 made visible here and recycled
         * rows keep that state.
         */
        public ViewHolder(View view) {
            rl_4 = view.findViewById(R.id.rl_4);
            rl_4.setVisibility(View.VISIBLE);
            img_dianzan = view.findViewById(R.id.img_dianzan);
            liuyanshu = view.findViewById(R.id.liuyanshu);
            dianzanshu = view.findViewById(R.id.dianzanshu);
            pro_name = view.findViewById(R.id.pro_name);
            tv_left1 = view.findViewById(R.id.tv_left1);
            tv_right1 = view.findViewById(R.id.tv_right1);
            tv_left2 = view.findViewById(R.id.tv_left2);
            tv_right2 = view.findViewById(R.id.tv_right2);
            tv_left3 = view.findViewById(R.id.tv_left3);
            tv_right3 = view.findViewById(R.id.tv_right3);
            tv_left4 = view.findViewById(R.id.tv_left4);
            tv_right4 = view.findViewById(R.id.tv_right4);

        }
    }

}
