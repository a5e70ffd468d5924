package com.garneno.cloud.ba.quake.domain.circulationPrescriptionTeam.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.garneno.cloud.ba.quake.domain.circulationPrescriptionTeam.entity.PrescriptionTeam;
import com.garneno.cloud.ba.quake.model.request.pharmacistPrescription.PrescriptionTeamVO;
import com.garneno.cloud.ba.quake.model.response.circulationPrescriptionTeam.PrescriptionTeamDTO;

import java.util.List;
import java.util.Map;

/**
 * 审方团队 服务类
 */
public interface ICirculationPrescriptionTeamService extends IService<PrescriptionTeam> {

    /**
     * Saves a team of a client: new without an id (placed last), updated with one. Refusals are
     * BusinessExceptions.
     */
    PrescriptionTeamDTO savePrescriptionTeam(PrescriptionTeamVO prescriptionTeamVO);

    /**
     * The teams of a client in their sort order.
     */
    List<PrescriptionTeamDTO> getPrescriptionTeamByClientIDAndType(String code);

    /**
     * Removes the team; an unknown id is refused.
     */
    Boolean deletePrescriptionTeam(Integer id);

    /**
     * The teams take the order of the id list.
     */
    Boolean sortPrescriptionTeam(List<Integer> ids);

    /**
     * Per client: clientId and the id and name of its platform audit team (null when it has none).
     */
    List<Map<String, Object>> getAuditorTeamInfoByClientId(List<String> clientIds);
}
