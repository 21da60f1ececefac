package com.gallebex.dxd.bean;

/**
 * What a map marker stands for (held by UserMarker).
 */
public class MarkerItem {
}
