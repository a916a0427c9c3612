/*
 * Holds a file hash, a scan type and two version strings, which Gson serializes as the GetFileData
 * JSON body.
 */
package com.jalsafen.padvish.app.server;

public class DataModel {

    public String f_hash, scType, version_00, version_01;

    public DataModel(String f_hash, String scType, String version_00, String version_01) {
        this.f_hash = f_hash;
        this.scType = scType;
        this.version_00 = version_00;
        this.version_01 = version_01;
    }

}
