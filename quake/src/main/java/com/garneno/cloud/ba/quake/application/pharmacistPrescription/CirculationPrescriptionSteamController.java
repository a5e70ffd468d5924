/*
 * REST endpoints for prescription review teams that implement PharmacistPrescriptionClient and
 * pass each call to ICirculationPrescriptionTeamService. Save, delete, sort and the client lookup
 * wrap the service result in Result.success, while the team list is returned bare. Sort and the
 * client lookup reject null or empty lists with a BusinessException before reaching the service.
 */
package com.garneno.cloud.ba.quake.application.pharmacistPrescription;

import cn.hutool.core.util.ObjectUtil;

import com.dayu.cloud.annotation.RestApi;
import com.imedcloud.common.exception.BusinessException;
import com.imedcloud.common.protocol.Result;
import com.garneno.cloud.ba.quake.api.pharmacistPrescription.PharmacistPrescriptionClient;
import com.garneno.cloud.ba.quake.domain.circulationPrescriptionTeam.service.ICirculationPrescriptionTeamService;
import com.garneno.cloud.ba.quake.model.request.pharmacistPrescription.PrescriptionTeamVO;
import com.garneno.cloud.ba.quake.model.response.circulationPrescriptionTeam.PrescriptionTeamDTO;

import io.swagger.annotations.Api;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 流转开方处方审核接口
 */
@RestApi
@Api(tags = "审方引擎审方接口")
public class CirculationPrescriptionSteamController implements PharmacistPrescriptionClient {
    private static final Logger log = LogManager.getLogger(CirculationPrescriptionSteamController.class);
    @Autowired
    ICirculationPrescriptionTeamService circulationPrescriptionTeamService;

    //保存自定义用户审方团队
    @Override
    public Result savePrescriptionTeam(PrescriptionTeamVO prescriptionSteamVO){
        return Result.success(circulationPrescriptionTeamService.savePrescriptionTeam(prescriptionSteamVO));
    }

    //查询审方团队列表
    @Override
    public List<PrescriptionTeamDTO> getPrescriptionTeamByClientIDAndType(String code){
        // Returns the service list directly with no Result wrapper, unlike the other endpoints
        // here.
        return circulationPrescriptionTeamService.getPrescriptionTeamByClientIDAndType(code);
    }

    //删除审方团队
    @Override
    public Result deletePrescriptionTeam(Integer id){
        return Result.success(circulationPrescriptionTeamService.deletePrescriptionTeam(id));
    }

    //审方团队排序
    @Override
    public Result sortPrescriptionTeam(List<Integer> ids){
        // ObjectUtil.isEmpty treats both null and an empty list as missing, so the service never
        // sees either.
        if(ObjectUtil.isEmpty(ids)){
            throw new BusinessException("传入参数不能为空");
        }

        return Result.success(circulationPrescriptionTeamService.sortPrescriptionTeam(ids));
    }

    //根据机构查询平台审方团队名称和平台审方团队id
    @Override
    public Result getAuditorTeamInfoByClientId(List<String> clients){
        // Same guard as sorting: a null or empty client list stops here with a BusinessException.
        if (ObjectUtil.isEmpty(clients)){
            throw new BusinessException("传入参数不能为空");
        }
        return Result.success(circulationPrescriptionTeamService.getAuditorTeamInfoByClientId(clients));
    }
}
