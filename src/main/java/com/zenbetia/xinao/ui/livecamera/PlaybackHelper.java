/*
 * Turns a JSON list of camera binding records into playback segments by querying the video service
 * in one-week windows, then opens a list screen with the merged results. analysisMetaData parses
 * the records, groups them by camera code and starts a login. The handler receives the login
 * result and each segment response, and drives getPart, which takes the next camera group, and
 * getSingleModelPart, which takes the next record within that group. The counters totalCount and
 * currentCount decide when every issued request has answered. Only then are a group's segments
 * merged and converted, and after the last group the collected models are sorted by start time and
 * handed over through CameraConstant.
 */
package com.zenbetia.xinao.ui.livecamera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenbetia.xinao.util.GsonUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.hikvision.vmsnetsdk.RecordInfo;
import com.hikvision.vmsnetsdk.RecordSegment;
import com.z3app.android.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaybackHelper {

    private List<RecordSegment> singRecordSegmentList;//单独处理一个模型的片段集合

    /**
     * Holds the merged segments of the current group only; handleEvent empties it once they have
     * been turned into models.
     */
    private List<RecordSegment> allRecordSegmentList;//处理全部后的全局集合

    private int currentRequestIndex = 0;//当前处理模型下标

    /**
     * Expected number of segment responses, summed over every group started so far;
     * getCountOfCamrea gives each group's share.
     */
    private int totalCount;

    /**
     * Responses received so far, raised by handler messages 2 and 3; it is compared with
     * totalCount to tell when all outstanding requests are done.
     */
    private int currentCount;

    private List<CameraPlaybackModel> currentPlaybackModelList;//当前处理的模型集合

    /**
     * Code and name of the group being queried; they are stamped on each model created from that
     * group's segments.
     */
    private String currentCode;

    private String currentName;

    private int currentCameraWithTimeIndex = 0;//当前处理的模型组

    private List<CameraWithTime> cameraWithTimeList;//所有模型组

    private String metaData;//原始json字符串

    private List<CameraPlaybackModel> allCameraPlaybackModelList;//最终的全局集合

    /**
     * Only stores state; nothing is requested until analysisMetaData is called. The context must
     * be an Activity because it is cast for the loading dialogs.
     */
    public PlaybackHelper(Context context, String data) {
        singRecordSegmentList = new ArrayList<>();
        allRecordSegmentList = new ArrayList<RecordSegment>();
        allCameraPlaybackModelList = new ArrayList<>();
        metaData = data;
        this.context = context;
    }

    /**
     * 解析原始字符串
     */
    public void analysisMetaData() {
        // On malformed JSON a toast is shown and no login or request happens.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(metaData);
        } catch (JSONException e) {
            Toast.makeText(context, "数据获取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        CameraPlaybackListModel listModel = (CameraPlaybackListModel) GsonUtil.toObject(jsonObject.toString(), CameraPlaybackListModel.class);
        // Records sharing a "gid" are reduced before grouping, so each record is queried once.
        listModel.setModelList(DeduplicateHelper.deduplicate(listModel.getModelList(), "gid"));
        cameraWithTimeList = mergeCamera(listModel);
        loginHkVision();
    }


    private Context context;

    private void loginHkVision() {
        // HkLogin reports back through the handler: message 0 starts fetching, and message 1 means
        // the login failed.
        LoadingDialogUtil.show((Activity) context, "视频服务验证中");
        new HkLogin(context, handler);
    }

    /**
     * 按相机编码将模型分组
     *
     * @param listModel
     * @return
     */
    private List<CameraWithTime> mergeCamera(CameraPlaybackListModel listModel) {
        // The map finds a code's group in constant time, while the result list keeps groups in the
        // order their codes first appear.
        List<CameraWithTime> result = new ArrayList<>();
        Map<String, CameraWithTime> modelMap = new HashMap<>();
        List<CameraPlaybackModel> modelList = listModel.getModelList();
        for (CameraPlaybackModel model : modelList) {
            String code = model.getCcode();
            if (!modelMap.containsKey(code)) {
                List<CameraPlaybackModel> modelListInMap = new ArrayList<>();
                modelListInMap.add(model);
                CameraWithTime cameraWithTime = new CameraWithTime(model.getCname(), model.getCcode(), modelListInMap);
                modelMap.put(code, cameraWithTime);
                result.add(cameraWithTime);
            } else {
                List<CameraPlaybackModel> modelListInMap = modelMap.get(code).getPlaybackModelList();
                modelListInMap.add(model);
            }
        }
        return result;
    }

    /**
     * 获取片段，由handler调用，特点是单线程串行执行
     */
    private void getPart() {
        // Each call consumes one group. It resets the per-group request index, drops zero-length
        // records, adds the group's expected response count to totalCount and advances the group
        // index before issuing requests. A group left with no records is skipped by recursing
        // straight to the next one.
        if (currentCameraWithTimeIndex != cameraWithTimeList.size()) {
            CameraWithTime cameraWithTime = cameraWithTimeList.get(currentCameraWithTimeIndex);
            currentPlaybackModelList = cameraWithTime.getPlaybackModelList();
            currentRequestIndex = 0;
            clearSame(currentPlaybackModelList);
            totalCount += getCountOfCamrea(currentPlaybackModelList);
            currentCode = cameraWithTime.getCode();
            currentName = cameraWithTime.getName();
            currentCameraWithTimeIndex++;
            if (currentPlaybackModelList.isEmpty()) {
                getPart();
            } else {
                getSingleModelPart();
            }
        } else if (currentCount == totalCount) {
            LoadingDialogUtil.dismiss();
            if (allCameraPlaybackModelList.size() == 0) {
                Toast.makeText(context, "无回放数据", Toast.LENGTH_SHORT).show();
            } else {
                // Sorting by createtime puts segments from all cameras in chronological order,
                // earliest first.
                Collections.sort(allCameraPlaybackModelList, new Comparator<CameraPlaybackModel>() {

                    @Override
                    public int compare(CameraPlaybackModel cameraPlaybackModel, CameraPlaybackModel model) {
                        long time1 = DateUtil.changeStringToLong(cameraPlaybackModel.getCreatetime());
                        long time2 = DateUtil.changeStringToLong(model.getCreatetime());
                        return Long.compare(time1, time2);
                    }

                });
                CameraConstant.getInstance().setTempModelList(allCameraPlaybackModelList);
                Intent intent = new Intent(context, CameraPartListActivity.class);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Must match the number of HkPlaybackPart requests getSingleModelPart issues per record:
     * ceil(days / 7), with a minimum of one. For example, 15 days gives ceil(2.14) = 3, 14 days
     * gives 2, and 0 days still counts 1.
     */
    private int getCountOfCamrea(List<CameraPlaybackModel> list) {
        int totalCount = 0;
        for (CameraPlaybackModel currentModel : list) {
            String historyStartTime = currentModel.getCreatetime();
            String historyEndTime = currentModel.getUnbindtime();
            DateUtil.changeStringToLong(historyStartTime);
            long endTimeInMillis = DateUtil.changeStringToLong(historyEndTime);
            // An unbind time read as 0 means the binding is still open, so the span runs to now.
            if (endTimeInMillis == 0) {
                historyEndTime = DateUtil.changeLongToString(System.currentTimeMillis());
            }
            int daysub = (int) com.zenbetia.xinao.util.DateUtil.getDaySub(historyStartTime, historyEndTime);
            int count = (int) Math.ceil((double)daysub / 7.0);
            if (count == 0) {
                totalCount++;
            } else {
                totalCount += count;
            }
        }
        return totalCount;
    }

    private void getSingleModelPart() {
        // Issues every request for one record at once, splitting its span into seven-day windows
        // measured from the record start.
        CameraPlaybackModel currentModel = currentPlaybackModelList.get(currentRequestIndex);
        currentRequestIndex++;
        String historyStartTime = currentModel.getCreatetime();
        String historyEndTime = currentModel.getUnbindtime();
        long startTimeInMillis = DateUtil.changeStringToLong(historyStartTime);
        long endTimeInMillis = DateUtil.changeStringToLong(historyEndTime);
        if (endTimeInMillis == 0) {
            endTimeInMillis = System.currentTimeMillis();
            historyEndTime = DateUtil.changeLongToString(endTimeInMillis);
        }
        int daysub = (int) com.zenbetia.xinao.util.DateUtil.getDaySub(historyStartTime, historyEndTime);
        // Worked case for 15 days: at i = 7 it requests start..start+7 with 8 days left. At i = 14
        // it requests start+7..start+14, and because only 1 day is left it also requests
        // start+14..end, three requests in all. For 14 days, i = 7 requests start..start+7 and,
        // with 7 days left, start+7..end, giving two.
        if (daysub > 7) {
            long currentstartTimeInMillis = startTimeInMillis;
            for (int i = 7; i < daysub; i += 7) {
                String endtime = com.zenbetia.xinao.util.DateUtil.getDateAfter(DateUtil.changeLongToString(startTimeInMillis), i);
                long lendtime = DateUtil.changeStringToLong(endtime);
                new HkPlaybackPart(context, currentCode, currentstartTimeInMillis, lendtime, handler);
                currentstartTimeInMillis = lendtime;
                int daysub2 = (int) com.zenbetia.xinao.util.DateUtil.getDaySub(endtime, historyEndTime);
                if (daysub2 <= 7) {
                    new HkPlaybackPart(context, currentCode, currentstartTimeInMillis, endTimeInMillis, handler);
                }
            }
        } else {
            // Spans of up to seven days, including zero days, take a single request, which matches
            // the count of one.
            new HkPlaybackPart(context, currentCode, startTimeInMillis, endTimeInMillis, handler);
        }
    }

    /**
     * Created without an explicit Looper, so it runs on the thread that constructs this helper;
     * this keeps getPart and handleEvent serial.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    LoadingDialogUtil.show((Activity) context, "数据获取中");
                    getPart();
                    break;
                case 1:
                    LoadingDialogUtil.dismiss();
                    Toast.makeText(context, "视频服务验证失败", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    currentCount++;
                    handleEvent(msg);
                    //每次返回数据计数器+1，若发现数据获取完毕则停止转圈，弹出列表进行选择
                    break;
                case 3:
                    // Message 3 counts as a response but carries no segments, so an empty
                    // RecordInfo lets handleEvent continue in the usual way.
                    currentCount++;
                    msg.obj = new RecordInfo();
                    handleEvent(msg);
                    break;
                case 4:
                    // Message 4 continues the sequence without counting a response.
                    handleEvent(msg);
                    break;

            }
            return true;
        }

    });

    /**
     * Each response adds its segments, then either starts the next record of the group or, once
     * all counted responses are in and the group has no records left, converts the group's
     * segments to models and moves on to the next group. If records remain, the next one is
     * started whether or not earlier responses are still pending.
     */
    private void handleEvent(Message msg) {
        RecordInfo recordInfo = (RecordInfo) msg.obj;
        if (recordInfo != null && recordInfo.recSegmentList != null && recordInfo.recSegmentList.size() != 0) {
            singRecordSegmentList.addAll(recordInfo.recSegmentList);
        }
        if (currentRequestIndex != currentPlaybackModelList.size()) {
            getSingleModelPart();
        } else if (currentCount == totalCount) {
            // Segments are merged only for the current group, and both lists are then replaced, so
            // one camera's segments never join another's.
            allRecordSegmentList.addAll(mergeRecordSegment());
            for (RecordSegment recordSegment : allRecordSegmentList) {
                allCameraPlaybackModelList.add(new CameraPlaybackModel(currentCode, currentName, recordSegment.getStartTime().toString(), recordSegment.getEndTime().toString()));
            }
            singRecordSegmentList = new ArrayList<RecordSegment>();
            allRecordSegmentList = new ArrayList<RecordSegment>();
            getPart();
        }
    }

    /**
     * 合并时间相连接的节点
     *
     * @return
     */
    private List<RecordSegment> mergeRecordSegment() {
        // Only neighbours in response order are merged, by comparing end and start time strings.
        // For example, 10:00–10:30 followed by 10:30–11:00 becomes one segment 10:00–11:00, while
        // a following 11:15 start opens a new one. A merged segment's end time is overwritten in
        // place.
        List<RecordSegment> result = new ArrayList<RecordSegment>();
        if (singRecordSegmentList.size() == 0) {
            return result;
        }
        result.add(singRecordSegmentList.get(0));
        for (int index = 1; index < singRecordSegmentList.size(); index++) {
            RecordSegment last = result.get(result.size() - 1);
            RecordSegment current = singRecordSegmentList.get(index);
            // A segment missing either time is kept as its own entry.
            if (last.getEndTime() != null && current.getStartTime() != null) {
                if (last.getEndTime().toString().equals(current.getStartTime().toString())) {
                    last.setEndTime(current.getEndTime());
                } else {
                    result.add(current);
                }
            } else {
                result.add(current);
            }
        }
        return result;
    }

    /**
     * 清除开始时间与结束时间相同的模型
     *
     * @param list
     */
    private void clearSame(List<CameraPlaybackModel> list) {
        // Matching is by exact string, so records whose times are equal but formatted differently
        // are kept. Collecting first and removing afterwards avoids changing the list while
        // iterating it.
        List<CameraPlaybackModel> removeList = new ArrayList<CameraPlaybackModel>();
        for (CameraPlaybackModel currentModel : list) {
            String historyStartTime = currentModel.getCreatetime();
            String historyEndTime = currentModel.getUnbindtime();
            if (historyStartTime.equals(historyEndTime)) {
                removeList.add(currentModel);
            }
        }
        list.removeAll(removeList);
    }

}
