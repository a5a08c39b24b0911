/*
 * Shows the cameras that can be linked to one project and danger record, lets the user tick free
 * online ones, and posts the chosen set back to the server. initData reads the proid, dangerid,
 * type and workcontent extras and fetches the camera list into the shared data field. MyAdapter
 * renders that list, and its row clicks flip check flags on the same objects. The title-bar action
 * counts selectable ticks, then either warns or opens a confirm dialog. Confirming builds a
 * CamerDangerResponse and sends it to one of two endpoints chosen by type. A success code sets
 * result 1 on the launching intent and closes the screen.
 */
package com.zenbetia.xinao.ui.livecamera;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.util.ListUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class CameraListActivity1 extends BaseActivity {
    private MyAdapter adapter;
    /**
     * Count of ticked cameras whose danger state is not 1, recomputed from zero on every action
     * tap; zero blocks confirmation unless the work content is 临时用电.
     */
    private int hou=0;
    /**
     * Intent extras read in initData: proid and dangerid select the list and go back in the
     * submission, type picks the endpoint, and workcontent becomes each camera's scene name.
     */
    private String proid,dangerid,type,workcontent;
    /**
     * Camera list from the last successful fetch, null until it returns. The adapter rows hold
     * these same DataBean objects, so check flags set by row clicks are read back here on confirm.
     */
    private List<CamerDangerBean.DataBean> data;
    private boolean ishave;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cameralist);
        // The shared list layout has a search bar that this screen hides.
        findView(R.id.search_bar).setVisibility(View.GONE);
        // initUI runs first so the adapter exists before the asynchronous fetch calls setNewData
        // on it.
        initUI();
        initData();
    }

    private void initData() {
        proid=getIntent().getStringExtra("proid");
        dangerid=getIntent().getStringExtra("dangerid");
        type=getIntent().getStringExtra("type");
        workcontent=getIntent().getStringExtra("workcontent");
        // Fetches cameras for the project and danger pair from the BASEURL_NEW service; results of
        // the decorated call arrive in onNext and failures in onHandleError.
        Observable<CamerDangerBean> observable = RetrofitUtil.getInstance().getService(ApiService.class,Constants.BASEURL_NEW)
                .getCameraList(proid,dangerid);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<CamerDangerBean>(){
            @Override
            public void onHandleError(String errorInfo) {
                Toast.makeText(CameraListActivity1.this, "失败"+errorInfo, Toast.LENGTH_LONG).show();
            }
            @Override
            public void onNext(CamerDangerBean camerDangerBean) {
                // data is assigned even when the list is empty, so a later confirm sees that empty
                // list; the adapter keeps its previous rows in that case and a toast says no
                // camera can be linked.
                data = camerDangerBean.getData();
                if (data!=null&&data.size()>0){
                    adapter.setNewData(data);
                }else {
                    Toast.makeText(CameraListActivity1.this, "暂无可关联球机", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    public void onBackButtonClicked(View view) {
        finish();
    }

    private void initUI() {
        TextView title = findView(R.id.tv_title);
        TextView tvAction = findView((R.id.tv_action));
        RecyclerView recyclerView = findView(R.id.base_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
         adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        tvAction.setText("确定");
        title.setText("球机绑定");
        tvAction.setVisibility(View.VISIBLE);
        tvAction.setOnClickListener(new View.OnClickListener() {
            CamerDangerResponse.CameraListBean cameraListBean;

            @Override
            public void onClick(View v) {

                // Reset before counting so repeated taps do not add up. Example: three ticked
                // rows, one of them with danger state 1, give hou = 2.
                hou=0;
                if(!ListUtil.isEmpty(data)){
                    for(int i=0;i<data.size();i++){
                        if(data.get(i).isCheck()&&data.get(i).getDangerState()!=1)
                            hou=hou+1;
                    }
                }

                    // With 临时用电 as the work content the confirm dialog opens even when nothing is
                    // ticked, so a list with no new picks can still be submitted.
                    if(hou>0||workcontent.equals("临时用电")){
                        diaplayDialog();
                    }else {
                        diaplayDialogNull();
                    }
               }
        });
    }
    /**
     * Prompt-only dialog with a single OK button whose callback does nothing; it just asks the
     * user to pick an online camera.
     */
    private void diaplayDialogNull() {
        CustomAlertDialog alertDialog;
        String msg = null;
        msg = "请先选择在线的可用球机";
        alertDialog = new CustomAlertDialog(this, getString(R.string.dialog_title_prompt), msg, new CustomAlertDialog.OnCustomDialogListener() {
            @Override
            public void back(boolean result) {
            }
        }, CustomAlertDialog.DialogStyle.OK);
        alertDialog.setPositiveButtonTitle("确定");

        alertDialog.show();
    }

    private void diaplayDialog() {

        CustomAlertDialog alertDialog;
        String msg = null;
        msg = "请确定您的选择";
        alertDialog = new CustomAlertDialog(this, getString(R.string.dialog_title_prompt), msg, new CustomAlertDialog.OnCustomDialogListener() {
            @Override
            public void back(boolean result) {
                // The labels set below are swapped: the positive button reads cancel and the
                // negative reads ok, and the request is built only when the callback reports
                // false.
                if(!result){
                    CamerDangerResponse camerDangerResponse = new CamerDangerResponse();
                    camerDangerResponse.setDangerId(dangerid);
                    camerDangerResponse.setProId(proid);
                    List<CamerDangerResponse.CameraListBean> cameraList=new ArrayList<>();
                    if (!ListUtil.isEmpty(data)){
                        for (int i=0;i<data.size();i++){
                            // Rows with danger state 1 are included whether ticked or not, unlike
                            // the count in the action handler, so cameras already bound to this
                            // danger are sent again with the new picks. Example: one locked row
                            // plus two ticked rows give three entries.
                            if (data.get(i).isCheck()||data.get(i).getDangerState()==1){
                                CamerDangerResponse.CameraListBean cameraListBean=new CamerDangerResponse.CameraListBean();
                                cameraListBean.setCameraType(data.get(i).getCameraType());
                                cameraListBean.setCcode(data.get(i).getCcode());
                                cameraListBean.setCname(data.get(i).getCname());
                                // Every entry carries the screen's work content as its scene name.
                                cameraListBean.setSceneName(workcontent);
                                cameraList.add(cameraListBean);
                            }
                        }
                    }
                    camerDangerResponse.setCameraList(cameraList);
                    // Type "0" adds the current user's real name and id and uses the
                    // bind-and-start endpoint; any other type posts only the project and danger
                    // link.
                    if(type.equals("0")){
                        User user = HostApplication.getApplication().getCurrentUser();
                        camerDangerResponse.setUsername(user.getRealName());
                        camerDangerResponse.setUserId(user.getId());
                        postCameraAndStart(camerDangerResponse);
                    }else {
                        postProCameraDanger(camerDangerResponse);
                    }
                }
            }





        }, CustomAlertDialog.DialogStyle.OK_CANCEL);
        alertDialog.setPositiveButtonTitle(getString(R.string.cancel));
        alertDialog.setNegativeButtonTitle(getString(R.string.ok));
        alertDialog.show();


    }
    /**
     * Posts the project camera danger link. On code 00000 the launching intent comes back with
     * result code 1 and the screen closes; otherwise the server's message and hint are shown and
     * the user stays on the screen.
     */
    private void postProCameraDanger(CamerDangerResponse camerDangerResponse) {
        Observable<CamerDangerBean> observable = RetrofitUtil.getInstance().getService(ApiService.class,Constants.BASEURL_NEW)
                .postProCameraDanger(camerDangerResponse);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<CamerDangerBean>(){
            @Override
            public void onHandleError(String errorInfo) {
                Toast.makeText(CameraListActivity1.this, "失败"+errorInfo, Toast.LENGTH_LONG).show();
            }
            @Override
            public void onNext(CamerDangerBean response) {
                if (response.getCode().equals("00000")){
                    Intent it=getIntent();
                    setResult(1, it);
                    finish();
                }else {
                    Toast.makeText(CameraListActivity1.this, response.getMsg()+":"+response.getHintMessage(), Toast.LENGTH_LONG).show();

                }
            }
        });
    }
    /**
     * Same response handling as postProCameraDanger, but against the endpoint that also starts the
     * cameras, with user details in the body.
     */
    private void postCameraAndStart(CamerDangerResponse camerDangerResponse) {
        Observable<CamerDangerBean> observable = RetrofitUtil.getInstance().getService(ApiService.class,Constants.BASEURL_NEW)
                .postCameraAndStart(camerDangerResponse);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<CamerDangerBean>(){
            @Override
            public void onHandleError(String errorInfo) {
                Toast.makeText(CameraListActivity1.this, "失败"+errorInfo, Toast.LENGTH_LONG).show();
            }
            @Override
            public void onNext(CamerDangerBean response) {
                if (response.getCode().equals("00000")){
                    Intent it=getIntent();
                    setResult(1, it);
                    finish();
                }else {
                    Toast.makeText(CameraListActivity1.this, response.getMsg()+":"+response.getHintMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Renders DataBean rows and toggles each row's check flag directly on the shared object, which
     * the confirm dialog later reads.
     */
    class MyAdapter extends BaseQuickAdapter<CamerDangerBean.DataBean, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.item_form__list_camera);
        }
        @Override
        protected void convert(final BaseViewHolder helper, final CamerDangerBean.DataBean item) {

            ImageView img=helper.getView(R.id.img);
            TextView tv_content=helper.getView(R.id.tv_content);
            TextView tv_yuanyin=helper.getView(R.id.tv_yuanyin);
            TextView tv_zhanyong=helper.getView(R.id.tv_zhanyong);
            ImageView checkBox=helper.getView(R.id.check);
            LinearLayout llCheck=helper.getView(R.id.ll_check);
            tv_content.setText(item.getCname());
            // Reset to the unchecked icon first because a recycled holder may still show another
            // row's icon; the branches below then override it.
            checkBox.setImageResource(R.drawable.weixuanzhong);
            // Bind state "1" marks a camera that is occupied: the reason and occupied labels both
            // show, and the reason text is filled in below.
            tv_yuanyin.setVisibility(item.getBindState().equals("1")?View.VISIBLE:View.GONE);

            tv_zhanyong.setVisibility(item.getBindState().equals("1")?View.VISIBLE:View.GONE);

            // Camera type "5" uses the recorder icons, while any other or empty type uses the dome
            // icons; state "1" picks the online variant.
            if (!TextUtils.isEmpty(item.getCameraType())){
                if (item.getCameraType().equals("5")){
                    img.setImageResource(item.getState().equals("1")? R.drawable.jiluyion: R.drawable.jiluyioff);
                }else {
                    img.setImageResource(item.getState().equals("1")? R.drawable.qiujion: R.drawable.qiujioff);
                }
            }else {
                img.setImageResource(item.getState().equals("1")? R.drawable.qiujion: R.drawable.qiujioff);

            }
            // Icon priority: danger state 1 shows selected and locked. Next, bind state "1" shows
            // grey with the reason text, then state "0" shows grey. Otherwise the box follows
            // the item's check flag.
            if (item.getDangerState()==1){
                checkBox.setImageResource(R.drawable.bukexuan_yixuan);
            }else{
                if(item.getBindState().equals("1")){
                    checkBox.setImageResource(R.drawable.icon_check_false_gray);
                    tv_yuanyin.setText(item.getInfo());
                }
                else{
                    if(item.getState().equals("0")){
                        checkBox.setImageResource(R.drawable.icon_check_false_gray);
                    }
                    else{
                        checkBox.setImageResource(item.isCheck()? R.drawable.duoxuanzhong: R.drawable.weixuanzhong);
                    }
                }
            }
            llCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only unbound rows react. An online row with danger state 0 toggles, and an
                    // offline row (state "0") with danger state 0 shows a toast. Rows with any
                    // other danger state, and bound rows, ignore the tap.
                    if (item.getBindState().equals("0")){
                        if (item.getState().equals("1")&&item.getDangerState()==0){
                            if (item.isCheck()) {
                                // The icon is updated in place instead of rebinding the row; the
                                // flag stored on the item keeps later rebinds consistent.
                                item.setCheck(false);
                                checkBox.setImageResource(R.drawable.weixuanzhong);

                            } else {
                                item.setCheck(true);
                                checkBox.setImageResource(R.drawable.duoxuanzhong);
                            }
                        }else {
                            if (item.getDangerState()==0){
                                if (item.getState().equals("0")){
                                    Toast.makeText(CameraListActivity1.this,"当前球机未在线，请选择开机状态的球机关联。",Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                }
            });
        }
    }
}
