/*
 * Asks the server for a table's column data through RequestExecutor. The request is a GET built
 * from the table and column names and tagged THREE_CHANGE_GET_TABLE_TYPE. It is parsed as
 * GetTableTypeResponse.
 */
package com.zenbetia.xinao.service;

import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.network.ARequestCallback;
import com.zenbetia.xinao.network.RequestExecutor;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.network.request.GetTableColumnsParameter;
import com.zenbetia.xinao.network.response.model.GetTableRawQueryResponse.GetTableTypeResponse;

public class TableRawQueryService {

    private static TableRawQueryService instance;

    private TableRawQueryService() {
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both passed the outer check from each creating one.
     */
    public static TableRawQueryService getInstance() {
        if (instance == null) {
            synchronized (TableRawQueryService.class) {
                if (instance == null) {
                    instance = new TableRawQueryService();
                }
            }
        }
        return instance;
    }

    public void getTableColumns(final String tableName, final String column) {
        // Unlike the suggestion callbacks, getErrorMessage is not overridden, so
        // ARequestCallback's own version applies.
        RequestExecutor.execute(new ARequestCallback<GetTableTypeResponse>() {
            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                // tableName and column are captured at call time and passed unchanged.
                return new GetTableColumnsParameter(tableName, column);
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getTableColumnUrl();
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.THREE_CHANGE_GET_TABLE_TYPE;
            }

            @Override
            public Class<GetTableTypeResponse> getResponseClass() {
                return GetTableTypeResponse.class;
            }

            @Override
            public boolean isPost() {
                return false;
            }
        });
    }

}
