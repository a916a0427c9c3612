/*
 * Holds one logged packet: its time, owning uid, IP version, protocol, endpoints, flags, data and
 * whether it was allowed.
 */
package com.jalsafen.padvish.app.firewall;

public class Packet {
    public long time;
    public int uid;
    public int version;
    public int protocol;
    public String flags;
    public String saddr;
    public int sport;
    public String daddr;
    public int dport;
    public String data;
    public boolean allowed;

    @Override
    public String toString() {
        return "uid=" + uid +
                " v" + version +
                " p" + protocol +
                " " + daddr + "/" + dport;
    }
}
