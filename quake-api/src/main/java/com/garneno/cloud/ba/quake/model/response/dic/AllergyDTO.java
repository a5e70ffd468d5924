package com.garneno.cloud.ba.quake.model.response.dic;

import lombok.Data;

/**
 * An allergy of a PrescriptionDTO.
 */
@Data
public class AllergyDTO {
    /** platform allergy code */
    private String code;
    private String name;
}
