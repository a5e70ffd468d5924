// Stand-in for the dictionary service's PlatformUseDrugRouteClient Feign client (outside code, not available here).
package com.garneno.cloud.ba.idic.api;

import com.dayu.cloud.api.JustThrowFallbackFactory;
import com.garneno.cloud.ba.idic.model.response.PlatformUseDrugRouteDTO;
import com.imedcloud.common.protocol.Result;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Platform drug routes (administration routes).
 */
@FeignClient(name = "idic", contextId = "platformUseDrugRouteClient", url = "${idic.url}",
        fallbackFactory = JustThrowFallbackFactory.class)
public interface PlatformUseDrugRouteClient {

    /** The entry with this code; data is null when there is none. */
    @GetMapping("/platformUseDrugRoute/getByCode")
    Result<PlatformUseDrugRouteDTO> getByCode(@RequestParam(value = "code", required = false) String code);
}
