/*
 * Serves management-rule base records and the drug limit rules grouped under them, on top of
 * MyBatis-Plus's generic service for the base table. Listing and single-record edits touch only
 * the base table, except that each listed row also gets a count of its relation rows. Reading and
 * saving a full rule set go through the relation table, which links a base id and a rule type to
 * rule ids held in five limit tables. Some rule types also carry doctor and drug lists, found by
 * parent id and business type. Saving runs in one transaction and ends by clearing organ-level
 * rule caches in Redis, while exchangeData reshapes a remote JSON reply into the paging shape used
 * here.
 */
package com.garneno.cloud.ba.quake.domain.rulemanage.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.imedcloud.common.protocol.Result;
import com.garneno.cloud.ba.quake.application.assembler.ManageRuleAssembler;
import com.garneno.cloud.ba.quake.domain.common.enums.ManageRuleType;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleStateType;
import com.garneno.cloud.ba.quake.domain.common.util.RuleRedisUtils;
import com.garneno.cloud.ba.quake.domain.rule.rulecacheinfo.RuleCacheRepository;
import com.garneno.cloud.ba.quake.domain.rulemanage.dao.ManageRuleBaseInfoMapper;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageDoctorInfo;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageDrugInfo;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleBaseInfo;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleDrugAmountLimit;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleDrugDurationLimit;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleDrugKindLimit;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleDrugQuantityLimit;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleDrugTakingAdvanceLimit;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleRelation;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.IManageDoctorInfoService;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.IManageDrugInfoService;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.IManageRuleBaseInfoService;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.IManageRuleDrugAmountLimitService;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.IManageRuleDrugDurationLimitService;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.IManageRuleDrugKindLimitService;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.IManageRuleDrugQuantityLimitService;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.IManageRuleDrugTakingAdvanceLimitService;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.IManageRuleRelationService;
import com.garneno.cloud.ba.quake.exception.ErrorCode;
import com.garneno.cloud.ba.quake.model.request.rule.ManageDoctorInfoVO;
import com.garneno.cloud.ba.quake.model.request.rule.ManageDrugInfoVO;
import com.garneno.cloud.ba.quake.model.request.rule.ManageRuleBaseInfoVO;
import com.garneno.cloud.ba.quake.model.request.rule.ManageRuleDetailVO;
import com.garneno.cloud.ba.quake.model.request.rule.ManageRuleDrugAmountLimitVO;
import com.garneno.cloud.ba.quake.model.request.rule.ManageRuleDrugDurationLimitVO;
import com.garneno.cloud.ba.quake.model.request.rule.ManageRuleDrugKindLimitVO;
import com.garneno.cloud.ba.quake.model.request.rule.ManageRuleDrugQuantityLimitVO;
import com.garneno.cloud.ba.quake.model.request.rule.ManageRuleDrugTakingAdvanceLimitVO;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

/**
 * 管控规则基础信息表 服务实现类
 */
@Service
public class ManageRuleBaseInfoServiceImpl extends ServiceImpl<ManageRuleBaseInfoMapper, ManageRuleBaseInfo> implements IManageRuleBaseInfoService {

    @Value("${url.serviceUrl}")
    private String serviceUrl;

    @Autowired
    private IManageRuleRelationService iManageRuleRelationService;

    @Autowired
    private IManageRuleDrugAmountLimitService iManageRuleDrugAmountLimitService;

    @Autowired
    private IManageRuleDrugKindLimitService iManageRuleDrugKindLimitService;

    @Autowired
    private IManageRuleDrugDurationLimitService iManageRuleDrugDurationLimitService;

    @Autowired
    private IManageRuleDrugTakingAdvanceLimitService iManageRuleDrugTakingAdvanceLimitService;

    @Autowired
    private IManageRuleDrugQuantityLimitService iManageRuleDrugQuantityLimitService;

    @Autowired
    private IManageDoctorInfoService iManageDoctorInfoService;

    @Autowired
    private IManageDrugInfoService iManageDrugInfoService;

    /**
     * Builds an optional filter from whichever arguments are non-empty: exact organ code,
     * substring match on rule name and exact state, with the newest created rows first. A null
     * current or size leaves the Page defaults in place. Each returned row is turned into a view
     * object and given the number of relation rows whose base_info_id is its id. That costs one
     * count query per row on the page, and a rule with no linked rules shows 0.
     */
    @Override
    public Result<Page<ManageRuleBaseInfoVO>> getManageRuleList(String organCode, String ruleName,Integer state,Integer current,Integer size) {
        QueryWrapper queryWrapper = new QueryWrapper();
        if(!StringUtils.isEmpty(organCode)){
            queryWrapper.eq("organ_code",organCode);
        }
        if(!StringUtils.isEmpty(ruleName)){
            queryWrapper.like("rule_name",ruleName);
        }
        if(!ObjectUtils.isEmpty(state)){
            queryWrapper.eq("state",state);
        }
        queryWrapper.orderByDesc("create_time");
        // mbPage is the same object handed to page(), so after the query it holds the paging
        // figures, and only its records are swapped for view objects below.
        Page mbPage= new Page();
        if(!ObjectUtils.isEmpty(current)){
            mbPage.setCurrent(current);
        }
        if(!ObjectUtils.isEmpty(size)){
            mbPage.setSize(size);
        }
        IPage<ManageRuleBaseInfo> manageRuleBaseInfoIPage = page(mbPage, queryWrapper);
        List<ManageRuleBaseInfoVO> manageRuleBaseInfoVOS = new ArrayList<>();
        for (ManageRuleBaseInfo manageRuleBaseInfo : manageRuleBaseInfoIPage.getRecords()) {
            ManageRuleBaseInfoVO manageRuleHeadVo = ManageRuleAssembler.toVo(manageRuleBaseInfo);
            QueryWrapper countQueryWrapper = new QueryWrapper();
            countQueryWrapper.eq("base_info_id",manageRuleBaseInfo.getId());
            Integer count = iManageRuleRelationService.count(countQueryWrapper);
            manageRuleHeadVo.setCount(count);
            manageRuleBaseInfoVOS.add(manageRuleHeadVo);
        }
        // The page is typed raw, which is what lets the view objects replace the entity records in
        // it.
        mbPage.setRecords(manageRuleBaseInfoVOS);
        return Result.success(mbPage);
    }

    /**
     * A rule name may appear once per organ code. Any existing row with the same name and organ
     * code, whatever its state, makes the call fail with REPEAT_DATA before anything is saved.
     */
    @Override
    public Result addManageRuleBaseInfo(ManageRuleBaseInfoVO manageRuleBaseInfoVO) {
        QueryWrapper sameQw=new QueryWrapper();
        sameQw.eq("rule_name",manageRuleBaseInfoVO.getRuleName());
        sameQw.eq("organ_code",manageRuleBaseInfoVO.getOrganCode());
        List<ManageRuleBaseInfo> mri = list(sameQw);
        if(!CollectionUtils.isEmpty(mri)){
            return Result.failure(ErrorCode.REPEAT_DATA);
        }

        ManageRuleBaseInfo manageRuleBaseInfo = ManageRuleAssembler.toPOJO(manageRuleBaseInfoVO);
        // StringUtils.isEmpty takes an Object, so a null state, or an empty string, falls back to
        // the ON state; any other value is kept as sent.
        if(StringUtils.isEmpty(manageRuleBaseInfoVO.getState())){
            manageRuleBaseInfo.setState(RuleStateType.ON.getType());
        }else{
            manageRuleBaseInfo.setState(manageRuleBaseInfoVO.getState());
        }
        // save reports success as a boolean, and false becomes an internal-error result rather
        // than an exception.
        Boolean isSave = save(manageRuleBaseInfo);
        if(isSave){
            return Result.success(isSave);
        }
        return Result.failure(ErrorCode.INTERNAL_SERVER_ERROR);
    }

    /**
     * Updates by id after a uniqueness check that skips the row itself through ne on id. The
     * conflict test also matches on state. For example, renaming rule 7 to a name held by rule 3
     * in the same organ is refused only when rule 3's state equals the submitted state. Fields are
     * copied through the assembler and written with updateById.
     */
    @Override
    public Result updateManageRule(ManageRuleBaseInfoVO manageRuleBaseInfoVO) {
        QueryWrapper sameQw=new QueryWrapper();
        sameQw.eq("rule_name",manageRuleBaseInfoVO.getRuleName());
        sameQw.eq("organ_code",manageRuleBaseInfoVO.getOrganCode());
        sameQw.eq("state",manageRuleBaseInfoVO.getState());
        sameQw.ne("id",manageRuleBaseInfoVO.getId());
        List<ManageRuleBaseInfo> mri = list(sameQw);
        if(!CollectionUtils.isEmpty(mri)){
            return Result.failure(ErrorCode.REPEAT_DATA);
        }
        ManageRuleBaseInfo manageRuleBaseInfo = ManageRuleAssembler.toPOJO(manageRuleBaseInfoVO);
        // updateById returns false when no row has this id, which comes back as an internal-error
        // result.
        Boolean isUpdate = updateById(manageRuleBaseInfo);
        if(isUpdate){
            return Result.success(isUpdate);
        }
        return Result.failure(ErrorCode.INTERNAL_SERVER_ERROR);
    }

    /**
     * Builds the detail view of one base rule. It loads the base row, then for each of the five
     * rule types finds the rule ids linked through the relation table and reads the matching limit
     * rows with a fixed column list. Amount, kind and quantity limits also get each rule's doctor
     * and drug lists. A type with no linked ids leaves its list in the detail view unset rather
     * than empty.
     */
    @Override
    public Result getManageRule(int id) {
        ManageRuleBaseInfo manageRuleBaseInfo = getById(id);
        ManageRuleDetailVO manageRuleDetailVO = ManageRuleAssembler.toDetailVo(manageRuleBaseInfo);
        QueryWrapper queryWrapper_m = new QueryWrapper();
        queryWrapper_m.eq("base_info_id",id);
        queryWrapper_m.eq("rule_type", ManageRuleType.DRUGAMOUNTLIMIT.getType());
        List<ManageRuleRelation> manageRuleRelations = iManageRuleRelationService.list(queryWrapper_m);
        // These are the linked rule ids (rule_id), not the relation row ids; they are the keys for
        // the limit table lookups below.
        List<Long> ids = manageRuleRelations.stream().map(ManageRuleRelation::getRuleId).collect(Collectors.toList());
        QueryWrapper queryWrapper_Dal = new QueryWrapper();
        // The IN clause is built only when there are ids, so no query with an empty IN list is
        // sent and the type is simply skipped.
        if(!CollectionUtils.isEmpty(ids)){
            queryWrapper_Dal.in("id",ids);
            // Only these columns are loaded. MyBatis-Plus joins the strings with commas, so an
            // entry that holds several comma-separated names selects each of them. Fields outside
            // the list stay null in the entities.
            queryWrapper_Dal.select("id","code","rule_group_id","time_period","operator,amount,enum_type","warning_level","description","rule_state","create_time");
            List<ManageRuleDrugAmountLimit> manageRuleDrugAmountLimits = iManageRuleDrugAmountLimitService.list(queryWrapper_Dal);
            List<ManageRuleDrugAmountLimitVO> manageRuleDrugAmountLimitVOS = ManageRuleAssembler.toDALVOList(manageRuleDrugAmountLimits);
            for (ManageRuleDrugAmountLimitVO manageRuleDrugAmountLimitVO : manageRuleDrugAmountLimitVOS) {
                // One wrapper serves both the doctor and the drug lookup. Both tables are filtered
                // by parent_id equal to the rule id and biz_type equal to the rule type, so a
                // doctor or drug row is tied to one rule of one type.
                QueryWrapper queryWrapper = new QueryWrapper();
                queryWrapper.eq("parent_id",manageRuleDrugAmountLimitVO.getId());
                queryWrapper.eq("biz_type",ManageRuleType.DRUGAMOUNTLIMIT.getType());
                List<ManageDoctorInfo> manageDoctorInfos = iManageDoctorInfoService.list(queryWrapper);
                List<ManageDoctorInfoVO> manageDoctorInfoVOS = ManageRuleAssembler.toMDIVOList(manageDoctorInfos);
                manageRuleDrugAmountLimitVO.setDalrDoctorLists(manageDoctorInfoVOS);
                List<ManageDrugInfo> manageDrugInfos = iManageDrugInfoService.list(queryWrapper);
                List<ManageDrugInfoVO> manageDrugInfoVOS = ManageRuleAssembler.toMDGIVOList(manageDrugInfos);
                manageRuleDrugAmountLimitVO.setDalrDrugLists(manageDrugInfoVOS);
            }

            manageRuleDetailVO.setDrugAmountLimitRuleList(manageRuleDrugAmountLimitVOS);

        }
        QueryWrapper queryWrapper_k = new QueryWrapper();
        queryWrapper_k.eq("base_info_id",id);
        queryWrapper_k.eq("rule_type", ManageRuleType.DRUGKINDLIMIT.getType());
        // Here the relation rows load only rule_id, the one field read from them.
        queryWrapper_k.select("rule_id");
        manageRuleRelations = iManageRuleRelationService.list(queryWrapper_k);
        // The relation list and ids variable are reused for every type, and each block reassigns
        // them before use, so no ids carry over from one type to the next.
        ids = manageRuleRelations.stream().map(ManageRuleRelation::getRuleId).collect(Collectors.toList());
        QueryWrapper queryWrapper_Rdk = new QueryWrapper();
        if(!CollectionUtils.isEmpty(ids)){
            queryWrapper_Rdk.in("id",ids);
            queryWrapper_Rdk.select("id","code","rule_group_id","flag,whether_type,unit_code,unit_type,enum_type","warning_level,description","rule_state,create_time","update_time,is_delete");
            List<ManageRuleDrugKindLimit> manageRuleDrugKindLimits = iManageRuleDrugKindLimitService.list(queryWrapper_Rdk);
            List<ManageRuleDrugKindLimitVO> manageRuleDrugKindLimitVOS = ManageRuleAssembler.toRDKVOList(manageRuleDrugKindLimits);
            for (ManageRuleDrugKindLimitVO manageRuleDrugKindLimitVO : manageRuleDrugKindLimitVOS) {
                QueryWrapper queryWrapper = new QueryWrapper();
                queryWrapper.eq("parent_id",manageRuleDrugKindLimitVO.getId());
                queryWrapper.eq("biz_type",ManageRuleType.DRUGKINDLIMIT.getType());
                List<ManageDoctorInfo> manageDoctorInfos = iManageDoctorInfoService.list(queryWrapper);
                List<ManageDoctorInfoVO> manageDoctorInfoVOS = ManageRuleAssembler.toMDIVOList(manageDoctorInfos);
                manageRuleDrugKindLimitVO.setDklrDoctorLists(manageDoctorInfoVOS);
                List<ManageDrugInfo> manageDrugInfos = iManageDrugInfoService.list(queryWrapper);
                List<ManageDrugInfoVO> manageDrugInfoVOS = ManageRuleAssembler.toMDGIVOList(manageDrugInfos);
                manageRuleDrugKindLimitVO.setDklrDrugLists(manageDrugInfoVOS);
            }

            manageRuleDetailVO.setDrugKindLimitRuleList(manageRuleDrugKindLimitVOS);
        }
        QueryWrapper queryWrapper_q = new QueryWrapper();
        queryWrapper_q.eq("base_info_id",id);
        queryWrapper_q.eq("rule_type", ManageRuleType.DRUGQUANTITYLIMIT.getType());
        queryWrapper_q.select("rule_id");
        manageRuleRelations = iManageRuleRelationService.list(queryWrapper_q);
        ids = manageRuleRelations.stream().map(ManageRuleRelation::getRuleId).collect(Collectors.toList());
        QueryWrapper queryWrapper_Rdq = new QueryWrapper();
        if(!CollectionUtils.isEmpty(ids)){
            queryWrapper_Rdq.in("id",ids);
            queryWrapper_Rdq.select("id","code","rule_group_id","time_period","operator","quantity,unit,enum_type,unit_code,unit_type","warning_level","description,rule_state","create_time","update_time","is_delete");
            List<ManageRuleDrugQuantityLimit> manageRuleDrugQuantityLimits = iManageRuleDrugQuantityLimitService.list(queryWrapper_Rdq);
            List<ManageRuleDrugQuantityLimitVO> manageRuleDrugQuantityLimitVOS = ManageRuleAssembler.toRDQVOList(manageRuleDrugQuantityLimits);
            for (ManageRuleDrugQuantityLimitVO manageRuleDrugQuantityLimitVO : manageRuleDrugQuantityLimitVOS) {
                QueryWrapper queryWrapper = new QueryWrapper();
                queryWrapper.eq("parent_id",manageRuleDrugQuantityLimitVO.getId());
                queryWrapper.eq("biz_type",ManageRuleType.DRUGQUANTITYLIMIT.getType());
                List<ManageDoctorInfo> manageDoctorInfos = iManageDoctorInfoService.list(queryWrapper);
                List<ManageDoctorInfoVO> manageDoctorInfoVOS = ManageRuleAssembler.toMDIVOList(manageDoctorInfos);
                manageRuleDrugQuantityLimitVO.setDqlrDoctorLists(manageDoctorInfoVOS);
                List<ManageDrugInfo> manageDrugInfos = iManageDrugInfoService.list(queryWrapper);
                List<ManageDrugInfoVO> manageDrugInfoVOS = ManageRuleAssembler.toMDGIVOList(manageDrugInfos);
                manageRuleDrugQuantityLimitVO.setDqlrDrugLists(manageDrugInfoVOS);
            }
            manageRuleDetailVO.setDrugQuantityLimitRuleList(manageRuleDrugQuantityLimitVOS);
        }

        QueryWrapper queryWrapper_d = new QueryWrapper();
        queryWrapper_d.eq("base_info_id",id);
        queryWrapper_d.eq("rule_type", ManageRuleType.DRUGDURATIONLIMIT.getType());
        queryWrapper_d.select("rule_id");
        manageRuleRelations = iManageRuleRelationService.list(queryWrapper_d);
        ids = manageRuleRelations.stream().map(ManageRuleRelation::getRuleId).collect(Collectors.toList());
        QueryWrapper queryWrapper_Rdd = new QueryWrapper();
        if(!CollectionUtils.isEmpty(ids)){
            // Duration limits get no doctor or drug lists; only the limit rows are returned,
            // through the list the detail view names kind-duration.
            queryWrapper_Rdd.in("id",ids);
            queryWrapper_Rdd.select("id","code","rule_group_id","organ_code","prescription_name","prescription_code","time_period","operator","quantity","warning_level","description,rule_state","biz_type,create_time","update_time","is_delete");
            List<ManageRuleDrugDurationLimit> manageRuleDrugDurationLimits = iManageRuleDrugDurationLimitService.list(queryWrapper_Rdd);
            List<ManageRuleDrugDurationLimitVO> manageRuleDrugDurationLimitVOS = ManageRuleAssembler.toRDDVOList(manageRuleDrugDurationLimits);
            manageRuleDetailVO.setDrugKindDurationRuleList(manageRuleDrugDurationLimitVOS);
        }

        QueryWrapper queryWrapper_a = new QueryWrapper();
        queryWrapper_a.eq("base_info_id",id);
        queryWrapper_a.eq("rule_type", ManageRuleType.DRUGTAKINGADVANCELIMIT.getType());
        queryWrapper_a.select("rule_id");
        manageRuleRelations = iManageRuleRelationService.list(queryWrapper_a);
        ids = manageRuleRelations.stream().map(ManageRuleRelation::getRuleId).collect(Collectors.toList());
        QueryWrapper queryWrapper_Rda = new QueryWrapper();
        if(!CollectionUtils.isEmpty(ids)){
            // Taking-advance limits are read with the same column list as duration limits and,
            // likewise, without doctor or drug lists.
            queryWrapper_Rda.in("id",ids);
            queryWrapper_Rda.select("id","code","rule_group_id","organ_code","prescription_name","prescription_code","time_period","operator","quantity","warning_level","description,rule_state","biz_type,create_time","update_time","is_delete");
            List<ManageRuleDrugTakingAdvanceLimit> manageRuleDrugTakingAdvanceLimits = iManageRuleDrugTakingAdvanceLimitService.list(queryWrapper_Rda);
            List<ManageRuleDrugTakingAdvanceLimitVO> manageRuleDrugTakingAdvanceLimitVOS = ManageRuleAssembler.toRDAVOList(manageRuleDrugTakingAdvanceLimits);
            manageRuleDetailVO.setDrugTakingAdvanceLimitRuleList(manageRuleDrugTakingAdvanceLimitVOS);
        }

        // Success is returned even when some or all of the type lists are unset.
        return Result.success(manageRuleDetailVO);
    }

    /**
     * Replaces the rule set of an existing base rule, in one transaction. An unknown id is refused
     * before anything is deleted.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Result saveManageRule(ManageRuleDetailVO manageRuleDetailVO) {

        // Returning a failure here rather than throwing leaves nothing to roll back, since no
        // write has happened yet.
        ManageRuleBaseInfo manageRuleBaseInfo = this.getById(manageRuleDetailVO.getId());
        if(ObjectUtils.isEmpty(manageRuleBaseInfo)){
            return Result.failure(ErrorCode.INTERNAL_SERVER_ERROR);
        }

        // Every relation row of this base rule is removed by its own id before any rule is
        // written. Rule types whose list the request omits or leaves empty are therefore no longer
        // linked to this base rule afterwards.
        QueryWrapper qw = new QueryWrapper();
        qw.eq("base_info_id",manageRuleDetailVO.getId());
        List<ManageRuleRelation> manageRuleRelations = iManageRuleRelationService.list(qw);
        List<Long> ids = manageRuleRelations.stream().map(ManageRuleRelation::getId).collect(Collectors.toList());
        if(!CollectionUtils.isEmpty(ids)){
            iManageRuleRelationService.removeByIds(ids);
        }

        // Each rule in each list is stamped with the base rule's organ code, then handed to its
        // type's service together with the whole detail view. The five types are written in the
        // order quantity, amount, kind, duration, taking-advance. An exception from any of them
        // also rolls back the relation deletion, because rollbackFor covers all exceptions.
        List<ManageRuleDrugQuantityLimitVO> drugQuantityLimitRules = manageRuleDetailVO.getDrugQuantityLimitRuleList();
        if(!CollectionUtils.isEmpty(drugQuantityLimitRules)){
           for (ManageRuleDrugQuantityLimitVO drugQuantityLimitRule : drugQuantityLimitRules) {
               drugQuantityLimitRule.setOrganCode(manageRuleDetailVO.getOrganCode());
               iManageRuleDrugQuantityLimitService.modifyQuantityLimit(manageRuleDetailVO,drugQuantityLimitRule);
           }
        }

        List<ManageRuleDrugAmountLimitVO> drugAmountLimitRules = manageRuleDetailVO.getDrugAmountLimitRuleList();
        if(!CollectionUtils.isEmpty(drugAmountLimitRules)){
            for (ManageRuleDrugAmountLimitVO drugAmountLimitRule : drugAmountLimitRules) {
                drugAmountLimitRule.setOrganCode(manageRuleDetailVO.getOrganCode());
                iManageRuleDrugAmountLimitService.modifyAmountLimit(manageRuleDetailVO,drugAmountLimitRule);
            }
        }

        List<ManageRuleDrugKindLimitVO> drugKindLimitRules = manageRuleDetailVO.getDrugKindLimitRuleList();
        if(!CollectionUtils.isEmpty(drugKindLimitRules)){
            for (ManageRuleDrugKindLimitVO manageRuleDrugKindLimitVO : drugKindLimitRules) {
                manageRuleDrugKindLimitVO.setOrganCode(manageRuleDetailVO.getOrganCode());
                iManageRuleDrugKindLimitService.modifyKindLimit(manageRuleDetailVO,manageRuleDrugKindLimitVO);
            }
        }

        List<ManageRuleDrugDurationLimitVO> drugKindTimeLimitRuleList = manageRuleDetailVO.getDrugKindDurationRuleList();
        if(!CollectionUtils.isEmpty(drugKindTimeLimitRuleList)){
            for (ManageRuleDrugDurationLimitVO drugDurationLimitRule : drugKindTimeLimitRuleList) {
                drugDurationLimitRule.setOrganCode(manageRuleDetailVO.getOrganCode());
                iManageRuleDrugDurationLimitService.modifyDurationLimit(manageRuleDetailVO,drugDurationLimitRule);
            }
        }

        List<ManageRuleDrugTakingAdvanceLimitVO> drugTakingAdvanceLimitRuleList = manageRuleDetailVO.getDrugTakingAdvanceLimitRuleList();
        if(!CollectionUtils.isEmpty(drugTakingAdvanceLimitRuleList)){
            for (ManageRuleDrugTakingAdvanceLimitVO drugTakingAdvanceLimitRule : drugTakingAdvanceLimitRuleList) {
                drugTakingAdvanceLimitRule.setOrganCode(manageRuleDetailVO.getOrganCode());
                iManageRuleDrugTakingAdvanceLimitService.modifyTakingAdvanceLimit(manageRuleDetailVO,drugTakingAdvanceLimitRule);
            }
        }

        // The organ-specific key comes from the same organ code the rules were stamped with. The
        // three shared keys are cleared with it, so cached rule sets are read again from the
        // database.
        RuleCacheRepository ruleCacheRepository = new RuleCacheRepository();
        String deptRuleKey = ruleCacheRepository.genRedisManageRuleKey(manageRuleDetailVO.getOrganCode());
        // Redis is not part of the database transaction. These deletions take effect when they
        // run, before the commit, and stay done whatever the transaction's outcome.
        RuleRedisUtils.clearCacheBykeys("ORGANRULE");
        RuleRedisUtils.clearCacheBykeys("ORGANRULE_MANAGE");
        RuleRedisUtils.clearCacheBykeys("COMMON");
        RuleRedisUtils.clearCacheBykeys(deptRuleKey);

        return Result.success();
    }

    /**
     * Writes the submitted fields by id with no duplicate check, unlike updateManageRule. A false
     * from updateById, as for an unknown id, becomes an internal-error result.
     */
    @Override
    public Result updateManageRuleBaseInfo(ManageRuleBaseInfoVO manageRuleBaseInfoVO) {
        ManageRuleBaseInfo manageRuleBaseInfo = ManageRuleAssembler.toPOJO(manageRuleBaseInfoVO);
        Boolean isUpdate = updateById(manageRuleBaseInfo);
        if(isUpdate){
            return Result.success(isUpdate);
        }
        return Result.failure(ErrorCode.INTERNAL_SERVER_ERROR);
    }

    /**
     * Turns a JSON reply text into a paging-style result; the reply must have status 200 and a
     * non-empty data object. The status is compared as text, so both a numeric 200 and the string
     * "200" pass. For example, {"status":200,"data":{"total":5,"rows":[a,b]}} yields data
     * {"total":5,"records":[a,b]}. A null or empty text, any other status, or missing or empty
     * data gives INTER_REMOTE_ERROR.
     */
    public Result exchangeData(String result){
        if(!StringUtils.isEmpty(result)){
            JSONObject  object = JSON.parseObject(result);
            if(!"200".equals(object.get("status").toString())){
                return Result.failure(ErrorCode.INTER_REMOTE_ERROR);
            }
            JSONObject data = (JSONObject) object.get("data");
            if(CollectionUtils.isEmpty(data)){
                return Result.failure(ErrorCode.INTER_REMOTE_ERROR);
            }
            // A data object without rows still succeeds, with an empty records list. The rows key
            // is then removed, which does nothing in that case, and records is added. The returned
            // object is the parsed data, changed in place.
            List<JSONObject> records = data.containsKey("rows")?(List<JSONObject>) data.get("rows") :new ArrayList<>();
            data.remove("rows");
            data.put("records",records);
            return Result.success(data);
        }
        return Result.failure(ErrorCode.INTER_REMOTE_ERROR);
    }


}
