/*
 * Holds red-notification detail query filters as plain strings, so the codes and the yyyy-MM month
 * are not validated here.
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
public class RedNotificationDetailReq extends pageReq {
	@ApiModelProperty(value = "类型 1-索赔 2-协议 4-其他 ")
	private String businessType;
	/**
	 * Its description says it applies only when businessType is "2"; nothing in this class
	 * enforces that pairing.
	 */
	@ApiModelProperty(value = "after还是before，仅Type=2生效,after/before")
	private String afterOrBefore;
	/**
	 * Kept as text: "1" revoked, "0" applied.
	 */
	@ApiModelProperty(value = "是否撤销红票 1是 0否")
	private String isRe;
	@ApiModelProperty(value = "日期 yyyy-MM")
	private String dateMouth;
}
