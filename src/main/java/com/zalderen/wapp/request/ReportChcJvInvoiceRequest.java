/*
 * Carries JV invoice report filters: a batch month in yyyyMM form, a JV code and a tax number
 * type.
 */
package com.zalderen.wapp.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
@ApiModel
public class ReportChcJvInvoiceRequest extends pageReq {
    /**
     * Marked required only in its description; this class does not check that it is present or in
     * the right format.
     */
    @ApiModelProperty(value = "批次 yyyyMM 必填")
    private String batch;
    @ApiModelProperty(value = "jv_code")
    private String jv;
    @ApiModelProperty(value = "税号类型")
    private String taxNoType;
}
