package com.garneno.cloud.ba.quake.domain.rulemanage.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageDoctorInfo;
import com.garneno.cloud.ba.quake.model.request.rule.ManageDoctorInfoVO;

import java.util.List;

/**
 * 管控规则医生 服务类
 */
public interface IManageDoctorInfoService extends IService<ManageDoctorInfo> {

    /**
     * Replaces the doctors of one limit rule (parentId, bizType) with the given list.
     */
    boolean replaceDoctors(Long parentId, String bizType, String organCode, List<ManageDoctorInfoVO> doctors);
}
