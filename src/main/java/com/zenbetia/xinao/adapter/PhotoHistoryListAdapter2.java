/*
 * Renders each SingleSpotInfo as a list row with its uploader, upload time, optional comments, a
 * lock for private entries, and a nested PhotoHistoryItemGridAdapter1 grid of its files. The inner
 * ViewHolder does the binding once for each inflated row. A tap opens MediaRendererActivity
 * read-only at that index. A long press first lets the file's own canDel flag override the
 * holder's permission, then asks for confirmation. If the file's gid2 is "0", the delete is local
 * through ProjectService. Otherwise deleteProcess is called with the file's gid, and on a "00000"
 * reply the list is updated and two UIEvents are posted on the event bus.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.android.mediarenderer.MediaRendererActivity;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.network.response.BaseSwaggerResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.ui.procedureManagement.ProcedureFeedbackActivity2;
import com.zenbetia.xinao.ui.widget.PhotoHistoryItemGridView;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.z3app.android.util.StringUtil;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class PhotoHistoryListAdapter2 extends ArrayListAdapter<SingleSpotInfo> {
    List<SingleSpotInfo> spotInfos=new ArrayList<>();
    private Activity context;
    /**
     * Sent as the payload of the PROCEDURE_UPDATE event that is posted after a successful server
     * delete.
     */
    private int upDataPos;
    private LayoutInflater inflater;

    /**
     * Initial permission handed to every holder; each holder keeps its own copy, which a file's
     * flag can overwrite.
     */
    private boolean canDel;

    public PhotoHistoryListAdapter2(Activity context, boolean canDel ,int upDataPos,List<SingleSpotInfo> spotInfos) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.canDel=canDel;
        this.upDataPos=upDataPos;
        this.spotInfos=spotInfos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        SingleSpotInfo spotInfo = getItem(position);
        // A new row and holder are built when there is no recycled view, or when the tag lookup
        // does not equal this position's SingleSpotInfo.
        if (convertView == null || !spotInfo.equals(convertView.getTag(position))) {
            convertView = inflater.inflate(R.layout.lv_item_photo_history, null);
            holder = new ViewHolder(getContext(), spotInfo, convertView,canDel);
            // The keyed tag holds the row's SingleSpotInfo, and the default tag holds the holder.
            convertView.setTag(R.id.photo_history_list_item_tag,spotInfo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.photo_history_list_item_tag);
        }

        return convertView;
    }

    /**
     * Per-row state. The long press writes file, fileName and canDel, and dialogListener reads
     * file and fileName, so a confirmation always applies to the most recently long-pressed file
     * of this row.
     */
    class ViewHolder {

        Activity context;
        SingleSpotInfo spotInfo;
        PhotoHistoryItemGridAdapter1 adapter;
        PhotoHistoryItemGridView gridViewPhoto;
        TextView tvUploadedBy, tvUploadedOn, tvComments;
        ImageView imgViewLock;
        SpotFile file;
        String fileName;
        /**
         * Mutable per holder. Once a file's flag sets it, the value persists. For example, if a
         * file flagged "1" sets it to false, a later long press on a file with an empty flag is
         * refused even when the adapter was created with true.
         */
        private boolean canDel;
        private int pos;
        public ViewHolder(Activity context, SingleSpotInfo spotInfo, View view,boolean canDel) {
            this.context = context;
            this.spotInfo = spotInfo;
            this.view = view;
            this.canDel=canDel;
            initUI();
        }

        View view;

        /**
         * Looks up the row's views, fills them from spotInfo, and attaches the grid's adapter and
         * its tap and long-press handlers.
         */
        private void initUI() {
            gridViewPhoto = view.findViewById(R.id.gridview_photo_item);

            tvUploadedBy = view.findViewById(R.id.tv_uploaded_by);
            tvUploadedOn = view.findViewById(R.id.tv_uploaded_on);
            imgViewLock = view.findViewById(R.id.img_lock);
            tvComments = view.findViewById(R.id.tv_comments);

            tvUploadedBy.setText(spotInfo.getUploadedBy());
            tvUploadedOn.setText(spotInfo.getUploadedOn());

            // A blank comment hides the view (GONE), so no empty space is left in the row.
            if (StringUtil.isBlank(spotInfo.getComments())) {
                tvComments.setVisibility(View.GONE);
            } else {
                tvComments.setVisibility(View.VISIBLE);
                tvComments.setText(spotInfo.getComments());
            }
            // PhotoHistoryItemGridAdapter1 copies the paths at construction, so this grid shows
            // the file list as it is at this moment.
            adapter = new PhotoHistoryItemGridAdapter1(context, spotInfo);
            gridViewPhoto.setAdapter(adapter);
            gridViewPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    startImagePagerActivity(position);
                }
            });
            gridViewPhoto.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    pos = position;
                    file = spotInfo.getFiles().get(position);
                    // The file name is the last "/" segment; for example "x/y/p.jpg" gives
                    // "p.jpg".
                    String[] paths = file.getPath().split("/");
                    fileName = paths[paths.length - 1];
                    if (spotInfo != null&& !ListUtil.isEmpty(spotInfo.getFiles())) {
                        SpotFile spotFile = spotInfo.getFiles().get(position);
                        // The per-file flag decides the outcome only when it is non-empty: "0"
                        // allows deletion and any other value refuses it. An empty or null flag
                        // leaves canDel as it was.
                        if (!TextUtils.isEmpty(spotFile.getCanDel())) {
                            if(spotFile.getCanDel().equals("0")){
                                canDel=true;
                            }else {
                                canDel=false;
                            }
                        }
                    }
                    if (canDel) {
                        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context,
                                "提示", "是否删除照片？", dialogListener, CustomAlertDialog.DialogStyle.YESNO);
                        // The labels are swapped relative to the buttons: the negative button is
                        // the confirm action, which is what dialogListener acts on.
                        customAlertDialog.setPositiveButtonTitle("取消");
                        customAlertDialog.setNegativeButtonTitle("确定");
                        customAlertDialog.show();
                    } else {
                        Toast.makeText(context, "无法删除", Toast.LENGTH_LONG).show();
                    }

                    // Consumes the long press so the tap handler does not also fire.
                    return true;
                }
            });

            // Only ever shown, never hidden here; each holder's row is newly inflated, so the
            // layout default applies to non-private entries.
            if(spotInfo.isPrivate()) {
                imgViewLock.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Created by a field initializer, which runs before the constructor calls initUI, so the
         * long-press handler can hand it to the dialog.
         */
        private CustomAlertDialog.OnCustomDialogListener dialogListener = new CustomAlertDialog.OnCustomDialogListener() {
            @Override
            public void back(boolean isPositiveBtnClicked) {
                if (!isPositiveBtnClicked) {
                    // A gid2 of "0" takes the local-only path, deleting by file name with no
                    // request and no events posted.
                    if("0".equals(file.getGid2())) {
                        ProjectService.getInstance().deleteDesignImgage(fileName);
                        spotInfo.getFiles().remove(file);
                        ProcedureFeedbackActivity2.delImg(file);
                        // A new adapter is required because PhotoHistoryItemGridAdapter1 copies
                        // its paths into an array at construction; notifying the old adapter would
                        // still show the removed file.
                        adapter = new PhotoHistoryItemGridAdapter1(context, spotInfo);
                        gridViewPhoto.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Unlike the local path, the server delete is keyed by the file's gid, not
                        // by gid2 or the file name.
                        Observable<BaseSwaggerResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).deleteProcess(file.getGid());
                        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<BaseSwaggerResponse>() {
                            @Override
                            public void onHandleError(String errorInfo) {
                                LoadingDialogUtil.dismiss();
                                ToastUtil.showLong(context,"删除失败"+errorInfo);

                            }

                            @Override
                            public void onNext(BaseSwaggerResponse loginResp) {
                                LoadingDialogUtil.dismiss();
                                // On an error or any code other than "00000" the file stays in
                                // place, and the toast shows the reason.
                                if("00000".equals(loginResp.getCode())){
                                    ToastUtil.showLong(context,"删除成功");
                                    spotInfo.getFiles().remove(file);
                                    ProcedureFeedbackActivity2.delImg(file);
                                    // The adapter is rebuilt for the same reason as in the local
                                    // path: the old one still holds the copied path array.
                                    adapter = new PhotoHistoryItemGridAdapter1(context, spotInfo);
                                    gridViewPhoto.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    // Tells listeners which entry (upDataPos) changed; it is
                                    // posted only on server-confirmed deletes.
                                    UIEvent uiEvent=new UIEvent(UIEventStatus.PROCEDURE_UPDATE,upDataPos);
                                    EventBusUtil.post(uiEvent);
                                    // Inside the anonymous subscriber, this refers to the
                                    // SimpleSubscriber object, and that object is the event's
                                    // payload.
                                    EventBusUtil.post(new UIEvent(UIEventStatus.PROCEDURE_REFRESH_DATA,this));
                                }else {
                                    ToastUtil.showLong(context,"删除失败"+loginResp.getHintMessage());
                                }
                            }
                        });
                    }

                }
            }

        };

        /**
         * Opens the viewer read-only at the tapped index with the spot's current file list. The
         * cast requires that list to be Serializable at runtime.
         */
        private void startImagePagerActivity(int position) {
            Intent intent = new Intent(context, MediaRendererActivity.class);
            intent.putExtra("INTENT_KEY_ITEM_POSITION", position);
            intent.putExtra("INTENT_KEY_IS_READ_ONLY", true);
            intent.putExtra("INTENT_KEY_SPOT_FILES", (Serializable) spotInfo.getFiles());
            context.startActivity(intent);
        }


    }

}
