/*
 * Lets the user build a list of PDF and Word files for upload. The list starts with the files the
 * host activity supplies, grows through the system file picker and shrinks through a delete button
 * on each row. One list, fileInfos, feeds the adapter and is passed to the host's OnFileSelected
 * callback after every change. The host activity must implement both DocmentInfo and
 * OnFileSelected, because both are reached by casting getActivity(). A pick goes from
 * showFileChooser to onActivityResult, where the size and suffix are checked before the file is
 * added and an event is posted.
 */
package com.zenbetia.xinao.ui.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.lock.ToastUtils;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.evlatec.util.FileSizeUtil;
import com.evlatec.util.FileUtils;
import com.shizhefei.fragment.LazyFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SelectWordFileFragment extends LazyFragment {

    private RecyclerView mRecyclerView;
    /**
     * The single list behind the rows. It must be changed before refresh and onSelected are
     * called, because both are handed this same list object.
     */
    private List<FileInfo> fileInfos = new ArrayList<>();
    private BaseRecyclerAdapter<FileInfo> mAdapter;
    /**
     * Request code sent with the picker intent and checked in onActivityResult; results with any
     * other code go straight to super.
     */
    private static final int FILE_SELECT_CODE = 0;

    /**
     * initAdapter must run before initUI, because initUI attaches mAdapter to the RecyclerView and
     * calls refresh on it; in the other order mAdapter would still be null.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_file);
        initAdapter();
        initUI();
    }

    /**
     * Wires up the list and the choose button, then seeds fileInfos from the host activity and
     * reports it once, so onSelected receives the starting selection even if the user changes
     * nothing.
     */
    private void initUI() {
        mRecyclerView = (RecyclerView) findViewById(R.id.lv_records);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);

        TextView tv_choose = (TextView) findViewById(R.id.tv_choose);
        tv_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectWordFileFragment.this.showFileChooser();
            }
        });

        //Activity中传递过来的路径
        fileInfos.addAll(((DocmentInfo) getActivity()).getFileInfos());
        mAdapter.refresh(fileInfos);
        ((OnFileSelected) getActivity()).onSelected(fileInfos);
    }

    private void initAdapter() {
        // Each row shows the file name and an icon picked from its path. The delete handler uses
        // the position captured when the row was bound, and each removal is followed by refresh
        // with the updated list.
        mAdapter = new BaseRecyclerAdapter<FileInfo>(R.layout.item_fragment_file) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, FileInfo model, int position) {
                holder.text(R.id.tv_filepath, model.getName());
                holder.image(R.id.img_filetype, getImageId(model.getPath()));

                holder.itemView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIEvent event = new UIEvent(UIEventStatus.REQUEST_GONGXU_DELETE_PHOTO);
                        event.setStatus(position);
                        UIEvent postdelete = new UIEvent(UIEventStatus.RESULT_DELETE_PHOTO);
                        // Path and name are read before the entry is removed below; removing first
                        // would shift the list, so the next file would be reported, or get would
                        // fail on the last row.
                        postdelete.setData2(fileInfos.get(position).getPath());
                        postdelete.setData(fileInfos.get(position).getName());
                        EventBusUtil.post(postdelete);
                        // The host is told about the shorter list before the rows are redrawn from
                        // it.
                        fileInfos.remove(position);
                        ((OnFileSelected) getActivity()).onSelected(fileInfos);
                        mAdapter.refresh(fileInfos);
                    }
                });
            }
        };
    }

    /**
     * Tests the path's suffix against each case in order and keeps the first match. The match is
     * case-sensitive and uses no dot, so "notes.docx" gets the Word icon while "NOTES.DOCX" gets
     * the unknown icon.
     */
    private int getImageId(String path) {
        int resId = R.mipmap.unknow;
        if (path.endsWith("pdf")) {
            resId = R.mipmap.pdf;
        } else if (path.endsWith("pdf")) {
            resId = R.mipmap.pdf;
        } else if (path.endsWith("cad")) {
            resId = R.mipmap.cad;
        } else if (path.endsWith("txt")) {
            resId = R.mipmap.txt;
        } else if (path.endsWith("ppt")) {
            resId = R.mipmap.ppt;
        } else if (path.endsWith("pptx")) {
            resId = R.mipmap.ppt;
        } else if (path.endsWith("psd")) {
            resId = R.mipmap.psd;
        } else if (path.endsWith("xls")) {
            resId = R.mipmap.excel;
        } else if (path.endsWith("xlsx")) {
            resId = R.mipmap.excel;
        } else if (path.endsWith("mp3")) {
            resId = R.mipmap.music;
        } else if (path.endsWith("wav")) {
            resId = R.mipmap.music;
        } else if (path.endsWith("mp4")) {
            resId = R.mipmap.video;
        } else if (path.endsWith("avi")) {
            resId = R.mipmap.video;
        } else if (path.endsWith("zip")) {
            resId = R.mipmap.rar;
        } else if (path.endsWith("doc")) {
            resId = R.mipmap.word;
        } else if (path.endsWith("docx")) {
            resId = R.mipmap.word;
        }
        return resId;
    }

    /**
     * Opens a chooser for any openable file type; if no app can handle it, a short toast is shown
     * and no result comes back to onActivityResult.
     */
    private void showFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(
                    Intent.createChooser(intent, "Select a File to Upload"),
                    FILE_SELECT_CODE);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getActivity(), "Please install a File Manager.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILE_SELECT_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Get the Uri of the selected file
                Uri uri = data.getData();
                String path = FileUtils.getPathFromUri(getActivity(), uri);
                if (!TextUtils.isEmpty(path)) {
                    Long fileSize = FileSizeUtil.getFilesSize(path);
                    // Integer division floors to whole mebibytes. For example, 21,000,000 bytes
                    // gives 20507 KiB and then 20, so it passes, while 22,020,096 bytes gives
                    // exactly 21 and is rejected; anything under 21 MiB is accepted.
                    Long fileSizeM = fileSize / 1024 / 1024;
                    if (fileSizeM > 20) {
                        ToastUtils.show("文件大于20M,请重新上传", getActivity());
                        // This early return also skips the super.onActivityResult call at the end.
                        return;
                    }
                    // Case-sensitive suffix test with no dot, so "a.PDF" falls to the else branch.
                    if (path.endsWith("pdf") || path.endsWith("doc")
                            || path.endsWith("docx")) {
                        FileInfo fileInfo = new FileInfo(path);
                        // Upload time is today's date as year-month-day, in the device's default
                        // time zone.
                        String time = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        fileInfo.setUploadTime(time);
                        fileInfos.add(fileInfo);
                        ((OnFileSelected) getActivity()).onSelected(fileInfos);
                        mAdapter.refresh(fileInfos);
                        // Posted only after the list, the host and the rows are updated; it
                        // carries the accepted path and this fragment.
                        EventBusUtil.post(new UIEvent(UIEventStatus.IMAGE_RESIZE_DONE, path, this));
                    } else {
                        ToastUtils.show("仅支持上传word以及pdf类型文件", getActivity());
                    }
                }
            }
        }
        // Reached for every result except the oversized-file return above.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
