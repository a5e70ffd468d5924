// Stand-in for the dictionary service's PlatformDrugChemicalCompositionClient Feign client (outside code, not available here).
package com.garneno.cloud.ba.idic.api;

import com.dayu.cloud.api.JustThrowFallbackFactory;
import org.springframework.cloud.openfeign.FeignClient;

/**
 * Platform drug chemical compositions; injected here but no method is called.
 */
@FeignClient(name = "idic", contextId = "platformDrugChemicalCompositionClient", url = "${idic.url}",
        fallbackFactory = JustThrowFallbackFactory.class)
public interface PlatformDrugChemicalCompositionClient {
}
