package com.gallebex.dxd.api2;

/**
 * 标记接口
 *
 */
public interface Marker {
}
