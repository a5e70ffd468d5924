package com.garneno.cloud.ba.quake.domain.rulemanage.service.impl;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.garneno.cloud.ba.quake.domain.common.enums.ManageRuleType;
import com.garneno.cloud.ba.quake.domain.rulemanage.dao.ManageRuleDrugAmountLimitMapper;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleDrugAmountLimit;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.IManageDoctorInfoService;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.IManageDrugInfoService;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.IManageRuleRelationService;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.IManageRuleDrugAmountLimitService;
import com.garneno.cloud.ba.quake.model.request.rule.ManageRuleDetailVO;
import com.garneno.cloud.ba.quake.model.request.rule.ManageRuleDrugAmountLimitVO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 药品金额限制 服务实现类
 */
@Service
public class ManageRuleDrugAmountLimitServiceImpl extends ServiceImpl<ManageRuleDrugAmountLimitMapper, ManageRuleDrugAmountLimit> implements IManageRuleDrugAmountLimitService {

    @Autowired
    private IManageDoctorInfoService iManageDoctorInfoService;

    @Autowired
    private IManageDrugInfoService iManageDrugInfoService;

    @Autowired
    private IManageRuleRelationService iManageRuleRelationService;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean modifyAmountLimit(ManageRuleDetailVO detail, ManageRuleDrugAmountLimitVO limitVO) {
        String ruleType = ManageRuleType.DRUGAMOUNTLIMIT.getType();
        ManageRuleDrugAmountLimit limit = BeanUtil.copyProperties(limitVO, ManageRuleDrugAmountLimit.class);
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
        // The doctor and drug lists of the request replace the stored ones.
        iManageDoctorInfoService.replaceDoctors(limit.getId(), ruleType, limit.getOrganCode(), limitVO.getDalrDoctorLists());
        iManageDrugInfoService.replaceDrugs(limit.getId(), ruleType, limit.getOrganCode(), limitVO.getDalrDrugLists());
        return true;
    }
}
