/*
 * Carries a single yyyy-MM month filter for red-notification queries; unlike the detail request,
 * it does not extend pageReq.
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
public class RedNotificationReq {
	@ApiModelProperty(value = "日期 yyyy-MM")
	private String dateMouth;
}
