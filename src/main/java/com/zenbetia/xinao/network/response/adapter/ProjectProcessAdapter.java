/*
 * Builds the ordered list of process entries to show for a project, one per feature the response
 * reports as available. Each entry is a new Processes holding only a display name. The first eight
 * names come from string resources through the stored Context, and the last five are fixed
 * literals. The Context is captured when getInstance first creates the singleton.
 */
package com.zenbetia.xinao.network.response.adapter;

import android.content.Context;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.network.response.model.GetProProcess.GetProjectProcessResponse;
import com.zenbetia.xinao.network.response.model.GetProProcess.Processes;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.ProjectMoreInfo;

import java.util.ArrayList;
import java.util.List;

public class ProjectProcessAdapter {
	private Context context;
	private static ProjectProcessAdapter instance;
	/**
	 * Reassigned to a fresh list on each adapt call, so a list returned earlier is not changed by
	 * a later call.
	 */
	private List<Processes> lsProcess;
	private Processes process;

	/**
	 * Creates the single instance lazily on the first call. Any context passed on later calls is
	 * ignored, so every list uses the first caller's Context for resource lookups.
	 */
	public static ProjectProcessAdapter getInstance(Context context) {
		if (instance == null) {
			instance = new ProjectProcessAdapter(context);
		}
		return instance;
	}

	private ProjectProcessAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * Entry order follows the order of the checks below. For example, with proMoreInfo non-null
	 * and only hasProcedure() true, the result is two entries, contract_name then procedure_name.
	 * With proMoreInfo null and no flags set, the result is empty. proMoreInfo only decides
	 * whether the contract entry appears, and its contents are never read.
	 */
	public List<Processes> adapt(GetProjectProcessResponse response, ProjectMoreInfo proMoreInfo) {
		
		lsProcess = new ArrayList<Processes>();
		
		if (proMoreInfo != null) {
			process = new Processes();
			process.setProcessName(context.getString(R.string.contract_name));
			lsProcess.add(process);
		}
        
        if (response.hasChartCheckup()) {
        	process = new Processes();
        	process.setProcessName(context.getString(R.string.chartCheckup_name));
        	lsProcess.add(process);
		}
		
		if (response.hasSpotReviewAndCommit()) {
			process = new Processes();
        	process.setProcessName(context.getString(R.string.spotReviewAndCommit_name));
        	lsProcess.add(process);
        }
        
		if (response.hasProcedure()) {
			process = new Processes();
        	process.setProcessName(context.getString(R.string.procedure_name));
        	lsProcess.add(process);
		}
		
		if (response.hasDesignAlteration()) {
			process = new Processes();
        	process.setProcessName(context.getString(R.string.designAlteration_name));
        	lsProcess.add(process);
		}
		
		if (response.hasSpotVisa()) {
			process = new Processes();
        	process.setProcessName(context.getString(R.string.spotVisa_name));
        	lsProcess.add(process); 
		}
		
		if (response.hasQualityChange()) {
			process = new Processes();
        	process.setProcessName(context.getString(R.string.qualityChange_name));
        	lsProcess.add(process); 
		}
		
		if (response.hasCompletionAccept()) {
			process = new Processes();
        	process.setProcessName(context.getString(R.string.completionAccept_name));
        	lsProcess.add(process); 
		}
		
		// From here on the names are literal strings rather than resources, so they do not change
		// with the device locale.
		if (response.isBjhg()) {
			process = new Processes();
        	process.setProcessName("报建合规");
        	lsProcess.add(process); 
		}
		if (response.hasaqjd()) {
			process = new Processes();
        	process.setProcessName("安全交底");
        	lsProcess.add(process); 
		}
		
		if (response.hasSzjl()) {
			process = new Processes();
        	process.setProcessName("数字监理");
        	lsProcess.add(process); 
		}
		
		if (response.haswxzy()) {
			process = new Processes();
        	process.setProcessName("危险作业");
        	lsProcess.add(process); 
		}
		
		if (response.getSgdt()) {
			process = new Processes();
			process.setProcessName("施工动态");
			lsProcess.add(process);
		}

		return lsProcess;
	}

}
