/*
 * Exposes one shared instance through getInstance; the class defines no conversion methods.
 */
package com.zenbetia.xinao2.network.response.adapter;

public class WorkPlanDetailListAdapter {
	
	private static WorkPlanDetailListAdapter instance = new WorkPlanDetailListAdapter();
	
	public static WorkPlanDetailListAdapter getInstance(){
		return instance;
	}
	
}
