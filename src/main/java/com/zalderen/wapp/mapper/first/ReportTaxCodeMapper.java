package com.zalderen.wapp.mapper.first;

/**
 * 税码 Mapper 接口
 */
public interface ReportTaxCodeMapper {
}
