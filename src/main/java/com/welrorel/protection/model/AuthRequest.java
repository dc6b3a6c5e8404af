/*
 * Holds one interface's facts for Conversions.modelToValue, which writes them as a JSON object
 * with name, addresses and mtu. The collection is stored as passed, so later changes the caller
 * makes to it show through.
 */
package com.welrorel.protection.model;

import com.welrorel.protection.functional.Option;
import java.util.Collection;

/**
 * One network interface: its display name, addresses and MTU.
 */
public class AuthRequest {
  private final Option displayName;
  private final Collection<String> addresses;
  private final int mtu;

  public AuthRequest(final Option displayName, final Collection<String> addresses, final int mtu) {
    this.displayName = displayName;
    this.addresses = addresses;
    this.mtu = mtu;
  }

  public Option getDisplayName() {
    return displayName;
  }

  public Collection<String> getAddresses() {
    return addresses;
  }

  public int getMtu() {
    return mtu;
  }
}
