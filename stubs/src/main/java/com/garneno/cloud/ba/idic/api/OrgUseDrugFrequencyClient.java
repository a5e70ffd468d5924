// Stand-in for the dictionary service's OrgUseDrugFrequencyClient Feign client (outside code, not available here).
package com.garneno.cloud.ba.idic.api;

import com.dayu.cloud.api.JustThrowFallbackFactory;
import com.garneno.cloud.ba.idic.model.response.OrgUseDrugFrequencyDTO;
import com.imedcloud.common.protocol.Result;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Organ drug frequencies, each mapped to a platform frequency.
 */
@FeignClient(name = "idic", contextId = "orgUseDrugFrequencyClient", url = "${idic.url}",
        fallbackFactory = JustThrowFallbackFactory.class)
public interface OrgUseDrugFrequencyClient {

    /** The entry with this code; data is null when there is none. */
    @GetMapping("/orgUseDrugFrequency/getByCode")
    Result<OrgUseDrugFrequencyDTO> getByCode(@RequestParam(value = "code", required = false) String code);
}
