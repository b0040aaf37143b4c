/*
 * Copies invoices from a source query into report_invoice on a cron schedule. The window starts at
 * the value from jvChcInvoiceSyncMapper.getMaxSyncTime and ends two minutes before now.
 * invoiceSync pages through queryInvoiceForPage with one shared parameter map, hands each page to
 * saveBatch, and writes a sync log only after the last page. saveBatch classifies each invoice as
 * IC or MTR by its upper-cased remark, fills store numbers, settlement number and JV codes with
 * the static remark parsers, then updates or inserts by invoice code and number. Line details are
 * copied only on insert, and the taxNoGroup JSON is parsed once into a static map.
 */
package com.zalderen.wapp.quartz;

import com.alibaba.druid.util.StringUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.zalderen.wapp.entity.ReportInvoice;
import com.zalderen.wapp.entity.ReportInvoiceDetail;
import com.zalderen.wapp.mapper.first.JvChcInvoiceSyncMapper;
import com.zalderen.wapp.mapper.first.ReportInvoiceDetailMapper;
import com.zalderen.wapp.mapper.first.ReportInvoiceMapper;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

/**
 * 同步t_dx_record_invoice到report_invoice
 */
@Service
public class JvChcInvoiceSyncQuartz {
    private static final Logger log = LoggerFactory.getLogger(JvChcInvoiceSyncQuartz.class);

    @Autowired
    private JvChcInvoiceSyncMapper jvChcInvoiceSyncMapper;

    @Autowired
    private ReportInvoiceMapper reportInvoiceMapper;

    @Autowired
    private ReportInvoiceDetailMapper reportInvoiceDetailMapper;

    /**
     * Rows per page; a page with fewer rows than this ends the paging loop in invoiceSync.
     */
    @Value("${quartz.jv.chc.invoiceSyncQuartz.pageSize}")
    private int pageSize;

    /**
     * JSON object text that maps a buyer tax number to the JV code used for IC invoices;
     * getICPurchaserJv parses it on first use.
     */
    @Value("${quartz.jv.chc.invoiceSyncQuartz.taxNoGroup}")
    private String taxNoGroup;

    /**
     * Prints each MTR parser's result for one sample remark: settlement number empty (no brackets
     * or 单号为 marker), seller store 1005, seller JV CG, purchaser store 2761 and purchaser JV JO,
     * so the fallback AABBCCDD is not returned.
     */
    public static void main(String[] args) {
        String remark = "MTR#251005001100014/发出方:1005:CG/<br/>购入方:2761;JO";
        System.out.println("订单号：" + getMTRSettlementNo(remark));
        System.out.println("销方店号：" + getMTRSellerStoreNo(remark));
        System.out.println("销方JV：" + getMTRSellerJv(remark));
        System.out.println("购方店号：" + getMTRPurchaserStoreNo(remark));
        System.out.println("购方JV：" + getMTRPurchaserJv(remark, "AABBCCDD"));
    }

    @Scheduled(cron = "${quartz.jv.chc.invoiceSyncQuartz.cron}")
    public void invoiceSync() {
        log.info("同步 t_dx_record_invoice 到 report_invoice 开始");
        // Upper bound of the window, formatted to milliseconds below and sent as endDate.
        LocalDateTime endTime = LocalDateTime.now().minusMinutes(2);
        // A null or empty result leaves startTime null, skips the window check and passes the raw
        // value on as startDate.
        String startTimeStr = jvChcInvoiceSyncMapper.getMaxSyncTime();
        LocalDateTime startTime = null;
        if (!StringUtils.isEmpty(startTimeStr)) {
            // Brings the text to the 23-character yyyy-MM-dd HH:mm:ss.SSS form: longer values are
            // cut after the milliseconds, and shorter ones get their fraction left-padded with
            // zeros, so a fraction of 5 becomes 005 and a missing fraction becomes 000.
            if (startTimeStr.length() > 23) {
                startTimeStr = startTimeStr.substring(0, 23);
            } else if (startTimeStr.length() < 23) {
                String[] startTimeStrs = startTimeStr.split("\\.");
                // 没有毫秒部分时按空毫秒补齐
                if (startTimeStrs.length < 2) {
                    startTimeStrs = new String[]{startTimeStrs[0], ""};
                }
                if (startTimeStrs[1].length() == 0) {
                    startTimeStrs[1] = "000";
                } else if (startTimeStrs[1].length() == 1) {
                    startTimeStrs[1] = "00" + startTimeStrs[1];
                } else if (startTimeStrs[1].length() == 2) {
                    startTimeStrs[1] = "0" + startTimeStrs[1];
                }
                startTimeStr = startTimeStrs[0] + "." + startTimeStrs[1];
            }
            startTime = LocalDateTime.parse(startTimeStr, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS"));
            // A window that is empty or reversed (start not before end) ends the run with no query
            // and no sync log.
            if (startTime != null && endTime.compareTo(startTime) <= 0) {
                log.warn("开始时间与结束时间异常，同步接收");
                return;
            }
        }
        Map<String, Object> dateParams = new HashMap<String, Object>() {{
            put("endDate", endTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS")));
            put("pageSize", pageSize);
        }};
        // startDate is added outside the initializer because startTimeStr is reassigned above, so
        // the anonymous map subclass cannot capture it.
        dateParams.put("startDate", startTimeStr);
        List<ReportInvoice> invoiceList;
        // Pages are numbered from 1, and the mapper reads currPage and pageSize from the same map.
        int currPage = 0;
        // The loop repeats while a page comes back full: with pageSize 100, pages of 100, 100 and
        // 37 rows mean three queries. A null page also stops it.
        do {
            currPage++;
            log.info("同步 t_dx_record_invoice 到 report_invoice 第 {} 页开始", currPage);
            dateParams.put("currPage", currPage);
            invoiceList = jvChcInvoiceSyncMapper.queryInvoiceForPage(dateParams);
            if (invoiceList != null && invoiceList.size() > 0) {
                log.info("同步 t_dx_record_invoice 到 report_invoice 第 {} 页，共 {} 条记录", currPage, invoiceList.size());
                saveBatch(invoiceList);
            }
        } while (invoiceList != null && invoiceList.size() >= pageSize);
        log.info("同步 t_dx_record_invoice 到 report_invoice 结束");
        // Logged after every page, with the same map, so it also carries the last currPage.
        // A failed invoice ends the run in saveBatch before this, so the next run retries the
        // window.
        jvChcInvoiceSyncMapper.insertSyncLog(dateParams);
    }

    /**
     * 插入/更新report_invoice
     *
     * @param invoiceList invoiceList
     */
    private void saveBatch(List<ReportInvoice> invoiceList) {
        if (invoiceList != null && invoiceList.size() > 0) {
            for (ReportInvoice invoice : invoiceList) {
                try {
                    // An invoice without a remark cannot be classified and is skipped without
                    // being written.
                    if (StringUtils.isEmpty(invoice.getRemark())) {
                        continue;
                    }
                    // Upper-casing lets lowercase markers and JV letters match the upper-case
                    // patterns used by the parsers.
                    String remark = invoice.getRemark().toUpperCase();
                    // IC- is tested first, so a remark that holds both IC- and MTR# is treated as
                    // IC.
                    if (remark.indexOf("IC-") != -1) {
                        invoice.setCategory1("IC");
                        invoice.setSellerStoreNo(getICSellerStoreNo(remark));
                        // For IC the JV code comes from the taxNoGroup map, keyed by the buyer tax
                        // number, and falls back to the invoice's current code.
                        invoice.setJvcode(getICPurchaserJv(invoice.getGfTaxNo(), invoice.getJvcode()));
                    } else if (remark.indexOf("MTR#") != -1) {
                        // For MTR the seller JV is set even when parsing gives an empty string,
                        // while jvcode is replaced only when a purchaser JV is found.
                        String settlementNo = getMTRSettlementNo(remark);
                        invoice.setCategory1("MTR");
                        invoice.setSettlementNo(settlementNo);
                        invoice.setSellerStoreNo(getMTRSellerStoreNo(remark));
                        invoice.setSellerJv(getMTRSellerJv(remark));
                        invoice.setPurchaserStoreNo(getMTRPurchaserStoreNo(remark));
                        invoice.setJvcode(getMTRPurchaserJv(remark, invoice.getJvcode()));
                    } else {
                        // Remarks with neither marker are not synced.
                        continue;
                    }
                    // Invoice code plus invoice number identify the row; an existing row is
                    // updated in place from this invoice.
                    QueryWrapper queryWrapper = new QueryWrapper();
                    queryWrapper.eq("invoice_code", invoice.getInvoiceCode());
                    queryWrapper.eq("invoice_no", invoice.getInvoiceNo());
                    if (reportInvoiceMapper.selectCount(queryWrapper) > 0) {
                        reportInvoiceMapper.update(invoice, queryWrapper);
                    } else {
                        reportInvoiceMapper.insert(invoice);
                        // Details are fetched and copied only for a new invoice, so an update
                        // leaves the earlier detail rows as they are.
                        List<ReportInvoiceDetail> detailList = jvChcInvoiceSyncMapper.queryInvoiceDetail(invoice);
                        if (detailList != null && detailList.size() > 0) {
                            for (ReportInvoiceDetail detail : detailList) {
                                // Summary lines whose goods name contains one of these markers are
                                // not copied. A line without a goods name is copied.
                                if (detail.getGoodsName() == null || (detail.getGoodsName().indexOf("销货清单") == -1
                                        && detail.getGoodsName().indexOf("原价合计") == -1
                                        && detail.getGoodsName().indexOf("折扣额合计") == -1)) {
                                    // Each copied line's tax rate is turned into a fraction first;
                                    // see getTaxRate.
                                    detail.setTaxRate(getTaxRate(detail.getTaxRate()));
                                    reportInvoiceDetailMapper.insert(detail);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // A bad row is logged and ends the run, so no sync log is written for it.
                    log.error("插入report_invoice异常，发票代码：{}、号码：{}: {}", invoice.getInvoiceCode(), invoice.getInvoiceNo(), e.getMessage());
                    e.printStackTrace();
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Parsed form of taxNoGroup, built on first use; it is static, so one parse serves every
     * instance.
     */
    private static JSONObject taxNoGroupJson = null;

    /**
     * 获取进货方jv
     *
     * @param taxNo 进货方税号
     * @param jv    进货方原jv
     * @return 进货方jv
     */
    private String getICPurchaserJv(String taxNo, String jv) {
        // Double-checked lazy parse under a class lock. If the JSON text parses to null, the field
        // stays null, is parsed again on the next call, and the given jv is returned.
        if (taxNoGroupJson == null) {
            synchronized (JvChcInvoiceSyncQuartz.class) {
                if (taxNoGroupJson == null) {
                    taxNoGroupJson = (JSONObject) JSON.parse(taxNoGroup);
                }
            }
        }
        if (taxNoGroupJson != null && taxNoGroupJson.containsKey(taxNo)) {
            return taxNoGroupJson.getString(taxNo);
        }
        return jv;
    }

    /**
     * 调整税率
     *
     * @param taxRateStr taxRateStr
     * @return 税率
     */
    private static String getTaxRate(String taxRateStr) {
        // Empty input yields an empty string, and text that is not a number is passed back
        // unchanged.
        if (StringUtils.isEmpty(taxRateStr)) {
            return "";
        }
        if (!StringUtils.isNumber(taxRateStr)) {
            return taxRateStr;
        }
        double taxRate = Double.parseDouble(taxRateStr);
        // Values of 1 or more are read as percentages: 13 becomes 0.13 and 1 becomes 0.01, while
        // 0.13 stays 0.13.
        if (taxRate >= 1) {
            taxRate = taxRate / 100;
        }
        return String.valueOf(taxRate);
    }

    /**
     * Two or more digits, optional spaces or hyphens, an optional 门, then 店; in IC-X 1005 门店 the
     * match is 1005 门店.
     */
    private static final Pattern IC_SELLLER_STORE_NO_REGEX = Pattern.compile("[0-9]{2,}[ -]{0,}门?店");
    /**
     * First run of digits, used to pull a store number out of longer text.
     */
    private static final Pattern MUM_PRE_REGEX = Pattern.compile("[0-9]+");

    /**
     * 获取IC销方店号
     *
     * @param remark remark
     * @return 销方店号
     */
    private static String getICSellerStoreNo(String remark) {
        Matcher matcher;
        int start, end;
        String temp;
        // When the remark mentions 店, the store number must come right before it: the match 1005
        // 门店 is cut before 门店 and its digits 1005 are returned. No such match gives an empty
        // string.
        if (remark.indexOf("店") != -1) {
            matcher = IC_SELLLER_STORE_NO_REGEX.matcher(remark);
            if (matcher.find()) {
                temp = matcher.group();
                end = temp.indexOf("门店");
                if (end == -1) {
                    end = temp.indexOf("店");
                }
                temp = temp.substring(0, end);
                matcher = MUM_PRE_REGEX.matcher(temp);
                if (matcher.find()) {
                    return matcher.group();
                }
            }
            return "";
        }
        // Otherwise the first digit run after IC- is taken, so IC-0567/ABC gives 0567; saveBatch
        // calls this only when IC- is present.
        start = remark.indexOf("IC-");
        matcher = MUM_PRE_REGEX.matcher(remark.substring(start + 3));
        if (matcher.find()) {
            return matcher.group();
        }
        return "";
    }

    /**
     * 获取订单号
     *
     * @param remark remark
     * @return 订单号
     */
    private static String getMTRSettlementNo(String remark) {
        int start, end;
        // Square brackets are checked first. The text between the first [ and the first ] is
        // returned when ] follows [ and the text is non-empty, so X [PO12] gives PO12.
        if (remark.indexOf("[") != -1 && remark.indexOf("]") != -1) {
            start = remark.indexOf("[");
            end = remark.indexOf("]");
            if (start != -1 && end != -1 && end > start + 1) {
                return remark.substring(start + 1, end);
            }
        }
        // Full-width brackets come next; when both are present but yield nothing, the 单号为 and 单为
        // forms are not tried and the result is empty.
        if (remark.indexOf("【") != -1 && remark.indexOf("】") != -1) {
            start = remark.indexOf("【");
            end = remark.indexOf("】");
            if (start != -1 && end != -1 && end > start + 1) {
                return remark.substring(start + 1, end);
            }
        } else if (remark.indexOf("单号为:") != -1 || remark.indexOf("单号为：") != -1) {
            // start + 4 skips 单号为 and its ASCII or full-width colon; the number runs to the next
            // space or to the end.
            start = remark.indexOf("单号为");
            end = remark.indexOf(" ", start + 4);
            if (end == -1) {
                end = remark.length();
            }
            return remark.substring(start + 4, end);
        } else if (remark.indexOf("单为:") != -1 || remark.indexOf("单为：") != -1) {
            start = remark.indexOf("单为");
            // Same as above for 单为, whose marker plus colon is three characters.
            end = remark.indexOf(" ", start + 3);
            if (end == -1) {
                end = remark.length();
            }
            return remark.substring(start + 3, end);
        }
        return "";
    }

    /**
     * 获取MTR销方店号
     *
     * @param remark remark
     * @return 销方店号
     */
    private static String getMTRSellerStoreNo(String remark) {
        int start, end, s;
        String temp;
        Matcher matcher;
        if (remark.indexOf("发出方") != -1) {
            start = remark.indexOf("发出方");
            // The search is for the first ; after 发出方, and the full-width ； is used only when no
            // ASCII ; follows at all.
            end = remark.indexOf(";", start);
            if (end == -1) {
                end = remark.indexOf("；", start);
            }
            // A separator within five characters marks a short field that is read directly: 发出方7;
            // gives 7, with s skipping the marker and any colon.
            if (end != -1 && end - start < 5) {
                s = 4;
                temp = remark.substring(start, end);
                if (temp.indexOf(":") == -1 && temp.indexOf("：") == -1) {
                    s = 3;
                }
                if (start != -1 && end != -1 && end > start + s) {
                    return remark.substring(start + s, end).replace(" ", "");
                }
            } else {
                // A separator farther away may belong to a later field, so the first digit run
                // after the marker is used: in 发出方:1005:CG/<BR/>购入方:2761;JO the ; lies after 2761,
                // and the result is 1005.
                temp = remark.substring(start + 3);
                matcher = MUM_PRE_REGEX.matcher(temp);
                if (matcher.find()) {
                    return matcher.group();
                }
            }
        }
        // Fallback for 本地订单 remarks, also reached when the 发出方 branch found nothing: the text
        // between the first 从 and the next 店, so 本地订单从1005店到2761店 gives 1005.
        if (remark.indexOf("本地订单") != -1) {
            start = remark.indexOf("从");
            end = remark.indexOf("店", start);
            if (start != -1 && end != -1 && end > start + 1) {
                return remark.substring(start + 1, end);
            }
        }
        return "";
    }

    /**
     * 获取MTR购方店号
     *
     * @param remark remark
     * @return 购方店号
     */
    private static String getMTRPurchaserStoreNo(String remark) {
        int start, end, s;
        String temp;
        Matcher matcher;
        // Mirrors getMTRSellerStoreNo with 购入方. In the sample remark the ; after 2761 lies eight
        // characters from the marker, so the digit run 2761 is returned.
        if (remark.indexOf("购入方") != -1) {
            start = remark.indexOf("购入方");
            end = remark.indexOf(";", start);
            if (end == -1) {
                end = remark.indexOf("；", start);
            }
            if (end != -1 && end - start < 5) {
                s = 4;
                temp = remark.substring(start, end);
                if (temp.indexOf(":") == -1 && temp.indexOf("：") == -1) {
                    s = 3;
                }
                if (start != -1 && end != -1 && end > start + s) {
                    return remark.substring(start + s, end).replace(" ", "");
                }
            } else {
                temp = remark.substring(start + 3);
                matcher = MUM_PRE_REGEX.matcher(temp);
                if (matcher.find()) {
                    return matcher.group();
                }
            }
        }
        // The 本地订单 fallback takes the text between the first 到 and the next 店, giving 2761 in
        // 本地订单从1005店到2761店.
        if (remark.indexOf("本地订单") != -1) {
            start = remark.indexOf("到");
            end = remark.indexOf("店", start);
            if (start != -1 && end != -1 && end > start + 1) {
                return remark.substring(start + 1, end);
            }
        }
        return "";
    }

    /**
     * The marker, then at least two digits, colons or semicolons, then upper-case letters; in
     * 发出方:1005:CG the match ends at CG, and a slash or space before the letters prevents a match.
     */
    private static final Pattern MTR_SELLER_jv_REGEX = Pattern.compile("发出方[0-9;；:：]{2,}[A-Z]{1,}");
    private static final Pattern MTR_PURCHASER_jv_REGEX = Pattern.compile("购入方[0-9;；:：]{2,}[A-Z]{1,}");
    private static final Pattern LETTER_REGEX = Pattern.compile("[A-Z]{1,}");

    /**
     * 获取MTR销方jv
     *
     * @param remark remark
     * @return 销方jv
     */
    private static String getMTRSellerJv(String remark) {
        Matcher matcher;
        String temp;
        // LETTER_REGEX then picks the first upper-case run in the match. That run is the JV,
        // because the marker, digits and separators hold no A to Z letters; no match yields an
        // empty string.
        if (remark.indexOf("发出方") != -1) {
            matcher = MTR_SELLER_jv_REGEX.matcher(remark);
            if (matcher.find()) {
                temp = matcher.group();
                matcher = LETTER_REGEX.matcher(temp);
                if (matcher.find()) {
                    return matcher.group();
                }
            }
        }
        return "";
    }

    /**
     * 获取MTR购方jv
     *
     * @param remark remark
     * @param jv     购方原jv
     * @return 购方jv
     */
    private static String getMTRPurchaserJv(String remark, String jv) {
        Matcher matcher;
        String temp;
        // Same parse for 购入方, but a failed match returns the caller's jv unchanged; 购入方:2761;JO
        // gives JO.
        if (remark.indexOf("购入方") != -1) {
            matcher = MTR_PURCHASER_jv_REGEX.matcher(remark);
            if (matcher.find()) {
                temp = matcher.group();
                matcher = LETTER_REGEX.matcher(temp);
                if (matcher.find()) {
                    return matcher.group();
                }
            }
        }
        return jv;
    }
}
