package com.jalsafen.padvish.utilities.datastructure.profiles;

import android.app.Activity;

import com.jalsafen.padvish.utilities.enums.EntityProfileType;
import com.jalsafen.padvish.utilities.enums.MalwareDesc;
import com.jalsafen.padvish.utilities.enums.ThreeWayAnswer;

import java.io.File;

/**
 * Profile of a file on the storage.
 */
public class APFileProfile extends APEntityProfile {
    public String fileName;
    public String fileAddress;

    public APFileProfile(String fileName, String fileAddress, StringBuilder md5, StringBuilder sha1, StringBuilder sha256, boolean infected,
                         EntityProfileType type, String severity, MalwareDesc desc) {
        super(md5, sha1, sha256, infected, type, severity, desc);
        this.fileName = fileName;
        this.fileAddress = fileAddress;
    }

    @Override
    public ThreeWayAnswer erase(Activity activity) {
        return new File(fileAddress).delete() ? ThreeWayAnswer.TRUE : ThreeWayAnswer.FALSE;
    }
}
