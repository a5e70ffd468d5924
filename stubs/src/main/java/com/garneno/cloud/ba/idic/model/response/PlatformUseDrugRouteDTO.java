// Stand-in for the dictionary service's PlatformUseDrugRouteDTO response model (outside code, not available here).
package com.garneno.cloud.ba.idic.model.response;

import lombok.Data;

/**
 * A platform drug route (administration route).
 */
@Data
public class PlatformUseDrugRouteDTO {

    private String code;
}
