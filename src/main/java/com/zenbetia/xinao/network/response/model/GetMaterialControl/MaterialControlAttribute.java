/*
 * Wraps one WBS feature; its values sit one level down in the attributes object, not on this
 * class.
 */
package com.zenbetia.xinao.network.response.model.GetMaterialControl;

import com.zenbetia.xinao.network.response.model.AServerResponse;

public class MaterialControlAttribute extends AServerResponse{
	
	private ControlAttributeModel attributes;

	public ControlAttributeModel getAttributes() {
		return attributes;
	}

	public void setAttributes(ControlAttributeModel attributes) {
		this.attributes = attributes;
	}

}
