/*
 * Shows a paged list of the materials of one design task, each row being a single multi-line text
 * block. initData hides the inherited search bar, reads the task id from the launching intent and
 * requests the first page. Refresh sets the page number back to 1 and requests again, and
 * load-more requests again with the current paging values. Any response with code "00000" has its
 * data handed to the inherited handleList, and a failed request shows a long toast with the error
 * text.
 */
package com.zenbetia.xinao.ui.designTask;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.ProDesignTaskMaterialListResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.CanMaskRefreshRecycleviewActivity;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import rx.Observable;

public class DesignTaskMaterialListActivity extends CanMaskRefreshRecycleviewActivity<ProDesignTaskMaterialListResponse.DataDTO> {

    /**
     * Task id sent as the first argument of every page request. It is read once in initData and is
     * null when the intent has no "designTaskId" extra.
     */
    private String designTaskId;

    @Override
    protected void initData() {
        search_root.setVisibility(View.GONE);
        designTaskId = getIntent().getStringExtra("designTaskId");
        getList();
    }

    private void getList() {
        // Page size and page number are inherited fields, turned into strings for the request,
        // which goes to the BASEURL_NEW service base.
        Observable<ProDesignTaskMaterialListResponse> observable1 = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).getDesignTaskMaterialList(designTaskId,PAGE_SIZE + "", PAGE_NUM + "");
        ObservableDecorator.decorate(observable1).subscribe(new SimpleSubscriber<ProDesignTaskMaterialListResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                Toast.makeText(DesignTaskMaterialListActivity.this,"获取失败"+errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(ProDesignTaskMaterialListResponse response) {
                // A response with any other code is dropped without a message, so the list stays
                // as it was. Only onHandleError reports problems.
                if (response.getCode().equals("00000")){
                    handleList(response.getData());
                }
            }
        });
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        return new BaseRecyclerAdapter<ProDesignTaskMaterialListResponse.DataDTO>(R.layout.item_design_materia_list) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, ProDesignTaskMaterialListResponse.DataDTO model, int position) {
                // The two title/value pairs of the row layout are hidden, so only the tv_mater
                // text block shows.
                holder.gone(R.id.title_one);
                holder.gone(R.id.title_two);
                holder.gone(R.id.tv_two);
                holder.gone(R.id.tv_one);
                holder.visible(R.id.tv_mater);
                holder.text(R.id.tv_mater,getDes(model));

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

            }
        };
    }

    /**
     * Builds five "label：  value" lines joined by newlines, with no newline after the last one.
     * For example, code "M01", spec "DN100", unit "m" and count 5 give "物料编码：  M01\n物料规格：
     * DN100\n…\n数        量：  5". An empty or null code leaves the value after the label blank.
     */
    private String getDes(ProDesignTaskMaterialListResponse.DataDTO model) {
        StringBuilder strBuilder = new StringBuilder();
        if (TextUtils.isEmpty(model.getMaterialCode())){
            strBuilder.append("物料编码");
            strBuilder.append("：  ");
            strBuilder.append("");
            strBuilder.append("\n");
        }else {
            strBuilder.append("物料编码");
            strBuilder.append("：  ");
            strBuilder.append(model.getMaterialCode());
            strBuilder.append("\n");
        }

         strBuilder.append("物料规格");
            strBuilder.append("：  ");
        strBuilder.append(model.getMaterialSpecification());
        strBuilder.append("\n");
        model.getMaterialDescription();
        strBuilder.append("材料描述");
        strBuilder.append("：  ");
        strBuilder.append(model.getMaterialDescription());
        strBuilder.append("\n");
        strBuilder.append("单        位");
        strBuilder.append("：  ");
        strBuilder.append(model.getMaterialUnit());
        strBuilder.append("\n");
        strBuilder.append("数        量");
        strBuilder.append("：  ");
        strBuilder.append(model.getMaterialCount());
        return strBuilder.toString();
    }

    @Override
    protected void onRcvRefresh() {
        // The page number goes back to 1 and the inherited isRefresh flag is set before the
        // request is sent.
        PAGE_NUM = 1;
        isRefresh = true;
        getList();
    }

    @Override
    protected void onRcvLoadMore() {
        // Sends the same request as refresh but leaves PAGE_NUM and isRefresh unchanged.
        getList();
    }

    @Override
    protected String getTitleId() {
        return "物料清单";
    }

    /**
     * Title-bar click hooks the base class requires. All three do nothing here.
     */
    @Override
    public void leftClick() {

    }

    @Override
    public void rightClick() {

    }

    @Override
    public void centerClick() {

    }
}
