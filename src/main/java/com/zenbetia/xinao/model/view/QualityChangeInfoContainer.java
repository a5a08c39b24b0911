/*
 * Extends the three-change event container with one quality refine result and a list of such
 * results. The full constructor passes null as the parent's third argument and then sets the
 * inherited permission field directly, alongside the single refine result.
 */
package com.zenbetia.xinao.model.view;

import com.zenbetia.xinao.model.business.permission.ThreeChangeEventPermission;
import com.zenbetia.xinao.model.business.spot.event.QualityChangeRefineResult;
import com.zenbetia.xinao.model.business.spot.event.SpotEventInvitationReply;
import com.zenbetia.xinao.model.business.spot.event.ThreeChangeEvent;
import com.zenbetia.xinao.util.ListUtil;

import java.util.List;

public class QualityChangeInfoContainer extends ThreeChangeEventInfoContainer {

	private static final long serialVersionUID = 1662194672556589755L;

	private List<QualityChangeRefineResult> refineResults;

	private QualityChangeRefineResult refineResult;

	public QualityChangeInfoContainer() {

	}

	public QualityChangeInfoContainer(ThreeChangeEvent changeEvent, SpotEventInvitationReply invitationReply,
			QualityChangeRefineResult refineResult, ThreeChangeEventPermission permission) {
		super(changeEvent, invitationReply, null);
		this.permission = permission;
		this.refineResult = refineResult;
	}

	/**
	 * Throws NullPointerException when no refine result has been set, as after the no-argument
	 * constructor.
	 */
	public String getRefineResultId() {
		return refineResult.getId();
	}

	@Override
	public QualityChangeRefineResult getRefineResult() {
		return refineResult;
	}

	@Override
	public void setRefineResult(QualityChangeRefineResult refineResult) {
		this.refineResult = refineResult;
	}

	@Override
	public List<QualityChangeRefineResult> getRefineResults() {
		// Each call passes the stored list to ListUtil.sort with true before returning that same
		// list, not a copy.
		ListUtil.sort(refineResults, true);
		return refineResults;
	}

	@Override
	public void setRefineResults(List<QualityChangeRefineResult> refineResults) {
		this.refineResults = refineResults;
	}
}
