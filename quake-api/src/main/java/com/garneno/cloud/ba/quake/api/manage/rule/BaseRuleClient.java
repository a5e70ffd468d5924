package com.garneno.cloud.ba.quake.api.manage.rule;

import com.dayu.cloud.api.JustThrowFallbackFactory;
import com.garneno.cloud.ba.quake.api.config.QuakeClientConfiguration;
import com.garneno.cloud.ba.quake.model.request.rule.TreatmentLimitVO;
import com.imedcloud.common.protocol.Result;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Basic rules: treatment-course limits.
 */
@FeignClient(value = "quake", contextId = "baseRuleClient", configuration = QuakeClientConfiguration.class,
        fallbackFactory = JustThrowFallbackFactory.class)
public interface BaseRuleClient {

    /** The organ's treatment-course limit rules. */
    @GetMapping("/baseRule/getTreatmentLimitList")
    Result getTreatmentLimitRuleList(@RequestParam("organCode") String organCode);

    /** One treatment-course limit rule; data is null when the id is unknown. */
    @GetMapping("/baseRule/getTreatmentLimitRuleById")
    Result getTreatmentLimitRuleById(@RequestParam("id") String id);

    /** Updates a treatment-course limit rule by its id. */
    @PostMapping("/baseRule/updateTreatmentLimitRule")
    Result updateTreatmentLimitRule(@RequestBody TreatmentLimitVO treatmentLimitVO);
}
