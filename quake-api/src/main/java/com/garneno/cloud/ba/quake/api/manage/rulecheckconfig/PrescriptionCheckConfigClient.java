package com.garneno.cloud.ba.quake.api.manage.rulecheckconfig;

import com.dayu.cloud.api.JustThrowFallbackFactory;
import com.garneno.cloud.ba.quake.api.config.QuakeClientConfiguration;
import com.garneno.cloud.ba.quake.model.request.rulecheck.PrescriptionCheckConfigVO;
import com.imedcloud.common.protocol.Result;

import javax.servlet.http.HttpServletRequest;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Check options (rule-check configuration) of hospitals.
 */
@FeignClient(value = "quake", contextId = "prescriptionCheckConfigClient", configuration = QuakeClientConfiguration.class,
        fallbackFactory = JustThrowFallbackFactory.class)
public interface PrescriptionCheckConfigClient {

    /**
     * The check options of the hospitals the VO asks for. The server reads the Authorization header from the
     * request; a Feign caller sends it through a RequestInterceptor (the request parameter is not sent).
     */
    @PostMapping("/prescriptionCheckConfig/getPrescriptionCheckList")
    Result getPrescriptionCheckList(HttpServletRequest request, @RequestBody PrescriptionCheckConfigVO vo);
}
