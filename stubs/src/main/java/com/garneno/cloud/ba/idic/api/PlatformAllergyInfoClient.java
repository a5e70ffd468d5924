// Stand-in for the dictionary service's PlatformAllergyInfoClient Feign client (outside code, not available here).
package com.garneno.cloud.ba.idic.api;

import com.dayu.cloud.api.JustThrowFallbackFactory;
import com.garneno.cloud.ba.idic.model.response.PlatformAllergyInfoDTO;
import com.imedcloud.common.protocol.Result;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

import java.util.List;

/**
 * Platform allergy entries.
 */
@FeignClient(name = "idic", contextId = "platformAllergyInfoClient", url = "${idic.url}",
        fallbackFactory = JustThrowFallbackFactory.class)
public interface PlatformAllergyInfoClient {

    /** The entries with these codes; unknown codes are left out. */
    @PostMapping("/platformAllergyInfo/getByCodes")
    Result<List<PlatformAllergyInfoDTO>> getByCodes(@RequestBody List<String> codes);
}
