/*
 * Handles the simplified-process feedback step for a review-and-coordination event, where photo,
 * opinion and signature are all required and feedback may be uploaded more than once. Its form
 * holds only the people field. Marking the project location on a map ends in
 * handleMarkProjectLocationDone, which stores user, project, point list and location type in
 * fields. When the location type is not 0 it computes a centre point and asks WorkingSpotService
 * to convert it, and the coordinate reply handlers later read those fields to upload the location.
 * onEventMainThread ends every failed reply with a toast, routes successful ones by id and passes
 * unknown ids to the base class.
 */
package com.zenbetia.xinao.ui.reviewAndCommit;

import android.content.Intent;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.network.response.model.transform.TransformResponse;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.threeFunction.AThreeFunctionSimpleProcessFeedbackActivity1;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.util.DistanceUtil;
import com.z3app.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 简化流程“检查和协调”反馈Activity
 */
public class SpotReviewAndCommitSimpleProcessFeedbackActivity extends AThreeFunctionSimpleProcessFeedbackActivity1 {

    /**
     * Set by handleMarkProjectLocationDone and read again by the coordinate reply handlers, which
     * run later on a separate event, so they have to be filled before a conversion is requested.
     */
    private User user;
    private Project project;
    private List<String> locationList;
    private int locationType;

	@Override
	protected int getTitleTextId() {
		// Sets path1 as a side effect of asking for the title, so the base class has it from the
		// first time it reads the title id.
		path1 = "gc/jsjd";
		return R.string.review_commit_feedback_title;
	}

    @Override
    protected int getSecondSectionTitleId() {
        return R.string.review_commit_spot_comment_must;
    }
	
	/**
	 * Feedback on this step may be uploaded repeatedly, and each upload needs photos, an opinion
	 * and a signature.
	 */
	@Override
	protected boolean isCanUploadMultipleTimes() {
	    return true;
	}
	
	@Override
	protected boolean isPhotoRequired() {
	    return true;
	}

    @Override
    protected boolean isOpinionRequired() {
        return true;
    }

	@Override
	protected boolean isSignRequired() {
	    return true;
	}

    @Override
    protected boolean isLocationOperationAllowed() {
        return true;
    }

	@Override
	protected int getEventType() {
		// 编码：2
		return 2;
	}
	
	@Override
	protected String getRolesKey() {
		return "jd_canyu";
	}
	
	@Override
    protected void configContentFields() {

        // Unlike the init form, feedback asks only who took part, with candidates from the
        // inherited attendees list.
        fields = new ArrayList<SimpleFormField2<User>>();
        SimpleFormField2<User> formField = null;
        String fieldName = null;

        formField = new SimpleFormField2<User>();
        fieldName = getString(R.string.people);
        formField.setName(fieldName);
        formField.setType("multi_select");
        formField.setAttribute("ATTR_PEOPLE");
        formField.setDefaultValues(getAttendeeSelection(attendees));
        formField.setRequired(true);
        fields.add(formField);
    }


    @Override
    protected void handleMarkProjectLocationDone(boolean isSuccess, Intent data) {
        if (isSuccess) {
            String location = data.getStringExtra("INTENT_KEY_PROJECT_LOCATION");
            data.getStringExtra("INTENT_KEY_PROJECT_AREA");
            locationList = (List<String>) data.getSerializableExtra("INTENT_KEY_LOCATION_LIST");
            String coors = data.getStringExtra("INTENT_KEY_COORS");
            locationType = data.getIntExtra("INTENT_KEY_LOCATION_TYPE", 0);
            LoadingDialogUtil.show(this, R.string.review_commit_uploading_project_location);

            // User and project are kept in fields because, after a coordinate conversion, the
            // upload happens in a later reply handler. The project's location text is updated in
            // memory first.
            user = HostApplication.getApplication().getCurrentUser();
            project = HostApplication.getApplication().getCurrentProject();
            project.setLocation(location);
            // Type 0 uploads at once, with the first list entry as the coordinate. Any other type
            // first goes through a centre point and a conversion request.
            if (locationType != 0) {
                String coo1 = initcoors(coors);
                double[] centroid;
                // With exactly two points the centre is their midpoint; otherwise the ring closed
                // by initcoors goes to DistanceUtil.getCentroid.
                if (locationList.size() == 2) {
                    centroid = initTwoPoint(coors);
                } else {
                    centroid = DistanceUtil.getCentroid(coo1);
                }
                WorkingSpotService.getInstance().convertCoordinate1(user, String.valueOf(centroid[0]), String.valueOf(centroid[1]), true);
            } else {
                WorkingSpotService.getInstance().uploadMultiProjectLocation(user,
                        project, locationList, locationType, locationList.get(0));
            }

        } else {
            // When marking fails, nothing is uploaded and a failure toast aimed at this activity
            // is posted.
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.map_locate_project_fail), this));
        }
    }

    /**
     * Expects coors as space-separated "x,y" pairs and averages the first two: "116.0,39.0
     * 118.0,41.0" gives {117.0, 40.0}. Fewer than two pairs, or parts that are not numbers, throw.
     */
    private double[] initTwoPoint(String coors) {
        String[] coor = coors.split(" ");
        String coor1 = coor[0];
        String coor2 = coor[1];
        String[] point1 = coor1.split(",");
        String[] point2 = coor2.split(",");
        double centerx = (Double.parseDouble(point1[0]) + Double.parseDouble(point2[0])) / 2;
        double centery = (Double.parseDouble(point1[1]) + Double.parseDouble(point2[1])) / 2;
        return new double[]{centerx, centery};

    }

    /**
     * Joins the two values with a comma, so {117.0, 40.0} becomes "117.0,40.0".
     */
    private String getcenreid(double[] centroid) {
        StringBuilder sb = new StringBuilder();
        sb.append(centroid[0]).append(",").append(centroid[1]);
        return sb.toString();
    }

    // closes the polygon by appending its first point
    private String initcoors(String coors) {
        // For "1,1 2,2 3,3" the result is "1,1 2,2 3,3 1,1".
        String[] split = coors.split(" ");
        String first = split[0];
        coors = coors + " " + first;
        return coors;
    }

    private void handleUploadProjectLocationDoneEvent(ResponseEvent event) {
        // Closes the loading dialog opened in handleMarkProjectLocationDone and toasts success
        // through the event bus, aimed at this activity.
        LoadingDialogUtil.dismiss();
        EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.review_commit_upload_project_location_success), this));
    }


    @Override
    public void onEventMainThread(ResponseEvent event) {
        // Any failed reply, whatever its id, dismisses the dialog, shows the message and returns,
        // so the base class never receives failures.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this, event.getMessage());
            return;
        }
        switch (event.getId()) {
            case ResponseEventStatus.THREE_FUNCTION_UPLOAD_PROJECT_LOCATION:
                handleUploadProjectLocationDoneEvent(event);
                break;
            case ResponseEventStatus.MAP_COOR_DONE_EVENT:
                handleCoorDoneEvent(event);
                break;
            case ResponseEventStatus.MAP_CONVERT_2_GPS_LOCATION_2:
                handleGetConvertDonEvent(event);
                break;
            default:
                super.onEventMainThread(event);
                break;
        }
    }


    private void handleGetConvertDonEvent(ResponseEvent event) {
        TransformResponse response = (TransformResponse) event.getData();
        String coordinate = response.getCoor();
        // A blank reply falls back to "0.0,0.0", so the split and parse still succeed. Parsing and
        // joining again normalises the numbers, so "116.40,39.90" becomes "116.4,39.9".
        if (StringUtil.isBlank(coordinate)) {
            coordinate = "0.0,0.0";
        }
        String[] xy = coordinate.split(",");
        double x = Double.valueOf(xy[0]);
        double y = Double.valueOf(xy[1]);
        WorkingSpotService.getInstance().uploadMultiProjectLocation(user, project, locationList, locationType, x + "," + y);
    }

    /**
     * Does the same parse and upload as handleGetConvertDonEvent, for replies with id
     * MAP_COOR_DONE_EVENT, and likewise relies on the fields stored before the request.
     */
    private void handleCoorDoneEvent(ResponseEvent event) {
        TransformResponse response = (TransformResponse) event.getData();
        String coordinate = response.getCoor();
        if (StringUtil.isBlank(coordinate)) {
            coordinate = "0.0,0.0";
        }
        String[] xy = coordinate.split(",");
        double x = Double.valueOf(xy[0]);
        double y = Double.valueOf(xy[1]);
        String coors = x + "," + y;
        WorkingSpotService.getInstance().uploadMultiProjectLocation(user, project, locationList, locationType, coors);
    }

	@Override
	protected boolean isDisplayContent() {
		return true;
	}

	
}
