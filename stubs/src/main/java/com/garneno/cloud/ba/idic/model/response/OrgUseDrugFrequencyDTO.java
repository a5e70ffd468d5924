// Stand-in for the dictionary service's OrgUseDrugFrequencyDTO response model (outside code, not available here).
package com.garneno.cloud.ba.idic.model.response;

import lombok.Data;

/**
 * An organ's drug frequency and the platform frequency it maps to.
 */
@Data
public class OrgUseDrugFrequencyDTO {

    private String platformCode;
}
