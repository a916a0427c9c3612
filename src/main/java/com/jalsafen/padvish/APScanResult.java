package com.jalsafen.padvish;

/**
 * One row of the malware list of APScanListAdapter: the path of the infected file and the name of
 * the malware found in it.
 */
public class APScanResult {

    private final String filePath;
    private final String malwareName;

    public APScanResult(String filePath, String malwareName) {
        this.filePath = filePath;
        this.malwareName = malwareName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getMalwareName() {
        return malwareName;
    }
}
