package com.jalsafen.padvish.app.server;

/**
 * Request body for GetFileData. Gson serializes fields, not constructor parameters.
 */
public class DataModel {

    public DataModel(String f_hash, String scType, String version_00, String version_01) {
    }

}
