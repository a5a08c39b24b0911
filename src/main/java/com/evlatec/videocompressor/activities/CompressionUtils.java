/*
 * Keeps the settings for one video compression job in a shared singleton and passes them to
 * CompressionService as intent extras. Callers set the activity, input path, output path, name and
 * size, and register a result listener. They then call startCompress, which hands the listener to
 * the service and starts it.
 */
package com.evlatec.videocompressor.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evlatec.videocompressor.services.CompressionService;

public class CompressionUtils {
    private String InVideoPath;
    private String OutPath;
    private String OutName;
    /**
     * Sent as the output_file_size extra unless setOutSize replaces it.
     */
    private String OutSize = "1";
    private Context context;
    private Activity activity;
    private IVideoCompressedResultListener compressFinish;

    private volatile static CompressionUtils instance;

    /**
     * The volatile field lets the unlocked first check see a fully built instance, and the locked
     * second check means only one instance is created.
     */
    public static CompressionUtils getInstance() {
        if (instance == null) {
            synchronized (CompressionUtils.class) {
                if (instance == null) {
                    instance = new CompressionUtils();
                }
            }
        }
        return instance;
    }

    public void registerCompressDoneListener(Context context, IVideoCompressedResultListener action) {
        this.context = context;
        this.compressFinish = action;
    }


    /**
     * activity must be set first, because it builds the intent and starts the service. Context and
     * listener come from registerCompressDoneListener.
     */
    public void startCompress() {

        Intent it = new Intent(activity, CompressionService.class);

        it.putExtra("action", "action_add_video");
        it.putExtra("input_file_path", InVideoPath);
        it.putExtra("output_file_path", OutPath);
        it.putExtra("output_file_name", OutName);
        it.putExtra("output_file_size", OutSize);

        CompressionService.registerCompressFinishListener(context, compressFinish);

        activity.startService(it);


    }


    public String getInVideoPath() {
        return InVideoPath;
    }

    public void setInVideoPath(String inVideoPath) {
        InVideoPath = inVideoPath;
    }

    public String getOutPath() {
        return OutPath;
    }

    public void setOutPath(String outPath) {
        OutPath = outPath;
    }

    public String getOutName() {
        return OutName;
    }

    public void setOutName(String outName) {
        OutName = outName;
    }

    public String getOutSize() {
        return OutSize;
    }

    public void setOutSize(String outSize) {
        OutSize = outSize;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
