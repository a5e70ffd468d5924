// Stand-in for the dictionary service's OrgUseDrugRouteClient Feign client (outside code, not available here).
package com.garneno.cloud.ba.idic.api;

import com.dayu.cloud.api.JustThrowFallbackFactory;
import com.garneno.cloud.ba.idic.model.response.OrgUseDrugRouteDTO;
import com.imedcloud.common.protocol.Result;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Organ drug routes, each mapped to a platform route.
 */
@FeignClient(name = "idic", contextId = "orgUseDrugRouteClient", url = "${idic.url}",
        fallbackFactory = JustThrowFallbackFactory.class)
public interface OrgUseDrugRouteClient {

    /** The entry with this code; data is null when there is none. */
    @GetMapping("/orgUseDrugRoute/getByCode")
    Result<OrgUseDrugRouteDTO> getByCode(@RequestParam(value = "code", required = false) String code);
}
