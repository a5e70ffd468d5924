package com.garneno.cloud.ba.quake.api.prescription;

import com.dayu.cloud.api.JustThrowFallbackFactory;
import com.garneno.cloud.ba.quake.model.request.rule.PrescriptionExtendInfo;

import java.util.List;
import java.util.Map;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Client of the prescription service: the patient's earlier prescriptions and their diagnoses.
 */
@FeignClient(value = "prescription", contextId = "prescriptionFeign", url = "${prescription.url}",
        fallbackFactory = JustThrowFallbackFactory.class)
public interface PrescriptionFeign {

    /**
     * Earlier prescriptions of the patient (idCard) in the range of the type, before prescriptioTime;
     * rows carry JZTClaimNo, PrescriptionNo, endDate (yyyy-MM-dd) and medicaDays.
     */
    @PostMapping("/prescription/prescriptionUseInfo")
    List<Map> prescriptionUseInfo(@RequestBody PrescriptionExtendInfo prescriptionExtendInfo);

    /**
     * Diagnoses of the given claim numbers; rows carry DiagnosisCode, DiagnosisName and JZTClaimNo.
     * The callers pass "" as type.
     */
    @PostMapping("/prescription/prescriptionDiagnsInfo")
    List<Map> prescriptionDiagnsInfo(@RequestBody List<String> claimNos,
                                     @RequestParam(value = "type", required = false) String type);
}
