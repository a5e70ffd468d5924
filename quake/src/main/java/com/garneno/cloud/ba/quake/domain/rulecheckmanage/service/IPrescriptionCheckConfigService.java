package com.garneno.cloud.ba.quake.domain.rulecheckmanage.service;

import com.imedcloud.common.protocol.Result;

/**
 * 方案区分规则配置 服务类
 */
public interface IPrescriptionCheckConfigService {

    /**
     * The check options (settings and their items) of each hospital the query names, in a Result.
     * voJson is the PrescriptionCheckConfigVO as JSON; token is the caller's Authorization header.
     */
    Result getCheckOptionHospitalList(String voJson, String token);
}
