/*
 * REST endpoint that returns the check configuration list by handing the request to
 * IPrescriptionCheckConfigService.
 */
package com.garneno.cloud.ba.quake.application.rulecheckconfig;

import com.alibaba.fastjson.JSON;
import com.imedcloud.common.protocol.Result;
import com.garneno.cloud.ba.quake.api.manage.rulecheckconfig.PrescriptionCheckConfigClient;
import com.garneno.cloud.ba.quake.domain.rulecheckmanage.service.IPrescriptionCheckConfigService;
import com.garneno.cloud.ba.quake.model.request.rulecheck.PrescriptionCheckConfigVO;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 方案区分规则配置表 前端控制器
 * </p>
 *
 */
@RestController
public class PrescriptionCheckConfigController implements PrescriptionCheckConfigClient {

    private static final Logger log = LoggerFactory.getLogger(PrescriptionCheckConfigController.class);

    @Autowired
    private IPrescriptionCheckConfigService prescriptionCheckConfigService;

    @Override
    public Result getPrescriptionCheckList(HttpServletRequest request, PrescriptionCheckConfigVO vo) {
        // 从请求头里获取认证的token
        String token = request.getHeader("Authorization");
        // The VO is serialized to a JSON string with fastjson and passed along with the raw
        // Authorization header value, which is null when the request carries no such header. The
        // service's Result is returned unchanged.
        return prescriptionCheckConfigService.getCheckOptionHospitalList(JSON.toJSONString(vo), token);
    }
}
