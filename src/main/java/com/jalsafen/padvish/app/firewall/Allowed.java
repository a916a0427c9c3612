/*
 * Pairs a remote address with a remote port; the no-argument form leaves the address null and the
 * port 0.
 */
package com.jalsafen.padvish.app.firewall;

public class Allowed {
    public String raddr;
    public int rport;

    public Allowed() {
        this.raddr = null;
        this.rport = 0;
    }

    public Allowed(String raddr, int rport) {
        this.raddr = raddr;
        this.rport = rport;
    }
}
