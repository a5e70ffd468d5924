// Stand-in for the dictionary service's PlatformUseDrugFrequencyDTO response model (outside code, not available here).
package com.garneno.cloud.ba.idic.model.response;

import lombok.Data;

/**
 * A platform drug frequency: frequency times per duration days, both numeric text.
 */
@Data
public class PlatformUseDrugFrequencyDTO {

    private String frequency;

    private String duration;
}
