package com.garneno.cloud.ba.quake.domain.platformdic.service;

import com.garneno.cloud.ba.quake.model.request.platformdic.po.DrugTransResp;
import com.garneno.cloud.ba.quake.model.request.platformdic.vo.DrugTransVO;

/**
 * 平台字典服务
 */
public interface PlatformDicSevice {

    /**
     * Turns a hospital's drugs into platform drugs with platform frequency and route; one error entry
     * per drug that cannot be turned cleanly.
     */
    DrugTransResp drugsTransHisToDur(DrugTransVO drugTransVO);
}
