/*
 * Sends a batch of GPS positions to the server together with an ecode. reportPositions wraps the
 * list in an anonymous ARequestCallback for RequestExecutor. The callback carries the
 * submit-positions URL, a PostPositionsParameter, the event id SUBMIT_POSITIONS_DONE, and
 * AServerResponse as the response type.
 */
package com.zenbetia.xinao.service;

import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.GPSPositionBean;
import com.zenbetia.xinao.network.ARequestCallback;
import com.zenbetia.xinao.network.RequestExecutor;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.network.request.PostPositionsParameter;
import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao.util.ListUtil;

import java.util.List;

public class GPSPositionService
{
    /**
     * Created eagerly, and the constructor is private, so this class makes no other instance.
     */
    private static GPSPositionService instance = new GPSPositionService();

    private GPSPositionService()
    {

    }

    public static GPSPositionService getInstance()
    {
        return instance;
    }

    public void reportPositions(final List<GPSPositionBean> positions, final String ecode)
    {
        // When ListUtil.isEmpty reports the list empty, the method returns before any request is
        // built.
        if(ListUtil.isEmpty(positions))
            return;

        // Refers to the same list as positions, not a copy; the parameter object is built from
        // this same list.
        final List<GPSPositionBean> reportBeanList = positions;

        RequestExecutor.execute(new ARequestCallback<AServerResponse>()
        {
            @Override
            public boolean isPost()
            {
                // Positions are sent as a POST, and no custom error message is supplied for this
                // request.
                return true;
            }

            @Override
            public String getUrl()
            {
                return ServiceUrlManager.getSubmitPositionsUrl();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters()
            {
                return new PostPositionsParameter(reportBeanList, ecode);
            }

            @Override
            public int getEventId()
            {
                return ResponseEventStatus.SUBMIT_POSITIONS_DONE;
            }

            @Override
            public Class<AServerResponse> getResponseClass()
            {
                return AServerResponse.class;
            }
        });
    }
}
