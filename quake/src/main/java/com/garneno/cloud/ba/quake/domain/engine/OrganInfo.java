package com.garneno.cloud.ba.quake.domain.engine;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The hospital and department a prescription is reviewed for.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class OrganInfo {
    private String hospitalCode;
    private String departMentCode;
}
