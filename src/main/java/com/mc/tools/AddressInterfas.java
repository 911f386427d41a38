/*
 * Callback contract that hands an address string to the implementing object.
 */
package com.mc.tools;

public interface AddressInterfas{
	  public void result(String address);
  }
