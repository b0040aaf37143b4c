/*
 * MyBatis-Plus mapper for ReportPurchaseQuartQuery that also reads PurcherTaxVO summary rows,
 * filtered by a typed PurcherTaxReq object rather than a raw map.
 */
package com.zalderen.wapp.mapper.first;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zalderen.wapp.entity.ReportPurchaseQuartQuery;
import com.zalderen.wapp.entityVO.PurcherTaxVO;
import com.zalderen.wapp.request.PurcherTaxReq;

import java.util.List;

public interface ReportPurchaseQuartQueryMapper extends BaseMapper<ReportPurchaseQuartQuery> {
    /** 最新一次进项税金任务（同认证状态、同月份）的汇总行 */
    List<PurcherTaxVO> selectNewPurcherTax(PurcherTaxReq params);
}
