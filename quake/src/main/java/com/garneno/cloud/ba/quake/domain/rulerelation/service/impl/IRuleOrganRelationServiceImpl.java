/*
 * Implements the rule–organ relation service on top of the MyBatis-Plus base mapper.
 * findRuleOrganRelationsByParam gathers platform, organization and department rule relations for
 * one drug through three mapper queries that share one parameter map, then appends two marker
 * entries when union rules exist. getOrganDrugContentInfo pages an organization's drug catalogue
 * through the common-custdrugs service and adds per-drug rule counts from this mapper to each row.
 * The remaining public methods return rule counts straight from the mapper. A private helper
 * narrows a relation list against rule-check settings read from the Redis cache or, failing that,
 * from the database.
 */
package com.garneno.cloud.ba.quake.domain.rulerelation.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.garneno.cloud.ba.quake.config.UrlConfig;
import com.garneno.cloud.ba.quake.domain.common.enums.BooleanEnum;
import com.garneno.cloud.ba.quake.domain.common.enums.MappingExamineStatusEnum;
import com.garneno.cloud.ba.quake.domain.common.enums.MappingStatusEnum;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleCheckBasicConfigEnum;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleFromType;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleItemType;
import com.garneno.cloud.ba.quake.domain.common.enums.SettingEnum;
import com.garneno.cloud.ba.quake.domain.common.util.RuleRedisUtils;
import com.garneno.cloud.ba.quake.domain.dic.drug.entity.Drug;
import com.garneno.cloud.ba.quake.domain.engine.RuleEngine;
import com.garneno.cloud.ba.quake.domain.rule.rulecacheinfo.RuleCacheRepository;
import com.garneno.cloud.ba.quake.domain.rulecheckmanage.dao.RuleCheckConfigDetailMapper;
import com.garneno.cloud.ba.quake.domain.rulecheckmanage.dao.RuleCheckConfigMapper;
import com.garneno.cloud.ba.quake.domain.rulecheckmanage.entity.RuleCheckConfig;
import com.garneno.cloud.ba.quake.domain.rulecheckmanage.entity.RuleCheckConfigDetail;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.ICommonCustdrugsService;
import com.garneno.cloud.ba.quake.domain.rulerelation.dao.RuleOrganRelationMapper;
import com.garneno.cloud.ba.quake.domain.rulerelation.entity.RuleOrganRelation;
import com.garneno.cloud.ba.quake.domain.rulerelation.service.IRuleOrganRelationService;
import com.garneno.cloud.ba.quake.model.request.dic.OrganDrugContentVO;
import com.garneno.cloud.ba.quake.model.response.rule.RuleCountDTO;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * <p>
 * 规则机构关联表 服务实现类
 * </p>
 *
 */
@Service
public class IRuleOrganRelationServiceImpl extends ServiceImpl<RuleOrganRelationMapper, RuleOrganRelation> implements IRuleOrganRelationService {

    private final static Logger log = LoggerFactory.getLogger(IRuleOrganRelationServiceImpl.class);

    @Autowired
    private UrlConfig urlConfig;

    /**
     * Used, together with the detail mapper below, only when the cached rule-check settings for a
     * hospital are missing.
     */
    @Autowired
    private RuleCheckConfigMapper ruleCheckConfigMapper;

    @Autowired
    private RuleCheckConfigDetailMapper ruleCheckConfigDetailMapper;

    /**
     * Supplies the paged organization drug catalogue rows that getOrganDrugContentInfo enriches.
     */
    @Autowired
    private ICommonCustdrugsService iCommonCustdrugsService;

    @Override
    public List<RuleOrganRelation> findRuleOrganRelationsByParam(Drug drug, RuleEngine ruleEngine) {
        // Relations are appended in the order platform, organization, department, then the union
        // markers.
        List<RuleOrganRelation> list = new ArrayList<>();
        Map<String,Object> paramMap = new HashMap<>();
        String drugCscCode = drug.getDrugCscCode();
        // The code must be non-null; longer codes are cut to their first 14 characters, so a
        // 16-character code matches on its 14-character prefix.
        if(drugCscCode.length()>14){
            drugCscCode = drugCscCode.substring(0,14);
        }
        paramMap.put("isDelete",BooleanEnum.NO.getLetterType());
        paramMap.put("drugCscCode",drugCscCode);
        paramMap.put("ruleFromType",RuleFromType.PLATFORM.getType());
        // The platform query runs before organCode is put, so it filters only by isDelete, code
        // and source type.
        list.addAll(baseMapper.selectCommonRuleRelationsByParam(paramMap));
        // The same map is reused: isDelete and drugCscCode carry over to the later queries, and
        // ruleFromType is overwritten before each one, so the order of these puts matters.
        paramMap.put("organCode",ruleEngine.getPx().getHospitalCode());
        paramMap.put("ruleFromType",RuleFromType.ORG.getType());
        list.addAll(baseMapper.selectRuleOrganRelationsByParam(paramMap));
        // The department query also filters by department and by the drug's own code; organCode is
        // put again with the same value.
        paramMap.put("organCode",ruleEngine.getPx().getHospitalCode());
        paramMap.put("departmentCode",ruleEngine.getOrganInfo().getDepartMentCode());
        paramMap.put("ruleFromType",RuleFromType.DEPARTMENT.getType());
        paramMap.put("drugCoding",drug.getDrugCode());
        List<RuleOrganRelation> deptRules = baseMapper.selectRuleOrganRelationsByParam(paramMap);
        // Removes duplicate department relations by the string key ruleId;ruleFromType;ruleType
        // and keeps the first relation for each key. The result is ordered by that string, so
        // ruleId 12 sorts before ruleId 3, and a null part is concatenated as the text null.
        deptRules = deptRules.stream().collect(Collectors.collectingAndThen(Collectors.toCollection(()-> new TreeSet<>(Comparator.comparing(o -> (o.getRuleId() + ";" + o.getRuleFromType() + ";" + o.getRuleType())))),ArrayList::new));
        // Logs the untruncated standard code, not the prefix used in the queries.
        log.info("药品编码为{},本位码为{},科室规则详情为{}",drug.getDrugCode(),drug.getDrugCscCode(),deptRules);
        list.addAll(deptRules);
        // 若存在二联规则，追加二联相互作用及二联重复用药规则项
        List<RuleOrganRelation> unionRules = baseMapper.selectUnionRuleOrganRelations();

        // The union query takes no parameters, so both marker entries are added whenever any union
        // relation exists, whatever the drug. They carry only a rule type and the platform source,
        // with no rule id.
        if(unionRules.size()>0){
            RuleOrganRelation ddiOr = new RuleOrganRelation();
            ddiOr.setRuleType(RuleItemType.UNION_DDI.getType());
            ddiOr.setRuleFromType(RuleFromType.PLATFORM.getType());
            list.add(ddiOr);

            RuleOrganRelation dupOr = new RuleOrganRelation();
            dupOr.setRuleType(RuleItemType.UNION_DUPLICATE_THERAPY.getType());
            dupOr.setRuleFromType(RuleFromType.PLATFORM.getType());
            list.add(dupOr);
        }

        return list;
    }

    /**
     * Keeps only the relations allowed by the hospital's rule-check settings, in two stages: first
     * by source dimension, then by rule item type. It returns a new list, and it clears the
     * caller's list when no basic drug check configuration exists.
     */
    private List<RuleOrganRelation> filterRuleByRuleCheckConfig(List<RuleOrganRelation> list,RuleEngine ruleEngine) {
        List<RuleOrganRelation> filteredCfgList = new ArrayList<>();

        RuleCacheRepository ruleCacheRepository = new RuleCacheRepository();
        // Both settings lists are read from the cache under keys derived from the hospital code.
        List<RuleCheckConfig> ruleCheckConfigs = ruleCacheRepository.getRuleCheckConfigsByJsonStr(ruleCacheRepository.genRedisRuleCheckSettingKey(ruleEngine.getPx().getHospitalCode()));
        List<RuleCheckConfigDetail> ruleCheckConfigDetails = ruleCacheRepository.getRuleCheckConfigDetailsByJsonStr(ruleCacheRepository.genRedisRuleCheckDetailsSettingKey(ruleEngine.getPx().getHospitalCode()));

        // 若系统配置表缓存没有，走DB
        if(CollectionUtils.isEmpty(ruleCheckConfigs)||CollectionUtils.isEmpty(ruleCheckConfigDetails)){
            // Falls back to the database when either cached list is empty, reading only the
            // settings that are switched on for this organization.
            QueryWrapper queryWrapper = new QueryWrapper();
            queryWrapper.eq("organ_code",ruleEngine.getPx().getHospitalCode());
            queryWrapper.eq("setting_status",SettingEnum.ON.getType());
            ruleCheckConfigs = ruleCheckConfigMapper.selectList(queryWrapper);

            Map queryMap = new HashMap<>();
            queryMap.put("organCode",ruleEngine.getPx().getHospitalCode());
            queryMap.put("status",SettingEnum.ON.getType());
            ruleCheckConfigDetails = ruleCheckConfigDetailMapper.getRuleCheckConfigDetailsByParams(queryMap);

            // The cache is written only when both lists are non-empty, so an organization without
            // settings goes to the database on every call.
            if(!CollectionUtils.isEmpty(ruleCheckConfigs)&&!CollectionUtils.isEmpty(ruleCheckConfigDetails)){
                RuleRedisUtils.set(ruleCacheRepository.genRedisRuleCheckSettingKey(ruleEngine.getPx().getHospitalCode()),ruleCheckConfigs);
                RuleRedisUtils.set(ruleCacheRepository.genRedisRuleCheckDetailsSettingKey(ruleEngine.getPx().getHospitalCode()),ruleCheckConfigDetails);
            }
        }

        // With no settings at all, an empty list is returned and the input list is left unchanged.
        if(CollectionUtils.isEmpty(ruleCheckConfigs)||CollectionUtils.isEmpty(ruleCheckConfigDetails)) return filteredCfgList;

        List<RuleCheckConfig> rccs = ruleCheckConfigs.stream().filter(r->r.getCfgType().equals(RuleCheckBasicConfigEnum.DRUGBASICCHECK.getType())).collect(Collectors.toList());
        if(CollectionUtils.isEmpty(rccs)) {
            // Clears the argument in place, so the caller's list ends up empty as well as the
            // returned one.
            list.clear();
            return filteredCfgList;
        }
        // 剔除用药分析中 通用、机构、科室 规则配置表中机构 科室 通用三个维度下 已关闭的规则
        List<RuleCheckConfigDetail> orgCfg = ruleCheckConfigDetails.stream().filter(r->Optional.ofNullable(r.getRuleItemType()).orElse("").equals(RuleFromType.ORG.getType())||
                Optional.ofNullable(r.getRuleItemType()).orElse("").equals(RuleFromType.DEPARTMENT.getType())||
                Optional.ofNullable(r.getRuleItemType()).orElse("").equals(RuleFromType.PLATFORM.getType())).collect(Collectors.toList());
        // Matching below uses String.contains, so a relation passes when its source type is a
        // substring of any configured dimension value, not only when the two are equal.
        List<String> drugCheckConf = orgCfg.stream().map(RuleCheckConfigDetail::getRuleItemType).collect(Collectors.toList());
        for(RuleOrganRelation rl:list){
            List<String> drugCheckFilterConf = drugCheckConf.stream().filter(d->d.contains(rl.getRuleFromType())).collect(Collectors.toList());
            if(!CollectionUtils.isEmpty(drugCheckFilterConf)){
                filteredCfgList.add(rl);
            }
        }

        // 过滤 年龄-AGE、过敏-ALLERGY、配伍-COMPATIBILITYCONC、
        // 禁忌-CONTRAINDICATION、相互作用-DDI、诊断-DIAGNOSIS、剂量-DOSE、
        // 极量-EXTREMEDOSERULE、性别-GENDER、人员分级-HUMANCLASSIFY、途径规则-ROUTE、
        // 频次规则-FREQUENCY、INSTILLATION_SPEED、重复用药-DUPLICATE_THERAPY
        List<RuleCheckConfigDetail> ruleItemCfgs = ruleCheckConfigDetails.stream().filter(r->Optional.ofNullable(r.getRuleItemType()).orElse("").equals(RuleItemType.AGE.getType())
                ||Optional.ofNullable(r.getRuleItemType()).orElse("").equals(RuleItemType.ALLERGY.getType())
                ||Optional.ofNullable(r.getRuleItemType()).orElse("").equals(RuleItemType.COMPATIBILITYCONC.getType())
                ||Optional.ofNullable(r.getRuleItemType()).orElse("").equals(RuleItemType.CONTRAINDICATION.getType())
                ||Optional.ofNullable(r.getRuleItemType()).orElse("").equals(RuleItemType.DDI.getType())
                ||Optional.ofNullable(r.getRuleItemType()).orElse("").equals(RuleItemType.DIAGNOSIS.getType())
                ||Optional.ofNullable(r.getRuleItemType()).orElse("").equals(RuleItemType.DOSE.getType())
                ||Optional.ofNullable(r.getRuleItemType()).orElse("").equals(RuleItemType.EXTREMEDOSERULE.getType())
                ||Optional.ofNullable(r.getRuleItemType()).orElse("").equals(RuleItemType.GENDER.getType())
                ||Optional.ofNullable(r.getRuleItemType()).orElse("").equals(RuleItemType.HUMANCLASSIFY.getType())
                ||Optional.ofNullable(r.getRuleItemType()).orElse("").equals(RuleItemType.ROUTE.getType())
                ||Optional.ofNullable(r.getRuleItemType()).orElse("").equals(RuleItemType.FREQUENCY.getType())
                ||Optional.ofNullable(r.getRuleItemType()).orElse("").equals(RuleItemType.INSTILLATION_SPEED.getType())
                ||Optional.ofNullable(r.getRuleItemType()).orElse("").equals(RuleItemType.DUPLICATE_THERAPY.getType())).collect(Collectors.toList());

        // Second stage: a first-stage survivor is kept only if its rule type is contained in one
        // of the fourteen configured item types, so a relation must pass both stages to be
        // returned.
        List<String> ruleItemConf = ruleItemCfgs.stream().map(RuleCheckConfigDetail::getRuleItemType).collect(Collectors.toList());
        List<RuleOrganRelation> cwConfList = new ArrayList<>();

        for(RuleOrganRelation rl:filteredCfgList){
            List<String> drugCheckFilterConf = ruleItemConf.stream().filter(d->d.contains(rl.getRuleType())).collect(Collectors.toList());
            if(!CollectionUtils.isEmpty(drugCheckFilterConf)){
                cwConfList.add(rl);
            }
        }
        return cwConfList;
    }

    /**
     * Builds one page of an organization's drug catalogue and renames each row's keys to
     * camelCase. It adds platform and organization rule counts to each row, then returns the rows
     * under records and the total row count under count.
     */
    @Override
    public Map<String, Object> getOrganDrugContentInfo(OrganDrugContentVO organDrugContentVO) {
        Map<String, Object> returnMap = new HashMap<>();

        Map<String,Object> paramMap = new HashMap<>();
        // Optional filters are put only when non-empty; CustCode is always put, even when null.
        if(!StringUtils.isEmpty(organDrugContentVO.getMappingStatus())){
            paramMap.put("MappingStatus",organDrugContentVO.getMappingStatus());
        }
        if(!StringUtils.isEmpty(organDrugContentVO.getMappingExamineStatus())){
            paramMap.put("MappingExamineStatus",organDrugContentVO.getMappingExamineStatus());
        }
        paramMap.put("CustCode",organDrugContentVO.getCustCode());
        if(!StringUtils.isEmpty(organDrugContentVO.getCscStandardCode())){
            paramMap.put("CscStandardCode",organDrugContentVO.getCscStandardCode());
        }
        if(!StringUtils.isEmpty(organDrugContentVO.getEnterpriseName())){
            paramMap.put("EnterpriseName",organDrugContentVO.getEnterpriseName());
        }
        if(!StringUtils.isEmpty(organDrugContentVO.getProductName())){
            paramMap.put("ProductName", organDrugContentVO.getProductName());
        }

        // The current page and the page size keep the Page defaults when the request leaves them
        // empty.
        Page pageConf = new Page();
        if (!ObjectUtils.isEmpty(organDrugContentVO.getCurrent())) {
            pageConf.setCurrent(organDrugContentVO.getCurrent());
        }
        if (!ObjectUtils.isEmpty(organDrugContentVO.getSize())) {
            pageConf.setSize(organDrugContentVO.getSize());
        }
        IPage<HashMap<String, Object>> results = iCommonCustdrugsService.CommonCustDrugsPageByParam(pageConf,paramMap);

        // This is the total across all pages, not the number of rows on this page.
        Long count = results.getTotal();

        List<Map<String, Object>> listMap = new ArrayList<>();
        for (Map<String, Object> map : results.getRecords()){
            Map<String, Object> maps = new HashMap<>();
            // A missing or null DrugScsCode becomes an empty string, which skips the count queries
            // below.
            String drugCSCCode = Optional.ofNullable(map.getOrDefault("DrugScsCode", "")).orElse("").toString();
            maps.put("custDrugsCode",map.getOrDefault("CustDrugsCode", ""));
            maps.put("drugStandardCode", drugCSCCode);
            maps.put("productName", map.getOrDefault("ProductName", ""));
            maps.put("drugSpecifications", map.getOrDefault("DrugSpecifications", ""));
            maps.put("enterpriseName", map.getOrDefault("EnterpriseName", ""));
            maps.put("mappingExamineStatus", map.getOrDefault("MappingExamineStatus", ""));
            maps.put("mappingStatus", map.getOrDefault("MappingStatus", ""));
            maps.put("commonRule", map.getOrDefault("CommonRule", ""));
            maps.put("customizeRule", map.getOrDefault("CustomizeRule", ""));
            maps.put("dosageFormName", map.getOrDefault("DrugDosageForm", ""));
            int ruleOrganCount = 0;
            int ruleCount = 0;
            // Both counts are queried for every row that has a code, before the status check, so
            // each such row costs two extra queries.
            if(!StringUtils.isEmpty(drugCSCCode)) {
                ruleOrganCount = baseMapper.getruleOrganCount(drugCSCCode, RuleFromType.ORG.getType(),organDrugContentVO.getCustCode());
                ruleCount = baseMapper.getruleCount(drugCSCCode, RuleFromType.PLATFORM.getType());
            }
            // Counts are shown only for rows whose review status is PASS, whose mapping status is
            // SORT and whose code is non-empty. For any other row the counts are the Integer 0 and
            // the standard code is blanked.
            if(!MappingExamineStatusEnum.PASS.getType().equals(map.getOrDefault("MappingExamineStatus", "")) ||
                    !MappingStatusEnum.SORT.getType().equals(map.getOrDefault("MappingStatus", "")) || StringUtils.isEmpty(drugCSCCode)){
                maps.put("ruleOrganCount", 0);
                maps.put("ruleCount", 0);
                maps.put("drugStandardCode", "");
            }else{
                // Displayed counts are the queried counts plus 2, stored as Strings; for example,
                // 3 organization rules become "5". Callers therefore receive either an Integer or
                // a String under these keys.
                maps.put("ruleOrganCount", String.valueOf(ruleOrganCount+2));
                maps.put("ruleCount", String.valueOf(ruleCount+2));
            }
            listMap.add(maps);

        }
        returnMap.put("records", listMap);
        returnMap.put("count", count);

        return returnMap;
    }

    @Override
    public List<RuleCountDTO> getRuleCountByCscs(List<String> drugCSCCode, String ruleFromType) {
        // Passes the code list and source type straight to the mapper, with no filtering or
        // adjustment.
        return baseMapper.getRuleCountByCscs(drugCSCCode,ruleFromType);
    }

    @Override
    public Map<String, Integer> getRuleCount(String custCode) {
        Map<String, Integer> count = new HashMap<>();
        // Passes an empty standard code to the same count queries used per drug; unlike
        // getOrganDrugContentInfo, it adds no 2 to these totals.
        int ruleCount = baseMapper.getruleCount("", RuleFromType.PLATFORM.getType());
        count.put("commonRuleCount",ruleCount);
        int ruleOrganCount = baseMapper.getruleOrganCount("", RuleFromType.ORG.getType(), custCode);
        count.put("orgRuleCount",ruleOrganCount);

        return count;
    }
}
