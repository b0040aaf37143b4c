/*
 * Aging query request adding type and period to pageReq's paging fields; chained setters return
 * this, so they can be strung together.
 */
package com.zalderen.wapp.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ApiModel
public class ReportAgingStatisticRequest extends pageReq {
    @ApiModelProperty(value = "类型 1报账 2协议")
    private String type;
    @ApiModelProperty(value = "所属期 yyyyMM")
    private String period;
}
