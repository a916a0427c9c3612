/*
 * Carries two version strings and the app version, which Gson serializes under these field names
 * as the GetTimeData request body.
 */
package com.jalsafen.padvish.app.server;

public class DataModelGetResponse {

    public String version_00, version_01, appVersion;

    public DataModelGetResponse(String version_00, String version_01, String appVersion) {
        this.version_00 = version_00;
        this.version_01 = version_01;
        this.appVersion = appVersion;

    }

}
