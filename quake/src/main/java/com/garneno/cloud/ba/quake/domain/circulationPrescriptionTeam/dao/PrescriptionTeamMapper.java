package com.garneno.cloud.ba.quake.domain.circulationPrescriptionTeam.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garneno.cloud.ba.quake.domain.circulationPrescriptionTeam.entity.PrescriptionTeam;

import org.apache.ibatis.annotations.Mapper;

/**
 * 审方团队 Mapper 接口
 */
@Mapper
public interface PrescriptionTeamMapper extends BaseMapper<PrescriptionTeam> {
}
