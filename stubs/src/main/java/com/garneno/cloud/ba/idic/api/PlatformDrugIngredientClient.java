// Stand-in for the dictionary service's PlatformDrugIngredientClient Feign client (outside code, not available here).
package com.garneno.cloud.ba.idic.api;

import com.dayu.cloud.api.JustThrowFallbackFactory;
import com.garneno.cloud.ba.idic.model.request.UnionPreCheckVO;
import com.imedcloud.common.protocol.Result;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

import java.util.List;
import java.util.Map;

/**
 * Platform drug ingredients, looked up by drug standard code.
 */
@FeignClient(name = "idic", contextId = "platformDrugIngredientClient", url = "${idic.url}",
        fallbackFactory = JustThrowFallbackFactory.class)
public interface PlatformDrugIngredientClient {

    /** Drug standard code to ingredient names, for the given codes (may be empty). */
    @PostMapping("/platformDrugIngredient/listByDrugStandardCode")
    Result<Map<String, String>> listByDrugStandardCode(@RequestBody List<String> drugStandardCodes);

    /** Chemical ingredients linked to the given drugs; elements are decoded as maps. */
    @PostMapping("/platformDrugIngredient/drugRefChemicalListByDrugStandardCode")
    Result<List> drugRefChemicalListByDrugStandardCode(@RequestBody List<UnionPreCheckVO> unionPreCheckVOS);
}
