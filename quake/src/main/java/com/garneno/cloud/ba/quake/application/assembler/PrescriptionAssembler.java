/*
 * Converts prescription request payloads into the Prescription domain entity. toPOJO copies the
 * DTO onto a new Prescription with BeanUtils.copy. It then rebuilds each nested list (drugs,
 * diagnoses, human classifications, allergies) item by item into the matching domain type and sets
 * it on the result.
 */
package com.garneno.cloud.ba.quake.application.assembler;

import com.imedcloud.common.util.BeanUtils;
import com.garneno.cloud.ba.quake.domain.dic.allergy.entity.Allergy;
import com.garneno.cloud.ba.quake.domain.dic.diagnosis.entity.Diagnosis;
import com.garneno.cloud.ba.quake.domain.dic.drug.entity.Drug;
import com.garneno.cloud.ba.quake.domain.dic.humanclassify.HumanClassify;
import com.garneno.cloud.ba.quake.domain.dic.prescription.entity.Prescription;
import com.garneno.cloud.ba.quake.model.request.dic.PrescriptionVO;
import com.garneno.cloud.ba.quake.model.response.dic.PrescriptionDTO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.CollectionUtils;

public class PrescriptionAssembler {

    /**
     * VO 转 DTO
     */
    public static Prescription toDTO(PrescriptionVO prescriptionVO){
        return new Prescription();
    }
    /**
     * DTO 转 POJO
     */
    public static Prescription toPOJO(PrescriptionDTO prescriptionDTO) {
        Prescription prescriptionPOJO = BeanUtils.copy(prescriptionDTO, Prescription.class);
        // 设置空数组
        if(CollectionUtils.isEmpty(prescriptionPOJO.getResultTranscodingList())) {
            prescriptionPOJO.setResultTranscodingList(new ArrayList<>());
        }
        // 设置开方时间
        prescriptionPOJO.setPrescriptionTime(prescriptionDTO.getPrescriptioTime());
        // 设置药品信息
        List<Drug> drugs = new ArrayList<>();
        // Drugs are always rebuilt and assigned, even when the DTO list is empty. The three lists
        // below are only replaced when non-empty.
        prescriptionDTO.getDrugs().stream().forEach( e ->{
            Drug drug = new Drug();
            BeanUtils.copy(e, drug);
            drugs.add(drug);
        });
        prescriptionPOJO.setDrugs(drugs);
        // 设置诊断信息
        if(!CollectionUtils.isEmpty(prescriptionDTO.getDiagnosisItems())) {
            List<Diagnosis> diagnoses = new ArrayList<>();
            prescriptionDTO.getDiagnosisItems().stream().forEach( e ->{
                Diagnosis diagnosis = new Diagnosis();
                BeanUtils.copy(e, diagnosis);
                diagnoses.add(diagnosis);
            });
            prescriptionPOJO.setDiagnosis(diagnoses);
        }
        // 设置人群类型信息
        if(!CollectionUtils.isEmpty(prescriptionDTO.getHumanClassifyList())){
            List<HumanClassify> humanClassifies = new ArrayList<>();
            prescriptionDTO.getHumanClassifyList().stream().forEach(e -> {
                HumanClassify humanClassify = new HumanClassify();
                BeanUtils.copy(e, humanClassify);
                humanClassifies.add(humanClassify);
            });
            prescriptionPOJO.setHumanClassifyList(humanClassifies);
        }
        // 设置过敏史信息
        if(!CollectionUtils.isEmpty(prescriptionDTO.getAllergyInfoList())){
            List<Allergy> allergies = new ArrayList<>();
            prescriptionDTO.getAllergyInfoList().stream().forEach(e -> {
                // Each Allergy is first built from the item's code and name, then BeanUtils.copy
                // is applied from the same item onto it.
                Allergy allergy = new Allergy(e.getCode(),e.getName());
                BeanUtils.copy(e, allergy);
                allergies.add(allergy);
            });
            prescriptionPOJO.setAllergyList(allergies);
        }
        return prescriptionPOJO;
    }
}
