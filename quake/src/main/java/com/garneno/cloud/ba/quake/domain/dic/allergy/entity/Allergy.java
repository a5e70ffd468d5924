package com.garneno.cloud.ba.quake.domain.dic.allergy.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * An allergy of the patient (platform allergy code).
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Allergy {
    private String code;
    private String name;
}
