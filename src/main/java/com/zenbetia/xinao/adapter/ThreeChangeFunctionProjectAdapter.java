/*
 * Builds the multi-line description shown for each project row in a project list, on top of the
 * row handling inherited from ProjectListCommonAdapter. The functionType given at construction
 * picks which count lines follow the definition, supervisor and manager lines. Top projects show
 * only their definition line. For type 3, a non-zero overdue rectification count is returned as a
 * span colored red from the value onward, so getDescription returns either a String or a
 * SpannableStringBuilder.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.ui.common.AProjectListActivity;

/**
 * @description: 变更项目适配器
 */
public class ThreeChangeFunctionProjectAdapter extends ProjectListCommonAdapter {

    /**
     * Set only by the three-argument constructor and left 0 by the one-argument one. 1 appends the
     * event count under the change-count label, 2 appends it under the visa-count label, 3 appends
     * rectification lines, and any other value appends no count line.
     */
    private int functionType;

    public ThreeChangeFunctionProjectAdapter(Activity context) {
        super(context);
    }

    public ThreeChangeFunctionProjectAdapter(Activity context, int functionType, AProjectListActivity.onProjectItemClick onProjectItemClick) {
        super(context, onProjectItemClick);
        this.functionType = functionType;
    }


    @Override
    protected boolean showdistance() {
        // Returns false for every row, whatever the project or functionType.
        return false;
    }

    @Override
    protected CharSequence getDescription(Project project) {
        // The delimiter resource is placed between each label and its value.
        String delimeter = getContext().getString(R.string.title_content_delimeter);

        StringBuilder strBuilder = new StringBuilder();
        // 项目定义
        strBuilder.append(getContext().getString(R.string.project_definition));
        strBuilder.append(delimeter);
        strBuilder.append(project.getDefinition());
        strBuilder.append("\n");

        // Top-level projects stop after the definition line, so their text keeps a trailing
        // newline and has no personnel or count lines.
        if (project.isTop()) {
            return strBuilder.toString();
        }

        // 现场管理员
        strBuilder.append(getContext().getString(R.string.project_xianchang_guanliyuan));
        strBuilder.append(delimeter);
        strBuilder.append(project.getPersonnelInfo().getXianChangGuanLiYuanFuZeRen());
        strBuilder.append("\n");

        // 监理
        String jianLi = project.getPersonnelInfo().getJianLi();
        strBuilder.append(getContext().getString(R.string.project_jianli));
        strBuilder.append(delimeter);
        strBuilder.append(jianLi);
        strBuilder.append("\n");


        // This is read before the switch for any non-top project, even when functionType is 3 or
        // 0, so getThreeChangeFunctionProjectInfo() must return an object here.
        String eventCount = project.getThreeChangeFunctionProjectInfo().getEventCount();

        switch (functionType) {
            case 1:
                // 变更次数
                strBuilder.append("变更次数");
                strBuilder.append(delimeter);
                strBuilder.append(eventCount);
                break;

            case 2:
                // 签证次数
                strBuilder.append("签证次数");
                strBuilder.append(delimeter);
                strBuilder.append(eventCount);
                break;

            case 3:
                strBuilder.append("整改中/整改完成");
                strBuilder.append(delimeter);
                // Shows in-progress and finished counts joined by a slash, for example 3 and 5
                // give "3/5".
                strBuilder.append(project.getZlzgonnum() + "/" + project.getZlzgfinishnum());
                strBuilder.append("\n");
                // A null or empty overdue count is shown as 0 and leaves the switch, so the plain
                // string at the end is returned.
                if(TextUtils.isEmpty(project.getZlzgovernum())){
                    strBuilder.append("整改超期");
                    strBuilder.append(delimeter);
                    strBuilder.append("0");
                    break;
                }else{
                    strBuilder.append("整改超期");
                    // glen is the length just after the label, before the delimiter. glen+1 skips
                    // one character, so with a one-character delimiter the red span covers exactly
                    // the value. For example, if the text through the label is 40 characters,
                    // index 40 holds the delimiter and indexes 41 to the end turn red.
                    int glen = strBuilder.length();
                    strBuilder.append(delimeter);
                    strBuilder.append(project.getZlzgovernum());
                    // An overdue count of "0" stays uncolored, and any other non-empty value is
                    // returned red.
                    if("0".equals(project.getZlzgovernum())){
                        return  strBuilder.toString();
                    }else{
                        return getRedColor(strBuilder.toString(),glen+1);
                    }
                }

        }

        return strBuilder.toString();
    }

    /**
     * Wraps the text in a SpannableStringBuilder and colors it from position to the end. position
     * must lie within 0..s.length(), or setSpan throws. SPAN_EXCLUSIVE_INCLUSIVE means text later
     * appended at the end would also be red.
     */
    private SpannableStringBuilder getRedColor(String s,int position) {
        SpannableStringBuilder builder = new SpannableStringBuilder(s);
        //需更改字符前景色
        int errorColor = Color.parseColor("#FF4444");
        //将此位置后的字符更改颜色
        ForegroundColorSpan redSpan = new ForegroundColorSpan(errorColor);
        builder.setSpan(redSpan, position, s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }


    /**
     * Maps functionType 1, 2 and 3 to a count label resource id, and returns 0 for any other
     * value.
     */
    private int getEventCountTitle() {
        switch (functionType) {

            case 1:
                return R.string.design_alteration_event_count;

            case 2:
                return R.string.spot_visa_event_count;

            case 3:
                return R.string.quality_change_event_count;

        }
        return 0;
    }

}
