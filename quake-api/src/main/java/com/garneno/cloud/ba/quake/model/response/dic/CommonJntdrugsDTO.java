package com.garneno.cloud.ba.quake.model.response.dic;

import lombok.Data;

/**
 * Platform catalogue drug found by standard code.
 */
@Data
public class CommonJntdrugsDTO {
    private String drugScsCode;
}
