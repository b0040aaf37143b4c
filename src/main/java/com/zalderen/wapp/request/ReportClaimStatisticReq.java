/*
 * Query bean carrying one month filter for claim statistics; Lombok generates accessors whose
 * setters return this for chaining.
 */
package com.zalderen.wapp.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ApiModel
public class ReportClaimStatisticReq extends pageReq {

    @ApiModelProperty(value = "年月")
    private String dateMonth;
}
