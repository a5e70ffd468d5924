/*
 * Stores the doctors of each limit rule by parent id and business type, and replaces a rule's
 * whole list at once through the shared replaceRows helper.
 */
package com.garneno.cloud.ba.quake.domain.rulemanage.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.garneno.cloud.ba.quake.domain.rulemanage.dao.ManageDoctorInfoMapper;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageDoctorInfo;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.IManageDoctorInfoService;
import com.garneno.cloud.ba.quake.model.request.rule.ManageDoctorInfoVO;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 管控规则医生 服务实现类
 */
@Service
public class ManageDoctorInfoServiceImpl extends ServiceImpl<ManageDoctorInfoMapper, ManageDoctorInfo> implements IManageDoctorInfoService {

    /**
     * The transaction joins the delete and the batch insert, so a failing insert keeps the old
     * rows; a null or empty list only clears them.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean replaceDoctors(Long parentId, String bizType, String organCode, List<ManageDoctorInfoVO> doctors) {
        return AbstractManageLimitService.replaceRows(this, ManageDoctorInfo.class, parentId, bizType, organCode, doctors);
    }
}
