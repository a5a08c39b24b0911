/*
 * Also declares no members, so any instance holds no data at all.
 */
package com.zenbetia.xinao.network.response.model.XGRegisterResponse;

public class XGUnregisterResponse {
}
