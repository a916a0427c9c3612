package com.jalsafen.padvish.utilities.datastructure.profiles;

import android.app.Activity;

import com.jalsafen.padvish.utilities.enums.EntityProfileType;
import com.jalsafen.padvish.utilities.enums.MalwareDesc;
import com.jalsafen.padvish.utilities.enums.ThreeWayAnswer;

import java.io.Serializable;

/**
 * What the scanner knows of a scanned app or file: its hashes, kind and threat description.
 */
public abstract class APEntityProfile implements Serializable {
    public StringBuilder md5;
    public StringBuilder sha1;
    public StringBuilder sha256;
    public boolean infected;
    public EntityProfileType type;
    public String severity;
    public MalwareDesc desc;

    protected APEntityProfile(StringBuilder md5, StringBuilder sha1, StringBuilder sha256, boolean infected, EntityProfileType type, String severity, MalwareDesc desc) {
        this.md5 = md5;
        this.sha1 = sha1;
        this.sha256 = sha256;
        this.infected = infected;
        this.type = type;
        this.severity = severity;
        this.desc = desc;
    }

    /**
     * Removes the threat: TRUE or FALSE when the outcome is known here, UNKNOWN when the user decides it.
     */
    public abstract ThreeWayAnswer erase(Activity activity);
}
