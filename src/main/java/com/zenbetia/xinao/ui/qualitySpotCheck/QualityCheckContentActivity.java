/*
 * Shows the check items of one quality spot check in an expandable list, grouped by a
 * "classify-item" key, and lets the user filter them by pval or act on a single item. onCreate and
 * onResume ask ProjectService for the problem list. The reply comes back as a ResponseEvent:
 * handleQualityProblem builds groupList and map from every feature, then reapplies the current
 * filter through displayProblem, which builds groupListChange and mapChange. On a child click,
 * displayflag decides which group/map pair the positions refer to. Items with pval "1" open a
 * detail screen. Other items offer a listed checker an action sheet, and a confirmed choice either
 * opens the sponsor screen or uploads a new pval and reloads the list.
 */
package com.zenbetia.xinao.ui.qualitySpotCheck;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.QualityCheckProblemAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.QualitySpotCheck.QualitySpotCheckProblemMedol;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.request.UploadQualitySpotProblemParameter;
import com.zenbetia.xinao.network.response.model.GetQualitySpotCheckProblemResponse.GetQualitySpotCheckProblemResponse;
import com.zenbetia.xinao.network.response.model.GetQualitySpotCheckProblemResponse.ProblemAttributes;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.service.ServiceUrlManager;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.util.DeviceUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;
import com.melvelin.ecity.android.applibrary.view.ActionSheet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *
 * 质量抽查-检查内容
 *
 */

public class QualityCheckContentActivity extends BaseActivity {

    /**
     * Pval codes used both as filter choices and as item states; the "3" filter also takes
     * features whose pval is empty.
     */
    public static final String PVAL_1="1";
    public static final String PVAL_2="2";
    public static final String PVAL_3="3";

    /**
     * Key of the extra that handleOnClickListener uses to pass the sn to
     * QualitySpotSponsorActivity.
     */
    public static final String INTENT_KEY_SN  = "INTENT_KEY_SN";

    /**
     * groupList and map are built from every feature, with groups in first-seen order;
     * groupListChange and mapChange hold the filtered view built by displayProblem. Each map takes
     * a group key to the content texts of that group's features.
     */
    private List<String> groupList;
    private List<String> groupListChange;
    private Map<String,List<String>> map;
    private Map<String,List<String>> mapChange;
    private ExpandableListView lvExp;
    private Intent intent;
    private String gid;
    private String proid;
    private String projectName;
    private String typeName;
    private String url;
    private String checkerid;
    private String checkState;
    /**
     * Current filter, where empty means all items. onChildClick reads it to choose which group/map
     * pair its positions index, and handleQualityProblem reapplies it after each reload.
     */
    private String displayflag = "";
    /**
     * Labels for the per-item action sheet; their index 0..2 chooses the action in
     * displayCustomDialog and the label written to the operation log.
     */
    private String[] items;
    /**
     * Filter choices; onActionButtonClicked maps positions 0..3 to "", "1", "2" and "3".
     */
    private String[] itemsSection;
    private AlertDialog dialog;
    private QualitySpotCheckProblemMedol problemMedol;
    private List<ProblemAttributes> features;
    private User user;
    /**
     * Feature resolved by the last child click. getPval and getSn try it first, so a content text
     * that also appears in another group resolves to the feature that was actually tapped.
     */
    private ProblemAttributes clickedFeature;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_lv_exp_two_level);
        EventBusUtil.register(this);
        this.initDataSource();
        this.initView();
        // onResume also runs right after onCreate, so the list is requested on creation and again
        // on every return to this screen.
        this.requestQualityProblem();
        this.setOnClickListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.requestQualityProblem();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no replies are delivered to a destroyed
        // activity.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    /**
     *
     * @param v 返回
     *
     */
    public void onBackButtonClicked(View v) {
        this.finish();
    }

    public void onActionButtonClicked(View view) {
        // Position 0 clears the filter and positions 1..3 select PVAL_1..PVAL_3. The choice is
        // stored in displayflag so that reloads and child clicks use the same view. Any other
        // position leaves the sheet open.
        ActionSheet.show(this,this.getString(R.string.please_select), itemsSection, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        displayProblem("");
                        displayflag="";
                        ActionSheet.dismiss();
                        break;
                    case 1:
                        displayProblem(PVAL_1);
                        displayflag=PVAL_1;
                        ActionSheet.dismiss();
                        break;
                    case 2:
                        displayProblem(PVAL_2);
                        displayflag=PVAL_2;
                        ActionSheet.dismiss();
                        break;
                    case 3:
                        displayProblem(PVAL_3);
                        displayflag=PVAL_3;
                        ActionSheet.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Rebuilds groupListChange and mapChange from the features that match pvalDisplay, then shows
     * them in a new adapter.
     */
    private void displayProblem(String pvalDisplay) {
        List<ProblemAttributes> list = new ArrayList<ProblemAttributes>();
        mapChange = new HashMap<String, List<String>>();
        List<String> sumList = new ArrayList<String>();
        List<String> contentList = new ArrayList<String>();
        for (ProblemAttributes i : features){
            String pval = i.getAttributes().getPval();
            // Filter "3" keeps pval "3" and empty pval. Any other filter needs an exact match.
            if(pvalDisplay.equals("3")){
                if(pval.equals(pvalDisplay) || pval.isEmpty()){
                    list.add(i);
                }
            }else {
                if(pval.equals(pvalDisplay)){
                    list.add(i);
                }
            }
        }
        // With an empty filter, the loop above kept only the features with an empty pval, so the
        // list is replaced here by all features.
        if(pvalDisplay.isEmpty()){
            list = features;
        }
        for (ProblemAttributes j : list) {
            String classify = j.getAttributes().getClassify();
            String item = j.getAttributes().getItem();
            String key = classify+"-"+item;
            sumList.add(key);
        }
        // groupList is replaced by the filtered groups as well, so after this call both lists hold
        // the same keys.
        groupListChange = removeDuplicate(sumList);
        groupList = removeDuplicate(sumList);
        int i = 0;
        int j = 0;
        // sumList and list are parallel, so index j in one matches index j in the other. j
        // restarts at 0 for each group. For example, keys [A-x, B-y, A-x] give groups [A-x, B-y],
        // and A-x maps to the contents at indexes 0 and 2.
        for (; i <groupListChange.size(); i++) {
            for (; j < sumList.size(); j ++) {
                if (groupListChange.get(i).equals(sumList.get(j))) {
                    String content = list.get(j).getAttributes().getContent();
                    contentList.add(content);
                }
            }
            j = 0;
            mapChange.put(groupListChange.get(i), contentList);
            // A new list is created for each group, so every map value is its own list.
            contentList = new ArrayList<>();
        }
        showQualityCheckProblem(groupListChange, mapChange);
    }

    /**
     * onChildClick splits checkerid and compares checkState without null checks, so the caller has
     * to supply both extras.
     */
    private void initDataSource() {
        gid = this.getIntent().getStringExtra("INTENT_KEY_GID");
        proid = this.getIntent().getStringExtra("INTENT_KEY_PROID");
        projectName = this.getIntent().getStringExtra("INTENT_KEY_PROJECT_NAME");
        typeName = this.getIntent().getStringExtra("INTENT_KEY_TYPE_NAME");
        checkerid = this.getIntent().getStringExtra("INTENT_KEY_CHECKERID");
        checkState = this.getIntent().getStringExtra("INTENT_KEY_CHECK_STATE");
        user= HostApplication.getApplication().getCurrentUser();
    }

    private void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.quality_spot_check_content);

        TextView tvAction = findViewById(R.id.tv_action);
        tvAction.setText(R.string.quality_spot_check_screen);
        tvAction.setVisibility(View.VISIBLE);

        this.lvExp = this.findViewById(R.id.lv_exp);
        items = getResources().getStringArray(R.array.quality_spot_problem_data_section);
        itemsSection = getResources().getStringArray(R.array.quality_spot_content_data_section);
    }

    /**
     * The reply arrives as GET_QUALITY_SPOT_CHCEK_PROBLEM_LIST and goes to handleQualityProblem.
     * The loading dialog closes in showQualityCheckProblem, or in the error branch of
     * onEventMainThread.
     */
    private void requestQualityProblem() {
        LoadingDialogUtil.dismiss();
        LoadingDialogUtil.show(this,R.string.quality_check_getting_check_items);
        ProjectService.getInstance().getQcProblem(proid, gid,null);
    }


    /**
     * Replaces features with the server's list and builds the unfiltered groups. The trailing
     * displayProblem call then replaces that adapter with the view for the current filter, so an
     * empty displayflag shows all items again.
     */
    private void handleQualityProblem(ResponseEvent event) {
        GetQualitySpotCheckProblemResponse data = (GetQualitySpotCheckProblemResponse) event.getData();
        // Kept so it can be passed to the detail screen for pval "1" items.
        this.url = data.getUrl();
        this.map = new HashMap<String, List<String>>();
        List<String> sumList = new ArrayList<String>();
        List<String> contentList = new ArrayList<String>();
        this.features = data.getFeatures();
        for (ProblemAttributes i : features) {
            String classify = i.getAttributes().getClassify();
            String item = i.getAttributes().getItem();
            String key = classify+"-"+item;
            sumList.add(key);
        }
        this.groupList = removeDuplicate(sumList);
        int i = 0;
        int j = 0;
        for (; i < groupList.size(); i++) {
            for (; j < sumList.size(); j ++) {
                if (groupList.get(i).equals(sumList.get(j))) {
                    String content = features.get(j).getAttributes().getContent();
                    contentList.add(content);
                }
            }
            j = 0;
            this.map.put(groupList.get(i), contentList);
            contentList = new ArrayList<>();
        }
        showQualityCheckProblem(groupList, map);
        displayProblem(displayflag);
    }


    /**
     * Keeps the first occurrence of each string, in order. Set.add returns false for a repeat, so
     * the repeat is skipped. For example, [a, b, a] gives [a, b].
     */
    private List<String> removeDuplicate(List<String> list) {
        Set<String> set = new HashSet<String>();
        List<String> newList = new ArrayList<String>();
        for (Iterator<String> iter = list.iterator(); iter.hasNext();) {
            Object element = iter.next();
            if (set.add((String) element))
                newList.add((String) element);
        }
        return newList;
    }

    private void showQualityCheckProblem(List<String> groupList, Map<String, List<String>> map) {
        // A new adapter is built on every call, also given the full features list. Showing the
        // list is what closes the loading dialog.
        QualityCheckProblemAdapter adapter = new QualityCheckProblemAdapter(this, features, groupList, map);
        lvExp.setAdapter(adapter);
        lvExp.setGroupIndicator(null);
        LoadingDialogUtil.dismiss();
    }

    /**
     * Matches on both the group key and the content, so the same content text under two groups
     * resolves to the tapped one. Returns null when nothing matches.
     */
    private ProblemAttributes findFeature(String key, String content){
        for (ProblemAttributes i : features){
            String k = i.getAttributes().getClassify()+"-"+i.getAttributes().getItem();
            if(key.equals(k) && content.equals(i.getAttributes().getContent())) {
                return i;
            }
        }
        return null;
    }

    /**
     * The clicked feature answers first when its content matches. Otherwise content text works as
     * the lookup key: the first feature with equal content wins, and "0" is returned when none
     * matches.
     */
    private String getPval(String content){
        if (clickedFeature != null && content.equals(clickedFeature.getAttributes().getContent())) {
            return clickedFeature.getAttributes().getPval();
        }
        for (ProblemAttributes i : features){
            String contentNew = i.getAttributes().getContent();
            if(content.equals(contentNew)) {
                return i.getAttributes().getPval();
            }
        }
        return "0";
    }

    /**
     * Same lookup order as getPval. Returns an empty sn when no feature has this content.
     */
    private String getSn(String content){
        if (clickedFeature != null && content.equals(clickedFeature.getAttributes().getContent())) {
            return clickedFeature.getAttributes().getSn();
        }
        for (ProblemAttributes i : features){
            String contentNew = i.getAttributes().getContent();
            if(content.equals(contentNew)) {
                return i.getAttributes().getSn();
            }
        }
        return "";
    }

    private void setOnClickListener() {
        this.lvExp.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            // Reassigned on every click; they hold the group/map pair that the clicked positions
            // refer to.
            private Map<String, List<String>> keyMap;
            private String key;

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // checkerid is a comma-separated list of user ids; for example, "12,34" gives [12,
                // 34]. Only users in this list may act on an item.
                final String[] str = checkerid.split(",");
                List<String> checkerids = new ArrayList<>();
                for (int i = 0; i < str.length; i ++) {
                    checkerids.add(str[i]);
                }
                if (displayflag.isEmpty()){
                    key = groupList.get(groupPosition);
                    keyMap = map;
                }
                else {
                    key = groupListChange.get(groupPosition);
                    keyMap = mapChange;
                }
                // Content text of the tapped child, looked up in the same pair that the adapter is
                // showing.
                final String content = keyMap.get(key).get(childPosition);
                clickedFeature = findFeature(key, content);
                // Items with pval "1" open the detail screen for any user. The checker and state
                // tests below apply only to other items.
                if (getPval(content).equals(PVAL_1)){
                    intent = new Intent(QualityCheckContentActivity.this, QualitySpotProblemDetailActivity.class);
                    // Only the clicked feature's attributes go in the intent.
                    for (ProblemAttributes i : features){
                        String string = i.getAttributes().getContent();
                        // The identity test picks only the tapped feature. If findFeature returned
                        // null, no features extra is added.
                        if(content.equals(string) && i == clickedFeature) {
                            intent.putExtra("INTENT_KEY_FEATURES", i.getAttributes());
                        }
                    }
                    intent.putExtra("INTENT_KEY_URL",url);
                    intent.putExtra("INTENT_KEY_PROJECT_NAME",projectName);
                    intent.putExtra("INTENT_KEY_TYPE_NAME",typeName);
                    startActivity(intent);
                }else {
                    // Returning false leaves the click unconsumed, and no sheet is shown to
                    // non-checkers or when the check state is "3".
                    if (!checkerids.contains(user.getId()) || checkState.equals("3")){
                        return false;
                    }
                    ActionSheet.show(QualityCheckContentActivity.this, getString(R.string.please_select), items, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            displayCustomDialog(dialog,position,content);
                        }
                    });
                }
                return true;
            }
        });
    }

    /**
     * The positive button is titled cancel and the negative button ok; the action runs only when
     * back reports false.
     */
    private void displayCustomDialog(final DialogInterface dialog, final int which, final String content){
        String title = getString(R.string.dialog_title_prompt);
        String msg = getString(R.string.quality_spot_check_section_sure);
        CustomAlertDialog customAlertDialog=new CustomAlertDialog(QualityCheckContentActivity.this, title, msg+items[which], new CustomAlertDialog.OnCustomDialogListener() {
            @Override
            public void back(boolean result) {
                if (!result) {
                    // Choice 0 opens the sponsor screen, choice 1 uploads pval "2" and choice 2
                    // uploads pval "3". Each choice closes the sheet and logs the label it used.
                    switch (which){
                        case 0:
                            handleOnClickListener(content);
                            ActionSheet.dismiss();
                            addOperLog(content,0);
                            break;
                        case 1:
                            requesProblem(content,PVAL_2);
                            ActionSheet.dismiss();
                            addOperLog(content,1);
                            break;
                        case 2:
                            requesProblem(content,PVAL_3);
                            ActionSheet.dismiss();
                            addOperLog(content,2);
                            break;
                        default:
                            break;
                    }
                }
            }
        }, CustomAlertDialog.DialogStyle.YESNO);
        customAlertDialog.setPositiveButtonTitle(getString(R.string.cancel));
        customAlertDialog.setNegativeButtonTitle(getString(R.string.ok));
        customAlertDialog.show();
    }

    /**
     * The memo is formatted with the item content and the chosen label items[i]. An index outside
     * 0..2 leaves the label empty.
     */
    private void addOperLog(String content,int i){
        User user = HostApplication.getApplication().getCurrentUser();
        String bigType = QualityCheckContentActivity.this.getString(R.string.menu_name_quality_check);
        String memo = QualityCheckContentActivity.this.getString(R.string.operation_log_quality_check_click_check_item);
        String type = "";
        switch (i){
            case 0:
                type = items[0];
                break;
            case 1:
                type = items[1];
                break;
            case 2:
                type = items[2];
                break;
                default:
                    break;
        }
        LogService.getInstance().addOperLog(user, bigType, String.format(memo, content,type));
    }

    /**
     * The sn comes from the clicked feature with this content. Once the upload is done, the list is
     * requested again so the new state is shown.
     */
    private void requesProblem(String content,String pval){
        // problemMedol is rebuilt with qcid, proid and sn before the new pval is set. Completion
        // arrives as UploadAllPhotosDone, which triggers requestQualityProblem, and the redraw
        // closes the loading dialog.
        getProblemMedol(content);
        problemMedol.setPval(pval);
        UploadQualitySpotProblemParameter parameter = new UploadQualitySpotProblemParameter(problemMedol,user);
        WorkingSpotService.getInstance().uploadQualitySpotProblemRequest(ServiceUrlManager.getReportQcProblem(),problemMedol,user,null);
        LoadingDialogUtil.show(this, R.string.quality_spot_problem_upload_check);
    }

    /**
     * The sn comes from getSn, so this depends on clickedFeature having been set by the current
     * click.
     */
    private void getProblemMedol(String content){
        problemMedol = new QualitySpotCheckProblemMedol();
        problemMedol.setQcid(gid);
        problemMedol.setProid(proid);
        problemMedol.setSn(getSn(content));
    }

    private void myCustomDialog(){
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The width is 40% of the screen; on a 1080-pixel-wide screen, 1080 * 0.4 gives 432.
        p.width = (int) (DeviceUtil.getScreenWidth(this) * 0.4);
        dialogWindow.setAttributes(p);
    }

    private void handleOnClickListener(String content){
        intent = new Intent(this, QualitySpotSponsorActivity.class);
        intent.putExtra("INTENT_KEY_GID", gid);
        intent.putExtra("INTENT_KEY_PROID",proid);
        intent.putExtra("INTENT_KEY_PROJECT_NAME", projectName);
        intent.putExtra("INTENT_KEY_TYPE_NAME", typeName);
        // Passes the sn of the clicked feature whose content matches.
        intent.putExtra(INTENT_KEY_SN, this.getSn(content));
        startActivity(intent);
    }

    public void onEventMainThread(UIEvent event) {
        // Events aimed at this activity are only shown as a toast.
        if (event.isToastForTarget(this)) {
            ToastUtil.showShort(this, event.getMessage());
            return;
        }
        // The server refused the upload: the loading dialog closes and its message is shown.
        if (event.getId() == ResponseEventStatus.UploadAllPhotosDone) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this, event.getMessage());
        }
    }

    public void onEventMainThread(ResponseEvent event) {
        // A failed reply, either to the list request or to an upload, closes the loading dialog
        // and shows the server's message.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this, event.getMessage());
            return;
        }

        switch (event.getId()) {
            case ResponseEventStatus.GET_QUALITY_SPOT_CHCEK_PROBLEM_LIST:
                this.handleQualityProblem(event);
                break;
            case ResponseEventStatus.UploadAllPhotosDone:
                // A finished upload reloads the list, so the item shows its new pval.
                this.requestQualityProblem();
                break;
            default:
                break;
        }
    }

}
