/*
 * Serves treatment-limit rules through BaseRuleClient: listing an organ's rules, fetching one rule
 * by id, and updating one rule. Each endpoint hands its argument straight to
 * ITreatmentLimitService and wraps what comes back in a Result, so lookup, persistence and
 * not-found handling stay in the service. Requests and results are logged as fastjson strings
 * along the way.
 */
package com.garneno.cloud.ba.quake.application.rulemanage;

import com.alibaba.fastjson.JSON;
import com.imedcloud.common.protocol.Result;
import com.imedcloud.common.web.template.service.ServiceTemplate;
import com.garneno.cloud.ba.quake.api.manage.rule.BaseRuleClient;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.TreatmentLimit;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.ITreatmentLimitService;
import com.garneno.cloud.ba.quake.exception.ErrorCode;
import com.garneno.cloud.ba.quake.model.request.rule.TreatmentLimitVO;

import io.swagger.annotations.Api;

import java.util.List;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags="基础规则接口")
public class BaseRuleController implements BaseRuleClient {
    private static final Logger log = LoggerFactory.getLogger(BaseRuleController.class);

    @Autowired
    private ITreatmentLimitService iTreatmentLimitService;

    @Autowired
    private ServiceTemplate serviceTemplate;

    @Override
    public Result getTreatmentLimitRuleList(@Valid String organCode) {
        List<TreatmentLimitVO> treatmentLimitVoS = iTreatmentLimitService.getTreatmentLimitList(organCode);
        // The whole list is serialized on each call, so log size grows with the organ's rule
        // count.
        log.info("基础规则列表{}", JSON.toJSONString(treatmentLimitVoS));
        // The list is stored as the Result data exactly as the service returned it, whether it is
        // empty or not.
        Result result = Result.success();
        result.setData(treatmentLimitVoS);
        return result;
    }


    @Override
    public Result getTreatmentLimitRuleById(@Valid String id) {
        log.info("基础规则id为:{}", id);
        // The service result is logged and returned as-is, with no not-found check at this level.
        TreatmentLimit treatmentLimitRule = iTreatmentLimitService.getTreatmentLimitRuleById(id);
        // The rule is serialized for the log before it is returned, so a null result logs as a
        // JSON null.
        log.info("根据id获取基础规则为: {}", JSON.toJSONString(treatmentLimitRule));
        return Result.success(treatmentLimitRule);
    }

    @Override
    public Result updateTreatmentLimitRule(@Valid TreatmentLimitVO treatmentLimitVO) {
        // The VO is logged before the service call, so the log keeps the request even when the
        // update fails.
        log.info("更新疗程限制规则信息为:{}", JSON.toJSONString(treatmentLimitVO));
        // The Boolean is unboxed by the check below, so the service must return a non-null value.
        Boolean isUpdate = iTreatmentLimitService.updateTreatmentLimitRule(treatmentLimitVO);
        // Only true counts as success. False gives a failure Result with INTERNAL_SERVER_ERROR,
        // not an exception.
        if (isUpdate){
            return Result.success();
        }
        return Result.failure(ErrorCode.INTERNAL_SERVER_ERROR);
    }
}
