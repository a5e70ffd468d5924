/*
 * Keeps each client's audit teams in prescription_team through MyBatis-Plus's ServiceImpl. Saving
 * validates the request, refuses a duplicate team name or a second PLATFORM team for the client,
 * then appends a new team after the client's highest sort value or updates one by id. The sort
 * column holds the shared order: listing reads it ascending with id as tie-break, reordering
 * rewrites it from list positions, and the auditor lookup takes the first PLATFORM team by it.
 */
package com.garneno.cloud.ba.quake.domain.circulationPrescriptionTeam.service.impl;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.garneno.cloud.ba.quake.domain.circulationPrescriptionTeam.dao.PrescriptionTeamMapper;
import com.garneno.cloud.ba.quake.domain.circulationPrescriptionTeam.entity.PrescriptionTeam;
import com.garneno.cloud.ba.quake.domain.circulationPrescriptionTeam.service.ICirculationPrescriptionTeamService;
import com.garneno.cloud.ba.quake.exception.ErrorCode;
import com.garneno.cloud.ba.quake.model.request.pharmacistPrescription.PrescriptionTeamVO;
import com.garneno.cloud.ba.quake.model.response.circulationPrescriptionTeam.PrescriptionTeamDTO;
import com.imedcloud.common.exception.BusinessException;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 审方团队 服务实现类
 */
@Service
public class CirculationPrescriptionTeamServiceImpl extends ServiceImpl<PrescriptionTeamMapper, PrescriptionTeam>
        implements ICirculationPrescriptionTeamService {

    @Override
    @Transactional(rollbackFor = Exception.class)
    public PrescriptionTeamDTO savePrescriptionTeam(PrescriptionTeamVO prescriptionTeamVO) {
        // The VO is copied by property name, id included; a present id selects the update path
        // below.
        PrescriptionTeam team = BeanUtil.copyProperties(prescriptionTeamVO, PrescriptionTeam.class);
        // Checked before any query, so a blank client or name is refused without touching the
        // table.
        if (StringUtils.isBlank(team.getClientId()) || StringUtils.isBlank(team.getTeamName())) {
            throw new BusinessException(ErrorCode.ARGS_VALIDATE_FAILED);
        }
        // No type defaults to CUSTOM; any other value, such as "platform" in lower case, is
        // refused because the comparison is exact.
        if (StringUtils.isBlank(team.getTeamType())) {
            team.setTeamType(PrescriptionTeam.TYPE_CUSTOM);
        } else if (!PrescriptionTeam.TYPE_CUSTOM.equals(team.getTeamType())
                && !PrescriptionTeam.TYPE_PLATFORM.equals(team.getTeamType())) {
            throw new BusinessException(ErrorCode.ARGS_VALIDATE_FAILED);
        }
        // A client may not have two teams of one name, nor two platform teams.
        QueryWrapper<PrescriptionTeam> sameName = new QueryWrapper<PrescriptionTeam>()
                .eq("client_id", team.getClientId()).eq("team_name", team.getTeamName())
                .ne(team.getId() != null, "id", team.getId());
        // The ne condition applies only when an id is present, so an update does not collide with
        // its own row; e.g. saving team 5 under its current name passes.
        if (count(sameName) > 0) {
            throw new BusinessException(ErrorCode.REPEAT_DATA);
        }
        // Only a PLATFORM team is checked against the client's other PLATFORM teams.
        if (PrescriptionTeam.TYPE_PLATFORM.equals(team.getTeamType())) {
            QueryWrapper<PrescriptionTeam> samePlatform = new QueryWrapper<PrescriptionTeam>()
                    .eq("client_id", team.getClientId()).eq("team_type", PrescriptionTeam.TYPE_PLATFORM)
                    .ne(team.getId() != null, "id", team.getId());
            if (count(samePlatform) > 0) {
                throw new BusinessException(ErrorCode.REPEAT_DATA);
            }
        }
        // Timestamps copied from the request are dropped so a caller cannot set them; an update
        // stamps updateTime itself below.
        team.setCreateTime(null);
        team.setUpdateTime(null);
        if (team.getId() == null) {
            // A new team goes to the end of its client's list.
            team.setSort(maxSort(team.getClientId()) + 1);
            // With IdType.AUTO the generated id is written back into team, which the reload at the
            // end relies on.
            save(team);
        } else {
            // An unknown id is refused instead of updating zero rows.
            if (getById(team.getId()) == null) {
                throw new BusinessException(ErrorCode.DATA_NOT_EXIST);
            }
            team.setUpdateTime(new Date());
            updateById(team);
        }
        // Reloads the row so the answer shows what was stored rather than the request's copy.
        return toDTO(getById(team.getId()));
    }

    @Override
    public List<PrescriptionTeamDTO> getPrescriptionTeamByClientIDAndType(String code) {
        List<PrescriptionTeamDTO> teams = new ArrayList<>();
        // An unknown client code yields an empty list; equal sort values fall back to id order.
        for (PrescriptionTeam team : list(new QueryWrapper<PrescriptionTeam>().eq("client_id", code).orderByAsc("sort", "id"))) {
            teams.add(toDTO(team));
        }
        return teams;
    }

    @Override
    public Boolean deletePrescriptionTeam(Integer id) {
        if (id == null) {
            throw new BusinessException(ErrorCode.ARGS_VALIDATE_FAILED);
        }
        if (!removeById(id)) {
            throw new BusinessException(ErrorCode.DATA_NOT_EXIST);
        }
        return true;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean sortPrescriptionTeam(List<Integer> ids) {
        // Repeated ids collapse to their first position; e.g. [7, 3, 7] gives team 7 sort 1 and
        // team 3 sort 2. If any id has no row, nothing is updated.
        Set<Integer> distinct = new LinkedHashSet<>(ids);
        if (listByIds(distinct).size() != distinct.size()) {
            throw new BusinessException(ErrorCode.DATA_NOT_EXIST);
        }
        // The position in the list (from 1) becomes the sort value.
        int position = 1;
        for (Integer id : distinct) {
            // Each team is written with its new position and a fresh updateTime, one update per
            // id, inside one transaction so a failure rolls every position back.
            PrescriptionTeam team = new PrescriptionTeam();
            team.setId(id);
            team.setSort(position++);
            team.setUpdateTime(new Date());
            updateById(team);
        }
        return true;
    }

    @Override
    public List<Map<String, Object>> getAuditorTeamInfoByClientId(List<String> clientIds) {
        List<Map<String, Object>> infos = new ArrayList<>();
        // Duplicate client ids are answered once, in first-seen order, with one query per client.
        for (String clientId : new LinkedHashSet<>(clientIds)) {
            List<PrescriptionTeam> platformTeams = list(new QueryWrapper<PrescriptionTeam>()
                    .eq("client_id", clientId).eq("team_type", PrescriptionTeam.TYPE_PLATFORM).orderByAsc("sort", "id"));
            // Should several PLATFORM rows exist, the one with the lowest sort, then id, is taken.
            PrescriptionTeam team = platformTeams.isEmpty() ? null : platformTeams.get(0);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("clientId", clientId);
            info.put("teamId", team == null ? null : team.getId());
            info.put("teamName", team == null ? null : team.getTeamName());
            infos.add(info);
        }
        return infos;
    }

    // Highest sort value of the client's teams, 0 when it has none.
    private int maxSort(String clientId) {
        // Rows with a null sort are ignored; e.g. sorts 1, 2 and 5 give 5, so a new team gets 6.
        // LIMIT 1 is appended verbatim to the SQL.
        List<PrescriptionTeam> last = list(new QueryWrapper<PrescriptionTeam>().eq("client_id", clientId)
                .isNotNull("sort").orderByDesc("sort").last("LIMIT 1"));
        return last.isEmpty() ? 0 : last.get(0).getSort();
    }

    private static PrescriptionTeamDTO toDTO(PrescriptionTeam team) {
        return team == null ? null : BeanUtil.copyProperties(team, PrescriptionTeamDTO.class);
    }
}
