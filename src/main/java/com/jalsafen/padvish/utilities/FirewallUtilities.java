package com.jalsafen.padvish.utilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Firewall helpers. listEU is read by the firewall screen's checks; nothing fills it.
 */
public class FirewallUtilities {
    public static List<String> listEU = new ArrayList<>();
}
