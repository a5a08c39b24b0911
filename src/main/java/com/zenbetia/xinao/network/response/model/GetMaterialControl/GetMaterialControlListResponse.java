/*
 * Adds no members of its own; it fixes BaseGetProjectListResponse's item type to
 * MaterialControlListModel for the material-control list.
 */
package com.zenbetia.xinao.network.response.model.GetMaterialControl;

import com.zenbetia.xinao.network.response.model.GetProjectListResponse.BaseGetProjectListResponse;

public class GetMaterialControlListResponse extends BaseGetProjectListResponse<MaterialControlListModel> {

}
