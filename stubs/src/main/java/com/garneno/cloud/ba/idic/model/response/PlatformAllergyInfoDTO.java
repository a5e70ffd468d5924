// Stand-in for the dictionary service's PlatformAllergyInfoDTO response model (outside code, not available here).
package com.garneno.cloud.ba.idic.model.response;

import lombok.Data;

/**
 * A platform allergy entry.
 */
@Data
public class PlatformAllergyInfoDTO {

    private String code;
}
