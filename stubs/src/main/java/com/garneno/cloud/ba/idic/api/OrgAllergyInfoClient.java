// Stand-in for the dictionary service's OrgAllergyInfoClient Feign client (outside code, not available here).
package com.garneno.cloud.ba.idic.api;

import com.dayu.cloud.api.JustThrowFallbackFactory;
import com.garneno.cloud.ba.idic.model.response.OrgAllergyInfoDTO;
import com.imedcloud.common.protocol.Result;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

import java.util.List;

/**
 * Organ allergy entries, each mapped to a platform allergy.
 */
@FeignClient(name = "idic", contextId = "orgAllergyInfoClient", url = "${idic.url}",
        fallbackFactory = JustThrowFallbackFactory.class)
public interface OrgAllergyInfoClient {

    /** The entries with these codes; unknown codes are left out. */
    @PostMapping("/orgAllergyInfo/getByCodes")
    Result<List<OrgAllergyInfoDTO>> getByCodes(@RequestBody List<String> codes);
}
