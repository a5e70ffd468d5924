// Stand-in for the dictionary service's PlatformUseDrugFrequencyClient Feign client (outside code, not available here).
package com.garneno.cloud.ba.idic.api;

import com.dayu.cloud.api.JustThrowFallbackFactory;
import com.garneno.cloud.ba.idic.model.response.PlatformUseDrugFrequencyDTO;
import com.imedcloud.common.protocol.Result;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Platform drug frequencies.
 */
@FeignClient(name = "idic", contextId = "platformUseDrugFrequencyClient", url = "${idic.url}",
        fallbackFactory = JustThrowFallbackFactory.class)
public interface PlatformUseDrugFrequencyClient {

    /** The entry with this code; data is null when there is none. */
    @GetMapping("/platformUseDrugFrequency/getByCode")
    Result<PlatformUseDrugFrequencyDTO> getByCode(@RequestParam(value = "code", required = false) String code);
}
