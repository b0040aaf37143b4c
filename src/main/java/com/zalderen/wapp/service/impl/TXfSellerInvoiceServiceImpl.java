/*
 * Serves the seller invoice pages from the "second" data source: three query methods return a
 * PageUtils page, and three export methods turn the same kinds of rows into an Excel report. Each
 * method copies the SellerInvoiceRequest into a map through a fastjson round trip, and all but
 * exportExcelByTime add derived keys to it, such as a start/end time pair, a seller tax number
 * looked up from the tax number type, and flags like tureOrfalse and isRed. The map then goes to
 * TXfSellerInvoiceMapper. Fetched rows get a relevancy period cut from their drew date, and
 * invoice-level rows also copy the goods name into the cargo name. Query methods pair the row list
 * with a count built from the same map, while export methods hand the rows to ExcelUtils under the
 * NAS path and then call BaseReportExportService.
 */
package com.zalderen.wapp.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.dynamic.datasource.annotation.DS;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zalderen.wapp.config.ExcelTypeConfig;
import com.zalderen.wapp.config.NasConfig;
import com.zalderen.wapp.entity.TXfSellerInvoice;
import com.zalderen.wapp.entityVO.SellerInvoiceItemVO;
import com.zalderen.wapp.entityVO.TXfSellerInvoiceVO;
import com.zalderen.wapp.enums.TaxNoTypeEnum;
import com.zalderen.wapp.mapper.second.TXfSellerInvoiceMapper;
import com.zalderen.wapp.request.SellerInvoiceRequest;
import com.zalderen.wapp.service.BaseReportExportService;
import com.zalderen.wapp.service.TXfSellerInvoiceService;
import com.zalderen.wapp.util.DateUtils;
import com.zalderen.wapp.util.ExcelUtils;
import com.zalderen.wapp.util.PageUtils;

import io.micrometer.core.instrument.util.StringUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
* @description 销方发票的数据库操作Service实现
*/
@Service
@DS("second")
public class TXfSellerInvoiceServiceImpl extends ServiceImpl<TXfSellerInvoiceMapper, TXfSellerInvoice>
    implements TXfSellerInvoiceService {

    private static final Logger log = LoggerFactory.getLogger(TXfSellerInvoiceServiceImpl.class);

    /**
     * Its URL is the path each export method passes both to ExcelUtils.createExcel and to
     * exportExcel.
     */
    @Autowired
    private NasConfig nasConfig;

    /**
     * Runs the custom list and count queries, all of which take the parameter map built from the
     * request.
     */
    @Autowired
    private TXfSellerInvoiceMapper tXfSellerInvoiceMapper;

    /**
     * Called last in each export, after createExcel, with the caller's token and the request
     * serialized as JSON.
     */
    @Autowired
    private BaseReportExportService baseReportExportService;

    /**
     * 查询所有入账的发票信息
     *
     * @param params 查询参数
     * @return 分页结果
     */
    @Override
    public PageUtils querySuccessInvoicee(SellerInvoiceRequest params) {

        // The remark is rewritten before the map is built from params, so the map carries the
        // rewritten text: each "[" becomes "[[]", so "A[1]" turns into "A[[]1]". Because params
        // itself is changed, the caller's request object is altered too.
        if (StringUtils.isNotEmpty(params.getRemark())) {
            String remark = params.getRemark();
            params.setRemark(remark.replace("[", "[[]"));
        }

        // 默认条件 以及 分页
        Map map = JSON.parseObject(JSON.toJSONString(params), Map.class);
        // The map holds the non-null properties of params under their property names, since
        // fastjson leaves null fields out by default. tureOrfalse is added on top for the mapper.
        map.put("tureOrfalse", true);

        // 专门处理时间的查询条件
        if (StringUtils.isNotEmpty(params.getPaperDrewDate())) {
            // paperDrewDate must be "start,end". A value with no comma gives a one-element list,
            // and get(1) then throws IndexOutOfBoundsException. Parts after the second are
            // ignored.
            List<String> strings = Arrays.asList(params.getPaperDrewDate().split(","));
            map.put("startTime", strings.get(0));
            map.put("endTime", strings.get(1));
        }

        // 专门处理联动关系的TaxNo
        if (!StringUtils.isEmpty(params.getTaxNoType())) {
            // Replaces any sellerTaxNo copied from params with the number the enum maps the type
            // code to.
            map.put("sellerTaxNo", TaxNoTypeEnum.getTaxNoByCode(params.getTaxNoType()));
        }

        // The list query here and the count query below read the same map, so the rows and the
        // total share the same filters.
        List<TXfSellerInvoiceVO> tXfSellerInvoices = tXfSellerInvoiceMapper.querySuccessInvoicee(map);

        for (TXfSellerInvoiceVO vo : tXfSellerInvoices) {
            String paperDrewDate = vo.getPaperDrewDate();
            // 关联周期
            if (StringUtils.isNotEmpty(paperDrewDate)) {
                // The period is the first six characters of the drew date. A non-empty date
                // shorter than six characters throws StringIndexOutOfBoundsException.
                vo.setRelevancyPeriod(paperDrewDate.substring(0, 6));
            }
            // Copies goodsName into cargoName, so both fields show the same value on each row.
            vo.setCargoName(vo.getGoodsName());
        }

        Integer count = tXfSellerInvoiceMapper.querySuccessInvoiceCount(map);
        PageUtils page = new PageUtils();
        // 分页
        page.setList(tXfSellerInvoices);
        page.setCurrPage(params.getCurrPage());
        page.setPageSize(params.getPageSize());
        // 总页数
        Integer pageSize = params.getPageSize();
        // Ceiling division: a count of 45 with a page size of 10 gives (45 + 9) / 10 = 5 pages, a
        // count of 40 gives 4, and a count of 0 gives 0. A page size of 0 throws
        // ArithmeticException, and a null size or count throws NullPointerException on unboxing.
        int totalpage = (count + pageSize - 1) / pageSize;
        page.setTotalPage(totalpage);
        // 总数
        page.setTotalCount(count);
        return page;
    }


    /**
     * CHC公司开立蓝票（传真抵扣票）
     *
     * @param params 查询参数
     * @param token  用户标识
     */
    @Override
    public void exportSuccessInvoice(SellerInvoiceRequest params, String token) {
        if (StringUtils.isNotEmpty(params.getRemark())) {
            String remark = params.getRemark();
            params.setRemark(remark.replace("[", "[[]"));
        }
        // 下载的文件名
        String downLoadfileName = "“CHC&SHC开票汇总报表";
        // 上传的文件名
        String uploadfileName = "chcblueInvoice-" + DateUtils.getStringDateShort();

        // 默认条件 以及 分页
        Map map = JSON.parseObject(JSON.toJSONString(params), Map.class);
        // 专门处理时间的查询条件
        if (StringUtils.isNotEmpty(params.getPaperDrewDate())) {
            List<String> strings = Arrays.asList(params.getPaperDrewDate().split(","));
            map.put("startTime", strings.get(0));
            map.put("endTime", strings.get(1));
        }
        // 专门处理联动关系的TaxNo
        if (!StringUtils.isEmpty(params.getTaxNoType())) {
            map.put("sellerTaxNo", TaxNoTypeEnum.getTaxNoByCode(params.getTaxNoType()));
        }
        // This map gets no tureOrfalse key, unlike the one in querySuccessInvoicee, so the same
        // mapper query runs without that flag.
        List<TXfSellerInvoiceVO> tXfSellerInvoices = tXfSellerInvoiceMapper.querySuccessInvoicee(map);
        for (TXfSellerInvoiceVO vo : tXfSellerInvoices) {
            String paperDrewDate = vo.getPaperDrewDate();
            if (StringUtils.isNotEmpty(paperDrewDate)) {
                vo.setRelevancyPeriod(paperDrewDate.substring(0, 6));
            }
            vo.setCargoName(vo.getGoodsName());
        }
        // The same path and uploadfileName go to both createExcel and exportExcel, so both calls
        // receive one location and name.
        String path = nasConfig.getUrl();
        // 生成Excel
        ExcelUtils.createExcel(tXfSellerInvoices, ExcelTypeConfig.CHC_SELLER_INVOICE, uploadfileName, path);
        // Serialized after the remark rewrite above, so the condition holds the rewritten remark.
        String condition = JSON.toJSONString(params);
        // 导出
        baseReportExportService.exportExcel(token, condition, path, downLoadfileName, uploadfileName);
    }


    /**
     * CHC公司已开立成功的红票信息
     *
     * @param params 查询参数
     * @return 分页结果
     */
    @Override
    public PageUtils querySuccessRedInvoicee(SellerInvoiceRequest params) {
        // 默认条件 以及 分页
        Map map = JSON.parseObject(JSON.toJSONString(params), Map.class);
        // isRed is what sets this list apart from querySuccessInvoicee, which calls the same
        // mapper method. The remark is not rewritten here, so it reaches the mapper as sent.
        map.put("tureOrfalse", true);
        map.put("isRed", true);
        // 专门处理联动关系的TaxNo
        if (!StringUtils.isEmpty(params.getTaxNoType())) {
            map.put("sellerTaxNo", TaxNoTypeEnum.getTaxNoByCode(params.getTaxNoType()));
        }
        // 专门处理时间的查询条件
        if (StringUtils.isNotEmpty(params.getPaperDrewDate())) {
            List<String> strings = Arrays.asList(params.getPaperDrewDate().split(","));
            map.put("startTime", strings.get(0));
            map.put("endTime", strings.get(1));
        }
        List<TXfSellerInvoiceVO> tXfSellerInvoices = tXfSellerInvoiceMapper.querySuccessInvoicee(map);
        for (TXfSellerInvoiceVO vo : tXfSellerInvoices) {
            String paperDrewDate = vo.getPaperDrewDate();
            if (StringUtils.isNotEmpty(paperDrewDate)) {
                vo.setRelevancyPeriod(paperDrewDate.substring(0, 6));
            }
            vo.setCargoName(vo.getGoodsName());
        }

        // The count uses the same map, isRed included, so the total matches the red rows only.
        Integer count = tXfSellerInvoiceMapper.querySuccessInvoiceCount(map);
        PageUtils page = new PageUtils();
        // 分页
        page.setList(tXfSellerInvoices);
        page.setCurrPage(params.getCurrPage());
        page.setPageSize(params.getPageSize());
        // 总页数
        Integer pageSize = params.getPageSize();
        // Same ceiling division and zero or null page size behaviour as in querySuccessInvoicee.
        int totalpage = (count + pageSize - 1) / pageSize;
        page.setTotalPage(totalpage);
        // 总数
        page.setTotalCount(count);
        return page;
    }


    /**
     * CHC公司开立红票（传真抵扣票）
     *
     * @param params 查询参数
     * @param token  用户标识
     */
    @Override
    public void exportSuccessRedInvoice(SellerInvoiceRequest params, String token) {

        // 下载的文件名
        String downLoadfileName = "CHC&SHC开具红票报表";
        // 上传的文件名
        String uploadfileName = "chcRedInvoice-" + DateUtils.getStringDateShort();

        // 默认条件 以及 分页
        Map map = JSON.parseObject(JSON.toJSONString(params), Map.class);
        // Only isRed is added, without tureOrfalse. No remark rewrite happens, so both the map and
        // the condition JSON carry the remark unchanged.
        map.put("isRed", true);
        // 专门处理联动关系的TaxNo
        if (!StringUtils.isEmpty(params.getTaxNoType())) {
            map.put("sellerTaxNo", TaxNoTypeEnum.getTaxNoByCode(params.getTaxNoType()));
        }
        // 专门处理时间的查询条件
        if (StringUtils.isNotEmpty(params.getPaperDrewDate())) {
            List<String> strings = Arrays.asList(params.getPaperDrewDate().split(","));
            map.put("startTime", strings.get(0));
            map.put("endTime", strings.get(1));
        }

        List<TXfSellerInvoiceVO> tXfSellerInvoices = tXfSellerInvoiceMapper.querySuccessInvoicee(map);

        for (TXfSellerInvoiceVO vo : tXfSellerInvoices) {
            String paperDrewDate = vo.getPaperDrewDate();
            if (StringUtils.isNotEmpty(paperDrewDate)) {
                vo.setRelevancyPeriod(paperDrewDate.substring(0, 6));
            }
            vo.setCargoName(vo.getGoodsName());
        }
        // Rows go to the CHC_SELLER_RED_INVOICE layout rather than the blue-invoice one, under the
        // same NAS path.
        String path = nasConfig.getUrl();
        // 生成Excel
        ExcelUtils.createExcel(tXfSellerInvoices, ExcelTypeConfig.CHC_SELLER_RED_INVOICE, uploadfileName, path);
        String condition = JSON.toJSONString(params);
        // 导出
        baseReportExportService.exportExcel(token, condition, path, downLoadfileName, uploadfileName);
    }


    /**
     * CHC公司已开立成功的发票信息(详细) 发票与明细连查
     *
     * @param params 查询参数
     * @return 分页结果
     */
    @Override
    public PageUtils queryInvoiceItemMsg(SellerInvoiceRequest params) {
        if (StringUtils.isNotEmpty(params.getRemark())) {
            String remark = params.getRemark();
            params.setRemark(remark.replace("[", "[[]"));
        }
        // 默认条件 以及 分页
        Map map = JSON.parseObject(JSON.toJSONString(params), Map.class);
        // No time range or tax number keys are derived here, so paperDrewDate and taxNoType reach
        // the mapper only as the raw properties copied from params.
        map.put("tureOrfalse", true);

        // 查询数据
        List<SellerInvoiceItemVO> list = tXfSellerInvoiceMapper.selectMapsByParams(map);
        // 查询总数
        Integer count = tXfSellerInvoiceMapper.selectCountByParams(map);

        // Item rows only get the period; the goods name is not copied into a cargo name as it is
        // in the invoice-level lists.
        for (SellerInvoiceItemVO vo : list) {
            String paperDrewDate = vo.getPaperDrewDate();
            // As in the other loops, a row without a drew date keeps an empty period.
            if (StringUtils.isNotEmpty(paperDrewDate)) {
                vo.setRelevancyPeriod(paperDrewDate.substring(0, 6));
            }
        }

        PageUtils page = new PageUtils();
        // 分页
        page.setList(list);
        page.setCurrPage(params.getCurrPage());
        page.setPageSize(params.getPageSize());
        // 总页数
        Integer pageSize = params.getPageSize();
        // Same ceiling division as the other pages; for example, a count of 21 with a page size of
        // 20 gives (21 + 19) / 20 = 2 pages.
        int totalpage = (count + pageSize - 1) / pageSize;
        page.setTotalPage(totalpage);
        // 总数
        page.setTotalCount(count);
        return page;
    }

    /**
     * 导出excel
     *
     * @param params 查询参数
     * @param token  用户标识
     */
    @Override
    public void exportExcelByTime(SellerInvoiceRequest params, String token) {
        // No start or end time and no seller tax number are derived here; the map holds only the
        // request properties, without tureOrfalse.
        String downLoadfileName = "加计扣除农产品开具明细";
        String uploadfileName = "exportExcelByTime-" + DateUtils.getStringDateShort();
        if (StringUtils.isNotEmpty(params.getRemark())) {
            String remark = params.getRemark();
            params.setRemark(remark.replace("[", "[[]"));
        }
        Map map = JSON.parseObject(JSON.toJSONString(params), Map.class);
        // Uses the same joined invoice and item query as queryInvoiceItemMsg, but hands every
        // returned row to the workbook instead of pairing the rows with a count.
        List<SellerInvoiceItemVO> invoiceItems = tXfSellerInvoiceMapper.selectMapsByParams(map);
        for (SellerInvoiceItemVO vo : invoiceItems) {
            String paperDrewDate = vo.getPaperDrewDate();
            if (StringUtils.isNotEmpty(paperDrewDate)) {
                vo.setRelevancyPeriod(paperDrewDate.substring(0, 6));
            }
        }
        // The workbook is built with the RECORD_INVOICE layout before exportExcel is called with
        // the same path and upload name.
        String path = nasConfig.getUrl();
        // 生成Excel
        ExcelUtils.createExcel(invoiceItems, ExcelTypeConfig.RECORD_INVOICE, uploadfileName, path);
        String condition = JSON.toJSONString(params);
        // 导出
        baseReportExportService.exportExcel(token, condition, path, downLoadfileName, uploadfileName);
    }
}
