package com.garneno.cloud.ba.quake.model.response.dic;

import lombok.Data;

/**
 * A diagnosis of a PrescriptionDTO.
 */
@Data
public class DiagnosisDTO {
    /** ICD code */
    private String code;
    private String name;
}
