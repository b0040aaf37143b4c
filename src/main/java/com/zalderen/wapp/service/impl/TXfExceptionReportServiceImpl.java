/*
 * Reads exception-report rows of type 1, 2 or 3 with MyBatis-Plus QueryWrapper filters built from
 * a ReportRequest, and wraps the whole result list in PageUtils. Each query fixes the type column
 * and adds an equality clause for each filled request field. The three types differ only in which
 * fields they filter on. The class-level annotation makes every public method run in a Spring
 * transaction that is rolled back on a RuntimeException.
 */
package com.zalderen.wapp.service.impl;

import com.alibaba.druid.util.StringUtils;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zalderen.wapp.entity.TXfExceptionReport;
import com.zalderen.wapp.mapper.first.TXfBillDeductInvoiceMapper;
import com.zalderen.wapp.mapper.first.TXfBillDeductItemMapper;
import com.zalderen.wapp.mapper.first.TXfBillDeductMapper;
import com.zalderen.wapp.mapper.first.TXfExceptionReportMapper;
import com.zalderen.wapp.request.ReportRequest;
import com.zalderen.wapp.service.TXfExceptionReportService;
import com.zalderen.wapp.util.PageUtils;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 异常报表Service
 */
@Service
@Transactional(rollbackFor = RuntimeException.class)
public class TXfExceptionReportServiceImpl extends ServiceImpl<TXfExceptionReportMapper, TXfExceptionReport> implements TXfExceptionReportService {

    @Autowired
    private TXfExceptionReportMapper tXfExceptionReportMapper;
    @Autowired
    private TXfBillDeductInvoiceMapper tXfBillDeductInvoiceMapper;
    @Autowired
    private TXfBillDeductItemMapper tXfBillDeductItemMapper;
    @Autowired
    private TXfBillDeductMapper tXfBillDeductMapper;


    /**
     * 按条件查询类型1的异常报表
     * @param params
     * @return
     */
    @Override
    public PageUtils queryPageByType1(ReportRequest params) {
        // Each eq with a boolean first argument adds its clause only when that boolean is true,
        // and the clauses are joined with AND, so an empty request returns every type-1 row.
        QueryWrapper<TXfExceptionReport> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("type","1")
                .eq(!StringUtils.isEmpty(params.getBillNo()),"bill_no",params.getBillNo())
                .eq(params.getDeductDate() != null && !StringUtils.isEmpty(params.getDeductDate() + ""),"deduct_date",params.getDeductDate())
                .eq(!StringUtils.isEmpty(params.getPurchaserName()),"purchaser_name",params.getPurchaserName())
                .eq(!StringUtils.isEmpty(params.getPurchaserNo()),"purchaser_no",params.getPurchaserNo())
                .eq(!StringUtils.isEmpty(params.getSellerNo()),"seller_no",params.getSellerNo())
        ;
        List<TXfExceptionReport> tXfExceptionReports = tXfExceptionReportMapper.selectList(queryWrapper);
        // The wrapper sets no limit or offset, so every matching row is wrapped at once.
        return new PageUtils(tXfExceptionReports);
    }

    @Override
    public void exportExcelType1(ReportRequest params, HttpServletRequest request, HttpServletResponse response) {

    }



    @Override
    public PageUtils queryPageByType2(ReportRequest params) {
        QueryWrapper<TXfExceptionReport> queryWrapper = new QueryWrapper<>();
        // Type 2 uses the type 1 filters except purchaser name.
        queryWrapper.eq("type","2")
                .eq(!StringUtils.isEmpty(params.getBillNo()),"bill_no",params.getBillNo())
                .eq(params.getDeductDate() != null && !StringUtils.isEmpty(params.getDeductDate() + ""),"deduct_date",params.getDeductDate())
                .eq(!StringUtils.isEmpty(params.getPurchaserNo()),"purchaser_no",params.getPurchaserNo())
                .eq(!StringUtils.isEmpty(params.getSellerNo()),"seller_no",params.getSellerNo())
        ;
        List<TXfExceptionReport> tXfExceptionReports = tXfExceptionReportMapper.selectList(queryWrapper);

        return new PageUtils(tXfExceptionReports);
    }

    @Override
    public void exportExcelType2(ReportRequest params, HttpServletRequest request, HttpServletResponse response) {

    }



    @Override
    public PageUtils queryPageByType3(ReportRequest params) {
        QueryWrapper<TXfExceptionReport> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("type","3")
                .eq(!StringUtils.isEmpty(params.getBillNo()),"bill_no",params.getBillNo())
                .eq(params.getDeductDate() != null && !StringUtils.isEmpty(params.getDeductDate() + ""),"deduct_date",params.getDeductDate())
                .eq(!StringUtils.isEmpty(params.getPurchaserNo()),"purchaser_no",params.getPurchaserNo())
                .eq(!StringUtils.isEmpty(params.getSellerNo()),"seller_no",params.getSellerNo())
                .eq(!StringUtils.isEmpty(params.getAgreementMemo()),"agreement_memo",params.getAgreementMemo())
                ;
        List<TXfExceptionReport> tXfExceptionReports = tXfExceptionReportMapper.selectList(queryWrapper);

        return new PageUtils(tXfExceptionReports);
    }


    @Override
    public void exportExcelType3(ReportRequest params, HttpServletRequest request, HttpServletResponse response) {

    }

    @Override
    public void test(Map<String, Object> map, HttpServletRequest request, HttpServletResponse response) {

        // Passes the map to the mapper's test query and prints each returned string to standard
        // output; request and response are not read.
        List<String> list = tXfExceptionReportMapper.test(map);

        for (String test : list) {
            System.out.println(test);
        }

    }

}
