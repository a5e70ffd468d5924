// Stand-in for the dictionary service's OrgUseDrugRouteDTO response model (outside code, not available here).
package com.garneno.cloud.ba.idic.model.response;

import lombok.Data;

/**
 * An organ's drug route and the platform route it maps to.
 */
@Data
public class OrgUseDrugRouteDTO {

    private String platformCode;
}
