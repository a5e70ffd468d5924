/*
 * Holds one platform drug frequency as a code and name pair; it is Serializable so it can be
 * cached.
 */
package com.garneno.cloud.ba.quake.model.request.platformdic.dto;

import java.io.Serializable;
import lombok.Data;

/**
 * Platform use-drug frequency (cached in Redis).
 */
@Data
public class PlaDrugFrequencyDTO implements Serializable {
    private static final long serialVersionUID = 1L;
    private String code;
    private String name;
}
