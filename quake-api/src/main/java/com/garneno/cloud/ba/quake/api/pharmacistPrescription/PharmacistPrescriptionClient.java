/*
 * Declares a Spring Cloud OpenFeign client for the "quake" service covering prescription-team
 * saving, lookup, deletion, ordering and auditor-team queries. Feign generates the implementation,
 * each method maps to one remote endpoint, and call failures go to the fallback factory named in
 * the annotation. Endpoint paths use both the /PrescriptionTeam and /Prescription prefixes.
 */
package com.garneno.cloud.ba.quake.api.pharmacistPrescription;

import com.dayu.cloud.api.JustThrowFallbackFactory;
import com.imedcloud.common.protocol.Result;
import com.garneno.cloud.ba.quake.model.request.pharmacistPrescription.PrescriptionTeamVO;
import com.garneno.cloud.ba.quake.model.response.circulationPrescriptionTeam.PrescriptionTeamDTO;

import io.swagger.annotations.Api;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @classDesc: 功能描述:(药师审方-审方规则)
 */
@Api(tags = "药师审方-审方规则", description = "药师审方-审方规则")
@FeignClient(value = "quake", fallbackFactory = JustThrowFallbackFactory.class)
public interface PharmacistPrescriptionClient {

    /**
     * The team object is sent as the JSON request body.
     */
    @PostMapping("/PrescriptionTeam/SavePrescriptionTeam")
    Result savePrescriptionTeam(@RequestBody PrescriptionTeamVO dto);

    /**
     * The client code travels as query parameter "Code", and the response is decoded straight into
     * a list rather than a Result wrapper.
     */
    @GetMapping("/PrescriptionTeam/GetPrescriptionTeamByClientIDAndType")
    @ResponseBody
    List<PrescriptionTeamDTO> getPrescriptionTeamByClientIDAndType(@RequestParam("Code") String clientCode);

    /**
     * Deletion uses a GET request with the id as a query parameter.
     */
    @GetMapping("/Prescription/DeletePrescriptionTeam")
    Result deletePrescriptionTeam(@RequestParam("id") Integer id);

    /**
     * The ids are sent as a JSON array that keeps the list's order.
     */
    @PostMapping("/Prescription/SortPrescriptionTeam")
    Result sortPrescriptionTeam(@RequestBody List<Integer> ids);

    /**
     * The client ids go in the POST body, and the reply comes back as an untyped Result.
     */
    @PostMapping("/Prescription/getAuditorTeamInfoByClientId")
    Result getAuditorTeamInfoByClientId(@RequestBody List<String> clientIds);
 }
