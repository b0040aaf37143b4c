/*
 * Declares the deduction-bill service over TXfBillDeduct via MyBatis-Plus IService. It pairs a
 * paged query with an export for protocol deduction notices (type 2) and for claim deduction
 * notices (type 1).
 */
package com.zalderen.wapp.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zalderen.wapp.entity.TXfBillDeduct;
import com.zalderen.wapp.request.ClaimantQueryReq;
import com.zalderen.wapp.request.ProtocolQueryReq;
import com.zalderen.wapp.util.PageUtils;

import java.util.List;

public interface TXfBillDeductService extends IService<TXfBillDeduct> {

	/**
	 * 协议扣款通知查询
	 */
	PageUtils queryPageByParamsType2(ProtocolQueryReq req);

	/**
	 * 协议扣款通知导出
	 */
	void exportByParamsType2(ProtocolQueryReq req,String user);

	/**
	 * 求偿扣款通知查询
	 */
	PageUtils queryPageByParamsType1(ClaimantQueryReq req);

	/**
	 * 求偿扣款通知导出
	 */
	void exportByParamsType1(ClaimantQueryReq req, String user);

	/**
	 * Returns a raw List; the signature leaves its element type open.
	 */
	List protocolQueryRedNotifi(ProtocolQueryReq req);

	List protocolQueryException(ProtocolQueryReq req);
}
