/*
 * Builds a monthly summary of red-letter notification (税控) and red-letter (数电) records in three
 * steps. queryPurcherMsg sums amounts, tax and tax differences per business type through the two
 * mappers. queryDetails merges the per-record rows from both mappers and fills in their rates,
 * dates and a computed tax balance. export runs both for eight business-type, revoke and
 * before/after combinations, adds history rows, and passes everything to createChcRedNotification,
 * which writes a four-sheet workbook and uploads it before the export is recorded. Month bounds
 * come from DateUtils as a firstDay/lastDay map, and no state is kept between calls apart from the
 * injected beans.
 */
package com.zalderen.wapp.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zalderen.wapp.config.FtpConfig;
import com.zalderen.wapp.config.NasConfig;
import com.zalderen.wapp.entity.TXfRedLetter;
import com.zalderen.wapp.entity.TXfRedNotification;
import com.zalderen.wapp.entityEnum.AllType;
import com.zalderen.wapp.entityVO.RedPurcherDetailVO;
import com.zalderen.wapp.entityVO.RedPurcherHistoryVO;
import com.zalderen.wapp.entityVO.RedPurcherMsgCollectVO;
import com.zalderen.wapp.mapper.first.TXfRedLetterMapper;
import com.zalderen.wapp.mapper.first.TXfRedNotificationMapper;
import com.zalderen.wapp.nasFile.FileServiceUtil;
import com.zalderen.wapp.request.RedNotificationDetailReq;
import com.zalderen.wapp.service.BaseReportExportService;
import com.zalderen.wapp.service.TXfRedNotificationService;
import com.zalderen.wapp.util.DateUtils;
import com.zalderen.wapp.util.PageUtils;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.streaming.SXSSFCell;
import org.apache.poi.xssf.streaming.SXSSFRow;
import org.apache.poi.xssf.streaming.SXSSFSheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Spring service that inherits MyBatis-Plus CRUD over TXfRedNotification; the methods below call
 * the two injected mappers directly instead of the inherited base mapper.
 */
@Service
public class TXfRedNotificationServiceImpl extends ServiceImpl<TXfRedNotificationMapper, TXfRedNotification> implements TXfRedNotificationService {

    private final static Logger log = LoggerFactory.getLogger(TXfRedNotificationServiceImpl.class);

    /**
     * Source of the 税控 figures: monthly sums, tax differences, detail rows, item tax rates and the
     * revoke history list.
     */
    @Autowired
    private TXfRedNotificationMapper tXfRedNotificationMapper;

    @Autowired
    private FtpConfig ftpConfig;

    /**
     * Receives the final export call with the caller's token, the serialized request and the
     * uploaded file name.
     */
    @Autowired
    private BaseReportExportService baseReportExportService;

    /**
     * Its URL serves both as the path recorded with the export and as the upload target in
     * createChcRedNotification.
     */
    @Autowired
    private NasConfig nasConfig;

    /**
     * Source of the 数电 figures; mirrors the notification mapper's sum, difference, detail and
     * tax-rate queries.
     */
    @Autowired
    private TXfRedLetterMapper tXfRedLetterMapper;

    /**
     * Header row of sheet 1, with 15 titles; title index i labels cell i in createSheet1's data
     * rows, so adding or reordering a title needs the matching cell change there.
     */
    public static String[] TITLE_LIST = {"业务类型", "办理红票时间", "供应商号码（6D）", "供应商名称", "供应商税号", "索赔号/协议号", "结算单号", "账扣蓝票号码", "凭证号", "过账时间", "入账税率", "办理红票金额",
            "办理红票税率", "办理红票税额", "税差"};
    /**
     * Header row of sheet 2, with 16 titles; the extra last column holds the revert remark written
     * at cell 15 in createSheet2.
     */
    public static String[] RE_TITLE_LIST = {"业务类型", "撤销红票时间", "供应商号码（6D）", "供应商名称", "供应商税号", "索赔号/协议号", "结算单号", "账扣蓝票号码", "凭证号", "过账时间", "入账税率",
            "撤销红票金额", "撤销红票税率", "撤销红票税额", "税差", "撤销红票原因"};
    /**
     * Header row of sheet 3, with 17 titles; here the red notification number sits at index 11, so
     * amount, rate and tax each move one column right of their place in sheet 2, and the reason
     * comes before the tax difference.
     */
    public static String[] RE_TITLE_HISTORY_LIST = {"业务类型", "撤销红票时间", "供应商号码（6D）", "供应商名称", "供应商税号", "索赔号/协议号", "结算单号", "账扣蓝票号码", "凭证号", "过账时间", "入账税率", "红字信息编号",
            "撤销红票金额", "撤销红票税率", "撤销红票税额", "撤销红票原因","税差"};

    @Override
    public RedPurcherMsgCollectVO queryPurcherMsg(String dateMouth) {
        RedPurcherMsgCollectVO.ApplyingVO vo = new RedPurcherMsgCollectVO.ApplyingVO();
        // Both keys, firstDay and lastDay, are read by every mapper call below; the same map also
        // goes to the tax-difference helpers.
        Map<String, String> queryMap = DateUtils.getMounthFistAndLastByString(dateMouth, "yyyy-MM", "String", "yyyy-MM-dd");
        // Claim sums use type "1". The trailing flag is "0" here and "1" in the revoke block at
        // 145, matching the isRe value passed to getTaxDifference beside each call.
        Map<String, Object> map1 = tXfRedNotificationMapper.selectSumAmountByBusiness(queryMap.get("firstDay"), queryMap.get("lastDay"), "1", "0");
        if(map1!=null){
            vo.setClaimWithoutTaxAmountAfter(map1.get("amountWithoutTax") + "");
            vo.setClaimTaxAmountAfter(map1.get("taxAmount") + "");
        }
        // The claim gap is set even when map1 is null, because getTaxDifference falls back to "0"
        // when the mapper returns no value.
        String difference = getTaxDifference(queryMap, "1", "0");
        vo.setClaimGapAfter(difference);
        // This overload carries no business-type code. Across its four calls the two flags run
        // ("0","0"), ("0","1"), ("1","0"), ("1","1"), and each pairs with a gap call that passes
        // the same isRe and isBefore values.
        Map<String, Object> map2_0 = tXfRedNotificationMapper.selectSumAmountByBusiness2(queryMap.get("firstDay"), queryMap.get("lastDay"), "0", "0");
        if(map2_0!=null){
            vo.setAggrementWithoutTaxAmountAfter(map2_0.get("amountWithoutTax") + "");
            vo.setAggrementTaxAmountAfter(map2_0.get("taxAmount") + "");
            // The agreement gap is only queried once a tax amount came back; otherwise the gap
            // field stays unset, unlike the claim gap above.
            if (map2_0.get("taxAmount") != null) {
                String difference2 = getTaxDifference(queryMap, "2", "0");
                vo.setAggrementGapAfter(difference2);
            }
        }
        Map<String, Object> map2_1 = tXfRedNotificationMapper.selectSumAmountByBusiness2(queryMap.get("firstDay"), queryMap.get("lastDay"), "0", "1");
        if(map2_1!=null){
            vo.setAggrementWithoutTaxAmountBefore(map2_1.get("amountWithoutTax") + "");
            vo.setAggrementTaxAmountBefore(map2_1.get("taxAmount") + "");
            if (map2_1.get("taxAmount") != null) {
                // Uses the four-argument overload with isBefore "1" to get the gap for the
                // before-posting agreement figures.
                String difference2 = getTaxDifference(queryMap, "2", "0", "1");
                vo.setAggrementGapBefore(difference2);
            }
        }
        // Type "4" gets sums only; no gap is computed for it in any of the three groups.
        Map<String, Object> map4 = tXfRedNotificationMapper.selectSumAmountByBusiness(queryMap.get("firstDay"), queryMap.get("lastDay"), "4", "0");
        if(map4!=null){
            vo.setOtherWithoutTaxAmountAfter(map4.get("amountWithoutTax") + "");
            vo.setOtherTaxAmountAfter(map4.get("taxAmount") + "");
        }
        //开始处理数电
        RedPurcherMsgCollectVO.ApplyingVO letterVo = new RedPurcherMsgCollectVO.ApplyingVO();
        Map<String, Object> letterMap1 = tXfRedLetterMapper.selectSumAmountByBusiness(queryMap.get("firstDay"), queryMap.get("lastDay"), "1", "0");
        if(letterMap1!=null){
            letterVo.setClaimWithoutTaxAmountAfter(letterMap1.get("amountWithoutTax") + "");
            letterVo.setClaimTaxAmountAfter(letterMap1.get("taxAmount") + "");
        }
        // The letter helper has no three-argument form, so isBefore "0" is passed explicitly even
        // for claims.
        String difference1 = getLetterTaxDifference(queryMap, "1", "0","0");
        letterVo.setClaimGapAfter(difference1);
        Map<String, Object> letterMap2_0 = tXfRedLetterMapper.selectSumAmountByBusiness2(queryMap.get("firstDay"), queryMap.get("lastDay"), "2", "0", "0");
        if(letterMap2_0!=null){
            letterVo.setAggrementWithoutTaxAmountAfter(letterMap2_0.get("amountWithoutTax") + "");
            letterVo.setAggrementTaxAmountAfter(letterMap2_0.get("taxAmount") + "");
            if (letterMap2_0.get("taxAmount") != null) {
                String difference2 = getLetterTaxDifference(queryMap, "2", "0","0");
                letterVo.setAggrementGapAfter(difference2);
            }
        }
        Map<String, Object> letterMap2_1 = tXfRedLetterMapper.selectSumAmountByBusiness2(queryMap.get("firstDay"), queryMap.get("lastDay"), "2", "0", "1");
        if(letterMap2_1!=null){
            letterVo.setAggrementWithoutTaxAmountBefore(letterMap2_1.get("amountWithoutTax") + "");
            letterVo.setAggrementTaxAmountBefore(letterMap2_1.get("taxAmount") + "");
            if (letterMap2_1.get("taxAmount") != null) {
                String difference2 = getLetterTaxDifference(queryMap, "2", "0","1");
                letterVo.setAggrementGapBefore(difference2);
            }
        }
        Map<String, Object> letterMap4 = tXfRedLetterMapper.selectSumAmountByBusiness(queryMap.get("firstDay"), queryMap.get("lastDay"), "4", "0");
        if(letterMap4!=null){
            letterVo.setOtherWithoutTaxAmountAfter(letterMap4.get("amountWithoutTax") + "");
            letterVo.setOtherTaxAmountAfter(letterMap4.get("taxAmount") + "");
        }
        //开始处理撤销红票
        RedPurcherMsgCollectVO.RevokeMsgVO reVo = new RedPurcherMsgCollectVO.RevokeMsgVO();
        Map<String, Object> remap1 = tXfRedNotificationMapper.selectSumAmountByBusiness(queryMap.get("firstDay"), queryMap.get("lastDay"), "1", "1");
        if(remap1!=null){
            reVo.setReClaimWithoutTaxAmountAfter(remap1.get("amountWithoutTax") + "");
            reVo.setReClaimTaxAmountAfter(remap1.get("taxAmount") + "");
        }
        String reDifference = getTaxDifference(queryMap, "1", "1");
        reVo.setReClaimGapAfter(reDifference);
        Map<String, Object> remap2_0 = tXfRedNotificationMapper.selectSumAmountByBusiness2(queryMap.get("firstDay"), queryMap.get("lastDay"), "1", "0");
        if(remap2_0!=null){
            reVo.setReAggrementWithoutTaxAmountAfter(remap2_0.get("amountWithoutTax") + "");
            reVo.setReAggrementTaxAmountAfter(remap2_0.get("taxAmount") + "");
            if (remap2_0.get("taxAmount") != null) {
                // Revoked agreement, after posting: isRe "1" with the default isBefore "0".
                String reDifference2 = getTaxDifference(queryMap, "2", "1");
                reVo.setReAggrementGapAfter(reDifference2);
            }
        }
        Map<String, Object> remap2_1 = tXfRedNotificationMapper.selectSumAmountByBusiness2(queryMap.get("firstDay"), queryMap.get("lastDay"), "1", "1");
        if(remap2_1!=null){
            reVo.setReAggrementWithoutTaxAmountBefore(remap2_1.get("amountWithoutTax") + "");
            reVo.setReAggrementTaxAmountBefore(remap2_1.get("taxAmount") + "");
            if(remap2_1.get("taxAmount")!=null){
                String reDifference2 = getTaxDifference(queryMap, "2", "1", "1");
                reVo.setReAggrementGapBefore(reDifference2);
            }
        }
        Map<String, Object> remap4 = tXfRedNotificationMapper.selectSumAmountByBusiness(queryMap.get("firstDay"), queryMap.get("lastDay"), "4", "1");
        if(remap4!=null){
            reVo.setReOtherWithoutTaxAmountAfter(remap4.get("amountWithoutTax") + "");
            reVo.setReOtherTaxAmountAfter(remap4.get("taxAmount") + "");
        }

        // The three groups are only assembled here; createSheet0 later reads applyingMsg for the
        // 税控 rows, letterMsg for the 数电 rows and revokeMsg for the revoke block.
        RedPurcherMsgCollectVO collectVO = new RedPurcherMsgCollectVO();
        collectVO.setApplyingMsg(vo);
        collectVO.setLetterMsg(letterVo);
        collectVO.setRevokeMsg(reVo);
        return collectVO;
    }

    /**
     *
     * @param queryMap
     * @param businessType 业务类型 1索赔2协议3折让4其他
     * @param isRe 是否是撤销红票 0否 1是
     * @return
     */
    private String getTaxDifference(Map<String, String> queryMap, String businessType, String isRe) {
        // Defaults isBefore to "0", so every three-argument call asks for the after-posting
        // difference.
        return getTaxDifference(queryMap, businessType, isRe, "0");
    }

    /**
     * 提供给协议获取过账前的税差
     * @param queryMap
     * @param businessType 业务类型 1索赔2协议3折让4其他
     * @param isRe 是否是撤销红票 0否 1是
     * @param isBefore
     * @return
     */
    private String getTaxDifference(Map<String, String> queryMap, String businessType, String isRe, String isBefore) {
        // Starts at zero so that a null aggregate from the mapper becomes "0". A non-null value is
        // returned through BigDecimal.toString, which keeps the database scale, e.g. 12.50 stays
        // "12.50".
        BigDecimal difference = new BigDecimal(0);
        // The date bounds, business type and both flags go straight to the mapper; this method
        // does no arithmetic of its own.
        BigDecimal taxBalance = tXfRedNotificationMapper.selectDifferenceByIdSet(queryMap.get("firstDay"), queryMap.get("lastDay"), businessType, isRe, isBefore);
        if (taxBalance != null) {
            difference = taxBalance;
        }
        return difference.toString();
    }

    /**
     * 维护数电的差值
     * @param queryMap
     * @param businessType 业务类型 1索赔2协议3折让4其他
     * @param isRe 是否是撤销红票 0否 1是
     * @param isBefore
     * @return
     */
    private String getLetterTaxDifference(Map<String, String> queryMap, String businessType, String isRe, String isBefore) {
        // Same zero fallback as getTaxDifference, but the value comes from the letter mapper and
        // all three flags must be given.
        BigDecimal difference = new BigDecimal(0);
        BigDecimal taxBalance = tXfRedLetterMapper.selectDifferenceByIdSet(queryMap.get("firstDay"), queryMap.get("lastDay"), businessType, isRe, isBefore);
        if (taxBalance != null) {
            difference = taxBalance;
        }
        return difference.toString();
    }

    /**
     * 查询对应的明细
     *
     * @param params
     * @param isPage
     * @return
     */
    @Override
    public PageUtils queryDetails(RedNotificationDetailReq params, Boolean isPage) {
        // Details use the compact yyyyMMdd day format, while the sums use yyyy-MM-dd, because the
        // mapper queries take different day strings.
        Map<String, String> dayOfThreeMonth = DateUtils.getMounthFistAndLastByString(params.getDateMouth(), "yyyy-MM", "String", "yyyyMMdd");
        // These notification rows only supply the id set for the detail query and the per-id
        // dates, settlement number and remark copied onto each detail row.
        List<TXfRedNotification> redNotificationList = tXfRedNotificationMapper.selectRedNotification(dayOfThreeMonth.get("firstDay"), dayOfThreeMonth.get("lastDay"), params.getBusinessType(), params.getIsRe());
        //本月红字信息idList
        Map<Long, List<TXfRedNotification>> idMap = redNotificationList.stream().collect(Collectors.groupingBy(a -> a.getId()));
        Map<String, List<TXfRedNotification>> idMapString = redNotificationList.stream().collect(Collectors.groupingBy(a -> a.getId() + ""));
        Map<String, List<TXfRedNotification>> collectMap = redNotificationList.stream().collect(Collectors.groupingBy(a -> a.getBillNo()));
        Set<Long> idSet = idMap.keySet();
        Map<String, List<RedPurcherDetailVO>> collect = new HashMap<>();
        //数电
        List<TXfRedLetter> redLetterList = tXfRedLetterMapper.selectRedNotification(dayOfThreeMonth.get("firstDay"), dayOfThreeMonth.get("lastDay"), params.getBusinessType(), params.getIsRe());
        //本月红字信息idList
        Map<Long, List<TXfRedLetter>> idLetterMap = redLetterList.stream().collect(Collectors.groupingBy(a -> a.getId()));
        // Same pairing for letters: Long keys give the id set and String keys match getRedLetterId
        // on the detail rows.
        Map<String, List<TXfRedLetter>> idLetterMapString = redLetterList.stream().collect(Collectors.groupingBy(a -> a.getId() + ""));
        Set<Long> idLetterSet = idLetterMap.keySet();
        Map<String, List<RedPurcherDetailVO>> collectLetter = new HashMap<>();

        //1过账前，0过账后
        String isBefore = "before".equals(params.getAfterOrBefore())?"1":"0";
        //1是，0否
        String isPageFlag = isPage?"1":"0";
        List<RedPurcherDetailVO> detailList = new ArrayList<>();
        // count stays 0 unless a paged query runs; the unpaged export path never fills it.
        Integer count = 0;
        // With no notification rows this month, no detail or rate query runs and detailList stays
        // empty.
        if (!CollectionUtils.isEmpty(idSet)) {
            if(isPage){
                detailList = tXfRedNotificationMapper.selectDetailsByBillNo(idSet, params.getBusinessType(), dayOfThreeMonth.get("firstDay"), dayOfThreeMonth.get("lastDay"), params.getIsRe(),isBefore,isPageFlag,params.getCurrPage(),params.getPageSize());
                // The total comes from a separate count query with the same filters, because the
                // detail query returns only one page.
                count = tXfRedNotificationMapper.selectDetailsCountByBillNo(idSet, params.getBusinessType(), dayOfThreeMonth.get("firstDay"), dayOfThreeMonth.get("lastDay"), params.getIsRe(), isBefore);
            }else{
                // The unpaged overload is called without page arguments, so all matching rows come
                // back.
                detailList = tXfRedNotificationMapper.selectDetailsByBillNo(idSet, params.getBusinessType(), dayOfThreeMonth.get("firstDay"), dayOfThreeMonth.get("lastDay"), params.getIsRe(),isBefore,isPageFlag);
            }
            //计算对应的税率手动匹配
            List<RedPurcherDetailVO> addFieldVo = tXfRedNotificationMapper.selectTaxRateByIdSet(idSet);
            collect = addFieldVo.stream().collect(Collectors.groupingBy(a -> a.getRedNotificationId()));
        }
        //开始处理蓝票，添加
        for (RedPurcherDetailVO vo : detailList) {
            List<RedPurcherDetailVO> redPurcherDetailVOS = collect.get(vo.getRedNotificationId());
            //找到对应的红票信息
            List<TXfRedNotification> tXfRedNotifications = idMapString.get(vo.getRedNotificationId());
            if (!CollectionUtils.isEmpty(tXfRedNotifications)) {
                TXfRedNotification tXfRedNotification = tXfRedNotifications.get(0);
                vo.setInvoiceDate(tXfRedNotification.getInvoiceDate());
                vo.setCancelTime(tXfRedNotification.getCancelTime());
                vo.setRevertRemark(tXfRedNotification.getRevertRemark());
                vo.setSettlementNo(tXfRedNotification.getBillNo());
            }
            if (!CollectionUtils.isEmpty(redPurcherDetailVOS)) {
                RedPurcherDetailVO redPurcherDetailVO = redPurcherDetailVOS.get(0);
                vo.setItemTaxRate(redPurcherDetailVO.getItemTaxRate());
            } else {
                // With no rate row, the item rate becomes zero. Against a nonzero main rate it
                // then differs, so the balance below is computed from the main rate.
                vo.setItemTaxRate(BigDecimal.ZERO);
            }
            //处理差值
            BigDecimal reduce = new BigDecimal("0");
            // compareTo ignores scale, so 0.13 and 0.130 count as equal and the balance stays
            // 0.00; the main rate must be non-null here.
            if (vo.getItemTaxRate().compareTo(vo.getMainTaxRate()) != 0) {
                //含税金额
                BigDecimal amounntWithTax = vo.getItemTaxAmount().add(vo.getItemAmountWithoutTax());
                // The tax is recomputed as if the whole with-tax amount had been taxed at the main
                // rate. Example: without-tax 100.00, tax 6.00, main rate 0.13 gives with-tax
                // 106.00 and divisor 1.13.
                BigDecimal add = (new BigDecimal("1")).add(vo.getMainTaxRate());
                //主税率对应的税额
                BigDecimal mainTaxAmount = (amounntWithTax.divide(add, 4)).multiply(vo.getMainTaxRate());
                reduce = mainTaxAmount.subtract(vo.getItemTaxAmount());
            }
            // The balance is rounded to two places, HALF_UP, so 6.1953 is stored as 6.20, and
            // equal rates store 0.00.
            vo.setTaxBlance(reduce.setScale(2, BigDecimal.ROUND_HALF_UP));
        }
        //开始处理数电
        List<RedPurcherDetailVO> letterDetailList = new ArrayList<>();
        // The letter block repeats the notification steps. The paged count is added to the
        // notification count, so totalCount covers both sources, and the unpaged call passes 0,0
        // for the page arguments.
        if (!CollectionUtils.isEmpty(idLetterSet)) {
            if(isPage){
                letterDetailList = tXfRedLetterMapper.selectDetailsByBillNo(idLetterSet, params.getBusinessType(), dayOfThreeMonth.get("firstDay"), dayOfThreeMonth.get("lastDay"), params.getIsRe(),isBefore,isPageFlag,params.getCurrPage(),params.getPageSize());
                count += tXfRedLetterMapper.selectDetailsCountByBillNo(idLetterSet, params.getBusinessType(), dayOfThreeMonth.get("firstDay"), dayOfThreeMonth.get("lastDay"), params.getIsRe(), isBefore);
            }else{
                letterDetailList = tXfRedLetterMapper.selectDetailsByBillNo(idLetterSet, params.getBusinessType(), dayOfThreeMonth.get("firstDay"), dayOfThreeMonth.get("lastDay"), params.getIsRe(),isBefore,isPageFlag,0,0);
            }
            //计算对应的税率手动匹配
            List<RedPurcherDetailVO> addFieldVo = tXfRedLetterMapper.selectTaxRateByIdSet(idLetterSet);
            // Grouped by letter id, because letter detail rows are matched through getRedLetterId,
            // not the notification id.
            collectLetter = addFieldVo.stream().collect(Collectors.groupingBy(a -> a.getRedLetterId()));
        }
        //开始处理蓝票，添加
        for (RedPurcherDetailVO vo : letterDetailList) {
            List<RedPurcherDetailVO> redPurcherDetailVOS = collectLetter.get(vo.getRedLetterId());
            //找到对应的红票信息
            List<TXfRedLetter> tXfRedLetters = idLetterMapString.get(vo.getRedLetterId());
            if (!CollectionUtils.isEmpty(tXfRedLetters)) {
                TXfRedLetter tXfRedLetter = tXfRedLetters.get(0);
                // For letters the apply-success time is used as the invoice date.
                vo.setInvoiceDate(tXfRedLetter.getApplySuccessTime());
                vo.setCancelTime(tXfRedLetter.getCancelTime());
                vo.setRevertRemark(tXfRedLetter.getRevertRemark());
                vo.setSettlementNo(tXfRedLetter.getBillNo());
            }
            if (!CollectionUtils.isEmpty(redPurcherDetailVOS)) {
                RedPurcherDetailVO redPurcherDetailVO = redPurcherDetailVOS.get(0);
                vo.setItemTaxRate(redPurcherDetailVO.getItemTaxRate());
            } else {
                vo.setItemTaxRate(BigDecimal.ZERO);
            }
            //处理差值
            BigDecimal reduce = new BigDecimal("0");
            if (vo.getItemTaxRate().compareTo(vo.getMainTaxRate()) != 0) {
                //含税金额
                BigDecimal amounntWithTax = vo.getItemTaxAmount().add(vo.getItemAmountWithoutTax());
                BigDecimal add = (new BigDecimal("1")).add(vo.getMainTaxRate());
                //主税率对应的税额
                BigDecimal mainTaxAmount = (amounntWithTax.divide(add, 4)).multiply(vo.getMainTaxRate());
                reduce = mainTaxAmount.subtract(vo.getItemTaxAmount());
            }
            vo.setTaxBlance(reduce.setScale(2, BigDecimal.ROUND_HALF_UP));
        }
        // Notification rows come first, then letter rows. In paged mode each mapper applies the
        // same currPage and pageSize, so one returned page can hold up to twice pageSize rows.
        List<RedPurcherDetailVO> allList = new ArrayList<>();
        allList.addAll(detailList);
        allList.addAll(letterDetailList);
        PageUtils rpage = new PageUtils();
        rpage.setList(allList);
        // Paging fields are set only when both page values are present. The total page count is a
        // ceiling division: count 45 with pageSize 20 gives (45 + 19) / 20 = 3.
        if (params.getCurrPage() != null && params.getPageSize() != null) {
            rpage.setCurrPage(params.getCurrPage());
            rpage.setPageSize(params.getPageSize());
            int totalpage = (count.intValue() + params.getPageSize() - 1) / params.getPageSize();
            rpage.setTotalPage(totalpage);
            rpage.setTotalCount(count);
        }
        return rpage;
    }

    /**
     * 我公司进项红票月度汇总
     *
     * @param params
     * @param token
     */
    @Override
    public void export(RedNotificationDetailReq params, String token) {
        //下载文件名
        String downLoadfileName = "CHC-SHC进项红票月度汇总表";
        //上传文件名
        String uploadfileName = "chcRedCount-" + DateUtils.getStringDateShort();

        // list collects handled rows in the order claim, agreement before, agreement after, other;
        // reList collects revoked rows in the same order. These orders become the row order of
        // sheets 1 and 2.
        List list = new ArrayList<>();
        List reList = new ArrayList<>();
        //得到主信息
        RedPurcherMsgCollectVO collectVO = queryPurcherMsg(params.getDateMouth());
        log.info("主信息：{}", JSON.toJSONString(collectVO));
        //得到明细
        RedNotificationDetailReq type1query = new RedNotificationDetailReq();
        type1query.setDateMouth(params.getDateMouth());
        type1query.setBusinessType("1");
        type1query.setIsRe("0");
        PageUtils pageUtils1 = queryDetails(type1query, false);
        list.addAll(pageUtils1.getList());
        log.info("索赔after：{}", pageUtils1.getList().size());

        // Only agreements are split into before and after posting; claims and others leave
        // AfterOrBefore unset and so read after-posting rows.
        RedNotificationDetailReq type2andbeforequery = new RedNotificationDetailReq();
        type2andbeforequery.setDateMouth(params.getDateMouth());
        type2andbeforequery.setAfterOrBefore("before");
        type2andbeforequery.setBusinessType("2");
        type2andbeforequery.setIsRe("0");
        PageUtils pageUtils2 = queryDetails(type2andbeforequery, false);
        log.info("协议before：{}", pageUtils2.getList().size());
        list.addAll(pageUtils2.getList());

        RedNotificationDetailReq type2andafterquery = new RedNotificationDetailReq();
        type2andafterquery.setDateMouth(params.getDateMouth());
        type2andafterquery.setAfterOrBefore("after");
        type2andafterquery.setBusinessType("2");
        type2andafterquery.setIsRe("0");
        PageUtils pageUtils3 = queryDetails(type2andafterquery, false);
        log.info("协议after：{}", pageUtils3.getList().size());
        list.addAll(pageUtils3.getList());

        //其他跟索赔一样
        RedNotificationDetailReq type4query = new RedNotificationDetailReq();
        type4query.setDateMouth(params.getDateMouth());
        type4query.setBusinessType("4");
        type4query.setIsRe("0"); //设定为否
        PageUtils pageUtils4 = queryDetails(type4query, false);
        log.info("其他after：{}", pageUtils4.getList().size());
        list.addAll(pageUtils4.getList());

        //撤销部分开始
        //撤销索赔部分
        RedNotificationDetailReq retype1query = new RedNotificationDetailReq();
        retype1query.setDateMouth(params.getDateMouth());
        retype1query.setBusinessType("1");
        retype1query.setIsRe("1");
        PageUtils repageUtils1 = queryDetails(retype1query, false);
        log.info("撤销索赔after：{}", repageUtils1.getList().size());
        reList.addAll(repageUtils1.getList());

        //撤销协议部分
        RedNotificationDetailReq retype2andbeforequery = new RedNotificationDetailReq();
        retype2andbeforequery.setDateMouth(params.getDateMouth());
        retype2andbeforequery.setBusinessType("2");
        retype2andbeforequery.setAfterOrBefore("before");
        retype2andbeforequery.setIsRe("1");
        PageUtils repageUtils2 = queryDetails(retype2andbeforequery, false);
        log.info("撤销协议before：{}", repageUtils2.getList().size());
        reList.addAll(repageUtils2.getList());

        RedNotificationDetailReq retype2andafterquery = new RedNotificationDetailReq();
        retype2andafterquery.setDateMouth(params.getDateMouth());
        retype2andafterquery.setBusinessType("2");
        retype2andafterquery.setAfterOrBefore("after");
        retype2andafterquery.setIsRe("1");
        PageUtils repageUtils3 = queryDetails(retype2andafterquery, false);
        log.info("撤销协议after：{}", repageUtils3.getList().size());
        reList.addAll(repageUtils3.getList());
        //其他跟索赔一样
        RedNotificationDetailReq retype4query = new RedNotificationDetailReq();
        retype4query.setDateMouth(params.getDateMouth());
        retype4query.setBusinessType("4");
        retype4query.setIsRe("1");
        PageUtils repageUtils4 = queryDetails(retype4query, false);
        log.info("撤销其他after：{}", repageUtils4.getList().size());
        reList.addAll(repageUtils4.getList());
        //撤销部分结束

        List<RedPurcherHistoryVO> historyList = getRedPurcherHistoryVO(params.getDateMouth());

        //生成文件路径
        String path = nasConfig.getUrl();
        // Exceptions while building or uploading are logged inside and rethrown, so exportExcel
        // below runs only once the file is uploaded.
        createChcRedNotification(collectVO, list, reList, historyList, uploadfileName, path);
        // The original request, not the eight built ones, is serialized as the condition stored
        // with the export record.
        String condition = JSON.toJSONString(params);
        baseReportExportService.exportExcel(token, condition, path, downLoadfileName, uploadfileName);
    }

    private List<RedPurcherHistoryVO> getRedPurcherHistoryVO(String dateMouth) {
        // Uses the yyyy-MM-dd day format like the sums. Each history row's notification id is
        // parsed with Long.valueOf, so a non-numeric id string throws NumberFormatException before
        // any rate lookup.
        Map<String, String> dayOfThreeMonth = DateUtils.getMounthFistAndLastByString(dateMouth, "yyyy-MM", "String", "yyyy-MM-dd");
        List<RedPurcherHistoryVO> historyMsgList = tXfRedNotificationMapper.getHistoryMsg(dayOfThreeMonth.get("firstDay"), dayOfThreeMonth.get("lastDay"));
        //本月红字信息idList
        Map<Long, List<RedPurcherHistoryVO>> idMap = historyMsgList.stream().collect(Collectors.groupingBy(a -> Long.valueOf(a.getRedNotificationId())));
        Set<Long> idSet = idMap.keySet();
        // Without history rows, the empty list is returned and no rate query runs.
        if (!CollectionUtils.isEmpty(idSet)) {
            //计算对应的税率手动匹配
            List<RedPurcherHistoryVO> addFieldVo = tXfRedNotificationMapper.selectHistoryTaxRateByIdSet(idSet);
            // Rates are grouped by the String notification id and looked up with the row's own id
            // text; only the first rate per id is used.
            Map<String, List<RedPurcherHistoryVO>> collect = addFieldVo.stream().collect(Collectors.groupingBy(a -> a.getRedNotificationId()));
            for (RedPurcherHistoryVO vo : historyMsgList) {
                List<RedPurcherHistoryVO> redPurcherDetailVOS = collect.get(vo.getRedNotificationId());
                // Rows without a matching rate keep the item rate the history query returned.
                // There is no zero default and no tax balance here, unlike queryDetails.
                if (!CollectionUtils.isEmpty(redPurcherDetailVOS)) {
                    RedPurcherHistoryVO redPurcherDetailVO = redPurcherDetailVOS.get(0);
                    vo.setItemTaxRate(redPurcherDetailVO.getItemTaxRate());
                }
            }
        }
        // The same list instance is returned, with the matched rates set in place.
        return historyMsgList;
    }

    /**
     * 生成月度汇总表格并上传至NAS
     *
     * @param fileName 上传文件名
     * @param path 文件路径
     */
    public void createChcRedNotification(RedPurcherMsgCollectVO vo, List<RedPurcherDetailVO> voList, List<RedPurcherDetailVO> voReList, List<RedPurcherHistoryVO> historyList, String fileName, String path) {
        // Writes the sheets in the fixed order statistics, handled, revoked, history, serializes
        // the workbook into memory and uploads the bytes. On any failure it logs and rethrows with
        // the original as cause, and the finally block runs whether the upload succeeds or not.
        SXSSFWorkbook workbook = new SXSSFWorkbook(5000);   // keep 5000 rows in memory, exceeding rows will be flushed to disk
        try {
            // Temporary files that hold flushed rows are written uncompressed.
            workbook.setCompressTempFiles(false);
            //表头格式
            CellStyle cellStyle = workbook.createCellStyle();
            // One style object serves the header cells of all four sheets. createSheet0 later adds
            // centered alignment and thin borders to this same object, and those changes show on
            // every cell that uses it.
            cellStyle.setFillForegroundColor(IndexedColors.LIGHT_ORANGE.getIndex());
            cellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
            // Creation order fixes the tab order; 统计 is the first tab.
            createSheet0(workbook, vo, cellStyle);
            createSheet1(workbook, voList, cellStyle);//办理工作薄
            createSheet2(workbook, voReList, cellStyle);//撤销工作薄
            createSheet3(workbook, historyList, cellStyle);//撤销历史工作薄

            // The whole file is held in memory as a byte array. Closing a ByteArrayOutputStream
            // has no effect, so toByteArray after close still returns the full content.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            workbook.write(out);
            out.flush();
            out.close();
            log.info("Excel文件生成成功,开始上传文件至NAS，fileName={},servicePath={}>>>>>", fileName + ".xlsx", path);
            // The upload target is read from nasConfig again; the path argument only appears in
            // the log line above. The name is passed without ".xlsx", and the returned id is only
            // logged.
            String vid = FileServiceUtil.uploadFile(out.toByteArray(), fileName, nasConfig.getUrl());
            log.info("ftp上传结果：{}", vid);
        } catch (Exception e) {
            // Any failure, including the upload, becomes an unchecked RuntimeException after
            // logging.
            log.error("错误信息：{}", e);
            throw new RuntimeException(e);
        } finally {
            // Deletes the sheets' temporary files.
            workbook.dispose();
        }

    }

    /**
     * 我公司进项红票月度汇总表统计工作薄
     */
    private static void createSheet0(SXSSFWorkbook workbook, RedPurcherMsgCollectVO vo, CellStyle titleCell) {
        //创建第0个工作簿,命名为统计
        titleCell.setAlignment(HorizontalAlignment.CENTER_SELECTION);
        titleCell.setBorderBottom(BorderStyle.THIN); //下边框
        titleCell.setBorderLeft(BorderStyle.THIN);//左边框
        titleCell.setBorderRight(BorderStyle.THIN);//右边框
        titleCell.setBorderTop(BorderStyle.THIN);//上边框
        SXSSFSheet sheetAt = workbook.createSheet("统计");
        // Every row is created, even the blank row 8, and the row index alone decides what is
        // written into it.
        for (int i = 0; i < 14; i++) {//行数
            sheetAt.setColumnWidth(i, 6000);
            SXSSFRow row = sheetAt.createRow(i);
            //添加跨单元格
            if (i == 0) {
                // The header spans rows 0–1: column 0 is merged over both rows, and columns 1–2,
                // 3–4 and 5–6 are each merged into a group whose before/after sub-headers sit in
                // row 1.
                CellRangeAddress region = new CellRangeAddress(i, i + 1, 0, 0);
                sheetAt.addMergedRegion(region);
                SXSSFCell cell = row.createCell(0);
                cell.setCellValue("办理红票信息表类别");
                cell.setCellStyle(titleCell);
                CellRangeAddress region1 = new CellRangeAddress(i, i, 1, 2);
                sheetAt.addMergedRegion(region1);
                CellRangeAddress region2 = new CellRangeAddress(i, i, 3, 4);
                sheetAt.addMergedRegion(region2);
                CellRangeAddress region3 = new CellRangeAddress(i, i, 5, 6);
                sheetAt.addMergedRegion(region3);
                SXSSFCell cell1 = row.createCell(1);
                cell1.setCellValue("当月已办理红票信息表金额（不含税）");
                cell1.setCellStyle(titleCell);
                SXSSFCell cell2 = row.createCell(3);
                cell2.setCellValue("当月已办理红票信息表税额");
                cell2.setCellStyle(titleCell);
                SXSSFCell cell3 = row.createCell(5);
                cell3.setCellValue("办理红票的税差");
                cell3.setCellStyle(titleCell);
            }
            if (i == 1) {//表头第二行
                SXSSFCell tcell = row.createCell(1);
                tcell.setCellValue("before");
                tcell.setCellStyle(titleCell);
                SXSSFCell tcell1 = row.createCell(2);
                tcell1.setCellValue("after");
                tcell1.setCellStyle(titleCell);
                SXSSFCell tcell2 = row.createCell(3);
                tcell2.setCellValue("before");
                tcell2.setCellStyle(titleCell);
                SXSSFCell cell3 = row.createCell(4);
                cell3.setCellValue("after");
                cell3.setCellStyle(titleCell);
                SXSSFCell cell4 = row.createCell(5);
                cell4.setCellValue("before");
                cell4.setCellStyle(titleCell);
                SXSSFCell cell5 = row.createCell(6);
                cell5.setCellValue("after");
                cell5.setCellStyle(titleCell);
            }
            if (i == 2) {
                SXSSFCell cell = row.createCell(0);
                cell.setCellValue("索赔-税控");
                cell.setCellStyle(titleCell);
                // Claim rows fill only the after columns 2, 4 and 6, so their before cells are
                // never created. The values are strings, so Excel shows them as text, not numbers.
                row.createCell(2).setCellValue(vo.getApplyingMsg().getClaimWithoutTaxAmountAfter());
                row.createCell(4).setCellValue(vo.getApplyingMsg().getClaimTaxAmountAfter());
                row.createCell(6).setCellValue(vo.getApplyingMsg().getClaimGapAfter());
            }
            if (i == 3) {
                SXSSFCell cell = row.createCell(0);
                cell.setCellValue("索赔-数电");
                cell.setCellStyle(titleCell);
                row.createCell(2).setCellValue(vo.getLetterMsg().getClaimWithoutTaxAmountAfter());
                row.createCell(4).setCellValue(vo.getLetterMsg().getClaimTaxAmountAfter());
                row.createCell(6).setCellValue(vo.getLetterMsg().getClaimGapAfter());
            }
            if (i == 4) {
                SXSSFCell cell = row.createCell(0);
                cell.setCellValue("协议-税控");
                cell.setCellStyle(titleCell);
                // Agreement rows are the only ones with all six value cells, because only
                // agreements were queried for before and after posting.
                row.createCell(1).setCellValue(vo.getApplyingMsg().getAggrementWithoutTaxAmountBefore());
                row.createCell(2).setCellValue(vo.getApplyingMsg().getAggrementWithoutTaxAmountAfter());
                row.createCell(3).setCellValue(vo.getApplyingMsg().getAggrementTaxAmountBefore());
                row.createCell(4).setCellValue(vo.getApplyingMsg().getAggrementTaxAmountAfter());
                row.createCell(5).setCellValue(vo.getApplyingMsg().getAggrementGapBefore());
                row.createCell(6).setCellValue(vo.getApplyingMsg().getAggrementGapAfter());
            }
            if (i == 5) {
                SXSSFCell cell = row.createCell(0);
                cell.setCellValue("协议-数电");
                cell.setCellStyle(titleCell);
                row.createCell(1).setCellValue(vo.getLetterMsg().getAggrementWithoutTaxAmountBefore());
                row.createCell(2).setCellValue(vo.getLetterMsg().getAggrementWithoutTaxAmountAfter());
                row.createCell(3).setCellValue(vo.getLetterMsg().getAggrementTaxAmountBefore());
                row.createCell(4).setCellValue(vo.getLetterMsg().getAggrementTaxAmountAfter());
                row.createCell(5).setCellValue(vo.getLetterMsg().getAggrementGapBefore());
                row.createCell(6).setCellValue(vo.getLetterMsg().getAggrementGapAfter());
            }
            if (i == 6) {
                SXSSFCell cell = row.createCell(0);
                cell.setCellValue("其他-税控");
                cell.setCellStyle(titleCell);
                // Other rows fill no column 6, because queryPurcherMsg computes no gap for type
                // "4".
                row.createCell(2).setCellValue(vo.getApplyingMsg().getOtherWithoutTaxAmountAfter());
                row.createCell(4).setCellValue(vo.getApplyingMsg().getOtherTaxAmountAfter());
            }
            if (i == 7) {
                SXSSFCell cell = row.createCell(0);
                cell.setCellValue("其他-数电");
                cell.setCellStyle(titleCell);
                row.createCell(2).setCellValue(vo.getLetterMsg().getOtherWithoutTaxAmountAfter());
                row.createCell(4).setCellValue(vo.getLetterMsg().getOtherTaxAmountAfter());
            }
            // The revoke block repeats the header layout from rows 0–1 at rows 9–10.
            if (i == 9) {
                CellRangeAddress region = new CellRangeAddress(i, i + 1, 0, 0);
                sheetAt.addMergedRegion(region);
                SXSSFCell cell = row.createCell(0);
                cell.setCellValue("撤销红票信息表类别");
                cell.setCellStyle(titleCell);
                CellRangeAddress region1 = new CellRangeAddress(i, i, 1, 2);
                sheetAt.addMergedRegion(region1);
                CellRangeAddress region2 = new CellRangeAddress(i, i, 3, 4);
                sheetAt.addMergedRegion(region2);
                CellRangeAddress region3 = new CellRangeAddress(i, i, 5, 6);
                sheetAt.addMergedRegion(region3);
                SXSSFCell cell1 = row.createCell(1);
                cell1.setCellValue("当月已撤销红票信息表金额（不含税）");
                cell1.setCellStyle(titleCell);
                SXSSFCell cell2 = row.createCell(3);
                cell2.setCellValue("当月已撤销红票信息表税额");
                cell2.setCellStyle(titleCell);
                SXSSFCell cell3 = row.createCell(5);
                cell3.setCellValue("撤销红票的税差");
                cell3.setCellStyle(titleCell);
            }
            if (i == 10) {//表头第二行
                SXSSFCell tcell = row.createCell(1);
                tcell.setCellValue("before");
                tcell.setCellStyle(titleCell);
                SXSSFCell tcell1 = row.createCell(2);
                tcell1.setCellValue("after");
                tcell1.setCellStyle(titleCell);
                SXSSFCell tcell2 = row.createCell(3);
                tcell2.setCellValue("before");
                tcell2.setCellStyle(titleCell);
                SXSSFCell cell3 = row.createCell(4);
                cell3.setCellValue("after");
                cell3.setCellStyle(titleCell);
                SXSSFCell cell4 = row.createCell(5);
                cell4.setCellValue("before");
                cell4.setCellStyle(titleCell);
                SXSSFCell cell5 = row.createCell(6);
                cell5.setCellValue("after");
                cell5.setCellStyle(titleCell);
            }
            // Revoke rows read only revokeMsg and have no 税控/数电 split, matching queryPurcherMsg.
            if (i == 11) {
                SXSSFCell cell = row.createCell(0);
                cell.setCellValue("索赔");
                cell.setCellStyle(titleCell);
                row.createCell(2).setCellValue(vo.getRevokeMsg().getReClaimWithoutTaxAmountAfter());
                row.createCell(4).setCellValue(vo.getRevokeMsg().getReClaimTaxAmountAfter());
                row.createCell(6).setCellValue(vo.getRevokeMsg().getReClaimGapAfter());
            }

            if (i == 12) {
                SXSSFCell cell = row.createCell(0);
                cell.setCellValue("协议");
                cell.setCellStyle(titleCell);
                row.createCell(1).setCellValue(vo.getRevokeMsg().getReAggrementWithoutTaxAmountBefore());
                row.createCell(2).setCellValue(vo.getRevokeMsg().getReAggrementWithoutTaxAmountAfter());
                row.createCell(3).setCellValue(vo.getRevokeMsg().getReAggrementTaxAmountBefore());
                row.createCell(4).setCellValue(vo.getRevokeMsg().getReAggrementTaxAmountAfter());
                row.createCell(5).setCellValue(vo.getRevokeMsg().getReAggrementGapBefore());
                row.createCell(6).setCellValue(vo.getRevokeMsg().getReAggrementGapAfter());
            }
            if (i == 13) {
                SXSSFCell cell = row.createCell(0);
                cell.setCellValue("其他");
                cell.setCellStyle(titleCell);
                row.createCell(2).setCellValue(vo.getRevokeMsg().getReOtherWithoutTaxAmountAfter());
                row.createCell(4).setCellValue(vo.getRevokeMsg().getReOtherTaxAmountAfter());
            }
        }
    }

    /**
     * Writes TITLE_LIST into row 0 and then one row per VO from row 1 in list order. The
     * business-type code becomes its enum message, and null numeric fields are written as "0";
     * every value is stored as text.
     */
    private static void createSheet1(SXSSFWorkbook workbook, List<RedPurcherDetailVO> voList, CellStyle titleCell) {
        //创建第1个工作簿,命名为CHC进项红票办理清单
        SXSSFSheet sheetAt = workbook.createSheet("CHC进项红票办理清单");
        //创建第一行的单元格
        SXSSFRow row = sheetAt.createRow(0);
        List<String> strings = Arrays.asList(TITLE_LIST);
        for (int i = 0; i < strings.size(); i++) {
            Cell cell = row.createCell(i);
            cell.setCellValue(strings.get(i));

            cell.setCellStyle(titleCell);
        }
        for (int i = 0; i < voList.size(); i++) {
            SXSSFRow row1 = sheetAt.createRow(i + 1);
            //每行第一个单元格
            row1.createCell(0).setCellValue(AllType.ChcBusinessTypeEnum.getMsgByCode(voList.get(i).getBusinessType()));
            // Column 1 is the handling time, which queryDetails filled from invoice date (税控) or
            // apply-success time (数电).
            row1.createCell(1).setCellValue(voList.get(i).getInvoiceDate());
            row1.createCell(2).setCellValue(voList.get(i).getSellerNo());
            row1.createCell(3).setCellValue(voList.get(i).getSellerName());
            row1.createCell(4).setCellValue(voList.get(i).getSellerTaxNo());
            row1.createCell(5).setCellValue(voList.get(i).getBusinessNo());
            row1.createCell(6).setCellValue(voList.get(i).getSettlementNo());
            row1.createCell(7).setCellValue(voList.get(i).getDeductInvoice());
            row1.createCell(8).setCellValue(voList.get(i).getAgreementDocumentNumber());
            row1.createCell(9).setCellValue(voList.get(i).getDeductDate());//input过账时间
            row1.createCell(10).setCellValue((voList.get(i).getMainTaxRate() == null) ? "0" : voList.get(i).getMainTaxRate() + "");
            row1.createCell(11).setCellValue((voList.get(i).getItemAmountWithoutTax() == null) ? "0" : voList.get(i).getItemAmountWithoutTax() + "");
            row1.createCell(12).setCellValue((voList.get(i).getItemTaxRate() == null) ? "0" : voList.get(i).getItemTaxRate() + "");
            row1.createCell(13).setCellValue((voList.get(i).getItemTaxAmount() == null) ? "0" : voList.get(i).getItemTaxAmount() + "");
            // The tax balance is the value queryDetails rounded to two decimals.
            row1.createCell(14).setCellValue((voList.get(i).getTaxBlance() == null) ? "0" : voList.get(i).getTaxBlance() + "");
        }
    }

    /**
     * Same as createSheet1 with RE_TITLE_LIST, except that column 1 holds the cancel time and an
     * extra column 15 holds the revert remark.
     */
    private static void createSheet2(SXSSFWorkbook workbook, List<RedPurcherDetailVO> voList, CellStyle titleCell) {
        //创建第2个工作簿,命名为CHC进项红票撤销清单
        SXSSFSheet sheetAt = workbook.createSheet("CHC进项红票撤销清单");
        //创建第一行的单元格
        SXSSFRow row = sheetAt.createRow(0);
        List<String> strings = Arrays.asList(RE_TITLE_LIST);
        for (int i = 0; i < strings.size(); i++) {
            Cell cell = row.createCell(i);
            cell.setCellValue(strings.get(i));

            cell.setCellStyle(titleCell);
        }
        for (int i = 0; i < voList.size(); i++) {
            SXSSFRow row1 = sheetAt.createRow(i + 1);
            //每行第一个单元格
            row1.createCell(0).setCellValue(AllType.ChcBusinessTypeEnum.getMsgByCode(voList.get(i).getBusinessType()));
            // Cancel time was copied onto each row from its notification or letter record in
            // queryDetails.
            row1.createCell(1).setCellValue(voList.get(i).getCancelTime());
            row1.createCell(2).setCellValue(voList.get(i).getSellerNo());
            row1.createCell(3).setCellValue(voList.get(i).getSellerName());
            row1.createCell(4).setCellValue(voList.get(i).getSellerTaxNo());
            row1.createCell(5).setCellValue(voList.get(i).getBusinessNo());
            row1.createCell(6).setCellValue(voList.get(i).getSettlementNo());
            row1.createCell(7).setCellValue(voList.get(i).getDeductInvoice());
            row1.createCell(8).setCellValue(voList.get(i).getAgreementDocumentNumber());
            row1.createCell(9).setCellValue(voList.get(i).getDeductDate());//input过账时间
            row1.createCell(10).setCellValue((voList.get(i).getMainTaxRate() == null) ? "0" : voList.get(i).getMainTaxRate() + "");
            row1.createCell(11).setCellValue((voList.get(i).getItemAmountWithoutTax() == null) ? "0" : voList.get(i).getItemAmountWithoutTax() + "");
            row1.createCell(12).setCellValue((voList.get(i).getItemTaxRate() == null) ? "0" : voList.get(i).getItemTaxRate() + "");
            row1.createCell(13).setCellValue((voList.get(i).getItemTaxAmount() == null) ? "0" : voList.get(i).getItemTaxAmount() + "");
            row1.createCell(14).setCellValue((voList.get(i).getTaxBlance() == null) ? "0" : voList.get(i).getTaxBlance() + "");
            row1.createCell(15).setCellValue(voList.get(i).getRevertRemark());
        }
    }

    /**
     * Writes the history VOs under RE_TITLE_HISTORY_LIST. Null rates are written as an empty
     * string rather than "0", while null amounts still become "0".
     */
    private static void createSheet3(SXSSFWorkbook workbook, List<RedPurcherHistoryVO> voList, CellStyle titleCell) {
        //创建第3个工作簿,命名为CHC进项红票撤销清单(历史)
        SXSSFSheet sheetAt = workbook.createSheet("CHC进项红票撤销清单(历史)");
        //创建第一行的单元格
        SXSSFRow row = sheetAt.createRow(0);
        List<String> strings = Arrays.asList(RE_TITLE_HISTORY_LIST);
        for (int i = 0; i < strings.size(); i++) {
            Cell cell = row.createCell(i);
            cell.setCellValue(strings.get(i));

            cell.setCellStyle(titleCell);
        }
        for (int i = 0; i < voList.size(); i++) {
            SXSSFRow row1 = sheetAt.createRow(i + 1);
            //每行第一个单元格
            row1.createCell(0).setCellValue(AllType.ChcBusinessTypeEnum.getMsgByCode(voList.get(i).getBusinessType()));
            row1.createCell(1).setCellValue(voList.get(i).getCancelTime());
            row1.createCell(2).setCellValue(voList.get(i).getSellerNo());
            row1.createCell(3).setCellValue(voList.get(i).getSellerName());
            row1.createCell(4).setCellValue(voList.get(i).getSellerTaxNo());
            row1.createCell(5).setCellValue(voList.get(i).getBusinessNo());
            row1.createCell(6).setCellValue(voList.get(i).getSettlementNo());
            row1.createCell(7).setCellValue(voList.get(i).getDeductInvoice());
            row1.createCell(8).setCellValue(voList.get(i).getAgreementDocumentNumber());
            row1.createCell(9).setCellValue(voList.get(i).getDeductDate());//input过账时间
            row1.createCell(10).setCellValue((voList.get(i).getMainTaxRate() == null) ? "" : voList.get(i).getMainTaxRate() + "");
            // The red notification number fills index 11, so amount, rate, tax and remark move to
            // cells 12–15, matching the titles at those indices.
            row1.createCell(11).setCellValue(voList.get(i).getRedNotificationNo());
            row1.createCell(12).setCellValue((voList.get(i).getItemAmountWithoutTax() == null) ? "0" : voList.get(i).getItemAmountWithoutTax() + "");
            row1.createCell(13).setCellValue((voList.get(i).getItemTaxRate() == null) ? "" : voList.get(i).getItemTaxRate() + "");
            row1.createCell(14).setCellValue((voList.get(i).getItemTaxAmount() == null) ? "0" : voList.get(i).getItemTaxAmount() + "");
            row1.createCell(15).setCellValue(voList.get(i).getRevertRemark());
        }
    }
}
