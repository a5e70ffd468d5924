package com.garneno.cloud.ba.quake.model.response.dic;

import lombok.Data;

/**
 * A population class of a PrescriptionDTO.
 */
@Data
public class HumanClassifyDTO {
    private String code;
    private String name;
}
