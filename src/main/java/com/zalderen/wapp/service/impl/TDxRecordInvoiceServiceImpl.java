/*
 * Builds the invoice list and its line-item detail view, either as pages or as Excel exports, plus
 * two purchase-tax summary reports. Each request is copied into a parameter map for
 * TDxRecordInvoiceMapper. Each list row then gets a tax code, a fraction-form rate, grouping data
 * and a default auth status. Detail rows are filled from a second query matched by uuid in
 * getCombineTwoSet. Query methods wrap the rows in PageUtils with a page count. Export methods
 * write the same rows to an Excel file under the NAS path and register it with
 * BaseReportExportService, passing the request as a JSON condition.
 */
package com.zalderen.wapp.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zalderen.wapp.config.ExcelTypeConfig;
import com.zalderen.wapp.config.NasConfig;
import com.zalderen.wapp.entity.TDxRecordInvoice;
import com.zalderen.wapp.entityVO.InvoiceDetailVO;
import com.zalderen.wapp.entityVO.PurcherTaxVO;
import com.zalderen.wapp.entityVO.RecordInvoiceVO;
import com.zalderen.wapp.mapper.first.ReportPurchaseQuartQueryMapper;
import com.zalderen.wapp.mapper.first.ReportTaxCodeMapper;
import com.zalderen.wapp.mapper.first.TDxRecordInvoiceMapper;
import com.zalderen.wapp.request.PurcherTaxReq;
import com.zalderen.wapp.request.RecordInvoiceDetailsReq;
import com.zalderen.wapp.request.RecordInvoiceReq;
import com.zalderen.wapp.service.BaseReportExportService;
import com.zalderen.wapp.service.TDxRecordInvoiceService;
import com.zalderen.wapp.util.DateUtils;
import com.zalderen.wapp.util.ExcelUtils;
import com.zalderen.wapp.util.MathUtils;
import com.zalderen.wapp.util.PageUtils;

import io.micrometer.core.instrument.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class TDxRecordInvoiceServiceImpl extends ServiceImpl<TDxRecordInvoiceMapper, TDxRecordInvoice> implements TDxRecordInvoiceService {

    private static final Logger log = LoggerFactory.getLogger(TDxRecordInvoiceServiceImpl.class);

    /**
     * Mapper for the invoice list, its detail rows, their counts, and the per-row tax-code and
     * grouping lookups.
     */
    @Autowired
    private TDxRecordInvoiceMapper tDxRecordInvoiceMapper;
    /**
     * Supplies the directory URL where every export workbook is written.
     */
    @Autowired
    private NasConfig nasConfig;
    /**
     * Registers each finished export with the caller's token, the request as JSON, the path and
     * both file names.
     */
    @Autowired
    private BaseReportExportService baseReportExportService;
    @Autowired
    private ReportTaxCodeMapper reportTaxCodeMapper;
    /**
     * Source of the purchase-tax summary rows for both report variants.
     */
    @Autowired
    private ReportPurchaseQuartQueryMapper purchaseQuartQueryMapper;

    /**
     * 分页查询非商传发票清单
     * @param params
     * @return
     */
    @Override
    public PageUtils queryPageRecordInvoice(RecordInvoiceReq params) {
        // Round-trips the request through JSON to get a plain Map of its properties, so extra keys
        // such as the date range can be added before the map goes to the mapper.
        Map map = JSON.parseObject(JSON.toJSONString(params), Map.class);
        // Only the two paged queries add this flag; both exports build the same map without it.
        map.put("tureOrfalse",true);

        String storeStart = (String) map.get("storeStart");
        if (!StringUtils.isEmpty(storeStart)) {
            // The yyyyMM month is handed to DateUtils with yyyy-MM-dd as the output pattern, and
            // the returned entries are merged in so the mapper receives them as extra parameters.
            Map fistAndLastByString = DateUtils.getFistAndLastByString(storeStart, "yyyyMM", "String", "yyyy-MM-dd");
            map.putAll(fistAndLastByString);
        }

        List<RecordInvoiceVO> voList = tDxRecordInvoiceMapper.selectRecordInvoiceByParam(map);

        // Each row costs two extra mapper calls, one for the tax code and one for grouping data.
        for (RecordInvoiceVO vo : voList) {
            //匹配税码
            String bussinessType = vo.getBussinessType();
            // The lookup key is the business type, an underscore and the rate as
            // MathUtils.formatPointInt renders it, so the key must be built from the raw rate.
            String taxCodeShow = tDxRecordInvoiceMapper.getFeiShangTaxCode(bussinessType + "_" + MathUtils.formatPointInt(vo.getTaxRate()));
            if (StringUtils.isEmpty(taxCodeShow))log.info("匹配到非商传票税码:{}",taxCodeShow);
            // Code and number are joined with no separator, e.g. code 4400 and number 123 give
            // 4400123.
            vo.setInvoiceNoAndCode(vo.getInvoiceCode() + vo.getInvoiceNo());
            vo.setTaxCode(taxCodeShow);
            // The rate must be converted only after the key above is built, because this
            // overwrites it with the fraction form.
            vo.setTaxRate(formatPointDouble(vo.getTaxRate()));
            //获取二级分组信息
            Map businessInfo = tDxRecordInvoiceMapper.getBusinessInfo(vo.getBussinessType());
            // With no grouping row, classA and functionGroup keep what the list query returned;
            // when a row exists, toString is called on both class_a and function_group, so both
            // must be non-null.
            if (businessInfo!=null){
                vo.setClassA(businessInfo.get("class_a").toString());
                vo.setFunctionGroup(businessInfo.get("function_group").toString());
            }

            // A missing auth status is shown as 0.
            if (vo.getAuthStatus() == null) {
                vo.setAuthStatus("0");
            }
        }

        // The total comes from a separate count query over the same map, so it can exceed the size
        // of the returned page list.
        Integer count = tDxRecordInvoiceMapper.selectRecordInvoiceCountByParam(map);

        PageUtils rpage = new PageUtils();
        rpage.setList(voList);
        rpage.setCurrPage(params.getCurrPage());
        rpage.setPageSize(params.getPageSize());
        // Ceiling division: 45 rows with page size 20 give (45 + 19) / 20 = 3 pages, and 0 rows
        // give 0 pages.
        int totalpage = (count + params.getPageSize()-1)/params.getPageSize();
        rpage.setTotalPage(totalpage);
        rpage.setTotalCount(count);
        return rpage;
    }

    /**
     * 导出excel
     * @param params
     */
    @Override
    public void recordInvoiceExport(RecordInvoiceReq params ,String token) {
        String downLoadfileName = "非商传票清单";
        // The stored file name is this prefix plus DateUtils.getStringDateShort(); the name above
        // it is the one offered for download.
        String uploadfileName = "recordInvoice-"+ DateUtils.getStringDateShort();
        Map map = JSON.parseObject(JSON.toJSONString(params), Map.class);
        String storeStart = (String) map.get("storeStart");
        if (!StringUtils.isEmpty(storeStart)) {
            Map fistAndLastByString = DateUtils.getFistAndLastByString(storeStart, "yyyyMM", "String", "yyyy-MM-dd");
            map.putAll(fistAndLastByString);
        }

        log.info("查询导出数据>>>>>");
        List<RecordInvoiceVO> voList = tDxRecordInvoiceMapper.selectRecordInvoiceByParam(map);

        // Same per-row enrichment as queryPageRecordInvoice; keep the two loops in step so the
        // export matches the paged view.
        for (RecordInvoiceVO vo : voList) {
            //匹配税码
            String bussinessType = vo.getBussinessType();
            String taxCodeShow = tDxRecordInvoiceMapper.getFeiShangTaxCode(bussinessType + "_" + MathUtils.formatPointInt(vo.getTaxRate()));
            if (StringUtils.isEmpty(taxCodeShow))log.info("匹配到非商传票税码:{}",taxCodeShow);
            vo.setInvoiceNoAndCode(vo.getInvoiceCode() + vo.getInvoiceNo());
            vo.setTaxCode(taxCodeShow);
            vo.setTaxRate(formatPointDouble(vo.getTaxRate()));
            //获取二级分组信息
            Map businessInfo = tDxRecordInvoiceMapper.getBusinessInfo(vo.getBussinessType());
            if (businessInfo!=null){
                vo.setClassA(businessInfo.get("class_a").toString());
                vo.setFunctionGroup(businessInfo.get("function_group").toString());
            }

            if (vo.getAuthStatus() == null) {
                vo.setAuthStatus("0");
            }
        }


        String path = nasConfig.getUrl();
        // The workbook is written under the NAS path with the FS_INVOICE column layout before the
        // export is registered with that same path and file name.
        ExcelUtils.createExcel(voList, ExcelTypeConfig.FS_INVOICE, uploadfileName, path);
        String condition = JSON.toJSONString(params);
        baseReportExportService.exportExcel(token,condition,path,
                downLoadfileName, uploadfileName);
    }

    @Override
    public PageUtils queryPageRecordInvoiceDeatils(RecordInvoiceDetailsReq params) {
        Map map = JSON.parseObject(JSON.toJSONString(params), Map.class);
        map.put("tureOrfalse",true);

        // createTime is expected as two values joined by a comma: the first becomes startTime and
        // the second endTime.
        if (StringUtils.isNotEmpty(params.getCreateTime())) {
            List<String> strings = Arrays.asList(params.getCreateTime().split(","));
            map.put("startTime", strings.get(0));
            map.put("endTime", strings.get(1));
        }

        // confirmDate uses the same two-part comma form and fills rzStartTime and rzEndTime.
        if (StringUtils.isNotEmpty(params.getConfirmDate())) {
            List<String> strings = Arrays.asList(params.getConfirmDate().split(","));
            map.put("rzStartTime", strings.get(0));
            map.put("rzEndTime", strings.get(1));
        }

        List<InvoiceDetailVO> aVoList = tDxRecordInvoiceMapper.selectDetailsByParam(map);

        // Collects the distinct uuids of the main rows and drops empty ones, so they are not sent
        // to the detail lookup.
        Set<String> uuidSet = aVoList.stream().map(InvoiceDetailVO::getUuid).collect(Collectors.toSet());
        uuidSet.removeIf(uuid -> StringUtils.isEmpty(uuid)); //过滤掉uuid为空的
        List<InvoiceDetailVO> bVoList = new ArrayList<>();

        // The detail query is skipped when no uuid remains, so the list stays empty and every main
        // row passes through unchanged.
        if (!CollectionUtils.isEmpty(uuidSet)) {
            bVoList = tDxRecordInvoiceMapper.selectDetailsByUuidSet(uuidSet);
        }

        // Merges detail fields into the main rows by uuid; the result keeps the main rows' order
        // and count.
        List<InvoiceDetailVO> voList = getCombineTwoSet(aVoList, bVoList);

        Integer count = tDxRecordInvoiceMapper.selectDetailsCountByParam(map);

        PageUtils rpage = new PageUtils();
        rpage.setList(voList);
        rpage.setCurrPage(params.getCurrPage());
        rpage.setPageSize(params.getPageSize());
        int totalpage = (count + params.getPageSize()-1)/params.getPageSize();
        rpage.setTotalPage(totalpage);
        rpage.setTotalCount(count);
        return rpage;
    }

    /**
     * 判断过滤取值
     * @param invoiceList
     * @param detailList
     *            返回的list
     */
    private List<InvoiceDetailVO> getCombineTwoSet(List<InvoiceDetailVO> invoiceList, List<InvoiceDetailVO> detailList) {

        // The result has exactly one entry per invoiceList row, in the same order; only rows
        // matched to a detail are modified.
        List<InvoiceDetailVO> returnList = new ArrayList<>();
        HashMap<String, InvoiceDetailVO> map = new HashMap<>();

        for (InvoiceDetailVO detail : detailList) {
            // If detailList has duplicate uuids, the last one wins.
            map.put(detail.getUuid(), detail);
        }

        for (InvoiceDetailVO invoice : invoiceList) {
            String uuid = invoice.getUuid();
            InvoiceDetailVO detail = map.get(uuid);
            if (detail != null) {
                if (invoice.getAuthStatus() == null) {
                    invoice.setAuthStatus("0");
                }

                // For business types 4 and 2 the purchaser number shown is the store number, e.g.
                // a type 4 row with store S01 shows purchaserNo S01.
                if (!StringUtils.isEmpty(invoice.getBussinessType())
                        && ("4".equals(invoice.getBussinessType()) || "2".equals(invoice.getBussinessType()))) {
                    invoice.setPurchaserNo(invoice.getStoreNo());
                }
                invoice.setGoodsName(detail.getGoodsName());
                invoice.setUnit(detail.getUnit());
                invoice.setNum(detail.getNum());
                // The rate is taken from the detail row and formatted as a fraction.
                invoice.setTaxRate(formatPointDouble(detail.getTaxRate()));
                invoice.setUnitPrice(detail.getUnitPrice());
                invoice.setDetailAmount(detail.getDetailAmount());
                invoice.setTaxAmount(detail.getTaxAmount());
                // Removing the entry means only the first invoice row with a given uuid is filled;
                // later rows with the same uuid are added unchanged.
                map.remove(uuid);
                returnList.add(invoice);
            } else {
                // Unmatched rows are added as they are, with no auth-status default, purchaser
                // swap or rate formatting.
                returnList.add(invoice);
            }
        }
        return returnList;
    }

    @Override
    public void recordInvoiceDeatilsExport(RecordInvoiceDetailsReq params,String token) {
        String downLoadfileName = "非商发票明细";
        String uploadfileName = "recordInvoiceDeatils-"+ DateUtils.getStringDateShort();
        // Unlike the paged detail query, this map gets no tureOrfalse key; the filters and the
        // uuid merge are otherwise the same.
        Map map = JSON.parseObject(JSON.toJSONString(params), Map.class);
        if (StringUtils.isNotEmpty(params.getCreateTime())) {
            List<String> strings = Arrays.asList(params.getCreateTime().split(","));
            map.put("startTime", strings.get(0));
            map.put("endTime", strings.get(1));
        }

        if (StringUtils.isNotEmpty(params.getConfirmDate())) {
            List<String> strings = Arrays.asList(params.getConfirmDate().split(","));
            map.put("rzStartTime", strings.get(0));
            map.put("rzEndTime", strings.get(1));
        }

        List<InvoiceDetailVO> aVoList = tDxRecordInvoiceMapper.selectDetailsByParam(map);

        Set<String> uuidSet = aVoList.stream().map(InvoiceDetailVO::getUuid).collect(Collectors.toSet());
        uuidSet.removeIf(uuid -> StringUtils.isEmpty(uuid)); //过滤掉uuid为空的
        List<InvoiceDetailVO> bVoList = new ArrayList<>();

        if (!CollectionUtils.isEmpty(uuidSet)) {
            bVoList = tDxRecordInvoiceMapper.selectDetailsByUuidSet(uuidSet);
        }

        List<InvoiceDetailVO> voList = getCombineTwoSet(aVoList, bVoList);


        String path = nasConfig.getUrl();
        // Uses the FS_INVOICE_DETAILS column layout for the merged rows.
        ExcelUtils.createExcel(voList, ExcelTypeConfig.FS_INVOICE_DETAILS, uploadfileName, path);
        String condition = JSON.toJSONString(params);
        baseReportExportService.exportExcel(token,condition,path,
                downLoadfileName, uploadfileName);
    }


    @Override
    public PageUtils purcherTaxQuery1(PurcherTaxReq params) {
        // The mapper receives the request object directly. totalCount is the returned list's size
        // rather than the result of a count query, so it always equals the number of rows
        // returned.
        List<PurcherTaxVO> voList = purchaseQuartQueryMapper.selectNewPurcherTax(params);
        int count = voList.size();
        PageUtils rpage = new PageUtils();
        rpage.setList(voList);
        rpage.setCurrPage(params.getCurrPage());
        rpage.setPageSize(params.getPageSize());
        // E.g. 5 rows with page size 10 give (5 + 9) / 10 = 1 page.
        int totalpage = (count + params.getPageSize()-1)/params.getPageSize();
        rpage.setTotalPage(totalpage);
        rpage.setTotalCount(count);
        return rpage;
    }

    @Override
    public void purcherTaxExport1(PurcherTaxReq params,String token) {
        String downLoadfileName = "进项税金汇总（已认证）";
        String uploadfileName = "purcherTaxType1-"+ DateUtils.getStringDateShort();

        // Same mapper call as purcherTaxQuery1, written with the JX_PURCHER_TAX1 layout.
        List<PurcherTaxVO> voList = purchaseQuartQueryMapper.selectNewPurcherTax(params);
        String path = nasConfig.getUrl();
        ExcelUtils.createExcel(voList, ExcelTypeConfig.JX_PURCHER_TAX1, uploadfileName, path);
        String condition = JSON.toJSONString(params);
        baseReportExportService.exportExcel(token,condition,path,
                downLoadfileName, uploadfileName);
    }

    @Override
    public PageUtils purcherTaxQuery2(PurcherTaxReq params) {
        // Identical to purcherTaxQuery1, so the two reports can differ only through the params the
        // caller sends.
        List<PurcherTaxVO> voList = purchaseQuartQueryMapper.selectNewPurcherTax(params);
        int count = voList.size();
        PageUtils rpage = new PageUtils();
        rpage.setList(voList);
        rpage.setCurrPage(params.getCurrPage());
        rpage.setPageSize(params.getPageSize());
        int totalpage = (count + params.getPageSize()-1)/params.getPageSize();
        rpage.setTotalPage(totalpage);
        rpage.setTotalCount(count);
        return rpage;
    }

    @Override
    public void purcherTaxExport2(PurcherTaxReq params,String token) {
        String downLoadfileName = "进项税金汇总（未认证）";
        String uploadfileName = "purcherTaxType2-"+ DateUtils.getStringDateShort();

        // Same query as purcherTaxExport1; only the JX_PURCHER_TAX2 layout and the file names
        // differ.
        List<PurcherTaxVO> voList = purchaseQuartQueryMapper.selectNewPurcherTax(params);
        String path = nasConfig.getUrl();
        ExcelUtils.createExcel(voList, ExcelTypeConfig.JX_PURCHER_TAX2, uploadfileName, path);
        String condition = JSON.toJSONString(params);
        baseReportExportService.exportExcel(token,condition,path,
                downLoadfileName, uploadfileName);
    }

    /**
     * Normalises a rate to a fraction with two decimals. Values above 1 are treated as percents,
     * e.g. "13" gives "0.13" and "0.13" stays "0.13". Exactly "1" is not divided and gives "1.00".
     * A 1.5% rate, "0.015" or "1.5", gives "0.015". Empty input gives null.
     */
    public String formatPointDouble(String stringDecimal){
        // A non-numeric string makes the BigDecimal constructor throw NumberFormatException.
        if (StringUtils.isNotEmpty(stringDecimal)){
            BigDecimal c = new BigDecimal(stringDecimal);
            // "100" is above 1, so it is divided down to 1 and then gives "1.00".
            if (1 == c.compareTo(BigDecimal.ONE)){
                //c>1 按百分数除以100
                c = c.divide(BigDecimal.valueOf(100));
            }
            // Without this check, setScale(2) would round 0.015 half up to 0.02; the check keeps
            // three decimals for the 1.5% rate.
            return 0 == new BigDecimal("0.015").compareTo(c) ? "0.015" : c.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        }
        return null;
    }

    /**
     * Turns a rate into a whole percent string, rounded half up. Values below 1 are multiplied by
     * 100, e.g. "0.13" gives "13" and "13" stays "13". A 1.5% rate, "0.015" or "1.5", gives "1.5",
     * as in MathUtils.formatPointInt. Empty input gives null.
     */
    public String formatPointInt(String stringDecimal){
        if (StringUtils.isNotEmpty(stringDecimal)){
            BigDecimal c = new BigDecimal(stringDecimal);
            // Exactly 1 is not multiplied, so "1" stays "1", and "0.01" also gives "1".
            if (-1 == c.compareTo(BigDecimal.ONE)){
                //c<1 乘以100换算为百分数
                c = c.multiply(BigDecimal.valueOf(100));
            }
            // Without this check, setScale(0) would round 1.5 half up to 2; a value such as 2.5
            // still becomes 3.
            return 0 == new BigDecimal("1.5").compareTo(c) ? "1.5" : c.setScale(0, BigDecimal.ROUND_HALF_UP).toString();
        }
        return null;
    }

}
