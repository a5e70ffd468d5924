/*
 * Reads and updates treatment limit rules through the MyBatis-Plus ServiceImpl base. An organ's
 * rules are listed in id order and copied into view objects, a single rule is fetched by id, and
 * an update copies a view object onto the entity and writes it by primary key.
 */
package com.garneno.cloud.ba.quake.domain.rulemanage.service.impl;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.garneno.cloud.ba.quake.domain.rulemanage.dao.TreatmentLimitMapper;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.TreatmentLimit;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.ITreatmentLimitService;
import com.garneno.cloud.ba.quake.model.request.rule.TreatmentLimitVO;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * 疗程限制规则 服务实现类
 */
@Service
public class TreatmentLimitServiceImpl extends ServiceImpl<TreatmentLimitMapper, TreatmentLimit> implements ITreatmentLimitService {

    @Override
    public List<TreatmentLimitVO> getTreatmentLimitList(String organCode) {
        QueryWrapper<TreatmentLimit> queryWrapper = new QueryWrapper<>();
        // Filters on the organ_code column; ordering by id keeps the list in the same order on
        // every call.
        queryWrapper.eq("organ_code", organCode);
        queryWrapper.orderByAsc("id");
        // BeanUtil.copyToList builds one TreatmentLimitVO per row, copying the properties whose
        // names match.
        return BeanUtil.copyToList(list(queryWrapper), TreatmentLimitVO.class);
    }

    @Override
    public TreatmentLimit getTreatmentLimitRuleById(String id) {
        // A null, empty or whitespace-only id returns null without a query.
        if (StringUtils.isBlank(id)) {
            return null;
        }
        return getById(id);
    }

    @Override
    public Boolean updateTreatmentLimitRule(TreatmentLimitVO treatmentLimitVO) {
        if (treatmentLimitVO == null) {
            return false;
        }
        TreatmentLimit treatmentLimit = BeanUtil.copyProperties(treatmentLimitVO, TreatmentLimit.class);
        // Without an id there is no row to target, so the update is refused before any write.
        if (treatmentLimit.getId() == null) {
            return false;
        }
        // The row keeps its create time; update time is the time of this write.
        treatmentLimit.setCreateTime(null);
        treatmentLimit.setUpdateTime(new Date());
        // Returns true only when a row with this id was updated.
        return updateById(treatmentLimit);
    }
}
