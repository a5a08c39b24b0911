/*
 * Holds a list of QusetionDescEventInfo in data; it extends AServerModel, and data stays null when
 * unset.
 */
package com.zenbetia.xinao2.network.response.model.GetProjectCheckEventInfo;

import com.zenbetia.xinao.network.response.model.AServerModel;

import java.util.List;

public class GetQuestionDescResponse extends AServerModel {

    private List<QusetionDescEventInfo> data;

    public List<QusetionDescEventInfo> getData() {
        return data;
    }

    public void setData(List<QusetionDescEventInfo> data) {
        this.data = data;
    }
}
