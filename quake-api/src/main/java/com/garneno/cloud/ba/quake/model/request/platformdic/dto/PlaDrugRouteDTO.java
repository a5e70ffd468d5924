/*
 * Holds one platform drug route as a code and name pair, serialisable for caching.
 */
package com.garneno.cloud.ba.quake.model.request.platformdic.dto;

import java.io.Serializable;
import lombok.Data;

/**
 * Platform use-drug route (cached in Redis).
 */
@Data
public class PlaDrugRouteDTO implements Serializable {
    private static final long serialVersionUID = 1L;
    private String code;
    private String name;
}
