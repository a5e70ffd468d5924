package com.garneno.cloud.ba.quake.domain.rulemanage.service.impl;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.garneno.cloud.ba.quake.domain.rulemanage.dao.ManageDrugInfoMapper;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageDrugInfo;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.IManageDrugInfoService;
import com.garneno.cloud.ba.quake.model.request.rule.ManageDrugInfoVO;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 管控规则药品 服务实现类
 */
@Service
public class ManageDrugInfoServiceImpl extends ServiceImpl<ManageDrugInfoMapper, ManageDrugInfo> implements IManageDrugInfoService {

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean replaceDrugs(Long parentId, String bizType, String organCode, List<ManageDrugInfoVO> drugs) {
        remove(new QueryWrapper<ManageDrugInfo>().eq("parent_id", parentId).eq("biz_type", bizType));
        if (CollectionUtils.isEmpty(drugs)) {
            return true;
        }
        List<ManageDrugInfo> rows = BeanUtil.copyToList(drugs, ManageDrugInfo.class);
        for (ManageDrugInfo row : rows) {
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
