/*
 * Serves the MTR JV inter-invoice report in two ways: queryPage returns one page of rows with
 * totals, and produce writes all matching rows to an Excel file and passes it to the export
 * service. Both copy the request into a map via JSON, and queryCondition then adds date bounds,
 * escaped LIKE patterns and a tax rate before the mapper runs. dealMTRJvInterInvoice then edits
 * the rows in place.
 */
package com.zalderen.wapp.service.impl;

import com.alibaba.druid.util.StringUtils;
import com.alibaba.fastjson.JSON;
import com.zalderen.wapp.config.ExcelTypeConfig;
import com.zalderen.wapp.config.NasConfig;
import com.zalderen.wapp.entityEnum.AllType;
import com.zalderen.wapp.entityVO.ReportMTRJvInterInvoiceVO;
import com.zalderen.wapp.mapper.first.ReportMTRJvInterInvoiceMapper;
import com.zalderen.wapp.request.ReportMTRJvInterInvoiceRequest;
import com.zalderen.wapp.service.BaseReportExportService;
import com.zalderen.wapp.service.ReportMTRJvInterInvoiceService;
import com.zalderen.wapp.util.DateUtils;
import com.zalderen.wapp.util.ExcelUtils;
import com.zalderen.wapp.util.PageUtils;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ReportMTRJvInterInvoiceServiceImpl implements ReportMTRJvInterInvoiceService {

    private static final Logger log = LoggerFactory.getLogger(ReportMTRJvInterInvoiceServiceImpl.class);

    @Autowired
    private ReportMTRJvInterInvoiceMapper reportMTRJvInterInvoiceMapper;

    @Autowired
    private NasConfig nasConfig;

    @Autowired
    private BaseReportExportService baseReportExportService;

    /**
     * Adds derived filter keys to map; each key is put only when its request field is non-empty.
     */
    private void queryCondition(Map map,
                                ReportMTRJvInterInvoiceRequest params) {

        if (!StringUtils.isEmpty(params.getInvoiceDate())) {
            // The field must hold two yyyyMMdd values joined by a comma, since a single value
            // makes reading index 1 throw. The end bound gets 23:59:59 so the whole last day is
            // included.
            String[] invoiceDateStrs = params.getInvoiceDate().split(",");
            map.put("startInvoiceDate", LocalDate.parse(invoiceDateStrs[0], DateTimeFormatter.ofPattern("yyyyMMdd"))
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd")) + " 00:00:00");
            map.put("endInvoiceDate", LocalDate.parse(invoiceDateStrs[1], DateTimeFormatter.ofPattern("yyyyMMdd"))
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd")) + " 23:59:59");
        }

        if (!StringUtils.isEmpty(params.getAuthDate())) {
            String[] authDateStrs = params.getAuthDate().split(",");
            map.put("startAuthDate", LocalDate.parse(authDateStrs[0], DateTimeFormatter.ofPattern("yyyyMMdd"))
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd")) + " 00:00:00");
            map.put("endAuthDate", LocalDate.parse(authDateStrs[1], DateTimeFormatter.ofPattern("yyyyMMdd"))
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd")) + " 23:59:59");
        }

        if (!StringUtils.isEmpty(params.getRemark())) {
            // Remark is upper-cased before escaping and wrapped in % for a contains match, while
            // ext1 below is matched as typed.
            map.put("remark", "%" + handleName(params.getRemark().toUpperCase()) + "%");
        }

        if (!StringUtils.isEmpty(params.getExt1())) {
            map.put("ext1", "%" + handleName(params.getExt1()) + "%");
        }

        if (!StringUtils.isEmpty(params.getTaxCode())) {
            // Turns a tax code into the rate string stored on rows, and getTaxCode does the
            // reverse, so the two must change together. Any other code yields a value equal to
            // none of the three rates.
            if ("P0".equals(params.getTaxCode())) {
                map.put("taxRate", "0.0");
            } else if ("S5".equals(params.getTaxCode())) {
                map.put("taxRate", "0.09");
            } else if ("S6".equals(params.getTaxCode())) {
                map.put("taxRate", "0.13");
            } else {
                map.put("taxRate", "AAA");
            }
        }
    }

    @Override
    public PageUtils queryPage(ReportMTRJvInterInvoiceRequest params) {
        // The JSON round trip turns every request field, paging fields included, into a map entry;
        // tureOrfalse is set here but not in produce.
        Map map = JSON.parseObject(JSON.toJSONString(params), Map.class);
        map.put("tureOrfalse", true);

        queryCondition(map, params);

        // 查询条数
        Integer count = reportMTRJvInterInvoiceMapper.selectAllCountByParam(map);
        // 发票信息
        List<ReportMTRJvInterInvoiceVO> list = null;
        // The row query runs only for a positive count; otherwise an empty list is returned
        // without a second query.
        if (count != null && count > 0) {
            list = reportMTRJvInterInvoiceMapper.selectMapsByParams(map);
            dealMTRJvInterInvoice(list, false);
        } else {
            list = new ArrayList<>(0);
        }
        // 返回信息
        PageUtils rpage = new PageUtils();
        // 设置分页对象
        rpage.setList(list);
        // 设置当前页
        rpage.setCurrPage(params.getCurrPage());
        // 设置每页条数
        rpage.setPageSize(params.getPageSize());
        // 设置总页数
        int totalpage = (count + params.getPageSize() - 1) / params.getPageSize();
        // Pages round up: count 25 with pageSize 10 gives (25 + 9) / 10 = 3, and count 0 gives 0.
        rpage.setTotalPage(totalpage);
        // 设置总条数
        rpage.setTotalCount(count);
        return rpage;
    }

    @Override
    public void produce(ReportMTRJvInterInvoiceRequest params, String token) {
        // The download name carries a millisecond timestamp, while the upload name is the one
        // createExcel writes under path.
        String downLoadfileName = "MTR JV-JV内部发票报表_" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS"));
        String uploadfileName = "mtrjv_jv-" + DateUtils.getStringDateShort();
        Map map = JSON.parseObject(JSON.toJSONString(params), Map.class);

        // Unlike queryPage, no count is taken, and every matching row is fetched for the file.
        queryCondition(map, params);

        //查询数据库
        List<ReportMTRJvInterInvoiceVO> list = reportMTRJvInterInvoiceMapper.selectMapsByParams(map);
        //填充数据
        dealMTRJvInterInvoice(list, true);

        //生成excel文件
        String path = nasConfig.getUrl();
        // The file is written to the NAS path before exportExcel receives that same path and
        // upload name, along with the request as JSON.
        ExcelUtils.createExcel(list, ExcelTypeConfig.REPORT_MTR_JV_INTER_INVOICE_QUERY, uploadfileName, path);

        String condition = JSON.toJSONString(params);
        baseReportExportService.exportExcel(token, condition, path, downLoadfileName, uploadfileName);
    }

    /**
     * 数据格式处理
     *
     * @param list
     * @param flag
     */
    public void dealMTRJvInterInvoice(List<ReportMTRJvInterInvoiceVO> list, boolean flag) {
        // A null or empty list is left alone.
        if (list != null && list.size() > 0) {
            list.forEach(t -> {
                // flag is true only from produce, so paged results keep raw codes while exported
                // rows get display text; the tax code is derived in both cases.
                if (flag) {
                    t.setInvoiceType(AllType.InvoiceTypesEnum.getMsgByCode(t.getInvoiceType()));
                    t.setQsStatus(getQsStatusName(t.getQsStatus()));
                    t.setAuthStatus(AllType.AuthStatusEnum.getMsgByCode(t.getAuthStatus()));
                    t.setInvoiceStatus(getInvoiceStatusName(t.getInvoiceStatus()));
                }
                if (!StringUtils.isEmpty(t.getTaxRate())) {
                    t.setTaxCode(getTaxCode(t.getTaxRate()));
                }
            });
        }
    }

    /**
     * 解析发票状态
     *
     * @return
     */
    private static String getInvoiceStatusName(String invoiceStatus) {
        // Digits are tested from 0 to 5, and the first one found anywhere in the value decides, so
        // "10" yields 正常; empty or unmatched input gives an empty string.
        if (!StringUtils.isEmpty(invoiceStatus)) {
            if (invoiceStatus.indexOf("0") != -1) {
                return "正常";
            }
            if (invoiceStatus.indexOf("1") != -1) {
                return "失控";
            }
            if (invoiceStatus.indexOf("2") != -1) {
                return "作废";
            }
            if (invoiceStatus.indexOf("3") != -1) {
                return "红冲";
            }
            if (invoiceStatus.indexOf("4") != -1) {
                return "异常";
            }
            if (invoiceStatus.indexOf("5") != -1) {
                return "蓝冲";
            }
        }
        return "";
    }

    /**
     * 解析签收状态
     *
     * @param qsStatus
     * @return
     */
    private static String getQsStatusName(String qsStatus) {
        // As in getInvoiceStatusName, a contained 0 takes priority over 1.
        if (!StringUtils.isEmpty(qsStatus)) {
            if (qsStatus.indexOf("0") != -1) {
                return "未签收";
            }
            if (qsStatus.indexOf("1") != -1) {
                return "已签收";
            }
        }
        return "";
    }

    /**
     * 获取税码
     *
     * @param taxRate
     * @return
     */
    private static String getTaxCode(String taxRate) {

        if (!StringUtils.isEmpty(taxRate)) {
            // Reverses queryCondition: 0.0 parses to zero and gives P0, 0.09 contains 9 and gives
            // S5, and 0.13 contains 13 and gives S6. A non-numeric rate makes parseDouble throw.
            if (Double.parseDouble(taxRate) == 0.0) {
                return "P0";
            }
            if (taxRate.indexOf("9") != -1) {
                return "S5";
            }
            if (taxRate.indexOf("13") != -1) {
                return "S6";
            }
        }
        return "";
    }

    /**
     * 模糊的匹配
     *
     * @param name
     * @return
     */
    private String handleName(String name) {
        // Each of [, _, % and ^ is wrapped in brackets so that it matches itself in a LIKE
        // pattern. The null branch is not reached from queryCondition, which checks for emptiness
        // first.
        if (StringUtils.isEmpty(name)) {
            return null;
        }

        // "[" must be escaped first so the brackets added below are kept
        return name.replace("[", "[[]")
                .replace("_", "[_]")
                .replace("%", "[%]")
                .replace("^", "[^]");
    }
}
