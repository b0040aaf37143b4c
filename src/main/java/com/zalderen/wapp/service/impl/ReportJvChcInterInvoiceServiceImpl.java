/*
 * Serves an internal invoice report from the "first" data source as a paged query and as a
 * spreadsheet export. queryCondition turns the request's date ranges, text filters, tax code and
 * seller store number into extra parameter keys. Both paths then run the mapper and pass the rows
 * through dealReportJvChcInterInvoiceVOs, which replaces codes with display text and trims dates.
 * Only the export also translates the qs and auth status codes. It then writes the rows with
 * ExcelUtils to the NAS path and calls the shared export service with the request as JSON.
 */
package com.zalderen.wapp.service.impl;

import com.alibaba.druid.util.StringUtils;
import com.alibaba.fastjson.JSON;
import com.baomidou.dynamic.datasource.annotation.DS;
import com.zalderen.wapp.config.ExcelTypeConfig;
import com.zalderen.wapp.config.NasConfig;
import com.zalderen.wapp.entityVO.ReportJvChcInterInvoiceVO;
import com.zalderen.wapp.mapper.first.ReportJvChcInterInvoiceMapper;
import com.zalderen.wapp.request.ReportJvChcInterInvoiceRequest;
import com.zalderen.wapp.service.BaseReportExportService;
import com.zalderen.wapp.service.ReportJvChcInterInvoiceService;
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
@DS("first")
public class ReportJvChcInterInvoiceServiceImpl implements ReportJvChcInterInvoiceService {
    private static final Logger log = LoggerFactory.getLogger(ReportJvChcInterInvoiceServiceImpl.class);

    @Autowired
    private ReportJvChcInterInvoiceMapper reportJvChcInterInvoiceMapper;
    @Autowired
    private NasConfig nasConfig;
    @Autowired
    private BaseReportExportService baseReportExportService;

    /**
     * Adds derived filter keys to a map that already holds the request's own properties; a filter
     * left empty adds nothing.
     */
    private void queryCondition(Map<String, Object> map, ReportJvChcInterInvoiceRequest params) {
        // The value must be two yyyyMMdd dates joined by a comma; a value with no comma fails at
        // the second element, and a malformed date makes LocalDate.parse throw. Each date becomes
        // a yyyy-MM-dd bound, the start at 00:00:00 and the end at 23:59:59, so the whole last day
        // is included.
        if (!StringUtils.isEmpty(params.getInvoiceDate())) {
            String[] invoiceDateStrs = params.getInvoiceDate().split(",");
            map.put(
                    "startInvoiceDate",
                    LocalDate.parse(
                            invoiceDateStrs[0],
                            DateTimeFormatter.ofPattern("yyyyMMdd")
                    ).format(DateTimeFormatter.ofPattern("yyyy-MM-dd")) + " 00:00:00"
            );
            map.put(
                    "endInvoiceDate",
                    LocalDate.parse(
                            invoiceDateStrs[1],
                            DateTimeFormatter.ofPattern("yyyyMMdd")
                    ).format(DateTimeFormatter.ofPattern("yyyy-MM-dd")) + " 23:59:59"
            );
        }

        // Auth dates follow the same two-part format and the same day bounds as invoice dates.
        if (!StringUtils.isEmpty(params.getAuthDate())) {
            String[] authDateStrs = params.getAuthDate().split(",");
            map.put(
                    "startAuthDate",
                    LocalDate.parse(
                            authDateStrs[0],
                            DateTimeFormatter.ofPattern("yyyyMMdd")
                    ).format(DateTimeFormatter.ofPattern("yyyy-MM-dd")) + " 00:00:00"
            );
            map.put(
                    "endAuthDate",
                    LocalDate.parse(
                            authDateStrs[1],
                            DateTimeFormatter.ofPattern("yyyyMMdd")
                    ).format(DateTimeFormatter.ofPattern("yyyy-MM-dd")) + " 23:59:59"
            );
        }

        // Text filters are escaped by handleName and wrapped in % for a contains match, so a
        // remark of "a_b" becomes "%a[_]b%".
        if (!StringUtils.isEmpty(params.getRemark())) {
            map.put("remark", "%" + handleName(params.getRemark()) + "%");
        }

        if (!StringUtils.isEmpty(params.getGoodsName())) {
            map.put("goodsName", "%" + handleName(params.getGoodsName()) + "%");
        }

        if (!StringUtils.isEmpty(params.getExt1())) {
            map.put("ext1", "%" + handleName(params.getExt1()) + "%");
        }

        // Known tax codes map to rate text, PA to 0.05, P3 to 0.06 and S5 to 0.09; any other
        // non-empty code puts the literal "AAA" as the rate.
        if (!StringUtils.isEmpty(params.getTaxCode())) {
            if ("PA".equals(params.getTaxCode())) {
                map.put("taxRate", "0.05");
            } else if("P3".equals(params.getTaxCode())){
                map.put("taxRate", "0.06");
            } else if("S5".equals(params.getTaxCode())){
                map.put("taxRate", "0.09");
            } else{
                map.put("taxRate", "AAA");
            }
        }

        // Store numbers are matched with and without a leading zero: "012" becomes "012,12", a
        // three-character "123" becomes "123,0123", and other values pass unchanged.
        if (!StringUtils.isEmpty(params.getSellerStoreNo())) {
            String sellerStoreNos = params.getSellerStoreNo();
            if (sellerStoreNos.startsWith("0")) {
                sellerStoreNos = params.getSellerStoreNo() + "," + sellerStoreNos.substring(
                        1,
                        params.getSellerStoreNo().length()
                );
            } else if (params.getSellerStoreNo().length() == 3) {
                sellerStoreNos = params.getSellerStoreNo() + ",0" + params.getSellerStoreNo();
            }

            map.put("sellerStoreNo", sellerStoreNos);
        }
    }

    /**
     * Unlike the export, this path sets the flag and counts first; rows keep their raw qs and auth
     * status codes because isDeal is false.
     */
    @Override
    public PageUtils queryPage(ReportJvChcInterInvoiceRequest params) {
        @SuppressWarnings("unchecked")
        Map<String, Object> map = JSON.parseObject(JSON.toJSONString(params), Map.class);
        map.put("tureOrfalse", true);

        queryCondition(map, params);

        Integer count = reportJvChcInterInvoiceMapper.selectAllCountByParam(map);
        List<ReportJvChcInterInvoiceVO> reportInvoices=null;
        if (null != count && count > 0) {
            reportInvoices = reportJvChcInterInvoiceMapper.selectMapsByParams(map);
        }else{
            reportInvoices=new ArrayList<>(0);
        }

        dealReportJvChcInterInvoiceVOs(reportInvoices, false);
        PageUtils rpage = new PageUtils();
        rpage.setList(reportInvoices);
        rpage.setCurrPage(params.getCurrPage());
        rpage.setPageSize(params.getPageSize());
        // Ceiling division: 41 rows at 20 per page gives (41 + 19) / 20 = 3 pages.
        int totalpage = (count + params.getPageSize() - 1) / params.getPageSize();
        rpage.setTotalPage(totalpage);
        rpage.setTotalCount(count);
        return rpage;
    }

    /**
     * Exports every matching row with no count step, and translates all status codes because
     * isDeal is true.
     */
    @Override
    public void produceReportJvChcInterInvoice(ReportJvChcInterInvoiceRequest params, String token) {
        String downLoadfileName = "JV-CHC&SHC内部发票报表_" +
                LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS"));
        String uploadfileName = "chcRedCount-" + DateUtils.getStringDateShort();

        Map<String, Object> map = JSON.parseObject(JSON.toJSONString(params), Map.class);

        queryCondition(map, params);

        List<ReportJvChcInterInvoiceVO> list = reportJvChcInterInvoiceMapper.selectMapsByParams(map);
        dealReportJvChcInterInvoiceVOs(list, true);

        // createExcel runs before exportExcel with the same path and upload name, and the
        // request's JSON is passed as the export condition.
        String path = nasConfig.getUrl();
        ExcelUtils.createExcel(list, ExcelTypeConfig.REPORT_JV_CHC_INTER_INVOICE_QUERY, uploadfileName, path);
        String condition = JSON.toJSONString(params);
        baseReportExportService.exportExcel(token,condition,path, downLoadfileName, uploadfileName);
    }

    /**
     * Rewrites each row in place for display; a null or empty list is left alone.
     */
    private static void dealReportJvChcInterInvoiceVOs(List<ReportJvChcInterInvoiceVO> list, boolean isDeal) {
        if (list != null && list.size() > 0) {
            list.forEach(
                    (t) -> {
                        // Invoice type and invoice status are translated on both paths, while the
                        // qs and auth statuses are translated only when isDeal is set.
                        t.setInvoiceType(getInvoiceTypeName(t.getInvoiceType()));
                        if (isDeal) {
                            t.setQsStatus(getQsStatusName(t.getQsStatus()));
                            t.setAuthStatus(getAuthStatusName(t.getAuthStatus()));
                        }
                        if (!StringUtils.isEmpty(t.getRemark())) {
                        }
                        t.setInvoiceStatus(getInvoiceStatusName(t.getInvoiceStatus()));
                        // Non-empty date text is cut to its first ten characters, which is exactly
                        // a yyyy-MM-dd date.
                        if (!StringUtils.isEmpty(t.getInvoiceDate())) {
                            t.setInvoiceDate(t.getInvoiceDate().substring(0, 10));
                        }
                        if (!StringUtils.isEmpty(t.getQsDate())) {
                            t.setQsDate(t.getQsDate().substring(0, 10));
                        }
                        if (!StringUtils.isEmpty(t.getAuthDate())) {
                            t.setAuthDate(t.getAuthDate().substring(0, 10));
                        }
                        // The tax code is derived back from the rate, reversing the code-to-rate
                        // mapping in queryCondition.
                        if (!StringUtils.isEmpty(t.getTaxRate())) {
                            t.setTaxCode(getTaxCode(t.getTaxRate()));
                        }
                    }
            );
        }
    }

    /**
     * Digits are checked in order and the first match wins. "0.05" gives PA; "0.06" gives P3
     * because it has a 6 and no 1; "0.09" gives S5. "0.13" matches none of these and gives an
     * empty string.
     */
    private static String getTaxCode(String taxRate) {
        if (!StringUtils.isEmpty(taxRate)) {
            if (taxRate.indexOf("5") != -1) {
                return "PA";
            } else if((taxRate.indexOf("6") != -1) && taxRate.indexOf("1") ==-1){
                return "P3";
            } else if(taxRate.indexOf("9") != -1){
                return "S5";
            }

        }
        return "";
    }

    /**
     * Known two-digit codes become invoice type names; unknown codes, and empty or null ones, come
     * back unchanged.
     */
    private static String getInvoiceTypeName(String invoiceTypeCode) {

        if (!StringUtils.isEmpty(invoiceTypeCode)) {
            switch (invoiceTypeCode) {
                case "01":
                    return "增值税专用发票";
                case "03":
                    return "机动车销售统一发票";
                case "04":
                    return "增值税普通发票";
                case "07":
                    return "增值税电子普通发票（区块链）";
                case "08":
                    return "增值税电子专用发票";
                case "10":
                    return "增值税电子普通发票";
                case "11":
                    return "增值税普通发票（卷票）";
                case "14":
                    return "增值税电子普通发票（通行费）";
                default:
                    break;
            }
        }
        return invoiceTypeCode;
    }

    /**
     * Only "1" gives "已签收"; "0", an unknown code and an empty code all give "未签收".
     */
    private static String getQsStatusName(String qsStatusCode) {

        if (!StringUtils.isEmpty(qsStatusCode)) {
            switch (qsStatusCode) {
                case "0":
                    return "未签收";
                case "1":
                    return "已签收";
                default:
                    break;
            }
        }
        return "未签收";
    }

    /**
     * Codes "0" to "5" map to names, and an empty or unknown code gives "未认证", the same as "0".
     */
    private static String getAuthStatusName(String authStatusCode) {

        if (!StringUtils.isEmpty(authStatusCode)) {
            switch (authStatusCode) {
                case "0":
                    return "未认证";
                case "1":
                    return "已勾选未确认";
                case "2":
                    return "已确认";
                case "3":
                    return "已发送认证";
                case "4":
                    return "认证成功";
                case "5":
                    return "认证失败";
                default:
                    return "未认证";
            }
        }
        return "未认证";
    }

    /**
     * An empty code reads as "正常" but an unknown non-empty code reads as "异常", so the two
     * fall-backs differ.
     */
    private static String getInvoiceStatusName(String invoiceStatusCode) {

        if (!StringUtils.isEmpty(invoiceStatusCode)) {
            switch (invoiceStatusCode) {
                case "0":
                    return "正常";
                case "1":
                    return "失控";
                case "2":
                    return "作废";
                case "3":
                    return "红冲";
                case "4":
                    return "异常";
                case "5":
                    return "蓝冲";
                default:
                    return "异常";
            }
        }
        return "正常";
    }

    // Escapes LIKE wildcards; "[" is escaped first so the brackets added for the other characters stay intact
    private String handleName(String name) {
        // Returns null for empty input, though the callers in queryCondition pass only non-empty
        // text.
        if (StringUtils.isEmpty(name)) {
            return null;
        }
        // Example: "a_b%" becomes "a[_]b[%]", and "^" is wrapped the same way.
        return name.replace("[", "[[]").replace("_", "[_]").replace("%", "[%]").replace("^", "[^]");
    }
}
