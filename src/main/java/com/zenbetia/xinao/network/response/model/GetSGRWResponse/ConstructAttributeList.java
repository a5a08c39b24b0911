/*
 * Wraps one ConstructAttribute in its attributes field. GetSGRWSelectResponse.getFeatures creates
 * one such wrapper for each attribute item it holds.
 */
package com.zenbetia.xinao.network.response.model.GetSGRWResponse;

import com.zenbetia.xinao.network.response.model.AServerModel;

public class ConstructAttributeList extends AServerModel {
	//解析时必须要用这个变量名
    private ConstructAttribute attributes;

    public ConstructAttribute getAttributes(){
       return attributes;
    }

    public void setAttributes(ConstructAttribute attributes){
        this.attributes = attributes;
    }
}
