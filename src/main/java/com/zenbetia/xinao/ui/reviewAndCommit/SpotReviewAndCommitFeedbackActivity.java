/*
 * Feedback screen for review-and-commit events. It requires a photo, an opinion and a signature,
 * and allows several uploads. It also saves the project location returned by the map picker. A
 * manual location is uploaded at once, while a map-picked shape is reduced to a centre point, sent
 * for coordinate conversion and uploaded when the conversion event arrives. The user, project,
 * point list and location type are kept in fields between those steps, so the conversion handlers
 * rely on handleMarkProjectLocationDone having run first.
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
import com.zenbetia.xinao.network.response.model.transform.TransformResponse;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.threeFunction.AThreeFunctionFeedbackActivity1;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.util.DistanceUtil;
import com.z3app.android.util.StringUtil;

import java.util.List;

public class SpotReviewAndCommitFeedbackActivity extends
		AThreeFunctionFeedbackActivity1 {

	/**
	 * Filled by handleMarkProjectLocationDone and read again by the conversion-result handlers.
	 */
	private List<String> locationList;
	private User user;
	private Project project;
	private int locationType;

	@Override
	protected int getTitleTextId() {
		// path1 is assigned whenever the base asks for the title, so it is set before the screen
		// is used.
		path1 = "gc/jsjd";
		return R.string.review_commit_feedback_title;
	}

	@Override
	protected int getSecondSectionTitleId() {
		return R.string.review_commit_spot_comment_must;
	}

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
		return 2;
	}

	@Override
	protected void handleMarkProjectLocationDone(boolean isBackData, Intent data) {
		// Without returned data, only a failure toast is posted and no upload starts.
		if (isBackData) {
			String location = data
					.getStringExtra("INTENT_KEY_PROJECT_LOCATION");
			data.getStringExtra("INTENT_KEY_PROJECT_AREA");
			locationList = (List<String>) data
					.getSerializableExtra("INTENT_KEY_LOCATION_LIST");
			String coors = data.getStringExtra("INTENT_KEY_COORS");
			locationType = data.getIntExtra("INTENT_KEY_LOCATION_TYPE", 0);
			LoadingDialogUtil.show(this,
					R.string.review_commit_uploading_project_location);

			user = HostApplication.getApplication()
					.getCurrentUser();
			project = HostApplication.getApplication()
					.getCurrentProject();
			// The chosen location text is set on the shared current project object before anything
			// is uploaded.
			project.setLocation(location);
			// 如果选择地图定位，先转换坐标
			if (locationType != 0) {
				String coor = initcoors(coors);
				double[] centroid;
				// Two points are averaged to their midpoint; for example, "0,0 4,2" gives the
				// centre (2.0, 1.0). Larger point sets are closed by initcoors and their centroid
				// is taken.
				if (locationList.size() == 2) {
					centroid = initTwoPoint(coors);
				}else {
					centroid = DistanceUtil.getCentroid(coor);
				}
				// No upload happens here; it resumes when a conversion result event reaches
				// onEventMainThread.
				WorkingSpotService.getInstance()
						.convertCoordinate1(user,
								String.valueOf(centroid[0]),
                                String.valueOf(centroid[1]), true);
			} else {
				// Manual locations skip conversion and send the first entry of locationList as the
				// coordinate, so the list must not be empty.
				WorkingSpotService.getInstance().uploadMultiProjectLocation(
                        user, project, locationList, locationType,
                        locationList.get(0));
			}
		} else {
			EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(
					R.string.map_locate_project_fail), this));
		}
	}

	private double[] initTwoPoint(String coors) {
		// coors holds space-separated points, each written as x,y; only the first two points are
		// used here.
		String[] coor = coors.split(" ");
		String coor1 = coor[0];
		String coor2 = coor[1];
		String[] point1 = coor1.split(",");
		String[] point2 = coor2.split(",");
		double centerx = (Double.parseDouble(point1[0]) + Double
				.parseDouble(point2[0])) / 2;
		double centery = (Double.parseDouble(point1[1]) + Double
				.parseDouble(point2[1])) / 2;
		return new double[]{centerx, centery};
	}

	private String getcenreid(double[] centroid) {
		return centroid[0] + "," + centroid[1];
	}

	private String initcoors(String coors) {
		String[] split = coors.split(" ");
		// Appends the first point at the end to close the ring; for example, "1,1 3,1 3,3" becomes
		// "1,1 3,1 3,3 1,1".
		return coors + " " + split[0];
	}

	private void handleUploadProjectLocationDoneEvent(ResponseEvent event) {
		// Ends the flow started in handleMarkProjectLocationDone by dismissing its loading dialog.
		LoadingDialogUtil.dismiss();
		EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(
				R.string.review_commit_upload_project_location_success), this));
	}

	private void handleCoorDoneEvent(ResponseEvent event) {
		TransformResponse response = (TransformResponse) event.getData();
		String coordinate = response.getCoor();
		// A blank converted coordinate falls back to 0.0,0.0, so the split and parse below still
		// get two numbers.
		if (StringUtil.isBlank(coordinate)) {
			coordinate = "0.0,0.0";
		}
		String[] xy = coordinate.split(",");
		double x = Double.valueOf(xy[0]);
		double y = Double.valueOf(xy[1]);
		// Re-joining the parsed doubles normalises the text; for example, "116,39" becomes
		// "116.0,39.0".
		String coors = x + "," + y;

		WorkingSpotService.getInstance().uploadMultiProjectLocation(user,
				project, locationList, locationType, coors);

	}

	@Override
	public void onEventMainThread(ResponseEvent event) {
		// Any failed event, whatever its id, dismisses the dialog and shows its message; it never
		// reaches the handlers below or the base class.
		if (!event.isOK()) {
            // 如果失败了
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this, event.getMessage());
        } else {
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
                    // Ids not handled here are passed to the base feedback activity.
                    super.onEventMainThread(event);
                    break;
            }
        }
    }

	private void handleGetConvertDonEvent(ResponseEvent event) {
		TransformResponse response = (TransformResponse) event.getData();
		String coordinate = response.getCoor();
		// 因转换可能不成功，null做特殊处理
		if (StringUtil.isBlank(coordinate)) {
			coordinate = "0.0,0.0";
		}
		String[] xy = coordinate.split(",");
		double x = Double.valueOf(xy[0]);
		double y = Double.valueOf(xy[1]);
		// Finishes the same way as handleCoorDoneEvent, but for the other conversion result id.
		WorkingSpotService.getInstance().uploadMultiProjectLocation(user,
				project, locationList, locationType, x + "," + y);
	}

	@Override
	protected boolean isDisplayContent() {
		return true;
	}
}
