/*
 * Stores and reads review log rows through the MyBatis-Plus ServiceImpl base over ReviewLogMapper.
 * getLogLists returns one row's logs, optionally narrowed to one module. adds writes one
 * common-rule-modify log per given code in a single batch, with the same states and operator on
 * each.
 */
package com.garneno.cloud.ba.quake.domain.log.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.garneno.cloud.ba.quake.domain.common.enums.FunctionalModuleEnum;
import com.garneno.cloud.ba.quake.domain.log.dao.ReviewLogMapper;
import com.garneno.cloud.ba.quake.domain.log.entity.ReviewLogPo;
import com.garneno.cloud.ba.quake.domain.log.service.IReviewLogService;
import com.garneno.cloud.ba.quake.model.request.userInfo.OperateInfo;
import com.imedcloud.common.util.IdGenerator;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 审核日志 服务实现类
 */
@Service
public class ReviewLogServiceImpl extends ServiceImpl<ReviewLogMapper, ReviewLogPo> implements IReviewLogService {

    @Override
    public List<ReviewLogPo> getLogLists(String parentId, String operaModule) {
        QueryWrapper<ReviewLogPo> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("parent_id", parentId);
        // The module filter is added only when operaModule is non-null, so a null module returns
        // the row's logs of every module.
        queryWrapper.eq(operaModule != null, "opera_module", operaModule);
        // id breaks ties between logs with equal create_time, keeping the order stable.
        queryWrapper.orderByAsc("create_time", "id");
        return list(queryWrapper);
    }

    @Override
    public Boolean adds(List<String> codes, String serviceStates, String operatorStates, OperateInfo userInfo) {
        // A null or empty list writes nothing and reports success.
        if (CollectionUtils.isEmpty(codes)) {
            return true;
        }
        // Operator name and id are worked out once and shared by every log of the batch; a missing
        // user or name gives an empty name.
        String operator = userInfo == null || userInfo.getName() == null ? "" : userInfo.getName();
        // A missing or 0 user id is stored as an empty operator id, as the rule rows do.
        String operatorId = userInfo == null || userInfo.getUserId() == null || userInfo.getUserId().intValue() == 0
                ? "" : userInfo.getUserId().toString();
        List<ReviewLogPo> logs = new ArrayList<>();
        for (String code : codes) {
            ReviewLogPo reviewLogPo = new ReviewLogPo();
            // Each log gets a new "LOG" code, while parentId carries the row code that getLogLists
            // queries by.
            reviewLogPo.setCode(IdGenerator.getNewId("LOG"));
            reviewLogPo.setParentId(code);
            reviewLogPo.setServiceStates(serviceStates);
            reviewLogPo.setOperatorStates(operatorStates);
            // The module is always COMMON_RULE_MODIFY, so these logs are found under that module's
            // type.
            reviewLogPo.setOperaModule(FunctionalModuleEnum.COMMON_RULE_MODIFY.getType());
            reviewLogPo.setOperator(operator);
            reviewLogPo.setOperatorId(operatorId);
            logs.add(reviewLogPo);
        }
        return saveBatch(logs);
    }
}
