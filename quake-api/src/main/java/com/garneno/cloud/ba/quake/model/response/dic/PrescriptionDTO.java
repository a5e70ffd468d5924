package com.garneno.cloud.ba.quake.model.response.dic;

import com.garneno.cloud.ba.quake.model.response.rulecheck.PrescriptionResultTranscoding;
import java.math.BigDecimal;
import java.util.List;
import lombok.Data;

/**
 * A prescription sent for review (PrescriptionAssembler.toPOJO copies it into Prescription).
 */
@Data
public class PrescriptionDTO {
    private String jztClaimNo;
    private String hisEpCode;
    private String hospitalCode;
    private String departmentCode;
    private String doctorCode;
    private String doctorTitle;
    private String prescriptionSource;
    private String prescriptionType;
    private String chronicDiseaseFlag;
    private String description;
    private BigDecimal amount;
    /** prescription time, yyyy-MM-dd (sic, no "n") */
    private String prescriptioTime;
    private String beginDate;
    private String endDate;
    private String gender;
    /** yyyy-MM-dd */
    private String birthday;
    private String patientIDNumber;
    /** cm */
    private Float height;
    /** kg */
    private Float bodyWeight;
    /** "2" means the allergy list must be filled */
    private String allergyInformationType;
    private List<DrugDTO> drugs;
    private List<DiagnosisDTO> diagnosisItems;
    private List<HumanClassifyDTO> humanClassifyList;
    private List<AllergyDTO> allergyInfoList;
    private List<PrescriptionResultTranscoding> resultTranscodingList;
}
