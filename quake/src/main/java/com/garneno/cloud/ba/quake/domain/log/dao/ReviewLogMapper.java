package com.garneno.cloud.ba.quake.domain.log.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garneno.cloud.ba.quake.domain.log.entity.ReviewLogPo;

import org.apache.ibatis.annotations.Mapper;

/**
 * 审核日志 Mapper 接口
 */
@Mapper
public interface ReviewLogMapper extends BaseMapper<ReviewLogPo> {
}
