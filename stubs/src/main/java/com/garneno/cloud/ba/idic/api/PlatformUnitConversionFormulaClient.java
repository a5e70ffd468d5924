// Stand-in for the dictionary service's PlatformUnitConversionFormulaClient Feign client (outside code, not available here).
package com.garneno.cloud.ba.idic.api;

import com.dayu.cloud.api.JustThrowFallbackFactory;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.garneno.cloud.ba.idic.model.request.PlatformUnitConversionFormulaVo;
import com.garneno.cloud.ba.idic.model.response.PlatformUnitConversionFormulaDTO;
import com.imedcloud.common.protocol.Result;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

import java.util.List;

/**
 * Platform unit-conversion formulas.
 */
@FeignClient(name = "idic", contextId = "platformUnitConversionFormulaClient", url = "${idic.url}",
        fallbackFactory = JustThrowFallbackFactory.class)
public interface PlatformUnitConversionFormulaClient {

    /** The formulas matching the filter; the caller catches JsonProcessingException. */
    @PostMapping("/platformUnitConversionFormula/list")
    Result<List<PlatformUnitConversionFormulaDTO>> list(@RequestBody PlatformUnitConversionFormulaVo vo) throws JsonProcessingException;
}
