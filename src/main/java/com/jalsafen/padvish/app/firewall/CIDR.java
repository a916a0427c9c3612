/*
 * Describes an IPv4 range as an address plus a prefix length. It derives the first and last
 * addresses by masking the 32-bit value. Instances sort by address.
 */
package com.jalsafen.padvish.app.firewall;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class CIDR implements Comparable {
    public InetAddress address;
    public int prefix;

        /**
         * If the name cannot be resolved, the exception is caught, leaving address null and prefix
         * 0.
         */
        public CIDR(String address, int prefix) {
            try {
                this.address = InetAddress.getByName(address);
                this.prefix = prefix;
            } catch (UnknownHostException e) {
                e.toString();
            }
        }

        public CIDR(InetAddress address, int prefix) {
            this.address = address;
            this.prefix = prefix;
        }

        // network address: the upper prefix bits of the 32-bit address
        public InetAddress getStart() {
            long addr = NumberFormatUtils.inet2long(address);
            addr &= (-4294967296L >> prefix & 0xffffffffL);
            return NumberFormatUtils.long2inet(addr);
        }

        public InetAddress getEnd() {
            long addr = NumberFormatUtils.inet2long(address);
            addr = (addr & (-4294967296L >> prefix & 0xffffffffL)) + (1L << (32 - prefix)) - 1L;
            return NumberFormatUtils.long2inet(addr);
        }

        @Override
        public String toString() {
            return address.getHostAddress() + "/" + prefix + "=" + getStart().getHostAddress() + "..." + getEnd().getHostAddress();
        }

        @Override
        public int compareTo(Object obj) {
            CIDR cidr = (CIDR) obj;
            return Long.valueOf(NumberFormatUtils.inet2long(address)).compareTo(NumberFormatUtils.inet2long(cidr.address));
        }
    }
