// Stand-in for the dictionary service's OrgAllergyInfoDTO response model (outside code, not available here).
package com.garneno.cloud.ba.idic.model.response;

import lombok.Data;

/**
 * An organ's allergy entry and the platform allergy it maps to.
 */
@Data
public class OrgAllergyInfoDTO {

    private String code;

    private String platformAllergyCode;
}
