/*
 * Shows a paged list of saved images for one project, filtered by a two-level process choice.
 * initData reads the intent extras, wires the two spinners and starts both the first page request
 * and the process-tree request. getProgx fills parentNames and the three maps, and the spinner
 * listeners turn the chosen entries into produceId before calling onRcvRefresh. getProList posts
 * the filter and page to the records endpoint, hands the records to handleList and rebuilds
 * spotFiles from the same response, which a row click passes to MediaRendererActivity. Both
 * requests start together, so the first page is fetched with an empty process filter.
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
import com.zenbetia.android.mediarenderer.MediaRendererActivity;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.network.response.GetProGXResponse;
import com.zenbetia.xinao.network.response.SelectrecordsResponse;
import com.zenbetia.xinao.service.ApiService;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class SafeImageListActivity extends BaseRefreshRecycleviewActivity<SelectrecordsResponse.DataBean.RecordsBean> {

    /**
     * Read from the intent extra "token" and sent with every records request; getProgx does not
     * use it.
     */
    private String token;
    /**
     * Holds the paths from the most recent successful response only and is rebuilt on each one; it
     * stays null until the first such response arrives.
     */
    private List<SpotFile> spotFiles;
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
     * The parent maps are keyed by display text, so a repeated name keeps the id put last. childIds
     * spans all parents and is keyed by parent id, a colon and the child's display text.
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
                // The key is built the same way getProgx stores it: parent id, a colon, then the
                // child text. Parent id 12 and child "B" look up "12:B", and the child id found is
                // sent as text.
                produceId = childIds.get(parentProduceMap.get(parentNames.get(leftSpinner.getSelectedIndex()))
                        + ":" + childNames.get(position)) + "";
            }
            onRcvRefresh();
        });
        new Gson();
        // First page request, sent before the process tree returns and therefore with the empty
        // filter.
        getProList(produceId);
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
        getProList(produceId);
    }

    @Override
    protected void onRcvLoadMore() {
        // Fetches page PAGE_NUM with the current filter; this class never advances PAGE_NUM
        // itself.
        getProList(produceId);
    }

    @Override
    protected String getTitleId() {
        return "历史图片";
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        return new BaseRecyclerAdapter<SelectrecordsResponse.DataBean.RecordsBean>(R.layout.item_safehat_imagelist) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, SelectrecordsResponse.DataBean.RecordsBean model, int position) {
                holder.text(R.id.pro_name, model.getProjectName());
                ImageView imgView = holder.itemView.findViewById(R.id.img);
                // Both listener methods return false, so Glide still puts the image, or ic_error
                // on failure, into imgView by itself.
                Glide.with(SafeImageListActivity.this)
                        .load(model.getFilePath())
                        .error(R.drawable.ic_error)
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
                // The adapter position is passed as the index into spotFiles, which holds the
                // paths of the last response only, in record order.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SafeImageListActivity.this, MediaRendererActivity.class);
                        intent.putExtra("INTENT_KEY_ITEM_POSITION", position);
                        intent.putExtra("INTENT_KEY_IS_READ_ONLY", true);
                        intent.putExtra("INTENT_KEY_SPOT_FILES", (Serializable) spotFiles);
                        startActivity(intent);
                    }
                });
            }
        };
    }

    //获取历史图片
    protected void getProList(String produce) {
        // Shown here and dismissed in both callbacks below, whether the request succeeds or fails.
        LoadingDialogUtil.show(this, "获取历史图片...");
        MediaBody mediaBody = new MediaBody();
        mediaBody.setAct("save_image");
        mediaBody.setDeviceId("");
        mediaBody.setEndTime("");
        mediaBody.setStartTime("");
        mediaBody.setProId(proId);
        mediaBody.setProjectIds(new ArrayList<>());
        // produce is the process filter; an empty string asks for every process.
        mediaBody.setProvess(produce);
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
                ToastUtil.showLong(SafeImageListActivity.this, "获取历史图片失败" + errorInfo);
            }

            @Override
            public void onNext(SelectrecordsResponse response) {
                LoadingDialogUtil.dismiss();
                // Only code 200 counts as success. Any other code shows the server message and
                // leaves the list and spotFiles as they were.
                if (response.getCode() == 200) {
                    handleList(response.getData().getRecords());
                    // spotFiles is replaced, not appended to, so after a load-more it holds only
                    // the newest page.
                    spotFiles = new ArrayList<>();
                    List<SelectrecordsResponse.DataBean.RecordsBean> list = response.getData().getRecords();
                    for (SelectrecordsResponse.DataBean.RecordsBean bean : list){
                        SpotFile spotFile = new SpotFile();
                        spotFile.setPath(bean.getFilePath());
                        spotFiles.add(spotFile);
                    }
                } else {
                    ToastUtil.showLong(SafeImageListActivity.this, response.getMsg());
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
                ToastUtil.showLong(SafeImageListActivity.this, "获取工序失败" + errorInfo);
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
                        // Key is the parent id, a colon and the child text, matching the right
                        // spinner's lookup; parent id 12 with child "B" stores "12:B".
                        childIds.put(itemsBean.getId() + ":" + childrenBean.getText(), childrenBean.getId());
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
