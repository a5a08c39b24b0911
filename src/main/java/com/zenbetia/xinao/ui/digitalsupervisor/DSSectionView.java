/*
 * Builds the list screens for a checklist: inflateWithPhoto renders level-one check sections, each
 * holding a nested list of level-two items that have two photo fragments and a pass/fail state,
 * while inflate renders sections of form fields generated from each item's column type. The photo
 * path keeps five collections in step by index: the level-two item list of each section, plus four
 * maps keyed by the section position as a string that hold the two photo fragments and two
 * old-photo records of each item. Every add or delete touches all five. Items that get a result,
 * whether picked by the user or restored from a saved value, are kept in the caller's configBeans
 * result list, and old photo names are appended to allOldFiles. inflateWithPhoto must run first,
 * because it stores the collections that the nested adapters, click handlers and addFragment later
 * read and change.
 */
package com.zenbetia.xinao.ui.digitalsupervisor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.FormFieldsAdapter2;
import com.zenbetia.xinao.model.business.permission.ThreeChangeEventPermission;
import com.zenbetia.xinao.model.business.spot.event.QualityChangeRefineResult;
import com.zenbetia.xinao.model.business.spot.event.SpotEventInvitationReply;
import com.zenbetia.xinao.model.business.spot.event.SpotEventOpinion;
import com.zenbetia.xinao.model.business.spot.event.ThreeChangeEvent;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.model.view.MultiSelectionItem;
import com.zenbetia.xinao.model.view.QualityChangeInfoContainer;
import com.zenbetia.xinao.network.response.ConfigBean;
import com.zenbetia.xinao.network.response.adapter.QualityChangeDetailAdapter;
import com.zenbetia.xinao.network.response.model.GetZLZGInfoDetail.GetQualityChangeDetailResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.common.SectionTitleOnClickListener;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationActivity;
import com.zenbetia.xinao.ui.common.photo.WithIdPhotoFragment;
import com.zenbetia.xinao.ui.qualityChange.QualityChangeDetailActivity;
import com.zenbetia.xinao.ui.qualityChange.QualityChangeInitActivity;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.InputInfo;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;

/**
 * Holds the arguments of inflateWithPhoto in fields because the nested adapters and listeners
 * created during binding read and mutate them long after that call returns.
 */
public class DSSectionView {

    /**
     * Check category from the caller. "safe" makes every section start collapsed and "produce"
     * hides the checked-count label. The value also prefixes the photo fragment tags and is handed
     * on to the rectification screen.
     */
    private String type;

    /**
     * Cast as needed to AppCompatActivity for the dialogs, to FragmentActivity for the view model
     * and to PrivateBasePhotoOperationActivity when starting a problem rectification. The activity
     * passed in must therefore be of each type whose path is used.
     */
    private Activity context;

    /**
     * Hosts the photo fragments that addFragment inserts into the containers it generates inside
     * each row.
     */
    private FragmentManager fragmentManager;

    //一级检查项
    private List<ConfigBean> lv1ConfigList;
    //二级检查项
    private List<List<ConfigBean>> lv2ConfigList;
    //一级照片
    private Map<String,List<WithIdPhotoFragment>> fragmentMap;
    //二级照片
    private Map<String,List<WithIdPhotoFragment>> lv2fragmentMap;

    //查询有效List
    private List<ConfigBean> configBeans;


    /**
     * Keyed by "" + section position, this holds one old-photo record per level-two item for the
     * first photo fragment. updatelv1PhotoData fills it when the item has a saved result, and it
     * must stay index-aligned with lv2ConfigList.
     */
    protected Map<String,List<SingleSpotInfo>> singleSpotInfosMap;
    /**
     * Same shape for the second photo fragment, filled by updatelv2PhotoData from the qualified
     * list only.
     */
    protected Map<String,List<SingleSpotInfo>> lv2singleSpotInfosMap;

    /**
     * Names of the old photos found while binding rows. A name is appended each time a row with a
     * saved result is bound, and that includes rebinding after scrolling.
     */
    public List<String> allOldFiles;

    /**
     * Creates a fresh instance on each call, so separate calls share no state.
     */
    public static DSSectionView getInstance(){
        return new DSSectionView();
    }

    /**
     *
     * @param lv1ConfigList 一级检查项
     * @param lv2ConfigList 二级检查项
     * @param fragmentMap  一级照片
     * @param lv2fragmentMap 二级照片
     * @param singleSpotInfosMap 一级旧照片List
     * @param lv2singleSpotInfosMap 二级旧照片list
     * @param configBeans 结果集
     * @param allOldFiles 旧照片
     * @param isReadOnly 是否只读
     * @param isDetail 是否是详情
     */
    public View inflateWithPhoto(Activity context, FragmentManager fragmentManager, String type,
                                 List<ConfigBean> lv1ConfigList, List<List<ConfigBean>> lv2ConfigList,
                                 Map<String,List<WithIdPhotoFragment>> fragmentMap, Map<String,List<WithIdPhotoFragment>> lv2fragmentMap,
                                 Map<String,List<SingleSpotInfo>> singleSpotInfosMap,
                                 Map<String,List<SingleSpotInfo>> lv2singleSpotInfosMap,
                                 List<ConfigBean> configBeans, List<String> allOldFiles,
                                 boolean isReadOnly, boolean isDetail){

        // The collections are kept by reference. Adding or deleting items and choosing results
        // below therefore change the caller's own lists and maps, and that is how the caller sees
        // the outcome.
        this.type = type;
        this.configBeans = configBeans;
        this.lv1ConfigList = lv1ConfigList;
        this.lv2ConfigList = lv2ConfigList;
        this.fragmentMap = fragmentMap;
        this.lv2fragmentMap = lv2fragmentMap;
        this.singleSpotInfosMap = singleSpotInfosMap;
        this.lv2singleSpotInfosMap = lv2singleSpotInfosMap;
        this.allOldFiles = allOldFiles;
        this.context = context;
        this.fragmentManager = fragmentManager;

        View view = LayoutInflater.from(context).inflate(R.layout.view_recyclerview,null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);

        // Used only to read the orientation (vertical by default) for the divider. The list itself
        // gets its own manager on the next line.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration decoration = new DividerItemDecoration(context, linearLayoutManager.getOrientation());
        Drawable mDrawable = ContextCompat.getDrawable(context, R.drawable.fengexain1);
        decoration.setDrawable(mDrawable);
        recyclerView.addItemDecoration(decoration);//添加分割线;

        //一级数据
        BaseRecyclerAdapter<ConfigBean> rootAdapter = new BaseRecyclerAdapter<ConfigBean>(R.layout.view_section_photo) {

            // Ids equal positions, and stable ids are switched on below. This works because the
            // level-one list is loaded only once, by the single refresh at the end of this method.
            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public SmartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new SmartViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_section_photo, null), mListener);
            }

            @Override
            protected void onBindViewHolder(SmartViewHolder holder, ConfigBean model, int position) {
                // Detail mode indents the title by two spaces, turns the header white and shrinks
                // the title to 14sp.
                if(!isDetail){
                    holder.text(R.id.tv_section_title,model.getColdisname());
                }else{
                    holder.text(R.id.tv_section_title,"  " + model.getColdisname());
                    //修改字体
                    holder.itemView.findViewById(R.id.rl_root).setBackgroundColor(context.getResources().getColor(R.color.white));
                    holder.itemView.findViewById(R.id.tv_section_title).setBackgroundColor(context.getResources().getColor(R.color.white));
                    ((TextView)holder.itemView.findViewById(R.id.tv_section_title)).setTextSize(14);
                }

                // 设置 检查项状态  和 更新文字
                if (!"produce".equals(type)) {
                    // The counter text is set unless type is "produce".
                    holder.text(R.id.tv_section_title_extra, "已检查（项）：" + model.getSegmentCount());
                }
                // Any count other than "0" switches the label to the confirmed colour; for
                // example, "3" turns it that colour while "0" keeps the layout's colour.
                if(!"0".equals(model.getSegmentCount())){
                    holder.textColorId(R.id.tv_section_title_extra, R.color.yiqueren);
                }

                // ll_custom is the "add other item" button and childRcy is the nested level-two
                // list. Both are shown or hidden together with the section.
                LinearLayout ll_custom = holder.itemView.findViewById(R.id.ll_custom);
                RecyclerView childRcy  =  holder.itemView.findViewById(R.id.recyclerview);

                //第一项或有旧照片的项展开显示
                boolean hasoldphoto = false;
                // A section starts expanded if it is the first one or if any of its level-two
                // items reports hasPhoto(). For example, with five sections where only section 3
                // has a photo, sections 0 and 3 open and 1, 2 and 4 start collapsed.
                List<ConfigBean> list = model.getList();
                for (ConfigBean item : list) {
                    if (item.hasPhoto()) {
                        hasoldphoto = true;
                    }
                }
                if(position == 0 || hasoldphoto){
                    ll_custom.setVisibility(View.VISIBLE);
                    childRcy.setVisibility(View.VISIBLE);

                    //单击效果
                    if(isReadOnly){
                        // Read-only screens never show the add button, so the header toggles only
                        // the nested list. The boolean given to SectionTitleOnClickListener
                        // matches the visibility just set: true here, false in the collapsed
                        // branch.
                        ll_custom.setVisibility(View.GONE);
                        holder.itemView.findViewById(R.id.rl_root).setOnClickListener(new SectionTitleOnClickListener(true,childRcy));
                    }else{
                        holder.itemView.findViewById(R.id.rl_root).setOnClickListener(new SectionTitleOnClickListener(true,childRcy,ll_custom));
                    }

                }else{
                    ll_custom.setVisibility(View.GONE);
                    childRcy.setVisibility(View.GONE);

                    if(isReadOnly){
                        ll_custom.setVisibility(View.GONE);
                        holder.itemView.findViewById(R.id.rl_root).setOnClickListener(new SectionTitleOnClickListener(false,childRcy));
                    }else{
                        holder.itemView.findViewById(R.id.rl_root).setOnClickListener(new SectionTitleOnClickListener(false,childRcy,ll_custom));
                    }

                }

                //二级数据
                initRecycleView(childRcy, position, ll_custom, model.getGid(),isReadOnly,isDetail);

                //----------------------------------------------------------//
                //绘制完成后更新界面
                childRcy.post(new Runnable() {
                    // Runs after the current layout pass, so for "safe" it overrides the expansion
                    // chosen above. Every safety section ends collapsed, even the first one or one
                    // with old photos, and the header listener is replaced so it starts from the
                    // collapsed state.
                    @Override
                    public void run() {
                        //安全类检查项默认收起
                        if(type.equals("safe")){
                            ll_custom.setVisibility(View.GONE);
                            childRcy.setVisibility(View.GONE);
                            if(isReadOnly){
                                holder.itemView.findViewById(R.id.rl_root).setOnClickListener(new SectionTitleOnClickListener(false,childRcy));
                            }else{
                                holder.itemView.findViewById(R.id.rl_root).setOnClickListener(new SectionTitleOnClickListener(false,childRcy,ll_custom));
                            }

                        }

                    }
                });

            }

        };
        rootAdapter.setHasStableIds(true);
        recyclerView.setAdapter(rootAdapter);
        // Index i of lv1ConfigList must have a matching list at lv2ConfigList.get(i) and entries
        // under key "" + i in all four maps, or binding that section fails.
        rootAdapter.refresh(lv1ConfigList);
        return view;
    }

    /**
     * Builds a form-style list with one row per ConfigBean, each holding a ListView of fields
     * generated from the bean's child items. allfields must hold one mutable list per row
     * position, because the generated fields are appended into it. Only context is set here; the
     * other fields keep whatever an earlier inflateWithPhoto stored.
     */
    public View inflate(Activity context , List<ConfigBean> configBeans,List<List<SimpleFormField2<String>>> allfields,boolean  isReadonly,boolean  islv1,String type){

        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.view_recyclerview,null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);

        BaseRecyclerAdapter<ConfigBean> rootAdapter = new BaseRecyclerAdapter<ConfigBean>(R.layout.view_section_filed) {

            protected FormFieldsAdapter2<String> adapter;
            protected List<SimpleFormField2<String>> fields;
            // Positions whose fields were already generated. When a row is bound again after
            // scrolling, it reuses allfields.get(position) instead of appending a second copy of
            // every field, so the same field objects, with their values, are shown again.
            private final Set<Integer> builtPositions = new HashSet<>();

            @Override
            protected void onBindViewHolder(SmartViewHolder holder, ConfigBean model, int position) {
                // Non-level-one sections get a white title background and 14sp text.
                if(islv1){
                    holder.text(R.id.tv_section_title,model.getColdisname());
                }else{
                    holder.text(R.id.tv_section_title,"  " + model.getColdisname());
                    holder.itemView.findViewById(R.id.tv_section_title).setBackgroundColor(context.getResources().getColor(R.color.white));
                    ((TextView)holder.itemView.findViewById(R.id.tv_section_title)).setTextSize(14);
                }
                holder.text(R.id.tv_section_title,model.getColdisname());

                ListView mListView = holder.itemView.findViewById(R.id.lv_fields);
                // Tapping the title toggles the field list, which starts expanded.
                holder.itemView.findViewById(R.id.tv_section_title).setOnClickListener(new SectionTitleOnClickListener(true,mListView));

                // The adapter is new on each bind, but its list is the shared allfields entry for
                // this position.
                adapter = new FormFieldsAdapter2<>(context);
                fields = allfields.get(position);

                //根据字段类型生成表单项
                List<ConfigBean> fieldList = builtPositions.add(position) ? model.getList() : new ArrayList<>();
                // Set.add returns true only the first time a position is seen. On the first bind
                // each child item becomes a field; later binds loop over an empty list.
                for (ConfigBean item : fieldList) {
                    SimpleFormField2<String> formField = new SimpleFormField2<>();
                    String fieldName = item.getColdisname();
                    formField.setName(fieldName);
                    // Maps the item's coltype onto a field type. number, date and string use
                    // colvalue as the hint, while select and text split colvalue on commas into
                    // default values. An unknown coltype leaves the type unset, and a null coltype
                    // throws NullPointerException in the string switch.
                    switch (item.getColtype()){
                        case "number":
                            formField.setType("number");
                            formField.setHint(item.getColvalue());
                            break;
                        case "date":
                            formField.setType("date");
                            formField.setHint(item.getColvalue());
                            break;
                        case "string":
                            formField.setType("text");
                            formField.setHint(item.getColvalue());
                            break;
                        case "select":
                            formField.setType("type_simple_select");
                            formField.setDefaultValues(getSelectedList(item.getColvalue()));
                            break;
                        case "text":
                            formField.setType("huge_text");
                            formField.setDefaultValues(getSelectedList(item.getColvalue()));
                            break;
                        default:
                            break;
                    }
                    // A saved dictvalue becomes both the default and the current value, so
                    // existing answers reappear when the form is reopened.
                    if(!TextUtils.isEmpty(item.getDictvalue())){
                        formField.setDefaultValue(item.getDictvalue());
                        formField.setValue(item.getDictvalue());
                    }
                    formField.setNeedSeparate(false);
                    formField.setReadOnly(isReadonly);
                    // Any non-zero isrequired marks the field as required.
                    formField.setRequired(item.getIsrequired() != 0);
                    // Extra carries the item ids as "gid,pid"; for example, gid 12 and pid 3 give
                    // "12,3".
                    formField.setExtra(item.getGid() + "," + item.getPid());
                    Log.i("niannianyouyu", "formField为     " + formField.getName());
                    fields.add(formField);
                }
                adapter.setList(fields);
                mListView.setAdapter(adapter);
            }
        };
        recyclerView.setAdapter(rootAdapter);

        // Runs once the posted task is reached. It loads the rows, then posts the type to the
        // fieldsListener of the activity-scoped DSViewMode, so observers elsewhere in the same
        // activity learn which type's form was built. context must be a FragmentActivity.
        view.post(new Runnable() {
            @Override
            public void run() {
                rootAdapter.refresh(configBeans);
                DSViewMode dsViewMode = ViewModelProviders.of((FragmentActivity) context).get(DSViewMode.class);
                dsViewMode.fieldsListener.postValue(type);
            }
        });

        return view;
    }

    /**
     * Splits a comma list into selection items, with each piece as the first argument and "" as
     * the second. "A,B" gives two items, and so does "A,B," because String.split drops trailing
     * empty pieces. "" gives one empty item, and null throws.
     */
    private List<MultiSelectionItem<String>> getSelectedList(String value) {
        String[] list = value.split(",");
        List<MultiSelectionItem<String>> defaultValues = new ArrayList<>();
        for (String str : list) {
            MultiSelectionItem<String> item = new MultiSelectionItem<>(str, "");
            defaultValues.add(item);
        }
        return defaultValues;
    }

    //二级检查项数据
    private void initRecycleView(RecyclerView mRecyclerView, int parentPos, LinearLayout ll_custom,int pid, boolean isReadOnly, boolean isDetail) {


        // Called from every level-one bind, so each bind sets a fresh child adapter loaded from
        // lv2ConfigList.get(parentPos).
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setHasFixedSize(true);

        BaseRecyclerAdapter childAdpater = new BaseRecyclerAdapter<ConfigBean>(R.layout.item_ds_safe) {

            @Override
            protected void onBindViewHolder(SmartViewHolder holder, ConfigBean model, int position) {
                holder.text(com.zenbetia.xinao.pre.R.id.tv_name, model.getColdisname());

                // Swiping, and with it the delete button, is enabled only for items flagged
                // canSwip. The add dialog below sets that flag on user-added items.
                SwipeMenuLayout swipeMenuLayout = holder.itemView.findViewById(R.id.swipeMenuLayout);
                //左滑效果
                swipeMenuLayout.setSwipeEnable(model.isCanSwip());

                //添加动态的view
                int[] ids = addFragment(holder.itemView,parentPos,position,model,isReadOnly,isDetail);

                //记录所在位置
                model.setParentPos(""+parentPos);
                // The positions are stored as strings on the bean because StateOnClick later uses
                // them as the map key and list index to reach this item's first photo fragment.
                // They are rewritten on every bind.
                model.setChildPos(""+position);

                //点击选择检查结果
                holder.itemView.findViewById(R.id.ll_root).setOnClickListener(new StateOnClick(holder,ids,model,isReadOnly,isDetail));
                holder.itemView.findViewById(R.id.btndelete).setOnClickListener(new DeleteOnClick(this,parentPos,holder,mRecyclerView));
            }
        };

        mRecyclerView.setAdapter(childAdpater);
       // lv2ConfigList must already hold a list for parentPos.
       childAdpater.refresh(lv2ConfigList.get(parentPos));

        //添加其他检查项
        ll_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for the name of a custom level-two item, up to 100 characters of plain
                // text. context must be an AppCompatActivity.
                InputDialog.build((AppCompatActivity) context)
                        .setTitle("提示")
                        .setMessage("请添加其他检查项")
                        .setOkButton("确定", new OnInputDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
                                // Empty input keeps the dialog open with a warning, so no item
                                // with an empty name is added.
                                if(TextUtils.isEmpty(inputStr)) {
                                    TipDialog.show((AppCompatActivity) context, "检查项不能为空！", TipDialog.TYPE.WARNING);
                                    return true; //如果dontDismiss = true，则点击确定后对话框不消失
                                }
                                // The new item belongs to this section through pid and is
                                // swipeable, which exposes its delete button.
                                ConfigBean bean = new ConfigBean();
                                bean.setCanSwip(true);
                                bean.setPid(pid);
                                bean.setColdisname(inputStr);
                                // Appends at the end, because index is the old size. The same
                                // index is then filled in the four maps with an empty fragment or
                                // an empty old-photo record, so entry i of every collection still
                                // describes item i. A section key missing from a map throws here.
                                int index = lv2ConfigList.get(parentPos).size();
                                lv2ConfigList.get(parentPos).add(bean);
                                //添加空的fragment数据
                                fragmentMap.get(""+parentPos).add(new WithIdPhotoFragment());
                                lv2fragmentMap.get(""+parentPos).add(new WithIdPhotoFragment());
                                //添加旧照片空数据
                                singleSpotInfosMap.get(""+parentPos).add(new SingleSpotInfo());
                                lv2singleSpotInfosMap.get(""+parentPos).add(new SingleSpotInfo());
                                //更新界面
                                childAdpater.addDataAt(index,bean);

                                // Hiding and re-showing the nested list forces a new layout pass.
                                // With setHasFixedSize(true), an insert alone does not make the
                                // list resize inside its parent row. The delete handler uses the
                                // same step.
                                mRecyclerView.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);

                                // Returning false lets the dialog close after the item is added.
                                return false;
                            }
                        })
                        .setCancelButton("取消")
                        .setHintText("请添加其他检查项")
                        .setInputInfo(new InputInfo().setMAX_LENGTH(100).setInputType(InputType.TYPE_CLASS_TEXT))
                        .setCancelable(true)
                        .show();
            }
        });

    }

    /**
     * Deletes one level-two item from the child adapter and from all four maps. It keeps the
     * holder rather than a fixed position, so the index is read at click time.
     */
    class DeleteOnClick implements View.OnClickListener{


        BaseRecyclerAdapter adapter;
        SmartViewHolder holder;
        int parentPos;
        RecyclerView mRecyclerView;

        public DeleteOnClick(BaseRecyclerAdapter adapter, int parentPos, SmartViewHolder holder, RecyclerView mRecyclerView) {
            this.adapter = adapter;
            this.holder = holder;
            this.parentPos = parentPos;
            this.mRecyclerView = mRecyclerView;
        }

        @Override
        public void onClick(View v) {
            // The layout position is read before deleteDataAt, so all five removals and the
            // adapter removal use the same index. For example, deleting the third row removes
            // index 2 everywhere and shifts later entries down together. These are removals by
            // index because getLayoutPosition returns an int.
            lv2ConfigList.get(parentPos).remove(holder.getLayoutPosition());
            fragmentMap.get(""+parentPos).remove(holder.getLayoutPosition());
            lv2fragmentMap.get(""+parentPos).remove(holder.getLayoutPosition());
            singleSpotInfosMap.get(""+parentPos).remove(holder.getLayoutPosition());
            lv2singleSpotInfosMap.get(""+parentPos).remove(holder.getLayoutPosition());

            adapter.deleteDataAt(holder.getLayoutPosition());
            mRecyclerView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 添加了两个照片，需要前两个显示出来
     * 初始化旧照片数据
     * 初始化二级数据
     *
     */
    private int[] addFragment(View itemView, int parentPos, int position, ConfigBean model,boolean isReadOnly, boolean isDetail){

        // Returns five generated ids: [0] the whole photo row, [1] the inner block holding the
        // description and second photo, [2] the description text, [3] the first photo container
        // and [4] the second. StateOnClick uses the first three to show, hide and label parts of
        // the row.
        int ids[] = new int[5];

        //照片的父view容器
        LinearLayout root = itemView.findViewById(R.id.ll_root);
        //得到显示照片的父控件
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.frame_two_photofragment, null);
        // frame_two_photofragment is read by child index. Child 0 is the first photo frame, and
        // child 1 is a LinearLayout holding the description TextView and the second photo frame.
        FrameLayout frameLayout1 = (FrameLayout) linearLayout.getChildAt(0);

        LinearLayout childLinerLayout = (LinearLayout) linearLayout.getChildAt(1);
        TextView tvDes = (TextView) childLinerLayout.getChildAt(0);
        FrameLayout frameLayout2 = (FrameLayout) childLinerLayout.getChildAt(1);

        // Every row inflates the same layout, so each row needs fresh ids for the fragment
        // transactions to target its own containers. With the layout's ids, all rows would share
        // one container id.
        int initialViewId = View.generateViewId();
        linearLayout.setId(initialViewId);
        ids[0]=initialViewId;
        initialViewId = View.generateViewId();
        childLinerLayout.setId(initialViewId);
        ids[1]=initialViewId;
        initialViewId = View.generateViewId();
        tvDes.setId(initialViewId);
        ids[2]=initialViewId;
        initialViewId = View.generateViewId();
        frameLayout1.setId(initialViewId);
        ids[3]=initialViewId;
        initialViewId = View.generateViewId();
        frameLayout2.setId(initialViewId);
        ids[4]=initialViewId;

        // For problem-rectification items, tapping the description fetches and opens the
        // rectification detail by wtzgid.
        if(model.isWTZG()){

            //问题整改单击
            tvDes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getWTZGDetail(model.getWtzgid());
                }
            });
        }

        // A non-empty dictvalue means the item already has a saved result, so its old photos are
        // loaded and its state is restored.
        boolean hasOldPhoto = model.getDictvalue() != null && !TextUtils.isEmpty(model.getDictvalue());
        //更新数据(单独的)
        if (hasOldPhoto) {
            // Chooses which old-photo records to fill: quality items and in-progress
            // rectifications fill only the first, and everything else fills both. Because && binds
            // tighter than ||, the middle test reads as (isWTZG and status 已发起) or status 整改中, so
            // 整改中 matches even without isWTZG.
            if (model.isQuality()) {
                updatelv1PhotoData(singleSpotInfosMap.get("" + parentPos).get(position), model);
            } else if (model.isWTZG() && "已发起".equals(model.getWtzgstatus()) || "整改中".equals(model.getWtzgstatus())) {
                updatelv1PhotoData(singleSpotInfosMap.get("" + parentPos).get(position), model);
            } else {
                updatelv1PhotoData(singleSpotInfosMap.get("" + parentPos).get(position), model);
                updatelv2PhotoData(lv2singleSpotInfosMap.get("" + parentPos).get(position), model);
            }
        }

       //是否显示
        if(hasOldPhoto){
            linearLayout.setVisibility(View.VISIBLE);
            childLinerLayout.setVisibility(View.VISIBLE);
            // Uses the same precedence as above. For these statuses the second photo frame is
            // hidden and the description shows the rectification state. Integer.parseInt needs
            // zgtype to be a whole number, otherwise it throws NumberFormatException.
            if (model.isWTZG() && "已发起".equals(model.getWtzgstatus()) || "整改中".equals(model.getWtzgstatus())) {
                // 特殊问题整改单处理   问题  -  整改中   、  已发起
                frameLayout2.setVisibility(View.GONE);
                tvDes.setText(getStateDes(Integer.parseInt(model.getZgtype()), model.getWtzgstatus()));
            }

                //此时dictvalue的值已经不会为空了,更新成状态描述
             if (!model.isQuality() && !TextUtils.isEmpty(model.getZgtype())) {
                   // Non-quality items with a zgtype get the state description here, even if the
                   // block above already set the same text. Quality items keep the layout's
                   // description.
                   tvDes.setText(getStateDes(Integer.parseInt(model.getZgtype()), model.getWtzgstatus()));
            }
            //加入结果集
            if (configBeans.contains(model)) {
                configBeans.remove(model);
            }
            // After this, quality items get a green "合格" label and a hidden second block; all
            // others get a red "不合格" label with the block left visible.
            configBeans.add(model);
            //更新菜单

            if (model.isQuality()) {
                //质量单合格处理
                //合格
                childLinerLayout.setVisibility(View.GONE);
                ((TextView) itemView.findViewById(R.id.tv_state)).setText("合格");
                ((TextView) itemView.findViewById(com.zenbetia.xinao.pre.R.id.tv_name)).setTextColor(context.getResources().getColor(R.color.green));
                ((TextView) itemView.findViewById(R.id.tv_state)).setTextColor(context.getResources().getColor(R.color.green));
            } else {
                //质量单， 其余状态不合格
                ((TextView) itemView.findViewById(R.id.tv_state)).setText("不合格");
                ((TextView) itemView.findViewById(com.zenbetia.xinao.pre.R.id.tv_name)).setTextColor(context.getResources().getColor(R.color.red));
                ((TextView) itemView.findViewById(R.id.tv_state)).setTextColor(context.getResources().getColor(R.color.red));
            }
            }

        //-------------------------------------------------------------------------------------------//
        //两个fragment，添加进去
        WithIdPhotoFragment lv1withIdPhotoFragment = fragmentMap.get("" + parentPos).get(position);
        // The fragment instances come from the shared maps at the item's own indices, so each item
        // keeps its own pair across rebinds.
        WithIdPhotoFragment lv2withIdPhotoFragment = lv2fragmentMap.get("" + parentPos).get(position);

        //问题整改或只读就不可编辑
        if(model.isWTZG() || isReadOnly){
            // Rectification items and read-only screens lock both photo sets against editing and
            // adding.
            lv1withIdPhotoFragment.setReadOnly(true);
            lv1withIdPhotoFragment.setShowAdd(false);
            lv2withIdPhotoFragment.setReadOnly(true);
            lv2withIdPhotoFragment.setShowAdd(false);
        }
        // LJZG items on a read-only screen that is not a detail screen get their second photo set
        // re-enabled after the lock above. This check must stay after that one, or the lock would
        // undo it.
        if(model.isLJZG() && !isDetail && isReadOnly){
            //详情不让添加照片，而且已发起时允许新增和修改照片
            lv2withIdPhotoFragment.setReadOnly(false);
            lv2withIdPhotoFragment.setShowAdd(true);
        }
        // On rebind, the same fragment instance may still be attached to the old container.
        // Removing it with commitNow applies the removal at once, so the add below does not hit an
        // already-added fragment, which FragmentManager rejects.
        if (lv1withIdPhotoFragment.isAdded()) {
            fragmentManager.beginTransaction().remove(lv1withIdPhotoFragment).commitNow();
        }
        if (lv2withIdPhotoFragment.isAdded()) {
            fragmentManager.beginTransaction().remove(lv2withIdPhotoFragment).commitNow();
        }
        // The tags are type,parent,child, plus ",1" for the second fragment; for example
        // "safe,2,0" and "safe,2,0,1". commit() is asynchronous, so the row below is added to root
        // before the transaction runs.
        fragmentManager.beginTransaction().add(frameLayout1.getId(), lv1withIdPhotoFragment,type+","+parentPos+","+position).commit();
        fragmentManager.beginTransaction().add(frameLayout2.getId(), lv2withIdPhotoFragment,type+","+parentPos+","+position+",1").commit();

        // A recycled holder can still contain the previous item's photo row. Removing the tagged
        // row keeps exactly one photo row per item.
        View oldPhotoRow = root.findViewWithTag("photoRow");
        if (oldPhotoRow != null) {
            root.removeView(oldPhotoRow);
        }
        linearLayout.setTag("photoRow");
        root.addView(linearLayout);

        return ids;

    }

    /**
     * 更新一级旧图片数据
     * @param singleSpotInfo
     * @param model
     */
    private void updatelv1PhotoData(SingleSpotInfo singleSpotInfo,ConfigBean model) {

        // Picks the qualified photo list when dictvalue is "1" and the unqualified list otherwise.
        // A missing list leaves files empty.
        List<SpotFile> files = new ArrayList<>();
        String baseUrl="";
        String[] list=new String[0];
        if("1".equals(model.getDictvalue())){

            if(model.getQualified()!=null){
                baseUrl=model.getQualified().getBaseUrl();
                list=model.getQualified().getQualified().split(",");
            }
        }else{
            if(model.getUnqualified()!=null){
                baseUrl=model.getUnqualified().getBaseUrl();
                list=model.getUnqualified().getUnqualified().split(",");
            }

        }
        // Each non-empty name is recorded in allOldFiles and turned into a path. Names not
        // starting with "http" get baseUrl prefixed, so base "files/" and "a.jpg" give
        // "files/a.jpg", while full URLs are kept as they are. Empty pieces, such as the gap in
        // "a.jpg,,b.jpg", are skipped.
        for (String name:list) {
            if(!TextUtils.isEmpty(name)){
                allOldFiles.add(name);
                SpotFile file = new SpotFile();
                if(!name.startsWith("http")){
                    String completeUrl = baseUrl+name;
                    file.setPath(completeUrl);
                }else{
                    file.setPath(name);
                }
                files.add(file);
            }
        }

        // Replaces the file list of the placeholder record whose index matches the item.
        singleSpotInfo.setFiles(files);

    }


    /**
     * 更新二级级旧图片数据
     * @param singleSpotInfo
     * @param model
     */
    private void updatelv2PhotoData(SingleSpotInfo singleSpotInfo,ConfigBean model) {
        // Second-photo records always read the qualified list, whatever dictvalue is.
        List<SpotFile> files = new ArrayList<>();
        String baseUrl=null;

        String[] list=new String[0];

        if(model.getQualified()!=null){
            baseUrl=model.getQualified().getBaseUrl();
            list=model.getQualified().getQualified().split(",");
        }

        for (String name:list) {
            if(!TextUtils.isEmpty(name)){
                allOldFiles.add(name);
                SpotFile file = new SpotFile();
                if(!name.startsWith("http")){
                    String completeUrl = baseUrl+name;
                    file.setPath(completeUrl);
                }else{
                    file.setPath(name);
                }
                files.add(file);
            }
        }

        singleSpotInfo.setFiles(files);

    }

    /**
     * 初始化 检查项的状态
     *          问题整改进行时则显示整改单状态
     */
    private SpannableStringBuilder getStateDes(int type,String zgstatus){
        //加上前缀
        StringBuilder stringBuilder = new StringBuilder();
        // Type 0 gives "整改类型：立即整改" and then "整改后照片". Any other type gives "整改类型：问题整改" and a status
        // line, and adds "整改后照片" only for the statuses 已完成 and 待审核.
        if(type == 0){
            stringBuilder.append("整改类型");
            stringBuilder.append("：");
            stringBuilder.append("立即整改");
            stringBuilder.append("\n");
            stringBuilder.append("整改后照片");
        }else{
            if("已完成".equals(zgstatus) || "待审核".equals(zgstatus) ){
                stringBuilder.append("整改类型");
                stringBuilder.append("：");
                stringBuilder.append("问题整改");
                stringBuilder.append("\n");
                stringBuilder.append("整改状态");
                stringBuilder.append("：");
                stringBuilder.append(zgstatus);
                stringBuilder.append("\n");
                stringBuilder.append("整改后照片");
            }else{
                stringBuilder.append("整改类型");
                stringBuilder.append("：");
                stringBuilder.append("问题整改");
                stringBuilder.append("\n");
                stringBuilder.append("整改状态");
                stringBuilder.append("：");
                stringBuilder.append(zgstatus);
            }
        }

        String result = stringBuilder.toString();
        SpannableStringBuilder sb = new SpannableStringBuilder(result);
        UnderlineSpan un = new UnderlineSpan();
        // "整改类型：" fills indexes 0 to 4, so the span from 5 to 9 (end exclusive) underlines exactly
        // the four characters of "问题整改". Type 0 text gets no underline.
        if (0 != type) {
            sb.setSpan(un, 5, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }


    /**
     * Opens the result menu for one level-two item and applies the choice to the row's views,
     * through the ids from addFragment, and to the model and the result list.
     */
    class StateOnClick implements View.OnClickListener{

        SmartViewHolder holder;
        int[] ids;
        ConfigBean model;
        boolean isReadOnly ;
        boolean isDetail ;

        public StateOnClick(SmartViewHolder holder, int[] ids, ConfigBean model, boolean isReadOnly, boolean isDetail) {
            this.holder = holder;
            this.ids = ids;
            this.model = model;
            this.isReadOnly = isReadOnly;
            this.isDetail = isDetail;
        }

        @Override
        public void onClick(View v) {

            // The state is read from the label text, not from the model. An item shown as "不合格"
            // with an empty zgtype or zgtype "1" cannot be changed, while zgtype "0" (immediate
            // rectification) can.
            String state = ((TextView) holder.itemView.findViewById(R.id.tv_state)).getText().toString();
                if ("不合格".equals(state)) {
                    //问题整改 && 只能查看,不可编辑
                    if(TextUtils.isEmpty(model.getZgtype()) || "1".equals(model.getZgtype())){
                        //不可更改
                        return;
                    }
                }

                // Detail and read-only screens never open the menu.
                if (isDetail || isReadOnly) {
                    return;
                }

            // Menu positions: 0 clears the result, 1 marks the item qualified and 2 marks it
            // unqualified.
            String[] selections = {"取消选择","合格","不合格"};
            BottomMenu.build((AppCompatActivity) context)
                    .setMenuTextList(Arrays.asList(selections))
                    .setOnMenuItemClickListener(new OnMenuItemClickListener() {
                        @Override
                        public void onClick(String text, int position) {
                            //合格或者不合格都可以编辑照片了
                            fragmentMap.get(model.getParentPos()).get(Integer.parseInt(model.getChildPos())).setReadOnly(false);

                            // Qualified: green label, photo row shown, second block hidden, zgtype
                            // "-1", and the model moved to the end of the result list.
                            if(position==1){
                                //设置标题字体
                                holder.text(R.id.tv_state, text);
                                holder.textColorId(com.zenbetia.xinao.pre.R.id.tv_name,R.color.green);
                                holder.textColorId(R.id.tv_state,R.color.green);
                                // 1 是合格    隐藏 错误照片
                                holder.visible(ids[0]);
                                holder.gone(ids[1]);

                                //如果有旧数据的话，更新下状态
                                model.setZgtype("-1");
                                //添加进离线_  结果集
                                if(configBeans.contains(model)){
                                    configBeans.remove(model);
                                }
                                configBeans.add(model);

                            }else if(position == 2){
                                // Unqualified asks for the rectification type. The OK button means
                                // immediate rectification, the cancel button means problem
                                // rectification, and the third button has no handler here.
                                MessageDialog.show((AppCompatActivity) context,  "请选择整改类型", "", "立即整改", "问题整改", "取消")
                                        .setButtonOrientation(LinearLayout.VERTICAL)
                                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                            // Immediate rectification: red label, both blocks
                                            // shown, description from getStateDes(0, ""), zgtype
                                            // "0", and the model moved to the end of the result
                                            // list.
                                            @Override
                                            public boolean onClick(BaseDialog baseDialog, View v) {
                                                //选择立即整改！
                                                holder.text(R.id.tv_state, text);
                                                holder.textColorId(com.zenbetia.xinao.pre.R.id.tv_name,R.color.red);
                                                holder.textColorId(R.id.tv_state,R.color.red);
                                                //显示出第二个布局，描述TextView和整改Fragment
                                                holder.visible(ids[0]);
                                                holder.visible(ids[1]);

                                                //添加描述信息
                                                holder.text(ids[2],getStateDes(0,""));

                                                //如果有旧数据的话，更新下状态
                                                model.setZgtype("0");
                                                //添加进离线_  结果集
                                                if(configBeans.contains(model)){
                                                    configBeans.remove(model);
                                                }
                                                configBeans.add(model);

                                                return false;
                                            }
                                        })
                                        .setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                                            // Problem rectification: locks the first photo
                                            // fragment, hands its tag to the activity and opens
                                            // QualityChangeInitActivity with a TurnWTZGModel. The
                                            // row label, zgtype and result list are left unchanged
                                            // here.
                                            @Override
                                            public boolean onClick(BaseDialog baseDialog, View v) {
                                                String tag=fragmentMap.get(model.getParentPos()).get(Integer.parseInt(model.getChildPos())).getTag();
                                                fragmentMap.get(model.getParentPos()).get(Integer.parseInt(model.getChildPos())).setReadOnly(true);

                                                ((PrivateBasePhotoOperationActivity)context).setFragmentTag(tag);

                                                //点击后开始跳转，更换界面，需要设置取消了照片的编辑！！
                                                Intent intent = new Intent(context, QualityChangeInitActivity.class);
                                                TurnWTZGModel turnWTZGModel = new TurnWTZGModel();
                                                turnWTZGModel.setTag(tag);
                                                turnWTZGModel.setJl_type(type);
                                                turnWTZGModel.setConfigBean(model);
                                                turnWTZGModel.setContainerId(ids[0]);
                                                turnWTZGModel.setLv2containerId(ids[1]);

                                                // The row view gets a generated id that travels in
                                                // the model together with ids[0] and ids[1], giving
                                                // the started screen the ids of this row's views.
                                                holder.itemView.setId(View.generateViewId());
                                                int generatId = holder.itemView.getId();
                                                turnWTZGModel.setItemViewID(generatId);
                                                intent.putExtra("turnWTZGModel",turnWTZGModel);

                                                context.startActivity(intent);
                                                return false;
                                            }

                                        });


                            }else {
                                //为取消选择，待检查一个状态
                                holder.text(R.id.tv_state, "检查结果");
                                // Clearing: grey "检查结果" label, whole photo row hidden, and the
                                // model taken out of the result list. The second remove finds
                                // nothing unless the list held the model twice.
                                holder.textColorId(com.zenbetia.xinao.pre.R.id.tv_name,R.color.textcolor_969696);
                                holder.textColorId(R.id.tv_state,R.color.textcolor_969696);
                                holder.gone(ids[0]);

                                //从结果集里面 清除该状态
                                if(configBeans.contains(model)){
                                    configBeans.remove(model);
                                }
                                configBeans.remove(model);

                            }

                        }
                    })
                    .show();

        }
    }

    /*
     *单击View  整改明细
     *
     * */

    private void getWTZGDetail(String wtzgid) {
        // Fetches one rectification record by id. The loading dialog is dismissed in both the
        // error and the result callback.
        Observable<GetQualityChangeDetailResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL).getZLZGInfoDetail(wtzgid);

        LoadingDialogUtil.show(context, "正在获取问题整改详情...");

        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetQualityChangeDetailResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(context,"获取详情失败"+errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetQualityChangeDetailResponse response) {
                LoadingDialogUtil.dismiss();
                if(response.isSuccess()){
                    // Converts the response into the event, the receipt reply, the latest and all
                    // refine results, and permissions computed from the latest result's check
                    // opinions. It then wraps them for QualityChangeDetailActivity, which is
                    // opened with event creation disabled.
                    ThreeChangeEvent changeEvent = QualityChangeDetailAdapter.getInstance().adaptQualityChangeEvent(response);
                    SpotEventInvitationReply eventReply = QualityChangeDetailAdapter.getInstance().adaptReceiptConfirmation(response);
                    QualityChangeRefineResult refineResult = QualityChangeDetailAdapter.getInstance().adaptRefineResult(response);
                    List<QualityChangeRefineResult> refineResults = QualityChangeDetailAdapter.getInstance().adaptRefineResults(response);
                    List<SpotEventOpinion> opinions = refineResult.getCheckOpinions();
                    ThreeChangeEventPermission permission = QualityChangeDetailAdapter.getInstance().adaptPermissions(changeEvent,opinions,false,eventReply);

                    QualityChangeDetailAdapter.getInstance().adaptInvolvedUsers(refineResult.getCheckOpinions(), changeEvent);
                    QualityChangeInfoContainer infoContainer = new QualityChangeInfoContainer(changeEvent,eventReply,refineResult,permission);
                    infoContainer.setRefineResults(refineResults);
                    Intent intent = new Intent(context,QualityChangeDetailActivity.class);

                    intent.putExtra("INTENT_KEY_IS_CAN_INIT_EVENT", false);
                    intent.putExtra("INTENT_KEY_INFO_CONTAINER",infoContainer);
                    context.startActivity(intent);
                }else{
                    // A response marked unsuccessful only shows a toast; no screen is opened.
                    Toast.makeText(context,"未找到问题整改数据",Toast.LENGTH_LONG).show();
                }

            }
        });
    }


}
