/*
 * Builds the rule list for one drug within one RuleEngine context. Each organ-level relation from
 * IRuleOrganRelationService is turned into a Rule: an executor class is chosen by the relation's
 * rule type, a new instance is wrapped in a dynamic proxy around ProxyHandler, and the proxy's
 * generate method is called. Hospital management relations take the same path, but only after an
 * enabled management-check setting names their type. Each rule gets its source tag and goes into
 * the matching engine list, the full list is stored on the engine, and two RuleFilterUtils passes
 * produce the result.
 */
package com.garneno.cloud.ba.quake.domain.rule.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.garneno.cloud.ba.quake.domain.common.enums.BooleanEnum;
import com.garneno.cloud.ba.quake.domain.common.enums.ManageRuleType;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleCheckTipsTypeEnum;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleFromType;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleItemType;
import com.garneno.cloud.ba.quake.domain.common.enums.SettingEnum;
import com.garneno.cloud.ba.quake.domain.common.util.RuleFilterUtils;
import com.garneno.cloud.ba.quake.domain.dic.drug.entity.Drug;
import com.garneno.cloud.ba.quake.domain.engine.RuleEngine;
import com.garneno.cloud.ba.quake.domain.rule.entity.Rule;
import com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor.AbstractRuleExecutor;
import com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor.AgeRuleExecutor;
import com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor.AllergyRuleExecutor;
import com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor.CompatibilityConcRuleExecutor;
import com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor.ContraindicationRuleExecutor;
import com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor.DDIRuleExecutor;
import com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor.DiagnosisRuleExecutor;
import com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor.DoseRuleExecutor;
import com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor.DuplicateTherapyRuleExecutor;
import com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor.ExtremeDoseRuleExecutor;
import com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor.FrequencyRuleExecutor;
import com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor.GenderRuleExecutor;
import com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor.HumanClassifyRuleExecutor;
import com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor.IncompatibilityRuleExecutor;
import com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor.IndicationRuleExecutor;
import com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor.InspectionRuleExecutor;
import com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor.InstillationSpeedRuleExecutor;
import com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor.RouteRuleExecutor;
import com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor.TreatmentRuleExecutor;
import com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor.UnionDDIRuleExecutor;
import com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor.UnionDuplicateRuleExecutor;
import com.garneno.cloud.ba.quake.domain.rule.executor.manageexcutor.AmountLimitExecutor;
import com.garneno.cloud.ba.quake.domain.rule.executor.manageexcutor.DurationLimitExecutor;
import com.garneno.cloud.ba.quake.domain.rule.executor.manageexcutor.KindLimitRuleExecutor;
import com.garneno.cloud.ba.quake.domain.rule.executor.manageexcutor.QuantityLimitExecutor;
import com.garneno.cloud.ba.quake.domain.rule.executor.manageexcutor.TakingAdvanceLimitExecutor;
import com.garneno.cloud.ba.quake.domain.rule.proxy.ManageRuleGenProxy;
import com.garneno.cloud.ba.quake.domain.rule.proxy.ProxyHandler;
import com.garneno.cloud.ba.quake.domain.rule.proxy.RuleGenProxy;
import com.garneno.cloud.ba.quake.domain.rule.rulecacheinfo.RuleCacheRepository;
import com.garneno.cloud.ba.quake.domain.rule.service.IGenRuleService;
import com.garneno.cloud.ba.quake.domain.rulecheckmanage.dao.RuleCheckConfigDetailMapper;
import com.garneno.cloud.ba.quake.domain.rulecheckmanage.dao.RuleCheckConfigMapper;
import com.garneno.cloud.ba.quake.domain.rulecheckmanage.entity.RuleCheckConfig;
import com.garneno.cloud.ba.quake.domain.rulecheckmanage.entity.RuleCheckConfigDetail;
import com.garneno.cloud.ba.quake.domain.rulemanage.dao.ManageRuleRelationMapper;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleRelation;
import com.garneno.cloud.ba.quake.domain.rulerelation.entity.RuleOrganRelation;
import com.garneno.cloud.ba.quake.domain.rulerelation.service.IRuleOrganRelationService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cglib.proxy.Proxy;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * Stateless Spring service: the four injected collaborators are only read from, and every result
 * is written into the RuleEngine passed by the caller.
 */
@Service
public class GenRuleServiceImpl implements IGenRuleService {
    /**
     * Supplies the relations for a drug and engine; its result is iterated without a null check,
     * so it must return a list, possibly empty.
     */
    @Autowired
    private IRuleOrganRelationService iRuleOrganRelationService;

    /**
     * Queried with a map keyed organCode and isDelete for the hospital's management-rule
     * relations.
     */
    @Autowired
    private ManageRuleRelationMapper manageRuleRelationMapper;

    /**
     * Fallback source of enabled settings, read only when the cache holds no configs for the
     * hospital.
     */
    @Autowired
    private RuleCheckConfigMapper ruleCheckConfigMapper;

    /**
     * Fallback source of setting details, read in the same branch as the configs.
     */
    @Autowired
    private RuleCheckConfigDetailMapper ruleCheckConfigDetailMapper;

    /**
     * 根据医院/科室/药品信息生成规则集合
     */
    @Override
    public List<Rule> getRulesByOrganDrug(Drug drug, RuleEngine re) {
        // Collects drug rules first, then management rules; the order of this list is the order
        // handed to the filters.
        List<Rule> ultimateRules = new ArrayList<>();
        // Each relation carries a rule type and a source type (platform, organ or department),
        // which together decide the executor and the target engine list.
        List<RuleOrganRelation> ruleOrganRelations = iRuleOrganRelationService.findRuleOrganRelationsByParam(drug, re);
        ruleOrganRelations.forEach(ruleOrganRelation -> {
            // The null third argument is required, because genDrugRules only builds a rule when
            // that argument is null.
            Rule rule = genDrugRules(ruleOrganRelation, re, null);
            // A null result, from an unmatched rule type or a proxy that could not be built, is
            // skipped and never reaches the engine lists.
            if (!ObjectUtils.isEmpty(rule)) {
                // Tags the rule with its source and appends it to the engine's common, organ or
                // dept list; nothing here clears those lists, so repeated calls on one engine
                // accumulate.
                setRuleListByRuleFromType(ruleOrganRelation, re, rule);
                ultimateRules.add(rule);
            }
        });
        // 处理管理规则中的相关数据
        Map<String, Object> map = new HashMap<>();
        // This query uses the organ info's hospital code, while the config lookup in
        // filterManageRuleByRuleCheckConf uses px's hospital code.
        map.put("organCode", re.getOrganInfo().getHospitalCode());
        // Restricts the query to relations whose delete flag is the NO letter value.
        map.put("isDelete", BooleanEnum.NO.getLetterType());
        // Management relations are per hospital and do not depend on the drug argument.
        List<ManageRuleRelation> manageRuleRelations = manageRuleRelationMapper.getManageRuleByMap(map);
        // Keeps only relations whose rule type appears in an enabled management-check setting; an
        // empty result here means no management rules at all.
        manageRuleRelations = filterManageRuleByRuleCheckConf(manageRuleRelations, re);
        manageRuleRelations.stream().forEach(manageRuleRelation -> {
            // As with drug rules, passing null is what lets genManageRules build the rule.
            Rule rule = genManageRules(manageRuleRelation, re, null);
            if (!Objects.isNull(rule)) {
                // The overload for ManageRuleRelation always tags the rule as management-level and
                // puts it in the engine's manage list.
                setRuleListByRuleFromType(manageRuleRelation, re, rule);
                ultimateRules.add(rule);
            }
        });
        // The combined list is stored on the engine before the engine is handed to the config
        // filter, which receives only the engine.
        re.setRules(ultimateRules);
        // The config-filtered list, not ultimateRules, is what the final cache-list filter
        // receives.
        List<Rule> filterRules = RuleFilterUtils.filterCacheRuleListByRuleCheckConf(re);
          //将产生的规则列表进行过滤
        return RuleFilterUtils.filterCacheRuleList(filterRules);
    }

    /**
     * 将管理规则根据配置过滤
     */
    private List<ManageRuleRelation> filterManageRuleByRuleCheckConf(List<ManageRuleRelation> manageRuleRelations,RuleEngine ruleEngine) {
        // A new repository per call; both reads below fetch cached JSON under keys derived from
        // px's hospital code.
        RuleCacheRepository ruleCacheRepository = new RuleCacheRepository();
        List<ManageRuleRelation> filterMrs = new ArrayList<>();
        List<RuleCheckConfig> ruleCheckConfigs = ruleCacheRepository.getRuleCheckConfigsByJsonStr(ruleCacheRepository.genRedisRuleCheckSettingKey(ruleEngine.getPx().getHospitalCode()));
        List<RuleCheckConfigDetail> ruleCheckConfigDetails = ruleCacheRepository.getRuleCheckConfigDetailsByJsonStr(ruleCacheRepository.genRedisRuleCheckDetailsSettingKey(ruleEngine.getPx().getHospitalCode()));
        // Not cached yet: the enabled settings are read from the database, as the drug-rule filter does.
        if(CollectionUtils.isEmpty(ruleCheckConfigs)){
            // Only settings whose status equals the ON value for this hospital are loaded.
            ruleCheckConfigs = ruleCheckConfigMapper.selectList(new QueryWrapper<RuleCheckConfig>().eq("organ_code", ruleEngine.getPx().getHospitalCode()).eq("setting_status", SettingEnum.ON.getType()));
            Map<String, Object> queryMap = new HashMap<>();
            queryMap.put("organCode", ruleEngine.getPx().getHospitalCode());
            queryMap.put("status", SettingEnum.ON.getType());
            // Details are reloaded only in this branch; when the configs came from the cache, the
            // cached details are used unchanged.
            ruleCheckConfigDetails = ruleCheckConfigDetailMapper.getRuleCheckConfigDetailsByParams(queryMap);
        }
        // With no rule-check config for the hospital, every management rule is dropped, not
        // kept. The detail list is only read after this check.
        if(CollectionUtils.isEmpty(ruleCheckConfigs)){
            return filterMrs;
        }
        // Only details whose dicType equals the management-check type are kept; dicType is
        // dereferenced, so each detail must carry one.
        ruleCheckConfigDetails = ruleCheckConfigDetails.stream().filter(r -> r.getDicType().equals(RuleCheckTipsTypeEnum.MANAGEMENTCHECK.getType())).collect(Collectors.toList());
        // The item types of the remaining details form the allow list for management rules.
        List<String> manageConfs = ruleCheckConfigDetails.stream().map(RuleCheckConfigDetail::getRuleItemType).collect(Collectors.toList());
        for (ManageRuleRelation manageRuleRelation:manageRuleRelations){
            // A relation is kept when some non-null item type contains its rule type as a
            // substring, so an item type string that embeds several type codes admits each of
            // them, and duplicates among the details have no extra effect.
            List<String> manageFilterConfs = manageConfs.stream().filter(r -> r != null && r.contains(manageRuleRelation.getRuleType())).collect(Collectors.toList());
            if(!CollectionUtils.isEmpty(manageFilterConfs)){
                filterMrs.add(manageRuleRelation);
            }
        }
        return filterMrs;
    }

    /**
     * 将规则项设置到规则引擎中
     */
    private void setRuleListByRuleFromType(ManageRuleRelation manageRuleRelation, RuleEngine re, Rule rule) {
        //规则来源为管理级
        rule.setRuleFromType(RuleFromType.MANAGEMENT.getType());
        // These five checks copy the relation's type onto the rule only for known management
        // types; for any other type the rule keeps whatever type its executor set.
        if (manageRuleRelation.getRuleType().equals(ManageRuleType.DRUGKINDLIMIT.getType())) {
            rule.setRuleType(ManageRuleType.DRUGKINDLIMIT.getType());
        }
        if (manageRuleRelation.getRuleType().equals(ManageRuleType.DRUGAMOUNTLIMIT.getType())) {
            rule.setRuleType(ManageRuleType.DRUGAMOUNTLIMIT.getType());
        }
        if (manageRuleRelation.getRuleType().equals(ManageRuleType.DRUGQUANTITYLIMIT.getType())) {
            rule.setRuleType(ManageRuleType.DRUGQUANTITYLIMIT.getType());
        }
        if (manageRuleRelation.getRuleType().equals(ManageRuleType.DRUGDURATIONLIMIT.getType())) {
            rule.setRuleType(ManageRuleType.DRUGDURATIONLIMIT.getType());
        }
        if (manageRuleRelation.getRuleType().equals(ManageRuleType.DRUGTAKINGADVANCELIMIT.getType())) {
            rule.setRuleType(ManageRuleType.DRUGTAKINGADVANCELIMIT.getType());
        }
        // Every management rule lands in the manage list whatever its type, since this append sits
        // outside the checks.
        re.getManageRules().add(rule);
    }

    /**
     * 将规则项设置到规则引擎中
     */
    private void setRuleListByRuleFromType(RuleOrganRelation ruleOrganRelation, RuleEngine re, Rule rule) {
        // Exactly one of these three branches runs for a known source type; for any other source
        // type the rule is tagged nowhere and joins no engine list, although the caller still adds
        // it to the returned list.
        if (ruleOrganRelation.getRuleFromType().equals(RuleFromType.PLATFORM.getType())) {
            rule.setRuleFromType(RuleFromType.PLATFORM.getType());
            rule.setRuleType(ruleOrganRelation.getRuleType());
            re.getCommonRules().add(rule);
        }
        if (ruleOrganRelation.getRuleFromType().equals(RuleFromType.ORG.getType())) {
            rule.setRuleFromType(RuleFromType.ORG.getType());
            rule.setRuleType(ruleOrganRelation.getRuleType());
            re.getOrganRules().add(rule);
        }
        if (ruleOrganRelation.getRuleFromType().equals(RuleFromType.DEPARTMENT.getType())) {
            rule.setRuleFromType(RuleFromType.DEPARTMENT.getType());
            rule.setRuleType(ruleOrganRelation.getRuleType());
            re.getDeptRules().add(rule);
        }
    }

    /**
     * 处理医院管理规则
     */
    @Override
    public Rule genManageRules(ManageRuleRelation manageRuleRelation, RuleEngine re, Rule rule) {
        ManageRuleGenProxy proxy = null;
        // The relation's type selects one of five executor classes; an unknown type leaves proxy
        // null and the method returns null.
        if (manageRuleRelation.getRuleType().equals(ManageRuleType.DRUGKINDLIMIT.getType())) {
            proxy = genManageRuleGenProxy(KindLimitRuleExecutor.class);
        }
        if (manageRuleRelation.getRuleType().equals(ManageRuleType.DRUGQUANTITYLIMIT.getType())) {
            proxy = genManageRuleGenProxy(QuantityLimitExecutor.class);
        }
        if (manageRuleRelation.getRuleType().equals(ManageRuleType.DRUGAMOUNTLIMIT.getType())) {
            proxy = genManageRuleGenProxy(AmountLimitExecutor.class);
        }
        if (manageRuleRelation.getRuleType().equals(ManageRuleType.DRUGDURATIONLIMIT.getType())) {
            proxy = genManageRuleGenProxy(DurationLimitExecutor.class);
        }
        if (manageRuleRelation.getRuleType().equals(ManageRuleType.DRUGTAKINGADVANCELIMIT.getType())) {
            proxy = genManageRuleGenProxy(TakingAdvanceLimitExecutor.class);
        }

        // A rule is built only when a proxy exists and the incoming rule is null; a non-null rule
        // argument always yields null.
        if (!Objects.isNull(proxy)) {
            if(Objects.isNull(rule)){
                // The call goes through the proxy, so ProxyHandler sees it before the executor
                // instance does.
                return proxy.genManageRulesByRuleType(manageRuleRelation, re);
            }
        }
        return null;
    }

    /**
     * 处理药品规则
     */
    @Override
    public Rule genDrugRules(RuleOrganRelation ruleOrganRelation, RuleEngine re, Rule rule) {
        RuleGenProxy proxy = null;
        // Each check is independent rather than else-if, so if two items mapped to the same type
        // string, the later check's executor would win.
        if (ruleOrganRelation.getRuleType().equals(RuleItemType.getRuleType(RuleItemType.DOSE))) {
            proxy = genRuleGenProxy(DoseRuleExecutor.class);
        }
        if (ruleOrganRelation.getRuleType().equals(RuleItemType.getRuleType(RuleItemType.AGE))) {
            proxy = genRuleGenProxy(AgeRuleExecutor.class);
        }
        if (ruleOrganRelation.getRuleType().equals(RuleItemType.getRuleType(RuleItemType.ALLERGY))) {
            proxy = genRuleGenProxy(AllergyRuleExecutor.class);
        }
        if (ruleOrganRelation.getRuleType().equals(RuleItemType.getRuleType(RuleItemType.COMPATIBILITYCONC))) {
            proxy = genRuleGenProxy(CompatibilityConcRuleExecutor.class);
        }
        if (ruleOrganRelation.getRuleType().equals(RuleItemType.getRuleType(RuleItemType.CONTRAINDICATION))) {
            proxy = genRuleGenProxy(ContraindicationRuleExecutor.class);
        }
        if (ruleOrganRelation.getRuleType().equals(RuleItemType.getRuleType(RuleItemType.DUPLICATE_THERAPY))) {
            proxy = genRuleGenProxy(DuplicateTherapyRuleExecutor.class);
        }
        if (ruleOrganRelation.getRuleType().equals(RuleItemType.getRuleType(RuleItemType.UNION_DUPLICATE_THERAPY))) {
            proxy = genRuleGenProxy(UnionDuplicateRuleExecutor.class);
        }
        if (ruleOrganRelation.getRuleType().equals(RuleItemType.getRuleType(RuleItemType.FREQUENCY))) {
            proxy = genRuleGenProxy(FrequencyRuleExecutor.class);
        }
        if (ruleOrganRelation.getRuleType().equals(RuleItemType.getRuleType(RuleItemType.GENDER))) {
            proxy = genRuleGenProxy(GenderRuleExecutor.class);
        }
        if (ruleOrganRelation.getRuleType().equals(RuleItemType.getRuleType(RuleItemType.HUMANCLASSIFY))) {
            proxy = genRuleGenProxy(HumanClassifyRuleExecutor.class);
        }
        if (ruleOrganRelation.getRuleType().equals(RuleItemType.getRuleType(RuleItemType.INCOMPATIBILITY))) {
            proxy = genRuleGenProxy(IncompatibilityRuleExecutor.class);
        }
        if (ruleOrganRelation.getRuleType().equals(RuleItemType.getRuleType(RuleItemType.INDICATION))) {
            proxy = genRuleGenProxy(IndicationRuleExecutor.class);
        }
        if (ruleOrganRelation.getRuleType().equals(RuleItemType.getRuleType(RuleItemType.INSPECTION))) {
            proxy = genRuleGenProxy(InspectionRuleExecutor.class);
        }
        if (ruleOrganRelation.getRuleType().equals(RuleItemType.getRuleType(RuleItemType.INSTILLATION_SPEED))) {
            proxy = genRuleGenProxy(InstillationSpeedRuleExecutor.class);
        }
        if (ruleOrganRelation.getRuleType().equals(RuleItemType.getRuleType(RuleItemType.EXTREMEDOSERULE))) {
            proxy = genRuleGenProxy(ExtremeDoseRuleExecutor.class);
        }
        if (ruleOrganRelation.getRuleType().equals(RuleItemType.getRuleType(RuleItemType.ROUTE))) {
            proxy = genRuleGenProxy(RouteRuleExecutor.class);
        }
        if (ruleOrganRelation.getRuleType().equals(RuleItemType.getRuleType(RuleItemType.TREATMENT))) {
            proxy = genRuleGenProxy(TreatmentRuleExecutor.class);
        }
        if (ruleOrganRelation.getRuleType().equals(RuleItemType.getRuleType(RuleItemType.DIAGNOSIS))) {
            proxy = genRuleGenProxy(DiagnosisRuleExecutor.class);
        }

        // The DDI and union-DDI types get their own executors, separate from the duplicate-therapy
        // pair above.
        if (ruleOrganRelation.getRuleType().equals(RuleItemType.getRuleType(RuleItemType.DDI))) {
            proxy = genRuleGenProxy(DDIRuleExecutor.class);
        }
        if (ruleOrganRelation.getRuleType().equals(RuleItemType.getRuleType(RuleItemType.UNION_DDI))) {
            proxy = genRuleGenProxy(UnionDDIRuleExecutor.class);
        }
         //通过代理对象生成规则
        if (!Objects.isNull(proxy)) {
            if (Objects.isNull(rule)) {
                // The generated rule is returned as is; source tagging happens in the caller
                // through setRuleListByRuleFromType.
                return proxy.genRulesByRuleType(ruleOrganRelation,re);
            }
            // A non-null rule argument means nothing is generated, the same rule as
            // genManageRules.
            return null;
        }else{
            return null;
        }
    }

    /**
     * 通过动态代理生成代理对象
     */
    protected <T extends AbstractRuleExecutor> RuleGenProxy genRuleGenProxy(Class<T> tClass) {
        // Initialised to null so the finally block can tell whether instantiation succeeded.
        T ex = null;
        RuleGenProxy proxy = null;
        ProxyHandler handler = null;
        try {
            // Needs an accessible no-argument constructor; a failure is printed and leaves ex
            // null, so the method returns null.
            ex = tClass.newInstance();
            handler = new ProxyHandler(ex);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } finally {
            // Class.getInterfaces lists only interfaces declared directly on the executor class,
            // so the cast below holds only if that class itself declares RuleGenProxy; otherwise
            // the cast throws ClassCastException.
            if (!Objects.isNull(ex)) {
                //RuleGenProxy只是一个接口，proxy引用是Proxy.newProxyInstance的返回值
                //该返回值实现了RuleGenProxy接口；
                proxy = (RuleGenProxy) Proxy.newProxyInstance(ex.getClass().getClassLoader(),
                        //Proxy.newProxyInstance的第二个参数表示的是所代理对象实现的接口；
                        //在这里就是怎么创建这个RuleGenProxy实现类；
                        ex.getClass().getInterfaces(),
                        //新代理的所有方法调用的处理逻辑；
                        handler);

            }
            // Returning from finally discards any exception still in flight, so an unchecked
            // exception from the constructor also ends in a null return instead of propagating.
            return proxy;
        }
    }

    /**
     * 通过动态代理生成代理对象
     */
    protected <T extends AbstractRuleExecutor> ManageRuleGenProxy genManageRuleGenProxy(Class<T> tClass) {
        T ex = null;
        ManageRuleGenProxy proxy = null;
        ProxyHandler handler = null;
        try {
            // Same instantiation rule as genRuleGenProxy: a failure is printed and yields a null
            // proxy, which genManageRules turns into a null rule.
            ex = tClass.newInstance();
            handler = new ProxyHandler(ex);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } finally {
            if (!Objects.isNull(ex)) {
                // The executor class must itself declare ManageRuleGenProxy among its direct
                // interfaces for this cast to succeed.
                proxy = (ManageRuleGenProxy) Proxy.newProxyInstance(ex.getClass().getClassLoader(),
                        ex.getClass().getInterfaces(),
                        handler);

            }
            // The return inside finally again discards any pending exception, so callers see only
            // a proxy or null.
            return proxy;
        }
    }
}
