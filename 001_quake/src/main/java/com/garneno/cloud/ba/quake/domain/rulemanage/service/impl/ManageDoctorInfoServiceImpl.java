package com.garneno.cloud.ba.quake.domain.rulemanage.service.impl;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.garneno.cloud.ba.quake.domain.rulemanage.dao.ManageDoctorInfoMapper;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageDoctorInfo;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.IManageDoctorInfoService;
import com.garneno.cloud.ba.quake.model.request.rule.ManageDoctorInfoVO;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 管控规则医生 服务实现类
 */
@Service
public class ManageDoctorInfoServiceImpl extends ServiceImpl<ManageDoctorInfoMapper, ManageDoctorInfo> implements IManageDoctorInfoService {

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean replaceDoctors(Long parentId, String bizType, String organCode, List<ManageDoctorInfoVO> doctors) {
        remove(new QueryWrapper<ManageDoctorInfo>().eq("parent_id", parentId).eq("biz_type", bizType));
        if (CollectionUtils.isEmpty(doctors)) {
            return true;
        }
        List<ManageDoctorInfo> rows = BeanUtil.copyToList(doctors, ManageDoctorInfo.class);
        for (ManageDoctorInfo row : rows) {
            // Every row is written anew under this rule.
            row.setId(null);
            row.setParentId(parentId);
            row.setBizType(bizType);
            row.setOrganCode(organCode);
            row.setCreateTime(null);
        }
        return saveBatch(rows);
    }
}
