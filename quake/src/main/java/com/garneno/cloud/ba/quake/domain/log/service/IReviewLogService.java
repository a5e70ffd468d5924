package com.garneno.cloud.ba.quake.domain.log.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.garneno.cloud.ba.quake.domain.log.entity.ReviewLogPo;
import com.garneno.cloud.ba.quake.model.request.userInfo.OperateInfo;

import java.util.List;

/**
 * 审核日志 服务类
 */
public interface IReviewLogService extends IService<ReviewLogPo> {

    /**
     * The logs of a row of one functional module, oldest first.
     */
    List<ReviewLogPo> getLogLists(String parentId, String operaModule);

    /**
     * One common-rule log per row code, with the given states and operator.
     */
    Boolean adds(List<String> codes, String serviceStates, String operatorStates, OperateInfo userInfo);
}
