package com.garneno.cloud.ba.quake.domain.rulemanage.service.impl;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.garneno.cloud.ba.quake.domain.common.enums.ManageRuleType;
import com.garneno.cloud.ba.quake.domain.rulemanage.dao.ManageRuleDrugDurationLimitMapper;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleDrugDurationLimit;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.IManageRuleRelationService;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.IManageRuleDrugDurationLimitService;
import com.garneno.cloud.ba.quake.model.request.rule.ManageRuleDetailVO;
import com.garneno.cloud.ba.quake.model.request.rule.ManageRuleDrugDurationLimitVO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 药品用药时长限制 服务实现类
 */
@Service
public class ManageRuleDrugDurationLimitServiceImpl extends ServiceImpl<ManageRuleDrugDurationLimitMapper, ManageRuleDrugDurationLimit> implements IManageRuleDrugDurationLimitService {

    @Autowired
    private IManageRuleRelationService iManageRuleRelationService;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean modifyDurationLimit(ManageRuleDetailVO detail, ManageRuleDrugDurationLimitVO limitVO) {
        String ruleType = ManageRuleType.DRUGDURATIONLIMIT.getType();
        ManageRuleDrugDurationLimit limit = BeanUtil.copyProperties(limitVO, ManageRuleDrugDurationLimit.class);
        // A row with an id is updated; a row without one, or whose id is gone, is written anew.
        boolean written = limit.getId() != null && updateById(limit);
        if (!written) {
            limit.setId(null);
            written = save(limit);
        }
        if (!written) {
            return false;
        }
        iManageRuleRelationService.addRelation(detail.getId(), limit.getId(), ruleType);
        return true;
    }
}
