/*
 * Serves an invoice report from the "second" data source in two forms: a paged query and a full
 * spreadsheet export. Both turn the request into a parameter map by a fastjson round trip. When
 * those filters are set, both then add derived batch patterns and a seller tax number. The paged
 * path counts first and fetches rows only when the count is positive. The export path fetches
 * every row, appends a totals row built by dealSum, and adds a second invoice list with translated
 * codes; it writes both lists through ExcelUtils to the configured NAS path, then hands the file
 * names to the shared export service.
 */
package com.zalderen.wapp.service.impl;

import com.alibaba.druid.util.StringUtils;
import com.alibaba.fastjson.JSON;
import com.baomidou.dynamic.datasource.annotation.DS;
import com.zalderen.wapp.config.ExcelTypeConfig;
import com.zalderen.wapp.config.NasConfig;
import com.zalderen.wapp.entityEnum.AllType;
import com.zalderen.wapp.entityVO.ChcJvInvoiceVO;
import com.zalderen.wapp.entityVO.ReportChcJvInvoiceVO;
import com.zalderen.wapp.enums.TaxNoTypeEnum;
import com.zalderen.wapp.mapper.second.ReportChcJvInvoiceMapper;
import com.zalderen.wapp.request.ReportChcJvInvoiceRequest;
import com.zalderen.wapp.service.BaseReportExportService;
import com.zalderen.wapp.service.ReportChcJvInvoiceService;
import com.zalderen.wapp.util.DateUtils;
import com.zalderen.wapp.util.ExcelUtils;
import com.zalderen.wapp.util.PageUtils;

import java.math.BigDecimal;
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
@DS("second")
public class ReportChcJvInvoiceServiceImpl implements ReportChcJvInvoiceService {
    private static final Logger log = LoggerFactory.getLogger(ReportChcJvInvoiceServiceImpl.class);

    @Autowired
    private ReportChcJvInvoiceMapper reportChcJvInvoiceMapper;
    @Autowired
    private NasConfig nasConfig;
    @Autowired
    private BaseReportExportService baseReportExportService;

    @Override
    public PageUtils queryPage(ReportChcJvInvoiceRequest params) {
        // Serializing the request to JSON and parsing it back yields a map of its properties keyed
        // by property name, which is the parameter object the mapper queries receive.
        @SuppressWarnings("unchecked")
        Map<String, Object> map = JSON.parseObject(JSON.toJSONString(params), Map.class);
        // The flag is put only in the paged query's map; the export builds its own map and never
        // carries it.
        map.put("tureOrfalse", true);
        // A batch filter adds three keys: the raw batch and two LIKE patterns, so batch "B1" gives
        // "%B1]" and "%-B1-%]".
        if(!StringUtils.isEmpty(params.getBatch())){
            map.put("batch", params.getBatch());
            map.put("invoiceBatch", "%"+params.getBatch()+"]");
            map.put("invoiceBatch1", "%-"+params.getBatch()+"-%]");
        }
        // The tax-number type code is resolved to a seller tax number through TaxNoTypeEnum; with
        // no code given, no seller filter key is added.
        if (!StringUtils.isEmpty(params.getTaxNoType())) {
            map.put("sellerTaxNo", TaxNoTypeEnum.getTaxNoByCode(params.getTaxNoType()));
        }

        // The count runs first, so an empty result skips the row query and still returns a page
        // whose list is empty.
        Integer count = reportChcJvInvoiceMapper.selectAllCountByParam(map);
        List<ReportChcJvInvoiceVO> reportChcJvInvoices=null;
        if (null != count && count > 0) {
            reportChcJvInvoices = reportChcJvInvoiceMapper.selectMapsByParams(map);
        }else{
            reportChcJvInvoices=new ArrayList<>(0);
        }
        PageUtils rpage = new PageUtils();
        rpage.setList(reportChcJvInvoices);
        rpage.setCurrPage(params.getCurrPage());
        rpage.setPageSize(params.getPageSize());
        // Ceiling division: 45 rows at page size 20 gives (45 + 19) / 20 = 3 pages, and 0 rows
        // gives 0.
        int totalpage = (count + params.getPageSize() - 1) / params.getPageSize();
        rpage.setTotalPage(totalpage);
        rpage.setTotalCount(count);
        return rpage;
    }

    /**
     * Builds the full export with no count step and no paging flag: the summary rows plus a totals
     * row, then the invoice detail list.
     */
    @Override
    public void produceReportChcJvInvoice(ReportChcJvInvoiceRequest params, String token) {
        // The download name ends in a timestamp down to milliseconds; the upload name is built
        // separately and is the one given to createExcel.
        String downLoadfileName = "CHC&SHC-JV蓝字发票清单_" +
                LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS"));
        String uploadfileName = "produceReportChcJvInvoice-" + DateUtils.getStringDateShort();

        Map<String, Object> map = JSON.parseObject(JSON.toJSONString(params), Map.class);
        // Applies the same batch and seller filters as queryPage, repeated because this map is
        // built independently.
        if(!StringUtils.isEmpty(params.getBatch())){
            map.put("batch", params.getBatch());
            map.put("invoiceBatch", "%"+params.getBatch()+"]");
            map.put("invoiceBatch1", "%-"+params.getBatch()+"-%]");
        }
        if (!StringUtils.isEmpty(params.getTaxNoType())) {
            map.put("sellerTaxNo", TaxNoTypeEnum.getTaxNoByCode(params.getTaxNoType()));
        }

        List<ReportChcJvInvoiceVO> rList = reportChcJvInvoiceMapper.selectMapsByParams(map);

        // The totals row is appended as the last element even when rList is empty, in which case
        // dealSum leaves it blank.
        ReportChcJvInvoiceVO zj = new ReportChcJvInvoiceVO();
        dealSum(rList, zj);

        rList.add(zj);

        // The raw list holds two lists in a fixed order, the summary rows and then the invoice
        // details, and createExcel receives it as a whole.
        List list = new ArrayList<>();
        list.add(rList);

        // Each detail row is rewritten in place before export: status "0" becomes "是" and any
        // other value becomes "否", and the invoice type code becomes its message text from
        // AllType.ChcInvoiceEnum.
        List<ChcJvInvoiceVO> cjiList = reportChcJvInvoiceMapper.queryInvoice(map);
        cjiList.forEach(
                t -> {
                    t.setStatus("0".equals(t.getStatus()) ? "是" : "否");
                    t.setInvoiceType(AllType.ChcInvoiceEnum.getMsgByCode(t.getInvoiceType()));
                    // Keeps the first six characters of the drew date. A missing date, or one
                    // shorter than six characters, leaves the period empty.
                    if (t.getPaperDrewDate() != null && t.getPaperDrewDate().length() >= 6) {
                        t.setRelevancyPeriod(t.getPaperDrewDate().substring(0, 6));
                    }
                });
        list.add(cjiList);

        // createExcel runs before exportExcel with the same path and upload name, and the
        // request's JSON is passed on as the export condition.
        String path = nasConfig.getUrl();
        ExcelUtils.createExcel(list, ExcelTypeConfig.REPORT_CHC_JV_INVOICE_QUERY, uploadfileName, path);
        String condition = JSON.toJSONString(params);
        baseReportExportService.exportExcel(token,condition,path, downLoadfileName, uploadfileName);
    }

    /**
     * Adds up eleven amount columns over all rows into zj and puts "总计" in its jv column; a null
     * zj, a null list or an empty list leaves zj untouched.
     */
    private void dealSum(List<ReportChcJvInvoiceVO> list, ReportChcJvInvoiceVO zj) {
        if (zj != null && list != null && list.size() > 0) {
            zj.setJv("总计");
            BigDecimal invoiceAmountWithoutTax,
                    invoiceTaxAmount,
                    billAmountWithoutTax,
                    billTaxAmount,
                    diffInvoiceAmountWithoutTax,
                    diffInvoiceTaxAmount,
                    firstPayment,
                    secondPayment,
                    thirdPayment,
                    totalAmount,
                    checkAmount;
            // Each sum starts at zero, so a column whose values are all empty or non-numeric still
            // totals "0".
            invoiceAmountWithoutTax = new BigDecimal("0");
            invoiceTaxAmount = new BigDecimal("0");
            billAmountWithoutTax = new BigDecimal("0");
            billTaxAmount = new BigDecimal("0");
            diffInvoiceAmountWithoutTax = new BigDecimal("0");
            diffInvoiceTaxAmount = new BigDecimal("0");
            firstPayment = new BigDecimal("0");
            secondPayment = new BigDecimal("0");
            thirdPayment = new BigDecimal("0");
            totalAmount = new BigDecimal("0");
            checkAmount = new BigDecimal("0");

            // A value counts only when it is non-empty and passes Druid's isNumber, and any other
            // value is skipped instead of reaching the BigDecimal constructor, so "10", "" and "5"
            // add up to 15.
            for (ReportChcJvInvoiceVO info : list) {
                if (
                        !StringUtils.isEmpty(info.getInvoiceAmountWithoutTax())
                                && StringUtils.isNumber(info.getInvoiceAmountWithoutTax())
                ) {
                    invoiceAmountWithoutTax = invoiceAmountWithoutTax.add(new BigDecimal(info.getInvoiceAmountWithoutTax()));
                }
                if (
                        !StringUtils.isEmpty(info.getInvoiceTaxAmount())
                                && StringUtils.isNumber(info.getInvoiceTaxAmount())
                ) {
                    invoiceTaxAmount = invoiceTaxAmount.add(new BigDecimal(info.getInvoiceTaxAmount()));
                }
                if (
                        !StringUtils.isEmpty(info.getBillAmountWithoutTax())
                                && StringUtils.isNumber(info.getBillAmountWithoutTax())
                ) {
                    billAmountWithoutTax = billAmountWithoutTax.add(new BigDecimal(info.getBillAmountWithoutTax()));
                }
                if (
                        !StringUtils.isEmpty(info.getBillTaxAmount())
                                && StringUtils.isNumber(info.getBillTaxAmount())
                )
                    billTaxAmount = billTaxAmount.add(new BigDecimal(info.getBillTaxAmount()));

                if (
                        !StringUtils.isEmpty(info.getDiffInvoiceAmountWithoutTax())
                                && StringUtils.isNumber(info.getDiffInvoiceAmountWithoutTax())
                ) {
                    diffInvoiceAmountWithoutTax = diffInvoiceAmountWithoutTax.add(new BigDecimal(info.getDiffInvoiceAmountWithoutTax()));
                }
                if (
                        !StringUtils.isEmpty(info.getDiffInvoiceTaxAmount())
                                && StringUtils.isNumber(info.getDiffInvoiceTaxAmount())
                ) {
                    diffInvoiceTaxAmount = diffInvoiceTaxAmount.add(new BigDecimal(info.getDiffInvoiceTaxAmount()));
                }
                if (
                        !StringUtils.isEmpty(info.getFirstPayment())
                                && StringUtils.isNumber(info.getFirstPayment())
                ) {
                    firstPayment = firstPayment.add(new BigDecimal(info.getFirstPayment()));
                }
                if (
                        !StringUtils.isEmpty(info.getSecondPayment())
                                && StringUtils.isNumber(info.getSecondPayment())
                ) {
                    secondPayment = secondPayment.add(new BigDecimal(info.getSecondPayment()));
                }
                if (
                        !StringUtils.isEmpty(info.getThirdPayment())
                                && StringUtils.isNumber(info.getThirdPayment())
                ) {
                    thirdPayment = thirdPayment.add(new BigDecimal(info.getThirdPayment()));
                }
                if (
                        !StringUtils.isEmpty(info.getTotalAmount())
                                && StringUtils.isNumber(info.getTotalAmount())
                ) {
                    totalAmount = totalAmount.add(new BigDecimal(info.getTotalAmount()));
                }
                if (
                        !StringUtils.isEmpty(info.getCheckAmount())
                                && StringUtils.isNumber(info.getCheckAmount())
                ) {
                    checkAmount = checkAmount.add(new BigDecimal(info.getCheckAmount()));
                }
            }
            // Totals are stored back as BigDecimal.toString text; each sum's scale is the largest
            // scale among the values added into it.
            zj.setInvoiceAmountWithoutTax(invoiceAmountWithoutTax.toString());
            zj.setInvoiceTaxAmount(invoiceTaxAmount.toString());
            zj.setBillAmountWithoutTax(billAmountWithoutTax.toString());
            zj.setBillTaxAmount(billTaxAmount.toString());
            zj.setDiffInvoiceAmountWithoutTax(diffInvoiceAmountWithoutTax.toString());
            zj.setDiffInvoiceTaxAmount(diffInvoiceTaxAmount.toString());
            zj.setFirstPayment(firstPayment.toString());
            zj.setSecondPayment(secondPayment.toString());
            zj.setThirdPayment(thirdPayment.toString());
            zj.setTotalAmount(totalAmount.toString());
            zj.setCheckAmount(checkAmount.toString());
        }
    }
}
