/*
 * Mapper for ReportChcCheck rows: BaseMapper supplies generic CRUD, and four added statements
 * filter, count, insert and update.
 */
package com.zalderen.wapp.mapper.second;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zalderen.wapp.entity.ReportChcCheck;

import java.util.List;
import java.util.Map;

import javax.annotation.sql.DataSourceDefinition;

//在com.reportfrom.wapp.mapper包下，再指定com.reportfrom.wapp.mapper.second包为第二数据源。
@DataSourceDefinition(name = "secondDS",  className = "com.zalderen.wapp.mapper.second")
public interface ReportChcCheckMapper extends BaseMapper<ReportChcCheck> {

    /**
     * The raw map's keys are matched by name at run time and are not checked by the compiler.
     */
    public List<ReportChcCheck> selectMapsByParams(Map params);

    public void insertChcCheck(ReportChcCheck reportChcCheck);

    public void updateChcCheck(ReportChcCheck reportChcCheck);

    /**
     * Counts rows for a filter map and returns the count as a boxed Integer.
     */
    Integer selectChcCheckCountByParam(Map params);
}
