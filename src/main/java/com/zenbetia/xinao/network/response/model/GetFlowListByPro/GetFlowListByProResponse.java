package com.zenbetia.xinao.network.response.model.GetFlowListByPro;

import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetFlowListByProResponse extends AServerResponse
{
//    process      String      流程ID
//    processname  String      流程名称
//    isstop       String      是否隐藏操作按钮  0  显示   1  隐藏
//    functions    JsonArray   服务列表
//    funid        String      功能id
//    funname      String      功能名称
//    sort         Integer     排序
    private String process;

    /**
     * The JSON keys here are processName, isStop and funlist, not the lower-case names in the
     * table above.
     */
    @SerializedName("processName")
    private String processname;
    
    @SerializedName("isStop")
    private String isstop;
    
    @SerializedName("funlist")
    private List<FlowModel> functions;
    
    public String getProcess()
    {
        return process;
    }

    public String getProcessname()
    {
        return processname;
    }

    /**
     * isstop is returned raw. Callers compare it with "0" or "1" themselves.
     */
    public String getIsstop()
    {
        return isstop;
    }

    /**
     * This returns null when funlist is absent, because no safe-list wrapping is done.
     */
    public List<FlowModel> getFunctions()
    {
        return functions;
    }
    
    
}
