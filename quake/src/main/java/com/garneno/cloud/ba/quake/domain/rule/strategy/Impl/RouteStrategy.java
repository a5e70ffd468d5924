/*
 * Decides whether a prescribed drug's administration route meets a rule's route precondition. The
 * route entries listed in the condition item are each turned into a platform standard route code
 * and compared with the platform code of the drug's own route, with a fallback comparison by route
 * name. The result is flipped when the item is an exclude condition.
 */
package com.garneno.cloud.ba.quake.domain.rule.strategy.Impl;

import com.garneno.cloud.ba.idic.model.response.OrgUseDrugRouteDTO;
import com.garneno.cloud.ba.idic.model.response.PlatformUseDrugRouteDTO;
import com.garneno.cloud.ba.quake.domain.common.enums.ContainType;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleFromType;
import com.garneno.cloud.ba.quake.domain.common.util.CEItemCheckUtil;
import com.garneno.cloud.ba.quake.domain.common.util.ServiceUtils;
import com.garneno.cloud.ba.quake.domain.dic.drug.entity.Drug;
import com.garneno.cloud.ba.quake.domain.dic.prescription.entity.Prescription;
import com.garneno.cloud.ba.quake.domain.rule.ce.entity.CEItem;
import com.garneno.cloud.ba.quake.domain.rule.entity.RouteInfo;
import com.garneno.cloud.ba.quake.domain.rule.entity.Rule;
import com.garneno.cloud.ba.quake.domain.rule.strategy.PreConditionStrategy;

import java.util.List;
import java.util.Optional;

import org.springframework.util.StringUtils;

/**
 * 途径
 */
public class RouteStrategy implements PreConditionStrategy {


    @Override
    public boolean checkPreConditionByCeType(CEItem ceItem, Prescription px, Drug drug, Rule rule) {
        List<RouteInfo> routes = CEItemCheckUtil.getRouteInfos(ceItem.getListValue());
        //处方西药与前提用药途径交集
        Boolean flag = routeMatch(drug, routes, rule);
        // For an EXCLUDE item the match is negated, so a drug with no route code (which never
        // matches) passes an exclude condition.
        if (ceItem.getContain().equals(ContainType.EXCLUDE.getType()))
            flag = !flag;
        return flag;
    }

    private boolean routeMatch(Drug drug, List<RouteInfo> routeInfo, Rule rule) {
        boolean flag = false;
        // With no route code on the drug, this returns false before any remote lookup is made.
        if (StringUtils.isEmpty(drug.getDrugRouteCode()))
            return false;
        PlatformUseDrugRouteDTO platformUseDrugRouteDTO = ServiceUtils.getPlatformUseDrugRouteClient().getByCode(drug.getDrugRouteCode()).getData();
        String pCode = platformUseDrugRouteDTO.getCode(); //平台给的途径标准code
        for (RouteInfo item : routeInfo) {
            String oCode = ""; //前置给的标注code
            // Rules of platform origin list platform route codes, which are looked up directly;
            // other rules list organisation routes, whose mapped platform code is used instead.
            if (rule.getRuleFromType().equals(RuleFromType.PLATFORM.getType())) {
                PlatformUseDrugRouteDTO pl = ServiceUtils.getPlatformUseDrugRouteClient().getByCode(item.getCode()).getData();
                oCode = pl.getCode();
            } else {
                OrgUseDrugRouteDTO orgUseDrugRouteDTO = ServiceUtils.getOrgUseDrugRouteClient().getByCode(item.getCode()).getData();
                oCode = orgUseDrugRouteDTO.getPlatformCode();
            }
            // Wrapping in Optional makes null equal to null, so two missing codes, or two missing
            // names, count as a match. Either an equal code or an equal name is enough, and the
            // first match ends the loop.
            if (Optional.ofNullable(oCode).equals(Optional.ofNullable(pCode)) ||
                    Optional.ofNullable(drug.getRoute()).equals(Optional.ofNullable(item.getName()))) {
                flag = true;
                break;
            }
        }
        return flag;
    }
}
