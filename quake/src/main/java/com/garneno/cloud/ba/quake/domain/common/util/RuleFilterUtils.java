/*
 * Decides which rules a hospital's checks use. filterRuleList and filterCacheRuleList give each
 * entry a rank from its source type and keep one top-ranked entry per rule type. They then return
 * the survivors deduplicated and sorted by id. filterCacheRuleListByRuleCheckConf takes the rule
 * engine's cached rules and the hospital's enabled check settings. It reads those settings from
 * the rule cache or, failing that, from the database and then caches them. It keeps rules whose
 * source and type are enabled, compound DDI or duplicate-therapy types, and enabled management
 * rules.
 */
package com.garneno.cloud.ba.quake.domain.common.util;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.garneno.cloud.ba.quake.domain.common.enums.OrderEnum;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleCheckBasicConfigEnum;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleCheckTipsTypeEnum;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleFromType;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleItemType;
import com.garneno.cloud.ba.quake.domain.common.enums.SettingEnum;
import com.garneno.cloud.ba.quake.domain.engine.RuleEngine;
import com.garneno.cloud.ba.quake.domain.rule.entity.Rule;
import com.garneno.cloud.ba.quake.domain.rule.rulecacheinfo.RuleCacheRepository;
import com.garneno.cloud.ba.quake.domain.rulecheckmanage.entity.RuleCheckConfig;
import com.garneno.cloud.ba.quake.domain.rulecheckmanage.entity.RuleCheckConfigDetail;
import com.garneno.cloud.ba.quake.domain.rulerelation.entity.RuleOrganRelation;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.springframework.util.CollectionUtils;

public class RuleFilterUtils {

    /**
     * Fetches the organ's enabled detail entries of the union-range dictionary type through the
     * detail service's query, which takes a raw map of organCode, status and dicType.
     */
    public static List<RuleCheckConfigDetail> getUnionRuleCheckConfigs(String orgCode) {
        // 联合用药弹框内容配置
        Map queryMap = new HashMap<>();
        queryMap.put("organCode", orgCode);
        queryMap.put("status", SettingEnum.ON.getType());
        queryMap.put("dicType", RuleCheckTipsTypeEnum.UNIONRANGE.getType());
        return ServiceUtils.getIRuleCheckConfigDetailService().getRuleCheckConfigDetailsByParams(queryMap);
    }


    /**
     * 基础规则
     */
    public static List<RuleOrganRelation> filterRuleList(List<RuleOrganRelation> list) {

        // Sets order in place on the caller's objects, so callers see the new ranks. Entries from
        // any other source keep their old order, and a null source type throws
        // NullPointerException.
        for (RuleOrganRelation ruleOrganRelation : list) {
            if (ruleOrganRelation.getRuleFromType().equals(RuleFromType.DEPARTMENT.getType())) {
                ruleOrganRelation.setOrder(OrderEnum.DEPTORDER.getType());
            }
            if (ruleOrganRelation.getRuleFromType().equals(RuleFromType.ORG.getType())) {
                ruleOrganRelation.setOrder(OrderEnum.CUSTMERORDER.getType());
            }
            if (ruleOrganRelation.getRuleFromType().equals(RuleFromType.PLATFORM.getType())) {
                ruleOrganRelation.setOrder(OrderEnum.COMMONORDER.getType());
            }
            if (ruleOrganRelation.getRuleFromType().equals(RuleFromType.MANAGEMENT.getType())) {
                ruleOrganRelation.setOrder(OrderEnum.MANAGEORDER.getType());
            }
        }
        List<RuleOrganRelation> filteredList = new ArrayList<>();
        // For each entry, finds the top-ranked entry of the same rule type by scanning the whole
        // list, so the cost grows quadratically with list size.
        for (int j = 0; j < list.size(); j++) {
            RuleOrganRelation current = list.get(j);
            List<RuleOrganRelation> ro = filteredList.stream().filter(r -> r.getRuleType().equals(current.getRuleType())
                    && !r.getRuleFromType().equals(current.getRuleFromType())).collect(Collectors.toList());
            // An entry is skipped when the result already holds an entry of its type from another
            // source, because a winner for that type is already chosen. Example: A (type X,
            // department) and B (type X, org), with department ranked higher. A is picked at j=0,
            // and B is skipped because A shares its type but not its source.
            if (ro.size() == 0) {
                RuleOrganRelation tempOrganRelation = current;
                for (int i = 0; i < list.size(); i++) {
                    RuleOrganRelation innerRuleOrganRelation = list.get(i);
                    // Only a strictly greater order replaces the candidate, so among equal ranks
                    // the one already held stays.
                    if (tempOrganRelation.getRuleType().equals(innerRuleOrganRelation.getRuleType()) &&
                            innerRuleOrganRelation.getOrder() > tempOrganRelation.getOrder()) {
                        tempOrganRelation = innerRuleOrganRelation;
                    }
                    // The candidate is added when the scan reaches the last index. An entry whose
                    // type winner shares its source runs the scan again and adds that winner a
                    // second time.
                    if (i == list.size() - 1) {
                        filteredList.add(tempOrganRelation);
                    }
                }
            }
        }
        // The TreeSet keyed by id drops the repeated winners. It also keeps only the first of any
        // distinct entries sharing an id, and it returns them in ascending id order rather than
        // input order.
        return filteredList.stream().collect(Collectors.collectingAndThen(
                Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(RuleOrganRelation::getId))), ArrayList::new));
    }

    public static List<Rule> filterCacheRuleList(List<Rule> rules) {

        // This applies the same ranking and selection as filterRuleList to cached Rule objects,
        // which are likewise changed in place.
        for (Rule rule : rules) {
            if (rule.getRuleFromType().equals(RuleFromType.DEPARTMENT.getType())) {
                rule.setOrder(OrderEnum.DEPTORDER.getType());
            }
            if (rule.getRuleFromType().equals(RuleFromType.ORG.getType())) {
                rule.setOrder(OrderEnum.CUSTMERORDER.getType());
            }
            if (rule.getRuleFromType().equals(RuleFromType.PLATFORM.getType())) {
                rule.setOrder(OrderEnum.COMMONORDER.getType());
            }
            if (rule.getRuleFromType().equals(RuleFromType.MANAGEMENT.getType())) {
                rule.setOrder(OrderEnum.MANAGEORDER.getType());
            }
        }
        List<Rule> filteredList = new ArrayList<>();
        for (int j = 0; j < rules.size(); j++) {
            Rule current = rules.get(j);
            List<Rule> ro = filteredList.stream().filter(r -> r.getRuleType().equals(current.getRuleType())
                    && !r.getRuleFromType().equals(current.getRuleFromType())).collect(Collectors.toList());
            if (ro.size() == 0) {
                Rule tempRule = current;
                for (int i = 0; i < rules.size(); i++) {
                    Rule innerRule = rules.get(i);
                    if (tempRule.getRuleType().equals(innerRule.getRuleType()) &&
                            innerRule.getOrder() > tempRule.getOrder()) {
                        tempRule = innerRule;
                    }
                    if (i == rules.size() - 1) {
                        filteredList.add(tempRule);
                    }
                }
            }
        }
        // Unlike filterRuleList, the dedup key joins id and rule type with a semicolon, so one id
        // kept under several types survives once per type. For example, id 7 with types A and B
        // gives the keys 7;A and 7;B.
        return filteredList.stream().collect(Collectors.collectingAndThen(
                Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(r -> r.getId() + ";" + r.getRuleType()))), ArrayList::new));
    }

    /**
     * 过滤校验项配置以及药品范围
     */
    public static List<Rule> filterCacheRuleListByRuleCheckConf(RuleEngine ruleEngine) {
        List<Rule> cachedList = ruleEngine.getRules();
        List<Rule> filteredCfgList = new ArrayList<>();

        // The settings and details are read from the cache under keys derived from the hospital
        // code.
        RuleCacheRepository ruleCacheRepository = new RuleCacheRepository();
        List<RuleCheckConfig> ruleCheckConfigs = ruleCacheRepository.getRuleCheckConfigsByJsonStr(ruleCacheRepository.genRedisRuleCheckSettingKey(ruleEngine.getPx().getHospitalCode()));
        List<RuleCheckConfigDetail> ruleCheckConfigDetails = ruleCacheRepository.getRuleCheckConfigDetailsByJsonStr(ruleCacheRepository.genRedisRuleCheckDetailsSettingKey(ruleEngine.getPx().getHospitalCode()));

        // If either cached list is empty, both are reloaded from the database: settings by
        // organ_code with setting_status ON, and details by organ and enabled status.
        if (CollectionUtils.isEmpty(ruleCheckConfigs) || CollectionUtils.isEmpty(ruleCheckConfigDetails)) {
            // 查询当前设置项
            QueryWrapper queryWrapper = new QueryWrapper();
            queryWrapper.eq("organ_code", ruleEngine.getPx().getHospitalCode());
            queryWrapper.eq("setting_status", SettingEnum.ON.getType());
            ruleCheckConfigs = ServiceUtils.getIRuleCheckConfigService().list(queryWrapper);

            // 查询校验项目配置信息
            Map queryMap = new HashMap<>();
            queryMap.put("organCode", ruleEngine.getPx().getHospitalCode());
            queryMap.put("status", SettingEnum.ON.getType());
            ruleCheckConfigDetails = ServiceUtils.getIRuleCheckConfigDetailService().getRuleCheckConfigDetailsByParams(queryMap);
            // Both are written back only when both are non-empty, so an empty database result is
            // not cached and the next call queries again.
            if (!CollectionUtils.isEmpty(ruleCheckConfigs) && !CollectionUtils.isEmpty(ruleCheckConfigDetails)) {
                RuleRedisUtils.set(ruleCacheRepository.genRedisRuleCheckSettingKey(ruleEngine.getPx().getHospitalCode()), ruleCheckConfigs);
                RuleRedisUtils.set(ruleCacheRepository.genRedisRuleCheckDetailsSettingKey(ruleEngine.getPx().getHospitalCode()), ruleCheckConfigDetails);
            }
        }
        /************************************规则引擎校验开始***********************************************************/
        if (!(CollectionUtils.isEmpty(ruleCheckConfigs) || CollectionUtils.isEmpty(ruleCheckConfigDetails))) {
            List<RuleCheckConfig> rccs = ruleCheckConfigs.stream().filter(r -> r.getCfgType().equals(RuleCheckBasicConfigEnum.DRUGBASICCHECK.getType())).collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(rccs)) {

                // Details whose item type equals the department, org or platform source code mark
                // that source as enabled. A null item type is compared as empty text.
                List<RuleCheckConfigDetail> orgCfg = ruleCheckConfigDetails.stream().filter(r -> Optional.ofNullable(r.getRuleItemType()).orElse("").equals(RuleFromType.ORG.getType()) ||
                        Optional.ofNullable(r.getRuleItemType()).orElse("").equals(RuleFromType.DEPARTMENT.getType())
                        || Optional.ofNullable(r.getRuleItemType()).orElse("").equals(RuleFromType.PLATFORM.getType())
                ).collect(Collectors.toList());
                List<String> drugCheckConf = orgCfg.stream().map(RuleCheckConfigDetail::getRuleItemType).collect(Collectors.toList());
                // A cached rule passes when its source type occurs as a substring of some enabled
                // source code, which is a containment test rather than equality.
                for (Rule rl : cachedList) {
                    List<String> drugCheckFilterConf
                            = drugCheckConf.stream().filter(d -> d.contains(rl.getRuleFromType())).collect(Collectors.toList());
                    if (!CollectionUtils.isEmpty(drugCheckFilterConf)) {
                        filteredCfgList.add(rl);
                    }
                }
                // Collects the enabled check item codes from details whose item type is one of the
                // listed check kinds, from age through duplicate therapy.
                List<RuleCheckConfigDetail> checkItemCfgs = ruleCheckConfigDetails.stream().filter(r -> Optional.ofNullable(r.getRuleItemType()).orElse("").equals(RuleItemType.AGE.getType()) ||
                        Optional.ofNullable(r.getRuleItemType()).orElse("").equals(RuleItemType.ALLERGY.getType())
                        || Optional.ofNullable(r.getRuleItemType()).orElse("").equals(RuleItemType.COMPATIBILITYCONC.getType())
                        || Optional.ofNullable(r.getRuleItemType()).orElse("").equals(RuleItemType.CONTRAINDICATION.getType())
                        || Optional.ofNullable(r.getRuleItemType()).orElse("").equals(RuleItemType.DDI.getType())
                        || Optional.ofNullable(r.getRuleItemType()).orElse("").equals(RuleItemType.DIAGNOSIS.getType())
                        || Optional.ofNullable(r.getRuleItemType()).orElse("").equals(RuleItemType.DOSE.getType())
                        || Optional.ofNullable(r.getRuleItemType()).orElse("").equals(RuleItemType.EXTREMEDOSERULE.getType())
                        || Optional.ofNullable(r.getRuleItemType()).orElse("").equals(RuleItemType.GENDER.getType())
                        || Optional.ofNullable(r.getRuleItemType()).orElse("").equals(RuleItemType.HUMANCLASSIFY.getType())
                        || Optional.ofNullable(r.getRuleItemType()).orElse("").equals(RuleItemType.ROUTE.getType())
                        || Optional.ofNullable(r.getRuleItemType()).orElse("").equals(RuleItemType.FREQUENCY.getType())
                        || Optional.ofNullable(r.getRuleItemType()).orElse("").equals(RuleItemType.INSTILLATION_SPEED.getType())
                        || Optional.ofNullable(r.getRuleItemType()).orElse("").equals(RuleItemType.TREATMENT.getType())
                        || Optional.ofNullable(r.getRuleItemType()).orElse("").equals(RuleItemType.DUPLICATE_THERAPY.getType())
                ).collect(Collectors.toList());

                List<String> checkItemConf = checkItemCfgs.stream().map(RuleCheckConfigDetail::getRuleItemType).collect(Collectors.toList());

                List<Rule> cwConfList = new ArrayList<>();
                // Keeps only the source-filtered rules whose rule type exactly equals an enabled
                // item code, so a rule needs both its source and its type enabled.
                for (Rule rl : filteredCfgList) {
                    List<String> drugCheckFilterConf
                            = checkItemConf.stream().filter(d -> d.equals(rl.getRuleType())).collect(Collectors.toList());
                    if (!CollectionUtils.isEmpty(drugCheckFilterConf)) {
                        cwConfList.add(rl);
                    }
                }
                filteredCfgList = cwConfList;
                List<RuleCheckConfigDetail> unionCheckPreConfigs
                        = ruleCheckConfigDetails.stream().filter(r -> Optional.ofNullable(r.getRuleItemType()).orElse("").equals(RuleItemType.DUPLICATE_THERAPY.getType())
                        || Optional.ofNullable(r.getRuleItemType()).orElse("").equals(RuleItemType.DDI.getType())).collect(Collectors.toList());

                List<String> unionCheckPreConfigDt = unionCheckPreConfigs.stream().map(RuleCheckConfigDetail::getRuleItemType).collect(Collectors.toList());
                // Scans the full cached list, bypassing the source filter, and adds rules whose
                // type contains an enabled DDI or duplicate-therapy code as a proper substring. A
                // type equal to the code is handled by the exact-match pass instead.
                for (Rule rl : cachedList) {
                    List<String> drugCheckFilterConf
                            = unionCheckPreConfigDt.stream().filter(d -> rl.getRuleType().contains(d) && !rl.getRuleType().equals(d)).collect(Collectors.toList());
                    if (!CollectionUtils.isEmpty(drugCheckFilterConf)) {
                        filteredCfgList.add(rl);
                    }
                }

            }

        }

        // Management rules are handled whether or not the drug block ran. With no enabled
        // management setting this block is skipped, so with no settings at all an empty list is
        // returned.
        List<RuleCheckConfig> mConfigs = ruleCheckConfigs.stream().filter(r -> r.getCfgType().equals(RuleCheckBasicConfigEnum.MANAGEMENTBASICCHECK.getType())).collect(Collectors.toList());
        if (!CollectionUtils.isEmpty(mConfigs)) {
            List<Rule> manageRules = cachedList.stream().filter(m -> m.getRuleFromType().equals(RuleFromType.MANAGEMENT.getType())).collect(Collectors.toList());
            // When no cached rule comes from the management source, the drug-check result is
            // returned unchanged.
            if (CollectionUtils.isEmpty(manageRules)) {
                return filteredCfgList;
            }

            // Narrows the details to the management-check dictionary type by reassigning only the
            // local variable.
            ruleCheckConfigDetails = ruleCheckConfigDetails.stream().filter(r -> r.getDicType().equals(RuleCheckTipsTypeEnum.MANAGEMENTCHECK.getType())).collect(Collectors.toList());
            List<String> manageConfs = ruleCheckConfigDetails.stream().map(RuleCheckConfigDetail::getRuleItemType).collect(Collectors.toList());

            for (Rule manageRule : manageRules) {
                // A management rule is kept when some non-null management item code contains its
                // rule type as a substring.
                List<String> manageFilterConfs = manageConfs.stream().filter(r -> r != null && r.contains(manageRule.getRuleType())).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(manageFilterConfs)) {
                    filteredCfgList.add(manageRule);
                }
            }

        }
        // Unlike the two methods above, no deduplication is applied to the combined result.
        return filteredCfgList;
    }
}
