/*
 * Service contract for common drug content records. It builds on MyBatis-Plus IService for generic
 * CRUD and adds paged search, batch insert with status values, lookup by code list, and the submit
 * and audit steps of an audit flow.
 */
package com.garneno.cloud.ba.quake.domain.rulemanage.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.DrugContentPo;
import com.garneno.cloud.ba.quake.model.request.dic.AuditVO;
import com.garneno.cloud.ba.quake.model.request.userInfo.OperateInfo;
import com.garneno.cloud.ba.quake.model.response.dic.DrugContentDTO;

import java.util.List;

/**
 * <p>
 * 通用药品组合 服务类
 * </p>
 *
 */
public interface IDrugContentService extends IService<DrugContentPo> {
	/**
	 * 分页查询通用药品规则
	 * @param drugContentDTO
	 * @return
	 */
	Page<DrugContentDTO> page(DrugContentDTO drugContentDTO);

	/**
	 * The service and operator status strings and the operator info are passed with the whole
	 * batch, and the boolean reports success.
	 */
	boolean addDrugContents(List<DrugContentPo> pos,String serviceStates,String operatorStates,OperateInfo userInfo);

	List<DrugContentPo> drugContentList(List<String> drugCSCCode);

	Boolean audit(AuditVO auditVO, OperateInfo userInfo);

	/**
	 * The operation type is passed as a string together with the code being submitted.
	 */
	Boolean submitAudit(String drugCSCCode, String opertType);
}
