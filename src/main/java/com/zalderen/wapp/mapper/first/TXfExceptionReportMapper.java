/*
 * MyBatis-Plus mapper for TXfExceptionReport plus a lookup of ProtocolQueryExceptionVO rows for a
 * set of bill ids bound under the name billIds.
 */
package com.zalderen.wapp.mapper.first;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zalderen.wapp.entity.TXfExceptionReport;
import com.zalderen.wapp.entityVO.ProtocolQueryExceptionVO;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

public interface TXfExceptionReportMapper extends BaseMapper<TXfExceptionReport> {

    List<ProtocolQueryExceptionVO> selectExceptionByBillIds(@Param("billIds") Set<String> billIds);

    List<String> test(Map<String, Object> params);
}
