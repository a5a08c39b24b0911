/*
 * A lazily created fragment that lists files the user attaches. The hosting activity must
 * implement both DocmentInfo and OnFileSelected, or the casts throw ClassCastException. The
 * fragment seeds its list from the activity, adds files picked through the system chooser and
 * removes files through each row's delete control. After every change it hands the whole list back
 * to the activity and refreshes the adapter. fileInfos is the one list that setup, row callbacks
 * and the result handler all change in place.
 */
package com.zenbetia.xinao.ui.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.evlatec.util.FileUtils;
import com.shizhefei.fragment.LazyFragment;

import java.util.ArrayList;
import java.util.List;

public class SelectFileFragment extends LazyFragment {
    private RecyclerView mRecyclerView;

    private BaseRecyclerAdapter<FileInfo> mAdapter;
    /**
     * Request code that onActivityResult matches to recognise the chooser's reply.
     */
    private static final int FILE_SELECT_CODE = 0;

    private List<FileInfo> fileInfos = new ArrayList<>();

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        setContentView(R.layout.fragment_file);

        // The adapter must exist before initUI attaches it to the RecyclerView, otherwise a null
        // adapter would be set.
        initAdapter();

        initUI();
    }

    private void initUI() {
        mRecyclerView = (RecyclerView) findViewById(R.id.lv_records);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);

        TextView tv_choose = (TextView) findViewById(R.id.tv_choose);
        tv_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showFileChooser();
            }
        });
        // The activity's existing files are appended, shown, and then reported back, so the
        // activity sees the starting list too.
        fileInfos.addAll(((DocmentInfo) getActivity()).getFileInfos());
        mAdapter.refresh(fileInfos);
        ((OnFileSelected) getActivity()).onSelected(fileInfos);
    }

    private void initAdapter() {
        mAdapter = new BaseRecyclerAdapter<FileInfo>(R.layout.item_fragment_file) {

            @Override
            protected void onBindViewHolder(SmartViewHolder holder, FileInfo model, int position) {

                holder.text(R.id.tv_filepath, model.getName());
                holder.image(R.id.img_filetype, getImageId(model.getPath()));
                View view = holder.itemView.findViewById(R.id.tv_delete);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by the index the row was bound with, then reports the shortened
                        // list and redraws.
                        fileInfos.remove(position);
                        ((OnFileSelected) getActivity()).onSelected(fileInfos);
                        mAdapter.refresh(fileInfos);
                    }
                });

            }
        };
    }

    /**
     * Picks an icon from the path suffix. The first matching check wins, and matching is
     * case-sensitive, so "notes.docx" gets the word icon while "REPORT.PDF" falls through to
     * unknow.
     */
    private int getImageId(String filePath) {
        int id = R.mipmap.unknow;
        if (filePath.endsWith("pdf")) {
            id = R.mipmap.pdf;
        } else if (filePath.endsWith("pdf")) {
            id = R.mipmap.pdf;
        } else if (filePath.endsWith("cad")) {
            id = R.mipmap.cad;
        } else if (filePath.endsWith("txt")) {
            id = R.mipmap.txt;
        } else if (filePath.endsWith("ppt") || filePath.endsWith("pptx")) {
            id = R.mipmap.ppt;
        } else if (filePath.endsWith("psd")) {
            id = R.mipmap.psd;
        } else if (filePath.endsWith("xls") || filePath.endsWith("xlsx")) {
            id = R.mipmap.excel;
        } else if (filePath.endsWith("mp3") || filePath.endsWith("wav")) {
            id = R.mipmap.music;
        } else if (filePath.endsWith("mp4") || filePath.endsWith("avi")) {
            id = R.mipmap.video;
        } else if (filePath.endsWith("zip")) {
            id = R.mipmap.rar;
        } else if (filePath.endsWith("doc") || filePath.endsWith("docx")) {
            id = R.mipmap.word;
        }

        return id;

    }


    /**
     * 选择上传文件
     */
    private void showFileChooser() {
        // Asks for any MIME type but only openable content, so the returned Uri can be read as a
        // stream.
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
        // Only the fragment's own request with an OK result is handled; cancelled picks are
        // ignored.
        if (requestCode == FILE_SELECT_CODE && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            String path = null;
            // The content Uri is resolved to a file path through FileUtils before it is wrapped in
            // a FileInfo.
            path = FileUtils.getPath(getActivity(), uri);
            fileInfos.add(new FileInfo(path));
            ((OnFileSelected) getActivity()).onSelected(fileInfos);
            mAdapter.refresh(fileInfos);
            // After the list is updated, a UI event carrying the new path, with this fragment as
            // source, is posted on the event bus.
            EventBusUtil.post(new UIEvent(UIEventStatus.IMAGE_RESIZE_DONE, path, this));
        }
        // Calls super for every result, whether handled here or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
