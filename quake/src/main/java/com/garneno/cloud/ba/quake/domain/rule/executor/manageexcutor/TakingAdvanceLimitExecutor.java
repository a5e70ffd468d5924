/*
 * Flags a drug taken again before an earlier, unfinished prescription of it has run out. When the
 * inherited forType accepts the prescription for the limit's prescription code, innerExecutor asks
 * the prescription service for the patient's unfinished prescriptions of the drug. It turns each
 * row's end date into days left from the prescription day. The rule is crossed if any row's days
 * left compare true against the limit's quantity.
 */
package com.garneno.cloud.ba.quake.domain.rule.executor.manageexcutor;

import com.garneno.cloud.ba.quake.api.prescription.PrescriptionFeign;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleCheckTipsTypeEnum;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleItemType;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleType;
import com.garneno.cloud.ba.quake.domain.common.util.ManageLimitUtils;
import com.garneno.cloud.ba.quake.domain.common.util.ServiceUtils;
import com.garneno.cloud.ba.quake.domain.dic.drug.entity.Drug;
import com.garneno.cloud.ba.quake.domain.dic.prescription.entity.Prescription;
import com.garneno.cloud.ba.quake.domain.engine.RuleEngine;
import com.garneno.cloud.ba.quake.domain.result.model.RuleCheckResult;
import com.garneno.cloud.ba.quake.domain.rule.entity.Rule;
import com.garneno.cloud.ba.quake.domain.rule.proxy.ManageRuleGenProxy;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleDrugTakingAdvanceLimit;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleRelation;
import com.garneno.cloud.ba.quake.model.request.rule.PrescriptionExtendInfo;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 提前取药限制（管理规则）执行器
 */
@Service
public class TakingAdvanceLimitExecutor extends AbstractManageLimitExecutor implements ManageRuleGenProxy {

    /**
     * Feign client of the prescription service, used to fetch the patient's earlier prescription
     * rows of the drug.
     */
    @Autowired
    private PrescriptionFeign prescriptionFeign;

    @Override
    protected List<RuleCheckResult> innerExecutor(Prescription px, Drug drug, Rule rule) {
        ManageRuleDrugTakingAdvanceLimit limit = (ManageRuleDrugTakingAdvanceLimit) rule;
        boolean crossed = false;
        // If the prescription's type does not fit the limit, no remote call is made and the result
        // stays not crossed.
        if (forType(px, limit.getPrescriptionCode())) {
            PrescriptionExtendInfo info = new PrescriptionExtendInfo();
            info.setPrescriptioTime(px.getPrescriptionTime());
            info.setIdCard(px.getPatientIDNumber());
            info.setDrugCscCode(drug.getDrugCscCode());
            // The lookup is keyed by the patient's ID number and the drug's standard code, with
            // the prescription time and the unfinished-range query type.
            info.setType(RuleCheckTipsTypeEnum.UNIONUNFINISHRANGE.getType());
            // crossed when the days an unfinished earlier prescription of the drug still lasts stand to the
            // limit's days as the operator says
            for (Map row : prescriptionFeign.prescriptionUseInfo(info)) {
                // Rows without an end date are skipped; LocalDate.parse needs ISO form such as
                // yyyy-MM-dd and throws otherwise.
                if (row.get("endDate") != null) {
                    // Example: an end date five days after the prescription day gives 5, while an
                    // end date before it gives a negative count.
                    long daysLeft = ChronoUnit.DAYS.between(prescriptionDay(px), LocalDate.parse(row.get("endDate").toString()));
                    // The |= keeps crossed true once any row crosses; an empty row list leaves it
                    // false.
                    crossed |= ManageLimitUtils.compare(daysLeft, limit.getOperator(), limit.getQuantity().doubleValue());
                }
            }
        }
        return result(crossed, drug, rule);
    }

    @Override
    public RuleType getRuleType() {
        return RuleType.MANAGER_CHECK;
    }

    @Override
    public RuleItemType getItemType() {
        return RuleItemType.DRUGTAKINGADVANCELIMIT;
    }

    @Override
    public Rule genManageRulesByRuleType(ManageRuleRelation manageRuleRelation, RuleEngine re) {
        return ServiceUtils.getIManageRuleDrugTakingAdvanceLimitService().getById(manageRuleRelation.getRuleId());
    }
}
