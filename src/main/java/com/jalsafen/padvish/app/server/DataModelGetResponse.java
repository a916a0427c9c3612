package com.jalsafen.padvish.app.server;

/**
 * Request body for GetTimeData. Gson serializes fields, not constructor parameters.
 */
public class DataModelGetResponse {

    public DataModelGetResponse(String version_00, String version_01, String appVersion) {

    }

}
