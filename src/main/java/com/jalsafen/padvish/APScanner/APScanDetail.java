/*
 * Holds the outcome of scanning one file: a result code, flags and a malware name. APScanTask
 * treats a result of 2 as a detection and reads the malware name from it.
 */
package com.jalsafen.padvish.APScanner;

public class APScanDetail {
    private int result = 0;
    private int flags = 0;
    private int resultAndFlags[] = {0, 0};
    private String malwareName = "";

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public String getMalwareName() {
        return malwareName;
    }

    public void setMalwareName(String malwareName) {
        this.malwareName = malwareName;
    }
}
