package com.garneno.cloud.ba.quake.domain.rulemanage.service.impl;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.service.IService;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.garneno.cloud.ba.quake.domain.common.enums.ManageRuleType;
import com.garneno.cloud.ba.quake.domain.rule.entity.Rule;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.IManageDoctorInfoService;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.IManageDrugInfoService;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.IManageRuleRelationService;
import com.garneno.cloud.ba.quake.model.request.rule.ManageDoctorInfoVO;
import com.garneno.cloud.ba.quake.model.request.rule.ManageDrugInfoVO;
import com.garneno.cloud.ba.quake.model.request.rule.ManageRuleDetailVO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;

/**
 * Shared steps of the limit rule services (each limit entity has an organCode).
 */
abstract class AbstractManageLimitService<M extends BaseMapper<T>, T extends Rule> extends ServiceImpl<M, T> {

    @Autowired
    private IManageDoctorInfoService iManageDoctorInfoService;

    @Autowired
    private IManageDrugInfoService iManageDrugInfoService;

    @Autowired
    private IManageRuleRelationService iManageRuleRelationService;

    /** Writes the limit row and adds its relation row; null if not written. */
    protected T writeLimit(ManageRuleDetailVO detail, Object limitVO, ManageRuleType type) {
        T limit = BeanUtil.copyProperties(limitVO, getEntityClass());
        // A row with an id is updated; a row without one, or whose id is gone, is written anew.
        boolean written = limit.getId() != null && updateById(limit);
        if (!written) {
            limit.setId(null);
            written = save(limit);
        }
        if (!written) {
            return null;
        }
        iManageRuleRelationService.addRelation(detail.getId(), limit.getId(), type.getType());
        return limit;
    }

    /** writeLimit, then the doctor and drug lists of the request replace the stored ones. */
    protected boolean modifyLimit(ManageRuleDetailVO detail, Object limitVO, ManageRuleType type,
                                  List<ManageDoctorInfoVO> doctors, List<ManageDrugInfoVO> drugs) {
        T limit = writeLimit(detail, limitVO, type);
        if (limit == null) {
            return false;
        }
        String organCode = (String) BeanUtil.getFieldValue(limit, "organCode");
        iManageDoctorInfoService.replaceDoctors(limit.getId(), type.getType(), organCode, doctors);
        iManageDrugInfoService.replaceDrugs(limit.getId(), type.getType(), organCode, drugs);
        return true;
    }

    /** Replaces the doctor or drug rows of one limit rule (parentId, bizType); every row is written anew. */
    static <R> boolean replaceRows(IService<R> service, Class<R> rowClass, Long parentId, String bizType, String organCode, List<?> vos) {
        service.remove(new QueryWrapper<R>().eq("parent_id", parentId).eq("biz_type", bizType));
        if (CollectionUtils.isEmpty(vos)) {
            return true;
        }
        List<R> rows = BeanUtil.copyToList(vos, rowClass);
        for (R row : rows) {
            BeanUtil.setFieldValue(row, "id", null);
            BeanUtil.setFieldValue(row, "parentId", parentId);
            BeanUtil.setFieldValue(row, "bizType", bizType);
            BeanUtil.setFieldValue(row, "organCode", organCode);
            BeanUtil.setFieldValue(row, "createTime", null);
        }
        return service.saveBatch(rows);
    }
}
