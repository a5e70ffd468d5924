/*
 * Manages drug rule content rows and their audit workflow, pairing each state change with a review
 * log entry. Adding rows, auditing by code and submitting by drug_scs_code each write the content
 * table first, then save a ReviewLogPo through IReviewLogService, and return true only when both
 * writes succeed. The transactional methods run both writes in one transaction, but a false return
 * by itself does not roll anything back. The operator name and id come from an OperateInfo that
 * addDrugContents and audit receive as a parameter, while submitAudit reads it from
 * UserThreadLocal.
 */
package com.garneno.cloud.ba.quake.domain.rulemanage.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.imedcloud.common.util.IdGenerator;
import com.imedcloud.common.util.JsonUtil;
import com.garneno.cloud.ba.quake.application.assembler.DrugContentAssembler;
import com.garneno.cloud.ba.quake.domain.common.enums.CommonRuleOperatEnum;
import com.garneno.cloud.ba.quake.domain.common.enums.CommonRuleStateEnum;
import com.garneno.cloud.ba.quake.domain.common.enums.FunctionalModuleEnum;
import com.garneno.cloud.ba.quake.domain.common.util.DateUtil;
import com.garneno.cloud.ba.quake.domain.common.util.UserThreadLocal;
import com.garneno.cloud.ba.quake.domain.log.entity.ReviewLogPo;
import com.garneno.cloud.ba.quake.domain.log.service.IReviewLogService;
import com.garneno.cloud.ba.quake.domain.rulemanage.dao.DrugContentMapper;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.DrugContentPo;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.IDrugContentService;
import com.garneno.cloud.ba.quake.model.request.dic.AuditVO;
import com.garneno.cloud.ba.quake.model.request.userInfo.OperateInfo;
import com.garneno.cloud.ba.quake.model.response.dic.DrugContentDTO;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

/**
 * <p>
 * 通用药品组合内容表 服务实现类
 * </p>
 *
 */
@Service
public class DrugContentServiceImpl extends ServiceImpl<DrugContentMapper, DrugContentPo> implements IDrugContentService {
    private static final Logger log = LoggerFactory.getLogger(DrugContentServiceImpl.class);

    @Autowired
    private DrugContentMapper drugContentMapper;

    /**
     * Receives the log entries that record each add, audit or submit made here.
     */
    @Autowired
    private IReviewLogService reviewLogService;


    /**
     * Current page and size are overridden only when given. Otherwise the MyBatis-Plus Page
     * defaults apply. Long values are narrowed with intValue.
     */
    @Override
    public Page<DrugContentDTO> page(DrugContentDTO drugContentDTO) {
        Page page = new Page<>();
        if (!ObjectUtils.isEmpty(drugContentDTO.getCurrent()))
            page.setCurrent(drugContentDTO.getCurrent().intValue());
        if (!ObjectUtils.isEmpty(drugContentDTO.getSize()))
            page.setSize(drugContentDTO.getSize().intValue());
        DrugContentPo drugContentPo = DrugContentAssembler.toPo(drugContentDTO);
        // The PO converted from the DTO carries the filter fields to the mapper's page query, and
        // page supplies the current page and size.
        Page<DrugContentDTO> pages = drugContentMapper.page(page, drugContentPo);
        log.info("分页获取通用药品规则结果:{}", JsonUtil.toJSON(pages));
        return pages;
    }

    @Override
    @Transactional(rollbackFor = Throwable.class)
    public boolean addDrugContents(List<DrugContentPo> pos, String serviceStates, String operatorStates, OperateInfo userInfo) {
        // Both inserts share one transaction, and rollbackFor Throwable undoes the batch if the
        // log save throws any exception, checked ones included.
        Boolean saveDrugContentPo = this.saveBatch(pos);
        // One code per saved row, in the same order. The codes key the review log entries.
        List<String> codes = pos.stream().map(m -> m.getCode()).collect(Collectors.toList());
        Boolean saveReviewLog = reviewLogService.adds(codes, serviceStates, operatorStates, userInfo);
        // A false from either save returns false without throwing, so rows already written are
        // still committed.
        if (saveDrugContentPo && saveReviewLog)
            return true;
        return false;
    }

    @Override
    public List<DrugContentPo> drugContentList(List<String> drugCSCCode) {
        // Matches rows whose drug_scs_code appears in the given list, returning every column of
        // each row.
        List<DrugContentPo> drugContentList = drugContentMapper.selectList(new QueryWrapper<DrugContentPo>().in("drug_scs_code", drugCSCCode));
        log.info("获取通用药品规则结果:{}", JsonUtil.toJSON(drugContentList));
        return drugContentList;
    }

    @Override
    @Transactional
    public Boolean audit(AuditVO auditVO, OperateInfo userInfo) {
        // Only the fields set below are written by the update, because MyBatis-Plus skips null
        // fields by default. The rest of the row stays unchanged.
        DrugContentPo drugContentPo = new DrugContentPo();

        // These stay empty when the approval status matches neither pass nor reject. The operator
        // fields are still updated and the log is saved with blank states.
        String serviceStates = "";
        String operatorStates = "";
        ReviewLogPo reviewLogPo = new ReviewLogPo();
        // equals is called on the incoming status, so a null approval status throws
        // NullPointerException.
        if (auditVO.getApprovalStatus().equals(CommonRuleOperatEnum.PASS.getType())) {
            drugContentPo.setDrugState(CommonRuleStateEnum.AUDITED.getType());
            operatorStates = CommonRuleOperatEnum.PASS.getValue();
            serviceStates = CommonRuleStateEnum.AUDITED.getValue();
        } else if (auditVO.getApprovalStatus().equals(CommonRuleOperatEnum.REJECT.getType())) {
            drugContentPo.setDrugState(CommonRuleStateEnum.REJECTED.getType());
            operatorStates = CommonRuleOperatEnum.REJECT.getValue();
            serviceStates = CommonRuleStateEnum.REJECTED.getValue();
            // A reason is kept only for rejections.
            reviewLogPo.setNotes(auditVO.getReason());
        }
        //剩下的状态不需要其他字段
        drugContentPo.setOperatorName(userInfo.getName() == null ? "" : userInfo.getName());
        // A user id of 0 is stored as an empty string. getUserId must be non-null, or intValue
        // throws.
        drugContentPo.setOperatorCode(userInfo.getUserId().intValue() == 0 ? "" : userInfo.getUserId().toString());
        // The auditor fields repeat the operator name and id, so one user is recorded in both
        // roles.
        drugContentPo.setAuditionName(userInfo.getName() == null ? "" : userInfo.getName());
        drugContentPo.setAuditionCode(userInfo.getUserId().intValue() == 0 ? "" : userInfo.getUserId().toString());
        // Updates every row with this code. The result is true only when rows were affected.
        boolean isUpdate = this.update(drugContentPo, new QueryWrapper<DrugContentPo>().eq("code", auditVO.getCode()));
        //审定操作不需要之前的状态
        reviewLogPo.setCode(IdGenerator.getNewId("LOG"));
        reviewLogPo.setServiceStates(serviceStates);
        reviewLogPo.setOperatorStates(operatorStates);
        reviewLogPo.setOperaModule(FunctionalModuleEnum.COMMON_RULE_MODIFY.getType());
        reviewLogPo.setOperator(userInfo.getName() == null ? "" : userInfo.getName());
        reviewLogPo.setOperatorId(userInfo.getUserId().intValue() == 0 ? "" : userInfo.getUserId().toString());
        // The parent id is the same code that selected the rows to update above.
        reviewLogPo.setParentId(auditVO.getCode());
        // No log without an updated row.
        Boolean saveReviewLog = isUpdate && reviewLogService.save(reviewLogPo);
        if (isUpdate && saveReviewLog)
            return true;
        return false;
    }

    @Override
    @Transactional
    public Boolean submitAudit(String drugCSCCode, String opertType) {
        // The user must be set on the calling thread's UserThreadLocal before this call.
        OperateInfo userInfo = UserThreadLocal.get();
        // A null name becomes an empty string, and so does a user id of 0. Both the row and the
        // log use these values.
        String userName = userInfo.getName() == null ? "" : userInfo.getName();
        String userId = userInfo.getUserId().intValue() == 0 ? "" : userInfo.getUserId().toString();
        // selectOne throws if more than one row has this code. Only the eq condition of the
        // wrapper applies here.
        DrugContentPo drugContentPo = drugContentMapper.selectOne(new UpdateWrapper<DrugContentPo>()
                .eq("drug_scs_code", drugCSCCode));
        // An unknown drug_scs_code ends the call before any update or log is written.
        if (drugContentPo == null) {
            log.info("该本位码不存在！");
            return false;
        }
        // When opertType matches neither operation these stay empty and submitAudit stays 0. The
        // log is then still saved with blank states, but the method returns false.
        String ruleState = "";
        String ruleStateValue = "";
        String ruleOperatValue = "";
        int submitAudit = 0;
        //已审定编辑 后的状态变为提交待审
        if (opertType.equals(CommonRuleOperatEnum.SUBMIT_REVIEW.getType())) {
            ruleState = CommonRuleStateEnum.PENDINGREVIEW.getType();
            ruleStateValue = CommonRuleStateEnum.PENDINGREVIEW.getValue();
            ruleOperatValue = CommonRuleOperatEnum.SUBMIT_REVIEW.getValue();
            // Sets state, operator and submission time in SQL on every row with this
            // drug_scs_code. With a null entity only the set clauses are written, and the return
            // value is the number of rows affected.
            submitAudit = drugContentMapper.update(null,
                    new UpdateWrapper<DrugContentPo>()
                            .eq("drug_scs_code", drugCSCCode)
                            .set("drug_state", ruleState)
                            .set("operator_name", userName)
                            .set("operator_code", userId)
                            .set("submission_time", DateUtil.getCurrentDate()));
        } else if (opertType.equals(CommonRuleOperatEnum.TEMPORARY_STORAGE.getType())) {
            ruleState = CommonRuleStateEnum.TEMPORARYSTORAGE.getType();
            ruleStateValue = CommonRuleStateEnum.TEMPORARYSTORAGE.getValue();
            ruleOperatValue = CommonRuleOperatEnum.TEMPORARY_STORAGE.getValue();
            // Writes the same columns as the submit branch; only the stored state differs.
            submitAudit = drugContentMapper.update(null,
                    new UpdateWrapper<DrugContentPo>()
                            .eq("drug_scs_code", drugCSCCode)
                            .set("drug_state", ruleState)
                            .set("operator_name", userName)
                            .set("operator_code", userId)
                            .set("submission_time", DateUtil.getCurrentDate()));
        }

        ReviewLogPo reviewLogPo = new ReviewLogPo();
        reviewLogPo.setCode(IdGenerator.getNewId("LOG"));
        reviewLogPo.setServiceStates(ruleStateValue);
        reviewLogPo.setOperatorStates(ruleOperatValue);
        reviewLogPo.setOperaModule(FunctionalModuleEnum.COMMON_RULE_MODIFY.getType());
        reviewLogPo.setOperator(userName);
        reviewLogPo.setOperatorId(userId);
        // Links the log to the row's code, not to the drug_scs_code.
        reviewLogPo.setParentId(drugContentPo.getCode());
        // The log is saved even when no row changed, unlike audit, which saves a log only after a
        // successful update.
        Boolean saveReviewLog = reviewLogService.save(reviewLogPo);
        // True only if the log was saved and at least one row was updated.
        if (saveReviewLog && submitAudit > 0)
            return true;
        return false;
    }
}
