/*
 * Serves the department-level rule relations of a hospital in two ways: a paged listing that turns
 * mapper rows into DepartmentDrugInfoVO objects, and a soft delete that flags matching relation
 * rows. Both methods validate their input first and throw BusinessException with
 * ARGS_VALIDATE_FAILED when it is missing. Both work only on rows whose rule source is DEPARTMENT,
 * through the inherited baseMapper.
 */
package com.garneno.cloud.ba.quake.domain.rule.service.impl;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.garneno.cloud.ba.quake.domain.common.enums.BooleanEnum;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleFromType;
import com.garneno.cloud.ba.quake.domain.rule.dao.OrganRelationMapper;
import com.garneno.cloud.ba.quake.domain.rule.service.IOrganRelationService;
import com.garneno.cloud.ba.quake.domain.rulerelation.entity.RuleOrganRelation;
import com.garneno.cloud.ba.quake.exception.ErrorCode;
import com.garneno.cloud.ba.quake.model.request.rule.DepartmentDrugInfoVO;
import com.garneno.cloud.ba.quake.model.request.userInfo.OperateInfo;
import com.imedcloud.common.exception.BusinessException;
import com.imedcloud.common.protocol.Result;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * 科室规则 服务实现类
 */
@Service
public class OrganRelationServiceImpl extends ServiceImpl<OrganRelationMapper, RuleOrganRelation> implements IOrganRelationService {

    @Override
    public Result<Page<DepartmentDrugInfoVO>> getDepartmentRuleList(OperateInfo operateInfo, String deptCode, String deptName,
                                                                   String drugName, String manufactory, Integer size, Integer current) {
        // The organ code is required because every listed row is scoped to the caller's own organ;
        // without it the query would have no organ to filter on.
        if (operateInfo == null || StringUtils.isBlank(operateInfo.getOrganCode())) {
            throw new BusinessException(ErrorCode.ARGS_VALIDATE_FAILED);
        }
        // Null or non-positive paging keeps the MyBatis-Plus defaults (page 1, 10 rows).
        Page<HashMap<String, Object>> page = new Page<>();
        if (current != null && current > 0) {
            page.setCurrent(current);
        }
        if (size != null && size > 0) {
            page.setSize(size);
        }
        // The filter values are passed on as given, including nulls; the mapper query decides how
        // each one narrows the rows.
        Map<String, Object> params = new HashMap<>();
        params.put("organCode", operateInfo.getOrganCode());
        params.put("ruleFromType", RuleFromType.DEPARTMENT.getType());
        params.put("isDelete", BooleanEnum.NO.getLetterType());
        params.put("deptCode", deptCode);
        params.put("deptName", deptName);
        params.put("drugName", drugName);
        params.put("manufactory", manufactory);
        // The page object carries the requested page number and size into the query, and the
        // returned IPage supplies current, size and total.
        IPage<HashMap<String, Object>> rows = baseMapper.getDepartmentRuleList(page, params);

        List<DepartmentDrugInfoVO> records = new ArrayList<>();
        for (HashMap<String, Object> row : rows.getRecords()) {
            // Each row map fills one new VO in turn, so the list keeps the query's row order.
            records.add(BeanUtil.fillBeanWithMap(row, new DepartmentDrugInfoVO(), true));
        }
        // A new Page is built because the mapper's page holds HashMap rows. Current, size and
        // total are copied so the caller still sees the query's paging, for example page 2 of size
        // 10 with a total of 35.
        Page<DepartmentDrugInfoVO> result = new Page<>(rows.getCurrent(), rows.getSize(), rows.getTotal());
        result.setRecords(records);
        return Result.success(result);
    }

    @Override
    public Result deleteDepartmentRule(String departmentCode, String organCode, String drugCscCode) {
        // All three codes must be present so the update never runs with a missing condition that
        // would match more relations than intended.
        if (StringUtils.isAnyBlank(departmentCode, organCode, drugCscCode)) {
            throw new BusinessException(ErrorCode.ARGS_VALIDATE_FAILED);
        }
        // The relations are marked deleted, so the engine and the list no longer see them.
        UpdateWrapper<RuleOrganRelation> wrapper = new UpdateWrapper<RuleOrganRelation>()
                .eq("organ_code", organCode)
                .eq("department_code", departmentCode)
                .eq("drug_csc_code", drugCscCode)
                .eq("rule_from_type", RuleFromType.DEPARTMENT.getType())
                .eq("is_delete", BooleanEnum.NO.getLetterType())
                .set("is_delete", BooleanEnum.YES.getLetterType())
                .set("update_time", new Date());
        // With a null entity only the set() columns change. The is_delete = NO condition makes a
        // repeat call match nothing and return 0. The returned count is the number of relations
        // flagged, for example 3 when three rows matched.
        int removed = baseMapper.update(null, wrapper);
        return Result.success(removed);
    }
}
