/*
 * Query filters on top of pageReq, as a Lombok bean whose generated setters return this for
 * chaining.
 */
package com.zalderen.wapp.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

@ApiModel
@Data
@Accessors(chain = true)
public class ChcCheckRequest extends pageReq {

    @ApiModelProperty("jv")
    private String jv;

    @ApiModelProperty("税率")
    private String taxRate;

    /**
     * Holds a month as yyyymm text, per its label.
     */
    @ApiModelProperty("月份yyyymm")
    private String batchNo;

}
