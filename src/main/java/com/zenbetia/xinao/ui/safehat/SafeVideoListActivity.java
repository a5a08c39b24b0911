/*
 * Shows a paged list of saved videos for one project, filtered by a two-level process choice.
 * initData reads the intent extras, wires the two spinners and starts both the first page request
 * and the process-tree request. getProgx fills parentNames and the three maps, and the spinner
 * listeners turn the chosen entries into produceId before calling onRcvRefresh. getProList posts
 * produceId and the page to the records endpoint and hands the records to handleList. A row click
 * opens PlayVideoWithIJKActivity on that record's path, except for rows whose path ends in "txt".
 */
package com.zenbetia.xinao.ui.safehat;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.GetProGXResponse;
import com.zenbetia.xinao.network.response.SelectrecordsResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.common.photo.PlayVideoWithIJKActivity;
import com.zenbetia.xinao.ui.safehat.requestbody.MediaBody;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.BaseRefreshRecycleviewActivity;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class SafeVideoListActivity extends BaseRefreshRecycleviewActivity<SelectrecordsResponse.DataBean.RecordsBean> {
    /**
     * Read from the intent extra "token" and sent with every records request; getProgx does not
     * use it.
     */
    private String token;
    /**
     * Process id sent as the filter, where the empty string means no process filter. Only the
     * spinner listeners change it, each time to a parent or child id turned into text.
     */
    private String produceId = "";
    /**
     * Project id from the intent, sent in the records body and used to ask for the process tree.
     */
    private String proId = "";
    private String projectId = "";

    /**
     * Keyed by display text, so a repeated name keeps the id put last. childIds is keyed by parent
     * and child text together.
     */
    private Map<String, List<String>> childProduceMap = new HashMap<>();
    private Map<String, Integer> parentProduceMap = new HashMap<>();
    private Map<String, Integer> childIds = new HashMap<>();
    /**
     * Left spinner entries. Index 0 is the "全部" entry that getProgx adds first, so list positions
     * equal spinner positions and position 0 means no filter.
     */
    private List<String> parentNames = new ArrayList<>();
    /**
     * Right spinner entries, replaced by the left listener. Position 0 is always "全部", and a
     * position above 0 names a child of the currently chosen parent.
     */
    private List<String> childNames = new ArrayList<>();


    @Override
    protected void initData() {
        token = getIntent().getStringExtra("token");
        proId = getIntent().getStringExtra("proId");
        projectId = getIntent().getStringExtra("projectId");
        search_root.setVisibility(View.GONE);
        spinner_root.setVisibility(View.VISIBLE);
        // The list is still empty here; getProgx fills it and sets it on the spinner again once
        // the process tree arrives.
        leftSpinner.setItems(parentNames);
        // Seeds the right spinner with a single "全部" entry so it has an entry before any parent is
        // chosen.
        childNames.add("全部");
        rightSpinner.setItems(childNames);
        leftSpinner.setOnItemSelectedListener((view, position, id, item) -> {
            String parentName = parentNames.get(position);
            // Position 0 is the "全部" parent: the filter is dropped and the child list is cut back
            // to its "全部" entry alone.
            if (position == 0) {
                produceId = "";
                childNames.clear();
                List<String> allItem = new ArrayList<>();
                allItem.add("全部");
                childNames.addAll(allItem);
                rightSpinner.setItems(childNames);
            } else {
                // The stored child list already starts with "全部", so position 0 on the right again
                // stands for the parent alone.
                List<String> childName = childProduceMap.get(parentName);
                childNames.clear();
                childNames.addAll(childName);
                rightSpinner.setItems(childNames);
                // The filter becomes the parent id as text; a parent id of 12 gives "12".
                produceId = parentProduceMap.get(parentName) + "";
            }
            // Every new choice restarts the list at page 1 with the new filter.
            onRcvRefresh();
        });

        rightSpinner.setOnItemSelectedListener((view, position, id, item) -> {
            // Choosing "全部" on the right falls back to the left choice: no filter when the left is
            // also at 0, otherwise the parent id.
            if (position == 0) {
                produceId = leftSpinner.getSelectedIndex() == 0 ? ""
                        : parentProduceMap.get(parentNames.get(leftSpinner.getSelectedIndex())) + "";
            } else {
                // The key is the parent text, a newline and the child text, as getProgx stores it.
                // Parent "A" with child "B" looks up "A\nB", and the child id found is sent as
                // text.
                produceId = childIds.get(parentNames.get(leftSpinner.getSelectedIndex()) + "\n" + childNames.get(position)) + "";
            }
            onRcvRefresh();
        });
        new Gson();
        // First page request, sent before the process tree returns and therefore with the empty
        // filter.
        getProList();
        ((EditText) findViewById(R.id.et_search_content)).setHint("请输入工程名称");
        // Fills the spinners. It appends to parentNames and the maps, so it is called only here,
        // once per initData.
        getProgx();
    }

    @Override
    protected void onRcvRefresh() {
        // Keeps produceId, so a refresh reloads the current filter from the first page.
        PAGE_NUM = 1;
        isRefresh = true;
        getProList();
    }

    @Override
    protected void onRcvLoadMore() {
        // Fetches page PAGE_NUM with the current filter; this class never advances PAGE_NUM
        // itself.
        getProList();
    }

    @Override
    protected String getTitleId() {
        return "历史视频";
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        return new BaseRecyclerAdapter<SelectrecordsResponse.DataBean.RecordsBean>(R.layout.item_safehat_imagelist) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, SelectrecordsResponse.DataBean.RecordsBean model, int position) {
                holder.text(R.id.pro_name, model.getProjectName());
                // Every row, including the "txt" rows below, gets the project name and this fixed
                // type label.
                holder.text(R.id.type, "视频");
                // A path ending in txt gets only the project name and the type label. Its
                // thumbnail, other texts and click handler are cleared for that row.
                ImageView imgView = holder.itemView.findViewById(R.id.img);
                if (model.getFilePath().endsWith("txt")) {
                    // Rows are recycled, so clearing cancels any earlier load into this ImageView.
                    // Blanking the texts and click handler keeps a previous record's values off
                    // this row.
                    Glide.with(SafeVideoListActivity.this).clear(imgView);
                    holder.text(R.id.produce_name, "");
                    holder.text(R.id.name, "");
                    holder.text(R.id.time, "");
                    holder.text(R.id.img_size, "");
                    holder.itemView.setOnClickListener(null);
                    return;
                }
                // The placeholder shows while loading; both listener methods return false, so
                // Glide still sets the frame, or ic_error on failure, itself.
                Glide.with(SafeVideoListActivity.this)
                        .load(model.getFilePath())
                        .error(R.drawable.ic_error)
                        .placeholder(R.drawable.vedio_96_96)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(imgView);
                holder.text(R.id.produce_name, model.getProcessName());
                holder.text(R.id.name, model.getUserName());
                holder.text(R.id.time, model.getCreateTime());
                holder.text(R.id.img_size, model.getFileSize());
                // The player gets this record's path, getProcessName2 as the name, and
                // "VALUE_VIDEO" as the type.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SafeVideoListActivity.this, PlayVideoWithIJKActivity.class);
                        intent.putExtra("VIDEO_PATH",model.getFilePath());
                        intent.putExtra("VIDEO_NAME",model.getProcessName2());
                        intent.putExtra("KEY_TYPE","VALUE_VIDEO");
                        startActivity(intent);
                    }
                });
            }
        };
    }

    //获取历史视频
    protected void getProList() {
        // Shown here and dismissed in both callbacks below, whether the request succeeds or fails.
        LoadingDialogUtil.show(this, "获取历史视频...");
        MediaBody mediaBody = new MediaBody();
        mediaBody.setAct("save_video");
        mediaBody.setDeviceId("");
        mediaBody.setEndTime("");
        mediaBody.setStartTime("");
        mediaBody.setProId(proId);
        mediaBody.setProjectIds(new ArrayList<>());
        // Reads the field directly; an empty string asks for every process.
        mediaBody.setProvess(produceId);
        mediaBody.setUserName("");
        // PAGE_SIZE and PAGE_NUM come from the base class and are sent as text.
        mediaBody.setLimit(PAGE_SIZE + "");
        mediaBody.setPage(PAGE_NUM + "");
        // The body text is whatever mediaBody.toString() returns, sent with a JSON content type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mediaBody.toString());

        // Records come from the SAFEHAT_BASEURL service with the token, while the process tree
        // comes from BASEURL.
        Observable<SelectrecordsResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.SAFEHAT_BASEURL)
                .selectrecords(token, requestBody);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<SelectrecordsResponse>() {

            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(SafeVideoListActivity.this, "获取历史视频失败" + errorInfo);
            }

            @Override
            public void onNext(SelectrecordsResponse response) {
                LoadingDialogUtil.dismiss();
                // Only code 200 counts as success. Any other code shows the server message and
                // leaves the list as it was.
                if (response.getCode() == 200) {
                    handleList(response.getData().getRecords());
                } else {
                    ToastUtil.showLong(SafeVideoListActivity.this, response.getMsg());
                }
            }
        });
    }

    //获取工序的信息
    protected void getProgx() {
        // The process request carries the current user's id together with proId.
        User user = HostApplication.getApplication().getCurrentUser();
        Observable<GetProGXResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL)
                .getProGX(user.getId(), proId);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetProGXResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                // On failure only a toast is shown: parentNames stays empty and the list keeps its
                // unfiltered view.
                ToastUtil.showLong(SafeVideoListActivity.this, "获取工序失败" + errorInfo);
            }

            @Override
            public void onNext(GetProGXResponse response) {

                List<GetProGXResponse.ItemsBean> itemsBeans = response.getItems();
                // "全部" goes first, so for i of 1 or more parentNames entry i is response item i-1.
                parentNames.add("全部");
                for (GetProGXResponse.ItemsBean itemsBean : itemsBeans) {
                    parentNames.add(itemsBean.getText());
                    parentProduceMap.put(itemsBean.getText(), itemsBean.getId());
                    List<GetProGXResponse.ItemsBean.ChildrenBean> childrenBeans = itemsBean.getChildren();
                    List<String> childName = new ArrayList<>();
                    childName.add("全部");
                    for (GetProGXResponse.ItemsBean.ChildrenBean childrenBean : childrenBeans) {
                        // Key is the parent text, a newline and the child text, matching the right
                        // spinner's lookup; parent "A" with child "B" stores "A\nB".
                        childIds.put(itemsBean.getText() + "\n" + childrenBean.getText(), childrenBean.getId());
                        childName.add(childrenBean.getText());
                    }
                    // Each child list starts with "全部"; the left listener copies it into
                    // childNames.
                    childProduceMap.put(itemsBean.getText(), childName);
                }
                // Sets the left spinner again, now with the filled list.
                leftSpinner.setItems(parentNames);
            }
        });
    }
}
