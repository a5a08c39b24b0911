/*
 * Base type for one-way converters that turn one server response model into one business model.
 */
package com.zenbetia.xinao.network.response.adapter;

import com.zenbetia.xinao.model.business.ABusinessModel;
import com.zenbetia.xinao.network.response.model.AServerModel;

public abstract class AModelAdapter<ServerModel extends AServerModel,BusinessModel extends ABusinessModel> {
    public abstract BusinessModel adapt(ServerModel serverModel);
}
