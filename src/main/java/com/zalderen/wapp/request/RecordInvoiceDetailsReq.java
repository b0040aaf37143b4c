/*
 * Holds filter values for querying recorded invoice details by authentication status, confirmation
 * date, business type and upload date, on top of pageReq.
 */
package com.zalderen.wapp.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.util.List;

@Data
@ApiModel
@Accessors(chain = true)
public class RecordInvoiceDetailsReq extends pageReq {
    private static final long serialVersionUID=1L;

    @ApiModelProperty("认证状态")
    private String authStatus;

    @ApiModelProperty("认证日期")
    private String confirmDate;

    /**
     * Raw List, so its elements read back as Object.
     */
    @ApiModelProperty("业务类型")
    private List bussinessType;
    @ApiModelProperty("发票上传日期")
    private String createTime;
}
