// Stand-in for the dictionary service's UnionPreCheckVO request model (outside code, not available here).
package com.garneno.cloud.ba.idic.model.request;

import lombok.Data;

/**
 * One prescribed drug to look up chemical ingredients for.
 */
@Data
public class UnionPreCheckVO {

    private String drugCscCode;

    private String drugCoding;

    private String prescriptionNo;

    private String drugName;
}
