package com.garneno.cloud.ba.quake.domain.dic.prescription.entity;

import com.garneno.cloud.ba.quake.domain.dic.allergy.entity.Allergy;
import com.garneno.cloud.ba.quake.domain.dic.diagnosis.entity.Diagnosis;
import com.garneno.cloud.ba.quake.domain.dic.drug.entity.Drug;
import com.garneno.cloud.ba.quake.domain.dic.humanclassify.HumanClassify;
import com.garneno.cloud.ba.quake.model.response.rulecheck.PrescriptionResultTranscoding;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * The prescription under review, as the rule executors read it (built by PrescriptionAssembler).
 */
@Data
public class Prescription {
    /** claim number of the prescription */
    private String jztClaimNo;
    /** prescription number in the HIS */
    private String hisEpCode;
    private String hospitalCode;
    private String departmentCode;
    private String doctorCode;
    private String doctorTitle;
    private String prescriptionSource;
    private String prescriptionType;
    private String chronicDiseaseFlag;
    private String description;
    /** total amount of the prescription */
    private BigDecimal amount;
    /** prescribing time, yyyy-MM-dd (a time suffix may follow) */
    private String prescriptionTime;
    private String beginDate;
    private String endDate;
    /** patient gender, same codes as GenderRule.gender */
    private String gender;
    /** patient birthday, yyyy-MM-dd */
    private String birthday;
    private String patientIDNumber;
    /** height in cm */
    private Float height;
    /** body weight in kg */
    private Float bodyWeight;
    /** "2" means the allergy list must be filled */
    private String allergyInformationType;
    private List<Drug> drugs;
    private List<Diagnosis> diagnosis;
    private List<HumanClassify> humanClassifyList;
    private List<Allergy> allergyList;
    /** dictionary transcoding failures found before the review */
    private List<PrescriptionResultTranscoding> resultTranscodingList;
}
