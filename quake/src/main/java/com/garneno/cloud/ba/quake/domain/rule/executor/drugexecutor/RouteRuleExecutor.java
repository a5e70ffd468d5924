/*
 * Checks a prescribed drug's route of administration against the route entries attached to a route
 * rule. innerExecutor fails the check early when the prescription carries route transcoding errors
 * or the drug has no route. Otherwise it loads the rule's RouteInfo rows by parent id and passes
 * them to routeMatch. routeMatch resolves the drug's route code and each entry's code to platform
 * route codes through the remote route clients. For non-platform rules it tries the organisation
 * client before the platform client, and the rule's contain type decides whether a match or a miss
 * is reported.
 */
package com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.imedcloud.common.protocol.Result;
import com.garneno.cloud.ba.idic.api.OrgUseDrugRouteClient;
import com.garneno.cloud.ba.idic.api.PlatformUseDrugRouteClient;
import com.garneno.cloud.ba.idic.model.response.OrgUseDrugRouteDTO;
import com.garneno.cloud.ba.idic.model.response.PlatformUseDrugRouteDTO;
import com.garneno.cloud.ba.quake.domain.common.enums.ContainType;
import com.garneno.cloud.ba.quake.domain.common.enums.ErrorLevelEnum;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleFromType;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleItemType;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleTipsType;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleType;
import com.garneno.cloud.ba.quake.domain.common.enums.TranscodingEnum;
import com.garneno.cloud.ba.quake.domain.common.util.CheckRuleUtils;
import com.garneno.cloud.ba.quake.domain.common.util.ServiceUtils;
import com.garneno.cloud.ba.quake.domain.dic.drug.entity.Drug;
import com.garneno.cloud.ba.quake.domain.dic.prescription.entity.Prescription;
import com.garneno.cloud.ba.quake.domain.engine.RuleEngine;
import com.garneno.cloud.ba.quake.domain.result.model.RuleCheckResult;
import com.garneno.cloud.ba.quake.domain.rule.entity.RouteInfo;
import com.garneno.cloud.ba.quake.domain.rule.entity.RouteRule;
import com.garneno.cloud.ba.quake.domain.rule.entity.Rule;
import com.garneno.cloud.ba.quake.domain.rule.proxy.RuleGenProxy;
import com.garneno.cloud.ba.quake.domain.rule.service.IRouteListService;
import com.garneno.cloud.ba.quake.domain.rulerelation.entity.RuleOrganRelation;
import com.garneno.cloud.ba.quake.model.response.rulecheck.PrescriptionResultTranscoding;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

@Service
public class RouteRuleExecutor extends AbstractRuleExecutor implements RuleGenProxy {
    private static final Logger log = LogManager.getLogger(RouteRuleExecutor.class);

    /**
     * Reads the RouteInfo rows whose parent_id is the route rule id.
     */
    @Autowired
    private IRouteListService iRouteListService;
    /**
     * Resolves a route code to its platform route, for both the drug's code and platform-rule
     * entries.
     */
    @Autowired
    private PlatformUseDrugRouteClient platformUseDrugRouteClient;
    /**
     * Maps an organisation route code to its platform code for rules that are not platform rules.
     */
    @Autowired
    private OrgUseDrugRouteClient orgUseDrugRouteClient;

    @Override
    protected List<RuleCheckResult> innerExecutor(Prescription px, Drug drug, Rule rule) {
        log.info("执行给药途径执行器");
        List<RuleCheckResult> ruleCheckResults = new ArrayList<>();
        RouteRule routeRule = (RouteRule) rule;
        // This ok result is returned as is when the rule has no entries or the route check passes.
        RuleCheckResult ruleCheckResult = RuleCheckResult.ok();
        List<PrescriptionResultTranscoding> pr = null;
        // pr stays null when there is no transcoding list, and isEmpty treats null as empty, so
        // the check goes on.
        if (!CollectionUtils.isEmpty(px.getResultTranscodingList())) {
            //给药途径转码错误
            pr = px.getResultTranscodingList().stream().filter(t -> TranscodingEnum.ROUTE.getCode().equals(t.getTitleValue())).collect(Collectors.toList());
        }
        // Any route transcoding error ends the check here, before any remote route lookup is made.
        if (!CollectionUtils.isEmpty(pr)) {
            StringBuffer sb = new StringBuffer();
            sb.append("给药途径转码失败！");
            //判断转码错误类型
            CheckRuleUtils.setInvokeLogErrorType(ruleCheckResult, ErrorLevelEnum.TRANSCODING_FAIL.getCode(), ErrorLevelEnum.DIC_TRANSCODING_FAIL.getCode());
            return CheckRuleUtils.setRuleCheckResultInfoForFail(this, routeRule, ruleCheckResult, drug, ruleCheckResults, sb.toString());
        }
        // A blank route fails outright; the description is written onto the rule object before its
        // details are copied into the result.
        if (StringUtils.isEmpty(drug.getDrugRoute())) {
            routeRule.setDescription("处方未填写给药途径！");
            CheckRuleUtils.setRuleCheckResultInfo(ruleCheckResult, drug, routeRule, this);
            // The level is set after setRuleCheckResultInfo, so FAIL is what remains whatever that
            // call set.
            ruleCheckResult.setLevel(RuleTipsType.FAIL);
            ruleCheckResults.add(ruleCheckResult);
            return ruleCheckResults;
        }
        QueryWrapper queryWrapper = new QueryWrapper();
        queryWrapper.eq("parent_id", routeRule.getId());
        List<RouteInfo> routeInfo = iRouteListService.list(queryWrapper);
        // A rule with no route entries has nothing to compare against, so the drug passes.
        if (CollectionUtils.isEmpty(routeInfo)) {
            ruleCheckResults.add(ruleCheckResult);
            return ruleCheckResults;
        }
        Boolean flag;
        // 包含类型时，对途径匹配结果取反
        if (ContainType.INCLUDE.getType().equals(routeRule.getContain())) {
            flag = !routeMatch(drug, routeRule, routeInfo);
        } else {
            flag = routeMatch(drug, routeRule, routeInfo);
        }
        // 如果给药途径规则不通过，记为错误
        if (!flag) {
            // Only the failing path copies the rule's details into the result; the passing path
            // adds the untouched ok result.
            CheckRuleUtils.setRuleCheckResultInfo(ruleCheckResult, drug, routeRule, this);
            ruleCheckResults.add(ruleCheckResult);
            return ruleCheckResults;
            // 如果给药途径规则通过，不产生错误
        } else {
            ruleCheckResults.add(ruleCheckResult);
            return ruleCheckResults;
        }
    }

    /**
     * Returns true at the first entry whose resolved code equals the drug's platform code, or
     * whose name equals the drug's route text. Returns false when no entry matches, including when
     * every entry has a blank code.
     */
    private boolean routeMatch(Drug drug, Rule rule, List<RouteInfo> routeInfo) {
        boolean flag = false;
        log.info("开始途径请求");
        PlatformUseDrugRouteDTO platformUseDrugRouteDTO = platformUseDrugRouteClient.getByCode(drug.getDrugRouteCode()).getData();
        log.info("结束途径请求，平台给药途径是：{}",Optional.ofNullable(platformUseDrugRouteDTO));
        // pCode is null when the platform service returns no route for the drug's code.
        String pCode = platformUseDrugRouteDTO == null ? null : platformUseDrugRouteDTO.getCode();
        // 遍历规则
        for (RouteInfo item : routeInfo) {
            // Entries without a code are skipped even if their name would match the drug's route
            // text.
            if (StringUtils.isEmpty(item.getCode())) {
                continue;
            }
            // oCode starts as "" and is never set to null, so an unresolved entry compares as ""
            // and cannot match a null pCode.
            String oCode = "";
            if (rule.getRuleFromType().equals(RuleFromType.PLATFORM.getType())) {
                // 平台规则
                log.info("开始审查平台途径请求，其途径编码：{}", item.getCode());
                PlatformUseDrugRouteDTO pt = platformUseDrugRouteClient.getByCode(item.getCode()).getData();
                // 这里应该请求平台服务，对照平台给药途径code
                log.info("结束审查平台途径请求，结果是：{},对应平台编码为：{}", Optional.ofNullable(pt));
                if (ObjectUtils.isEmpty(pt)) {
                    oCode = "";
                } else {
                    oCode = Optional.ofNullable(pt.getCode()).orElse("");
                }
            } else {
                // 三方/his规则
                //这里应该请求idic服务，对照平台给药途径code
                log.info("开始机构途径请求，其途径编码{}", item.getCode());
                // Rules from other sources map the entry code through the organisation service
                // first.
                Result<OrgUseDrugRouteDTO> result = orgUseDrugRouteClient.getByCode(item.getCode());
                // When this call returns null, oCode stays "" and no platform lookup is tried.
                if (!ObjectUtils.isEmpty(result)) {
                    OrgUseDrugRouteDTO orgUseDrugRouteDTO = result.getData();
                    log.info("结束机构途径请求，结果是：{}", Optional.ofNullable(orgUseDrugRouteDTO));
                    // 对照平台编码
                    if (!ObjectUtils.isEmpty(orgUseDrugRouteDTO)) {
                        // The mapped platform code is used instead of the organisation code, so it
                        // is comparable with pCode.
                        oCode = Optional.ofNullable(orgUseDrugRouteDTO.getPlatformCode()).orElse("");
                    } else {
                        log.info("未查询到三方途径编码，开始审查平台途径请求，其途径编码：{}", item.getCode());
                        // When the organisation service has no mapping, the entry code is looked
                        // up as a platform code instead.
                        PlatformUseDrugRouteDTO pt = platformUseDrugRouteClient.getByCode(item.getCode()).getData();
                        // 这里应该请求平台服务，对照平台给药途径code
                        log.info("结束审查平台途径请求，结果是：{},对应平台编码为：{}", Optional.ofNullable(pt));
                        if (ObjectUtils.isEmpty(pt)) {
                            // 若平台也未查询到则给一个空，正常处理
                            oCode = "";
                        } else {
                            oCode = Optional.ofNullable(pt.getCode()).orElse("");
                        }
                    }
                }
            }
            // Optional equality treats two nulls as equal, so a drug with no route text matches an
            // entry with no name. Example: a drug code resolving to P1 matches an entry whose code
            // also resolves to P1.
            if (Optional.ofNullable(oCode).equals(Optional.ofNullable(pCode))
                    || Optional.ofNullable(drug.getRoute()).equals(Optional.ofNullable(item.getName()))) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    @Override
    public boolean condition(Prescription px, Drug drug, Rule rule) {
        // Adds no condition beyond the parent's.
        return super.condition(px, drug, rule);
    }

    @Override
    public RuleType getRuleType() {
        return RuleType.DRUG_RULE;
    }

    @Override
    public RuleItemType getItemType() {
        return RuleItemType.ROUTE;
    }

    @Override
    public Rule genRulesByRuleType(RuleOrganRelation ruleOrganRelation, RuleEngine ruleEngine) {
        // Loads the route rule by the relation's rule id through the route service.
        return ServiceUtils.getIRouteService().getById(ruleOrganRelation.getRuleId());
    }
}
