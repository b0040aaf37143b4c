/*
 * Builds two report queries over deduction bills, a claim query and a protocol query, each with a
 * paged list and an Excel export. Both query kinds turn the request into a parameter map and pass
 * it to the mapper. That map adds a paging flag for page calls and turns comma-separated yyyyMMdd
 * ranges into start and end keys in yyyy-MM-dd form. Claim rows are filled in from settlement, red
 * notification and red letter totals, which are fetched once per set of bill ids and grouped by
 * id. Protocol rows get a derived statusNo; the export then adds red notification and exception
 * rows fetched in id batches of at most MaxInSize. Exports write the workbook under the NAS path
 * through ExcelUtils and then register it through BaseReportExportService.
 */
package com.zalderen.wapp.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zalderen.wapp.config.ExcelTypeConfig;
import com.zalderen.wapp.config.NasConfig;
import com.zalderen.wapp.entity.TXfBillDeduct;
import com.zalderen.wapp.entityEnum.AllType;
import com.zalderen.wapp.entityEnum.IsUpgradesEnum;
import com.zalderen.wapp.entityEnum.ProtocolQueryEnum;
import com.zalderen.wapp.entityVO.ClaimantDetailsVO;
import com.zalderen.wapp.entityVO.ClaimantVO;
import com.zalderen.wapp.entityVO.ProtocolQueryExceptionVO;
import com.zalderen.wapp.entityVO.ProtocolQueryRedNotifiVO;
import com.zalderen.wapp.entityVO.ProtocolQueryVO;
import com.zalderen.wapp.entityVO.TDxRecordInvoiceVO;
import com.zalderen.wapp.mapper.first.TXfBillDeductItemMapper;
import com.zalderen.wapp.mapper.first.TXfBillDeductMapper;
import com.zalderen.wapp.mapper.first.TXfExceptionReportMapper;
import com.zalderen.wapp.mapper.first.TXfRedNotificationMapper;
import com.zalderen.wapp.request.ClaimantQueryReq;
import com.zalderen.wapp.request.ProtocolQueryReq;
import com.zalderen.wapp.service.BaseReportExportService;
import com.zalderen.wapp.service.TXfBillDeductService;
import com.zalderen.wapp.util.DateUtils;
import com.zalderen.wapp.util.ExcelUtils;
import com.zalderen.wapp.util.MathUtils;
import com.zalderen.wapp.util.PageUtils;

import io.micrometer.core.instrument.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class TXfBillDeductServiceImpl extends ServiceImpl<TXfBillDeductMapper, TXfBillDeduct> implements TXfBillDeductService {

    private static final Logger log = LoggerFactory.getLogger(TXfBillDeductServiceImpl.class);

    @Autowired
    private TXfBillDeductMapper tXfBillDeductMapper;

    @Autowired
    private TXfRedNotificationMapper tXfRedNotificationMapper;

    @Autowired
    private TXfBillDeductItemMapper tXfBillDeductItemMapper;

    @Autowired
    private TXfExceptionReportMapper tXfExceptionReportMapper;

    @Autowired
    private NasConfig nasConfig;

    @Autowired
    private BaseReportExportService baseReportExportService;

    /**
     * Upper bound on the ids sent to one mapper call in the batched lookups; the batch count is
     * the ceiling of size over MaxInSize, so 12001 ids give 12001/5000 = 2 plus 1 for the
     * remainder 2001, which is 3 batches of 5000, 5000 and 2001.
     */
    private Integer MaxInSize = 5000;

    // 索赔综合查询 分页
    @Override
    public PageUtils queryPageByParamsType1(ClaimantQueryReq params) {
        // The same map drives both the list query and the count query, so the page contents and
        // the total are computed under identical filters.
        Map map = returnQueryMapType1(params, true);
        // 1.根据参数查询结果list
        List<ClaimantVO> list = returnType1(params, map);
        // 2.根据条件查总数 用于分页
        int count = tXfBillDeductMapper.selectCountByParamsType1(map);
        // 分页 封装
        PageUtils rpage = new PageUtils();
        rpage.setList(list);
        rpage.setCurrPage(params.getCurrPage());
        rpage.setPageSize(params.getPageSize());
        // 计算总页次
        int totalpage = (count + params.getPageSize() - 1) / params.getPageSize();
        rpage.setTotalPage(totalpage);
        rpage.setTotalCount(count);
        return rpage;
    }

    // 索赔综合查询 导出
    @Override
    public void exportByParamsType1(ClaimantQueryReq params, String token) {
        String downLoadfileName = "索赔综合查询报表";  // 后台可视文件名+导出日期
        // The stored file name carries the export date, while downLoadfileName is the name shown
        // to the user.
        String uploadfileName = "claimantQuary-" + DateUtils.getStringDateShort();
        // Passing false leaves out the tureOrfalse key that the paged call adds, so the same list
        // query runs without the paging flag.
        Map map = returnQueryMapType1(params, false);
        // 1.根据参数查询结果list
        List<ClaimantVO> list = returnType1(params, map);
        // 去重
        Set<String> idSet = list.stream().filter(Objects::nonNull).map(ClaimantVO::getId).collect(Collectors.toSet());
        // With no bills, no workbook is written and no export record is created.
        if (CollectionUtils.isEmpty(idSet)) {
            return;
        }
        // 2. 获取 明细信息
        List<ClaimantDetailsVO> detailsVo = new ArrayList<>(idSet.size());
        // 需要查询的数量
        int valueSize = idSet.size();
        // A single id is queried directly; larger sets go through the batch loop, whose results
        // are appended in batch order.
        if (valueSize == 1) {
            detailsVo = tXfBillDeductItemMapper.selectDetailsByIds(idSet);
        } else {
            // 5000一批次
            // 计算查询批次
            int batchCount = valueSize/MaxInSize + ((valueSize % MaxInSize) == 0 ? 0 : 1);
            for(int i=0; i<batchCount; i++) {
                // Each batch takes the next MaxInSize elements in the set's iteration order. The
                // set is not changed between batches, so the skip/limit windows do not overlap and
                // together cover every id.
                Set<String> idBatch  = idSet.stream().skip(i * MaxInSize).limit(MaxInSize).collect(Collectors.toSet());
                List<ClaimantDetailsVO> resultList = tXfBillDeductItemMapper.selectDetailsByIds(idBatch);
                detailsVo.addAll(resultList);
            }
        }

        // 3.生成excel文件
        String path = nasConfig.getUrl();
        // Writes the bill rows and their detail rows with the CLAIMANT_QUERY layout to
        // uploadfileName under the NAS path; the export record below refers to that same path and
        // name.
        ExcelUtils.createExcel(list, detailsVo, ExcelTypeConfig.CLAIMANT_QUERY, uploadfileName, path);
        String condition = JSON.toJSONString(params);  // 用户查询条件
        baseReportExportService.exportExcel(token, condition, path, downLoadfileName, uploadfileName);
    }

    // 索赔综合查询 查询参数封装
    private Map returnQueryMapType1(ClaimantQueryReq params, Boolean isPage) {
        // A JSON round trip turns the request bean into a map keyed by its property names, which
        // the mapper queries read as their parameters.
        Map map = JSON.parseObject(JSON.toJSONString(params), Map.class);
        if (isPage) {  // 若分页则加入分页参数
            // Only paged calls get the tureOrfalse key; export calls build the map without it.
            map.put("tureOrfalse", true);
        }
        // 扣款时间start,end
        if (StringUtils.isNotEmpty(params.getDeductDate())) {
            // The date filter must hold both ends separated by a comma, each in yyyyMMdd; get(0)
            // becomes startDeductDate and get(1) becomes endDeductDate, both reformatted as
            // yyyy-MM-dd.
            List<String> strings = Arrays.asList(params.getDeductDate().split(","));
            map.put("startDeductDate", DateUtils.format(DateUtils.stringToDate(strings.get(0), "yyyyMMdd"), "yyyy-MM-dd"));
            map.put("endDeductDate", DateUtils.format(DateUtils.stringToDate(strings.get(1), "yyyyMMdd"), "yyyy-MM-dd"));
        }
        return map;
    }

    // 索赔综合查询
    private List<ClaimantVO> returnType1 (ClaimantQueryReq params, Map map) {
        // 1.先根据条件查询 基本账单信息
        List<ClaimantVO> list = tXfBillDeductMapper.selectByParamsType1(map);
        // An empty or null result is returned unchanged, so none of the three follow-up queries
        // run.
        if (CollectionUtils.isEmpty(list)) return list;

        // 2.根据billId
        Set<String> billeIdSet = list.stream().map(ClaimantVO::getId).collect(Collectors.toSet());
        // Null ids are removed so that only real bill ids reach the three aggregate queries.
        billeIdSet.removeIf(o-> o == null);
        Map<String, List<ClaimantVO>> aboutSettlement = new HashMap<>();
        Map<String, List<ClaimantVO>> aboutRedNotifi = new HashMap<>();
        Map<String, List<ClaimantVO>> aboutRedLetter = new HashMap<>();

        // Each aggregate query is grouped by bill id for lookup per row. When no ids remain, the
        // maps stay empty, every get below returns null, and each row falls into its else branch.
        if (!CollectionUtils.isEmpty(billeIdSet)) {
            // 差旅登记数量
            List<ClaimantVO> settlementCountByIdList = tXfBillDeductMapper.selectSettlementCountByIds(billeIdSet);
            aboutSettlement = settlementCountByIdList.stream().collect(Collectors.groupingBy(ClaimantVO::getId));
            // 红字通知单
            List<ClaimantVO> DeductRedNotificationByIdList = tXfBillDeductMapper.selectDeductRedNotification(billeIdSet);
            aboutRedNotifi = DeductRedNotificationByIdList.stream().collect(Collectors.groupingBy(ClaimantVO::getId));
            // 红字信息表
            List<ClaimantVO> DeductRedLetterByIdList = tXfBillDeductMapper.selectDeductRedLetter(billeIdSet);
            aboutRedLetter = DeductRedLetterByIdList.stream().collect(Collectors.groupingBy(ClaimantVO::getId));
        }

        for (ClaimantVO vo : list) {
            List<ClaimantVO> aboutSettlementClaimantVOS = aboutSettlement.get(vo.getId());
            if (!CollectionUtils.isEmpty(aboutSettlementClaimantVOS)) {
                // The settlement count is the number of settlement rows for this bill.
                // settlementNoSet joins their distinct numbers with commas in HashSet order, so
                // the order of the numbers is not fixed.
                vo.setSettlementCount(new BigDecimal(aboutSettlementClaimantVOS.size()));
                Set<String> collect = aboutSettlementClaimantVOS.stream().map(o -> o.getSettlementNo()).collect(Collectors.toSet());
                String settlementNos = String.join(",", collect);
                vo.setSettlementNoSet(settlementNos);
            }

            // The upgrade flag decides which totals apply: digital rows use red letter totals and
            // all others use red notification totals, never both.
            if (isDigitalBusiness(vo.getIsUpgrades())) {
                // 升级数字化业务（取红字信息表）
                makeRedLetterAmountCount(vo, aboutRedLetter);
            } else {
                List<ClaimantVO> aboutRedNotifiClaimantVOS = aboutRedNotifi.get(vo.getId());
                if (!CollectionUtils.isEmpty(aboutRedNotifiClaimantVOS) && aboutRedNotifiClaimantVOS.size() > 0) {
                    // Only the first row of the bill's group is read, so the red notification
                    // query's row for that bill must carry the summed count, amount and tax.
                    ClaimantVO redNotifiSum = aboutRedNotifiClaimantVOS.get(0);
                    vo.setRedNotifiCount(redNotifiSum.getRedNotifiCount());
                    //（3）	红字通知单汇总：已审核的红字通知单含税金额，已审核的红字通知单税额
                    vo.setSumRedNotifiAmountWithTax(MathUtils.formatAddZero(redNotifiSum.getSumRedNotifiAmountWithTax()));
                    vo.setSumRedNotifiTaxAmount(redNotifiSum.getSumRedNotifiTaxAmount());
                    // The part not yet covered by red notifications is the bill's amount with tax
                    // minus the summed notified amount, and likewise for tax, both computed by
                    // MathUtils.subtractString on string amounts.
                    vo.setNoneRedNotifiAmountWithTax(MathUtils.subtractString(vo.getAmountWithTax(), redNotifiSum.getSumRedNotifiAmountWithTax()));
                    vo.setNoneRedNotifiTaxAmount(MathUtils.subtractString(vo.getTaxAmount(), redNotifiSum.getSumRedNotifiTaxAmount()));
                } else {
                    // 非数字化业务
                    vo.setNoneRedNotifiAmountWithTax(MathUtils.subtractString(vo.getAmountWithTax(), "0"));
                    vo.setNoneRedNotifiTaxAmount(MathUtils.subtractString(vo.getTaxAmount(), "0"));
                }
            }
        }
        return list;
    }


    // 升级数字化业务使用红字信息表计算
    public void makeRedLetterAmountCount(ClaimantVO vo, Map<String, List<ClaimantVO>> aboutRedLetter) {
        List<ClaimantVO> aboutRedLetterVOS = aboutRedLetter.get(vo.getId());
        if (!CollectionUtils.isEmpty(aboutRedLetterVOS) && aboutRedLetterVOS.size() > 0) {
            ClaimantVO redLetterSum = aboutRedLetterVOS.get(0);
            //（4）	红字信息表汇总：已审核的红字信息表含税金额，已审核的红字信息表税额
            vo.setRedLetterCount(redLetterSum.getRedLetterCount());
            vo.setSumRedLetterAmountWithTax(MathUtils.formatAddZero(redLetterSum.getSumRedLetterAmountWithTax()));  // 格式化补零
            vo.setSumRedLetterTaxAmount(redLetterSum.getSumRedLetterTaxAmount());
            vo.setNoneRedLetterAmountWithTax(MathUtils.subtractString(vo.getAmountWithTax(), redLetterSum.getSumRedLetterAmountWithTax()));
        } else {
            vo.setNoneRedLetterAmountWithTax(MathUtils.subtractString(vo.getAmountWithTax(), "0"));
        }
    }


    // 协议综合查询 分页
    @Override
    public PageUtils queryPageByParamsType2(ProtocolQueryReq params) {
        Map map = returnQueryMapType2(params, true);
        // Unlike the claim query, protocol rows need no extra lookups for paging; only statusNo is
        // derived below.
        List<ProtocolQueryVO> volist = tXfBillDeductMapper.selectByParamsType2(map);
        Integer count = tXfBillDeductMapper.selectCountByParamsType2(map);

        // statusNo mapping: status 206 gives 6. Status 202 maps settlementStatus 6 to 5, 4 to 4, 3
        // to 3, 2 to 2, and 1, 8, 9 or 10 to 1. Status 205 with settlementStatus 8 gives 1, and
        // status 201 gives 0. Any other combination leaves statusNo as the query returned it. The
        // export repeats this mapping, so the two copies must be changed together.
        for (ProtocolQueryVO vo : volist) {
            if ("206".equals(vo.getStatus())) {   // 红字通知
                vo.setStatusNo("6");  // 待财务作废
            } else if("202".equals(vo.getStatus())){  // 差旅登记
                if ("6".equals(vo.getSettlementStatus())) {
                    vo.setStatusNo("5");   // '待冲销'
                } else if ("4".equals(vo.getSettlementStatus())) {
                    vo.setStatusNo("4");  // 待红冲
                } else if ("3".equals(vo.getSettlementStatus())) {
                    vo.setStatusNo("3");  //  '待开红'
                } else if ("2".equals(vo.getSettlementStatus())) {
                    vo.setStatusNo("2");  //     待出票
                } else if ("1".equals(vo.getSettlementStatus())
                        || "8".equals(vo.getSettlementStatus())
                        || "9".equals(vo.getSettlementStatus())
                        || "10".equals(vo.getSettlementStatus())
                ) {  // 待申请
                    vo.setStatusNo("1");
                }
            } else if ("205".equals(vo.getStatus())) {  // 撤销
                if ("8".equals(vo.getSettlementStatus())) {
                    vo.setStatusNo("1");  // 差旅登记(已撤销): 待申请
                }
            } else if ("201".equals(vo.getStatus())) {
                vo.setStatusNo("0");  //  待确认
            }
        }
        // 分页 封装
        PageUtils rpage = new PageUtils();
        rpage.setList(volist);
        rpage.setCurrPage(params.getCurrPage());
        rpage.setPageSize(params.getPageSize());
        // 计算总页次
        int totalpage = (count + params.getPageSize() - 1) / params.getPageSize();
        rpage.setTotalPage(totalpage);
        rpage.setTotalCount(count);
        return rpage;
    }

    // 协议综合查询 导出
    @Override
    public void exportByParamsType2(ProtocolQueryReq params, String token) {
        String downLoadfileName = "协议综合查询报表";  // 后台可视文件名+导出日期
        String uploadfileName = "protocolQuery-" + DateUtils.getStringDateShort();
        Map map = returnQueryMapType2(params, false);
        // The export uses the unpaged map and skips the count query, fetching every matching row.
        List<ProtocolQueryVO> volist = tXfBillDeductMapper.selectByParamsType2(map);

        for (ProtocolQueryVO vo : volist) {
            if ("206".equals(vo.getStatus())) {   // 红字通知
                vo.setStatusNo("6");  // 待财务作废
            } else if("202".equals(vo.getStatus())){  // 差旅登记
                if ("6".equals(vo.getSettlementStatus())) {
                    vo.setStatusNo("5");   // '待冲销'
                } else if ("4".equals(vo.getSettlementStatus())) {
                    vo.setStatusNo("4");  // 待红冲
                } else if ("3".equals(vo.getSettlementStatus())) {
                    vo.setStatusNo("3");  //  '待开红'
                } else if ("2".equals(vo.getSettlementStatus())) {
                    vo.setStatusNo("2");  //     待出票
                } else if ("1".equals(vo.getSettlementStatus())
                        || "8".equals(vo.getSettlementStatus())
                        || "9".equals(vo.getSettlementStatus())
                        || "10".equals(vo.getSettlementStatus())
                ) {  // 待申请
                    vo.setStatusNo("1");
                }
            } else if ("205".equals(vo.getStatus())) {  // 撤销
                if ("8".equals(vo.getSettlementStatus())) {
                    vo.setStatusNo("1");  // 差旅登记(已撤销): 待申请
                }
            } else if ("201".equals(vo.getStatus())) {
                vo.setStatusNo("0");  //  待确认
            }
        }
        // Bill ids from every exported row feed both lookups below. With no rows the set is empty
        // and both helpers return null, which is then what the bundle carries.
        Set<String> idSet = volist.stream().map(o -> o.getId()).collect(Collectors.toSet());
        // 获取红字通知单数据
        List<ProtocolQueryRedNotifiVO> protocolQueryRedNotifiVOS = protocolQueryRedNotifi(idSet);
        // 获取异常信息
        List<ProtocolQueryExceptionVO> protocolQueryExceptionVOS = protocolQueryException(idSet);
        // The three lists are bundled into one model object, and modelList holds it as the single
        // element that the PROTOCOL_QUERY layout receives.
        ProtocolQueryEnum protocolQueryEnum = new ProtocolQueryEnum();
        protocolQueryEnum.setProtocolQueryVOs(volist);
        protocolQueryEnum.setProtocolQueryExceptionVOs(protocolQueryExceptionVOS);
        protocolQueryEnum.setProtocolQueryRedNotifiVOs(protocolQueryRedNotifiVOS);

        String path = nasConfig.getUrl();
        List modelList = new ArrayList<>();
        modelList.add(protocolQueryEnum);
        ExcelUtils.createExcel(modelList, ExcelTypeConfig.PROTOCOL_QUERY, uploadfileName, path);
        String condition = JSON.toJSONString(params);  // 用户查询条件
        baseReportExportService.exportExcel(token, condition, path, downLoadfileName, uploadfileName);
    }

    // 协议综合查询 查询参数封装
    private Map returnQueryMapType2(ProtocolQueryReq params, Boolean isPage) {
        // Builds the same map as the claim query, plus createTime and verdictDate ranges; each
        // range must hold two comma-separated yyyyMMdd values.
        Map map = JSON.parseObject(JSON.toJSONString(params), Map.class);
        if (isPage) {  // 若分页则加入分页参数
            map.put("tureOrfalse", true);
        }
        // 扣款时间start,end
        if (StringUtils.isNotEmpty(params.getDeductDate())) {
            List<String> strings = Arrays.asList(params.getDeductDate().split(","));
            map.put("startDeductDate", DateUtils.format(DateUtils.stringToDate(strings.get(0), "yyyyMMdd"), "yyyy-MM-dd"));
            map.put("endDeductDate", DateUtils.format(DateUtils.stringToDate(strings.get(1), "yyyyMMdd"), "yyyy-MM-dd"));
        }
        // createTime start,end
        if (StringUtils.isNotEmpty(params.getCreateTime())) {
            List<String> strings = Arrays.asList(params.getCreateTime().split(","));
            map.put("startCreateTime", DateUtils.format(DateUtils.stringToDate(strings.get(0), "yyyyMMdd"), "yyyy-MM-dd"));
            map.put("endCreateTime", DateUtils.format(DateUtils.stringToDate(strings.get(1), "yyyyMMdd"), "yyyy-MM-dd"));
        }
        // verdictDate start,end
        if (StringUtils.isNotEmpty(params.getVerdictDate())) {
            List<String> strings = Arrays.asList(params.getVerdictDate().split(","));
            map.put("startVerdictDate", DateUtils.format(DateUtils.stringToDate(strings.get(0), "yyyyMMdd"), "yyyy-MM-dd"));
            map.put("endVerdictDate", DateUtils.format(DateUtils.stringToDate(strings.get(1), "yyyyMMdd"), "yyyy-MM-dd"));
        }
        return map;
    }

    /**
     * 协议综合查询中的红字通知单合并单据对开方（根据账单ids 查询）
     * @param params
     * @return
     */
    @Override
    public List<ProtocolQueryRedNotifiVO> protocolQueryRedNotifi(ProtocolQueryReq params) {
        // Wraps the single requested bill id in a set so that the one-bill and export paths share
        // the Set overload.
        Set ids = new HashSet<>();  // 差旅登记表对应的扣款单ID
        ids.add(params.getId());
        return protocolQueryRedNotifi(ids);
    }

    /**
     * Fetches red notification rows for the given bills and attaches invoice data found by red
     * notification number or by red letter number, then derives the invoice and notification
     * statuses. Empty input returns null rather than an empty list.
     */
    public List<ProtocolQueryRedNotifiVO> protocolQueryRedNotifi(Set<String> ids) {
        Map<String, List<TDxRecordInvoiceVO>> redInvoiceByRedNotifiNo = new HashMap<>();
        Map<String, List<TDxRecordInvoiceVO>> redInvoiceByRedLetterNo = new HashMap<>();
        if (CollectionUtils.isEmpty(ids)) {
            return null;
        }
        // 分组查询
        List<ProtocolQueryRedNotifiVO> redNotifiVOs = new ArrayList<>(ids.size());
        // 需要查询的数量
        int valueSize = ids.size();
        if (valueSize == 1) {
            // 查询
            redNotifiVOs = tXfRedNotificationMapper.selectSettlementAndRedNotifiByBillId(ids);
            // Null or empty red notification numbers are removed, so only real numbers are used
            // for the invoice lookup.
            Set<String> allRedNotificationSet = redNotifiVOs.stream().map(ProtocolQueryRedNotifiVO::getRedNotificationNo).collect(Collectors.toSet());
            allRedNotificationSet.removeIf(o -> StringUtils.isEmpty(o));
            if (!CollectionUtils.isEmpty(allRedNotificationSet)) {  // 红字信息表根据红字通知单list获取
                List<TDxRecordInvoiceVO> tDxRecordInvoiceVOS = tXfBillDeductMapper.selectAllRecordInvoiceByRedNotificationNo(allRedNotificationSet);
                if (!CollectionUtils.isEmpty(tDxRecordInvoiceVOS)) {
                    // Invoices are grouped by red notice number so that each notification row can
                    // find its own invoices in the loop below.
                    redInvoiceByRedNotifiNo = tDxRecordInvoiceVOS.stream().collect(Collectors.groupingBy(TDxRecordInvoiceVO::getRedNoticeNumber));
                }
            }

            // Red letter numbers are gathered separately because upgraded rows find their invoices
            // through the red letter number instead.
            Set<String> allRedLetterNoSet = redNotifiVOs.stream().map(ProtocolQueryRedNotifiVO::getRedLetterNo).collect(Collectors.toSet());
            allRedLetterNoSet.removeIf(o -> StringUtils.isEmpty(o));
            if (!CollectionUtils.isEmpty(allRedLetterNoSet)) {  // 红字信息表根据红字通知单list获取 升级数字化 isUpgrades 1
                List<TDxRecordInvoiceVO> tDxRecordInvoiceVOS = tXfBillDeductMapper.selectAllRecordInvoiceByRedLetterNo(allRedLetterNoSet);
                if (!CollectionUtils.isEmpty(tDxRecordInvoiceVOS)) {
                    redInvoiceByRedLetterNo = tDxRecordInvoiceVOS.stream().collect(Collectors.groupingBy(TDxRecordInvoiceVO::getRedLetterNumber));
                }
            }
        } else {
            // 5000一批次
            // 计算查询批次
            int batchCount = valueSize/MaxInSize + ((valueSize % MaxInSize) == 0 ? 0 : 1);
            List<TDxRecordInvoiceVO> invoiceVOS = new ArrayList<>();
            List<TDxRecordInvoiceVO> invoiceLetterVOS = new ArrayList<>();

            for(int i=0; i<batchCount; i++) {
                // Same non-overlapping skip/limit batching as the claim export. Both invoice
                // lookups run per batch using only that batch's numbers, and their results are
                // pooled.
                Set<String> idBatch  = ids.stream().skip(i * MaxInSize).limit(MaxInSize).collect(Collectors.toSet());
                // 查询
                List<ProtocolQueryRedNotifiVO> resultList = tXfRedNotificationMapper.selectSettlementAndRedNotifiByBillId(idBatch);
                redNotifiVOs.addAll(resultList);

                // 获取张红字通知单list信息（一批次）
                Set<String> allRedNotificationSet = resultList.stream().map(ProtocolQueryRedNotifiVO::getRedNotificationNo).collect(Collectors.toSet());
                allRedNotificationSet.removeIf(o -> StringUtils.isEmpty(o));
                if (!CollectionUtils.isEmpty(allRedNotificationSet)) {  // 红字信息表根据红字通知单list获取
                    List<TDxRecordInvoiceVO> tDxRecordInvoiceVOS = tXfBillDeductMapper.selectAllRecordInvoiceByRedNotificationNo(allRedNotificationSet);
                    if (!CollectionUtils.isEmpty(tDxRecordInvoiceVOS)) {
                        invoiceVOS.addAll(tDxRecordInvoiceVOS);
                    }
                }
                Set<String> allRedLetterNoSet = resultList.stream().map(ProtocolQueryRedNotifiVO::getRedLetterNo).collect(Collectors.toSet());
                allRedLetterNoSet.removeIf(o -> StringUtils.isEmpty(o));
                if (!CollectionUtils.isEmpty(allRedLetterNoSet)) {  // 红字信息表根据红字通知单list获取 升级数字化 isUpgrades 1
                    List<TDxRecordInvoiceVO> tDxRecordInvoiceVOS = tXfBillDeductMapper.selectAllRecordInvoiceByRedLetterNo(allRedLetterNoSet);
                    if (!CollectionUtils.isEmpty(tDxRecordInvoiceVOS)) {
                        invoiceLetterVOS.addAll(tDxRecordInvoiceVOS);
                    }
                }

            }
            // Grouping happens once after all batches, so invoices from different batches that
            // share a number end up in one group.
            redInvoiceByRedNotifiNo = invoiceVOS.stream().collect(Collectors.groupingBy(TDxRecordInvoiceVO::getRedNoticeNumber));
            redInvoiceByRedLetterNo = invoiceLetterVOS.stream().collect(Collectors.groupingBy(TDxRecordInvoiceVO::getRedLetterNumber));
        }

        for (ProtocolQueryRedNotifiVO vo : redNotifiVOs) {   // 差旅登记表关联扣款单的red_notifi_id
            List<TDxRecordInvoiceVO> tDxRecordInvoiceVOSBySettlement = new ArrayList<>();
            // Rows whose upgrade code equals AllType's type1 code take invoices by red letter
            // number; all others take them by red notification number. A row with no matching
            // group keeps its invoice fields unset.
            if (vo.getIsUpgrades().equals(AllType.billDeductIsUpgradesEnum.type1.getCode())) {
                // 升级数字化走红字信息表
                tDxRecordInvoiceVOSBySettlement = redInvoiceByRedLetterNo.get(vo.getRedLetterNo());
            } else {
                // 走原红字通知单
                tDxRecordInvoiceVOSBySettlement = redInvoiceByRedNotifiNo.get(vo.getRedNotificationNo());
            }
            if (!CollectionUtils.isEmpty(tDxRecordInvoiceVOSBySettlement)) {
                // 设置redInvoiceStatus
                Set<String> invoiceStatusSet = tDxRecordInvoiceVOSBySettlement.stream().filter(Objects::nonNull).map(TDxRecordInvoiceVO::getInvoiceStatus).collect(Collectors.toSet());
                Set<String> auditStatus = tDxRecordInvoiceVOSBySettlement.stream().filter(Objects::nonNull).map(TDxRecordInvoiceVO::getAuditStatus).collect(Collectors.toSet());

                Set<String> invoiceDateSet = tDxRecordInvoiceVOSBySettlement.stream().filter(Objects::nonNull).map(TDxRecordInvoiceVO::getInvoiceDate).collect(Collectors.toSet());
                // redInvoiceDate is the comma-joined set of distinct invoice dates of the matched
                // invoices, in set order.
                vo.setRedInvoiceDate(String.join(",", invoiceDateSet.stream().map(String::valueOf).collect(Collectors.toList())));
                // Null or empty audit statuses are dropped before the distinct values are joined
                // into auditStatus.
                auditStatus.removeIf(o -> StringUtils.isEmpty(o));
                vo.setAuditStatus(String.join(",", auditStatus.stream().map(String::valueOf).collect(Collectors.toList())));

                // One issued invoice is enough: statuses {1, 5} give "5", while {1, 2} give "0".
                if (invoiceStatusSet.contains("5")) {
                    vo.setRedInvoiceStatus("5");   // 已开具

                    // 获取set集合
                    Set<String> blueInvoiceNoList = tDxRecordInvoiceVOSBySettlement.stream().filter(Objects::nonNull).map(TDxRecordInvoiceVO::getBlueInvoiceNo).collect(Collectors.toSet());
                    Set<String> blueInvoiceCodeList = tDxRecordInvoiceVOSBySettlement.stream().filter(Objects::nonNull).map(TDxRecordInvoiceVO::getBlueInvoiceCode).collect(Collectors.toSet());
                    // Blue invoice numbers, codes and dates are joined only for issued rows, each
                    // as comma-separated distinct values.
                    if (!CollectionUtils.isEmpty(blueInvoiceNoList)) {
                        vo.setBlueInvoiceNo(String.join(",", blueInvoiceNoList.stream().map(String::valueOf).collect(Collectors.toList())));
                        vo.setBlueInvoiceCode(String.join(",", blueInvoiceCodeList.stream().map(String::valueOf).collect(Collectors.toList())));
                        vo.setBlueInvoiceDate(String.join(",", invoiceDateSet.stream().map(String::valueOf).collect(Collectors.toList())));
                    }
                } else {
                    vo.setRedInvoiceStatus("0");   // 未开具
                }
            }

            // redNotificationStatus: 红字通知单申请状态（0待申请，1申请处理中，2申请通过/待出票，3出票完成/待开红，4已开红（待红冲），5已红冲，6已作废）
            if ("3".equals(vo.getApproveStatus())) {   // 差旅|红字通知单 已作废->已作废
                vo.setRedNotificationStatus("6");
            } else if ("4".equals(vo.getApproveStatus())) {  // 差旅|红字通知单 红冲->作废(已红冲）
                vo.setRedNotificationStatus("5");
            } else if ("5".equals(vo.getApproveStatus())) {  // 差旅|红字通知单 处理完成->已开红
                vo.setRedNotificationStatus("4");
            } else if ("3".equals(vo.getApplyingStatus())) {  // 差旅|红字通知单 申请完成->待开红
                vo.setRedNotificationStatus("3");
            } else if ("2".equals(vo.getApplyingStatus())) {  // 差旅|红字通知单 申请通过->待开红
                vo.setRedNotificationStatus("2");
            } else if ("1".equals(vo.getApplyingStatus())) {  // 差旅|红字通知单 申请中->申请中
                vo.setRedNotificationStatus("1");
            }
        }
        return redNotifiVOs;
    }


    /**
     * 协议综合查询中的异常信息（根据账单ids 查询）
     * @param params
     * @return
     */
    @Override
    public List<ProtocolQueryExceptionVO> protocolQueryException(ProtocolQueryReq params) {
        // Wraps the single requested bill id in a set for the Set overload, as the red
        // notification wrapper does.
        Set ids = new HashSet<>();
        ids.add(params.getId());
        return protocolQueryException(ids);
    }

    /**
     * Returns null for an empty set. Otherwise it returns exception rows for the bills, either
     * from one query or appended batch by batch in slices of MaxInSize.
     */
    public List<ProtocolQueryExceptionVO> protocolQueryException(Set<String> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            return null;
        }
        List<ProtocolQueryExceptionVO> tXfExceptionReports = new ArrayList<>(ids.size());
        // 需要查询的数量
        int valueSize = ids.size();
        if (valueSize == 1) {
            // 查询
            tXfExceptionReports = tXfExceptionReportMapper.selectExceptionByBillIds(ids);
        } else {
            // 5000一批次
            // 计算查询批次
            int batchCount = valueSize/MaxInSize + ((valueSize % MaxInSize) == 0 ? 0 : 1);
            for(int i=0; i<batchCount; i++) {
                Set<String> idBatch  = ids.stream().skip(i * MaxInSize).limit(MaxInSize).collect(Collectors.toSet());
                // 查询
                List<ProtocolQueryExceptionVO> resultList = tXfExceptionReportMapper.selectExceptionByBillIds(idBatch);
                tXfExceptionReports.addAll(resultList);
            }
        }
        return tXfExceptionReports;
    }

    /**
     *  判断是否是数字化业务
     * @param isUpgrades
     * @return
     */
    public boolean isDigitalBusiness(Integer isUpgrades) {
        // A missing flag counts as not digital, so such bills use red notification totals in the
        // claim query.
        if (Objects.isNull(isUpgrades)) {
            return false;
        }
        return Objects.equals(IsUpgradesEnum.IS_UPGRADES.getCode(), isUpgrades);
    }
}
